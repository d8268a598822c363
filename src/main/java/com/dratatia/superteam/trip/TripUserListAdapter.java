/*
 * Shows a JSONArray of trip objects as list rows, filling each row from keys such as startTime,
 * googleDistance, startAddress, isCompleted, FirstName and LastName. Tapping a row opens
 * TripActivity for that row's user. A long press runs StartLiveTracking, which posts a
 * startStopLiveTracking request off the main thread and, on success, opens
 * LiveTrackingActivityJustToShowAdmin with the returned session's ID and createdTime. ViewHolder
 * binds each row's views through ButterKnife and applies a bundled font.
 */
package com.dratatia.superteam.trip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dratatia.superteam.Application.TeamWorkApplication;
import com.dratatia.superteam.R;
import com.dratatia.superteam.live_tracking.LiveTrackingActivityJustToShowAdmin;
import com.dratatia.superteam.util.Constant;
import com.dratatia.superteam.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TripUserListAdapter extends BaseAdapter {
    private Activity mContext;
    private JSONArray data;
    /**
     * The inflater is static, so every adapter instance shares it, and each constructor call
     * overwrites it.
     */
    private static LayoutInflater inflater = null;

    public TripUserListAdapter(Activity a, JSONArray b) {
        mContext = a;
        data = b;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public int getCount() {
        // The row count comes straight from the array, so data must not be null.
        return data.length();
    }

    @Override
    public Object getItem(int position) {
        try {
            return data.get(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns an empty string, not null, when the element at position cannot be read.
        return "";
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;
        // Rows are recycled. A row is inflated and bound to a new ViewHolder only when no
        // convertView is passed; otherwise the holder stored in its tag is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listraw_trip_user, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();


        // All fields are filled inside one try, so the first missing key stops the rest of that
        // row. On a recycled row the unfilled views keep the previous item's text; for example, if
        // "purpose" is absent, the mode is updated but the purpose text stays stale.
        try {
            viewHolder.txt_start_time.setText(Util.utcToLocalTime1(data.getJSONObject(position).getString("startTime").toString()));
            viewHolder.txt_time.setText(Util.utcToLocalTime1(data.getJSONObject(position).getString("startTime").toString()));
            viewHolder.txt_dist.setText(data.getJSONObject(position).getString("googleDistance").toString());
            viewHolder.txt_trip_id.setText("Trip id " + data.getJSONObject(position).getString("tripID").toString());
            // An empty startAddress falls back to showing "startLatitude, startLongitude".
            if (data.getJSONObject(position).getString("startAddress").toString().equals(""))
                viewHolder.txt_start_add.setText(data.getJSONObject(position).getString("startLatitude").toString() + ", " + data.getJSONObject(position).getString("startLongitude").toString());
            else
                viewHolder.txt_start_add.setText(data.getJSONObject(position).getString("startAddress").toString());

            // An isCompleted value of "1" is shown as a running trip with an empty end time. Any
            // other value shows the end time and end location.
            if (data.getJSONObject(position).getString("isCompleted").toString().equals("1")) {
                viewHolder.txt_end_add.setText("Trip is running");
                viewHolder.txt_end_time.setText("");
            } else {
                viewHolder.txt_end_time.setText(Util.utcToLocalTime1(data.getJSONObject(position).getString("endTime").toString()));
                // An empty endAddress falls back to the coordinates from the endLatitude and
                // endLogitude keys.
                if (data.getJSONObject(position).getString("endAddress").toString().equals("") && data.getJSONObject(position).getString("endLogitude") != null)
                    viewHolder.txt_end_add.setText(data.getJSONObject(position).getString("endLatitude") + ", " + data.getJSONObject(position).getString("endLogitude"));
                else
                    viewHolder.txt_end_add.setText(data.getJSONObject(position).getString("endAddress"));
            }
            viewHolder.txt_name.setText(data.getJSONObject(position).getString("FirstName").toString()+ " "+data.getJSONObject(position).getString("LastName").toString());

            // Listeners are set on every bind so that a recycled row acts on its current position,
            // not the one it was first created for.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent in = new Intent(mContext, TripActivity.class);
                        in.putExtra("uname", data.getJSONObject(position).getString("FirstName").toString()+ " "+data.getJSONObject(position).getString("LastName").toString());
                        in.putExtra("uid", data.getJSONObject(position).getString("userID").toString());
                        mContext.startActivity(in);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

            // A long press starts live tracking of this row's user (the server pushes the session to
            // the user's phone) and opens it.
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returns true so the long press also suppresses the ordinary click.
                    // optJSONObject yields null for a non-object element; StartLiveTracking then
                    // fails in doInBackground and only logs.
                    new StartLiveTracking(data.optJSONObject(position)).execute();
                    return true;
                }
            });

            viewHolder.txt_trip_mode.setText("Mode: "+data.getJSONObject(position).getString("modeTypeName").toString());
            viewHolder.txt_purpose.setText("Purpose: "+data.getJSONObject(position).getString("purpose").toString());
        }catch (Exception ex){
            ex.printStackTrace();
        }
        convertView.setTag(viewHolder);
        return convertView;
    }

    /** Sends startStopLiveTracking with isLiveTracking "1" for the trip's user, then shows the new session. */
    class StartLiveTracking extends AsyncTask<Void, Void, String> {
        JSONObject trip;

        StartLiveTracking(JSONObject trip) {
            this.trip = trip;
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                List<NameValuePair> params = new ArrayList<>();
                // The whole request is one form parameter named "JSON", holding isLiveTracking
                // "1", the row's userID, an empty ID and isUserLive 1.
                params.add(new BasicNameValuePair("JSON", new JSONObject().put("isLiveTracking", "1").put("userID", trip.getString("userID"))
                        .put("ID", "").put("isUserLive", 1).toString()));
                return Util.makeServiceCall(Constant.URL_TEAMWORKS + "startStopLiveTracking", 2, params, mContext, mContext);
            } catch (Exception e) {
                e.printStackTrace();
                // An empty result makes the JSONObject parse in onPostExecute throw, so a failed
                // request ends with only a logged stack trace.
                return "";
            }
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                JSONObject jsonObj = new JSONObject(s);
                // "Invalid Token" clears the login through LogOutClear, and "Success" reads the
                // new session from "data". Any other status toasts the server's message.
                if (jsonObj.getString("status").equals("Invalid Token")) {
                    TeamWorkApplication.LogOutClear(mContext);
                } else if (jsonObj.getString("status").equals("Success")) {
                    JSONObject session = jsonObj.getJSONObject("data");
                    Intent in = new Intent(mContext, LiveTrackingActivityJustToShowAdmin.class);
                    in.putExtra("uid", trip.getString("userID"));
                    in.putExtra("uname", trip.getString("FirstName") + " " + trip.getString("LastName"));
                    in.putExtra("id", session.getString("ID"));
                    in.putExtra("time", session.getString("createdTime"));
                    mContext.startActivity(in);
                } else {
                    Toast.makeText(mContext, jsonObj.getString("message"), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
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
        @InjectView(R.id.txt_name)
        TextView txt_name;
        @InjectView(R.id.txt_start_time)
        TextView txt_start_time;
        @InjectView(R.id.txt_end_time)
        TextView txt_end_time;
        @InjectView(R.id.txt_trip_mode)
        TextView txt_trip_mode;
        @InjectView(R.id.txt_purpose)
        TextView txt_purpose;

        /**
         * The font is loaded from assets each time a holder is built, which happens once per
         * inflated row. The row is inflated with no parent, so getRootView here returns the row
         * itself.
         */
        public ViewHolder(View v) {
            ButterKnife.inject(this, v);
            Typeface typeFace = Typeface.createFromAsset(mContext.getAssets(),
                    "fonts/montserrat_regular.otf");
            Util.setAppFont((ViewGroup) v.getRootView(), typeFace);
        }
    }
}
