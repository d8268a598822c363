/*
 * Shows a paged list of archived tasks with pull-to-refresh and loading more on scroll. callApis
 * increments pageNo and requests one page of closed tasks. A non-empty page is stored through
 * Task_GCM, and then the chat request for the same page runs and its result is saved through
 * taskChatDAO. After that, getLocalTaskMemberList rebuilds the list from every closed task stored
 * locally and resets the loading indicators. The callbacks share pageNo, loadingMore, AllDataList
 * and the static mContext, and Init must run after view injection because it uses the injected
 * views.
 */
package com.dratatia.superteam.task.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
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

public class ArchivedTasksFragmentBuild extends Fragment {

    /**
     * Set from getActivity in onCreateView and then used by the helpers and the network callbacks
     * to reach resources, shared preferences and broadcasts.
     */
    public static Activity mContext;
    public static Boolean Active = false;
    public @InjectView(R.id.pull_refresh_list)
    PullToRefreshView mPullRefreshListView;
    ListView workList;
    TaskDAO taskDAO;
    TaskChatDAO taskChatDAO;
    TaskMemberDAO taskMemberDAO;
    /**
     * Rebuilt from the local database after each page arrives. The click handler reads it at
     * position - 1.
     */
    ArrayList<TaskModel> AllDataList = new ArrayList<TaskModel>();
    @InjectView(R.id.tvFail)
    TextView tvFail;
    @InjectView(R.id.imgEmpty)
    ImageButton imgEmpty;
    TaskAdapter dataAdapter;
    /**
     * Number of the last page requested, where 0 means none yet. It is incremented before each
     * request and decremented when the task request fails.
     */
    int pageNo = 0;
    private boolean loadingMore = false;
    View loadMoreView;
    /**
     * totalRecords from the last non-empty page, sent as the "count" extra of the broadcast.
     */
    String counter = "";
    private boolean isVisible;
    @InjectView(R.id.progressBar_main)
    ProgressBar progressBar_main;
    /**
     * List scroll and selection state captured right after a request is sent. It is restored after
     * the adapter is replaced, because setAdapter would otherwise reset the list position.
     */
    Parcelable state;

    public static ArchivedTasksFragmentBuild newInstance() {
        ArchivedTasksFragmentBuild fragment = new ArchivedTasksFragmentBuild();
        return fragment;
    }


