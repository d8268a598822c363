/*
 * Fills a list with geofence log rows, one for each GeoModel entry. getView inflates a row layout
 * only when no recycled view is passed in, keeps a ViewHolder in the view's tag and reuses it
 * after that. Each row shows the entry's local time, a label chosen by the action code, and either
 * the address or a GPS warning. The inflater is static and is shared by all instances, and each
 * constructor overwrites it.
 */
package com.dratatia.superteam.geofence_implmntsn;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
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

public class GeoFLogHistoryAdapter extends BaseAdapter
{
    private Activity mContext;
    /**
     * Because this is static, every adapter uses the inflater from the adapter built last.
     */
    private static LayoutInflater inflater = null;
    private ArrayList<GeoModel> data;

    public GeoFLogHistoryAdapter(Activity con, ArrayList<GeoModel> photoModel)
    {
        mContext = con;
        data = photoModel;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        return data.size();
    }

    @Override
    public Object getItem(int position)
    {
        return data.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position is also the id, so an id follows the row slot and not the entry.
        return position;
    }

    @Override
    public View getView(final int position, View vi, ViewGroup parent)
    {
        ViewHolder holder;

        if (vi == null)
        {
            // The layout is inflated without a parent, so the root layout parameters from the XML
            // are not applied.
            vi = inflater.inflate(R.layout.listraw_geofence_history, null);
            holder = new ViewHolder(vi);
            vi.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) vi.getTag();
            // A recycled row still holds the previous entry's text, so both time fields are
            // blanked before they are filled again.
            holder.txt_intime.setText("");
            holder.txt_outtime.setText("");
        }


        holder.txt_intime.setText(Util.utcToLocalTime1(data.get(position).time));

        // Action "1" is an entry and "2" is an exit, and "3" is a login. Any other value is shown
        // as a logout.
        if(data.get(position).action.equals("1"))
        {
            holder.txt_outtime.setVisibility(View.VISIBLE);
            // Visibility is set again because a recycled row may have been hidden by the login or
            // logout branches.
            holder.txt_intime.setVisibility(View.VISIBLE);
            holder.txt_address.setVisibility(View.VISIBLE);
            holder.txt_outtime.setText("In time");
            holder.txt_outtime.setTextColor(ContextCompat.getColor(mContext,R.color.green_btn));
        }
        else if(data.get(position).action.equals("2"))
        {
            holder.txt_outtime.setVisibility(View.VISIBLE);
            holder.txt_intime.setVisibility(View.VISIBLE);
            holder.txt_address.setVisibility(View.VISIBLE);
            holder.txt_outtime.setText("Out time");
            holder.txt_outtime.setTextColor(ContextCompat.getColor(mContext,R.color.red));

        }
        else if(data.get(position).action.equals("3"))
        {
            // Login and logout rows hide the time and address views and move the time into the
            // label.
            holder.txt_intime.setVisibility(View.GONE);
            holder.txt_address.setVisibility(View.GONE);
            holder.txt_outtime.setText("Login: "+Util.utcToLocalTime1(data.get(position).time));
            holder.txt_outtime.setTextColor(ContextCompat.getColor(mContext,R.color.red));
        }else
        {
            holder.txt_intime.setVisibility(View.GONE);
            holder.txt_address.setVisibility(View.GONE);
            holder.txt_outtime.setText("Logout: "+Util.utcToLocalTime1(data.get(position).time));
            holder.txt_outtime.setTextColor(ContextCompat.getColor(mContext,R.color.red));
        }
        // GPS off overrides the label set above. For example, action "1" with isGPSOn "false"
        // shows only the time and "GPS Disabled".
        if(data.get(position).isGPSOn.equals("false"))
        {
            holder.txt_address.setTextColor(ContextCompat.getColor(mContext,R.color.red));
            holder.txt_outtime.setText("");
            holder.txt_address.setText("GPS Disabled");
        }else if(data.get(position).isGPSOn.equals("true"))
        {
            holder.txt_address.setTextColor(ContextCompat.getColor(mContext,R.color.black));
            holder.txt_address.setText(data.get(position).address);
        }



        return vi;
    }

    public class ViewHolder
    {
        @InjectView(R.id.txt_intime)
        TextView txt_intime;

        @InjectView(R.id.txt_outtime)
        TextView txt_outtime;

        @InjectView(R.id.txt_address)
        TextView txt_address;

        public ViewHolder(View vi)
        {
            // The fields are bound first, and then the font from assets is applied to every view
            // under the row's root. Each new holder loads the typeface again.
            ButterKnife.inject(this, vi);
            Typeface myFont1 = Typeface.createFromAsset(mContext.getAssets(),"fonts/montserrat_regular.otf");
            Util.setAppFont((ViewGroup) vi.getRootView(),myFont1);
        }
    }
}
