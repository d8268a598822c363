/*
 * Shows a paged, pull-to-refresh list of closed projects that are fetched from the server and
 * cached in a local database. Each request asks for the next page of five, with filters read from
 * shared preferences. A non-empty reply is written to the database through Task_GCM, and
 * UpdateList then reloads the whole list from the database into a new adapter. Scrolling to the
 * last row asks for the next page, and pulling clears the cache and starts again from page one.
 * The loadingMore flag stops scrolling from starting a second page request while one is pending,
 * and a local "project_created" broadcast, heard only while the activity is resumed, also reloads
 * the list.
 */
package com.dratatia.superteam.project;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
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

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dratatia.superteam.Application.TeamWorkApplication;
import com.dratatia.superteam.R;
import com.dratatia.superteam.Task_GCM;
import com.dratatia.superteam.common.BaseActivity;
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

public class CloseProjectActivity extends BaseActivity {

    /**
     * Static, so the list outlives this activity instance; UpdateList replaces it with the list
     * read from the database.
     */
    public static ArrayList<Project> projectList = new ArrayList<>();
    ProjectListAdapter dataAdapter;
    boolean isMember = false;
    ProjectDAO projectDAO;
    View loadMoreView;
    ListView listProjects;
    Parcelable state;
    /**
     * Last page number requested; callApis increments it before each request, so the first request
     * after 0 asks for page 1.
     */
    int pageNo = 0;

    /**
     * Set while a scroll-triggered page is pending, and set again after an empty page so that no
     * further pages are asked for.
     */
    private boolean loadingMore = false;

    @InjectView(R.id.listProjects)
    public PullToRefreshView mPullRefreshListView;

    @InjectView(R.id.tvFail)
    TextView tvFail;

    @InjectView(R.id.imgEmpty)
    ImageButton imgEmpty;

    @InjectView(R.id.progressBar_main)
    ProgressBar progressBar_main;

