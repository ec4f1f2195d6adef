/*
 * Sends form-encoded POST requests with the xUtils HttpUtils client and hands the response body
 * string back through an InternetCallBack tagged with the caller's requestCode. getItem adds the
 * application's access token as a body parameter and then delegates to request; responses arrive
 * asynchronously, so callers tell them apart by requestCode.
 */
package com.car.carexcellent.util;

import android.util.Log;

import com.car.Interface.InternetCallBack;
import com.car.carexcellent.CarApplication;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class InternetInterface {

	/**
	 * Each call creates its own HttpUtils instance; on failure the error is only logged and the
	 * callback is not invoked.
	 */
	public static void  request(String url, RequestParams params, final int requestCode,
			final InternetCallBack internetCallBack)
	{
		HttpUtils login = new HttpUtils();
		login.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Log.e("qyh","result==="+arg0.toString());
			}

			@Override
			public void onSuccess(ResponseInfo<String> result) {
				// Exceptions thrown by the callback's onGetting are caught and printed, so they do
				// not propagate out of the HTTP success handler.
				try {
					if(internetCallBack != null)
						internetCallBack.onGetting(result.result,requestCode);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 获取item
         * @param url
         * @param  requestCode
         * @param internetCallBack
	 */
	public static void getItem(String url,int requestCode,final InternetCallBack internetCallBack) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", CarApplication.getInstance().getAccessToken());
		request(url, params, requestCode, internetCallBack);
	}
}
