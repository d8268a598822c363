/*
 * Displays a list of Approval records and sends the approver's decision on each one to a server.
 * getView fills a recycled row holder with the title, description, avatar, a status color and the
 * age of the request. Each AsyncTask inner class posts one decision for the row at its index to
 * its own endpoint; a "Success" reply then reaches updateApprovalsDB unless parsing fails, which
 * writes the new status to the local database and then to the in-memory list before redrawing. All
 * requests share one progress dialog, and an "Invalid Token" reply logs the user out. filter
 * narrows the list using a snapshot taken in the constructor, which must run before any ViewHolder
 * is built because the holder reads the static context.
 */
package com.dratatia.superteam.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dratatia.superteam.Application.TeamWorkApplication;
import com.dratatia.superteam.R;
import com.dratatia.superteam.dataObjs.Approval;
import com.dratatia.superteam.expenses.ExpenseType;
import com.dratatia.superteam.expenses.UpdateExpenseActivity;
import com.dratatia.superteam.rest.RestClient;
import com.dratatia.superteam.task.database.ApprovalsDAO;
import com.dratatia.superteam.util.Constant;
import com.dratatia.superteam.util.TransparentProgressDialog;
import com.dratatia.superteam.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

// Approval Adaper class
public class MYApprovalListAdapter extends BaseAdapter {

	/**
	 * Static, so constructing another adapter replaces the activity for every instance; the static
	 * ViewHolder and all network callbacks read it from here.
	 */
	private static Activity mContext;
	/**
	 * The caller's own list object, not a copy: filter clears and refills it in place, so the
	 * caller sees the filtered contents too. Row positions and every task index refer to this
	 * list.
	 */
	private ArrayList<Approval> data;
	private static LayoutInflater inflater;
	ImageLoader imageLoader = ImageLoader.getInstance();
	String TAG = "ApprovalListAdapter";
	/**
	 * One dialog shared by all requests: each task shows it before its call and dismisses it when
	 * its result arrives.
	 */
	private TransparentProgressDialog pd;
	DisplayImageOptions options;
	ApprovalsDAO approvalsDAO;
	/**
	 * Full snapshot that filter rebuilds data from. addAll copies references, so a status set on
	 * an Approval through data is also seen here.
	 */
	private ArrayList<Approval> dataTemp;
	ProgressBar progresBar;

	public MYApprovalListAdapter(Activity context, ArrayList<Approval> data, ProgressBar progressBar) {

		this.mContext = context;
		this.data = data;
		this.progresBar = progressBar;

		this.inflater = (LayoutInflater) mContext
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

		// Avatars are drawn with rounded corners (radius 100) and show the default_image drawable
		// while loading, for an empty uri and on failure. They are cached in memory and on disk as
		// RGB_565, which uses half the bytes per pixel of ARGB_8888.
		options = new DisplayImageOptions.Builder()
				.displayer(new RoundedBitmapDisplayer(100))
				.showImageOnLoading(R.drawable.default_image)
				.resetViewBeforeLoading(true)
				.showImageForEmptyUri(R.drawable.default_image)
				.showImageOnFail(R.drawable.default_image).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		imageLoader.init(ImageLoaderConfiguration.createDefault(context));

		pd = new TransparentProgressDialog(context, R.drawable.progressdialog,
				false);

		// updateApprovalsDB uses this DAO to persist status changes keyed by transaction id.
		approvalsDAO = new ApprovalsDAO(mContext);

		dataTemp = new ArrayList<Approval>();
		this.dataTemp.addAll(data);

	}

