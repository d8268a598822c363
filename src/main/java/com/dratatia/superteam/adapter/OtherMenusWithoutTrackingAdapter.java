/*
 * Feeds a settings list where each row shows one label from the other_menu_array_without_tracking
 * string array, and tapping a row starts the screen tied to its position. getView inflates a row
 * and styles it by position and by label text. It then attaches a click listener that switches on
 * the same position number. The helper methods build the intents and launch them from the stored
 * activity. The logout path also hands over the stored progress dialog.
 */
package com.dratatia.superteam.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dratatia.superteam.Application.TeamWorkApplication;
import com.dratatia.superteam.Privileges;
import com.dratatia.superteam.R;
import com.dratatia.superteam.admin.UpdateCompanyProfileActivity;
import com.dratatia.superteam.customer_vendor.CustomerVendorActivity;
import com.dratatia.superteam.login_register.CompanySetupActivity;
import com.dratatia.superteam.login_register.InvitationActivity;
import com.dratatia.superteam.user.ChangeMobileActivity;
import com.dratatia.superteam.user.ChangePasswordActivity;
import com.dratatia.superteam.user.DefaultWorkLocation;
import com.dratatia.superteam.user.ResignUserActivity;
import com.dratatia.superteam.user.UpdateProfileActivity;
import com.dratatia.superteam.user.YourManagersActivity;
import com.dratatia.superteam.util.Constant;
import com.dratatia.superteam.util.TransparentProgressDialog;
import com.dratatia.superteam.util.Util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class OtherMenusWithoutTrackingAdapter extends BaseAdapter {
	private static final String TAG = ChangePasswordActivity.class.getSimpleName();	
	
	/**
	 * Passed on to the logout call once the user confirms in the logout dialog.
	 */
	TransparentProgressDialog progressDialog ;
	Activity activity;
	/**
	 * Loaded once in the constructor; its order must match the position numbers used in getView
	 * and in the click switch.
	 */
	String[] menuItems;
	
	public OtherMenusWithoutTrackingAdapter(Activity activity,
			TransparentProgressDialog progressDialog) {
		this.progressDialog = progressDialog;
		this.activity = activity; 
		menuItems = activity.getResources().getStringArray(R.array.other_menu_array_without_tracking);
	}

	@Override
	public int getCount() {
		// One row per array entry; a tapped position with no case in the click switch does
		// nothing.
		return menuItems.length;
	}

	@Override
	public Object getItem(int position) {
		// Rows read menuItems directly, so item lookup and item ids are not used.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View  row;
		   ViewHolder holder;
		   // Positions 0, 9 and 14 use the blank_row layout and all others use settings_list_item.
		   // Both layouts must hold the title and img ids, because the holder's injection requires
		   // them.
		   if (position == 0 || position == 9 || position == 14) {
		     row = activity.getLayoutInflater().inflate(R.layout.blank_row, parent, false);
		     holder = new ViewHolder(row);
		     holder.title = (TextView) row.findViewById(R.id.title);
			 row.setTag(holder);
		   } else {
		     row = activity.getLayoutInflater().inflate(R.layout.settings_list_item, parent, false);
		     holder = new ViewHolder(row);
		   	 holder.title = (TextView) row.findViewById(R.id.title);
			 row.setTag(holder);
		   }
		   
		// Reset to black first, so that only the header and logout labels below get another color.
		holder.title.setTextColor(activity.getResources().getColor(R.color.black));
		// With the resignation privilege off, position 7 keeps its row but shows an empty label.
		if(!Privileges.T_DISPLAY_RESIGNATION && position == 7) {
			holder.title.setText("");	
		}else {
			holder.title.setText(""+menuItems[position]);
		}
		
		// The icon is hidden by default and shown only for the two section headers. These are
		// recognized by their lower-cased label text rather than by position, e.g. User Settings
		// becomes user settings and matches.
		holder.img.setVisibility(View.GONE);
		if(menuItems[position].toLowerCase().equals("user settings")){
			holder.title.setTextColor(activity.getResources().getColor(R.color.green_header));
			holder.img.setVisibility(View.VISIBLE);
			holder.img.setBackgroundResource(R.drawable.settings_user);
		}else if(menuItems[position].toLowerCase().equals("company settings")){
			holder.title.setTextColor(activity.getResources().getColor(R.color.green_header));
			holder.img.setVisibility(View.VISIBLE);
			holder.img.setBackgroundResource(R.drawable.settings_company);
		}else if(menuItems[position].toLowerCase().equals("logout")){
			holder.title.setTextColor(activity.getResources().getColor(R.color.gray));
		}
		// Final copy so the anonymous click listener can reach the holder.
		final ViewHolder holder2 = holder;
		
		
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cases follow menuItems positions; every case that opens a screen plays the
				// enter_from_left transition after starting it, while the logout case 14 plays
				// none.
				switch (position) {
				// The profile screen receives the stored user_id preference as the userid extra.
				case 1: HashMap<String, String> data = new HashMap<String, String>();
						data.put("userid", ""+Util.ReadSharePrefrence(activity, "user_id"));
			    		startActivityWithData(UpdateProfileActivity.class, data);
			    		activity.overridePendingTransition(R.anim.enter_from_left, R.anim.hold_bottom);
					break;
				case 2:	
						startIntent(DefaultWorkLocation.class); 
						activity.overridePendingTransition(R.anim.enter_from_left, R.anim.hold_bottom);
				break;

				case 3:
						startIntent(ChangeMobileActivity.class);
						activity.overridePendingTransition(R.anim.enter_from_left, R.anim.hold_bottom);
				
				break;
				case 4:
						startIntent(ChangePasswordActivity.class);
						activity.overridePendingTransition(R.anim.enter_from_left, R.anim.hold_bottom);
			
				break;
				case 5:
						startIntent(YourManagersActivity.class); 
						activity.overridePendingTransition(R.anim.enter_from_left, R.anim.hold_bottom);
				break;
			case 6:
					Intent ii = new Intent(activity, InvitationActivity.class); 
					// Tells the invitation screen it was opened from the dashboard.
					ii.putExtra("from", ""+Constant.FROM_DASHBOARD); 
					activity.startActivity(ii); 
					activity.overridePendingTransition(R.anim.enter_from_left, R.anim.hold_bottom);
				break;
			case 7:
					// The privilege is checked again at tap time; with it off, the tap only keeps
					// the label empty.
					if (Privileges.T_DISPLAY_RESIGNATION){ 
						holder2.title.setTextColor(activity.getResources().getColor(R.color.black));
						holder2.title.setText(""+menuItems[position]);
						startIntent(ResignUserActivity.class);
						activity.overridePendingTransition(R.anim.enter_from_left, R.anim.hold_bottom);
					}else{ 
						holder2.title.setText("");
					}
				break;
			case 9:
					startIntent(UpdateCompanyProfileActivity.class);
					activity.overridePendingTransition(R.anim.enter_from_left, R.anim.hold_bottom);
				break;
			case 10:
					// Rows 10 and 11 open the same company setup screen, told apart by the
					// position extra 1 or 2.
					startCompanySetup(1);
				break;
			case 11:
					startCompanySetup(2);
				break;
			case 12: 
					Intent ii2 = new Intent(activity, CustomerVendorActivity.class); 
					activity.startActivity(ii2);
					activity.overridePendingTransition(R.anim.enter_from_left, R.anim.hold_bottom);
				break;
			case 14:
					// Asks for confirmation before logging out, with Yes and No buttons.
					AlertDialog.Builder builder = new AlertDialog.Builder(activity); 
					builder.setTitle(""+Constant.AppNameSuper); 
					builder.setMessage(activity.getResources().getString(R.string.confirm_logout)); 
					builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@SuppressLint("InlinedApi")
					public void onClick(DialogInterface dialog, int which) 
					{  
						// Logout needs a network connection; when offline, only a network error
						// toast appears and logout is not called.
						if(Util.isOnline(activity)) { 
							TeamWorkApplication.logout(activity, progressDialog); 
						}else {
							Toast.makeText(activity,  activity.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show(); 
						}
					}
					}); 

					builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) 
						{ 
							// No just closes the dialog.
							dialog.cancel();
						}
					}); 

					builder.create(); 
					builder.show();
				break;	
				default: 
				break;
				} 
			}
		});
		
		return row;
	}
 
	
	public class ViewHolder {
		@InjectView(R.id.title) TextView title;
		@InjectView(R.id.img) ImageButton img;
		
		/**
		 * Injection fills title and img. The Montserrat font is then loaded from assets and passed
		 * to Util.setAppFont together with the row's root view, once for every holder built.
		 */
		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
			Typeface face = Typeface.createFromAsset(activity.getAssets(), "fonts/montserrat_regular.otf");
			Util.setAppFont((ViewGroup) view.getRootView(), face);
		}
	}
	
	/**
	 * Starts the given screen with no extras; callers add the transition themselves.
	 */
	private void startIntent(Class activity2) {
		Intent i = new Intent(activity, activity2); 
		activity.startActivity(i); 
	}
 
	/**
	 * Copies each map entry into the intent as a string extra and removes it through the iterator.
	 * The caller's map is therefore empty afterwards, and removing during the loop raises no
	 * concurrent modification error.
	 */
	protected void startActivityWithData(Class activity2, HashMap<String, String> data) { 
		Intent i = new Intent(activity, activity2); 
		for (Iterator<Map.Entry<String, String>> iterator = data.entrySet() 
				.iterator(); iterator.hasNext();) {
			Map.Entry<String, String> element = iterator.next();
			i.putExtra(element.getKey(), element.getValue());
			iterator.remove();
		}
		activity.startActivity(i);
	}
	
	/**
	 * Example: tapping position 11 calls this with 2, giving the extras position="2" and from set
	 * to the dashboard constant, followed by the usual slide transition.
	 */
	private void startCompanySetup(int ii) {
		HashMap<String, String> data = new HashMap<String, String>(); 
		data.put("position", ""+ii);
		data.put("from", ""+Constant.FROM_DASHBOARD);
		startActivityWithData(CompanySetupActivity.class, data);
		activity.overridePendingTransition(R.anim.enter_from_left, R.anim.hold_bottom);
	}
}
