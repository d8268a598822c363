package com.dratatia.superteam.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Spinner and list adapter over any items; each row shows the item's toString (a customer's name).
 */
public class HintAdapter<T> extends ArrayAdapter<T> {

	public HintAdapter(Context context, List<T> objects, int resource) {
		super(context, resource, objects);
	}
}
