/*
 * Shows a full-width selection dialog with one to three caller-defined action buttons and a fixed
 * cancel button. showSelectDialog checks that the counts match, then inflates the layout once and
 * reuses it. It sets each slot's text, listener and visibility for the requested count, sizes the
 * view and applies window placement through setShowPosition. It shows the dialog only while the
 * owning activity is alive.
 */
package com.car.carexcellent.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.car.carexcellent.R;
import com.car.carexcellent.util.Utils;

/**
 * <p/>
 * Description:选择弹框
 */
public class SelectorDialog extends Dialog {
    /**
     * The owning Activity, used to inflate the layout, convert the view height, read the display
     * height and check isFinishing before showing.
     */
    private Activity mContext = null;
    /**
     * Inflated on the first call and reused afterwards, so every call must set visibility again
     * for slots 2 and 3; otherwise the previous call's state would remain.
     */
    private View mSelectorView;

    public SelectorDialog(Activity context) {
        super(context, R.style.transparentFrameWindowStyle3);
        this.mContext = context;

    }

    /**
     * texts and listeners must each have exactly btnNum entries, and btnNum must be at least 1;
     * otherwise the method returns silently without showing anything. For example, btnNum 2 with
     * two texts and two listeners shows slots 1 and 2 and hides slot 3.
     */
    public void showSelectDialog(int btnNum, String[] texts, View.OnClickListener[] listeners) {
        if (btnNum < 1 || btnNum != texts.length || btnNum != listeners.length) {
            return;
        }
        // Inflated with a null parent, so the layout params are set explicitly further down.
        if (mSelectorView == null) {
            mSelectorView = LayoutInflater.from(mContext).inflate(
                    R.layout.dialog_selector, null);
        }
        Button btn_dialog_select1 = (Button) mSelectorView.findViewById(R.id.btn_dialog_select1);
        Button btn_dialog_select2 = (Button) mSelectorView.findViewById(R.id.btn_dialog_select2);
        Button btn_dialog_select3 = (Button) mSelectorView.findViewById(R.id.btn_dialog_select3);
        TextView tv_select_line3 = (TextView) mSelectorView.findViewById(R.id.tv_select_line3);
        TextView tv_select_line2 = (TextView) mSelectorView.findViewById(R.id.tv_select_line2);
        Button btn_select_cancel = (Button) mSelectorView.findViewById(R.id.btn_select_cancel);
        // The cancel button only dismisses and takes no caller listener; it is rebound on every
        // call.
        btn_select_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        //显示
        btn_dialog_select1.setText(texts[0]);
        // Slot 1 is always shown, because the method has already returned for every count below 1.
        btn_dialog_select1.setOnClickListener(listeners[0]);
        // Slot 2 and its divider are made visible again here because an earlier one-button call
        // may have hidden them.
        btn_dialog_select2.setVisibility(View.VISIBLE);
        tv_select_line2.setVisibility(View.VISIBLE);
        // Three buttons: slot 3 and its divider tv_select_line3 are shown, and texts[2] and
        // listeners[2] go to slot 3.
        if (btnNum == 3) {
            btn_dialog_select3.setVisibility(View.VISIBLE);
            tv_select_line3.setVisibility(View.VISIBLE);
            btn_dialog_select3.setText(texts[2]);
            btn_dialog_select3.setOnClickListener(listeners[2]);
            btn_dialog_select2.setText(texts[1]);
            btn_dialog_select2.setOnClickListener(listeners[1]);
        } else if (btnNum == 2) {
            // Two buttons: slot 3 and its divider are hidden, and slot 2 takes texts[1] and
            // listeners[1].
            btn_dialog_select3.setVisibility(View.GONE);
            tv_select_line3.setVisibility(View.GONE);
            btn_dialog_select2.setText(texts[1]);
            btn_dialog_select2.setOnClickListener(listeners[1]);
        } else if (btnNum == 1) {
            // One button: slots 2 and 3 and both dividers are hidden, leaving slot 1 and cancel.
            btn_dialog_select3.setVisibility(View.GONE);
            tv_select_line3.setVisibility(View.GONE);
            tv_select_line2.setVisibility(View.GONE);
            btn_dialog_select2.setVisibility(View.GONE);
        }
        // The height is 300 passed through Utils.dip2px. The width fills the parent, and the view
        // is centered vertically within it.
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(300, mContext));
        ((LinearLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER_VERTICAL;
        mSelectorView.setLayoutParams(layoutParams);
        setContentView(mSelectorView);

        // 设置窗体显示位置
        setShowPosition();

        // Showing a dialog for a finishing activity would fail to attach a window, so the dialog
        // is skipped in that case. The isShowing check stops a dialog that is already visible from
        // being shown twice, while its content is still updated above.
        if (mContext != null && !mContext.isFinishing()) {
            if (!isShowing()) {
                show();
            }
        }
    }

    /**
     * 设置窗体显示的位置
     */
    private void setShowPosition() {
        // Sets the enter/exit animation style, puts x at 0 and y at the display height, and makes
        // the window full width with content height. onWindowAttributesChanged pushes these values
        // to the window. A touch outside the dialog then cancels it.
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.x = 0;
        lp.y = mContext.getWindowManager().getDefaultDisplay().getHeight();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(lp);
        setCanceledOnTouchOutside(true);
    }

}
