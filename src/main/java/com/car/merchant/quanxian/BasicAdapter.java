/*
 * Base list adapter that holds either a list of items or a single data item with an id, plus a
 * Context, and leaves only getView to subclasses. Subclasses read the protected fields directly.
 * The setListForAdapter overloads replace the backing data and call notifyDataSetChanged so the
 * bound list redraws.
 */
package com.car.merchant.quanxian;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.car.carexcellent.entity.Menu;

import java.util.List;

public abstract class BasicAdapter<T1> extends BaseAdapter
{

	protected Context context;
	protected List<T1> list;
	/**
	 * Set as setupHidden by the three-argument constructor and by setListForAdapter; each subclass
	 * decides what it hides.
	 */
	protected boolean b=false;
	protected T1 data;
	protected static final String TAG = BasicAdapter.class
			.getName();
	protected String id;
	protected List<Menu> list1;

	public BasicAdapter(T1 data,String id, Context context)
	{
		this.data = data;
		this.id = id;
		this.context = context;
	}

	public BasicAdapter(List<T1> list, Context context)
	{
		this.list = list;
		this.context = context;
	}
	public BasicAdapter(List<T1>data,boolean setupHidden, Context context2) {
		this.list = data;
		this.b = setupHidden;
		this.context = context2;
		
	}

	public void setListForAdapter(List<T1> list,boolean setupHidden)
	{
		this.list = list;
		this.b = setupHidden;
		notifyDataSetChanged();
	}
	public void setListForAdapter(List<T1> list)
	{
		this.list = list;
		notifyDataSetChanged();
	}

	public void setListForAdapter(T1 data,String id)
	{
		this.data = data;
		this.id = id;
		notifyDataSetChanged();
	}
	

	/**
	 * A null list counts as empty, so the adapter can be bound to a view before any data arrives.
	 */
	@Override
	public int getCount() { return list != null ? list.size() : 0; }

	@Override
	public T1 getItem(int position)
	{
		return list != null ? list.get(position) : null;
	}

	/**
	 * The row id is just the position, so ids are not stable when the list is replaced.
	 */
	@Override
	public long getItemId(int position) { return position; }

	/**
	 * The generic cast lets callers assign the result to any View subtype; a mismatched type fails
	 * with ClassCastException at the assignment.
	 */
	@SuppressWarnings("unchecked")
	protected <E extends View> E findView(int id, View view)
	{
		return (E) view.findViewById(id);
	}

	/**
	 * Inflates with no parent view, so the layout's root gets no layout params from a parent.
	 */
	protected View inflateView(Context context, int resource)
	{
		return LayoutInflater.from(context).inflate(resource, null);
	}

	@Override
	public abstract View getView(final int position, View convertView,
			ViewGroup parent);


}
