/*
 * Lists tasks for a picker where several tasks can be chosen, with a name filter. The displayed
 * list is the one the caller passed in. A copy of its elements made in the constructor is the full
 * set that filter rebuilds it from, which changes the caller's list in place. Both lists share the
 * same TaskModel objects, so isChecked flags toggled on screen stay set after filtering and can be
 * read from the caller's objects. getView binds each row and installs a toggle listener.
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
import com.dratatia.superteam.task.model.TaskModel;
import com.dratatia.superteam.util.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class SelectTaskAdapter extends BaseAdapter {
    /**
     * locallist is the visible list; temp_locallist is the unfiltered snapshot from construction.
     */
    ArrayList<TaskModel> locallist, temp_locallist;

    Context mContext;
    /**
     * Reused for every row and overwritten before each read.
     */
    Calendar startCalendar, endCalendar;

    public SelectTaskAdapter(ArrayList<TaskModel> locallist, Context mContext) {
        this.locallist = locallist;
        this.mContext = mContext;
        temp_locallist = new ArrayList<>();
        temp_locallist.addAll(locallist);
        startCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();

    }

    @Override
    public int getCount() {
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
        // Inflates a row only when none is recycled; a recycled row brings its holder through the
        // tag.
        if (view == null) {
            LayoutInflater vi = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(R.layout.listraw_select_project_task, arg2, false);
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

        final TaskModel mData = locallist.get(position);


        holder.name.setText(mData.name + "");
        try {
            // UTC timestamps become local text, are parsed with Util.sdf and shown as
            // day-month-year. A parse failure is only printed, and it skips the remaining date.
            startCalendar.setTime(Util.sdf.parse(Util.utcToLocalTime(mData.startTime)));

            holder.txtStartTime.setText(Util.ddMMMyyyy.format(startCalendar.getTime()));

            endCalendar.setTime(Util.sdf.parse(Util.utcToLocalTime(mData.endTime)));

            holder.txtEndTime.setText(Util.ddMMMyyyy.format(endCalendar.getTime()));


        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set on every bind so a recycled row shows this task's flag, not the last one's.
        if (mData.isChecked) {
            holder.btnCheck.setBackgroundResource(R.drawable.chacked);
        } else {
            holder.btnCheck.setBackgroundResource(R.drawable.unchacked);
        }

        final ViewHolder finalHolder = holder;

        // Multiple selection: toggles the tapped row
        holder.relativeCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the tapped task changes. Other rows are left as they are, and the icon is
                // updated directly instead of through notifyDataSetChanged. mData and
                // locallist.get(position) are the same object while the list is unchanged, so
                // either write flips the flag.
                if (mData.isChecked) {
                    finalHolder.btnCheck.setBackgroundResource(R.drawable.unchacked);
                    mData.isChecked = false;
                    locallist.get(position).isChecked = false;
                } else {
                    finalHolder.btnCheck.setBackgroundResource(R.drawable.chacked);
                    locallist.get(position).isChecked = true;
                }

            }
        });


        return view;
    }

    // Filters the list by name, case-insensitively
    public void filter(String charText) {
        // An empty query puts back every task; otherwise a task stays when its lower-cased name
        // contains the lower-cased query, e.g. "rev" keeps "Code Review".
        charText = charText.toLowerCase(Locale.getDefault());
        locallist.clear();
        if (charText.length() == 0) {
            locallist.addAll(temp_locallist);
        } else {
            for (TaskModel wp : temp_locallist) {
                if (wp.name.toLowerCase(Locale.getDefault()).contains(charText)) {
                    locallist.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

}
