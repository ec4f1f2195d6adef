/*
 * Abstract fragment base that gives subclasses a shared progress dialog, toast and view-lookup
 * helpers, plus a flow for fetching a list of customer sources. getDataSource shows the progress
 * dialog, posts the access token to the given URL, and on reply dismisses the dialog and passes
 * the parsed JSON to doSuccess. doSuccess fills mSources and the matching sources title array. It
 * can then open PersonSelect so the user picks an entry, using the index it was given as the
 * request code.
 */
package com.car.carexcellent.basic;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.car.Unit.EmptyView;
import com.car.Unit.UIHelper;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.dialog.LoadingDialog;
import com.car.carexcellent.entity.CustomerSource;
import com.car.carexcellent.util.JsonPraise;
import com.car.person.select.PersonSelect;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseFragment extends Fragment {
	protected static final String TAG = "BaseFragment";

	private LoadingDialog loading = null;

	protected EmptyView mEmptyView;

	protected ImageView NoDataView;

	protected boolean isCurrentViewShow;

	/**
	 * Read only in onCreate; setting it to false before onCreate runs skips creating both
	 * mEmptyView and NoDataView, which then stay null.
	 */
	Boolean isShowEmptyView = true;

	protected String[] sources;
	protected List<CustomerSource> mSources;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (loading == null) {
			loading = new LoadingDialog(getActivity());
		}

		if (mEmptyView == null && isShowEmptyView) {
			mEmptyView = new EmptyView(getActivity());
			mEmptyView.showLoading();
		}
		if (NoDataView == null && isShowEmptyView) {
			NoDataView = new ImageView(getActivity());
			NoDataView.setImageResource(R.drawable.iv_not_has_data);
			// Padding is in pixels: 200 on the left, right and bottom, and none on top.
			NoDataView.setPadding(200, 0, 200, 200);

		}

	}

	/**
	 * 显示Loading视图
	 */
	protected void showLoading() {
		showProgressDialog();
	}

	private Dialog progressDialog;

	protected void showProgressDialog() {
		showProgressDialog(0);
	}

	/**
	 * The dialog is built only on the first call, so that call's tips value sticks; later calls
	 * show the same dialog again whatever tips they pass. The no-argument overload passes 0.
	 */
	protected void showProgressDialog(int tips) {
		if (progressDialog == null) {
			progressDialog = UIHelper.getProgressDialog(getActivity(), tips);
		}
		progressDialog.show();
	}

	protected void closeProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * The cast is unchecked, so a view whose type differs from what the caller assigns it to fails
	 * with ClassCastException at the call site.
	 */
	protected <T extends View> T findView(int id, View convertView) {
		return (T) convertView.findViewById(id);
	}

	public void toastMsg(String msg) {
		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
		}
	}

	protected void dismissLoading() {
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The same code serves as getDataSource's index, as doSuccess's switch case and as
	 * startToChoose's request code, so the chooser's result comes back to onActivityResult with
	 * 1114.
	 */
	protected static final int REQ_CODE_SOURCE = 1114;

	protected void startToChoose(String title, String[] src, int reqCode) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), PersonSelect.class);
		intent.putExtra("dateinfo", src);
		intent.putExtra("identityinfo", "商户");
		intent.putExtra("titleinfo", title);
		startActivityForResult(intent, reqCode);
	}

	/* 请求客户来源 */
	protected void getDataSource(String url, final int index,
			final boolean isForIntent) {
		// The dialog goes up before the request. Both callbacks dismiss it, and onSuccess does so
		// before parsing, so a malformed reply still closes it.
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance()
				.getAccessToken());
		HttpUtils getSource = new HttpUtils();
		getSource.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							dismissLoading();
							Log.e(TAG, "==" + responseInfo.result);
							doSuccess(new JSONObject(responseInfo.result),
									index, isForIntent);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						dismissLoading();
					}
				});
	}

	/**
	 * optInt yields 0 when "sta" is missing or not numeric, so only an explicit sta of 1 is
	 * handled, and only index 1114 does anything. Example: a "data" array of two items gives
	 * mSources of size 2 and sources holding their two titles in the same order.
	 */
	protected void doSuccess(JSONObject result, int index, boolean isForIntent) {
		if (result != null && result.optInt("sta") == 1) {
			switch (index) {
			case REQ_CODE_SOURCE:
				try {
					mSources = JsonPraise.opt001ListData(result.toString(),
							new TypeToken<List<CustomerSource>>() {
							}.getType(), "data");
					// A null or empty list leaves sources holding its previous value and opens no
					// chooser, while mSources still takes the new result.
					if (mSources != null && mSources.size() > 0) {
						sources = new String[mSources.size()];
						for (int i = 0; i < mSources.size(); i++) {
							sources[i] = mSources.get(i).getTitle();
						}
						if (isForIntent) {
							startToChoose("客户来源", sources, index);
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
			}
		}
	}

}
