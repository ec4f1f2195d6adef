/*
 * Reuses the car-message row layout and binding for alliance messages, adding only a setData name
 * that forwards to the inherited setDate.
 */
package com.car.merchant.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * 联盟消息列表（标题、内容、时间），与车辆消息列表相同
 */
public class UnionMessageAdapter extends CarMessageAdapter {

	public UnionMessageAdapter(Context context, List<Map<String, Object>> list) {
		super(context, list);
	}

	public void setData(List<Map<String, Object>> list) {
		setDate(list);
	}
}
