/*
 * Abstract activity base that runs a fixed setup sequence in onCreate and offers loading-dialog,
 * toast, view-lookup and keyboard helpers. Setup calls addActivity, initView, setListener and
 * setOthers in that order, creating the loading dialog between initView and setListener.
 * showLoading and dismissLoading check the dialog's state and isFinishing, and they print and
 * swallow any exception.
 */
package com.car.carexcellent.basic;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.car.Interface.BaseUI;
import com.car.carexcellent.dialog.LoadingDialog;

public abstract class BaseFragmentActivity extends FragmentActivity  implements BaseUI {
	protected static final String TAG = "BaseActivity";
	private LoadingDialog mLoadingDialog;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 添加到Activity队列
		try {
			addActivity();
			initView();
			if (mLoadingDialog == null) {
				mLoadingDialog = new LoadingDialog(this);
			}
			setListener();
			setOthers();
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}
	
	/**
	 * 提示
	 * 
	 * @param msg
	 */
	public void toastMsg(String msg) {
		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 显示Loading对话框
	 */
	public void showLoading() {
		try {
			// Skips the call when the dialog is already showing, so repeated calls do not stack,
			// and also while the activity is finishing.
			if (mLoadingDialog != null && !isFinishing()
					&& !mLoadingDialog.isShowing()) {
				mLoadingDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 关闭loading对话框
	 */
	protected final void dismissLoading() {
		try {
			if (mLoadingDialog != null && !isFinishing()
					&& mLoadingDialog.isShowing()) {
				mLoadingDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	protected <T extends View> T findView(int id) {
		return (T) findViewById(id);
	}
		
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * 隐藏键盘
	 */
	public void hideKeyboard() {
		try {
			View currentView = getCurrentFocus();
			// With no focused view there is no window token to use, so nothing is hidden.
			// HIDE_NOT_ALWAYS leaves a keyboard showing if the user opened it explicitly.
			if (currentView != null) {
				IBinder token = currentView.getWindowToken();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(token,
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
