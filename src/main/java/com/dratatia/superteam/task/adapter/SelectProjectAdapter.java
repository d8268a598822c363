/*
 * Lists projects for a picker where only one project can be chosen, with a name filter. The
 * constructor keeps the caller's list as the displayed list and copies its elements into a second
 * list that serves as the full set. filter rebuilds the displayed list from that set, so it
 * changes the caller's list in place. Both lists hold the same Project objects, so an isChecked
 * flag set through either list shows in both and survives filtering. getView binds the name, the
 * dates and the check state from those flags.
 */
package com.dratatia.superteam.task.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratatia.superteam.R;
import com.dratatia.superteam.project.model.Project;
import com.dratatia.superteam.util.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class SelectProjectAdapter extends BaseAdapter {
    /**
     * locallist is what the list view shows, and filter clears and refills it; temp_locallist is
     * the unfiltered snapshot taken once in the constructor, so a project added to the caller's
     * list later is dropped by the next filter call.
     */
    ArrayList<Project> locallist, temp_locallist;

    Context mContext;
    /**
     * Shared by every row: each getView call overwrites them before reading, so they carry nothing
     * from one row to the next.
     */
    Calendar startCalendar, endCalendar;

    public SelectProjectAdapter(ArrayList<Project> locallist, Context mContext) {
        this.locallist = locallist;
        this.mContext = mContext;
        temp_locallist = new ArrayList<>();
        temp_locallist.addAll(locallist);

        startCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();

    }

    @Override
    public int getCount() {
        // Counts the filtered list, not the snapshot.
        return locallist.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    class ViewHolder {

        TextView name;
        RelativeLayout relativeCheck;
        ImageButton btnCheck;
        TextView txtStartTime;
        TextView txtEndTime;

        public ViewHolder(View item) {
            ButterKnife.inject(this, item);
            Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/montserrat_regular.otf");
            ViewGroup vg = (ViewGroup) item.getRootView();
            Util.setAppFont(vg, tf);
        }
    }

    @Override
    public View getView(final int position, View view, ViewGroup arg2) {
        ViewHolder holder = null;
        // A null view means no recycled row is available; otherwise the holder stored in the tag
        // is reused and the row is rebound below.
        if (view == null) {
            LayoutInflater vi = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(R.layout.listraw_select_project_task, arg2, false);
            // The holder constructor applies the font to the new row; its fields are then filled
            // by findViewById.
            holder = new ViewHolder(view);

            holder.name = (TextView) view.findViewById(R.id.name);
            holder.relativeCheck = (RelativeLayout) view.findViewById(R.id.relativeCheck);
            holder.btnCheck = (ImageButton) view.findViewById(R.id.check);
            holder.txtStartTime = (TextView) view.findViewById(R.id.txt_startTime);
            holder.txtEndTime = (TextView) view.findViewById(R.id.txt_endTime);

            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        final Project mData = locallist.get(position);


        holder.name.setText(mData.name + "");
        try {
            // Each timestamp is converted from UTC to local text, parsed with Util.sdf and shown
            // as day-month-year. If the start date fails to parse, the end date is not attempted
            // and both views keep whatever text the recycled row had.
            startCalendar.setTime(Util.sdf.parse(Util.utcToLocalTime(mData.startTime)));

            holder.txtStartTime.setText(Util.ddMMMyyyy.format(startCalendar.getTime()));

            endCalendar.setTime(Util.sdf.parse(Util.utcToLocalTime(mData.endTime)));

            holder.txtEndTime.setText(Util.ddMMMyyyy.format(endCalendar.getTime()));


        } catch (Exception e) {
            e.printStackTrace();
        }

        // The icon is set on every bind from the stored flag, so a recycled row never shows the
        // previous project's state.
        if (mData.isChecked) {
            holder.btnCheck.setBackgroundResource(R.drawable.chacked);
        } else {
            holder.btnCheck.setBackgroundResource(R.drawable.unchacked);
        }

        // Captured for the click listener, which needs a final reference.
        final ViewHolder finalHolder = holder;

        // Single selection: only the tapped row stays checked
        holder.relativeCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the tapped index ends up true. Projects hidden by the current filter are
                // cleared as well through the full snapshot. notifyDataSetChanged then redraws
                // the visible rows from these flags.
                for (Project p : temp_locallist) {
                    p.isChecked = false;
                }
                // Example: with three visible rows and position 1 tapped, the flags end as false,
                // true, false. The icon calls on this holder end with the last index's state, and
                // notifyDataSetChanged then redraws every icon from the flags.
                for (int i = 0; i < locallist.size(); i++) {
                    if (i == position) {
                        finalHolder.btnCheck.setBackgroundResource(R.drawable.chacked);
                        locallist.get(i).isChecked = true;
                    } else {
                        finalHolder.btnCheck.setBackgroundResource(R.drawable.unchacked);
                        locallist.get(i).isChecked = false;
                    }
                }
                notifyDataSetChanged();
            }
        });


        return view;
    }


    // Filters the list by name, case-insensitively
    public void filter(String charText) {
        // The query is lower-cased with the device locale, as each name is. An empty query
        // restores every project; otherwise a project stays when its name contains the query
        // anywhere, e.g. "pl" keeps "Apple Plan".
        charText = charText.toLowerCase(Locale.getDefault());
        locallist.clear();
        if (charText.length() == 0) {
            locallist.addAll(temp_locallist);
        } else {
            for (Project wp : temp_locallist) {
                if (wp.name.toLowerCase(Locale.getDefault()).contains(charText)) {
                    locallist.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

}
