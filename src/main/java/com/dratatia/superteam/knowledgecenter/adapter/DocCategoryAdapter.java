package com.dratatia.superteam.knowledgecenter.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dratatia.superteam.knowledgecenter.model.DocCategoryModel;

import java.util.ArrayList;

/**
 * Spinner adapter of the document categories. The row and drop-down layouts are single
 * TextViews, which show the category name.
 */
public class DocCategoryAdapter extends ArrayAdapter<DocCategoryModel> {

	public DocCategoryAdapter(Activity context, int resource, ArrayList<DocCategoryModel> list) {
		super(context, resource, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) super.getView(position, convertView, parent);
		view.setText(getItem(position).getCategoryName());
		return view;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) super.getDropDownView(position, convertView, parent);
		view.setText(getItem(position).getCategoryName());
		return view;
	}
}
