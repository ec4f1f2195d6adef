/*
 * Hosts the person-side screens as fragments in R.id.content, chosen by a bottom RadioGroup whose
 * checked button maps to a tag in tabs. switchFragmentSupport reuses the fragment registered under
 * a tag or builds a new one, then puts it into the container under that tag. The title bar holds
 * the city picker, a search box, and buttons for buying and user settings; a search shows
 * PersonBuyActivity with the typed keyword. The city label follows the app-wide city, both from
 * the city picker result and from message 1, which PersonBuyActivity sends through handler.
 */
package com.car.person;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.car.Interface.PersonCallBack;
import com.car.carexcellent.AppManager;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.util.Utils;
import com.car.person.login.LoginActivity;
import com.car.person.ui.BuyActivity;
import com.car.person.ui.CityChoose;
import com.car.person.ui.UserSetup;

public class PersonMain extends FragmentActivity implements PersonCallBack {
	private RadioGroup navGroup;
	/**
	 * Fragment tags, indexed by tab. The fifth button uses index 4 when the user is logged in and
	 * index 5 when not.
	 */
	private String[] tabs = { "首页", "卖车", "买车", "服务", "我的", "登录" };
	FragmentManager manager;

	private TextView city;
	private ImageView message;
	private LinearLayout citysLayout;
	private ImageView wantbuy;
	private Button ps_search_bt;
	private EditText ps_search_ed;
	private RelativeLayout title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.person_main);
		AppManager.getAppManager().addActivity(this);
		manager = getSupportFragmentManager();
		init();
		setListener();

		// The listener is installed before the first button is toggled below, so that toggle
		// already shows the first tab.
		navGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.radioButton1:
					title.setVisibility(View.VISIBLE);
					switchFragmentSupport(tabs[0], 0);
					break;
				case R.id.radioButton2:
					// The second tab is the only one that hides the title bar.
					title.setVisibility(View.GONE);
					switchFragmentSupport(tabs[1], 0);
					break;
				case R.id.radioButton3:
					title.setVisibility(View.VISIBLE);
					switchFragmentSupport(tabs[2], 0);
					break;
				case R.id.radioButton4:
					title.setVisibility(View.VISIBLE);
					switchFragmentSupport(tabs[3], 0);
					break;
				case R.id.radioButton5:
					title.setVisibility(View.VISIBLE);
					if (CarApplication.getInstance().isPersonLogin()) {
						switchFragmentSupport(tabs[4], 0);
					} else {
						switchFragmentSupport(tabs[5], 0);
					}
					break;
				}
			}
		});
		RadioButton btn = (RadioButton) navGroup.getChildAt(0);
		btn.toggle();
	}

	private void setListener() {

		wantbuy.setOnClickListener(clickListener);
		citysLayout.setOnClickListener(clickListener);
		ps_search_bt.setOnClickListener(clickListener);
		ps_search_ed.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// The keyboard's search action runs the same search as the button; other actions
				// return false so default handling still applies.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					search();
					return true;
				}
				return false;
			}
		});
	}

	private void search() {
		RadioButton btn = (RadioButton) navGroup.getChildAt(2);
		// On the buy tab, a new keyword fragment replaces the current one with no tag. On any
		// other tab, the buy tab opens in mode 1, which passes the keyword as an argument.
		if (btn.isChecked()) {
			PersonBuyActivity fragment = new PersonBuyActivity(handler);
			Bundle bundle = new Bundle();
			String strValue = ps_search_ed.getText().toString().trim();
			bundle.putString("keyword", strValue);
			fragment.setArguments(bundle);
			FragmentTransaction ft = manager.beginTransaction();
			ft.replace(R.id.content, fragment);
			ft.commit();
		} else {
			title.setVisibility(View.VISIBLE);
			switchFragmentSupport(tabs[2], 1);
			// Checking the button runs the tab listener, which finds the keyword fragment just
			// shown under the buy tab's tag and keeps it.
			manager.executePendingTransactions();
			btn.setChecked(true);
		}
	}

	private void init() {

		navGroup = (RadioGroup) findViewById(R.id.navgroup);
		title = (RelativeLayout) findViewById(R.id.title);
		citysLayout = (LinearLayout) findViewById(R.id.citys);
		wantbuy = (ImageView) findViewById(R.id.wantbuy);
		city = (TextView) findViewById(R.id.city);
		ps_search_ed = (EditText) findViewById(R.id.ps_search_ed);
		ps_search_bt = (Button) findViewById(R.id.ps_search_bt);
		city.setText(CarApplication.getInstance().getCity());
		message = (ImageView) findViewById(R.id.message);
		message.setOnClickListener(clickListener);
	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.ps_search_bt:
				search();
				break;
			case R.id.citys:
				intent.setClass(PersonMain.this, CityChoose.class);
				intent.putExtra("identityinfo", "个人");
				// Request code 1000 is handled in onActivityResult below.
				startActivityForResult(intent, 1000);
				break;
			case R.id.wantbuy:
				intent.setClass(PersonMain.this, BuyActivity.class);
				startActivity(intent);
				break;
			case R.id.message:
				intent.setClass(PersonMain.this, UserSetup.class);
				startActivity(intent);
				break;
			}
		}
	};
	/**
	 * Message 1 comes from PersonBuyActivity when it widens its search to the whole country.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				city.setText("全国");
				break;
			}
		}
	};

	/**
	 * Mode 1 attaches the trimmed search text as the keyword argument of a newly built fragment.
	 * When a fragment is already registered under the tag, nothing is rebuilt and the message and
	 * wantbuy icons keep their state.
	 */
	public void switchFragmentSupport(String tag, int mode) {
		FragmentManager manager = getSupportFragmentManager();
		Fragment destFragment = manager.findFragmentByTag(tag);
		if (destFragment == null) {

			if (tag.equals(tabs[0])) {
				destFragment = new HomeActivity();
			}
			if (tag.equals(tabs[1])) {
				destFragment = new PersonSellActivity();
			}
			if (tag.equals(tabs[2])) {
				destFragment = new PersonBuyActivity(handler);
			}
			if (mode == 1) {
				Bundle bundle = new Bundle();
				String strValue = ps_search_ed.getText().toString().trim();
				bundle.putString("keyword", strValue);
				destFragment.setArguments(bundle);
			}
			if (tag.equals(tabs[3])) {
				destFragment = new PersonServiceActivity();
			}
			// A newly built logged-in tab shows the settings icon. Every other newly built
			// fragment shows the want-buy icon instead.
			if (tag.equals(tabs[4])) {
				destFragment = new PersonMyActivity();
				message.setVisibility(View.VISIBLE);
				wantbuy.setVisibility(View.GONE);
			} else {
				message.setVisibility(View.GONE);
				wantbuy.setVisibility(View.VISIBLE);
			}
			if (tag.equals(tabs[5])) {
				destFragment = new LoginActivity();
			}
		}
		FragmentTransaction ft = manager.beginTransaction();
		// replace removes what the container held and registers destFragment under tag, which is
		// how a later findFragmentByTag call finds it.
		ft.replace(R.id.content, destFragment, tag);
		ft.commit();
	}

	@Override
	public void intentNotFragment(Fragment from, String tag) {
		// The tag "个人首页" opens the mine or login tab directly, without checking the fifth button.
		if (tag.equals("个人首页")) {
			if (CarApplication.getInstance().isPersonLogin()) {
				switchFragmentSupport(tabs[4], 0);
			} else {
				switchFragmentSupport(tabs[5], 0);
			}
		}
		// Toggling a radio button fires the checked-change listener, which switches the fragment.
		// toggle leaves an already checked RadioButton checked, so nothing changes in that case.
		if (tag.endsWith("买车")) {
			RadioButton btn = (RadioButton) navGroup.getChildAt(2);
			btn.toggle();
		}
		if (tag.endsWith("卖车")) {
			RadioButton btn = (RadioButton) navGroup.getChildAt(1);
			btn.toggle();
		}
	}

	public void switchFragment(int containerId, Fragment fragment, String tag) {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();
		ft.replace(containerId, fragment, tag);
		ft.commit();
	}

	@Override
	public void removeFragment(Bundle result) {
		manager.popBackStack();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			String name = data.getStringExtra("city");
			if (requestCode == 1000) {
				// The picked city may come as a pair joined by '-': for "A-B" the label shows "B",
				// and a name without '-' is shown whole. The label text is then stored as the
				// app-wide city.
				String[] strings = name.split("\\-");
				if (strings.length > 1) {
					city.setText(strings[1]);
				} else {
					city.setText(name);
				}
				CarApplication.getInstance().setCity(Utils.getText(city));

			}
		}

	};
}
