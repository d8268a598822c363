/*
 * Shows the pending tasks stored in the app's local database as a pull-to-refresh list, keeping
 * only tasks that pass the saved priority, task-type, assignee and created-by filter preferences.
 * onCreateView inflates and binds the views, and onActivityCreated calls Init to build the DAOs
 * and listeners before the first UpdateListLocal, which needs them. The list is then rebuilt by
 * onResume, by a pull gesture and by a local "workitem_created" broadcast. Each rebuild broadcasts
 * the visible count tagged "pending". Tapping a row opens UpdateWorkActivity unless the task is
 * offline or storage permission is missing.
 */
package com.dratatia.superteam.task.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dratatia.superteam.R;
import com.dratatia.superteam.pulltorefresh.PullToRefreshBase;
import com.dratatia.superteam.pulltorefresh.PullToRefreshView;
import com.dratatia.superteam.task.UpdateWorkActivity;
import com.dratatia.superteam.task.adapter.TaskAdapter;
import com.dratatia.superteam.task.database.TaskDAO;
import com.dratatia.superteam.task.database.TaskMemberDAO;
import com.dratatia.superteam.task.model.TaskMember;
import com.dratatia.superteam.task.model.TaskModel;
import com.dratatia.superteam.util.Constant;
import com.dratatia.superteam.util.TransparentProgressDialog;
import com.dratatia.superteam.util.Util;

import java.util.ArrayList;

public class PendingTasksFragmentBuild extends Fragment {


    /**
     * Static, so it is shared by every instance; it is reassigned to the hosting activity in each
     * onCreateView.
     */
    public static Activity mContext;
    /**
     * Set to true in onResume.
     */
    public static Boolean Active = false;
    @InjectView(R.id.pull_refresh_list)
    PullToRefreshView mPullRefreshListView;
    @InjectView(R.id.tvFail)
    TextView tvFail;
    @InjectView(R.id.imgEmpty)
    ImageButton imgEmpty;

    TransparentProgressDialog progressDialog;
    TaskDAO taskDAO;
    TaskMemberDAO taskMemberDAO;
    TaskAdapter dataAdapter;
    ListView workList;
    /**
     * Rows currently shown, in adapter order; the item click handler indexes into it, so it must
     * match the adapter's data.
     */
    ArrayList<TaskModel> AllDataList = new ArrayList<>();
    /**
     * Incremented each time the work-item broadcast is handled.
     */
    int pageNo = 1;
    /**
     * When non-null, it is applied to the list after every rebuild to restore the scroll position.
     */
    Parcelable state;
    View loadMoreView;
    boolean isLoad = false;
    boolean callCancel;


    public PendingTasksFragmentBuild()
    {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e("","============= Pending On Destroyed =============");
        // Marks the view as gone so that pending work can tell it should stop.
        callCancel = true;
    }

    /**
     * Takes no arguments, so no state is passed through a bundle.
     */
    public static PendingTasksFragmentBuild newInstance() {
        PendingTasksFragmentBuild fragment = new PendingTasksFragmentBuild();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {

        // Later calls use this activity for fonts, DAOs, preferences, broadcasts and toasts.
        mContext = getActivity();

        View rootView = inflater.inflate(
                R.layout.fragment_activetasks, container, false);
        ButterKnife.inject(this, rootView);
        Typeface font = Typeface.createFromAsset(mContext.getAssets(), "fonts/montserrat_regular.otf");
        // Applies the Montserrat font to every view under the root view.
        Util.setAppFont((ViewGroup) rootView.getRootView(), font);
        ButterKnife.inject(this, rootView);
        tvFail.setText("No pending task");
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Init must run first because UpdateListLocal uses taskDAO, taskMemberDAO and workList; an
        // exception from the first load is only printed.
        Init();

        try {
            UpdateListLocal();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so broadcasts only trigger reloads while
        // the fragment is resumed.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mMessageReceiver,
                new IntentFilter("workitem_created"));
        Active = true;
        UpdateListLocal();
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mMessageReceiver);
    }

