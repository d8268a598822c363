/*
 * Shows the signed-in member's pending tasks as a paged list with pull-to-refresh. Each request
 * asks the server for one page of five items. On a non-empty page, the JSON data array is written
 * into local task storage through Task_GCM, and getLocalTaskMemberList then rebuilds the whole
 * list from TaskDAO, so the list mirrors the stored rows instead of appending pages directly.
 * pageNo, loadingMore, state and AllDataList are shared by the refresh listener, the scroll
 * listener and the network callbacks. Init must run after view injection because it reads the
 * injected list and empty-state views.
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

public class PendingTasksMemberFragment extends Fragment
{
    /**
     * Footer row shown while a further page loads; it is inflated in Init, added by the scroll
     * listener and removed once the load ends or fails.
     */
    View loadMoreView;
    @InjectView(R.id.tvFail)
    TextView tvFail;
    @InjectView(R.id.imgEmpty)
    ImageButton imgEmpty;
    @InjectView(R.id.pull_refresh_list)
    public PullToRefreshView mPullRefreshListView;
    @InjectView(R.id.progressBar_main)
    ProgressBar progressBar_main;
     TaskDAO taskDAO;
    ListView workList;
    /**
     * Set in onCreateView and used by the callbacks for preferences, toasts and the count
     * broadcast.
     */
    public static Activity mContext;
    TaskAdapter dataAdapter;
    public static Boolean Active = false;
    TaskMemberDAO taskMemberDAO;
    /**
     * Rows the adapter shows. Click positions are shifted by one, so row i sits at list position
     * i+1.
     */
    ArrayList<TaskModel> AllDataList = new ArrayList<>();
     /**
      * Last page requested. It is 0 before any request, because callApis increments it before
      * sending.
      */
     int pageNo = 0;
     /**
      * Set when a scroll to the end starts a load. Cleared in getLocalTaskMemberList and when a
      * request fails.
      */
     private boolean loadingMore = false;
    /**
     * List scroll state captured right after a request is sent; it is restored after the adapter
     * is replaced, so the user keeps their place.
     */
    Parcelable state;
    /**
     * totalRecords from the last non-empty response, sent as the "count" extra of the broadcast.
     */
    String counter = "";
    /**
     * Follows setMenuVisibility; error toasts from the callbacks appear only while this is true.
     */
    private boolean isVisible;
    public static PendingTasksMemberFragment newInstance() {
        return new PendingTasksMemberFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored before Init and callApis run, because both read it.
        mContext = getActivity();
        View view = inflater.inflate(R.layout.fragment_activetasks, container,
                false);

        ButterKnife.inject(this, view);
        // The font is applied to every view under the root of the inflated layout.
        Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/montserrat_regular.otf");
        Util.setAppFont((ViewGroup)view.getRootView(), tf);
        ButterKnife.inject(this, view);
        tvFail.setText("No member pending task");
        Log.e("", "Called Pending");
        // Offline, the first request is skipped; the refresh, scroll and click listeners are still
        // set for this view.
        Init();
        if (Util.isOnline(getActivity())) {
            // Only this first load shows the central progress bar; refresh and scroll loads rely
            // on the pull spinner and the footer instead.
            callApis(true);
        } else {
            Toast.makeText(getActivity(), getString(R.string.network_error), Toast.LENGTH_SHORT).show();
        }
        return view;
    }
    /**
     * Joins the strings with commas, for example {"a","b"} gives "a,b".
     */
    public static String convert(String[] s) {
        StringBuilder sb = new StringBuilder();
        for (String ss : s) sb.append(ss).append(',');
        // remove last comma
        if (s.length != 0) sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }
    /**
     * Resets paging, creates the DAOs, clears stored pending member tasks, inflates the footer and
     * wires the listeners. Any exception is caught and printed, which can leave later listeners
     * unset.
     */
    private void Init() {
        try {
            pageNo = 0;
            taskDAO = new TaskDAO(getActivity());
            taskMemberDAO = new TaskMemberDAO(getActivity());

            workList = mPullRefreshListView.getRefreshableView();
            // getLocalTaskMemberList shows every stored pending member row, so clearing here makes
            // the list start from what this view fetches.
            taskDAO.deleteAllPendingMemberTask();
            LayoutInflater inflater= (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            loadMoreView = inflater.inflate(R.layout.loadmore, null, false);
            // The empty state is visible until getLocalTaskMemberList finds rows.
            tvFail.setVisibility(View.VISIBLE);
            imgEmpty.setVisibility(View.VISIBLE);

            // A refresh resets pageNo to 0 and clears both the in-memory rows and the stored rows
            // before requesting page 1, so refreshed data replaces the old list. Offline,
            // onRefreshComplete stops the spinner.
            mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (Util.isOnline(getActivity())) {
                        pageNo = 0;
                        AllDataList.clear();
                        if (dataAdapter != null)
                            dataAdapter.notifyDataSetChanged();
                        taskDAO.deleteAllPendingMemberTask();
                        callApis(false);
                    } else {
                        mPullRefreshListView.onRefreshComplete();
                        Toast.makeText(getActivity(), getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            workList.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int i) {

                }

                @Override
                public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // True when the last item is on screen, for example first 3 + visible 5 ==
                    // total 8. Because onScroll fires repeatedly, loadingMore keeps this to one
                    // request at a time.
                    if (firstVisibleItem + visibleItemCount == totalItemCount) {
                        if (Util.isOnline(getActivity())) {
                            if (!loadingMore) {
                                loadingMore = true;
                                Log.e("", "=============== on scroll ============== " + pageNo);
                                workList.addFooterView(loadMoreView);
                                callApis(false);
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
                    // Ignores positions outside the rows. For example, with 3 rows only positions
                    // 1 to 3 open a task, mapping to indexes 0 to 2.
                    if (position < 1 || position > AllDataList.size())
                        return;
                    // A task opens only when storage write permission is granted. Otherwise
                    // permission is requested with code 7, and the row must be tapped again.
                    if(Util.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,getActivity())){
                        // Rows whose status equals Constant.offline only show a toast.
                        if (AllDataList.get(position-1).status.equals(Constant.offline)) {
                            Toast.makeText(mContext, R.string.work_item_is_offline, Toast.LENGTH_SHORT).show();
                        } else {
                            // Passes the row's status, its task ID and isMember=true to
                            // UpdateWorkActivity.
                            Intent intent = new Intent(mContext, UpdateWorkActivity.class);
                            intent.putExtra("Status", AllDataList.get(position-1).status);
                            intent.putExtra("task_id", AllDataList.get(position-1).taskID);
                            intent.putExtra("isMember", true);
                            startActivity(intent);
                            mContext.overridePendingTransition(R.anim.enter_from_left, R.anim.hold_bottom);
                        }
                    }else {
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 7);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e("", "=============On Destroyed =============");
    }

    /**
     * Reads the filters, user ID and company ID from shared preferences and requests the next page
     * with a limit of "5". Any exception is caught and printed.
     */
    public void callApis(boolean shouldShowProgress){
        try {
            if (shouldShowProgress)
                progressBar_main.setVisibility(View.VISIBLE);
            String filter_assigned = Util.ReadSharePrefrence(mContext, "filter_assigned");
            if(filter_assigned.length() == 0)
                filter_assigned = "";
            String filter_task_type = Util.ReadSharePrefrence(mContext, "filter_task_type");

            // For example, after Init or a refresh pageNo is 0, so page 1 is requested. The next
            // scroll load asks for page 2, and failure decrements pageNo so a retry asks for the
            // same page.
            pageNo = pageNo + 1;
            getMembersPendingTask(Util.ReadSharePrefrence(mContext, "user_id"),Util.ReadSharePrefrence(mContext, "filter_priority"), filter_assigned,
                    pageNo + "", "5",Util.ReadSharePrefrence(mContext,"company_id"),filter_task_type);
            // Saved right after sending, so the later rebuild returns to the position held when
            // the load started.
            state = workList.onSaveInstanceState();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Records the visibility the host passes in, for use in gating error toasts.
     */
    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        if (visible) {
            isVisible = true;
        }
        else {
            isVisible = false;
        }
    }

    /**
     * Rebuilds AllDataList by copying every stored pending member task into a fresh TaskModel with
     * alart_counter reset to 0. It then sets a new adapter, restores the saved scroll state,
     * toggles the empty state and broadcasts the count. Because it reads all stored rows, after
     * page 3 loads the list holds pages 1 to 3. An exception here, such as a null field passed to
     * toString, reaches the catch block in success.
     */
    public void getLocalTaskMemberList() {
        Log.e("", "=============== getLocalTaskMemberList() ===========");
        AllDataList.clear();
        ArrayList<TaskModel> data = taskDAO.getPendingMemberTaskData();

        for (int i = 0; i < data.size(); i++) {
            TaskModel taskModel = new TaskModel();
            taskModel.name = data.get(i).name.toString();
            taskModel.description = data.get(i).description.toString();
            taskModel.taskID = data.get(i).taskID;
            taskModel.status = data.get(i).status.toString();
            taskModel.taskType = data.get(i).taskType.toString();
            taskModel.endTime = data.get(i).endTime.toString();
            taskModel.invoiceAmount = data.get(i).invoiceAmount;
            taskModel.invoiceDate = data.get(i).invoiceDate;
            taskModel.outstandingAmount = data.get(i).outstandingAmount;
            taskModel.taskRight = data.get(i).taskRight;
            taskModel.alart_counter = 0;
            AllDataList.add(taskModel);
        }
        dataAdapter = new TaskAdapter(mContext, AllDataList);
        workList.setAdapter(dataAdapter);
        dataAdapter.notifyDataSetChanged();
        if (state != null) {
            Log.d("", "trying to restore listview state..");
            workList.onRestoreInstanceState(state);
        }
        if(AllDataList.size() == 0) {
            tvFail.setVisibility(View.VISIBLE);
            imgEmpty.setVisibility(View.VISIBLE);
        }else {
            tvFail.setVisibility(View.GONE);
            imgEmpty.setVisibility(View.GONE);
        }

        // Broadcast with action "activity", type "pending" and the totalRecords string as count.
        Intent intent = new Intent();
        intent.setAction("activity");
        intent.putExtra("type", "pending");
        intent.putExtra("count", counter + "");
        mContext.sendBroadcast(intent);

        mPullRefreshListView.onRefreshComplete();
        // The footer is added only by the scroll path, so it is removed only when loadingMore is
        // set. Clearing loadingMore lets the next end-of-list scroll load again.
        if(loadingMore)
            workList.removeFooterView(loadMoreView);
        loadingMore = false;
        progressBar_main.setVisibility(View.GONE);
    }

    /**
     * Sends the request with the token from preferences and handles the reply on the callback.
     */
    private void getMembersPendingTask(String userId, String filter_priority, String filter_assigned, String pageNo, String limit, String companyID, String filter_task_type) {
        RestClient.getTeamWork().getMembersPendingTaskList(userId,filter_priority,filter_assigned,pageNo,limit,companyID,filter_task_type, Util.ReadSharePrefrence(mContext, "token"),new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                try {
                    // The body is read from the second Response argument, and the fields sit under
                    // the "map" object.
                    String json = Util.getString(response2.getBody().in());
                    JSONObject jsonObj = new JSONObject(json);
                    jsonObj = jsonObj.getJSONObject("map");
                    // An "Invalid Token" status hands off to TeamWorkApplication.LogOutClear, and
                    // the list indicators are left as they are.
                    if(jsonObj.optString("status").equals("Invalid Token")){
                        TeamWorkApplication.LogOutClear(mContext);
                    }else {
                        JSONArray jsonArrayTaskData1 = jsonObj.getJSONArray("data");
                        // A non-empty data array is stored first and then shown by rebuilding from
                        // storage.
                        if (jsonArrayTaskData1.length() != 0) {
                            counter = jsonObj.getString("totalRecords");
                            Task_GCM.InsertIntoTaskModelPassingArray(jsonArrayTaskData1, mContext.getApplicationContext(), "true", 1);
                            getLocalTaskMemberList();
                        } else {
                            progressBar_main.setVisibility(View.GONE);
                            mPullRefreshListView.onRefreshComplete();
                            if (AllDataList.size() != 0)
                                Toast.makeText(mContext, "No more data to load", Toast.LENGTH_SHORT).show();
                            else {
                                tvFail.setVisibility(View.VISIBLE);
                                imgEmpty.setVisibility(View.VISIBLE);
                            }
                            workList.removeFooterView(loadMoreView);
                        }
                    }
                } catch (Exception e) {
                    // Any parse or storage error ends all indicators and clears loadingMore.
                    // Unlike failure, pageNo is not decremented, so the next load asks for the
                    // following page.
                    e.printStackTrace();
                    workList.removeFooterView(loadMoreView);
                    progressBar_main.setVisibility(View.GONE);
                    mPullRefreshListView.onRefreshComplete();
                    loadingMore = false;
                    if (isVisible)
                        Toast.makeText(mContext, mContext.getString(R.string.some_error), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {

                if (isVisible)
                    Toast.makeText(mContext, mContext.getString(R.string.some_error), Toast.LENGTH_SHORT).show();
                workList.removeFooterView(loadMoreView);
                progressBar_main.setVisibility(View.GONE);
                mPullRefreshListView.onRefreshComplete();
                loadingMore = false;
                PendingTasksMemberFragment.this.pageNo--;
            }
        });

    }
}
