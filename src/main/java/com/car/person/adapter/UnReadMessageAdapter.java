/*
 * Inherits every behaviour from the read-message adapter, so unread rows use the same layout and
 * keys.
 */
package com.car.person.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * 未读消息列表，每行是 sender、time、content，与已读消息列表相同
 */
public class UnReadMessageAdapter extends ReadMessageAdapter {

	public UnReadMessageAdapter(Context context, List<Map<String, Object>> data) {
		super(context, data);
	}
}
