/*
 * Fills a list with one row per trip and opens a map route when a row is tapped. getView inflates
 * a row or reuses a recycled one and keeps its text views in a ViewHolder stored as the view's
 * tag. It then sets every view from the trip at that position, choosing Google or computed
 * distance, elapsed time or blanks for running trips, and coordinates where an address is empty.
 * getCount and getView read the caller's list directly, not a copy.
 */
package com.dratatia.superteam.trip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dratatia.superteam.R;
import com.dratatia.superteam.util.Util;

import java.util.ArrayList;

public class TripAdapter extends BaseAdapter {
    /**
     * Static, so all adapters share one inflater, and each constructor call replaces it.
     */
    private static LayoutInflater inflater = null;
    private Activity mContext;
    private ArrayList<TripModel> data;


    public TripAdapter(Activity a, ArrayList<TripModel> d) {
        mContext = a;
        data = d;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row reuses the holder in its tag and first blanks nine of its views, so no
        // text from the previous trip stays behind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listraw_trip,
                    null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.txt_time.setText("");
            viewHolder.txt_dist.setText("");
            viewHolder.txt_g_dist.setText("");
            viewHolder.txt_duration.setText("");
            viewHolder.txt_trip_id.setText("");
            viewHolder.txt_start_add.setText("");
            viewHolder.txt_end_add.setText("");
            viewHolder.txt_end_time.setText("");
            viewHolder.txt_start_time.setText("");
        }

        viewHolder.txt_trip_mode.setText("Mode: " + data.get(position).modeTypeName);
        viewHolder.txt_purpose.setText("Purpose: " + data.get(position).purpose);


        viewHolder.txt_time.setText(Util.utcToLocalTime1(data.get(position).start_time));
        viewHolder.txt_start_time.setText(Util.utcToLocalTime1(data.get(position).start_time));



        if (!data.get(position).end_lat.equals("0.0")) {
            // The Util result is divided by 1000 and shown to two decimals, so 12340 shows as
            // "12.34 kms". The arguments go start and end latitude, then start and end longitude.
            // An end latitude of exactly "0.0" shows "0 Kms" instead.
            float distance = Util.CalculationByDistance(data.get(position).start_lat, data.get(position).end_lat, data.get(position).start_lng, data.get(position).end_lng) / 1000.0f;
            viewHolder.txt_dist.setText(String.format("%.02f", distance) + " kms");

        } else {
            viewHolder.txt_dist.setText("0 Kms");

        }

        // A non-empty Google distance replaces the computed text, and txt_g_dist ends up blank
        // either way.
        if (!data.get(position).googleDistance.equals("")) {
            viewHolder.txt_g_dist.setText("");
            viewHolder.txt_dist.setText(data.get(position).googleDistance);

        } else {
            viewHolder.txt_g_dist.setText("");

        }

        // is_closed == 1 marks a trip that is still running
        if (data.get(position).is_closed != 1) {
            String duration = Util.printDifference(Util.utcToLocalTime(data.get(position).start_time), Util.utcToLocalTime(data.get(position).end_time));
            viewHolder.txt_duration.setText(duration);
        } else {
            // This comes after the distance steps, so a running trip shows "0 Kms" even when a
            // Google distance is stored.
            viewHolder.txt_dist.setText("0 Kms");
            viewHolder.txt_duration.setText("");
        }

        if (data.get(position).tripID != null && !data.get(position).tripID.equals("")) {
            viewHolder.txt_trip_id.setText("Trip id " + data.get(position).tripID);
        } else {
            viewHolder.txt_trip_id.setText("For Trip id please connect to internet");
        }

        if (data.get(position).start_add.equals("")) {
            viewHolder.txt_start_add.setText(data.get(position).start_lat+", "+data.get(position).start_lng);
        } else {
            viewHolder.txt_start_add.setText(data.get(position).start_add);
        }

        if (data.get(position).is_closed == 1) {
            viewHolder.txt_end_add.setText("Trip is running");
            viewHolder.txt_end_time.setText("");
        } else {
            viewHolder.txt_end_time.setText(Util.utcToLocalTime1(data.get(position).end_time));

            // Coordinates stand in only when end_add is empty and end_lat is set. Otherwise
            // end_add is shown as is.
            if (data.get(position).end_add.equals("")&&data.get(position).end_lat!=null) {
                viewHolder.txt_end_add.setText(data.get(position).end_lat+", "+data.get(position).end_lng);
            } else {
                viewHolder.txt_end_add.setText(data.get(position).end_add);
            }
        }

        // The listener is set anew on each call, so a recycled row opens the route for the trip
        // now at its position. The start and end coordinates become the saddr and daddr values of
        // a maps URL, which is sent as a view intent.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String start_lat = data.get(position).start_lat;
                String start_lng = data.get(position).start_lng;

                String end_lat = data.get(position).end_lat;
                String end_lng = data.get(position).end_lng;

                String cordsStart = start_lat + ", " + start_lng;
                String cordsEnd = end_lat + ", " + end_lng;

                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + cordsStart + "&daddr=" + cordsEnd));
                mContext.startActivity(intent);


            }
        });

        return convertView;
    }


    public class ViewHolder {
        @InjectView(R.id.txt_time)
        TextView txt_time;
        @InjectView(R.id.txt_dist)
        TextView txt_dist;
        @InjectView(R.id.txt_start_add)
        TextView txt_start_add;
        @InjectView(R.id.txt_end_add)
        TextView txt_end_add;
        @InjectView(R.id.txt_trip_id)
        TextView txt_trip_id;
        @InjectView(R.id.txt_duration)
        TextView txt_duration;
        @InjectView(R.id.txt_g_dist)
        TextView txt_g_dist;
        @InjectView(R.id.txt_start_time)
        TextView txt_start_time;
        @InjectView(R.id.txt_end_time)
        TextView txt_end_time;
        @InjectView(R.id.txt_trip_mode)
        TextView txt_trip_mode;
        @InjectView(R.id.txt_purpose)
        TextView txt_purpose;


        /**
         * As an inner class, the holder reads mContext from its adapter. The font asset is loaded
         * once for each newly inflated row and passed with the row to Util.setAppFont. The row has
         * no parent yet, so getRootView returns the row itself.
         */
        public ViewHolder(View view) {
            ButterKnife.inject(ViewHolder.this, view);

            Typeface fm = Typeface.createFromAsset(mContext.getAssets(),
                    "fonts/montserrat_regular.otf");
            Util.setAppFont((ViewGroup) view.getRootView(), fm);
        }
    }
}
