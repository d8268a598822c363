/*
 * Renders a list of customers. Each row shows the name, a company type label, a rounded logo
 * loaded through Universal Image Loader and a call button. The constructor prepares the shared
 * inflater, the image loader singleton and the display options that getView uses for every row.
 * ViewHolder caches a row's views on its tag. The call button either dials the customer's number
 * or asks for the call permission.
 */
package com.dratatia.superteam.customer_vendor.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dratatia.superteam.R;
import com.dratatia.superteam.model.Customer;
import com.dratatia.superteam.util.Util;
import com.google.android.gms.maps.GoogleMap;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class BeatCustomerAdapter extends ArrayAdapter<Customer> {
	/**
	 * Static, so every adapter instance shares it and each constructor call replaces it.
	 */
	private static LayoutInflater inflater = null;
	private Dialog wishListDialog;
	String CustomerVendorType = "U";
	private Activity context;
	private GoogleMap map;
	List<Customer> list;
	public BeatCustomerAdapter(Activity context, List<Customer> data) {
		super(context, R.layout.listraw_customer, data);
		this.context=context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.map = map;
		this.list=data;
		/* ============== Initialize for UIL =============== */

		imageLoader = ImageLoader.getInstance();
		// Uses the loader singleton with a default configuration built from this context.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		// Rounded display with radius 100, the default image while loading, for an empty uri or on
		// failure, and caching in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.displayer(new RoundedBitmapDisplayer(100)).showImageOnLoading(R.drawable.default_image)
				.resetViewBeforeLoading(true).showImageForEmptyUri(R.drawable.default_image)
				.showImageOnFail(R.drawable.default_image).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)

				.bitmapConfig(Bitmap.Config.RGB_565).build();

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		final ViewHolder holder;
		// Rows are inflated only when there is no recycled view; a recycled view brings its holder
		// on the tag.
		if (convertView == null) {
			view = inflater.inflate(R.layout.listraw_customer, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final Customer customer=list.get(position);
		holder.tvUserName.setText(customer.getName());
		holder.tvName.setText(customer.getName().toUpperCase());
		imageLoader.displayImage(customer.getLogo(), holder.ivUserImage, options);
		// Cleared first because a recycled row may still show the previous customer's type.
		holder.tvUserType.setText("");
		String []type=context.getResources().getStringArray(R.array.company_type_array);
		if(type.length>0) {
			for(int i=0;i<type.length;i++)
			{
				// Type ids are 1-based against the string array: id 2 shows "Type: " plus type[1],
				// while an id of 0 or past the array length keeps the label empty.
				if(customer.getCompanyTypeID()==i+1)
				{
					holder.tvUserType.setText("Type: "+type[i]);
				}
			}
		}
		// The uppercase name is shown only when the logo string is empty, so a row with a logo
		// shows the image alone.
		if(customer.getLogo().length()>0)
		{
			holder.tvName.setVisibility(View.GONE);
		}else
		{
			holder.tvName.setVisibility(View.VISIBLE);
		}

		holder.rlCall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// With CALL_PHONE granted the number is dialled at once. Otherwise a permission
				// request with code 3 goes to the activity and no call is made on this tap.
				if (Util.checkPermission(android.Manifest.permission.CALL_PHONE, context)) {
					callCustomerVendor(customer.getMobileNo());
				} else {
					ActivityCompat.requestPermissions(context, new String[]{android.Manifest.permission.CALL_PHONE, customer.getMobileNo().toString()},3); //MY_PERMISSIONS_REQUEST_CALL_PHONE

				}

			}
		});
		return view;
	}

	public class ViewHolder {

		@InjectView(R.id.title)
		TextView tvUserName;
		@InjectView(R.id.desc)
		TextView tvUserType;
		@InjectView(R.id.img)
		ImageView ivUserImage;
		@InjectView(R.id.tvName)
		TextView tvName;
		@InjectView(R.id.rlCall)
		RelativeLayout rlCall;
		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
			Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/montserrat_regular.otf");
			Util.setAppFont((ViewGroup) view.getRootView(), face);
		}
	}
	
	/**********************
	 * Call CustomerVendor
	 ***********************/
	private void callCustomerVendor(String phNumber) {
		Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phNumber));
		context.startActivity(callIntent);
	}
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
}
