package com.dratatia.superteam.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratatia.superteam.Application.TeamWorkApplication;
import com.dratatia.superteam.CommonGCM;
import com.dratatia.superteam.R;
import com.dratatia.superteam.adapter.MYApprovalListAdapter;
import com.dratatia.superteam.dataObjs.Approval;
import com.dratatia.superteam.pulltorefresh.PullToRefreshBase;
import com.dratatia.superteam.pulltorefresh.PullToRefreshView;
import com.dratatia.superteam.task.database.ApprovalsDAO;
import com.dratatia.superteam.util.Constant;
import com.dratatia.superteam.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Manager page of the approvals pager (ApprovalsFragmentForManager): the manager's own requests
 * with their status (pending, approved, rejected), from getMyNotifications and
 * ApprovalsDAO.getMyApprovalsForManager.
 */
public class ApprovalsFragmentM extends Fragment {

	Activity activity;
	ListView approvalList;
	PullToRefreshView mPullRefreshListView;
	TextView tvError;
	ProgressBar pBar;
	ApprovalsDAO approvalsDAO;
	MYApprovalListAdapter approvalAdapter;

	public static Fragment newInstance(int type) {
		return new ApprovalsFragmentM();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = getActivity();
		View v = inflater.inflate(R.layout.fragment_approvals, container, false);
		v.findViewById(R.id.tvTeamMember).setVisibility(View.GONE);
		tvError = (TextView) v.findViewById(R.id.tvError);
		pBar = (ProgressBar) v.findViewById(R.id.progressBar);
		mPullRefreshListView = (PullToRefreshView) v.findViewById(R.id.pull_refresh_list);
		approvalList = mPullRefreshListView.getRefreshableView();
		approvalsDAO = new ApprovalsDAO(activity);
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				new getMyApprovals().execute();
			}
		});
		final EditText edtSearch = (EditText) v.findViewById(R.id.edt_search);
		edtSearch.addTextChangedListener(new android.text.TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (approvalAdapter != null) {
					approvalAdapter.filter(s.toString());
				}
			}

			@Override
			public void afterTextChanged(android.text.Editable s) {
			}
		});
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		reload();
		if (Util.isOnline(activity)) {
			new getMyApprovals().execute();
		}
	}

	/** Lists the manager's requests from the local table, newest first. */
	void reload() {
		ArrayList<Approval> list = approvalsDAO.getMyApprovalsForManager(Util.ReadSharePrefrence(activity, "user_id"));
		Collections.reverse(list);
		approvalAdapter = new MYApprovalListAdapter(activity, list, pBar);
		approvalList.setAdapter(approvalAdapter);
		tvError.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/** getMyNotifications as ApprovalsTeamMemberFragment sends it; this user's items are stored. */
	class getMyApprovals extends AsyncTask<Void, String, String> {

		@Override
		protected String doInBackground(Void... voids) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("Application", Constant.AppName));
			params.add(new BasicNameValuePair("Type", "22,16,39,40,26,25,5,13,33,42,45,161,57,61,79,81"));
			params.add(new BasicNameValuePair("LastSynchTime", Util.ReadSharePrefrence(activity, "lastsync_approval_time")));
			return Util.makeServiceCall(Constant.URL_COMMON + "getMyNotifications", 1, params, activity, activity);
		}

		@Override
		protected void onPostExecute(String response) {
			mPullRefreshListView.onRefreshComplete();
			if (!isAdded()) {
				return;
			}
			try {
				JSONObject jsonObject = new JSONObject(response);
				if (jsonObject.optString("status").equals("Invalid Token")) {
					TeamWorkApplication.LogOutClear(activity);
					return;
				}
				JSONArray jArr = jsonObject.getJSONArray("data");
				Util.WriteSharePrefrence(activity, "lastsync_approval_time", jsonObject.optString("lastSynchTime"));
				String userId = Util.ReadSharePrefrence(activity, "user_id");
				String companyId = Util.ReadSharePrefrence(activity, "company_id");
				for (int i = 0; i < jArr.length(); i++) {
					JSONObject item = jArr.getJSONObject(i);
					String cID = item.optString("CompanyID");
					if (item.optString("UserID").equals(userId) && (cID.equals(companyId) || cID.equals("0"))) {
						CommonGCM.InsertIntoApprovals(item, activity);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			reload();
		}
	}
}
