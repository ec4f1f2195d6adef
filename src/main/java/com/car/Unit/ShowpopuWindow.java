/*
 * Builds the bottom-sheet dialogs that list actions for one car (edit, change state, price,
 * reserve, delete, collect, recycle, cancel special sale) and the buttons that share it to WeChat,
 * QQ or SMS, all as static methods. Each dialog inflates a layout and wires a single click
 * listener whose switch dispatches on the view id. Permission checks either ask CarApplication
 * directly or read the static quanxian string, which getQuanXian or getChuKuQuanXian fills
 * asynchronously when a dialog opens. Sharing first posts car data to the server, parses a
 * ShareParams from the reply's data object, and passes it to the WeChat SDK, the QQ SDK or the SMS
 * app. Static fields such as context1, kid, mendianid and handler carry values from a dialog call
 * to these later callbacks, so each new dialog overwrites what the previous one left.
 */
package com.car.Unit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.basic.BaseActivity;
import com.car.carexcellent.dialog.PromptDialog;
import com.car.carexcellent.dialog.PromptDialog.PromptClickSureListener;
import com.car.carexcellent.entity.CarDetail;
import com.car.carexcellent.entity.Merchant;
import com.car.carexcellent.util.JsonPraise;
import com.car.carexcellent.util.Utils;
import com.car.merchant.ui.InventoryVehicle;
import com.car.merchant.ui.Reserve;
import com.car.merchant.ui.SaleDetail;
import com.car.merchant.ui.UnionVehicle;
import com.car.merchant.ui.dialog.ChangeState;
import com.car.merchant.ui.dialog.Licenseconditions;
import com.car.merchant.ui.dialog.OutVehicle;
import com.car.merchant.ui.dialog.SaleActivity;
import com.car.merchant.ui.dialog.SalesPricing;
import com.car.merchant.ui.onbasevehicle.VehicleInformation;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 弹出分享框
 * 
 */
public class ShowpopuWindow {

    /**
     * Log tag used by the WeChat share threads and the permission request logging.
     */
    public static final String TAG = "SHARE";
    /**
     * WeChat API handle shared by shareToWX and shareToWX1; it is created the first time either
     * runs and reused after that.
     */
    private static IWXAPI api;
    public Tencent mTencent;
    /**
     * Reserve-button label, looked up and possibly relabelled by the eight-argument
     * showOnBaseDialog.
     */
    private static TextView textyuding;
    /**
     * 车辆操作及分享弹框，按员工权限判断操作
     */
    public static void showOnBaseDialog(final Context context, final CarDetail carDetail, final String keyid, final String id,
            final BaseActivity activity) {

        // Inflated with a null parent; the dialog's own window becomes the container once
        // setContentView runs.
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_sale, null);
        final Dialog dialog = new Dialog(context, R.style.common_dialog);
        dialog.setContentView(view);
        dialog.show();
        // context1 and mactivity are static, so they keep pointing at this caller after the dialog
        // closes; the QQ and SMS paths read context1 later and cast it to Activity.
        context1 = context;
        mactivity = activity;
        // These layout references go into static fields that every showOnBaseDialog call
        // overwrites; the listener below is attached to them before the method returns.
        editLayout=(LinearLayout) view.findViewById(R.id.edit);
        vehicleout=(LinearLayout) view.findViewById(R.id.vehicleout);
        sale=(LinearLayout) view.findViewById(R.id.sale);
        salesprice=(LinearLayout) view.findViewById(R.id.salesprice);
        changestate=(LinearLayout) view.findViewById(R.id.changestate);
        
