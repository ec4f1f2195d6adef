/*
 * Shows the signed-in user's profile page as a fragment: a round avatar, a blurred copy of the
 * avatar as the background, and rows that each open another screen. On every start it first paints
 * the avatar from the icon URL cached in shared preferences. It then asks the server for the
 * current profile. The reply comes back through onGetting, which repaints the avatar and
 * background and writes the new URL back to the cache. onAttach keeps the host activity, cast to
 * PersonMain, as the callback.
 */
package com.car.person;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.car.Interface.InternetCallBack;
import com.car.Interface.PersonCallBack;
import com.car.Unit.CircleImageView;
import com.car.Unit.FastBlur;
import com.car.Unit.SharePreference;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseFragment;
import com.car.carexcellent.util.InternetInterface;
import com.car.carexcellent.util.JsonParse;
import com.car.person.ui.BrowsingHistroy;
import com.car.person.ui.FeedBack;
import com.car.person.ui.MyCollection;
import com.car.person.ui.MyRelease;
import com.car.person.ui.SubscribeList;
import com.car.person.ui.UserInfo;
import com.car.merchant.history.WebActivity;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class PersonMyActivity extends BaseFragment implements
		View.OnTouchListener,InternetCallBack {

	private View layoutView;
	private LinearLayout myRelease, myCollect, BroseRecord, mySubscribe,
			feedBack;
	private ImageView bg;
	private CircleImageView ci;
	private String url;
	 /**
	  * Set in onAttach by casting the host activity to PersonMain, so attaching this fragment to
	  * any other activity throws ClassCastException.
	  */
	 PersonCallBack fragmentCallBack = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		layoutView = inflater.inflate(R.layout.person_my, null);
		// init must run before setListener, because setListener registers the click listener on
		// the views that init looks up.
		init();
		setListener();
		return layoutView;
	}

	/**
	 * Posts the stored uid and access token to the profile endpoint with request code 1; the reply
	 * arrives on onGetting.
	 */
	private void setImage() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid",
				CarApplication.getInstance().getpUid() + "");
		params.addBodyParameter("access_token", CarApplication.getInstance()
				.getAccessToken());
		InternetInterface.request(
				"https://www.autotrade.example/Person/mymsg", params, 1, this);
	}

	private void init() {
		// onTouch returns true, so touches that reach the root view are consumed there and never
		// handed back to its parent.
		layoutView.setOnTouchListener(this);
		ci = (CircleImageView) layoutView.findViewById(R.id.circleImageView1);
		myRelease = (LinearLayout) layoutView.findViewById(R.id.myRelease);
		myCollect = (LinearLayout) layoutView.findViewById(R.id.myCollect);
		BroseRecord = (LinearLayout) layoutView.findViewById(R.id.BroseRecord);
		mySubscribe = (LinearLayout) layoutView.findViewById(R.id.mySubscribe);
		feedBack = (LinearLayout) layoutView.findViewById(R.id.feedBack);
		bg = (ImageView) layoutView.findViewById(R.id.bg);
	}

	@Override
	public void onStart() {
		super.onStart();
		// This local url shadows the field. A cached value is used only when it is longer than 3
		// characters, so an empty or very short entry skips the early paint.
		String url = SharePreference.read(getActivity(), "person_info", "icon");
		if (url.length() > 3) {
			CarApplication.setImage(url, ci);
			setBlurBackground(url);

		}
		// The server refresh runs on every start, even when a cached icon was already painted.
		setImage();
	}

	private void setBlurBackground(String url) {
		// The bitmap is loaded separately from the avatar view and blurred with radius 10 before
		// it becomes the background; a failed load leaves the old background.
		ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (loadedImage != null) {
					bg.setImageBitmap(FastBlur.doBlur(loadedImage, 10, false));
				}
			}
		});
	}

	

	private void setListener() {
	
		feedBack.setOnClickListener(clickListener);
		mySubscribe.setOnClickListener(clickListener);
		BroseRecord.setOnClickListener(clickListener);
		myCollect.setOnClickListener(clickListener);
		myRelease.setOnClickListener(clickListener);
		ci.setOnClickListener(clickListener);
		// The friends-circle row is looked up here through BaseFragment.findView rather than kept
		// in a field.
		findView(R.id.CircleOfFriends, layoutView).setOnClickListener(clickListener);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		fragmentCallBack = (PersonMain) activity;
	}
	/**
	 * Each row opens its screen with a fresh explicit intent; the friends-circle row opens
	 * WebActivity with "title" and "url" extras.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			Intent intent = new Intent();
			switch (arg0.getId()) {
			case R.id.circleImageView1:
				intent.setClass(getActivity(), UserInfo.class);
				startActivity(intent);
				break;
			case R.id.myRelease:
				intent.setClass(getActivity(), MyRelease.class);
				startActivity(intent);
				break;
			case R.id.myCollect:
				intent.setClass(getActivity(), MyCollection.class);
				startActivity(intent);
				break;
			case R.id.BroseRecord:
				intent.setClass(getActivity(), BrowsingHistroy.class);
				startActivity(intent);
				break;
			case R.id.mySubscribe:
				intent.setClass(getActivity(), SubscribeList.class);
				startActivity(intent);
				break;
			case R.id.feedBack:
				intent.setClass(getActivity(), FeedBack.class);
				startActivity(intent);
				break;
			case R.id.CircleOfFriends:
				intent.setClass(getActivity(), WebActivity.class);
				intent.putExtra("title", "经纪人");
				intent.putExtra("url", "http://broker.portal.example/");
				startActivity(intent);
				break;
			default:
				break;
			}

		}
	};

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		return true;
	}

	@Override
	public void onGetting(String result, int i) {
	// The request code is ignored because this fragment sends only request 1.
	jsoninfo(result);
	}
 @SuppressLint("NewApi")
private void jsoninfo(String result){
	 try {
	// Only status "1" changes anything; any other status, or a parse exception, which is printed,
	// leaves the avatar and the cache as they were.
	if(JsonParse.optCode(result, "status").equals("1")){
		String msg = JsonParse.optCode(result, "info");
		// "info" holds a nested JSON string, and the avatar URL is read from it.
		url = JsonParse.optCode(msg, "touxiang");
		setBlurBackground(url);
		
		CarApplication.setImage(url, ci);
		// Caching the URL lets the next onStart paint the avatar before the server replies.
		SharePreference.write(getActivity(), "person_info", "icon", url);	
	}
} catch (Exception e) {
	e.printStackTrace();
}
 }
}
