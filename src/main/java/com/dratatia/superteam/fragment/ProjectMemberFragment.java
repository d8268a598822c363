/*
 * Shows a paged, pull-to-refresh list of projects. Each request fetches five projects from the
 * server and stores them through Task_GCM. UpdateList then rebuilds the list from ProjectDAO, not
 * from the response itself. callApis advances pageNo before each request. Pull-to-refresh resets
 * pageNo, clears the static projectList and calls deleteAllMemberTask, while reaching the list's
 * end asks for the next page. The loadingMore flag keeps scroll events from starting overlapping
 * requests, and a project_created local broadcast also triggers UpdateList.
 */
package com.dratatia.superteam.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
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
import butterknife.OnClick;

import com.dratatia.superteam.Application.TeamWorkApplication;
import com.dratatia.superteam.R;
import com.dratatia.superteam.Task_GCM;
import com.dratatia.superteam.project.AddProjectActivity;
import com.dratatia.superteam.project.ProjectDetailsActivity;
import com.dratatia.superteam.project.adapter.ProjectListAdapter;
import com.dratatia.superteam.project.database.ProjectDAO;
import com.dratatia.superteam.project.model.Project;
import com.dratatia.superteam.pulltorefresh.PullToRefreshBase;
import com.dratatia.superteam.pulltorefresh.PullToRefreshView;
import com.dratatia.superteam.rest.RestClient;
import com.dratatia.superteam.util.Constant;
import com.dratatia.superteam.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProjectMemberFragment extends Fragment {

    @InjectView(R.id.progressBar_main)
    ProgressBar progressBar_main;
    @InjectView(R.id.tvFail)
    TextView tvFail;
    @InjectView(R.id.imgEmpty)
    ImageButton imgEmpty;
    @InjectView(R.id.listProjects)
    public PullToRefreshView mPullRefreshListView;
    Activity activity;
    ProjectDAO projectDAO;
    ProjectListAdapter dataAdapter;
    ListView listProjects;
    /**
     * Always passed as true here: to the DAO query, to the insert call and to the details screen.
     */
    boolean isMember = true;
    View loadMoreView;
    /**
     * Last page requested. callApis increments it before sending, so 0 means the next request asks
     * for page 1.
     */
    int pageNo = 0;
    /**
     * Set while a scroll-triggered request is in flight, so further scrolls to the end do not send
     * another. UpdateList and the error paths clear it.
     */
    private boolean loadingMore = false;
    private boolean isVisible;
    /**
     * Static, so the same list outlives fragment instances. UpdateList replaces it with a new list
     * from the DAO, which is why the adapter is recreated there rather than just notified.
     */
    public static ArrayList<Project> projectList = new ArrayList<Project>();
    /**
     * Scroll state saved just after a request is sent and restored after UpdateList swaps the
     * adapter, so the list keeps its position when a new page arrives.
     */
    Parcelable state;

    public static Fragment newInstance() {
        return new ProjectFragment();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_project_member, container, false);
        ButterKnife.inject(this, view);

        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/montserrat_regular.otf");
        Util.setAppFont((ViewGroup) view.getRootView(), typeface);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Any "project_created" local broadcast reloads the list from the DAO, also while a
        // screen started from here is on top. Unregistered when the view is destroyed.
        LocalBroadcastManager.getInstance(activity).registerReceiver(mMessageReceiver, new IntentFilter("project_created"));

        // The first load passes true to show the full-screen progress bar. Later loads pass false
        // and rely on the pull indicator or the load-more footer instead.
        if (Util.isOnline(getActivity())) {
            Init();
            callApis(true);
        } else
            Toast.makeText(getActivity(), getString(R.string.network_error), Toast.LENGTH_SHORT).show();
    }

    private void Init() {
        projectDAO = new ProjectDAO(activity);
        // Stored rows are wiped before the first fetch, so the list is rebuilt only from pages
        // received after this point.
        projectDAO.deleteAllMemberTask();
        listProjects = mPullRefreshListView.getRefreshableView();
        // The footer is inflated once and reused. It is added when scrolling requests a page and
        // removed when the result arrives.
        loadMoreView = ((LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.loadmore, null, false);
        // The empty-state views start visible, and UpdateList hides them once at least one project
        // is loaded.
        tvFail.setVisibility(View.VISIBLE);
        imgEmpty.setVisibility(View.VISIBLE);
        listProjects.setDivider(null);
        listProjects.setDividerHeight(0);
        dataAdapter = new ProjectListAdapter(activity, projectList);
        listProjects.setAdapter(dataAdapter);

        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts over. pageNo goes back to 0 so the request asks for page 1, and
                // the shown list and stored rows are emptied. No progress bar is needed because
                // the pull indicator is already showing.
                if (Util.isOnline(getActivity())) {
                    pageNo = 0;
                    projectList.clear();
                    if (dataAdapter != null)
                        dataAdapter.notifyDataSetChanged();
                    projectDAO.deleteAllMemberTask();
                    callApis(false);
                } else {
                    // An offline refresh must still call onRefreshComplete, otherwise the pull
                    // indicator keeps spinning.
                    mPullRefreshListView.onRefreshComplete();
                    Toast.makeText(getActivity(), getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                }
            }
        });

        listProjects.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True when the last row is visible, e.g. firstVisibleItem 10 plus
                // visibleItemCount 5 equals totalItemCount 15.
                if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
                    if (Util.isOnline(getActivity())) {
                        // Only the first end-of-list event sends a request. While loadingMore is
                        // set, later events remove the footer instead.
                        if (loadingMore == false) {
                            loadingMore = true;
                            listProjects.addFooterView(loadMoreView);
                            callApis(false);
                        } else
                            listProjects.removeFooterView(loadMoreView);
                    } else
                        Toast.makeText(getActivity(), getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                }
            }
        });
        listProjects.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are one past the list index, so position 1 opens projectList[0].
                // Positions beyond the list size, such as the footer, are ignored.
                if (position > projectList.size())
                    return;
                // A project whose status matches Constant.offline is not opened; the user gets a
                // toast instead.
                if (!projectList.get(position - 1).status.equalsIgnoreCase(Constant.offline)) {
                    Intent intent = new Intent(activity, ProjectDetailsActivity.class);
                    intent.putExtra("project_id", projectList.get(position - 1).projectId);
                    intent.putExtra("isMember", isMember);
                    startActivity(intent);
                    activity.overridePendingTransition(R.anim.enter_from_left, R.anim.hold_bottom);
                } else {
                    Toast.makeText(activity, R.string.work_item_is_offline, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onActivityCreated, so broadcasts stop reaching UpdateList
        // once the view is torn down.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(mMessageReceiver);
        super.onDestroyView();
    }

    @OnClick(R.id.rlCreate)
    public void Create(View view) {
        startActivity(new Intent(activity, AddProjectActivity.class));
        activity.overridePendingTransition(R.anim.enter_from_left, R.anim.hold_bottom);
    }


    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Any exception while rebuilding is logged and swallowed, e.g. a broadcast
                // arriving when Init has not run and projectDAO is still null.
                UpdateList();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Rebuilds the adapter from the DAO and settles the loading UI. It clears loadingMore after
     * data arrives; a failed request clears it too.
     */
    private void UpdateList() {
        // The list is replaced, not filled, by the DAO result, so a new adapter must be built for
        // it below.
        projectList.clear();
        projectList = projectDAO.getProjectList(
                isMember);
        dataAdapter = new ProjectListAdapter(activity, projectList);
        listProjects.setAdapter(dataAdapter);
        // Restoring the saved state after setAdapter brings back the scroll position captured when
        // the request was sent.
        if (state != null)
            listProjects.onRestoreInstanceState(state);
        if (projectList.size() == 0) {
            tvFail.setVisibility(View.VISIBLE);
            imgEmpty.setVisibility(View.VISIBLE);
        } else {
            tvFail.setVisibility(View.GONE);
            imgEmpty.setVisibility(View.GONE);
        }
        // These indicators are reset whichever path started the load. The footer is removed only
        // if a scroll load added it.
        mPullRefreshListView.onRefreshComplete();
        if (loadingMore)
            listProjects.removeFooterView(loadMoreView);
        loadingMore = false;
        progressBar_main.setVisibility(View.GONE);

    }

    public void callApis(boolean isToProgress) {
        try {
            if (isToProgress)
                progressBar_main.setVisibility(View.VISIBLE);
            // Filters are read from shared preferences on every call, so a changed filter applies
            // from the next request.
            String assignedto = Util.ReadSharePrefrence(activity, "project_assignedto");
            assignedto = assignedto.length() == 0 ? "" : assignedto;

            // Pre-increment, so the first call sends page "1"; failure rolls this back.
            pageNo = pageNo + 1;
            // Page size is fixed at five projects per request.
            getMemberActivePendingProject(Util.ReadSharePrefrence(activity, "user_id"), pageNo + "", "5",
                    assignedto, Util.ReadSharePrefrence(activity, "project_priority"), Util.ReadSharePrefrence(activity, "project_status"),
                    Util.ReadSharePrefrence(activity, "project_ownedbyme"), Util.ReadSharePrefrence(activity, "project_createdbyme"),
                    Util.ReadSharePrefrence(activity, "company_id"));
            // Captured right after the request is sent, before the response arrives, and reapplied
            // by UpdateList.
            state = listProjects.onSaveInstanceState();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void getMemberActivePendingProject(final String user_id, String pageNo, String pageSize, String assignedTo, String priority, String status,
                                               String because_i_own_it, String created_by_me, String company_id) {
        RestClient.getTeamWork().getMemberActivePendingProject(user_id, pageNo, pageSize, assignedTo, priority, status,
                because_i_own_it, created_by_me, company_id, Util.ReadSharePrefrence(activity, "token"), new Callback<Response>() {
            @Override
            public void success(Response s, Response response) {
                try {
                    // Read the server response and attempt to parse it as JSON
                    String result = Util.getString(response.getBody().in());
                    JSONObject json = new JSONObject(result);
                    // An Invalid Token status logs the user out instead of reading data.
                    if (json.optString("status").equals("Invalid Token")) {
                        TeamWorkApplication.LogOutClear(getActivity());
                    } else {
                        JSONArray jArray = json.getJSONArray("data");
                        if (jArray.length() > 0) {
                            // Rows are written locally first and then read back by UpdateList
                            // through ProjectDAO. The list therefore shows all stored rows, not
                            // just this page.
                            Task_GCM.InsertIntoProjectPassingArray(jArray, getActivity().getApplicationContext(), String.valueOf(isMember));
                            UpdateList();
                        } else {
                            // An empty page means either the end of the data or no projects at
                            // all.
                            progressBar_main.setVisibility(View.GONE);
                            mPullRefreshListView.onRefreshComplete();
                            listProjects.removeFooterView(loadMoreView);
                            // With rows already shown, this is the end of paging. After UpdateList
                            // clears loadingMore it is set back to true, so later scrolls to the
                            // end remove the footer instead of requesting. Pull-to-refresh still
                            // works because it does not check loadingMore.
                            if (projectList.size() != 0) {
                                Toast.makeText(getActivity(), "No more data to load", Toast.LENGTH_SHORT).show();
                                UpdateList();
                                loadingMore = true;
                            } else {
                                // No projects at all, so the empty-state views are shown. The
                                // spinner and refresh indicator were already settled above.
                                tvFail.setVisibility(View.VISIBLE);
                                imgEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                } catch (Exception e) {
                    // Parse or database errors reset the loading UI and loadingMore but, unlike
                    // failure, keep pageNo as it is.
                    e.printStackTrace();
                    listProjects.removeFooterView(loadMoreView);
                    progressBar_main.setVisibility(View.GONE);
                    mPullRefreshListView.onRefreshComplete();
                    loadingMore = false;
                    if (isVisible)
                        Toast.makeText(getActivity(), getString(R.string.some_error), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // Transport or HTTP errors reset the same UI pieces as the parse-error path in
                // success.
                listProjects.removeFooterView(loadMoreView);
                progressBar_main.setVisibility(View.GONE);
                mPullRefreshListView.onRefreshComplete();
                loadingMore = false;
                // Gives the page number back, so the next scroll asks for the failed page again.
                ProjectMemberFragment.this.pageNo--;
                if (isVisible)
                    Toast.makeText(getActivity(), getString(R.string.some_error), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
