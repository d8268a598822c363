/*
 * Feeds a grid with one cell per LeaveBalanceModel, showing the leave type in upper case and an
 * "available / total" balance. getView reuses recycled cells through a ViewHolder stored in the
 * view's tag. The holder binds its TextViews with ButterKnife and applies the Montserrat font to
 * the cell. When the hide flag is set, the last position is still counted, but its text is made
 * invisible, leaving an empty slot.
 */
package com.dratatia.superteam.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dratatia.superteam.R;
import com.dratatia.superteam.dataObjs.LeaveBalanceModel;
import com.dratatia.superteam.util.Util;

import java.util.ArrayList;

public class LeaveBalanceAdapterGrid extends BaseAdapter {

    private final ArrayList<LeaveBalanceModel> leaveBalanceList;
    private final LayoutInflater inflater;
    private final Context context;
    /**
     * When true, the last list position is drawn as a blank cell instead of its data.
     */
    private final boolean isHideLastGridItem;

    public LeaveBalanceAdapterGrid(Context context, ArrayList<LeaveBalanceModel> leaveBalanceList, boolean isHideLastGridItem) {
        this.context = context;
        this.leaveBalanceList = leaveBalanceList;
        this.isHideLastGridItem = isHideLastGridItem;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return leaveBalanceList.size();
    }

    @Override
    public LeaveBalanceModel getItem(int position) {
        return leaveBalanceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_leave_balance, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            // A recycled view carries the holder that was stored in its tag when it was first
            // inflated.
            holder = (ViewHolder) convertView.getTag();
        }

        if (isHideLastGridItem) {
            // Example: with 4 items, only position 3 is blanked.
            if (leaveBalanceList.size() - 1 == position) {
                holder.leaveBalance.setVisibility(View.INVISIBLE);
                holder.leaveName.setVisibility(View.INVISIBLE);
            } else {
                // Visibility must be restored here because a recycled view may earlier have been
                // the hidden last cell.
                holder.leaveBalance.setVisibility(View.VISIBLE);
                holder.leaveName.setVisibility(View.VISIBLE);
                // For example, 5 available out of 12 gives "5 / 12".
                holder.leaveBalance.setText(getItem(position).getAvailableLeaves() + " / " + getItem(position).getNumberOfLeaves());
                holder.leaveName.setText(getItem(position).getLeaveType().toUpperCase());
            }
        } else {
            // Without the hide flag, visibility is never changed, so every cell shows its data.
            holder.leaveBalance.setText(getItem(position).getAvailableLeaves() + " / " + getItem(position).getNumberOfLeaves());
            holder.leaveName.setText(getItem(position).getLeaveType().toUpperCase());
        }
        return convertView;
    }

    public class ViewHolder{

        @InjectView(R.id.itemLeave_leaveName)
        TextView leaveName;
        @InjectView(R.id.itemLeave_leaveBalance)
        TextView leaveBalance;


        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
            //set font
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/montserrat_regular.otf");
            // The view was inflated without a parent, so its root view is the cell itself and only
            // this cell's views get the font.
            Util.setAppFont((ViewGroup) view.getRootView(), font);
        }
    }
}