    /**
     * Joins the strings with commas and leaves no trailing comma, so {"a","b"} gives "a,b" and an
     * empty array gives an empty string.
     */
    public static String convert(String[] strings) {
        StringBuilder builder = new StringBuilder();
        for (String s : strings) {
            builder.append(s);
            builder.append(',');
        }
        // The guard matters because on an empty builder deleteCharAt(-1) would throw
        // StringIndexOutOfBoundsException.
        if (strings.length != 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigned first because the font loading and Init both go through mContext.
        mContext = getActivity();

        View rootView = inflater.inflate(R.layout.fragment_activetasks, container, false);
        ButterKnife.inject(this, rootView);
        // The font is loaded from the app assets and applied to every view under the root.
        Typeface face = Typeface.createFromAsset(mContext.getAssets(), "fonts/montserrat_regular.otf");
        Util.setAppFont((ViewGroup) rootView.getRootView(), face);
        ButterKnife.inject(this, rootView);
        tvFail.setText("No archived task");

        // When offline, the first request is skipped; the DAOs and list listeners are still set
        // up for this view.
        Init();
        if (Util.isOnline(getActivity())) {
            // Passing true shows the full-screen progress bar for the first load.
            callApis(true);
        } else {

            Toast.makeText(getActivity(), getString(R.string.network_error), Toast.LENGTH_SHORT).show();
        }

        Log.e("", "============= onCreateView() ===================");
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Resets paging, creates the DAOs, clears stored archived tasks and installs the refresh,
     * scroll and click listeners. All of it runs inside one try block, so an exception stops the
     * remaining setup steps and is only printed.
     */
    private void Init() {
        try {


            pageNo = 0;
            taskDAO = new TaskDAO(getActivity());
            taskChatDAO = new TaskChatDAO(getActivity());
            // This must come before any fetch. getLocalTaskMemberList shows every closed task in
            // the database, so rows left from an earlier session would appear among the new pages.
            taskDAO.deleteAllArchivedTask();
            taskMemberDAO = new TaskMemberDAO(getActivity());
// Add an end-of-list listener

            workList = mPullRefreshListView.getRefreshableView();

            // Inflated once and reused. It is added as a footer only while a request started by
            // scrolling is pending.
            loadMoreView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.loadmore, null, false);
            // The empty state stays visible until a first page with data has been loaded.
            tvFail.setVisibility(View.VISIBLE);
            imgEmpty.setVisibility(View.VISIBLE);
            mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (Util.isOnline(getActivity())) {

                        // Reset to page 0 and clear both the list and the stored tasks, so the
                        // next callApis asks for page 1 and the rebuilt list holds only fresh
                        // rows.
                        pageNo = 0;
                        AllDataList.clear();
                        if (dataAdapter != null) {
                            dataAdapter.notifyDataSetChanged();
                        }
                        taskDAO.deleteAllArchivedTask();
                        // false skips the progress bar because the pull indicator is already
                        // showing.
                        callApis(false);
                    } else {
                        // Stops the pull indicator even though no request is sent.
                        mPullRefreshListView.onRefreshComplete();
                        Toast.makeText(getActivity(), getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    }


                }
            });
            workList.setOnScrollListener(new ListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {


                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                    // True when the last row is on screen, for example 3 + 7 == 10. It also holds
                    // whenever every row fits on screen, so loadingMore is what keeps repeated
                    // callbacks from sending more than one request at a time.
                    if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
                        if (Util.isOnline(getActivity())) {
                            // loadingMore blocks a second page request while one is pending. It is
                            // cleared in getLocalTaskMemberList, after a page has been stored and
                            // shown, and when a request fails.
                            if (!loadingMore) {
                                loadingMore = true;
                                Log.e("", "=============== on scroll ============== " + pageNo);
                                workList.addFooterView(loadMoreView);
                                callApis(false);
                            } else {
                                workList.removeFooterView(loadMoreView);
                            }
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            workList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Rows are shifted by one against AllDataList, so position 0 and any position
                    // past the data, such as the footer, are ignored.
                    if (position - 1 < 0 || position - 1 >= AllDataList.size()) {
                        return;
                    }
                    // Until the storage permission is granted, a tap only asks for it with request
                    // code 7 and does not open the task.
                    if (!Util.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getActivity())) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                7);
                    } else {
                        // Tasks whose status equals Constant.offline cannot be opened and only
                        // show a message.
                        if (AllDataList.get(position - 1).status.equals(Constant.offline)) {
                            Toast.makeText(mContext, R.string.work_item_is_offline, Toast.LENGTH_SHORT).show();
                        } else {
                            // Opens the task editor for this task id and status, with isMember set
                            // to false.
                            Intent intent = new Intent(mContext,UpdateWorkActivity.class);
                            intent.putExtra("Status", AllDataList.get(position - 1).status);
                            intent.putExtra("task_id", AllDataList.get(position - 1).taskID);
                            intent.putExtra("isMember", false);
                            startActivity(intent);
                            mContext.overridePendingTransition(R.anim.enter_from_left, R.anim.hold_bottom);
                        }
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Rebuilds AllDataList from every closed task in the local database, which covers all pages
     * fetched so far. Each task is copied into a new model with its alert counter at zero, then a
     * new adapter is set, the saved scroll state restored, the empty views toggled, the total
     * count broadcast and the loading indicators ended. It is reached after the chat page has been
     * saved.
     */
    public void getLocalTaskMemberList() {
        Log.e("", "=============== getLocalTaskMemberList() ===========");

        AllDataList.clear();
        ArrayList<TaskModel> taskData = taskDAO.getClosedTaskData();

        for (int i = 0; i < taskData.size(); i++) {

            TaskModel dModel = new TaskModel();
            dModel.name = taskData.get(i).name.toString();
            dModel.description = taskData.get(i).description.toString();
            dModel.taskID = taskData.get(i).taskID;
            dModel.status = taskData.get(i).status.toString();
            dModel.taskType = taskData.get(i).taskType.toString();
            dModel.endTime = taskData.get(i).endTime.toString();
            dModel.invoiceAmount = taskData.get(i).invoiceAmount;
            dModel.invoiceDate = taskData.get(i).invoiceDate;
            dModel.outstandingAmount = taskData.get(i).outstandingAmount;
            dModel.taskRight = taskData.get(i).taskRight;
            dModel.alart_counter = 0;
            AllDataList.add(dModel);
        }

        // A new adapter is set every time. The saved state restored just below keeps the list from
        // jumping back to the top.
        dataAdapter = new TaskAdapter(mContext, AllDataList);
        workList.setAdapter(dataAdapter);


        // Restore previous state (including selected item index and scroll position)
        if (state != null) {
            Log.d("", "trying to restore listview state..");
            workList.onRestoreInstanceState(state);
        }
        if ((AllDataList.size() == 0)) {
            tvFail.setVisibility(View.VISIBLE);
            imgEmpty.setVisibility(View.VISIBLE);
        } else {
            tvFail.setVisibility(View.GONE);
            imgEmpty.setVisibility(View.GONE);
        }

        // Broadcasts the archived total under the Context.ACTIVITY_SERVICE action, so receivers
        // registered for that action get the "type" and "count" extras.
        Intent orderServiceIntent = new Intent();
        orderServiceIntent.setAction(mContext.ACTIVITY_SERVICE );
        orderServiceIntent.putExtra("type","archived");
        orderServiceIntent.putExtra("count", "" + counter);
        mContext.sendBroadcast(orderServiceIntent);
        mPullRefreshListView.onRefreshComplete();
        // The footer exists only if the scroll listener added it.
        if (loadingMore) {
            workList.removeFooterView(loadMoreView);
        }
        loadingMore = false;
        progressBar_main.setVisibility(View.GONE);
    }

    /**
     * Reads the filter values from shared preferences, advances pageNo and requests the next page
     * of 5 closed tasks. The list state is then saved so it can be restored once the page is
     * shown.
     */
    public void callApis(boolean isProgressDialog) {
        try {
            if (isProgressDialog) {
                progressBar_main.setVisibility(View.VISIBLE);
            }
            String isAssignedByMe = Util.ReadSharePrefrence(mContext, "filter_assigned");
            if (isAssignedByMe.length() == 0) {
                isAssignedByMe = "";
            } else {
                isAssignedByMe = isAssignedByMe;
            }

            String typeTaskFilter = Util.ReadSharePrefrence(mContext, "filter_task_type");

            // Incremented before the call; a failed request gives its number back.
            pageNo++;
            // The page size is fixed at 5. company_id is not sent with the task request, but
            // getClosedTask passes it on to the chat request for the same page.
            getClosedTask(Util.ReadSharePrefrence(mContext, "user_id"), Util.ReadSharePrefrence(mContext, "filter_createdby"), Util.ReadSharePrefrence(mContext, "filter_priority"), isAssignedByMe, pageNo + "", 5 + "", Util.ReadSharePrefrence(mContext, "company_id"),
                    typeTaskFilter);
            state = workList.onSaveInstanceState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches one page of closed tasks. A non-empty page is stored and then followed by the chat
     * request. An empty page ends the loading indicators and shows either a message or the empty
     * state.
     */
    private void getClosedTask(String user_id, String isCreated_by_me,
                               String priority, String assigned, String pageNo, String pageSize, String company_id, String taskType) {

        RestClient.getTeamWork().getClosedTaskList(user_id, isCreated_by_me,
                priority, assigned, pageNo, pageSize, taskType, Util
                        .ReadSharePrefrence(mContext, "token"),
                new Callback<retrofit.client.Response>() {
                    @Override
                    public void success(retrofit.client.Response myresponse,
                                        retrofit.client.Response response) {
                        try {
                            String responseString = Util.getString(response
                                    .getBody().in());
                            JSONObject jsonObject = new JSONObject(responseString);
                            jsonObject = jsonObject.getJSONObject("map");
                            String Status = jsonObject.optString("status");
                            // With an invalid token the session is cleared through
                            // TeamWorkApplication.LogOutClear and the page is not processed.
                            if (Status.equals("Invalid Token")) {
                                TeamWorkApplication.LogOutClear(mContext);
                                return;
                            }
                            JSONArray array = jsonObject.getJSONArray("data");
                            // A non-empty page is stored, and the chain continues only in that
                            // case. An empty array means there is nothing further to add.
                            if (array.length() != 0) {
                                counter = jsonObject.getString("totalRecords");
                                Task_GCM.InsertIntoTaskModelPassingArray(array, mContext.getApplicationContext(), "false", 1);
                                getClosedTaskChat(user_id, isCreated_by_me, priority, assigned, pageNo, pageSize, company_id, taskType);
                            } else {
                                progressBar_main.setVisibility(View.GONE);
                                mPullRefreshListView.onRefreshComplete();
                                // A list that already has rows means the end of the data has been
                                // reached. Otherwise nothing is archived, so the empty state is
                                // shown.
                                if(AllDataList.size() != 0) {
                                    Toast.makeText(mContext, "No more data to load", Toast.LENGTH_SHORT).show();
                                } else {
                                    tvFail.setVisibility(View.VISIBLE);
                                    imgEmpty.setVisibility(View.VISIBLE);
                                }
                                workList.removeFooterView(loadMoreView);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            workList.removeFooterView(loadMoreView);
                            progressBar_main.setVisibility(View.GONE);
                            mPullRefreshListView.onRefreshComplete();
                            loadingMore = false;
                            if (isVisible) {
                                Toast.makeText(mContext, mContext.getString(R.string.some_error), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        if (isVisible) {
                            Toast.makeText(mContext, mContext.getString(R.string.some_error), Toast.LENGTH_SHORT).show();
                        }
                        workList.removeFooterView(loadMoreView);
                        progressBar_main.setVisibility(View.GONE);
                        mPullRefreshListView.onRefreshComplete();
                        loadingMore = false;
                        // Hands back the page number taken in callApis, so a retry asks for the
                        // same page. For example, 2 becomes 3 for the request and then 2 again, so
                        // the next call asks for 3.
                        ArchivedTasksFragmentBuild.this.pageNo--;
                    }
                });
    }

    /**
     * Fetches the chat entries for the same filters and page, saves them with the "close" marker
     * and then rebuilds the visible list from the database.
     */
    private void getClosedTaskChat(String user_id,
                                   String isCreated_by_me, String priority, String assigned, String pageNo, String pageSize, String company_id, String taskType) {

        RestClient.getTeamWork().getClosedTaskChatList(user_id,
                isCreated_by_me, priority, assigned, pageNo, pageSize,
                company_id, taskType,
                Util.ReadSharePrefrence(mContext, "token"),
                new Callback<retrofit.client.Response>() {

                    @Override
                    public void success(retrofit.client.Response myresponse,
                                        retrofit.client.Response response) {
                        try {

                            String responseString = Util.getString(response
                                    .getBody().in());
                            JSONObject jsonObject = new JSONObject(responseString);
                            jsonObject = jsonObject.getJSONObject("map");
                            String Status = jsonObject.optString("status");
                            if (Status.equals("Invalid Token")) {
                                TeamWorkApplication.LogOutClear(mContext);
                                return;
                            }
                            JSONArray array = jsonObject.getJSONArray("data");
                            // The list is rebuilt only after the chat rows are stored, so the
                            // adapter reads both tasks and chats for this page.
                            taskChatDAO.save(array, mContext.getApplicationContext(), "false", "close");
                            getLocalTaskMemberList();
                        } catch (Exception e) {
                            e.printStackTrace();
                            workList.removeFooterView(loadMoreView);
                            progressBar_main.setVisibility(View.GONE);
                            mPullRefreshListView.onRefreshComplete();
                            loadingMore = false;
                            if (isVisible) {
                                Toast.makeText(mContext, mContext.getString(R.string.some_error), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        // pageNo is not decremented here, unlike after a failed task request, so
                        // the next request moves on to the following page while this page's task
                        // rows stay stored.
                        workList.removeFooterView(loadMoreView);
                        progressBar_main.setVisibility(View.GONE);
                        mPullRefreshListView.onRefreshComplete();
                        loadingMore = false;
                        if (isVisible) {
                            Toast.makeText(mContext, mContext.getString(R.string.some_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
