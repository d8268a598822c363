/*
 * Fills a ListView with one row per trip mode, showing each mode's name and, from the sixth row
 * on, a delete icon. Tapping the icon opens a confirmation dialog; on Yes, deleteTripMode sends
 * the mode id to the server with the user and company ids from shared preferences. Only when the
 * reply's status is Success does it remove the matching entry from tripList, refresh the list and
 * delete the same id from the local TripModeDAO store; it then shows the reply's message as a
 * toast. Rows are recycled through a ViewHolder kept in each row's tag.
 */
package com.dratatia.superteam.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dratatia.superteam.R;
import com.dratatia.superteam.rest.RestClient;
import com.dratatia.superteam.trip.TripModeDAO;
import com.dratatia.superteam.trip.TripModel;
import com.dratatia.superteam.util.Constant;
import com.dratatia.superteam.util.Util;

import java.util.List;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TripModeAdapter extends BaseAdapter {

    private static final String TAG = UserListAdapter.class.getSimpleName();
    /**
     * Static, so every instance shares it, and each constructor call replaces it with the inflater
     * of the latest Activity.
     */
    private static LayoutInflater inflater = null;

    private Activity mContext;

    /**
     * Holds the caller's list by reference, so removals here change that list too, and getCount
     * reads its size directly.
     */
    private List<TripModel> tripList;
    /**
     * Captured from the parent in getView so that delete can re-measure the list after a removal;
     * it is null until the first row is drawn.
     */
    ListView lvAddress;
    String CreateType;
    boolean hideDeleteOption = false;

    public TripModeAdapter(Activity context, List<TripModel> tList) {
        this.mContext = context;
        this.tripList = tList;
        this.hideDeleteOption = false;

        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    //Delete
    private void delete(int position) {
        tripList.remove(position);
        notifyDataSetChanged();
        Util.setListViewHeightBasedOnChildren(lvAddress);
    }

    @Override
    public int getCount() {
        return tripList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    //Show View
    @Override
    public View getView(final int position, View row, ViewGroup parent) {
        ViewHolder holder;
        // The parent must be a ListView; any other container makes this cast throw
        // ClassCastException.
        lvAddress = (ListView)parent;
        if (row == null) {
            // Inflating with a null root means the layout params of the row's root element are not
            // resolved against a parent.
            row = inflater.inflate(R.layout.trip_mode_row, null);
            holder = new ViewHolder(row);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        // The first five modes cannot be deleted
        if (position == 0 || position == 1 || position == 2 || position == 3 || position == 4) {
            holder.img_del.setVisibility(View.GONE);
        } else {
            holder.img_del.setVisibility(View.VISIBLE);
        }
        // Each item needs a non-null modeTypeName, since toString is called on it directly.
        holder.txt_mode_name.setText(tripList.get(position).modeTypeName.toString());
        // A new listener is attached on every bind, so the icon of a recycled row acts on the mode
        // now at this position, not the one the row showed before.
        holder.img_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("" + Constant.AppNameSuper);
                builder.setCancelable(false);
                builder.setMessage("Are you sure you want delete this mode?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @SuppressLint("InlinedApi")
                    public void onClick(DialogInterface dialog, int which) {
                        // The id is read when Yes is tapped, so it comes from whatever item is at
                        // this position in tripList at that moment.
                        String ID = String.valueOf(tripList.get(position).trip_mode_id);
                        TripModeAdapter.this.deleteTripMode(ID);
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.create();
                builder.show();
            }
        });
        return row;
    }

    /**
     * The id arrives as a String and is matched against each item's trip_mode_id through
     * String.valueOf; for example, a trip_mode_id of 7 matches the string "7".
     */
    private void deleteTripMode(final String ID) {
        RestClient.getTeamWork().deleteTripMode(Util.ReadSharePrefrence(mContext, "user_id"), ID,
                Util.ReadSharePrefrence(mContext, "company_id"), new Callback<Response>() {
                    @Override
                    public void success(Response response, Response response2) {
                        try {
                            // Reads the raw body into a string and parses it as JSON; a malformed
                            // body or a missing status or message key throws, the catch below
                            // handles it, and no toast appears.
                            String responseData = Util.getString(response.getBody().in());
                            JSONObject json = new JSONObject(responseData);

                            if (json.getString("status").equals("Success")) {
                                // Matches by id rather than by the tapped position, because the
                                // list may have changed while the request was running; only the
                                // first match is removed.
                                for (int i = 0; i < tripList.size(); i++) {
                                    if (String.valueOf(tripList.get(i).trip_mode_id).equals(ID)) {
                                        tripList.remove(i);
                                        break;
                                    }
                                }
                                notifyDataSetChanged();
                                TripModeDAO t = new TripModeDAO(mContext);
                                // Integer.parseInt reverses the String.valueOf that built the id,
                                // so the local store deletes the same numeric id.
                                t.delete(Integer.parseInt(ID));
                            }
                            // Shown for every reply that parses, whether or not the status was
                            // Success, so a refusal reaches the user through the server's message.
                            Toast.makeText(mContext,
                                    json.getString("message"), Toast.LENGTH_SHORT)
                                    .show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {


                    }
                });

    }

    /**
     * Declared as an inner, non-static class so its constructor can reach mContext to load the
     * font asset.
     */
    public class ViewHolder {
        @InjectView(R.id.txt_mode_name)
        TextView txt_mode_name;
        @InjectView(R.id.img_del)
        ImageView img_del;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
            // Loads the font from assets once for each new holder, which means once per inflated
            // row, and applies it to the whole view tree under the row's root.
            Typeface normal = Typeface.createFromAsset(mContext.getAssets(), "fonts/montserrat_regular.otf");
            Util.setAppFont((ViewGroup) view.getRootView(), normal);
        }
    }
}