	/**
	 * Changes only the in-memory status and redraws; updateApprovalsDB writes the database before
	 * calling this.
	 */
	private void update(int index, int NewStatus) {
		data.get(index).setStatus(NewStatus);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int location) {
		return data.get(location);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever filter changes the list.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when the list offers one. Its holder is kept as the view tag, so a
		// holder is built and tagged only for freshly inflated rows.
		View vi = convertView;
		final ViewHolder holder;
		if (convertView == null) {
			vi = inflater.inflate(R.layout.listraw_approval, null);
			holder = new ViewHolder(vi);
			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}
		try {

			// The upper-cased title is the text placeholder over the avatar and is hidden below
			// when an image path exists. A null title throws here, and the outer catch then leaves
			// the row unfilled.
			holder.tvName.setText(""
					+ data.get(position).getTitle().toUpperCase());
			holder.itemTitleTv.setText(""
					+ data.get(position).getTitle());
			// The half-day variant is shown with the same label as a full manual attendance. A
			// null description throws into the outer catch.
			if (data.get(position).getDescription()
					.equals("Manual Attendance Half")) {
				holder.itemDescriptionTv.setText("Manual Attendance");
			} else {
				holder.itemDescriptionTv.setText(""
						+ data.get(position).getDescription());

			}

			String imgPath = data.get(position).getImage();

			// Loading an empty uri first shows the default_image drawable, so a recycled row never
			// keeps the previous avatar when this row has no image.
			imageLoader.displayImage("", holder.imgUser, options);

			if (data.get(position).getImage() != null) {
				imageLoader.displayImage(imgPath, holder.imgUser, options);
			}

			// For image not found
			if (imgPath != null && imgPath.length() > 4) {
				holder.tvName.setVisibility(View.GONE);
			} else {
				holder.tvName.setVisibility(View.VISIBLE);
			}

			// for changing status color according to status
			final int status = data.get(position).getStatus();
			Log.e("status", "index:" + position + ":" + status);
			Util.ReadSharePrefrence(mContext, "role_id");
			holder.txt_allow.setVisibility(View.GONE);

			// Status 1 is pending and shows the approve and reject areas. Statuses 2, 3 and 4 show
			// the approved, rejected or offline color without buttons, and any other value also
			// hides the color marker.
			if (status == 1) {
				holder.rlApprove.setVisibility(View.VISIBLE);
				holder.rlReject.setVisibility(View.VISIBLE);
				holder.imgColor.setVisibility(View.VISIBLE);
				holder.imgColor.setBackgroundResource(R.drawable.pending_color);
			} else if (status == 2) {
				holder.rlApprove.setVisibility(View.GONE);
				holder.rlReject.setVisibility(View.GONE);
				holder.imgColor.setVisibility(View.VISIBLE);
				holder.imgColor
						.setBackgroundResource(R.drawable.approved_color);
			} else if (status == 3) {
				holder.rlApprove.setVisibility(View.GONE);
				holder.rlReject.setVisibility(View.GONE);
				holder.imgColor.setVisibility(View.VISIBLE);
				holder.imgColor
						.setBackgroundResource(R.drawable.rejected_color);
			} else if (status == 4) {
				holder.rlApprove.setVisibility(View.GONE);
				holder.rlReject.setVisibility(View.GONE);
				holder.imgColor.setVisibility(View.VISIBLE);
				holder.imgColor.setBackgroundResource(R.drawable.offline_color);
			} else {
				holder.rlApprove.setVisibility(View.GONE);
				holder.rlReject.setVisibility(View.GONE);
				holder.imgColor.setVisibility(View.GONE);
			}

			// The type arrives as a string. A non-numeric value throws NumberFormatException, and
			// the outer catch then skips the always-allow and date updates for this row.
			int type = Integer.parseInt(data.get(position).getType());
			// A pending type 45 row shows the always-allow area unless its JSON data has IsTravel
			// 1. optInt gives 0 when the key is missing, so a row without IsTravel shows the area.
			if (type == 45 && status == 1) {

				JSONObject jsonObj = new JSONObject(data.get(position)
						.getData());
				int isTravel = jsonObj.optInt("IsTravel");

				if (isTravel == 1) {
					holder.relativeAlwaysAllow.setVisibility(View.GONE);
				} else {
					holder.relativeAlwaysAllow.setVisibility(View.VISIBLE);
				}
			} else {
				holder.relativeAlwaysAllow.setVisibility(View.GONE);
			}

			// Pending type 161 rows use the same IsTravel rule, and every other type or status
			// hides the always-allow area.
			if (type == 161 && status == 1) {

				JSONObject jsonObj = new JSONObject(data.get(position)
						.getData());
				int isTravel = jsonObj.optInt("IsTravel");

				if (isTravel == 1) {
					holder.relativeAlwaysAllow.setVisibility(View.GONE);
				} else {
					holder.relativeAlwaysAllow.setVisibility(View.VISIBLE);
				}
			} else {
				holder.relativeAlwaysAllow.setVisibility(View.GONE);
			}

			// Cleared first, so a parse failure below leaves the date empty rather than the
			// recycled row's old value.
			holder.tvDate.setText("");
			// Show how long ago the approval was created
			try {

				// The current time is formatted with Util.sdf, passed through Util.locatToUTC and
				// parsed back with Util.sdf, so both instants are parsed by the same formatter as
				// the stored time string.
				Date dates = new Date();
				String currentDate = Util.sdf.format(dates);
				currentDate = Util.locatToUTC(currentDate);
				Date startDate = Util.sdf.parse(currentDate);

				Date endDate = Util.sdf.parse(data.get(position).getTime() + "");

				Log.v("", "============ DATA: " + data.get(position).getTime());

				// Milliseconds elapsed since the approval time; the value is negative when the
				// stored time is later than now.
				long difference = startDate.getTime() - endDate.getTime();

				// Splits the difference into whole days, then the remaining hours, minutes and
				// seconds. For example, 90,061,000 ms gives 1 d, 1 h, 1 m, 1 s, and 3,725,000 ms
				// gives 0 d, 1 h, 2 m, 5 s.
				long dd = difference / (24 * 60 * 60 * 1000);
				long hh = (difference % (24 * 60 * 60 * 1000))
						/ (60 * 60 * 1000);
				long mm = ((difference % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000))
						/ (60 * 1000);
				long ss = (((difference % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000)) % (60 * 1000)) / 1000;

				// Only the largest nonzero unit is shown, so the two examples above read "1d" and
				// "1h".
				if (dd > 0) {
					holder.tvDate.setText(dd + "d");
				} else if (hh > 0) {
					holder.tvDate.setText(hh + "h");
				} else if (mm > 0) {
					holder.tvDate.setText(mm + "m");
				} else if (ss > 0) {
					holder.tvDate.setText(ss + "s");
				} else if (ss == 0) {
					holder.tvDate.setText("1" + "s");
				} else {
					holder.tvDate.setText("");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// This runs for every row after the status branch, so the approve and reject areas and
			// the checkbox end up hidden whatever the status.
			holder.rlApprove.setVisibility(View.GONE);
			holder.rlReject.setVisibility(View.GONE);
			holder.checkBox.setVisibility(View.GONE);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return vi;
	}

	// Fetch the expense of a transaction and open it for editing
	void getExpenseForTransaction(final String transactionID) {
		// When offline, only a network error toast is shown and no request is made.
		if (Util.isOnline(mContext)) {

			if (pd != null) {
				pd.show();
			}
			RestClient.getCommonService().getExpenseForTransaction(
					Constant.AppName, transactionID,
					Util.ReadSharePrefrence(mContext, "token"),
					Util.ReadSharePrefrence(mContext, "user_id"),
					new Callback<ExpenseType>() {
						@Override
						public void success(ExpenseType expenseType,
								Response response) {
							try {
								// Success is judged through Util.readStatus on the response, while
								// the token check and the error message come from the body parsed
								// as JSON.
								boolean status = Util.readStatus(response).get(
										"status").equals("Success");

								String responseS = Util.getString(response
										.getBody().in());
								JSONObject jsonObjectS = new JSONObject(
										responseS);

								if (jsonObjectS.optString("status").equals(
										"Invalid Token")) {
									TeamWorkApplication
											.LogOutClear(mContext);
									return;
								}

								// On success the edit screen receives the parsed expense, isMember
								// true and the transaction id in its extras; otherwise the server
								// message is toasted.
								if (status) {
									Intent intent = new Intent(
											mContext,
											UpdateExpenseActivity.class);
									Bundle bundle = new Bundle();
									bundle.putParcelable("expense",
											expenseType);
									bundle.putBoolean("isMember", true);
									bundle.putString("transactionID",
											transactionID);
									intent.putExtras(bundle);
									mContext.startActivity(intent);
								} else {
									Toast.makeText(
											mContext,
											jsonObjectS
													.getString("message"),
											Toast.LENGTH_SHORT).show();
								}
								pd.dismiss();
							} catch (final Exception e) {
								Log.d("", "Exception: " + e);
								pd.dismiss();
							}

						}

						// A transport failure only hides the dialog and reports nothing to the
						// user.
						@Override
						public void failure(RetrofitError error) {
							pd.dismiss();

						}
					});
		} else {
			Toast.makeText(mContext, Constant.network_error,
					Toast.LENGTH_SHORT).show();
		}
	}

	// Update Approvals db
	private void updateApprovalsDB(int index, int increment) {
		// Persists first, keyed by the row's transaction id, then mirrors the status in memory and
		// redraws. The index must still point at the same row in data.
		approvalsDAO.updateStatus(increment, data.get(index).getTransactionID());
		update(index, increment);
	}

	// verify Address LatLong
	private void verifyAddressLatLong(JSONObject addressObject) {
		// Unlike the other requests, this one dismisses the shared dialog before the call instead
		// of showing it. The keys are read exactly as spelled, including lattitude, and optString
		// sends "" for any key that is missing.
		if (Util.isOnline(mContext)) {

			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}

			RestClient.getCommonService().verifyAddressLatLong(
					addressObject.optString("customerID"),
					addressObject.optString("addressID"),
					addressObject.optString("lattitude"),
					addressObject.optString("longitude"),
					Util.ReadSharePrefrence(mContext, "user_id"),
					Util.ReadSharePrefrence(mContext, "token"),
					new Callback<Response>() {
						@Override
						public void success(Response response,
								Response response2) {

							try {
								boolean status = Util.readStatus(response).get(
										"status").equals("Success");

								String responseS = Util.getString(response
										.getBody().in());
								JSONObject jsonObjectS = new JSONObject(
										responseS);

								if (jsonObjectS.optString("status").equals(
										"Invalid Token")) {
									TeamWorkApplication
											.LogOutClear(mContext);
									return;
								}
								// Both outcomes only toast the server message.
								if (status) {

									Toast.makeText(mContext,
											jsonObjectS.getString("message"),
											Toast.LENGTH_SHORT).show();

								} else {
									Toast.makeText(mContext,
											jsonObjectS.getString("message"),
											Toast.LENGTH_SHORT).show();
								}
								pd.dismiss();
							} catch (final Exception e) {
								Log.d("", "Exception: " + e);
								pd.dismiss();
							}

						}

						@Override
						public void failure(RetrofitError e) {
							e.printStackTrace();
							pd.dismiss();

						}
					});
		} else {
			Toast.makeText(mContext, Constant.network_error,
					Toast.LENGTH_SHORT).show();
		}
	}

	// FOR VIEW HOLDER DESIGN PATTERN IN ADAPTER
	static class ViewHolder {
		/**
		 * Each annotation names the layout id that the injector binds to the field below it.
		 */
		@InjectView(R.id.title)
		TextView itemTitleTv;
		@InjectView(R.id.desc)
		TextView itemDescriptionTv;
		@InjectView(R.id.tvDate)
		TextView tvDate;
		@InjectView(R.id.imgvwUser)
		ImageView imgUser;
		@InjectView(R.id.imgColor)
		ImageView imgColor;
		@InjectView(R.id.rlApprove)
		RelativeLayout rlApprove;
		@InjectView(R.id.rlReject)
		RelativeLayout rlReject;
		@InjectView(R.id.rlAlwaysAllow)
		RelativeLayout relativeAlwaysAllow;
		@InjectView(R.id.checkbox)
		CheckBox checkBox;
		@InjectView(R.id.tvName)
		TextView tvName;
		@InjectView(R.id.txt_allow)
		TextView txt_allow;

		/**
		 * Binds the fields, then loads the regular font from assets and applies it through
		 * Util.setAppFont. For a freshly inflated row with no parent, getRootView returns the row
		 * itself. mContext must already be set by the constructor.
		 */
		public ViewHolder(View root) {
			ButterKnife.inject(this, root);

			// Set font regural
			Typeface type = Typeface.createFromAsset(mContext.getAssets(),
					"fonts/montserrat_regular.otf");
			Util.setAppFont((ViewGroup) root.getRootView(), type);
		}

	}

	// Approve or reject an edited task, verifying the check-in address when approved
	class EditUpdateTaskApproval extends AsyncTask<Void, String, String> {
		/**
		 * Stays null if building or sending the request throws. The JSON parse in onPostExecute
		 * then fails into its catch, so no status changes.
		 */
		String response;
		Context context;
		int index;
		String Approved;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (pd != null)
				pd.show();

		}

		public EditUpdateTaskApproval(int index, String Approved,
				Context context) {
			this.index = index;
			this.Approved = Approved;
			this.context = context;
		}

		@Override
		protected String doInBackground(Void... params) {

			try {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
						2);

				// The row's JSON data supplies TaskID and CheckinID; optInt and optLong send 0
				// when a key is missing.
				JSONObject jsonObject = new JSONObject(data.get(index)
						.getData());
				
				nameValuePairs.add(new BasicNameValuePair("TaskID",(jsonObject.optInt("TaskID"))
						+ ""));
				nameValuePairs.add(new BasicNameValuePair("TransactionID", data
						.get(index).getTransactionID() + ""));

				nameValuePairs.add(new BasicNameValuePair("Approved", this.Approved));

				nameValuePairs.add(new BasicNameValuePair(
						"CheckinID",(jsonObject.optLong("CheckinID"))
						+ ""));

				Log.d("params1", ">>" + nameValuePairs);

				response = Util.makeServiceCall(Constant.URL_TEAMWORKS
						+ "approveChat", 2, nameValuePairs, this.context,
						mContext);

				Log.v(TAG, "** response is:- " + response);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return response;
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);

			if (pd != null && pd.isShowing())
				pd.dismiss();

			try {
				JSONObject jsonObjectS = new JSONObject(result);
				String status = jsonObjectS.optString("status");
				if (status.equals("Invalid Token")) {
					TeamWorkApplication.LogOutClear(mContext);
					return;
				}
				Toast.makeText(mContext, "" + jsonObjectS.getString("message"),
						Toast.LENGTH_SHORT).show();
				if (status.equals("Success")) {
					int NewStatus = 0;
					// Only the exact string "true" approves (status 2), and any other value
					// rejects (status 3).
					if (Approved.equals("true")) {
						NewStatus = 2;
						if (data.get(index).getData() != null
								&& !data.get(index).getData()
										.equalsIgnoreCase("")) {
							JSONObject jobj = new JSONObject(data.get(index)
									.getData());
							// After an approval, a row whose data has a positive CheckinID also
							// has its address verified using the data object from this reply. If
							// the reply lacks that object, getJSONObject throws and the catch
							// skips the local status update.
							if (jobj.optLong("CheckinID") > 0) {
								verifyAddressLatLong(jsonObjectS
										.getJSONObject("data"));
							}

						}

					} else {
						NewStatus = 3;
					}
					updateApprovalsDB(index, NewStatus);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	// Approve or reject a new task
	class AddTaskApproval extends AsyncTask<Void, String, String> {

		String response;
		Context context;
		int index;
		String Approved;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (pd != null)
				pd.show();

		}

		public AddTaskApproval(int index, String Approved, Context context) {
			this.index = index;
			this.Approved = Approved;
			this.context = context;

		}

		@Override
		protected String doInBackground(Void... params) {

			try {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
						2);

				JSONObject jsonObject = new JSONObject(data.get(index)
						.getData());
				// Same request as the edit flow but without CheckinID, sent to approveNewTask. The
				// reply maps "true" to 2 and anything else to 3, with no address check.
				nameValuePairs.add(new BasicNameValuePair("TaskID",(jsonObject.optInt("TaskID"))
						+ ""));
				nameValuePairs.add(new BasicNameValuePair("TransactionID", data
						.get(index).getTransactionID() + ""));
				nameValuePairs.add(new BasicNameValuePair("Approved", Approved));

				Log.d("params1", ">>" + nameValuePairs);

				response = Util.makeServiceCall(Constant.URL_TEAMWORKS
						+ "approveNewTask", 2, nameValuePairs, this.context,
						mContext);

				Log.v(TAG, "** response is:- " + response);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return response;
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);

			if (pd != null && pd.isShowing())
				pd.dismiss();

			try {
				JSONObject jsonObjectS = new JSONObject(result);
				String status = jsonObjectS.optString("status");
				if (status.equals("Invalid Token")) {
					TeamWorkApplication.LogOutClear(mContext);
					return;
				}
				Toast.makeText(mContext, "" + jsonObjectS.getString("message"),
						Toast.LENGTH_SHORT).show();
				if (status.equals("Success")) {
					int NewStatus = 0;
					if (Approved.equals("true")) {
						NewStatus = 2;
					} else {
						NewStatus = 3;
					}
					updateApprovalsDB(index, NewStatus);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	// Approve or reject a change of registered device
	class approvechangeRegMobile extends AsyncTask<Void, String, String> {

		String response;
		Context context;
		int index;
		String Approved;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (pd != null)
				pd.show();

		}

		public approvechangeRegMobile(int index, String Approved,
				Context context) {
			this.index = index;
			this.Approved = Approved;
			this.context = context;
		}

		@Override
		protected String doInBackground(Void... params) {

			try {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
						2);
				// The company id comes from shared preferences; only the transaction id and the
				// decision come from the row.
				nameValuePairs.add(new BasicNameValuePair("CompanyID",
						Util.ReadSharePrefrence(mContext, "company_id") + ""));
				nameValuePairs.add(new BasicNameValuePair("TransactionID", data
						.get(index).getTransactionID() + ""));
				nameValuePairs.add(new BasicNameValuePair("Approved", Approved));

				Log.d("params1", ">>" + nameValuePairs);

				response = Util.makeServiceCall(Constant.URL_COMMON
						+ "approvechangeRegDevice", 2, nameValuePairs,
						this.context, mContext);

				Log.v(TAG, "** response is:- " + response);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return response;
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);

			if (pd != null && pd.isShowing())
				pd.dismiss();

			try {
				JSONObject jsonObjectS = new JSONObject(result);

				String status = jsonObjectS.optString("status");
				if (status.equals("Invalid Token")) {
					TeamWorkApplication.LogOutClear(mContext);
					return;
				}
				Toast.makeText(mContext, "" + jsonObjectS.getString("message"),
						Toast.LENGTH_SHORT).show();
				if (status.equals("Success")) {
					int NewStatus = 0;
					if (Approved.equals("true")) {
						NewStatus = 2;
					} else {
						NewStatus = 3;
					}
					updateApprovalsDB(index, NewStatus);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	// approve change customer
	class acceptUpdateCustomer extends AsyncTask<Void, String, String> {

		String response;
		Context context;
		int index;
		String Approved;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (pd != null)
				pd.show();

		}

		public acceptUpdateCustomer(int index, String Approved, Context context) {
			this.index = index;
			this.Approved = Approved;
			this.context = context;
		}

		@Override
		protected String doInBackground(Void... params) {

			try {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
						2);
				// MemberID is the row's getId value, and the application name is sent alongside
				// the decision.
				nameValuePairs.add(new BasicNameValuePair("MemberID", data.get(
						index).getId() + ""));
				nameValuePairs.add(new BasicNameValuePair("TransactionID", data
						.get(index).getTransactionID() + ""));
				nameValuePairs.add(new BasicNameValuePair("Approved", Approved));
				nameValuePairs.add(new BasicNameValuePair("Application",
						Constant.AppName));

				Log.d("params1", ">>" + nameValuePairs);

				response = Util.makeServiceCall(Constant.URL_COMMON
						+ "acceptUpdateCustomer", 2, nameValuePairs,
						this.context, mContext);

				Log.v(TAG, "** response is:- " + response);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return response;
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);

			if (pd != null && pd.isShowing())
				pd.dismiss();

			try {
				JSONObject jsonObjectS = new JSONObject(result);
				String status = jsonObjectS.optString("status");

				if (status.equals("Invalid Token")) {
					TeamWorkApplication.LogOutClear(mContext);
					return;
				}

				Toast.makeText(mContext, "" + jsonObjectS.getString("message"),
						Toast.LENGTH_SHORT).show();
				if (status.equals("Success")) {
					int NewStatus = 0;
					if (Approved.equals("true")) {
						NewStatus = 2;
					} else {
						NewStatus = 3;
					}
					updateApprovalsDB(index, NewStatus);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	// APPROVE EXPENCE
	class UserExpensesApproval extends AsyncTask<Void, String, String> {

		String response;
		Context context;
		int index;
		String Approved;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (pd != null)
				pd.show();

		}

		public UserExpensesApproval(int index, String Approved, Context context) {
			this.index = index;
			this.Approved = Approved;
			this.context = context;
		}

		@Override
		protected String doInBackground(Void... params) {

			try {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
						2);
				nameValuePairs.add(new BasicNameValuePair("Application",
						Constant.AppName));
				nameValuePairs.add(new BasicNameValuePair("TransactionID", data
						.get(index).getTransactionID() + ""));
				// The expense endpoint takes the decision under isApproved instead of Approved.
				nameValuePairs.add(new BasicNameValuePair("isApproved", Approved));

				Log.d("params1", ">>" + nameValuePairs);

				response = Util.makeServiceCall(Constant.URL_COMMON
						+ "approveRejectExpense", 2, nameValuePairs,
						this.context, mContext);

				Log.v(TAG, "** response is:- " + response);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return response;
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);

			if (pd != null && pd.isShowing())
				pd.dismiss();

			try {
				JSONObject jsonObjectS = new JSONObject(result);

				String status = jsonObjectS.optString("status");
				if (status.equals("Invalid Token")) {
					TeamWorkApplication.LogOutClear(mContext);
					return;
				}
				Toast.makeText(mContext, "" + jsonObjectS.getString("message"),
						Toast.LENGTH_SHORT).show();
				if (status.equals("Success")) {
					int NewStatus = 0;
					if (Approved.equals("true")) {
						NewStatus = 2;
					} else {
						NewStatus = 3;
					}
					updateApprovalsDB(index, NewStatus);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	// Approve RESIGN
	class UserResignApproval extends AsyncTask<Void, String, String> {

		String response;
		Context context;
		int index;
		String Approved;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (pd != null)
				pd.show();

		}

		public UserResignApproval(int index, String Approved, Context context) {
			this.index = index;
			this.Approved = Approved;
			this.context = context;
		}

		@Override
		protected String doInBackground(Void... params) {

			try {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
						2);
				// The signed-in user is sent as OwnerID and the decision under Accept, together
				// with the company, member and transaction ids.
				nameValuePairs.add(new BasicNameValuePair("OwnerID",
						Util.ReadSharePrefrence(mContext, "user_id") + ""));
				nameValuePairs.add(new BasicNameValuePair("CompanyID",
						Util.ReadSharePrefrence(mContext, "company_id") + ""));
				nameValuePairs.add(new BasicNameValuePair("MemberID", data.get(
						index).getId() + ""));
				nameValuePairs.add(new BasicNameValuePair("TransactionID", data
						.get(index).getTransactionID() + ""));
				nameValuePairs.add(new BasicNameValuePair("Accept", Approved));
				nameValuePairs.add(new BasicNameValuePair("Application",
						Constant.AppName));

				Log.d("params1", ">>" + nameValuePairs);

				response = Util.makeServiceCall(Constant.URL_COMMON
						+ "acceptRejectResignation", 2, nameValuePairs,
						this.context, mContext);

				Log.v(TAG, "** response is:- " + response);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return response;
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);

			if (pd != null && pd.isShowing())
				pd.dismiss();

			try {
				JSONObject jsonObjectS = new JSONObject(result);

				String status = jsonObjectS.optString("status");
				if (status.equals("Invalid Token")) {
					TeamWorkApplication.LogOutClear(mContext);
					return;
				}
				Toast.makeText(mContext, "" + jsonObjectS.getString("message"),
						Toast.LENGTH_SHORT).show();
				if (status.equals("Success")) {
					int NewStatus = 0;
					if (Approved.equals("true")) {
						NewStatus = 2;
					} else {
						NewStatus = 3;
					}
					updateApprovalsDB(index, NewStatus);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	// Aprrove CHNAGE MOBILE
	class ChangeMobileApproval extends AsyncTask<Void, String, String> {

		String response;
		Context context;
		int index;
		String Approved;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (pd != null)
				pd.show();

		}

		public ChangeMobileApproval(int index, String Approved, Context context) {
			this.index = index;
			this.Approved = Approved;
			this.context = context;
		}

		@Override
		protected String doInBackground(Void... params) {

			try {

				JSONObject jsonObject = new JSONObject(data.get(index)
						.getData());
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
						2);
				nameValuePairs.add(new BasicNameValuePair("CompanyID",
						Util.ReadSharePrefrence(mContext, "company_id") + ""));
				// The new number is taken from NewMobileNo in the row's JSON data; a missing key
				// sends an empty string.
				nameValuePairs.add(new BasicNameValuePair("MobileNo",
						jsonObject.optString("NewMobileNo")));
				nameValuePairs.add(new BasicNameValuePair("MemberID", data.get(
						index).getId() + ""));
				nameValuePairs.add(new BasicNameValuePair("TransactionID", data
						.get(index).getTransactionID() + ""));
				nameValuePairs.add(new BasicNameValuePair("Approved", Approved));

				Log.e("params1", ">>" + nameValuePairs);

				response = Util.makeServiceCall(Constant.URL_COMMON
						+ "approveChangeMobile", 2, nameValuePairs,
						this.context, mContext);

				Log.v(TAG, "** response is:- " + response);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return response;
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);

			if (pd != null && pd.isShowing())
				pd.dismiss();

			try {
				JSONObject jsonObjectS = new JSONObject(result);

				String status = jsonObjectS.optString("status");
				if (status.equals("Invalid Token")) {
					TeamWorkApplication.LogOutClear(mContext);
					return;
				}
				Toast.makeText(mContext, "" + jsonObjectS.getString("message"),
						Toast.LENGTH_SHORT).show();
				if (status.equals("Success")) {
					int NewStatus = 0;
					if (Approved.equals("true")) {
						NewStatus = 2;
					} else {
						NewStatus = 3;
					}
					updateApprovalsDB(index, NewStatus);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	// approve leaves
	class ApproveLeaves extends AsyncTask<Void, String, String> {

		String response;
		int index;
		boolean isChecked;
		String actionName;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (pd != null)
				pd.show();

		}

		/**
		 * Takes no Context and passes mContext for both context arguments of the service call.
		 */
		public ApproveLeaves(int index, String actionName) {
			this.index = index;
			this.actionName = actionName;
		}

		@Override
		protected String doInBackground(Void... params) {

			try {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
						2);

				nameValuePairs.add(new BasicNameValuePair("MemberID", data.get(
						index).getId() + ""));
				nameValuePairs.add(new BasicNameValuePair("TransactionID", data
						.get(index).getTransactionID() + ""));
				nameValuePairs.add(new BasicNameValuePair("Approve", actionName
						+ ""));

				Log.e("params1", ">>" + nameValuePairs);

				response = Util.makeServiceCall(Constant.URL_TEAMWORKS
						+ "approveLeaves", 2, nameValuePairs, mContext,
						mContext);

				Log.e(TAG, "** response is:- " + response);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return response;
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);

			if (pd != null)
				pd.dismiss();

			try {
				JSONObject jsonObjectS = new JSONObject(result);
				String status = jsonObjectS.optString("status");
				if (status.equals("Invalid Token")) {
					TeamWorkApplication.LogOutClear(mContext);
					return;
				}
				Toast.makeText(mContext, "" + jsonObjectS.getString("message"),
						Toast.LENGTH_LONG).show();
				if (status.equals("Success")) {
					// The status starts at 1 (pending): "true" gives 2 and "false" gives 3. Any
					// other action keeps the row pending even on success.
					int NewStatus = 1;
					if (actionName.equals("true")) {
						NewStatus = 2;
					} else if (actionName.equals("false")) {
						NewStatus = 3;
					}
					updateApprovalsDB(index, NewStatus);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	// ApproveAttendance
	class ApproveAttendance extends AsyncTask<Void, String, String> {

		String response;
		int index;
		boolean isChecked;
		String actionName;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (pd != null)
				pd.show();

		}

		public ApproveAttendance(int index, String actionName, boolean isChecked) {
			this.index = index;
			this.actionName = actionName;
			this.isChecked = isChecked;
		}

		@Override
		protected String doInBackground(Void... params) {

			try {
				JSONObject jsonObject = new JSONObject(data.get(index)
						.getData());

				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
						2);
				// Identifies the member by getUserId rather than getId, and reads AttendanceID and
				// ClientVendorID from the row's JSON data.
				nameValuePairs.add(new BasicNameValuePair("MemberID", data.get(
						index).getUserId() + ""));
				nameValuePairs.add(new BasicNameValuePair("AttendanceID",
						jsonObject.optString("AttendanceID")));
				nameValuePairs.add(new BasicNameValuePair("AdminID", Util
						.ReadSharePrefrence(mContext, "user_id")
						+ ""));
				nameValuePairs.add(new BasicNameValuePair("TransactionID", data
						.get(index).getTransactionID() + ""));
				nameValuePairs.add(new BasicNameValuePair("Approve", actionName
						+ ""));

				// isChecked is sent as IsPermanentLocation with the text true or false, and the
				// comment is always the fixed "No comment".
				if (isChecked) {
					nameValuePairs.add(new BasicNameValuePair(
							"IsPermanentLocation", "true"));
				} else {
					nameValuePairs.add(new BasicNameValuePair(
							"IsPermanentLocation", "false"));
				}
				nameValuePairs.add(new BasicNameValuePair("ClientID",
						jsonObject.optString("ClientVendorID")));
				nameValuePairs
						.add(new BasicNameValuePair("Comment", "No comment"));

				Log.e("params1", ">>" + nameValuePairs);

				response = Util.makeServiceCall(Constant.URL_TEAMWORKS
						+ "approveAttendance", 2, nameValuePairs, mContext,
						mContext);

				Log.e(TAG, "** response is:- " + response);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return response;
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);

			if (pd != null)
				pd.dismiss();

			try {
				JSONObject jsonObjectS = new JSONObject(result);

				String status = jsonObjectS.optString("status");
				if (status.equals("Invalid Token")) {
					TeamWorkApplication.LogOutClear(mContext);
					return;
				}
				Toast.makeText(mContext, "" + jsonObjectS.getString("message"),
						Toast.LENGTH_LONG).show();
				if (status.equals("Success")) {
					// Same three-way mapping as the leave task: an unknown action leaves the
					// status at 1.
					int NewStatus = 1;
					if (actionName.equals("true")) {
						NewStatus = 2;
					} else if (actionName.equals("false")) {
						NewStatus = 3;
					}
					updateApprovalsDB(index, NewStatus);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// FILTER SEARCH
	public void filter(String charText) {
		// Matches the title case-insensitively in the default locale, or matches the time string
		// as given, which only lowercase query text can hit. For example, "jo" matches the title
		// "John". A null query throws, and each item is added at most once, in snapshot order.
		charText = charText.toLowerCase(Locale.getDefault());
		// data is emptied before rebuilding, so list positions now refer to the filtered contents.
		data.clear();

		// An empty query restores every item from the snapshot.
		if (charText.length() == 0) {
			data.addAll(dataTemp);
		} else {
			for (Approval approDM : dataTemp) {
				if (approDM.getTitle().toLowerCase(Locale.getDefault())
						.contains(charText)) {
					data.add(approDM);
				} else if (approDM.getTime().contains(charText)) {
					data.add(approDM);
				}
			}
		}
		notifyDataSetChanged();
	}
}
