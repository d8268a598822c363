/*
 * Fills list rows that show, for each DocReportData item, a user name and whether it was viewed.
 * getView reuses a recycled row when one is passed in and reads its ViewHolder from the view's
 * tag. Otherwise it inflates row_doc_report and creates a holder, which binds the text views and
 * applies the app font once per new row.
 */
package com.dratatia.superteam.knowledgecenter.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dratatia.superteam.R;
import com.dratatia.superteam.knowledgecenter.model.DocReportData;
import com.dratatia.superteam.util.Util;

import java.util.ArrayList;

public class DocReportAdapter extends ArrayAdapter<DocReportData> {

	private LayoutInflater inflater;
	private Context context;

	public DocReportAdapter(Context context, ArrayList<DocReportData> data) {
		super(context, R.layout.row_doc_report, data);
		this.context = context;
		this.inflater = (LayoutInflater) LayoutInflater.from(context);
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view != null) {

			holder = (ViewHolder) view.getTag();
		} else {
			view = inflater.inflate(R.layout.row_doc_report, parent, false);
			holder = new ViewHolder(view);
			view.setTag(holder);
		}

		holder.txtUserName.setText(getItem(position).getUserName());
		// A view status of 0 shows NO, and any other value, including a negative one, shows YES.
		if (getItem(position).getViewStatus() == 0) {
			holder.txtViewed.setText("NO");
		} else {
			holder.txtViewed.setText("YES");
		}

		return view;
	}

	public class ViewHolder {

		@InjectView(R.id.txt_username)
		TextView txtUserName;
		@InjectView(R.id.txt_viewed)
		TextView txtViewed;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
			// The font is loaded from assets for each new holder and applied from the row's root
			// view down.
			Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/montserrat_regular.otf");
			Util.setAppFont((ViewGroup) view.getRootView(), font);

		}

	}

}
