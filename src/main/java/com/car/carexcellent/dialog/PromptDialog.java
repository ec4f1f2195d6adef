/*
 * Shows a centered message dialog with a confirm button, plus a cancel button only when a listener
 * is supplied. The constructor stores the message and listener, and switches to info-only mode
 * when the listener is null. onCreate inflates the layout, fills in the text, binds both buttons
 * to this class and hides cancel in info-only mode. Confirm calls the listener, if there is one,
 * before dismissing; cancel just dismisses.
 */
package com.car.carexcellent.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.car.carexcellent.R;

/**
 * <p/>
 * Description:提示框
 */
public class PromptDialog extends Dialog implements View.OnClickListener {
    private String mPromptInfo;
    private TextView mInfo;
    private Button mSureBtn;
    private Button mCloseBtn;

    private PromptClickSureListener mListener;
    /**
     * Read only in onCreate, which runs when the dialog is first created, so setOnlyInfo must be
     * called before the first show to change whether cancel is visible.
     */
    private boolean isOnlyInfo;

    public PromptDialog(Context context, String message,
                        PromptClickSureListener listener) {
        super(context, R.style.CommonDialog);
        mPromptInfo = message;
        mListener = listener;

        // A null listener leaves nothing for confirm to report, so only the confirm button is
        // kept.
        if (null == mListener) {
            setOnlyInfo(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_prompt);
        getWindow().setGravity(Gravity.CENTER);

        mInfo = (TextView) findViewById(R.id.tv_dialog_content);
        mInfo.setText(mPromptInfo);

        mSureBtn = (Button) findViewById(R.id.btn_dialog_submit);
        mCloseBtn = (Button) findViewById(R.id.btn_dialog_cancel);
        mSureBtn.setOnClickListener(this);
        mCloseBtn.setOnClickListener(this);
        if (isOnlyInfo) {
            mCloseBtn.setVisibility(View.GONE);
        } else {
            mCloseBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_dialog_submit:
                // The null check is needed because info-only dialogs have no listener; dismiss
                // runs in both cases.
                if (mListener != null) {
                    mListener.onSure();
                }
                dismiss();
                break;
            case R.id.btn_dialog_cancel:
                dismiss();
                break;

            default:
                break;
        }
    }

    public boolean isOnlyInfo() {
        return isOnlyInfo;
    }

    public void setOnlyInfo(boolean isOnlyInfo) {
        this.isOnlyInfo = isOnlyInfo;
    }

    /**
     * Called only for a confirm click, before the dialog is dismissed.
     */
    public interface PromptClickSureListener {
        public void onSure();
    }
}
