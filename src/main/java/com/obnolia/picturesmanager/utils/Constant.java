/*
 * Int codes that tell apart the error and no-data empty views.
 */
package com.obnolia.picturesmanager.utils;

/** 常量 */
public class Constant {
	/** EmptyView 图片的tag（点击重新加载时回传的类型）：加载出错 / 没有数据 */
	public static final int EMPTYVIEW_TYPE_ERROR = 1;
	public static final int EMPTYVIEW_TYPE_EMPTY = 2;
}
