/*
 * Receives WeChat SDK callbacks for a share request: initView creates the SDK API, and
 * handleIntent hands each incoming intent to onReq or onResp, which closes this activity depending
 * on the response's error code.
 */
package com.car.carexcellent.wxapi;

import android.content.Intent;
import android.util.Log;

import com.car.carexcellent.CarApplication;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.util.Utils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler{
	private static final String TAG = "WXEntryActivity";
    
    private IWXAPI api;

    @Override
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
    	// setIntent makes getIntent return the newest intent; api must already exist from
    	// initView.
    	setIntent(intent);
        api.handleIntent(intent, this);
	}
    @Override
	public void initView() {
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", true);
        api.handleIntent(getIntent(), this);
		
	}

	@Override
	public void setListener() {
	}

	@Override
	public void setOthers() {
	}

	@Override
	public void addActivity() {
	}

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
    	Log.e(TAG, "==share:"+resp.errCode+resp.errStr);
    	// A cancel or rejection just finishes, a signature mismatch shows a toast first, and
    	// unknown codes leave the activity open.
    	switch (resp.errCode) {
		case -6://签名错误
			Utils.toastError(this, "签名不一致");
			finish();
			break;
		case -2://用户取消
			finish();
			break;
		case -4://发送被拒绝
			finish();
			break;

		case 0:
			int type =resp.getType(); 
			// Success shows a toast and finishes only when the response type is 2 and its
			// transaction equals the one stored in CarApplication; otherwise the activity stays
			// open.
			if (type==2&&CarApplication.getInstance().getTransaction().equals(resp.transaction)) {
				Utils.toastError(this, "分享成功");
				finish();
			}
			break;
		default:
			break;
		}
    }

}
