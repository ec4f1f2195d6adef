/*
 * Drives a two-level expandable list of Dep groups, each holding a child list. It shows titles and
 * a selected or unselected icon for every group and child, and an expand arrow for each group.
 * Group and child rows are inflated fresh on each call, with no holder reuse. Tapping a selected
 * group's choose icon clears that group's flag here. Tapping an unselected one only posts a
 * message to the Handler and leaves selection to the Handler's owner, which must change the Dep
 * data and call setdata or notify to redraw.
 */
package com.car.merchant.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.car.carexcellent.R;
import com.car.carexcellent.entity.Dep;

import java.util.List;

public class StoreListAdapter extends BaseExpandableListAdapter {
    private boolean selectable = false;
    Context mContext;
    private List<Dep> list;
    private Handler handler;

    public StoreListAdapter(Context mContext, List<Dep> list, Handler handler) {
        this.mContext = mContext;
        this.list = list;
        this.handler = handler;
    }

    @Override
    public int getGroupCount() {
        // list must be non-null, because there is no null guard here or in the other lookups.
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every Dep's child list must be non-null; an empty one gives a group with no rows.
        return list.get(groupPosition).child.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition).title;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the child's title text rather than the child object, in the same way getGroup
        // returns the group title.
        return list.get(groupPosition).child.get(childPosition).title;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Stores the caller's list as is and redraws every visible row from it.
     */
    public void setdata(List<Dep> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        LinearLayout parentLayout = (LinearLayout) View.inflate(mContext, R.layout.list_item, null);
        TextView parentTextView = (TextView) parentLayout.findViewById(R.id.text);
        parentTextView.setText(list.get(groupPosition).title);

        ImageView parentImageViw = (ImageView) parentLayout.findViewById(R.id.image);
        final ImageView choose = (ImageView) parentLayout.findViewById(R.id.choose);
        RelativeLayout layout = (RelativeLayout) parentLayout.findViewById(R.id.rl);

        // The arrow is picked from the expanded state on each call, so it is correct after every
        // expand or collapse redraw.
        if (isExpanded) {
            parentImageViw.setBackgroundResource(R.drawable.downt);
        } else {
            parentImageViw.setBackgroundResource(R.drawable.upt);
        }
        if (list.get(groupPosition).isSelected()) {
            choose.setBackgroundResource(R.drawable.choose);
        } else {
            choose.setBackgroundResource(R.drawable.choosem);
        }

        choose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Deselecting changes the flag and swaps the icon in place without
                // notifyDataSetChanged, so only this row is redrawn; children keep their own
                // flags.
                if (list.get(groupPosition).isSelected()) {
                    list.get(groupPosition).setSelected(false);
                    choose.setBackgroundResource(R.drawable.choosem);
                } else {
                    // Selection is not set here: the message with what 1 and the group index under
                    // "position" lets the Handler's owner decide and then refresh the list.
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", groupPosition);
                    msg.what = 1;
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
        });

        return parentLayout;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Each child row shows its title and a choose or choosem icon taken from its own
        // isSelected flag; tapping is handled by the list's click callbacks, since
        // isChildSelectable returns true.
        LinearLayout parentLayout = (LinearLayout) View.inflate(mContext, R.layout.list_item_item, null);
        TextView parentTextView = (TextView) parentLayout.findViewById(R.id.text);
        parentTextView.setText(list.get(groupPosition).child.get(childPosition).title);

        ImageView parentImageViw = (ImageView) parentLayout.findViewById(R.id.image);

        if (list.get(groupPosition).child.get(childPosition).isSelected()) {
            parentImageViw.setBackgroundResource(R.drawable.choose);
        } else {
            parentImageViw.setBackgroundResource(R.drawable.choosem);
        }

        return parentLayout;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