    // Initialization all component of view
    private void Init() {
        taskDAO = new TaskDAO(getActivity());
        taskMemberDAO = new TaskMemberDAO(getActivity());
        // Clicks and adapters go to the inner ListView that the pull-to-refresh wrapper hosts.
        workList = mPullRefreshListView.getRefreshableView();
        progressDialog = new TransparentProgressDialog(mContext, R.drawable.progressdialog, false);
        tvFail.setVisibility(View.VISIBLE);
        imgEmpty.setVisibility(View.VISIBLE);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Ends the refresh animation before reloading; the reload is synchronous and calls
                // onRefreshComplete again at its end.
                mPullRefreshListView.onRefreshComplete();
                UpdateListLocal();
            }
        });

        workList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {

                if (Util.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getActivity())) {
                    // list header occupies position 0
                    position = position - 1;
                    if(AllDataList.get(position).status.equals(Constant.offline))
                    {
                        Toast.makeText(mContext, R.string.work_item_is_offline, Toast.LENGTH_SHORT).show();
                    }
                    else {
                        Intent intent = new Intent(mContext, UpdateWorkActivity.class);
                        intent.putExtra("Status", AllDataList.get(position).status);
                        intent.putExtra("task_id",AllDataList.get(position).taskID);
                        intent.putExtra("isMember", false);
                        startActivity(intent);
                        mContext.overridePendingTransition(R.anim.enter_from_left, R.anim.hold_bottom);
                    }

                } else {
                    // If the permission is not granted, nothing opens; the user has to tap again
                    // after granting it.
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            7);
                }


            }
        });
    }


    /**
     * Joins the strings with commas and no trailing comma: {"4","9"} gives "4,9", and an empty
     * array gives an empty string.
     */
    public static String convert(String[] arr) {
        StringBuilder stringBuilder = new StringBuilder();

        for (String str : arr)
            stringBuilder.append(str).append(',');

        if (arr.length != 0)
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);

        return stringBuilder.toString();
    }

    // Get all task from local database of app.
    public void UpdateListLocal() {
        // Cleared first so that repeated reloads do not duplicate rows.
        AllDataList.clear();

        ArrayList<TaskModel> arrayList = taskDAO.getPendingTaskData();

        for (int i = 0; i < arrayList.size(); i++) {
            // Copies only the displayed fields into a new model and sets alart_counter to 0;
            // priority and createdById stay on the source row and are read only by the filters.
            TaskModel model = new TaskModel();
            model.name = arrayList.get(i).name.toString();
            model.description = arrayList.get(i).description.toString();
            model.taskID = arrayList.get(i).taskID;
            model.status = arrayList.get(i).status.toString();
            model.taskType = arrayList.get(i).taskType.toString();
            model.endTime = arrayList.get(i).endTime.toString();
            model.invoiceAmount = arrayList.get(i).invoiceAmount;
            model.invoiceDate = arrayList.get(i).invoiceDate;
            model.outstandingAmount = arrayList.get(i).outstandingAmount;
            model.taskRight = arrayList.get(i).taskRight;
            model.alart_counter = 0;
            ArrayList<TaskMember> MemberData = taskMemberDAO.getTaskMemberDataByTaskId(arrayList.get(i).taskID);

            // Builds the task's member user IDs as a comma-joined string such as "5,8" for the
            // assignee filter.
            String[] assigned_to = new String[MemberData.size()];
            String assignDataID = "";

            for (int j = 0; j < MemberData.size(); j++) {
                assigned_to[j] = String.valueOf(MemberData.get(j).userID);
            }

            assignDataID = convert(assigned_to);

            boolean add=true;

            //-----------------LOW, MEDIUM, HIGH FILTER-------------
            String priority_filter = "";
            // An empty preference disables this filter; otherwise the task's priority must equal
            // it, ignoring case.
            priority_filter = Util.ReadSharePrefrence(mContext,"filter_priority");

            if(!priority_filter.equalsIgnoreCase(""))
            {
                boolean isMatch=false;
                if(arrayList.get(i).priority.equalsIgnoreCase(priority_filter)){
                    isMatch = true;
                }

                if(!isMatch){
                    add = false;
                } else add = true;

            }
            else{
                add = true;
            }
            //-----------------TASK TYPE FILTER-------------
            if(add){

                String filter_task_type = Util.ReadSharePrefrence(mContext,"filter_task_type");

                if(filter_task_type.length() > 0){

                    boolean isMatch = false;
                    // Matches by substring of the lowercased preference: "sales,support" keeps a
                    // task of type "Support". A task whose type is an empty string always matches.
                    if(filter_task_type.toLowerCase().contains(arrayList.get(i).taskType.toLowerCase())){
                        isMatch = true;
                        add = true;
                    }

                    if(!isMatch){
                        add = false;
                    }
                }
            }

            //-----------------ASSIGN TO FILTER-------------
            if(add) {

                String filter_assign_to = Util.ReadSharePrefrence(mContext, "filter_assigned");

                // Keeps the task if any ID in the preference equals any member ID. With filter
                // "3,5" and members "5,8", 5 matches and the task stays. A task with no members
                // splits to one empty ID, so it is dropped unless the preference also holds an
                // empty entry.
                if (filter_assign_to != null && filter_assign_to.length() > 0) {

                    String assigned_array[] = filter_assign_to.split(",");

                    if (assigned_array != null && assigned_array.length > 0) {

                        String taskMembers[] = assignDataID.split(",");

                        if (taskMembers != null && taskMembers.length > 0) {

                            boolean isMatch = false;
                            for (int m = 0; m < assigned_array.length; m++) {

                                for (int n = 0; n < taskMembers.length; n++) {
                                    if (assigned_array[m].equals("" + taskMembers[n])) {

                                        add = true;
                                        isMatch=true;
                                    }
                                }

                            }
                            if (!isMatch)
                                add = false;
                        }


                    }

                }
            }

            //-----------------CREATED BY FILTER-------------
            if (add) {
                String filter_created_by = Util.ReadSharePrefrence(mContext, "filter_createdby");
                // Applies only when the preference reads "true", ignoring case; the task's creator
                // must then equal the stored user_id, and a non-numeric user_id makes parseInt
                // throw.
                if (filter_created_by.equalsIgnoreCase("true")) {

                    String user_id = Util.ReadSharePrefrence(mContext,"user_id");
                    if(arrayList.get(i).createdById == Integer.parseInt(user_id)){
                        add = true;
                    }
                    else add = false;

                }
            }


            if(add) {
                AllDataList.add(model);
            }
        }
        // A new adapter is built on each reload instead of notifying the old one, which resets the
        // scroll position unless state is restored.
        dataAdapter = new TaskAdapter(mContext, AllDataList);
        workList.setAdapter(dataAdapter);
        if (state != null) {
            Log.d("", "trying to restore listview state..");
            workList.onRestoreInstanceState(state);
        }

        // The empty-state text and image are shown only when every task was filtered out or none
        // exist.
        if (AllDataList.size() == 0) {
            tvFail.setVisibility(View.VISIBLE);
            imgEmpty.setVisibility(View.VISIBLE);
        } else {
            tvFail.setVisibility(View.GONE);
            imgEmpty.setVisibility(View.GONE);
        }
        // Sent as a global broadcast whose action is the ACTIVITY_SERVICE string, with the count
        // as text; receivers can use the "type" extra to tell this list apart.
        Intent intent = new Intent();
        intent.setAction(Context.ACTIVITY_SERVICE);
        intent.putExtra("type", "pending");
        intent.putExtra("count", AllDataList.size() + "");
        mContext.sendBroadcast(intent);
        // Stops any running refresh indicator and clears the loading flag once the list is
        // rebuilt.
        mPullRefreshListView.onRefreshComplete();
        isLoad = false;
    }

    // Broadcast Message receivers
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                UpdateListLocal();
                workList.removeFooterView(loadMoreView);
                pageNo++;
                progressDialog.dismiss();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    };

}
