/*
 * Shows each DocumentModel's title in a list row with a check button, and lets the user toggle
 * that document's checked flag by tapping the row's check area. The adapter keeps the list it was
 * given rather than a copy, so flags set here land on the same DocumentModel objects the caller
 * holds and can read back as the selection. getView inflates a row only when no recycled view is
 * offered, and stores its views in a ViewHolder kept as the row's tag.
 */
package com.dratatia.superteam.knowledgecenter.adapter;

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
import com.dratatia.superteam.knowledgecenter.model.DocumentModel;
import com.dratatia.superteam.util.Util;

import java.util.ArrayList;

public class SelectDocumentListAdapter extends BaseAdapter {
	ArrayList<DocumentModel> locallist;
	Context mContext;

	public SelectDocumentListAdapter(ArrayList<DocumentModel> list, Context context) {
		locallist = list;
		mContext = context;
	}

	@Override
	public int getCount() {
		return locallist.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View rowView;
		final ViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.listrow_assignee_cc, parent, false);

			holder = new ViewHolder(rowView);
			holder.name = (TextView) rowView.findViewById(R.id.name);
			holder.relativeCheck = (RelativeLayout) rowView.findViewById(R.id.relativeCheck);

			holder.btnCheck = (ImageButton) rowView.findViewById(R.id.check);

			rowView.setTag(holder);

		} else {
			rowView = convertView;

			holder = (ViewHolder) rowView.getTag();
		}

		final DocumentModel documentModel = locallist.get(position);
		holder.name.setText(documentModel.getTitle() + "");

		// The icon is set on every bind because a recycled row may still show the previous item's
		// state.
		if (documentModel.isChecked()) {
			holder.btnCheck.setBackgroundResource(R.drawable.chacked);
		} else {
			holder.btnCheck.setBackgroundResource(R.drawable.unchacked);
		}

		// A fresh listener is attached on each bind so a recycled row toggles the item now at this
		// position, not the one it showed before.
		holder.relativeCheck.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The icon is swapped directly instead of refreshing the whole adapter, so only
				// this row changes.
				if (documentModel.isChecked()) {
					holder.btnCheck.setBackgroundResource(R.drawable.unchacked);
					documentModel.setChecked(false);
					locallist.get(position).setChecked(false);
				} else {
					holder.btnCheck.setBackgroundResource(R.drawable.chacked);
					locallist.get(position).setChecked(true);
				}

			}
		});

		return rowView;
	}

	class ViewHolder {
		public ViewHolder(View v) {
			ButterKnife.inject(ViewHolder.this, v);
			// The font is loaded from assets once per new holder and passed, with the row's root
			// view, to Util.setAppFont.
			Typeface custom_font = Typeface.createFromAsset(mContext.getAssets(), "fonts/montserrat_regular.otf");

			ViewGroup root = (ViewGroup) v.getRootView();
			Util.setAppFont(root, custom_font);
		}

		TextView name;
		RelativeLayout relativeCheck;

		ImageButton btnCheck;

	}

}
