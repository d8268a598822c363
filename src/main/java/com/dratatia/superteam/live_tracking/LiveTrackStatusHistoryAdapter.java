/*
 * Feeds a ListView with one row per live-tracking session in a JSONArray. Each row shows the start
 * and end times and the start and end addresses. Tapping a row opens the route screen for that
 * session. Rows are reused through a ViewHolder kept in the view's tag, so injection and font
 * setup happen only when a row is first inflated.
 */
package com.dratatia.superteam.live_tracking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.dratatia.superteam.util.TransparentProgressDialog;
import com.dratatia.superteam.util.Util;

import org.json.JSONArray;

public class LiveTrackStatusHistoryAdapter extends BaseAdapter {

	private Activity mContext;

	TransparentProgressDialog progressDialog;
	/**
	 * Static, so it is shared by every instance of this adapter and replaced each time a new one
	 * is constructed.
	 */
	private static LayoutInflater inflater = null;
	private JSONArray jArrData;

	public LiveTrackStatusHistoryAdapter(Activity mContext, JSONArray jArrayData) {
		super();
		this.mContext = mContext;
		this.jArrData = jArrayData;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// One row per array element.
		return jArrData.length();
	}

	@Override
	public JSONArray getItem(int position) {
		return jArrData;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated only when there is no recycled view. Otherwise the holder stored
		// in the tag is reused.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listraw_livetracking_history, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// getString throws when a key is missing. The catch then skips the remaining assignments
		// and the click listener for that row, so a recycled row keeps anything those skipped
		// steps would have overwritten.
		try {
			holder.txt_sdate.setText(Util.utcToLocalTime1(jArrData.getJSONObject(position).getString("createdTime")));
			holder.txt_edate.setText(Util.utcToLocalTime1(jArrData.getJSONObject(position).getString("lastModified")));
			// The "Start: " and "End: " prefixes are shown in bold through Html.fromHtml.
			holder.txt_saddress.setText(Html.fromHtml("<b>Start: </b>"+jArrData.getJSONObject(position).getString("startAddress")));
			holder.txt_eaddress.setText(Html.fromHtml("<b>End: </b>"+jArrData.getJSONObject(position).getString("endAddress")));
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					try {
						Intent intent = new Intent(mContext, LiveTrackingHistoryDrawRoute.class);
						// Passes the row object's "ID" and "userID" strings to the route screen.
						intent.putExtra("ID", jArrData.getJSONObject(position).getString("ID"));
						intent.putExtra("userID", jArrData.getJSONObject(position).getString("userID"));
						mContext.startActivity(intent);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return convertView;
	}


	/**
	 * This class is not static, so it can reach mContext to load the font asset.
	 */
	public class ViewHolder {
		@InjectView(R.id.txt_sdate)TextView txt_sdate;
		@InjectView(R.id.txt_edate)TextView txt_edate;
		@InjectView(R.id.txt_saddress)TextView txt_saddress;
		@InjectView(R.id.txt_eaddress)TextView txt_eaddress;
		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
			Typeface face = Typeface.createFromAsset(mContext.getAssets(),
                "fonts/montserrat_regular.otf");
			// The row is inflated without a parent, so getRootView returns the row itself, and the
			// font is applied only within that row.
			Util.setAppFont((ViewGroup) view.getRootView(), face);
        }
	}
}
