/*
 * Shows a task's check-in and check-out history, one row per record. getView recycles rows through
 * a ViewHolder whose five text views are injected by ButterKnife. It then fills the date, author,
 * times and address from the record at that position. Times are converted from GMT to local by
 * Util. When a record has no address, one is looked up from its coordinates through
 * Util.getAddressForTravel while the row is bound.
 */
package com.dratatia.superteam.task.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dratatia.superteam.R;
import com.dratatia.superteam.task.model.TaskCheckInCheckOutHistory;
import com.dratatia.superteam.util.Util;

import java.util.ArrayList;

public class TaskCheckInCheckOutHistoryAdapter extends BaseAdapter {
    private Activity mContext;
    /**
     * Static, so each new adapter replaces the inflater used by all instances with one from its
     * own activity.
     */
    private static LayoutInflater inflater = null;
    private ArrayList<TaskCheckInCheckOutHistory> list;

    public TaskCheckInCheckOutHistoryAdapter(Activity context, ArrayList<TaskCheckInCheckOutHistory> data) {
        mContext = context;
        this.list = data;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public TaskCheckInCheckOutHistory getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id changes whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View vi, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder in the tag. A new row is inflated without
        // attaching it to the parent, because the list attaches it itself.
        if (vi != null) {
            holder = (ViewHolder) vi.getTag();
        } else {
            vi = inflater.inflate(R.layout.listraw_task_checkin_checkout_history, parent, false);
            holder = new ViewHolder(vi);
            vi.setTag(holder);
        }
        holder.txtDate.setText(""
                + Util.gmtToLocal(getItem(position).checkInCheckOutDate));
        holder.txtName.setText(""
                + Html.fromHtml("<b>" + getItem(position).createdByName + "</b>"));


        // An empty time clears the text, so a recycled view shows no time from another record.
        if (getItem(position).checkInTime.length() > 0) {
            holder.txtCheckinTime.setText(
                    "CheckIn: " + Util.gmtToLocalTime(getItem(position).checkInTime
                    ));
        } else {
            holder.txtCheckinTime.setText("");
        }

        if (getItem(position).checkOutTime.length() > 0) {
            holder.txtCheckoutTime.setText(
                    "CheckOut: " + Util.gmtToLocalTime(getItem(position).checkOutTime
                    ));
        } else {
            holder.txtCheckoutTime.setText("");
        }

        // Without a stored address, resolve one from the coordinates
        if (getItem(position).address.length() > 0) {
            holder.txtAddress.setText("Address: " + getItem(position).address);
        } else {
            // Both coordinates are stored as strings and parsed here; a value that is not a number
            // makes parseDouble throw, and this method does not catch it.
            holder.txtAddress.setText("Address: " + Util.getAddressForTravel(mContext, Double.parseDouble(getItem(position).lattitude), Double.parseDouble(getItem(position).longitude)));
        }

        return vi;
    }

    public class ViewHolder {
        @InjectView(R.id.txtDate)
        TextView txtDate;
        @InjectView(R.id.txtName)
        TextView txtName;
        @InjectView(R.id.txtCheckinTime)
        TextView txtCheckinTime;
        @InjectView(R.id.txtCheckoutTime)
        TextView txtCheckoutTime;
        @InjectView(R.id.txtAddress)
        TextView txtAddress;

        /**
         * ButterKnife.inject fills the annotated fields through the matching injector. The
         * Montserrat font asset is then loaded for each new row and applied across the row's view
         * tree by Util.setAppFont.
         */
        ViewHolder(View view) {
            ButterKnife.inject(this, view);
            Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/montserrat_regular.otf");
            ViewGroup vg = (ViewGroup) view.getRootView();
            Util.setAppFont(vg, tf);
        }
    }


}
