package com.dratatia.superteam.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dratatia.superteam.Application.TeamWorkApplication;
import com.dratatia.superteam.R;
import com.dratatia.superteam.adapter.LeaveBalanceAdapterGrid;
import com.dratatia.superteam.adapter.LeaveStatusOfUsersAdapter;
import com.dratatia.superteam.dataObjs.LeaveBalanceModel;
import com.dratatia.superteam.dataObjs.LeaveHistoryModel;
import com.dratatia.superteam.util.Constant;
import com.dratatia.superteam.util.Util;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Page 0 of the leave pager: the user's leave balance per type (grid) and the user's leaves, from
 * the server action getLeaveHistory.
 */
public class LeaveHistoryUserFragmentBuild extends Fragment {

	GridView gridLeaveBalance;
	ListView lvLeaves;
	TextView tvNoLeaves;

	public static LeaveHistoryUserFragmentBuild newInstance() {
		return new LeaveHistoryUserFragmentBuild();
	}

	/** The server action that lists this page's leaves. */
	String action() {
		return "getLeaveHistory";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_leave_history, container, false);
		gridLeaveBalance = (GridView) view.findViewById(R.id.gridLeaveBalance);
		lvLeaves = (ListView) view.findViewById(R.id.lvLeaves);
		tvNoLeaves = (TextView) view.findViewById(R.id.tvNoLeaves);
		if (Util.isOnline(getActivity())) {
			new LoadLeaves().execute();
		} else {
			tvNoLeaves.setText(Constant.network_error);
		}
		return view;
	}

	/** Fills the page from the answer's data: "balance" (user page only) and "leaves". */
	void show(JSONObject data) throws Exception {
		JSONArray balance = data.optJSONArray("balance");
		if (balance != null) {
			ArrayList<LeaveBalanceModel> balances = new ArrayList<LeaveBalanceModel>();
			for (int i = 0; i < balance.length(); i++) {
				JSONObject item = balance.getJSONObject(i);
				LeaveBalanceModel model = new LeaveBalanceModel();
				model.setLeaveType(item.optString("leaveType"));
				model.setNumberOfLeaves(item.optString("numberOfLeaves"));
				model.setAvailableLeaves(item.optString("availableLeaves"));
				balances.add(model);
			}
			gridLeaveBalance.setAdapter(new LeaveBalanceAdapterGrid(getActivity(), balances, false));
		} else {
			gridLeaveBalance.setVisibility(View.GONE);
		}
		ArrayList<LeaveHistoryModel> leaves = new ArrayList<LeaveHistoryModel>();
		JSONArray array = data.getJSONArray("leaves");
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			JSONObject user = item.getJSONObject("user");
			LeaveHistoryModel model = new LeaveHistoryModel();
			model.setUserId("" + user.optInt("userId"));
			model.setUserName(user.optString("firstName") + " " + user.optString("lastName"));
			model.setImageUrl(user.optString("picture"));
			model.setApprovalId("" + item.optInt("leaveID"));
			model.setStartDate(item.optString("date"));
			model.setEndDate(item.optString("endDate"));
			model.setLeaveDay(item.optString("leaveDay"));
			model.setReason(item.optString("reason"));
			model.setLeaveStatus(item.optString("status"));
			model.setLeaveType(item.optString("type"));
			model.setTransactionId(item.optString("transactionID"));
			leaves.add(model);
		}
		lvLeaves.setAdapter(new LeaveStatusOfUsersAdapter(getActivity(), leaves, balance == null));
		tvNoLeaves.setVisibility(leaves.isEmpty() ? View.VISIBLE : View.GONE);
	}

	class LoadLeaves extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... voids) {
			return Util.makeServiceCall(Constant.URL_TEAMWORKS + action(), 1, new ArrayList<NameValuePair>(), getActivity(), getActivity());
		}

		@Override
		protected void onPostExecute(String result) {
			if (!isAdded()) {
				return;
			}
			try {
				JSONObject json = new JSONObject(result);
				String status = json.optString("status");
				if (status.equals("Invalid Token")) {
					TeamWorkApplication.LogOutClear(getActivity());
				} else if (status.equals("Success")) {
					show(json.getJSONObject("data"));
				} else {
					tvNoLeaves.setText(json.getString("message"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
