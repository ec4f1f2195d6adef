/*
 * Declares two empty-view setters, a public one and an internal one, each taking a View.
 */
package com.car.person.view.pulltorefresh.internal;

import android.view.View;

/**
 * 该接口用来包裹AdapterView以保证空视图的功能正常
 */
public interface EmptyViewMethodAccessor {
	public void setEmptyView(View emptyView);
	public void setEmptyViewInternal(View emptyView);
}
