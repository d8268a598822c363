/*
 * Shows, a page at a time, the archived tasks in which the user is a member, in a pull-to-refresh
 * list. onCreateView builds the views, and Init clears the locally stored archived member tasks
 * and wires the listeners; then, if online, the first page is requested. Each page takes two
 * chained requests: getMembersClosedTask stores the task page in the local database, and
 * getClosedTaskChat stores that page's chats. getLocalTaskMemberList then rebuilds the whole list
 * from the database and ends the load. pageNo, loadingMore, the footer view and the progress bar
 * are shared state across these asynchronous steps.
 */
package com.dratatia.superteam.task.fragment;

import android.Manifest;
import android.app.Activity;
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

public class ArchivedTasksMemberFragment extends Fragment {

    @InjectView(R.id.pull_refresh_list)
    public PullToRefreshView mPullRefreshListView;
    @InjectView(R.id.tvFail)
    TextView tvFail;


    @InjectView(R.id.imgEmpty)
    ImageButton imgEmpty;
    /**
     * Mirrors setMenuVisibility; the request callbacks show their error toast only while this is
     * true.
     */
    private boolean isVisible;
    @InjectView(R.id.progressBar_main)
    ProgressBar progressBar_main;
    /**
     * Rows shown by the adapter, rebuilt from the database after each page, so it holds every page
     * stored since the last clear.
     */
    ArrayList<TaskModel> AllDataList = new ArrayList<TaskModel>();
    public static Boolean Active = false;
    /**
     * Set in onCreateView; the request callbacks use it for toasts, preferences and the broadcast.
     */
    public static Activity mContext;
    TaskDAO taskDAO;
    TaskChatDAO taskChatDAO;


    /**
     * Incremented in callApis before each request, so after a reset to 0 the first request asks
     * for page 1; failure of the task request gives the number back.
     */
    int pageNo = 0;
    /**
     * Keeps scroll-triggered loads to one at a time, and tells getLocalTaskMemberList whether a
     * footer was added.
     */
    private boolean loadingMore = false;
    ListView workList;
    TaskAdapter dataAdapter;
    /**
     * Footer shown at the list's end while a scrolled page loads; every completion path removes
     * it.
     */
    View loadMoreView;


    /**
     * totalRecords from the last non-empty task page, sent in the "activity" broadcast; empty
     * until such a page arrives.
     */
    String counter = "";
    TaskMemberDAO taskMemberDAO;

