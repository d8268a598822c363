/*
 * Shows users as a single-choice list, with a name and a check image per row, and filters them by
 * a search string. The adapter keeps the caller's list as locallist and changes it in place, while
 * temp_locallist holds a copy of every user taken at construction. filter rebuilds locallist from
 * that copy, and a row tap checks only the tapped user before redrawing. Both lists hold the same
 * User objects, so a check survives later filtering.
 */
package com.dratatia.superteam.customer_vendor.adapter;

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
import com.dratatia.superteam.model.User;
import com.dratatia.superteam.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TaggedUseradapter extends BaseAdapter {


    Context mContext;
    List<User> locallist;
    List<User> temp_locallist;

    public TaggedUseradapter(List<User> list, Context context) {
        this.locallist = list;
        mContext = context;
        temp_locallist = new ArrayList<>();
        temp_locallist.addAll(locallist);

    }

    @Override
    public int getCount() {
        // Count and rows follow the current, possibly filtered, locallist; getItem and getItemId
        // return fixed values, so rows are read only through getView.
        return locallist.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final TaggedUseradapter.ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listrow_assignee_cc, parent, false);
            holder = new TaggedUseradapter.ViewHolder(convertView);
            // The holder's three views are looked up here by id after its constructor runs.
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.relativeCheck = (RelativeLayout) convertView.findViewById(R.id.relativeCheck);
            holder.btnCheck = (ImageButton) convertView.findViewById(R.id.check);

            convertView.setTag(holder);
        } else {
            holder = (TaggedUseradapter.ViewHolder) convertView.getTag();
        }

        final User user = locallist.get(position);
        String name = user.getFirstName() + " " + user.getLastName();
        holder.name.setText(name);

        // The image is set on every call so a recycled row never keeps the previous user's state.
        if (user.isChecked()) {
            holder.btnCheck.setBackgroundResource(R.drawable.chacked);
        } else {
            holder.btnCheck.setBackgroundResource(R.drawable.unchacked);

        }

        holder.relativeCheck.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // position indexes the filtered list, so only visible users are unchecked; a
                // checked user hidden by the search keeps its check.
                for (int i = 0; i < locallist.size(); i++) {
                    if (i == position) {
                        holder.btnCheck.setBackgroundResource(R.drawable.chacked);
                        locallist.get(i).setChecked(true);
                    } else {
                        holder.btnCheck.setBackgroundResource(R.drawable.unchacked);
                        locallist.get(i).setChecked(false);

                    }
                }


                // The redraw repaints every row's check image from the flags just set.
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    public void filter(String charText) {
        // The query is lowercased with the default locale, as each compared name is, while the
        // mobile number is compared as stored. Example: "ra" keeps a user whose first or last name
        // contains "ra" in any case, and "98" keeps one whose number contains 98.
        charText = charText.toLowerCase(Locale.getDefault());
        locallist.clear();
        if (charText.length() == 0) {
            locallist.addAll(temp_locallist);
        } else {
            for (User contains : temp_locallist) {
                // The else-if chain adds each user at most once, in snapshot order.
                if (contains.getFirstName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    locallist.add(contains);
                } else if (contains.getLastName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    locallist.add(contains);
                } else if (contains.getMobileNo1().contains(charText)) {
                    locallist.add(contains);
                }

            }
        }
        notifyDataSetChanged();
    }


    class ViewHolder {
        TextView name;
        RelativeLayout relativeCheck;
        ImageButton btnCheck;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
            Typeface face = Typeface.createFromAsset(mContext.getAssets(), "fonts/montserrat_regular.otf");
            Util.setAppFont((ViewGroup) view.getRootView(), face);
        }
    }
}
