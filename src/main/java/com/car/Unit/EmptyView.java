/*
 * Overlay that switches one inflated layout between a loading state (progress bar plus message)
 * and an empty or error state (image plus message). Tapping the image in the empty or error state
 * passes its integer tag to the reload listener, so the listener can tell which state was tapped.
 * An optional custom image replaces the default one while the network is connected.
 */
package com.car.Unit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.car.carexcellent.R;
import com.car.person.view.pulltorefresh.internal.Utils;
import com.obnolia.picturesmanager.utils.Constant;

/**
 * 数据加载状态视图
 */
public class EmptyView extends FrameLayout implements View.OnClickListener {

	private ProgressBar mPbBar;
	private ImageView mImgError;
	private TextView mTvContent;
	private OnReloadDataListener mReloadListener;
    /**
     * -1 means no custom image is set; otherwise the no-argument and message-only showEmpty use it
     * whenever the network is connected.
     */
    private int imageRescoure=-1;

	public EmptyView(Context context) {
		super(context);
		init();
	}

	public EmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public EmptyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Every constructor calls this; the inflated root starts with its image and text hidden.
		removeAllViews();
		View mRoot = LayoutInflater.from(getContext()).inflate(R.layout.data_loading_view, null);
		mImgError = (ImageView) mRoot.findViewById(R.id.img_error);
		mImgError.setVisibility(View.GONE);
		mTvContent = (TextView) mRoot.findViewById(R.id.tv_content);
		mTvContent.setVisibility(View.GONE);
		mPbBar = (ProgressBar) mRoot.findViewById(R.id.pb);
		addView(mRoot);
	}

	/**
	 * 显示数据正在加载
	 */
	public void showLoading() {
		showLoading(getResources().getString(R.string.empty_view_data_loading));
	}

	public void showLoading(CharSequence mMsg) {
		if (mPbBar != null) {
			mPbBar.setVisibility(View.VISIBLE);
		}
		if (mImgError != null) {
			mImgError.setVisibility(View.GONE);
		}
		if (mTvContent != null) {
			mTvContent.setText(mMsg);
			mTvContent.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置重新加载数据监听
	 */
	public void setReloadListener(OnReloadDataListener mReloadDataListener) {
		// Replaces any earlier listener; passing null stops reload callbacks.
		if (mReloadListener != null) {
			mReloadListener = null;
		}
		mReloadListener = mReloadDataListener;
	}

	/**
	 * 显示数据加载失败
	 */
	public void showError() {
		// Order matters here: showEmpty tags the image EMPTY, and the line below overwrites that
		// tag with ERROR, so a tap reports the error type.
		showEmpty(R.drawable.warning, getResources().getString(R.string.empty_view_data_error));
		if (mImgError != null) {
			mImgError.setTag(Constant.EMPTYVIEW_TYPE_ERROR);
		}
	}

	/**
	 * 显示数据为空
	 */
	public void showEmpty() {
        // The custom image applies only when it is set and the network is connected, and it then
        // shows with the error text; otherwise the default no-data image and empty text appear.
        if(imageRescoure!=-1&&Utils.isNetworkConnected(getContext())){
            showEmpty(imageRescoure, getResources().getString(R.string.empty_view_data_error));
        }else{
            showEmpty(R.drawable.iv_not_has_data, getResources().getString(R.string.empty_view_data_empty));
        }
	}

	/**
	 * 显示数据为空
	 */
	public void showEmpty(CharSequence mMsg) {
        // When the custom image applies, the passed message is ignored and the error text is shown
        // instead.
        if(imageRescoure!=-1&&Utils.isNetworkConnected(getContext())){
            showEmpty(imageRescoure, getResources().getString(R.string.empty_view_data_error));
        }else{
		    showEmpty(R.drawable.warning, mMsg);
        }
	}

	/**
	 * 添加自定义空视图
	 */
	public void showEmpty(int mEmptyDrawableResId, CharSequence mMsg) {
		if (mPbBar != null) {
			mPbBar.setVisibility(View.GONE);
		}
		if (mImgError != null) {
			mImgError.setVisibility(View.VISIBLE);
			mImgError.setImageResource(mEmptyDrawableResId);
			// The click is registered here, so the image only becomes tappable once an empty or
			// error state has been shown.
			mImgError.setOnClickListener(this);
			mImgError.setTag(Constant.EMPTYVIEW_TYPE_EMPTY);
		}
		if (mTvContent != null) {
			mTvContent.setText(mMsg);
			mTvContent.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * After this, the null checks turn every show method into a no-op, and clicks report nothing.
	 */
	public void releaseResource() {
		mReloadListener = null;
		mImgError = null;
		mTvContent = null;
		mPbBar = null;
	}

	/**
	 * 监听提醒图像被点击 刷新网络
	 */
	@Override
	public void onClick(View v) {
		// Ignores clicks from other views and tags that are not Integer.
		if (v == mImgError && mReloadListener != null && (v.getTag() instanceof Integer)) {
			mReloadListener.onReload((Integer) v.getTag());
		}
	}

	/**
	 * 重新加载数据监听器
	 */
	public interface OnReloadDataListener {
		public void onReload(int type);
	}

    public int getImageRescoure() {
        return imageRescoure;
    }

    public void setImageRescoure(int imageRescoure) {
        this.imageRescoure = imageRescoure;
    }

}