    public static ArchivedTasksMemberFragment newInstance() {
        return (new ArchivedTasksMemberFragment());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        View view = (View) inflater.inflate(R.layout.fragment_activetasks, container, false);
        ButterKnife.inject(this, view);

        // The font is applied to every view under the root of the inflated layout.
        Typeface type = Typeface.createFromAsset(mContext.getAssets(), "fonts/montserrat_regular.otf");
        ViewGroup root = (ViewGroup) view.getRootView();

        Util.setAppFont(root, type);
        ButterKnife.inject(this, view);
        // The shared layout's empty text is replaced with this fragment's own message.
        tvFail.setText("No member archived task");


        Log.e("", "============= onCreateView() ===================");


        // When offline at creation, the first request is skipped; the DAOs, listeners and list view
        // are still set up.
        Init();
        if (Util.isOnline(getActivity())) {
            callApis(true);
        } else {
            Toast.makeText(getActivity(), getString(R.string.network_error), Toast.LENGTH_SHORT).show();
        }


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onPause() {
        super.onPause();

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

    /**
     * Joins the strings with commas and no trailing comma, for example {"a","b"} gives "a,b"; an
     * empty array gives "" because the final deletion is skipped when the length is 0.
     */
    public static String convert(String[] a) {

        StringBuilder stringBuilder = new StringBuilder();
        for (String s : a) {
            stringBuilder.append(s).append(',');
        }

        if (a.length != 0) stringBuilder.deleteCharAt(stringBuilder.length() - 1);

        return stringBuilder.toString();
    }

    /**
     * The DAOs must exist before the listeners and callbacks use them. Deleting the stored
     * archived member tasks first means the list later built from the database holds only pages
     * fetched since then. Any exception is printed and skips the rest of the setup. The
     * empty-state views start visible until a page with rows arrives.
     */
    private void Init() {

        try {
            pageNo = 0;
            taskDAO = new TaskDAO(getActivity());
            taskChatDAO = new TaskChatDAO(getActivity());
            taskDAO.deleteAllArchivedMemberTask();

            taskMemberDAO = new TaskMemberDAO(getActivity());
            workList = mPullRefreshListView.getRefreshableView();
            // Inflated with no parent, so it appears only while added as a footer.
            loadMoreView = ((LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.loadmore, null, false);
            tvFail.setVisibility(View.VISIBLE);
            imgEmpty.setVisibility(View.VISIBLE);


            mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
                @Override
                public void onRefresh() {

                    // A refresh restarts from page 1: pageNo 0 plus the increment in callApis,
                    // with local rows and shown rows cleared so the rebuilt list holds only fresh
                    // pages. false is passed because the pull indicator already shows progress.
                    if (Util.isOnline(getActivity())) {
                        pageNo = 0;
                        AllDataList.clear();
                        if (dataAdapter != null)
                            dataAdapter.notifyDataSetChanged();
                        taskDAO.deleteAllArchivedMemberTask();
                        callApis(false);
                    } else {
                        // Offline, the pull indicator is still stopped, since no request will do
                        // it.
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
                    // loadmore
                    if (firstVisibleItem + visibleItemCount == totalItemCount) {
                        if (Util.isOnline(getActivity())) {
                            // loadingMore is cleared in getLocalTaskMemberList, after a page has
                            // been shown, and when a request fails.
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
                    // Data rows start at position 1, so position p maps to AllDataList.get(p - 1);
                    // position 0 and the footer at size + 1 fall outside 1..size and are ignored.
                    if (position < 1 || position > AllDataList.size())
                        return;
                    // Without storage write permission, the click only requests it (request code
                    // 7), and the user must tap again after granting it.
                    if (Util.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getActivity())) {

                        if (AllDataList.get(position - 1).status.equals(Constant.offline)) {
                            Toast.makeText(mContext, R.string.work_item_is_offline, Toast.LENGTH_SHORT).show();
                        } else {
                            // The extras give the task id and status, and mark the opening as
                            // member access.
                            Intent intent = new Intent(mContext, UpdateWorkActivity.class);
                            intent.putExtra("Status", AllDataList.get(position - 1).status);
                            intent.putExtra("task_id", AllDataList.get(position - 1).taskID);
                            intent.putExtra("isMember", true);
                            startActivity(intent);
                            mContext.overridePendingTransition(R.anim.enter_from_left, R.anim.hold_bottom);

                        }
                    } else {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 7);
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
     * List scroll state, saved in callApis when each request starts and restored after
     * getLocalTaskMemberList swaps in a new adapter, so a new page does not jump back to the top.
     */
    Parcelable state;


    /**
     * Runs inside the try of getClosedTaskChat's success, so an exception here, such as a null
     * field hit by toString, lands in that catch, which resets the loading state. Each stored
     * model is copied with alart_counter set to 0. The method ends by clearing the refresh
     * indicator, footer, flag and progress bar.
     */
    public void getLocalTaskMemberList() {
        AllDataList.clear();
        ArrayList<TaskModel> taskModelArrayList = taskDAO.getClosedTaskDataMembers();

        for (int i = 0; i < taskModelArrayList.size(); i++) {

            TaskModel model = new TaskModel();
            model.name = taskModelArrayList.get(i).name.toString();
            model.description = taskModelArrayList.get(i).description.toString();
            model.taskID = taskModelArrayList.get(i).taskID;
            model.status = taskModelArrayList.get(i).status.toString();
            model.taskType = taskModelArrayList.get(i).taskType.toString();
            model.endTime = taskModelArrayList.get(i).endTime.toString();
            model.invoiceAmount = taskModelArrayList.get(i).invoiceAmount;
            model.invoiceDate = taskModelArrayList.get(i).invoiceDate;
            model.outstandingAmount = taskModelArrayList.get(i).outstandingAmount;
            model.taskRight = taskModelArrayList.get(i).taskRight;
            model.alart_counter = 0;
            AllDataList.add(model);
        }
        // A new adapter replaces the old one each time rather than being notified, which is why
        // the saved state is restored next.
        dataAdapter = new TaskAdapter(mContext, AllDataList);
        workList.setAdapter(dataAdapter);
        if (state != null) {
            Log.d("", "trying to restore listview state..");
            workList.onRestoreInstanceState(state);
        }
        int taskSize = AllDataList.size();
        if (taskSize == 0) {
            tvFail.setVisibility(View.VISIBLE);
            imgEmpty.setVisibility(View.VISIBLE);


        } else {
            tvFail.setVisibility(View.GONE);
            imgEmpty.setVisibility(View.GONE);
        }


        // Broadcasts the archived total from counter under action "activity"; it is sent even when
        // the list is empty.
        Intent in = new Intent();
        in.setAction("activity");
        in.putExtra("type", "archived");
        in.putExtra("count", counter + "");
        mContext.sendBroadcast(in);


        mPullRefreshListView.onRefreshComplete();
        // The footer is removed only if a scroll load added it, and loadingMore is checked before
        // it is cleared.
        if (loadingMore)
            workList.removeFooterView(loadMoreView);
        loadingMore = false;
        progressBar_main.setVisibility(View.GONE);


    }


    /**
     * isProg shows the full-screen progress bar, which onCreateView uses for the first load;
     * refresh and scroll loads pass false. Filters, user, company and token come from shared
     * preferences, and the page size is fixed at 5.
     */
    public void callApis(boolean isProg) {
        try {

            if (isProg) {
                progressBar_main.setVisibility(View.VISIBLE);
            }
            String filter_assigned = Util.ReadSharePrefrence(mContext, "filter_assigned");
            if (filter_assigned.length() == 0) {
                filter_assigned = "";
            }

            String s_task_type_view = Util.ReadSharePrefrence(mContext, "filter_task_type");


            // For example, after Init pageNo is 0, so this request asks for "1" and the next
            // scroll asks for "2".
            pageNo++;
            getMembersClosedTask(Util.ReadSharePrefrence(mContext, "user_id"),
                    Util.ReadSharePrefrence(mContext, "filter_createdby"), Util.ReadSharePrefrence(mContext, "filter_priority")
                    , filter_assigned, ""+pageNo, "5",
                    Util.ReadSharePrefrence(mContext, "company_id"), s_task_type_view);

            // Runs right after the asynchronous request starts, before its result arrives.
            state = workList.onSaveInstanceState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * First step of a page load. An "Invalid Token" status logs the user out. A non-empty data
     * array is stored through Task_GCM with mode 1, then the chat request for the same page
     * follows. An empty array ends paging.
     */
    private void getMembersClosedTask(String UserID, String isOwner, String Priority,
                                      String TaskMemberIDs, String PageNo, String PageSize,
                                      String CompanyID, String TaskType) {

        RestClient.getTeamWork().getMembersClosedTaskObject(UserID, isOwner, Priority, TaskMemberIDs, PageNo, PageSize, TaskType,
                Util.ReadSharePrefrence(mContext, "token"), new Callback<Response>() {
                    @Override
                    public void success(Response response, Response response2) {
                        try {
                            String json_string = Util.getString(response2.getBody().in());
                            JSONObject object = new JSONObject(json_string);
                            JSONObject mapObj = object.getJSONObject("map");

                            String status = mapObj.optString("status");

                            if (status.equals("Invalid Token")) {
                                TeamWorkApplication.LogOutClear(mContext);
                            } else {
                                JSONArray jarray = mapObj.getJSONArray("data");
                                if (jarray.length() != 0) {
                                    // Set only from non-empty pages, so an empty last page keeps
                                    // the previous total.
                                    counter = mapObj.getString("totalRecords");
                                    Task_GCM.InsertIntoTaskModelPassingArray(jarray, mContext.getApplicationContext(), "true", 1);
                                    // Passes the same arguments, so the chats requested are for
                                    // the task page just stored.
                                    getClosedTaskChat(UserID, isOwner, Priority, TaskMemberIDs, PageNo, PageSize, CompanyID, TaskType);
                                } else {
                                    progressBar_main.setVisibility(View.GONE);
                                    mPullRefreshListView.onRefreshComplete();
                                    // With rows already shown, an empty page means the end of the
                                    // data; with none, the empty-state views are shown.
                                    if (AllDataList.size() != 0) {
                                        Toast.makeText(mContext, "No more data to load", Toast.LENGTH_SHORT).show();
                                    } else {
                                        tvFail.setVisibility(View.VISIBLE);
                                        imgEmpty.setVisibility(View.VISIBLE);
                                    }
                                    workList.removeFooterView(loadMoreView);
                                }
                            }
                        } catch (Exception e) {
                            // A parse or storage error resets the loading state, but unlike
                            // failure it leaves pageNo incremented, so the next scroll asks for
                            // the following page.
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
                        // The page number is given back, so the next scroll asks for it again.
                        pageNo--;
                    }
                });
    }

    /**
     * Second step of a page load. Its chats are stored through Task_GCM with mode 2, then the list
     * is rebuilt from the database. An "Invalid Token" status logs out instead.
     */
    private void getClosedTaskChat(String UserID, String isOwner, String Priority,
                                   String TaskMemberIDs, String PageNo, String PageSize,
                                   String CompanyID, String TaskType) {

        RestClient.getTeamWork().getClosedTaskChatList(UserID, isOwner, Priority, TaskMemberIDs,
                PageNo, PageSize, CompanyID, TaskType,
                Util.ReadSharePrefrence(mContext, "token"), new Callback<Response>() {

                    @Override
                    public void success(Response response, Response response2) {
                        try {
                            String json_string = Util.getString(response2.getBody().in());
                            JSONObject object = new JSONObject(json_string);
                            JSONObject mapObj = object.getJSONObject("map");

                            String status = mapObj.optString("status");

                            if (status.equals("Invalid Token")) {
                                TeamWorkApplication.LogOutClear(mContext);
                            } else {
                                JSONArray jarray = mapObj.getJSONArray("data");

                                // The data array is stored even when empty, and the list is
                                // rebuilt either way.
                                Task_GCM.InsertIntoTaskModelPassingArray(jarray, mContext.getApplicationContext(), "true", 2);

                                // This completes the page and resets pull, footer, flag and
                                // progress state.
                                getLocalTaskMemberList();
                            }
                        } catch (Exception e) {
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
                        // Here pageNo keeps its increment, though the task page itself is already
                        // in the database and will appear on the next rebuild.
                        workList.removeFooterView(loadMoreView);
                        progressBar_main.setVisibility(View.GONE);
                        mPullRefreshListView.onRefreshComplete();
                        loadingMore = false;

                        if (isVisible)
                            Toast.makeText(mContext, mContext.getString(R.string.some_error), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
