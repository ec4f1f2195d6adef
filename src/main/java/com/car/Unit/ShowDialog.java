/*
 * Builds the app's modal dialogs from layout resources and reports the user's choice through a
 * DialogCallBack. Most methods follow one order: inflate a layout, wrap it in a Dialog with the
 * common_dialog style, show it, wire listeners, then resize the window to full width and center it
 * or pin it to the bottom. One static callback, registered through setOnSettingListener, is shared
 * by every dialog except showModifySuccess, which takes its own, and showToast, which reports
 * nothing. Each report passes a text plus an int code that the receiver uses to tell the source
 * apart.
 */
package com.car.Unit;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.car.Interface.DialogCallBack;
import com.car.carexcellent.R;

/**
 * 封装弹框，供各个页面调用
 */
public class ShowDialog {
   /**
    * Shared by all instances and static methods, so the last listener registered receives the
    * results of every dialog shown afterwards; while it is null the dialogs still open but report
    * nothing.
    */
   private static DialogCallBack dialogCallBack = null;
   
   /**
    * 车辆在库检示框
    */
   public static void onbaseshow(final Context context,int ID){
       
       View view = (View) LayoutInflater.from(context).inflate(R.layout.dialog_onbase, null);
       final Dialog dialog = new Dialog(context, R.style.common_dialog);
       dialog.setContentView(view);
       dialog.show();
       RadioGroup rg=(RadioGroup) view.findViewById(R.id.rg);
       RadioButton rb1=(RadioButton) view.findViewById(R.id.radioButton1);
       RadioButton rb2=(RadioButton) view.findViewById(R.id.radioButton2);
       RadioButton rb3=(RadioButton) view.findViewById(R.id.radioButton3);
       // ID 0, 1 and 2 preselect the first, second and third option; any other value leaves the
       // group unchecked. These checks run before the listener is attached, so the preselection
       // does not fire a report.
       if (ID==0) {
    	   rb1.setChecked(true);
	    }
       if (ID==1) {
    	   rb2.setChecked(true);
	    }
       if (ID==2) {
    	   rb3.setChecked(true);
	    }
       rg.setOnCheckedChangeListener(new OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Stays null if the checked id matches none of the three buttons, and null is then
			// passed on as the label.
			String ss=null;
				switch (checkedId) {
				case R.id.radioButton1:
					ss="在库-车辆信息";
					break;
				case R.id.radioButton2:
					ss="在库-收购信息";
					break;
				case R.id.radioButton3:
					ss="在库-预订信息";
					break;
				default:
					break;
				}
				if (dialogCallBack != null) {
					// Every pick in this dialog reports with code 1, so the label text alone tells
					// the receiver which option was chosen.
					dialogCallBack.onSetting(ss, 1);
				}
				// Picking an option both reports it and closes the dialog, so no separate confirm
				// button is needed.
				dialog.dismiss();
		} 
	});
       // The window is adjusted after show(), and the attributes are written back with
       // setAttributes so the full width and centering take effect; the 55-pixel side padding on
       // the decor view keeps the dialog from touching the screen edges.
       Window window = dialog.getWindow();
       window.getDecorView().setPadding(55,0, 55, 0);
       WindowManager.LayoutParams localLayoutParams = window.getAttributes();
       localLayoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
       localLayoutParams.gravity = Gravity.CENTER;
       window.setAttributes(localLayoutParams);

   }
   
   
   
   
   
   /**
    *日期设置弹框
    */
   public void showDateDialog(Context con, final int code){
       // This inflater is only handed to GetView.getDateView to build the picker that fills the ll
       // container.
       LayoutInflater ll = (LayoutInflater) con
               .getSystemService(con.LAYOUT_INFLATER_SERVICE);
       View view = (View) LayoutInflater.from(con).inflate(R.layout.dialog_time, null);
       final Dialog dialog = new Dialog(con, R.style.common_dialog);
       dialog.setContentView(view);
       LinearLayout xx = (LinearLayout) view.findViewById(R.id.ll);
       xx.addView(GetView.getDateView(con,ll));
       dialog.show();
       Button ok=(Button) view.findViewById(R.id.ok);
       Button cancel=(Button) view.findViewById(R.id.cancel);
       OnClickListener onClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ok:
				if (dialogCallBack != null) {
					// Reports whatever GetView.getExtrs() holds when OK is tapped, tagged with the
					// caller's code, so one callback can serve several date fields.
					dialogCallBack.onSetting(GetView.getExtrs(), code);
				}
				dialog.dismiss();
				break;
			case R.id.cancel:
				dialog.dismiss();
				break;
			default:
				break;
			};
		}
	};
	       
	   ok.setOnClickListener(onClickListener);
	   cancel.setOnClickListener(onClickListener);
	      
       Window window = dialog.getWindow();
       // Zero padding plus BOTTOM gravity makes this dialog a full-width sheet along the bottom of
       // the screen, unlike the centered selection dialogs.
       window.getDecorView().setPadding(0,0, 0, 0);
       WindowManager.LayoutParams localLayoutParams = window.getAttributes();
       localLayoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
       localLayoutParams.gravity = Gravity.BOTTOM;
       window.setAttributes(localLayoutParams);
   }
   
   /**
    *日期设置弹框--无日期
    */
   public void showDateNotWithDatDialog(Context con, final int code ){
       LayoutInflater ll = (LayoutInflater) con
               .getSystemService(con.LAYOUT_INFLATER_SERVICE);
       View view = (View) LayoutInflater.from(con).inflate(R.layout.dialog_time, null);
       final Dialog dialog = new Dialog(con, R.style.common_dialog);
       dialog.setContentView(view);
       LinearLayout xx = (LinearLayout) view.findViewById(R.id.ll);
       // Same flow as showDateDialog, but the picker and the value reported on OK come from
       // GetViewNotDay instead of GetView.
       xx.addView(GetViewNotDay.getDateView(con,ll));
       dialog.show();
       Button ok=(Button) view.findViewById(R.id.ok);
       Button cancel=(Button) view.findViewById(R.id.cancel);
       OnClickListener onClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ok:
				if (dialogCallBack != null) {
					dialogCallBack.onSetting(GetViewNotDay.getExtrs(), code);
				}
				dialog.dismiss();
				break;
			case R.id.cancel:
				dialog.dismiss();
				break;
			default:
				break;
			};
		}
	};
	       
	   ok.setOnClickListener(onClickListener);
	   cancel.setOnClickListener(onClickListener);
	      
       Window window = dialog.getWindow();
       window.getDecorView().setPadding(0,0, 0, 0);
       WindowManager.LayoutParams localLayoutParams = window.getAttributes();
       localLayoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
       localLayoutParams.gravity = Gravity.BOTTOM;
       window.setAttributes(localLayoutParams);
   }
   
   
   
   
   
   /**
    * 已出库检示框
    */
   public static void outgoingshow(final Context context,int ID){
       
       View view = (View) LayoutInflater.from(context).inflate(R.layout.dialog_outgoing, null);
       final Dialog dialog = new Dialog(context, R.style.common_dialog);
       dialog.setContentView(view);
       dialog.show();
       RadioGroup rg=(RadioGroup) view.findViewById(R.id.rg);
       RadioButton rb1=(RadioButton) view.findViewById(R.id.radioButton1);
       RadioButton rb2=(RadioButton) view.findViewById(R.id.radioButton2);
       RadioButton rb3=(RadioButton) view.findViewById(R.id.radioButton3);
       // Same preselection rule as onbaseshow: 0, 1 or 2 check one option, any other ID checks
       // none.
       if (ID==0) {
    	   rb1.setChecked(true);
	    }
       if (ID==1) {
    	   rb2.setChecked(true);
	    }
       if (ID==2) {
    	   rb3.setChecked(true);
	    }
       rg.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				String ss=null;
					switch (checkedId) {
					case R.id.radioButton1:
						ss="已出库-车辆信息";
						break;
					case R.id.radioButton2:
						ss="已出库-收购信息";
						break;
					case R.id.radioButton3:
						ss="已出库-我的销售";
						break;
					default:
						break;
					}
					if (dialogCallBack != null) {
						// Reports with code 1 like onbaseshow; the labels differ only in their
						// prefix and third option.
						dialogCallBack.onSetting(ss, 1);
					}
					dialog.dismiss();
			} 
		});
       Window window = dialog.getWindow();
       window.getDecorView().setPadding(55,0, 55, 0);
       WindowManager.LayoutParams localLayoutParams = window.getAttributes();
       localLayoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
       localLayoutParams.gravity = Gravity.CENTER;
       window.setAttributes(localLayoutParams);

   }
   
   
   
   
   
   /**
    *图片选中版
    */
   public static void showImageDialog(Context context  ){
       
       View view = (View) LayoutInflater.from(context).inflate(R.layout.dialog_imageselect, null);
       final Dialog dialog = new Dialog(context, R.style.common_dialog);
       dialog.setContentView(view);
       dialog.show();
       LinearLayout album=(LinearLayout) view.findViewById(R.id.album);
       LinearLayout camera=(LinearLayout) view.findViewById(R.id.camera);
       LinearLayout cancel=(LinearLayout) view.findViewById(R.id.cancel);
       
       OnClickListener li=new OnClickListener() {

   		@Override
   		public void onClick(View v) {
   			if (dialogCallBack != null) {
   				switch (v.getId()) {
				case R.id.album:
					// Album and camera both report with code 1, so the receiver tells them apart
					// by the text.
					dialogCallBack.onSetting("相册", 1);
					dialog.dismiss();
					break;
				case R.id.camera:
					dialogCallBack.onSetting("拍照", 1);
					dialog.dismiss();
					break;
				case R.id.cancel:
					dialog.dismiss();
					break;
				default:
					break;
				}
   			}
   		} 
   	};
   	album.setOnClickListener(li);
   	camera.setOnClickListener(li);
   	cancel.setOnClickListener(li);
   	
   	Window window = dialog.getWindow();
    window.getDecorView().setPadding(0,0, 0, 0);
    // Adds the mypopwindow_anim_style animation to the bottom sheet so it animates in and out.
    window.setWindowAnimations(R.style.mypopwindow_anim_style);
    WindowManager.LayoutParams localLayoutParams = window.getAttributes();
    localLayoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
    localLayoutParams.gravity = Gravity.BOTTOM;
    window.setAttributes(localLayoutParams);
       
   }
   
   
   
   /**
    *退出选中版
    */
   public static void showExitDialog(Context context  ){
       
       View view = (View) LayoutInflater.from(context).inflate(R.layout.dialog_exit, null);
       final Dialog dialog = new Dialog(context, R.style.common_dialog);
       dialog.setContentView(view);
       dialog.show();
       LinearLayout exit=(LinearLayout) view.findViewById(R.id.exit);
       LinearLayout cancel=(LinearLayout) view.findViewById(R.id.cancel);
       
       OnClickListener li=new OnClickListener() {

    		@Override
    		public void onClick(View v) {
    			if (dialogCallBack != null) {
    				switch (v.getId()) {
    				case R.id.exit:
    					if (dialogCallBack != null) {
    	    				// Code 999 separates the exit confirmation from the other reports,
    	    				// which use 1 or a caller-supplied code.
    	    				dialogCallBack.onSetting("exit", 999);
    	    			}
    					dialog.dismiss();
    					break;
    				case R.id.cancel:
    					dialog.dismiss();
    					break;
    				default:
    					break;
    				}
    			}
    		} 
    	};
    	exit.setOnClickListener(li);
    	cancel.setOnClickListener(li);
    	
    	Window window = dialog.getWindow();
        window.getDecorView().setPadding(0,0, 0, 0);
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams localLayoutParams = window.getAttributes();
        localLayoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
        localLayoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(localLayoutParams);
  
   }
   
   
   
   /**
    * 取消收购
    */
   public static void showcancelcollect(Context context, final int code,String msg,Boolean isMerchant) {
	    
       View view = (View) LayoutInflater.from(context).inflate(R.layout.dialog_cancel_collect , null);
       final Dialog dialog = new Dialog(context, R.style.common_dialog);
       dialog.setContentView(view);
       dialog.show();
       TextView msg_tw =(TextView) view.findViewById(R.id.msg);
       Button btn_cancel = (Button)view.findViewById(R.id.cancel);
       Button btn_ok= (Button)view.findViewById(R.id.ok);
       // Only a true isMerchant recolors the confirm button and message; otherwise the layout's
       // own colors stay.
       if (isMerchant) {
		btn_ok.setTextColor(Color.parseColor("#0077c9"));
    	msg_tw.setTextColor(Color.parseColor("#0077c9"));  
	   }
       msg_tw.setText(msg);
       
       OnClickListener onclick = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Every click closes the dialog after the switch, but only OK reports "确定" with the
			// caller's code; cancel closes silently.
			switch (v.getId()) {
			case R.id.ok:
    				if (dialogCallBack != null) {
    					dialogCallBack.onSetting("确定", code);
    				}
				break;
			default:
				break;
			}
			dialog.dismiss();
		};
	};
        
       btn_cancel.setOnClickListener(onclick);
       btn_ok.setOnClickListener(onclick);
       
       Window window = dialog.getWindow();
       window.getDecorView().setPadding(55,0, 55, 0);
       WindowManager.LayoutParams localLayoutParams = window.getAttributes();
       localLayoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
       localLayoutParams.gravity = Gravity.CENTER;
       window.setAttributes(localLayoutParams);
  }
   
   
   
   /**
    * 修改成功 链接页面
    */
   public static void showModifySuccess(Context context, final int code,String msg,final DialogCallBack callback) {
       View view = (View) LayoutInflater.from(context).inflate(R.layout.dialog_modify_success , null);
       final Dialog dialog = new Dialog(context, R.style.common_dialog);
       dialog.setContentView(view);
       dialog.show();
       TextView tw = (TextView) view.findViewById(R.id.message);
       tw.setText(msg);
       Button btn_cancel = (Button)view.findViewById(R.id.cancel);
       OnClickListener onclick = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.cancel:
				// The layout's single cancel button serves as the confirm action: tapping it sends
				// "确定" with the caller's code before the dialog closes.
				callback.onSetting("确定", code);
				break;
			default:
				break;
			}
			dialog.dismiss();
		};
	};
        
       btn_cancel.setOnClickListener(onclick);
       
       Window window = dialog.getWindow();
       window.getDecorView().setPadding(55,0, 55, 0);
       WindowManager.LayoutParams localLayoutParams = window.getAttributes();
       localLayoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
       localLayoutParams.gravity = Gravity.CENTER;
       window.setAttributes(localLayoutParams);
  }
   
   
   /**
    * 修改成功 界面
    */
   public static void showToast(Context context, String msg) {
       // Reuses the modify-success layout as a plain message box: it recolors the text and button
       // and only closes on tap, reporting nothing.
       View view = (View) LayoutInflater.from(context).inflate(R.layout.dialog_modify_success , null);
       final Dialog dialog = new Dialog(context, R.style.common_dialog);
       dialog.setContentView(view);
       dialog.show();
       TextView tw = (TextView) view.findViewById(R.id.message);
       tw.setTextColor(Color.parseColor("#666666"));
       tw.setText(msg);
       Button btn_cancel = (Button)view.findViewById(R.id.cancel);
       btn_cancel.setTextColor(Color.parseColor("#0070FF"));
       OnClickListener onclick = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.cancel:
				dialog.dismiss();
				break;
			default:
				break;
			}
		};
	};
       btn_cancel.setOnClickListener(onclick);
       
       Window window = dialog.getWindow();
       window.getDecorView().setPadding(55,0, 55, 0);
       WindowManager.LayoutParams localLayoutParams = window.getAttributes();
       localLayoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
       localLayoutParams.gravity = Gravity.CENTER;
       window.setAttributes(localLayoutParams);
  }
   
   
   
   /**
    * An instance method that writes the static field, so any ShowDialog instance replaces the
    * listener for all dialogs, including those shown through the static methods.
    */
   public void setOnSettingListener(DialogCallBack dialogCallBack) {
       ShowDialog.dialogCallBack = dialogCallBack;
   }
   
}
