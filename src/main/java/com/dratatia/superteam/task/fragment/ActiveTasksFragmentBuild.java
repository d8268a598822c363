package com.dratatia.superteam.task.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dratatia.superteam.R;
import com.dratatia.superteam.pulltorefresh.PullToRefreshBase;
import com.dratatia.superteam.pulltorefresh.PullToRefreshView;
import com.dratatia.superteam.task.UpdateWorkActivity;
import com.dratatia.superteam.task.adapter.TaskAdapter;
import com.dratatia.superteam.task.database.TaskDAO;
import com.dratatia.superteam.task.model.TaskModel;
import com.dratatia.superteam.util.Constant;
import com.dratatia.superteam.util.Util;

import java.util.ArrayList;

/**
 * My active tasks (T16), read from task_master through TaskDAO.getTaskData3. Pull-to-refresh and
 * the local "workitem_created" broadcast re-read it; the static Active flag tells Task_GCM that
 * the list is on screen. Sends the "activity" broadcast with type "active" and the count.
 */
public class ActiveTasksFragmentBuild extends Fragment {

	public static Boolean Active = false;

	PullToRefreshView mPullRefreshListView;
	TextView tvFail;
	View imgEmpty;
	ListView workList;
	TaskDAO taskDAO;
	ArrayList<TaskModel> AllDataList = new ArrayList<>();
	TaskAdapter dataAdapter;

	public static ActiveTasksFragmentBuild newInstance() {
		return new ActiveTasksFragmentBuild();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_activetasks, container, false);
		mPullRefreshListView = (PullToRefreshView) rootView.findViewById(R.id.pull_refresh_list);
		tvFail = (TextView) rootView.findViewById(R.id.tvFail);
		imgEmpty = rootView.findViewById(R.id.imgEmpty);
		tvFail.setText(R.string.task_no_active_task);
		taskDAO = new TaskDAO(getActivity());
		workList = mPullRefreshListView.getRefreshableView();
		dataAdapter = new TaskAdapter(getActivity(), AllDataList);
		workList.setAdapter(dataAdapter);
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				mPullRefreshListView.onRefreshComplete();
				UpdateListLocal();
			}
		});
		workList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
				openTask(position - workList.getHeaderViewsCount());
			}
		});
		return rootView;
	}

	void openTask(int position) {
		if (position < 0 || position >= AllDataList.size()) {
			return;
		}
		if (!Util.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getActivity())) {
			ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 7);
			return;
		}
		TaskModel model = AllDataList.get(position);
		if (Constant.offline.equals(model.status)) {
			Toast.makeText(getActivity(), R.string.work_item_is_offline, Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(getActivity(), UpdateWorkActivity.class);
		intent.putExtra("Status", model.status);
		intent.putExtra("task_id", model.taskID);
		intent.putExtra("isMember", false);
		startActivity(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter("workitem_created"));
		Active = true;
		UpdateListLocal();
	}

	@Override
	public void onPause() {
		super.onPause();
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
		Active = false;
	}

	/** Re-reads my active tasks and redraws the list. */
	public void UpdateListLocal() {
		AllDataList.clear();
		AllDataList.addAll(taskDAO.getTaskData3());
		dataAdapter.notifyDataSetChanged();
		tvFail.setVisibility(AllDataList.isEmpty() ? View.VISIBLE : View.GONE);
		imgEmpty.setVisibility(AllDataList.isEmpty() ? View.VISIBLE : View.GONE);
		Intent intent = new Intent(Context.ACTIVITY_SERVICE);
		intent.putExtra("type", "active");
		intent.putExtra("count", AllDataList.size() + "");
		getActivity().sendBroadcast(intent);
	}

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			UpdateListLocal();
		}
	};
}