    /**
     * Error toasts in the response handlers appear only when this is true.
     */
    private boolean isVisible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_close_project);
        // Views are bound and the first page is requested, with the progress bar shown, only when
        // the device is online; otherwise only a toast is shown.
        if (Util.isOnline(CloseProjectActivity.this)) {
            Init();
            callApis(true);
        } else {
            toast(getString(R.string.network_error));
        }
    }

    private void Init() {
        // Must run first, because every view field used below is filled here.
        ButterKnife.inject(this);
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/montserrat_regular.otf");
        final ViewGroup root = (ViewGroup) findViewById(android.R.id.content).getRootView();
        Util.setAppFont(root, tf);
        projectDAO = new ProjectDAO(this);
        // Clears cached closed projects so the list rebuilt from the database holds only pages
        // fetched during this visit.
        projectDAO.deleteAllClosedProject();

        listProjects = mPullRefreshListView.getRefreshableView();

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The footer spinner is inflated once, then added to or removed from the list as page
        // requests start and end.
        loadMoreView = inflater.inflate(R.layout.loadmore, null, false);

        // The empty-state views stay visible until UpdateList finds at least one project.
        tvFail.setVisibility(View.VISIBLE);
        imgEmpty.setVisibility(View.VISIBLE);

        listProjects.setDivider(null);
        listProjects.setDividerHeight(0);
        dataAdapter = new ProjectListAdapter(CloseProjectActivity.this, projectList);
        listProjects.setAdapter(dataAdapter);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Util.isOnline(CloseProjectActivity.this)) {
                    // Resetting to 0 makes callApis ask for page 1 again, and the cached rows are
                    // deleted so the reload from the database starts empty.
                    pageNo = 0;
                    projectList.clear();
                    if (dataAdapter != null) {
                        dataAdapter.notifyDataSetChanged();
                    }
                    projectDAO.deleteAllClosedProject();
                    callApis(false);
                } else {
                    mPullRefreshListView.onRefreshComplete();
                    toast(getString(R.string.network_error));
                }
            }
        });
        listProjects.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // This is true whenever the last row is visible, including on first layout of a
                // short list. loadingMore blocks repeat requests until UpdateList or a failed
                // request clears it.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    if (Util.isOnline(CloseProjectActivity.this)) {
                        if (!loadingMore) {
                            loadingMore = true;
                            Log.e("", "=============== on scroll ============== " + pageNo);
                            // The footer is added before the request so the spinner shows;
                            // UpdateList or the error handlers remove it.
                            listProjects.addFooterView(loadMoreView);
                            callApis(false);
                        } else
                            listProjects.removeFooterView(loadMoreView);
                    } else {
                        toast(getString(R.string.network_error));
                    }
                }
            }
        });

        listProjects.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // The pull-to-refresh header takes the first list position
                int pos = position - 1;
                if (pos >= projectList.size())
                    return;
                // Projects whose status matches Constant.offline are not opened; any other project
                // opens ProjectDetailsActivity with its id and the isMember flag.
                if (!projectList.get(pos).status.equalsIgnoreCase(Constant.offline)) {
                    Intent intent = new Intent(CloseProjectActivity.this, ProjectDetailsActivity.class);
                    intent.putExtra("project_id", projectList.get(pos).projectId);
                    intent.putExtra("isMember", isMember);
                    startActivity(intent);
                    overridePendingTransition(R.anim.enter_from_left, R.anim.hold_bottom);
                } else {
                    toast(R.string.work_item_is_offline);
                }
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each broadcast received while resumed reloads the list from the database through
        // mMessageReceiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("project_created"));
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // The back key and the back row both close with the same animation pair.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.hold_top, R.anim.exit_in_bottom);
    }

    @OnClick(R.id.rlBack)
    public void Back(View v) {
        finish();
        overridePendingTransition(R.anim.hold_top, R.anim.exit_in_bottom);
    }

    @OnClick(R.id.rlCreate)
    public void Create(View v) {
        Intent intent = new Intent(CloseProjectActivity.this, AddProjectActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.enter_from_left, R.anim.hold_bottom);
    }

    /**
     * Rebuilds the list from the database instead of appending the reply, so it shows every closed
     * project cached so far, in the order the DAO returns them.
     */
    private void UpdateList() {

        // Empties the old list object, which the previous adapter still holds, before the field is
        // pointed at the new list.
        projectList.clear();

        projectList = projectDAO.getClosedProjectList();
        dataAdapter = new ProjectListAdapter(CloseProjectActivity.this, projectList);
        listProjects.setAdapter(dataAdapter);

        // state was saved when the request started, so restoring it keeps the scroll position
        // across the adapter swap.
        if (state != null) {
            listProjects.onRestoreInstanceState(state);
        }

        if (projectList.size() == 0) {

            tvFail.setVisibility(View.VISIBLE);
            imgEmpty.setVisibility(View.VISIBLE);
        } else {
            tvFail.setVisibility(View.GONE);
            imgEmpty.setVisibility(View.GONE);
        }
        mPullRefreshListView.onRefreshComplete();

        if (loadingMore) {
            listProjects.removeFooterView(loadMoreView);
        }
        // Cleared here so the next scroll to the bottom can request another page; the empty-page
        // branch sets it again afterwards.
        loadingMore = false;

        progressBar_main.setVisibility(View.GONE);
    }

    public void callApis(boolean progress) {
        try {

            if (progress) {
                progressBar_main.setVisibility(View.VISIBLE);
            }
            // The filter values are sent exactly as they are stored in shared preferences.
            String assignedTo = Util.ReadSharePrefrence(CloseProjectActivity.this, "project_assignedto");
            if (assignedTo.length() == 0) {
                assignedTo = "";
            }
            // Example: after a refresh pageNo is 0, so this sends from="1" with page size "5", and
            // the next scroll to the bottom sends from="2".
            pageNo++;
            getClosedProject(Util.ReadSharePrefrence(this, "user_id"), pageNo + "", "5", assignedTo, Util.ReadSharePrefrence(CloseProjectActivity.this, "project_priority")
                    , Util.ReadSharePrefrence(CloseProjectActivity.this, "project_status")
                    , Util.ReadSharePrefrence(CloseProjectActivity.this, "project_ownedbyme"), Util.ReadSharePrefrence(CloseProjectActivity.this, "project_createdbyme")
                    , Util.ReadSharePrefrence(CloseProjectActivity.this, "company_id"));

            // Saved right after the request is sent, before the reply arrives, and read by
            // UpdateList to restore the scroll position.
            state = listProjects.onSaveInstanceState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getClosedProject(String user_id, String from, String pagesize, String assigned, String priority, String status, String ownedbyme, String createdbyme, String company_id) {
        // The stored user id is sent twice: once as the first argument and again as the last one.
        RestClient.getTeamWork().getClosedProject(user_id, from, pagesize, assigned, priority, status, ownedbyme, createdbyme, company_id, Util.ReadSharePrefrence(this, "user_id"), new Callback<Response>() {

            @Override
            public void success(Response s, Response response2) {
                try {
                    // The second Response holds the raw body, which is read as a string and parsed
                    // as a JSON object.
                    String data = Util.getString(response2.getBody().in());
                    JSONObject jObject = new JSONObject(data);

                    // An "Invalid Token" status logs the user out and leaves the list unchanged.
                    if (jObject.optString("status").equals("Invalid Token")) {
                        TeamWorkApplication.LogOutClear(CloseProjectActivity.this);
                    } else {

                        // getJSONArray throws if "data" is missing, which lands in the catch below
                        // and resets the loading state.
                        JSONArray jArray = jObject.getJSONArray("data");

                        if (jArray.length() != 0) {
                            // The page is written to the database first because UpdateList reads
                            // only from there; isMember goes in as "true" or "false".
                            Task_GCM.InsertIntoProjectPassingArray(jArray, CloseProjectActivity.this.getApplicationContext(), String.valueOf(isMember));
                            UpdateList();
                        } else {
                            progressBar_main.setVisibility(View.GONE);
                            mPullRefreshListView.onRefreshComplete();
                            listProjects.removeFooterView(loadMoreView);
                            // An empty page after earlier pages means the end was reached, so
                            // loadingMore stays set after UpdateList and no further page is asked.
                            if (projectList.size() != 0) {
                                toast("No more data to load");
                                UpdateList();
                                loadingMore = true;

                            } else {
                                tvFail.setVisibility(View.VISIBLE);
                                imgEmpty.setVisibility(View.VISIBLE);
                                // No projects at all: the empty-state views stay.
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any parse or database error clears the spinner, the footer and loadingMore;
                    // unlike failure, pageNo is not given back, so the next request asks for the
                    // following page.
                    e.printStackTrace();
                    mPullRefreshListView.onRefreshComplete();
                    listProjects.removeFooterView(loadMoreView);
                    progressBar_main.setVisibility(View.GONE);
                    loadingMore = false;
                    if (isVisible) {
                        toast(getString(R.string.some_error));
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {

                // Network and HTTP errors arrive here rather than in success.
                if (isVisible) {
                    toast(getString(R.string.some_error));
                }

                listProjects.removeFooterView(loadMoreView);
                loadingMore = false;
                // Gives the page number back, so the next scroll asks for the failed page again.
                pageNo--;
                progressBar_main.setVisibility(View.GONE);
                mPullRefreshListView.onRefreshComplete();
            }
        });
    }


    /**
     * Reloads the list from the database on a "project_created" broadcast; any exception is
     * printed and then ignored.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                UpdateList();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
