/*
 * Shows the current user's active member tasks as a paged list that supports pull-to-refresh and
 * loads more on scroll. callApis advances pageNo, reads filters from shared preferences and asks
 * the server for a page of five tasks. On success the task rows are stored through Task_GCM, a
 * second request fetches the chat rows for the same page and filters, and getLocalTaskMemberList
 * then rebuilds the list from TaskDAO and ends the loading state. Init must run before any
 * request, because it creates the DAOs and the list reference. pageNo, loadingMore, AllDataList
 * and the saved scroll state are shared by the listeners, both callback chains and the local
 * broadcast receiver.
 */
package com.dratatia.superteam.task.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dratatia.superteam.Application.TeamWorkApplication;
import com.dratatia.superteam.R;
import com.dratatia.superteam.Task_GCM;
import com.dratatia.superteam.pulltorefresh.PullToRefreshBase;
import com.dratatia.superteam.pulltorefresh.PullToRefreshView;
import com.dratatia.superteam.rest.RestClient;
import com.dratatia.superteam.task.UpdateWorkActivity;
import com.dratatia.superteam.task.adapter.TaskAdapter;
import com.dratatia.superteam.task.database.TaskChatDAO;
import com.dratatia.superteam.task.database.TaskDAO;
import com.dratatia.superteam.task.database.TaskMemberDAO;
import com.dratatia.superteam.task.model.TaskModel;
import com.dratatia.superteam.util.Constant;
import com.dratatia.superteam.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ActiveTasksMemberFragment extends Fragment {

    /**
     * Static and set to the host activity in onCreateView; the callbacks use it for preferences,
     * toasts and broadcasts.
     */
    public  static Activity mContext;
    ListView workList;
    /**
     * Copies of the rows read from TaskDAO, rebuilt in full on each redraw; click positions are
     * one ahead of its indices.
     */
    ArrayList<TaskModel> AllDataList = new ArrayList<>();
    TaskAdapter dataAdapter;
    /**
     * Footer shown only while a scroll-triggered load is running; it is inflated once in Init.
     */
    View loadMoreView;
    TaskDAO taskDAO;TaskChatDAO taskChatDAO;
    TaskMemberDAO taskMemberDAO;
    @InjectView(R.id.pull_refresh_list)
    public
    PullToRefreshView mPullRefreshListView;
    @InjectView(R.id.tvFail)
    TextView tvFail;
    /**
     * Last page requested. callApis adds one before each request, so after Init or a refresh
     * resets it to 0 the first request asks for page 1.
     */
    int pageNo = 0;
    @InjectView(R.id.imgEmpty)
    ImageButton imgEmpty;
    /**
     * Keeps onScroll from starting a second request while one is running. getLocalTaskMemberList
     * and the request callbacks set it back to false.
     */
    private boolean loadingMore = false;
    /**
     * Mirrors setMenuVisibility, so error toasts appear only while this fragment is the one on
     * show.
     */
    private boolean isVisible;
    @InjectView(R.id.progressBar_main)
    ProgressBar progressBar_main;

    /**
     * List scroll position saved in callApis and reapplied after getLocalTaskMemberList swaps in a
     * new adapter, which would otherwise reset the list to the top.
     */
    Parcelable state;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigned before the font load and Init, both of which read mContext.
        mContext=getActivity();
        View view = inflater.inflate(R.layout.fragment_activetasks, container, false);ButterKnife.inject(this,view);
        Typeface font = Typeface.createFromAsset(mContext.getAssets(), "fonts/montserrat_regular.otf");
        Util.setAppFont((ViewGroup) view.getRootView(), font);
        ButterKnife.inject(this, view);
        tvFail.setText("No member active task");
        Log.e("", "Called Pending");
        // When offline, Init is skipped and taskDAO stays null, so onResume does the full setup
        // and first request once the device is online.
        if (Util.isOnline(getActivity()))
        {
            Init();
            callApis(true);
        }
        else
        {
            Toast.makeText(getActivity(), getString(R.string.network_error), Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    public static ActiveTasksMemberFragment newInstance() {
        ActiveTasksMemberFragment fragment = new ActiveTasksMemberFragment();
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any local "workitem_created" broadcast redraws the list from the database. The receiver
        // is unregistered in onPause.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mMessageReceiver, new IntentFilter("workitem_created"));
        Active=true;
        // A null taskDAO means Init has not run yet; after onCreateView has run it, resuming only
        // redraws from the database.
        if (Util.isOnline(getActivity())) {
            if (taskDAO == null) {
                Init();
                callApis(true);
            } else {
                getLocalTaskMemberList();
            }
        } else {
            Toast.makeText(getActivity(), getString(R.string.network_error), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Static, so it is shared by every instance; onResume sets it to true.
     */
    public static Boolean Active=false;
    /**
     * Joins the strings with commas and drops the trailing one: {"a","b"} gives "a,b", and an
     * empty array gives "". A null element is written as "null", and a null array throws
     * NullPointerException.
     */
    public static String convert(String[] array) {
        StringBuilder stringBuilder = new StringBuilder();
        for (String string : array) {
            stringBuilder.append(string);
            stringBuilder.append(',');
        }
        if (array.length != 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        return stringBuilder.toString();
    }

    // initialization
    private void Init() {
        try {
            // Starting again from page 0 keeps pageNo in step with the local table, which is
            // cleared two lines below.
            pageNo = 0;
            taskDAO = new TaskDAO(getActivity());
            taskChatDAO = new TaskChatDAO(getActivity());
            // Stored active member tasks are removed before the first request, so the list holds
            // only pages fetched in this session.
            taskDAO.deleteAllActiveMemberTask();
            taskMemberDAO = new TaskMemberDAO(getActivity());
            workList = mPullRefreshListView.getRefreshableView();
            loadMoreView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.loadmore, null, false);
            // The empty state stays visible until rows arrive, and getLocalTaskMemberList hides it
            // again when there are any.
            tvFail.setVisibility(View.VISIBLE);
            imgEmpty.setVisibility(View.VISIBLE);

            mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
                @Override
                public void onRefresh() {

                    if (loadingMore) {
                        // A scroll load is running, so it is left alone and the pull spinner stops.
                        mPullRefreshListView.onRefreshComplete();
                    } else if (Util.isOnline(getActivity())) {
                        // A refresh restarts at page 1. The counter is reset, the shown and stored
                        // rows are cleared, and callApis(false) raises pageNo to 1 without the
                        // central spinner, since the pull indicator is already showing.
                        pageNo = 0;
                        AllDataList.clear();
                        if (dataAdapter != null)
                            dataAdapter.notifyDataSetChanged();
                        taskDAO.deleteAllActiveMemberTask();
                        if (!loadingMore)
                            callApis(false);
                    } else {
                        mPullRefreshListView.onRefreshComplete();
                        Toast.makeText(getActivity(), getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    }

                }
            });

            workList.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // True when the last row is on screen. For example, first 3 plus 7 visible
                    // equals a total of 10. It also holds when every row fits on screen.
                    if (firstVisibleItem + visibleItemCount == totalItemCount) {
                        if (Util.isOnline(getActivity())) {
                            if (!loadingMore) {
                                // Set before the request, so the many onScroll calls during one
                                // fling start only one load.
                                loadingMore = true;
                                Log.e("", "=============== on scroll ============== " + pageNo);
                                // Add the footer before adding to the adapter.
                                workList.addFooterView(loadMoreView);
                                callApis(false);

                            }
                        }
                        else
                        {
                            Toast.makeText(getActivity(), getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            workList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                    // Position 1 maps to AllDataList index 0. Position 0 and any position past the
                    // last row, such as the footer, are ignored.
                    if (position < 1 || position > AllDataList.size())
                        return;
                    // Without storage permission the task is not opened: a request is made with
                    // code 7, and the user has to tap again after granting it.
                    if (Util.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", getActivity()))
                    {
                        // Items whose status equals Constant.offline only show a toast and are not
                        // opened.
                        if (AllDataList.get(position - 1).status.equals(Constant.offline)) {
                            Toast.makeText(mContext, R.string.work_item_is_offline, Toast.LENGTH_SHORT).show();
                        } else {
                            // The opened screen gets the item's status and task id, and isMember
                            // is passed as true for this list.
                            Intent intent = new Intent(mContext, UpdateWorkActivity.class);
                            intent.putExtra("Status", AllDataList.get(position - 1).status);
                            intent.putExtra("task_id", AllDataList.get(position - 1).taskID);
                            intent.putExtra("isMember", true);
                            startActivity(intent);
                            mContext.overridePendingTransition(R.anim.enter_from_left, R.anim.hold_bottom);
                        }
                    }
                    else
                    {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 7);

                    }



                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // get task list from local database
    public void getLocalTaskMemberList() {

        Log.e("", "=============== getLocalTaskMemberList() ===========");

        // The list is rebuilt from the table, not appended to, so stored pages 1..n are all shown
        // in the order TaskDAO returns them. Each copy resets alart_counter to 0. A null name,
        // description, status, type or end time makes toString throw NullPointerException.
        AllDataList.clear();
        ArrayList<TaskModel> AllTasksList;
        AllTasksList = taskDAO.getTaskData3Members();
        for (int i = 0; i < AllTasksList.size(); i++) {
            TaskModel model = new TaskModel();
            model.name = AllTasksList.get(i).name.toString();
            model.description = AllTasksList.get(i).description.toString();
            model.taskID = AllTasksList.get(i).taskID;
            model.status = AllTasksList.get(i).status.toString();
            model.taskType = AllTasksList.get(i).taskType.toString();
            model.endTime = AllTasksList.get(i).endTime.toString();
            model.invoiceAmount = AllTasksList.get(i).invoiceAmount;
            model.invoiceDate = AllTasksList.get(i).invoiceDate;
            model.outstandingAmount = AllTasksList.get(i).outstandingAmount;
            model.taskRight = AllTasksList.get(i).taskRight;
            model.alart_counter = 0;
            AllDataList.add(model);
        }

        // Each redraw creates a new adapter, which is why the saved state is restored right after.
        dataAdapter = new TaskAdapter(mContext, AllDataList);
        workList.setAdapter(dataAdapter);
        if (state != null) {
            Log.d("", "trying to restore listview state..");
            workList.onRestoreInstanceState(state);
        }
        // The empty view is shown only when the table gave no rows.
        if (AllDataList.size() == 0) {
            tvFail.setVisibility(View.VISIBLE);
            imgEmpty.setVisibility(View.VISIBLE);
        } else {
            tvFail.setVisibility(View.GONE);
            imgEmpty.setVisibility(View.GONE);
        }

        // Sends a global "activity" broadcast with type "active" and count set to the last
        // totalRecords received as a string. The count is "" before any non-empty page has
        // arrived.
        Intent intent = new Intent();
        intent.setAction("activity");
        intent.putExtra("type", "active");
        intent.putExtra("count", "" + counter);
        mContext.sendBroadcast(intent);

        // Normal end of a request chain: the pull spinner stops, the footer is removed if a scroll
        // load added it, loadingMore is cleared so the next scroll can load, and the progress bar
        // is hidden.
        mPullRefreshListView.onRefreshComplete();
        if (loadingMore)
            workList.removeFooterView(loadMoreView);
        loadingMore = false;
        progressBar_main.setVisibility(View.GONE);


    }

    public void callApis(boolean showProgress) {
        try {
            if (showProgress) {
                progressBar_main.setVisibility(View.VISIBLE);
            }

            // Filters saved in shared preferences are sent with every page, so changing them
            // alters the pages that follow.
            String selectedMmberstoFilterData = Util.ReadSharePrefrence(mContext, "filter_assigned");
            selectedMmberstoFilterData = (selectedMmberstoFilterData.length() == 0) ? "" : selectedMmberstoFilterData;
            String Member_taskType_filter = Util.ReadSharePrefrence(mContext, "filter_task_type");
            // The page is sent as a string and the size is fixed at "5": after Init the first call
            // asks for "1", and the next scroll asks for "2".
            pageNo = pageNo + 1;
            getMembersActiveTaskList(Util.ReadSharePrefrence(mContext, "user_id"), Util.ReadSharePrefrence(mContext, "filter_createdby"), Util.ReadSharePrefrence(mContext, "filter_priority"), selectedMmberstoFilterData
                    , "" + pageNo + "", "5", Util.ReadSharePrefrence(mContext, "company_id"), Member_taskType_filter);

            // The scroll position is saved when the request starts, and the redraw after the
            // response returns to it.
            state = workList.onSaveInstanceState();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onPause() {
        // Paired with the registration in onResume, so broadcasts are handled only while the
        // fragment is resumed.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mMessageReceiver);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e("", "=============On Destroyed =============");
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        if (visible) {
            isVisible = true;
        } else {
            isVisible = false;
        }
    }

    String counter = "";

    /**
     * First step of a load: fetches a page of tasks, stores it and hands off to the chat request.
     * Failures end the loading state here.
     */
    private void getMembersActiveTaskList(String UserID, String isOwner, String priority, String taskMemberIDs, String PageNo, String PageSize, String CompanyID, String taskTypeFilter) {
        Callback<Response> loginCallback = new Callback<Response>() {
            @Override
            public void success(Response result, Response response) {
                try {
                    String responseString = Util.getString(response.getBody().in());

                    JSONObject jsonObject1 = new JSONObject(responseString);
                    JSONObject map = jsonObject1.getJSONObject("map");
                    // An "Invalid Token" status logs the user out and returns without touching the
                    // list.
                    if (map.optString("status").equals("Invalid Token"))
                    {
                        TeamWorkApplication.LogOutClear(mContext);return;
                    }
                    JSONArray jsonArray = map.getJSONArray("data");
                    // An empty "data" array ends paging. pageNo is not rolled back, the loading
                    // state ends, and the user gets a toast if rows are already shown or the empty
                    // view if none are.
                    if (jsonArray.length() != 0) {
                        // Kept for the count broadcast sent by getLocalTaskMemberList.
                        counter = map.getString("totalRecords");

                        // The task rows are stored with mode 1; chat rows use 2 in the next step.
                        Task_GCM.InsertIntoTaskModelPassingArray(jsonArray, mContext.getApplicationContext(),"true",1);
                        // The same arguments are passed on, so the chat data covers the same page
                        // and filters.
                        getMemberActiveTaskChat(UserID, isOwner, priority, taskMemberIDs, PageNo, PageSize, CompanyID, taskTypeFilter);

                    } else {
                        progressBar_main.setVisibility(View.GONE);
                        workList.removeFooterView(loadMoreView);
                        loadingMore = false;mPullRefreshListView.onRefreshComplete();
                        if (AllDataList.size() != 0) {
                            Toast.makeText(mContext, "No more data to load", Toast.LENGTH_SHORT).show();
                        } else {
                            tvFail.setVisibility(View.VISIBLE);
                            imgEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    // A response that cannot be parsed ends the loading state but keeps the
                    // advanced pageNo, unlike failure below.
                    e.printStackTrace();workList.removeFooterView(loadMoreView);progressBar_main.setVisibility(View.GONE);
                    loadingMore = false;mPullRefreshListView.onRefreshComplete();
                    if (isVisible)
                    Toast.makeText(mContext, mContext.getString(R.string.some_error), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                workList.removeFooterView(loadMoreView);progressBar_main.setVisibility(View.GONE);
                // The page number is given back, so the next scroll asks for the failed page again.
                loadingMore = false;mPullRefreshListView.onRefreshComplete();pageNo--;
                if (isVisible)
                Toast.makeText(mContext, mContext.getString(R.string.some_error), Toast.LENGTH_SHORT).show();
            }
        };

        RestClient.getTeamWork().getMembersActiveTaskListData(UserID, isOwner, priority, taskMemberIDs, PageNo, PageSize, CompanyID, taskTypeFilter, Util.ReadSharePrefrence(mContext, "token")
                ,loginCallback);

    }


    /**
     * Second step: fetches the chat data for the page just stored and then redraws the list from
     * the database, so new rows appear only after both requests succeed.
     */
    private void getMemberActiveTaskChat(String UserID, String isOwner, String priority, String taskMemberIDs, String PageNo, String PageSize, String CompanyID, String taskTypeFilter) {
        Callback<Response> loginCallback = new Callback<Response>() {
            @Override
            public void success(Response result, Response response) {
                try {
                    String responseString = Util.getString(response.getBody().in());
                    JSONObject jsonObject1 = new JSONObject(responseString);
                    JSONObject map = jsonObject1.getJSONObject("map");
                    if (map.optString("status").equals("Invalid Token"))
                    {
                        TeamWorkApplication.LogOutClear(mContext);
                        return;
                    }

                    JSONArray jsonArray = map.getJSONArray("data");
                    // Stored with mode 2 before the redraw, so the list reads both task and chat
                    // rows for the page.
                    Task_GCM.InsertIntoTaskModelPassingArray(jsonArray, mContext.getApplicationContext(),"true",2);
                    getLocalTaskMemberList();

                } catch (Exception e) {
                    e.printStackTrace();workList.removeFooterView(loadMoreView);progressBar_main.setVisibility(View.GONE);
                    loadingMore = false;mPullRefreshListView.onRefreshComplete();
                    if (isVisible)
                    Toast.makeText(mContext, mContext.getString(R.string.some_error), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // On failure here the page's task rows are already stored and pageNo is not rolled
                // back, so the next scroll asks for the following page.
                workList.removeFooterView(loadMoreView);progressBar_main.setVisibility(View.GONE);
                loadingMore = false;mPullRefreshListView.onRefreshComplete();
                if (isVisible)
                Toast.makeText(mContext, mContext.getString(R.string.some_error), Toast.LENGTH_SHORT).show();
            }
        };

        RestClient.getTeamWork().getMemberActiveTaskChatList(UserID, isOwner, priority, taskMemberIDs, PageNo, PageSize, CompanyID, taskTypeFilter, Util.ReadSharePrefrence(mContext, "token")
                ,loginCallback);

    }


    /**
     * Handles "workitem_created" by redrawing from the database, which also ends any loading
     * state; exceptions are only printed.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try
            {
                getLocalTaskMemberList();
                dataAdapter.notifyDataSetChanged();
                workList.removeFooterView(loadMoreView);progressBar_main.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

}