        // One listener serves every button, and a fresh Intent is built per click so extras from
        // one action never reach another. Every case except default ends by dismissing the dialog,
        // whether or not the action ran.
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                switch (v.getId()) {

                case R.id.cancel:
                    dialog.dismiss();
                    break;
                case R.id.edit:// 编辑
                    // This overload checks permission locally through CarApplication, using a code
                    // string and the car's store id, whereas the eight-argument overload relies on
                    // the server-sent quanxian string. Without access only a toast appears, and
                    // the dialog still closes.
                    if (CarApplication.getInstance().staffHasAccess(
                            "403",
                            carDetail.getSuoshu_mendianid())) {
                        intent.setClass(context, InventoryVehicle.class);
                        intent.putExtra("kid", keyid);
                        context.startActivity(intent);
                    } else {
                        Utils.toastError(context, "暂时没有编辑车辆的权限");
                    }
                    dialog.dismiss();
                    break;
                // Share cases hand a platform key to startToShare. The network request it starts
                // is not tied to the dialog, so dismissing straight away does not stop the share.
                case R.id.AutoBidding:// 微信好友
                    startToShare("chatwet", keyid, context, activity);
                    dialog.dismiss();
                    break;
                case R.id.qq:// QQ
                	startToShare("qq", keyid, context, activity);

                    dialog.dismiss();
                    break;
                case R.id.changestate:// 修改车辆状态
                    if (CarApplication.getInstance().staffHasAccess(
                            "406",
                            carDetail.getSuoshu_mendianid())) {
                        intent.setClass(context, ChangeState.class);
                        intent.putExtra("kid", keyid);
                        context.startActivity(intent);
                    } else {
                        Utils.toastError(context, "暂时没有修改车辆状态的权限");
                    }
                    dialog.dismiss();
                    break;
                case R.id.Zqzr:// 微信朋友圈
                    startToShare("friends", keyid, context, activity);
                    dialog.dismiss();
                    break;
                case R.id.CircleOfFriends:// 短信
                    startToShare("duanxin", keyid, context, activity);
                    dialog.dismiss();
                    break;
                // Stock-out and reserve open their screens with only the car key, and this
                // overload applies no permission check to them.
                case R.id.vehicleout:// 车辆出库
                    intent.setClass(context, OutVehicle.class);
                    intent.putExtra("kid", keyid);
                    context.startActivity(intent);
                    dialog.dismiss();
                    break;
                case R.id.yuding:// 预定车辆
                    intent.setClass(context, Reserve.class);
                    intent.putExtra("kid", keyid);
                    context.startActivity(intent);
                    dialog.dismiss();
                    break;
                // The sale and pricing screens also receive the whole CarDetail as an extra. That
                // putExtra call only compiles because CarDetail is Serializable or Parcelable.
                case R.id.sale:
                    intent.setClass(context, SaleActivity.class);
                    intent.putExtra("cardetail", carDetail);
                    intent.putExtra("kid", keyid);
                    context.startActivity(intent);
                    dialog.dismiss();
                    break;
                case R.id.salesprice:
                    if (CarApplication.getInstance().staffHasAccess(
                            "405",
                            carDetail.getSuoshu_mendianid())) {
                        intent.setClass(context, SalesPricing.class);
                        intent.putExtra("cardetail", carDetail);
                        intent.putExtra("kid", keyid);
                        context.startActivity(intent);
                    } else {
                        Utils.toastError(context, "暂时没有给车辆定价的权限");
                    }
                    dialog.dismiss();
                    break;
                // Safe only closes the dialog; no other action is attached to it.
                case R.id.Safe:
                    dialog.dismiss();
                    break;
                // Deletion needs a second confirmation: delRequest runs only from the
                // PromptDialog's sure callback. The sheet itself is dismissed as soon as the
                // prompt is shown.
                case R.id.ll_del_car:
                    if (CarApplication.getInstance().staffHasAccess(
                            "404",
                            carDetail.getSuoshu_mendianid())) {
                        PromptDialog prompt = new PromptDialog(context,
                                "确定删除这条车辆信息吗？",
                                new PromptClickSureListener() {

                                    @Override
                                    public void onSure() {
                                        delRequest(context, keyid);
                                    }
                                });
                        prompt.show();
                    } else {
                        Utils.toastError(context, "暂时没有删除车辆的权限");
                    }
                    dialog.dismiss();
                    break;
                default:
                    break;
                }
            }
        };
        /**
         * 删除车辆
         */
        view.findViewById(R.id.ll_del_car).setOnClickListener(listener);
        // Each id handled by the switch must also be registered here; a case whose view never gets
        // this listener can never fire.
        salesprice.setOnClickListener(listener);
        editLayout.setOnClickListener(listener);
        vehicleout.setOnClickListener(listener);
        sale.setOnClickListener(listener);
        changestate.setOnClickListener(listener);
        view.findViewById(R.id.yuding).setOnClickListener(listener);
        view.findViewById(R.id.AutoBidding).setOnClickListener(listener);
        view.findViewById(R.id.Zqzr).setOnClickListener(listener);
        view.findViewById(R.id.CircleOfFriends).setOnClickListener(listener);
        view.findViewById(R.id.Safe).setOnClickListener(listener);
        view.findViewById(R.id.qq).setOnClickListener(listener);

        view.findViewById(R.id.cancel).setOnClickListener(listener);

        // These window settings run after show(). Zero decor padding plus MATCH_PARENT width make
        // the sheet span the screen, and BOTTOM gravity with the animation style slides it in from
        // the lower edge.
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;

        window.setAttributes(params);
    }

    /**
     * 车辆操作及分享弹框，按服务端返回的权限判断操作
     * 
     * @param context
     * @param carDetail
     * @param keyid
     * @param state 为"2"时预订按钮变为取消预订
     */

    private static Handler handler;
    /**
     * kid and mendianid are the parameters getQuanXian sends. Because that request takes no
     * arguments, both must be assigned before it is called.
     */
    private static String kid;
    private static String mendianid;
    /**
     * Merchant info that doSuccess1 parses from the profile reply; it is replaced each time
     * getInfo answers.
     */
    private static Merchant mMerchant;
    public static void showOnBaseDialog(final Context context, final CarDetail carDetail, final String keyid, final String id, final String state,
            final BaseActivity activity, Handler handlers,final String mendianids) {

        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_sale, null);
        final Dialog dialog = new Dialog(context, R.style.common_dialog);
        dialog.setContentView(view);
        dialog.show();
        // Every static the later callbacks need is set before any request goes out: handler for
        // cancelyuding, and mendianid and kid for getQuanXian.
        context1 = context;
        mactivity = activity;
        handler=handlers;
        mendianid=mendianids;
        // The permission request's key comes from carDetail.getKid(), while the button actions use
        // the keyid argument; these are two separate inputs.
        kid=carDetail.getKid();
        // Both requests are asynchronous and return at once. quanxian and mMerchant change only
        // when the replies arrive, so a click made before then is checked against whatever
        // quanxian already held.
        getQuanXian();
        getInfo();

        editLayout=(LinearLayout) view.findViewById(R.id.edit);
        vehicleout=(LinearLayout) view.findViewById(R.id.vehicleout);
        sale=(LinearLayout) view.findViewById(R.id.sale);
        salesprice=(LinearLayout) view.findViewById(R.id.salesprice);
        changestate=(LinearLayout) view.findViewById(R.id.changestate);
        textyuding=(TextView) view.findViewById(R.id.textyuding);
        // state must be non-null, since equals is called on it. When it is "2" the reserve button
        // is relabelled to cancel, and the yuding case reads the same state. For example, state
        // "2" with a quanxian containing cheliangyuding sends cancelyuding, while state "1" opens
        // Reserve.
        if (state.equals("2")) {
        	textyuding.setText("取消预订");
		}
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                switch (v.getId()) {

                case R.id.cancel:
                    dialog.dismiss();
                    break;
                case R.id.edit:// 编辑
                	// Each guarded action needs quanxian to be non-empty and to contain its token
                	// as a substring. For example, a reply of "cheliangbianji,xiaoshoudingjia"
                	// would enable edit and pricing but refuse delete.
                	if (!TextUtils.isEmpty(quanxian)&&quanxian.contains("cheliangbianji")) {
                		  intent.setClass(context, InventoryVehicle.class);
                          intent.putExtra("kid", keyid);
                          context.startActivity(intent);
					}else {
						Utils.toastError(context, "你没有编辑车辆的权限");
					}
                    dialog.dismiss();
                    break;
                case R.id.AutoBidding:// 微信好友
                    startToShare("chatwet", keyid, context, activity);
                    dialog.dismiss();
                    break;
                case R.id.qq:// QQ
                	startToShare("qq", keyid, context, activity);

                    dialog.dismiss();
                    break;
                case R.id.changestate:// 修改车辆状态
                	if (!TextUtils.isEmpty(quanxian)&&quanxian.contains("gaizhuangtai")) {
                		intent.setClass(context, ChangeState.class);
                        intent.putExtra("kid", keyid);
                      // Unlike the other overload, change-state starts through the caller activity
                      // with request code 273, so the result returns to that activity's
                      // onActivityResult.
                      activity.startActivityForResult(intent, 273);
					}else {
						Utils.toastError(context, "你没有修改车辆状态的权限");
					}
                  
                    dialog.dismiss();
                    break;
                case R.id.Zqzr:// 微信朋友圈
                    startToShare("friends", keyid, context, activity);
                    dialog.dismiss();
                    break;
                case R.id.CircleOfFriends:// 短信
                    startToShare("duanxin", keyid, context, activity);
                    dialog.dismiss();
                    break;
                case R.id.vehicleout:// 车辆出库
                    intent.setClass(context, OutVehicle.class);
                    // The chuku=1 extra is added only on this path; the other dialogs start
                    // OutVehicle without it.
                    intent.putExtra("chuku", 1);
                    intent.putExtra("kid", keyid);
                    context.startActivity(intent);
                    dialog.dismiss();
                    break;
                case R.id.yuding:// 预定车辆或取消预订
                    // Reserve is guarded by the cheliangyuding token. Whether it cancels or opens
                    // Reserve depends on the state captured when the dialog was built.
                    if (!TextUtils.isEmpty(quanxian)&&quanxian.contains("cheliangyuding")) {
                    	 if (state.equals("2")) {
                        	cancelyuding(context, keyid);
     					}else {
     						 intent.setClass(context, Reserve.class);
     		                    intent.putExtra("kid", keyid);
     		                    context.startActivity(intent);
     					}
					}else {
						Utils.toastError(context, "你没有车辆预定的权限");
					}
                    dialog.dismiss();
                    break;
                case R.id.sale:
                    intent.setClass(context, SaleActivity.class);
                    intent.putExtra("cardetail", carDetail);
                    intent.putExtra("kid", keyid);
                    context.startActivity(intent);
                    dialog.dismiss();
                    break;
                case R.id.salesprice:
                	if (!TextUtils.isEmpty(quanxian)&&quanxian.contains("xiaoshoudingjia")) {
                		 intent.setClass(context, SalesPricing.class);
                         intent.putExtra("cardetail", carDetail);
                         intent.putExtra("kid", keyid);
                         context.startActivity(intent);
					}else {
						Utils.toastError(context, "你没有车辆定价的权限");
					}
                   
                    dialog.dismiss();
                    break;
                case R.id.Safe:
                    dialog.dismiss();
                    break;
                case R.id.ll_del_car:
                	if (!TextUtils.isEmpty(quanxian)&&quanxian.contains("cheliangshanchu")) {
                		PromptDialog prompt = new PromptDialog(context,
                                "确定删除这条车辆信息吗？",
                                new PromptClickSureListener() {

                                    @Override
                                    public void onSure() {
                                        delRequest(context, keyid);
                                    }
                                });
                        prompt.show();
					}else {
						Utils.toastError(context, "你没有删除车辆的权限");
					}
                    dialog.dismiss();
                    break;
                default:
                    break;
                }
            }
        };
        /**
         * 删除车辆
         */
        view.findViewById(R.id.ll_del_car).setOnClickListener(listener);
        // Listener registration mirrors the other overload. The reserve label lookup earlier needs
        // the textyuding id to exist in dialog_sale.
        salesprice.setOnClickListener(listener);
        editLayout.setOnClickListener(listener);
        vehicleout.setOnClickListener(listener);
        sale.setOnClickListener(listener);
        changestate.setOnClickListener(listener);
        view.findViewById(R.id.yuding).setOnClickListener(listener);
        view.findViewById(R.id.AutoBidding).setOnClickListener(listener);
        view.findViewById(R.id.Zqzr).setOnClickListener(listener);
        view.findViewById(R.id.CircleOfFriends).setOnClickListener(listener);
        view.findViewById(R.id.Safe).setOnClickListener(listener);
        view.findViewById(R.id.qq).setOnClickListener(listener);

        view.findViewById(R.id.cancel).setOnClickListener(listener);

        // Same full-width, bottom-anchored window setup as the other dialogs.
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;

        window.setAttributes(params);
    }
    /**
     * 分享车辆详情的公共方法
     * 
     * @param platformName chatwet、friends、qq 或 duanxin
     * @param kid
     */
    protected static void startToShare(final String platformName,
            final String kid, final Context context,
            final BaseActivity baseActivity) {

        // Posts the car key with the access token. The reply must carry sta 1 and a parsable data
        // object before any platform is used. Any other sta, a null ShareParams or a parse
        // exception ends the share, leaving only a log line or a stack trace.
        RequestParams params = new RequestParams();
        params.addBodyParameter("kid", kid);
        params.addBodyParameter("access_token", CarApplication.getInstance()
                .getAccessToken());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpMethod.POST,
                "https://www.carshare.example/Tourist/weixinfenxiang", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            Log.e("TAG", "== result:" + responseInfo.result);
                            JSONObject json = new JSONObject(responseInfo.result);
                            int sta = json.optInt("sta");
                            if (sta == 1) {
                                ShareParams mSp = (ShareParams) JsonPraise.opt001ObjData(
                                        json.toString(), ShareParams.class,
                                        "data");
                                if (mSp != null) {
                                    // The platform key picks the channel: chatwet sends to WeChat
                                    // scene 0 (chat), friends to scene 1 (timeline), qq builds a
                                    // QQ bundle and duanxin opens the SMS app. The keys are
                                    // compared one by one, so an unknown key does nothing.
                                    if (platformName.equals("chatwet")) {
                                        shareToWX(0, context, mSp, baseActivity);
                                    }
                                    if (platformName.equals("friends")) {
                                        shareToWX(1, context, mSp, baseActivity);

                                    }
                                    if (platformName.equals("qq")) {
										share(mSp);
									}
                                    if (platformName.equals("duanxin")) {
										sendSMS(mSp);
									}
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.e("TAG", "== error:" + msg);
                    }
                });
    }

    /**
     * Request type put into every QQ bundle. It stays 1 throughout this class, so every shareType
     * != 5 check passes and title, link and summary are always set.
     */
    private static int shareType = 1;
    public static Activity mactivity;
    private static LinearLayout editLayout;
    private static LinearLayout vehicleout;
    private static LinearLayout sale;
    private static LinearLayout salesprice;
    private static LinearLayout changestate;
    private static LinearLayout license;
    private static LinearLayout vehiclebooking;
    /**
     * Extra QQ flag bits. They are held at 0, so neither the bit-1 nor the bit-2 toast in the QQ
     * share methods ever appears.
     */
    private static int mExtarFlag = 0x00;
    /**
     * Context kept for code that runs after a dialog closes: the QQ listener's toasts, the
     * doShareToQQ methods and sendSMS, the last two of which cast it to Activity. Only the two
     * showOnBaseDialog overloads and the two car-list dialogs set it.
     */
    static Context context1;

    /**
     * 车商出库
     */
    public static void showOutGoingDialog(final Context context,
            final CarDetail carDetail, final String keyid,
            final BaseActivity activity) {

        // Sheet for outbound cars, inflated from its own layout. Its permissions come from
        // getChuKuQuanXian rather than getQuanXian.
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_merchant_outgoing, null);
        final Dialog dialog = new Dialog(context, R.style.common_dialog);
        dialog.setContentView(view);
        dialog.show();

        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                switch (v.getId()) {
                case R.id.cancel:
                    dialog.dismiss();
                    break;
                case R.id.edit:// 编辑车辆出库
                	// Editing the outbound record is gated on the chengjiaojia token, which the
                	// outbound permission request writes into quanxian.
                	if (quanxian.contains("chengjiaojia")) {
                		intent.setClass(context, OutVehicle.class);
                        intent.putExtra("kid", keyid);
                        context.startActivity(intent);
					}else {
						Utils.toastError(context, "你没有编辑车辆出库的权限");
					}
                   
                    dialog.dismiss();
                    break;
                case R.id.BidRecords:// 收藏车辆
                    // Collecting does not dismiss here, so the sheet stays open while sendRequest
                    // posts the favourite.
                    sendRequest(context, keyid);
                    break;
                case R.id.license:
                    intent.setClass(context, Licenseconditions.class);
                    context.startActivity(intent);
                    dialog.dismiss();
                    break;
                case R.id.LinearLayout01:
                    dialog.dismiss();
                    break;
                case R.id.recovery:// 车辆回收
                	// The recycle request is fired and the sheet is closed without waiting for the
                	// reply; HuiShou reports the outcome by toast.
                	HuiShou(context, keyid);
                    dialog.dismiss();
                    break;
                case R.id.message:// 短信
                    startToShare("duanxin", keyid, context, activity);

                    dialog.dismiss();
                    break;
                case R.id.chatwet:// 微信好友
                    startToShare("chatwet", keyid, context, activity);

                    dialog.dismiss();
                    break;
                case R.id.friends:// 微信朋友圈
                    startToShare("friends", keyid, context, activity);
                    dialog.dismiss();
                    break;
                // In this layout changestate only closes the sheet.
                case R.id.changestate:
                    dialog.dismiss();
                    break;
                default:
                    break;
                }
            }
        };
        // kid is set before getChuKuQuanXian because that request reads the static field, not a
        // parameter. The listener was built earlier but reads quanxian only when a button is
        // clicked.
        kid=carDetail.getKid();
        getChuKuQuanXian();
        view.findViewById(R.id.edit).setOnClickListener(listener);
        view.findViewById(R.id.BidRecords).setOnClickListener(listener);
        view.findViewById(R.id.cancel).setOnClickListener(listener);
        view.findViewById(R.id.chatwet).setOnClickListener(listener);
        view.findViewById(R.id.friends).setOnClickListener(listener);
        view.findViewById(R.id.message).setOnClickListener(listener);
        view.findViewById(R.id.LinearLayout01).setOnClickListener(listener);
        view.findViewById(R.id.recovery).setOnClickListener(listener);
        view.findViewById(R.id.changestate).setOnClickListener(listener);
        view.findViewById(R.id.license).setOnClickListener(listener);

        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;

        window.setAttributes(params);
    }

    /**
     * 车商在售车辆的操作弹框
     */
    public static void showOnSaleDialog(final Context context,
            final CarDetail carDetail, final String keyid,
            final BaseActivity activity) {

        View view = LayoutInflater.from(context).inflate(
                R.layout.dilaog_merchant, null);
        final Dialog dialog = new Dialog(context, R.style.common_dialog);
        dialog.setContentView(view);
        dialog.show();
        // kid and mendianid are both taken from the car here, whereas the eight-argument dialog
        // receives mendianid from its caller.
        kid=carDetail.getKid();
        mendianid=String.valueOf(carDetail.getSuoshu_mendianid());
        // Clearing quanxian makes every guarded button toast a refusal until getQuanXian's reply
        // arrives, instead of using a value fetched for an earlier car.
        quanxian=null;
        getQuanXian();

        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                switch (v.getId()) {
                case R.id.cancel:
                    dialog.dismiss();
                    break;
                case R.id.edit:// 编辑车辆
                	if (!TextUtils.isEmpty(quanxian)&&quanxian.contains("cheliangbianji")) {
                		  intent.setClass(context, InventoryVehicle.class);
                          intent.putExtra("kid", keyid);
                          context.startActivity(intent);
					}else {
						Utils.toastError(context, "你没有编辑车辆的权限");
					}
                  
                    dialog.dismiss();
                    break;
                case R.id.BidRecords:// 收藏车辆
                    // Unlike the outbound sheet, collecting here closes the dialog right after
                    // sending.
                    sendRequest(context, keyid);
                    dialog.dismiss();
                    break;
                case R.id.chatwet:// 微信好友
                    startToShare("chatwet", keyid, context, activity);
                    dialog.dismiss();
                    break;
                case R.id.friends:// 微信朋友圈
                    startToShare("friends", keyid, context, activity);
                    dialog.dismiss();
                    break;
                case R.id.changestate:// 修改车辆状态
                	if (!TextUtils.isEmpty(quanxian)&&quanxian.contains("gaizhuangtai")) {
                	
                		  intent.setClass(context, ChangeState.class);
                          intent.putExtra("kid", keyid);
                          context.startActivity(intent);
					}else {
						Utils.toastError(context, "你没有修改车辆状态的权限");
					}
                  
                    dialog.dismiss();
                    break;
                case R.id.CircleOfFriends:// 短信
                    startToShare("duanxin", keyid, context, activity);
                    dialog.dismiss();
                    break;
                case R.id.vehicleout:// 出库
                    intent.setClass(context, OutVehicle.class);
                    intent.putExtra("kid", keyid);
                    context.startActivity(intent);
                    dialog.dismiss();
                    break;
                case R.id.salesprice:// 销售定价
                	// Pricing here passes only the key, without the CarDetail extra the
                	// showOnBaseDialog overloads attach.
                	if (!TextUtils.isEmpty(quanxian)&&quanxian.contains("xiaoshoudingjia")) {
                		intent.setClass(context, SalesPricing.class);
                        intent.putExtra("kid", keyid);
                        context.startActivity(intent);
					}else {
						Utils.toastError(context, "你没有车辆定价的权限");
					}
                    
                    dialog.dismiss();
                    break;
                case R.id.Safe:
                    dialog.dismiss();
                    break;
                case R.id.ll_del_car:
                	if (!TextUtils.isEmpty(quanxian)&&quanxian.contains("cheliangshanchu")) {
                		PromptDialog prompt = new PromptDialog(context,
                                "确定删除这条车辆信息吗？",
                                new PromptClickSureListener() {

                                    @Override
                                    public void onSure() {
                                        delRequest(context, keyid);
                                    }
                                });
                        prompt.show();
					}else {
						Utils.toastError(context, "暂时没有删除车辆的权限");
					}
                   
                    dialog.dismiss();
                    break;
                case R.id.cancletemai:// 取消特卖
                    // cancelTeMai finishes the activity held in SaleDetail.activity once the
                    // server replies, so this action expects that screen to be behind the sheet.
                    cancelTeMai(context, keyid);
                    dialog.dismiss();
                    break;
                default:
                    break;
                }
            }
        };
        view.findViewById(R.id.edit).setOnClickListener(listener);
        view.findViewById(R.id.vehicleout).setOnClickListener(listener);
        view.findViewById(R.id.BidRecords).setOnClickListener(listener);
        view.findViewById(R.id.salesprice).setOnClickListener(listener);
        view.findViewById(R.id.changestate).setOnClickListener(listener);
        view.findViewById(R.id.Safe).setOnClickListener(listener);
        view.findViewById(R.id.cancel).setOnClickListener(listener);
        view.findViewById(R.id.chatwet).setOnClickListener(listener);
        view.findViewById(R.id.friends).setOnClickListener(listener);
        view.findViewById(R.id.CircleOfFriends).setOnClickListener(listener);
        view.findViewById(R.id.ll_del_car).setOnClickListener(listener);
        view.findViewById(R.id.cancletemai).setOnClickListener(listener);

        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;

        window.setAttributes(params);
    }

    /**
     * Reduced sheet for alliance cars, offering collect plus three share channels. It has no
     * permission checks and sets no static state, so its SMS path uses whatever context1 an
     * earlier dialog stored.
     */
    public static void showOnLianMengDialog(final Context context,
            final CarDetail carDetail, final String keyid,
            final BaseActivity activity) {

        View view = LayoutInflater.from(context).inflate(
                R.layout.dilaog_lianmeng, null);
        final Dialog dialog = new Dialog(context, R.style.common_dialog);
        dialog.setContentView(view);
        dialog.show();

        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                switch (v.getId()) {
                case R.id.cancel:
                    dialog.dismiss();
                    break;
                case R.id.BidRecords:// 收藏车辆
                    sendRequest(context, keyid);
                    dialog.dismiss();
                    break;
                case R.id.chatwet:// 微信好友
                    startToShare("chatwet", keyid, context, activity);
                    dialog.dismiss();
                    break;
                case R.id.friends:// 微信朋友圈
                    startToShare("friends", keyid, context, activity);
                    dialog.dismiss();
                    break;
                case R.id.CircleOfFriends:// 短信
                    startToShare("duanxin", keyid, context, activity);
                    dialog.dismiss();
                    break;
                default:
                    break;
                }
            }
        };
        view.findViewById(R.id.BidRecords).setOnClickListener(listener);
        view.findViewById(R.id.cancel).setOnClickListener(listener);
        view.findViewById(R.id.chatwet).setOnClickListener(listener);
        view.findViewById(R.id.friends).setOnClickListener(listener);
        view.findViewById(R.id.CircleOfFriends).setOnClickListener(listener);

        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;

        window.setAttributes(params);
    }

    //在线车源的分享
    public static void showOnCarListDialog(final Context context,
            final String pinpai, final String jiage, final String cheling,
            final String fendianid, final String pailiang, final String keyid, final String vin) {

        View view = LayoutInflater.from(context).inflate(
                R.layout.dilaog_carlist, null);
        final Dialog dialog = new Dialog(context, R.style.common_dialog);
        dialog.setContentView(view);
        dialog.show();

        // Shares a listed car from values the caller already has rather than a stored key. Each
        // share button calls getsharedata with the matching platform key, and weibo only closes
        // the sheet.
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                switch (v.getId()) {
                case R.id.cancel:
                    dialog.dismiss();
                    break;
                case R.id.qq:// QQ
                    getsharedata(context, pinpai, jiage,
                            cheling, fendianid, pailiang, keyid, vin,"qq");
                    dialog.dismiss();
                    break;
                case R.id.chatwet:// 微信好友
                    getsharedata(context, pinpai, jiage,
                            cheling, fendianid, pailiang, keyid,vin, "chatwet");

                    dialog.dismiss();
                    break;
                case R.id.friends:// 微信朋友圈
                    getsharedata(context, pinpai, jiage,
                            cheling, fendianid, pailiang, keyid,vin, "friends");
                    dialog.dismiss();
                    break;
                case R.id.weibo:
                    dialog.dismiss();
                    break;
                default:
                    break;
                }
            }
        };
        // context1 is set because share2 and the QQ listener's toasts read it after the dialog is
        // gone.
        context1 = context;
        view.findViewById(R.id.cancel).setOnClickListener(listener);
        view.findViewById(R.id.chatwet).setOnClickListener(listener);
        view.findViewById(R.id.friends).setOnClickListener(listener);
        view.findViewById(R.id.qq).setOnClickListener(listener);
        view.findViewById(R.id.weibo).setOnClickListener(listener);

        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;

        window.setAttributes(params);
    }

    public static void getsharedata(final Context context,
            String pinpai, String jiage, String cheling, String fendianid,
            String pailiang, String kid, String vin, final String platformName) {

        // Unlike startToShare, the reply is used without a status check. ShareParams is taken from
        // data and routed by platform key: WeChat goes through shareToWX1, which reads title, url
        // and content, and QQ goes through share2.
        RequestParams params = new RequestParams();
        params.addBodyParameter("access_token", CarApplication.getInstance()
                .getAccessToken());
        params.addBodyParameter("name", pinpai);
        params.addBodyParameter("price", jiage);
        params.addBodyParameter("age", cheling);
        params.addBodyParameter("pailiang", pailiang);
        params.addBodyParameter("kid", kid);
        params.addBodyParameter("vin", vin);
        params.addBodyParameter("shougou_mendianid", fendianid);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpMethod.POST,
                "https://www.carshare.example/user/get_fenxiang_url", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            Log.e("TAG", "== result:" + responseInfo.result);
                            JSONObject json = new JSONObject(responseInfo.result);
                            ShareParams mSp = (ShareParams) JsonPraise.opt001ObjData(
                                    json.toString(), ShareParams.class,
                                    "data");

                            // A null mSp reaching shareToWX1 returns at its guard without sending
                            // anything.
                            if (platformName.equals("chatwet")) {
                                shareToWX1(0, context, mSp);
                            }
                            if (platformName.equals("friends")) {
                                shareToWX1(1, context, mSp);

                            }
                            if (platformName.equals("qq")) {
                                share2(mSp);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.e("TAG", "== error:" + msg);
                    }
                });
    }

    /**
     * QQ share for alliance cars. It builds the same bundle as share2 but sends it through
     * doShareToQQ1, which uses UnionVehicle's Tencent instance. Title, link and summary come from
     * the server-supplied title, url and content fields.
     */
    public static void share1(ShareParams mCarDetail) {

        Bundle params = new Bundle();
        if (shareType != 5) {
            params.putString("title", mCarDetail.title);
            params.putString("targetUrl", mCarDetail.url);
            params.putString("summary", mCarDetail.content);

        }

        // imageUrl and appName are added whatever req_type is; cflag carries mExtarFlag unchanged.
        params.putString("imageUrl", mCarDetail.getPic());
        params.putString("appName", "示例应用");
        params.putInt("req_type", shareType);
        params.putInt("cflag", mExtarFlag);
        
        // Bit 1 and bit 2 of mExtarFlag each select an informational toast, and the else-if shows
        // at most one. With the flag at 0, neither is shown.
        if ((mExtarFlag & 1) != 0) {
            Toast.makeText(context1,
                    "在好友选择列表会自动打开分享到qzone的弹窗~~~", Toast.LENGTH_SHORT)
                    .show();
        } else if ((mExtarFlag & 2) != 0) {
            Toast.makeText(context1,
                    "在好友选择列表隐藏了qzone分享选项~~~", Toast.LENGTH_SHORT).show();
        }
        doShareToQQ1(params);

    }

    /**
     * Same bundle as share1. The only difference is the final hand-off to doShareToQQ2 and so to
     * VehicleInformation's Tencent instance.
     */
    public static void share2(ShareParams mCarDetail) {

        Bundle params = new Bundle();
        if (shareType != 5) {
            params.putString("title", mCarDetail.title);
            params.putString("targetUrl", mCarDetail.url);
            params.putString("summary", mCarDetail.content);

        }

        params.putString("imageUrl", mCarDetail.getPic());
        params.putString("appName", "示例应用");
        params.putInt("req_type", shareType);
        params.putInt("cflag", mExtarFlag);
        
        if ((mExtarFlag & 1) != 0) {
            Toast.makeText(context1,
                    "在好友选择列表会自动打开分享到qzone的弹窗~~~", Toast.LENGTH_SHORT)
                    .show();
        } else if ((mExtarFlag & 2) != 0) {
            Toast.makeText(context1,
                    "在好友选择列表隐藏了qzone分享选项~~~", Toast.LENGTH_SHORT).show();
        }
        doShareToQQ2(params);

    }

    /**
     * WeChat share for list cars, using the url, title and content fields. It returns quietly when
     * there is no link. It returns with a toast when registration fails or WeChat is not
     * installed. Otherwise it builds and sends the message on a new thread.
     */
    public static void shareToWX1(final int scene, final Context context,
            final ShareParams mCarDetail) {
        if (mCarDetail == null || TextUtils.isEmpty(mCarDetail.url)) {
            return;
        }
        // registerApp is called on every share, not only when api is first created; a false return
        // stops the share with a toast.
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context,
                    "YOUR_WX_APP_ID", true);
        }
        // 将该app注册到微信
        if (!api.registerApp("YOUR_WX_APP_ID")) {
            Utils.toastError(context, "app注册到微信失败");
            return;
        }
        if (!api.isWXAppInstalled()) {
            Utils.toastError(context, "您未安装微信客户端!");
            return;
        }

        // The thumbnail may be downloaded from a URL, and Android forbids network access on the
        // main thread, so message building and sendReq both happen on a worker thread.
        new Thread(new Runnable() {

            @Override
            public void run() {

                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = mCarDetail.url;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = mCarDetail.title;
                msg.description = mCarDetail.content;
                try {
                    if (!TextUtils.isEmpty(mCarDetail.getPic())) {
                        Bitmap thumb = Utils
                                .getBitmapFromUrl(mCarDetail.getPic());
                        byte[] data = Utils.bmpToByteArray(thumb, false, false);
                        // Thumbnail bytes are kept small. An encoding under 30,720 bytes (1024 *
                        // 30) is used as is. A larger one, say 45,000 bytes, is replaced by a
                        // 100x100 scaled copy that is encoded again.
                        if (data.length < 1024 * 30) {
                            msg.thumbData = data;
                            thumb.recycle();

                        } else {
                            msg.thumbData = Utils
                                    .bmpToByteArray(Bitmap.createScaledBitmap(
                                            thumb, 100, 100, true), true, false);
                        }

                    } else {
                        // Without a picture URL, the launcher icon resource becomes the thumbnail,
                        // and the same size rule applies.
                        Bitmap thumb = BitmapFactory.decodeResource(
                                context.getResources(),
                                com.example.library.R.drawable.ic_launcher);
                        byte[] data = Utils.bmpToByteArray(thumb, false, false);
                        if (data.length < 1024 * 30) {
                            msg.thumbData = data;
                            thumb.recycle();

                        } else {
                            msg.thumbData = Utils
                                    .bmpToByteArray(Bitmap.createScaledBitmap(
                                            thumb, 100, 100, true), true, false);
                        }
                    }
                } catch (Exception e) {
                    // Any failure while fetching or encoding the thumbnail leaves thumbData null;
                    // the message is still built and sent without a picture.
                    e.printStackTrace();
                }
                Log.e(TAG, "==微信消息的thumbData:" + (msg.thumbData == null ? 0 : msg.thumbData.length));

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.message = msg;

                // buildTransaction stores the id in CarApplication as well as returning it.
                req.transaction = buildTransaction("webpage");
                req.scene = scene;
                // sendReq's boolean result only reaches the log; no toast or retry follows a
                // false.
                Log.e(TAG, "==api.sendreq是否成功:" + api.sendReq(req));
            }
        }).start();

    }

    /**
     * 分享到QQ
     * 
     * @param mCarDetail
     */
    public static void share(ShareParams mCarDetail) {

        // QQ share for stock cars. The title is the car name, the link is fenxiangurl, and the
        // summary joins price (万元), mileage (万公里) and registration date. For example, price 12.5
        // and mileage 3.2 give "售价:12.5万元/3.2万公里/上牌日期:" followed by the date text.
        Bundle params = new Bundle();
        if (shareType != 5) {
            params.putString("title", mCarDetail.getName());
            params.putString("targetUrl", mCarDetail.getFenxiangurl());
            params.putString("summary","售价:"+ mCarDetail.getPrice_biaopai()
            		+"万元/"+mCarDetail.getLicheng()+"万公里"+"/上牌日期:"+mCarDetail.getShangpai_rq());

        }

        params.putString("imageUrl", mCarDetail.getPic());
        params.putString("appName", "示例应用");
        params.putInt("req_type", shareType);
        params.putInt("cflag", mExtarFlag);

        
        if ((mExtarFlag & 1) != 0) {
            Toast.makeText(context1,
                    "在好友选择列表会自动打开分享到qzone的弹窗~~~", Toast.LENGTH_SHORT)
                    .show();
        } else if ((mExtarFlag & 2) != 0) {
            Toast.makeText(context1,
                    "在好友选择列表隐藏了qzone分享选项~~~", Toast.LENGTH_SHORT).show();
        }
        // Sent through doShareToQQ, which uses SaleDetail's Tencent instance.
        doShareToQQ(params);

    }

    /**
     * Stock-car WeChat share. It differs from shareToWX1 in reading fenxiangurl, name and the
     * composed price/mileage/date text, and in driving the caller's loading indicator. Every exit
     * after showLoading dismisses it: both early returns do, and the worker thread does after
     * sendReq.
     */
    public static void shareToWX(final int scene, final Context context,
            final ShareParams mCarDetail, final BaseActivity baseActivity) {
        if (mCarDetail == null || TextUtils.isEmpty(mCarDetail.getFenxiangurl())) {
            return;
        }
        // showLoading comes after the null and empty-link check, so that first return has no
        // indicator to dismiss.
        baseActivity.showLoading();
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context,
                    "YOUR_WX_APP_ID", true);
        }
        // 将该app注册到微信
        if (!api.registerApp("YOUR_WX_APP_ID")) {
            Utils.toastError(context, "app注册到微信失败");
            baseActivity.dismissLoading();
            return;
        }
        if (!api.isWXAppInstalled()) {
            Utils.toastError(context, "您未安装微信客户端!");
            baseActivity.dismissLoading();
            return;
        }

        new Thread(new Runnable() {

            @Override
            public void run() {

                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = mCarDetail.getFenxiangurl();
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = mCarDetail.getName();
                // The description uses the same price/mileage/date pattern as the QQ summary in
                // share.
                msg.description ="售价:"+mCarDetail.getPrice_biaopai()+"万元/"+mCarDetail.getLicheng()+"万公里"
                    	+"/上牌日期:"+mCarDetail.getShangpai_rq();
                try {
                    if (!TextUtils.isEmpty(mCarDetail.getPic())) {
                        Bitmap thumb = Utils.getBitmapFromUrl(mCarDetail.getPic());
                        byte[] data = Utils.bmpToByteArray(thumb, false, false);
                        if (data.length < 1024 * 30) {
                            msg.thumbData = data;
                            thumb.recycle();

                        } else {
                            msg.thumbData = Utils
                                    .bmpToByteArray(Bitmap.createScaledBitmap(
                                            thumb, 100, 100, true), true, false);
                        }

                    } else {
                        Bitmap thumb = BitmapFactory.decodeResource(
                                context.getResources(),
                                com.example.library.R.drawable.ic_launcher);
                        byte[] data = Utils.bmpToByteArray(thumb, false, false);
                        if (data.length < 1024 * 30) {
                            msg.thumbData = data;
                            thumb.recycle();

                        } else {
                            msg.thumbData = Utils
                                    .bmpToByteArray(Bitmap.createScaledBitmap(
                                            thumb, 100, 100, true), true, false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.e(TAG, "==微信消息的thumbData:" + (msg.thumbData == null ? 0 : msg.thumbData.length));

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.message = msg;

                req.transaction = buildTransaction("webpage");
                req.scene = scene;
                Log.e(TAG, "==api.sendreq是否成功:" + api.sendReq(req));
                // The indicator is dismissed only after sendReq returns, so it stays up through
                // the thumbnail download.
                baseActivity.dismissLoading();
            }
        }).start();

    }

    /**
     * Makes a transaction id by appending the current millisecond clock to type. For example,
     * "webpage" at 1234567 ms gives "webpage1234567", and a null type gives just the digits. The
     * id is saved in CarApplication before being returned, so the value kept there belongs to the
     * latest WeChat request.
     */
    protected static final String buildTransaction(final String type) {
        String trans = null;
        if (type == null)
            trans = String.valueOf(System.currentTimeMillis());
        else
            trans = type + System.currentTimeMillis();
        CarApplication.getInstance().setTransaction(trans);
        return trans;
    }

    /**
     * 取消预订
     * 
     * @param context
     */
    static void cancelyuding(final Context context, final String kid) {

        // Posts the key to cancel a reservation, toasts the server's msg, then sends what 1 to
        // handler. That handler is the one stored by the eight-argument showOnBaseDialog, the only
        // caller of this method.
        RequestParams params = new RequestParams();
        params.addBodyParameter("access_token", CarApplication.getInstance()
                .getAccessToken());
        params.addBodyParameter("kid", kid);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpMethod.POST,
                "https://www.carshare.example/Business/quxiaoyuding", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            Log.e("TAG", "== result:" + responseInfo.result);
                            JSONObject json = new JSONObject(responseInfo.result);

                            Utils.toastError(context, json.optString("msg"));
                            // The what 1 message is sent whatever msg says, so the receiver cannot
                            // tell success from failure by this signal.
                            handler.sendEmptyMessage(1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.e("TAG", "== error:" + msg);
                    }
                });
    }

    /**
     * 收藏车辆
     * 
     * @param context
     * @param kid
     */
    static void sendRequest(final Context context, final String kid) {

        // Adds the car to favourites, sending the access token, CarApplication's sid and the key.
        // The reply's info field is toasted without any status check, so success and failure
        // messages are shown the same way.
        RequestParams params = new RequestParams();
        params.addBodyParameter("access_token", CarApplication.getInstance()
                .getAccessToken());
        params.addBodyParameter("sid", String.valueOf(CarApplication
                .getInstance().getSid()));
        params.addBodyParameter("kid", kid);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpMethod.POST,
                "https://www.carshare.example/Business/shoucang_add_sj", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            Log.e("TAG", "== result:" + responseInfo.result);
                            JSONObject json = new JSONObject(responseInfo.result);

                            Utils.toastError(context, json.optString("info"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.e("TAG", "== error:" + msg);
                    }
                });
    }

    /**
     * 回收车辆
     * 
     * @param context
     * @param kid
     */
    private static void HuiShou(final Context context, final String kid) {

        // Posts the key to the recycle action and toasts msg; the caller has already dismissed its
        // dialog by the time this reply arrives.
        RequestParams params = new RequestParams();
        params.addBodyParameter("access_token", CarApplication.getInstance()
                .getAccessToken());
        params.addBodyParameter("kid", kid);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpMethod.POST,
                "https://www.carshare.example/Business/huishou", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            Log.e("TAG", "== result:" + responseInfo.result);
                            JSONObject json = new JSONObject(responseInfo.result);

                            Utils.toastError(context, json.optString("msg"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.e("TAG", "== error:" + msg);
                    }
                });
    }

    /**
     * 取消特卖
     * 
     * @param context
     */
    static void cancelTeMai(final Context context, final String kid) {

        // Posts the key to cancel the special sale and toasts msg. The screen held in
        // SaleDetail.activity is then finished whatever msg says.
        RequestParams params = new RequestParams();
        params.addBodyParameter("access_token", CarApplication.getInstance()
                .getAccessToken());
        params.addBodyParameter("kid", kid);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpMethod.POST,
                "https://www.carshare.example/Business/quxiaotemai", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            Log.e("TAG", "== result:" + responseInfo.result);
                            JSONObject json = new JSONObject(responseInfo.result);

                            Utils.toastError(context, json.optString("msg"));
                            SaleDetail.activity.finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.e("TAG", "== error:" + msg);
                    }
                });
    }

    /**
     * 删除车辆
     * 
     * @param context
     */
    static void delRequest(final Context context, final String keyid) {

        // Reached only from a PromptDialog's sure callback. The reply is toasted and
        // SaleDetail.activity is finished, as in cancelTeMai.
        RequestParams params = new RequestParams();
        params.addBodyParameter("access_token", CarApplication.getInstance()
                .getAccessToken());
        params.addBodyParameter("kid", keyid);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpMethod.POST,
                "https://www.carshare.example/Person/del_car", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            Log.e("TAG", "== result:" + responseInfo.result);
                            JSONObject json = new JSONObject(responseInfo.result);

                          Utils.toastError(context, json.optString("0"));
                            SaleDetail.activity.finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.e("TAG", "== error:" + msg);
                    }
                });
    }

    /**
     * Callback shared by all three QQ share paths. Its toasts use context1, so they appear on
     * whichever context the latest dialog stored. onCancel would stay silent only when shareType
     * is 5.
     */
    static IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {

            if (shareType != 5) {
                Toast.makeText(context1, "取消",
                        Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onComplete(Object response) {
            Toast.makeText(context1,
                    "完成:" + response.toString(), Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onError(UiError e) {
            Toast.makeText(context1,
                    "错误:" + e.errorMessage, Toast.LENGTH_SHORT).show();

        }
    };

    /**
     * Posts to the main looper so shareToQQ runs on the UI thread whatever thread share() was
     * called from. If SaleDetail has no Tencent instance the share is skipped silently, and
     * context1 must be an Activity for the cast.
     */
    private static void doShareToQQ(final Bundle params) {
        // 在主线程执行QQ分享
        ThreadManager.getMainHandler().post(new Runnable() {

            @Override
            public void run() {
                if (SaleDetail.mTencent != null) {
                    SaleDetail.mTencent.shareToQQ((Activity) context1, params,
                            qqShareListener);
                }
            }
        });
    }

    /**
     * Same as doShareToQQ but uses UnionVehicle's Tencent instance; it is reached from share1 for
     * alliance cars.
     */
    private static void doShareToQQ1(final Bundle params) {
        // 在主线程执行QQ分享
        ThreadManager.getMainHandler().post(new Runnable() {

            @Override
            public void run() {
                if (UnionVehicle.mTencent != null) {
                    UnionVehicle.mTencent.shareToQQ((Activity) context1, params,
                            qqShareListener);
                }
            }
        });
    }

    /**
     * Same as doShareToQQ but uses VehicleInformation's Tencent instance; it is reached from
     * share2 for list cars.
     */
    private static void doShareToQQ2(final Bundle params) {
        // 在主线程执行QQ分享
        ThreadManager.getMainHandler().post(new Runnable() {

            @Override
            public void run() {
                if (VehicleInformation.mTencent != null) {
                    VehicleInformation.mTencent.shareToQQ((Activity) context1, params,
                            qqShareListener);
                }
            }
        });
    }

    /**
     * 短信分享
     * 
     * @param mCarDetail
     */
    private static void sendSMS(final ShareParams mCarDetail) {

        // The SMS body is just the share link. The smsto: uri carries no number, so the recipient
        // is picked in the messaging app. The intent starts for result with code 1002 through
        // context1, which must be an Activity.
        String smsBody = mCarDetail.getFenxiangurl();
        Uri smsToUri = Uri.parse("smsto:");
        Intent sendIntent = new Intent(Intent.ACTION_VIEW, smsToUri);
        sendIntent.putExtra("sms_body", smsBody);
        sendIntent.setType("vnd.android-dir/mms-sms");
        ((Activity) context1)
                .startActivityForResult(sendIntent, 1002);
    }

    /**
     * Permission string from whichever permission request answered last, since getQuanXian and
     * getChuKuQuanXian both write it through doSuccess. The dialogs search it for tokens with
     * contains.
     */
    static String quanxian;

    /**
     * Share payload parsed from a reply's data object. The list-car paths (share1, share2,
     * shareToWX1) read title, url and content, while the stock-car paths (share, shareToWX,
     * sendSMS) read name, fenxiangurl, price_biaopai, licheng and shangpai_rq; every share method
     * reads pic.
     */
    static class ShareParams implements Serializable {
        private static final long serialVersionUID = 4071986905992678732L;

        private String licheng;
        private String shangpai_rq;
        private String price_biaopai;
        private String name;
        /**
         * content, title and url are public and read directly by the list-car share methods; the
         * other fields are read through getters.
         */
        public String content;
        private String kid;
        private String pic;
        private String fenxiangurl;
        public String title;
        public String url;
        private String des_chekuang;

        
        public String getPrice_biaopai() {
			return price_biaopai;
		}

		public void setPrice_biaopai(String price_biaopai) {
			this.price_biaopai = price_biaopai;
		}

		public String getLicheng() {
			return licheng;
		}

		public void setLicheng(String licheng) {
			this.licheng = licheng;
		}

		public String getShangpai_rq() {
			return shangpai_rq;
		}

		public void setShangpai_rq(String shangpai_rq) {
			this.shangpai_rq = shangpai_rq;
		}

		public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getKid() {
            return kid;
        }

        public void setKid(String kid) {
            this.kid = kid;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getFenxiangurl() {
            return fenxiangurl;
        }

        public void setFenxiangurl(String fenxiangurl) {
            this.fenxiangurl = fenxiangurl;
        }

        public String getDes_chekuang() {
            return des_chekuang;
        }

        public void setDes_chekuang(String des_chekuang) {
            this.des_chekuang = des_chekuang;
        }
    }

    /**
     * 获取权限
     */
    private static void getQuanXian() {
        // Sends the static mendianid and kid, so callers must set both first; the reply's data
        // reaches quanxian through doSuccess. A failed request leaves quanxian unchanged, and a
        // malformed body only prints a stack trace.
        RequestParams params = new RequestParams();
        params.addBodyParameter("access_token", CarApplication.getInstance()
                .getAccessToken());
        params.addBodyParameter("mendianid", mendianid);
        params.addBodyParameter("kid", kid);
        Log.e("SHARE", "==kid=" + kid);
        new HttpUtils().send(HttpMethod.POST,
                "https://www.carshare.example/user/get_quanxian_button", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("SHARE", "==" + responseInfo.result);
                        try {
                            doSuccess(new JSONObject(
                                    responseInfo.result));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }
                });
    }

    /**
     * Outbound variant that sends only kid. It writes quanxian the same way, so whichever of the
     * two permission requests answers last decides the checks.
     */
    private static void getChuKuQuanXian() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("access_token", CarApplication.getInstance()
                .getAccessToken());
        params.addBodyParameter("kid", kid);
        new HttpUtils().send(HttpMethod.POST,
                "https://www.carshare.example/user/get_chuku_button", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            doSuccess(new JSONObject(
                                    responseInfo.result));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }
                });
    }

    /**
     * optString returns an empty string when data is absent. A reply such as {"sta":0} therefore
     * sets quanxian to "", and every guarded action in every dialog toasts its refusal.
     */
    private static void doSuccess(JSONObject result) {
        try {
            quanxian = result.optString("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 获取车行信息
     */
    private static void getInfo() {
        // Fetches the current user's profile using the uid from CarApplication; failures are only
        // logged, together with the exception code.
        RequestParams params = new RequestParams();
        params.addBodyParameter("access_token", CarApplication.getInstance()
                .getAccessToken());
        params.addBodyParameter("uid", String.valueOf(CarApplication.getInstance().getUid()));
        new HttpUtils().send(HttpMethod.POST,
                "https://www.carshare.example/Person/mymsg", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            doSuccess1(new JSONObject(
                                    responseInfo.result));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.e("SHARE", "==error:"+msg+"; error code="+error.getExceptionCode());

                    }
                });
    }

    /**
     * Stores the parsed info object as mMerchant; if parsing throws, the earlier value stays.
     */
    private static void doSuccess1(JSONObject result) {
        try {
            mMerchant = (Merchant) JsonPraise.opt001ObjData(result.toString(), Merchant.class, "info");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //联盟车源的分享
    public static void showOnLianMengCarListDialog(final Context context,
            final String pinpai, final String jiage, final String cheling,
            final String uid) {

        // Same layout as showOnCarListDialog but for alliance cars; the share buttons send brand,
        // price, age and uid to getlmsharedata.
        View view = LayoutInflater.from(context).inflate(
                R.layout.dilaog_carlist, null);
        final Dialog dialog = new Dialog(context, R.style.common_dialog);
        dialog.setContentView(view);
        dialog.show();

        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                switch (v.getId()) {
                case R.id.cancel:
                    dialog.dismiss();
                    break;
                case R.id.qq:// QQ
                    getlmsharedata(context, pinpai, jiage, cheling, uid, "qq");
                    dialog.dismiss();
                    break;
                case R.id.chatwet:// 微信好友
                    getlmsharedata(context, pinpai, jiage, cheling, uid, "chatwet");
                    dialog.dismiss();
                    break;
                case R.id.friends:// 微信朋友圈
                    getlmsharedata(context, pinpai, jiage, cheling, uid, "friends");
                    dialog.dismiss();
                    break;
                case R.id.weibo:
                    dialog.dismiss();
                    break;
                default:
                    break;
                }
            }
        };
        // Set for the QQ callbacks and share1, which read context1 after this dialog closes.
        context1 = context;
        view.findViewById(R.id.cancel).setOnClickListener(listener);
        view.findViewById(R.id.chatwet).setOnClickListener(listener);
        view.findViewById(R.id.friends).setOnClickListener(listener);
        view.findViewById(R.id.qq).setOnClickListener(listener);
        view.findViewById(R.id.weibo).setOnClickListener(listener);

        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;

        window.setAttributes(params);
    }

    public static void getlmsharedata(final Context context,
            String pinpai, String jiage, String cheling, String uid,
            final String platformName) {

        // Like getsharedata, but sends uid in place of the store, displacement, key and VIN
        // fields. The reply gets no status check; WeChat goes through shareToWX1, and QQ through
        // share1 and so UnionVehicle's Tencent instance.
        RequestParams params = new RequestParams();
        params.addBodyParameter("access_token", CarApplication.getInstance()
                .getAccessToken());
        params.addBodyParameter("name", pinpai);
        params.addBodyParameter("price", jiage);
        params.addBodyParameter("age", cheling);
        params.addBodyParameter("uid", uid);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpMethod.POST,
                "https://www.carshare.example/user/get_lmfenxiang_url", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            Log.e("TAG", "== result:" + responseInfo.result);
                            JSONObject json = new JSONObject(responseInfo.result);
                            ShareParams mSp = (ShareParams) JsonPraise.opt001ObjData(
                                    json.toString(), ShareParams.class,
                                    "data");

                            if (platformName.equals("chatwet")) {
                                shareToWX1(0, context, mSp);
                            }
                            if (platformName.equals("friends")) {
                                shareToWX1(1, context, mSp);

                            }
                            if (platformName.equals("qq")) {
                                share1(mSp);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.e("TAG", "== error:" + msg);
                    }
                });
    }
    
}
