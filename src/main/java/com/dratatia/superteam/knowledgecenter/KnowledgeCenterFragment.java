/*
 * Shows the knowledge center either as a web page or as a category-filtered document list.
 * onCreateView inflates the layout and binds views, then onActivityCreated runs init to build the
 * dialog and listeners. It then checks the knowledgeCenterURL preference: a non-empty value is
 * loaded in the web view; otherwise getCategoryList fills the spinner and calls getDocumentsList
 * for the selected category. Selecting a category or pulling to refresh calls getDocumentsList
 * again. Every later step uses the activity field set in onCreateView, so that method must run
 * first.
 */
package com.dratatia.superteam.knowledgecenter;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dratatia.superteam.Application.TeamWorkApplication;
import com.dratatia.superteam.R;
import com.dratatia.superteam.knowledgecenter.adapter.DocCategoryAdapter;
import com.dratatia.superteam.knowledgecenter.adapter.DocumentListAdapter;
import com.dratatia.superteam.knowledgecenter.model.DocCategoryModel;
import com.dratatia.superteam.knowledgecenter.model.DocumentModel;
import com.dratatia.superteam.pulltorefresh.PullToRefreshBase;
import com.dratatia.superteam.pulltorefresh.PullToRefreshView;
import com.dratatia.superteam.rest.RestClient;
import com.dratatia.superteam.util.Constant;
import com.dratatia.superteam.util.TransparentProgressDialog;
import com.dratatia.superteam.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 *
 *Knowledge center activity. To show all knowledge center documents.
 */
public class KnowledgeCenterFragment extends Fragment {

    /**
     * Set in onCreateView; used as the context for preferences, toasts, the dialog and adapters in
     * every later method.
     */
    Activity activity;
    @InjectView(R.id.lv_doc)
    PullToRefreshView mPullRefreshListView;
    @InjectView(R.id.spin_doc_cat)
    Spinner spinCategory;
    @InjectView(R.id.webView)
    WebView webView;
    /**
     * Replaced on every successful category fetch; it backs the spinner whose selection drives
     * getDocumentsList.
     */
    private DocCategoryAdapter docCatAdapter;
    TransparentProgressDialog progressDialog;
    /**
     * The ListView inside the pull-to-refresh wrapper; document adapters are set on this view, not
     * on the wrapper.
     */
    ListView lvDocument;

    /**
     * Returns a fresh fragment with no arguments; all state is read later from shared preferences.
     */
    public static Fragment newInstance() {

        return new KnowledgeCenterFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Stored before the assets lookup below, which needs it as the context.
        activity = (Activity) getActivity();
        View view = inflater.inflate(R.layout.activity_knowledge_center, container,
                false);
        Typeface go = Typeface.createFromAsset(activity.getAssets(),
                "fonts/montserrat_regular.otf");
        Util.setAppFont((ViewGroup) view.getRootView(), go);
        // Binds the annotated fields from the inflated view, so init can use them in
        // onActivityCreated.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs before either branch, because both paths show progressDialog and the list path
        // needs lvDocument and the listeners.
        init();
        // A non-empty stored URL switches to the web view; otherwise only the native category and
        // document lists are fetched.
        if(!Util.ReadSharePrefrence(activity, "knowledgeCenterURL").equalsIgnoreCase("")){
            webView.setVisibility(View.VISIBLE);
            webView.getSettings().setJavaScriptEnabled(true);
            // Keeps link navigation inside this web view and shows the progress dialog while each
            // page loads.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return false;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    if (progressDialog != null)
                        progressDialog.show();

                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    if (progressDialog != null)
                        progressDialog.hide();

                }
            });
            // The stored value must match Patterns.WEB_URL. Otherwise a toast is shown and the
            // visible web view loads nothing.
            if (Patterns.WEB_URL.matcher(Util.ReadSharePrefrence(activity, "knowledgeCenterURL")).matches())
                webView.loadUrl(Util.ReadSharePrefrence(activity, "knowledgeCenterURL"));
            else
                Toast.makeText(activity, "Knowledge center URL is not valid.", Toast.LENGTH_SHORT).show();
        }else{
            getCategoryList();
        }

    }

    private void init() {
        progressDialog = new TransparentProgressDialog(activity,
                R.drawable.progressdialog, false);
        // Set here so that getDocumentsList can put its adapter on the inner list.
        lvDocument = mPullRefreshListView
                .getRefreshableView();
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });
        // Each selection reloads the documents for the newly chosen category.
        spinCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                getDocumentsList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * onRefreshComplete is called right after the request starts, so the pull indicator stops
     * before data arrives; the progress dialog covers the wait.
     */
    private void reload() {
        getDocumentsList();
        mPullRefreshListView.onRefreshComplete();
    }

    /**
     * function to get document category list. Method that performs RESTful webservice invocations
     *
     */
    private void getCategoryList() {
        if (Util.isOnline(activity)) {
            if (progressDialog != null)
                progressDialog.show();
            // Arguments go in the order company id, app name, token, user id.
            RestClient.getCommonService().getCategoryList(Util.ReadSharePrefrence(activity, "company_id"), Constant.AppName, Util.ReadSharePrefrence(activity, "token"), Util.ReadSharePrefrence(activity, "user_id"), new Callback<Response>() {
                @Override
                public void success(Response responseArg, Response arg1) {
                    try {
                        if (responseArg != null) {
                            boolean flag = false;
                            // Success is decided from the response status, while the body is read
                            // and parsed separately as JSON.
                            if (Util.readStatus(responseArg).get("status").equals("Success")) {
                                flag = true;
                            } else {
                                flag = false;
                            }
                            String strResponse = Util.getString(responseArg.getBody().in());
                            JSONObject object = new JSONObject(strResponse);

                            // An "Invalid Token" status logs the user out and returns before the
                            // spinner is filled.
                            if (object.optString("status").equals("Invalid Token")) {
                                TeamWorkApplication.LogOutClear(activity);
                                return;
                            } else {
                                if (flag) {
                                    ArrayList<DocCategoryModel> list = new ArrayList<DocCategoryModel>();
                                    //adding this element by default for fetch all documents
                                    DocCategoryModel model0 = new DocCategoryModel();
                                    // The category id is 0. If company_id is not numeric, parseInt
                                    // throws and the catch below dismisses the dialog.
                                    model0.setCategoryID(0);
                                    model0.setCompanyID(Integer.parseInt(Util.ReadSharePrefrence(activity, "company_id")));
                                    model0.setCategoryName("Latest");
                                    // Always the first entry, so the spinner holds at least one
                                    // item. For example, two server categories give three spinner
                                    // rows with "Latest" at position 0.
                                    list.add(model0);
                                    JSONArray jArray1 = object.getJSONArray("data");
                                    // Both branches set the adapter and then load documents. With
                                    // an empty data array, the spinner shows only "Latest".
                                    if (jArray1 != null && jArray1.length() > 0) {
                                        for (int j = 0; j < jArray1.length(); j++) {
                                            DocCategoryModel model = new DocCategoryModel();
                                            model.setCategoryID(jArray1.getJSONObject(j).optInt("categoryID"));
                                            model.setCompanyID(jArray1.getJSONObject(j).optInt("companyID"));
                                            model.setCategoryName(jArray1.getJSONObject(j).optString("categoryName"));
                                            model.setCreatedTime(jArray1.getJSONObject(j).optString("createdTime"));
                                            list.add(model);
                                        }
                                        docCatAdapter = new DocCategoryAdapter(activity, R.layout.listrow_spinner, list);
                                        docCatAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        spinCategory.setAdapter(docCatAdapter);
                                        // Called directly after setting the adapter, when
                                        // getSelectedItem returns the first entry.
                                        getDocumentsList();
                                    } else {
                                        docCatAdapter = new DocCategoryAdapter(activity, R.layout.listrow_spinner, list);
                                        docCatAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        spinCategory.setAdapter(docCatAdapter);
                                        getDocumentsList();
                                    }
                                } else
                                    Toast.makeText(getActivity(), object.optString("message") + "", Toast.LENGTH_SHORT).show();
                            }
                        }
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        progressDialog.dismiss();
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    progressDialog.dismiss();
                }
            });
        } else
            Toast.makeText(activity, activity.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
    }

    /**
     * function to get document list. Method that performs RESTful webservice invocations
     *
     */
    private void getDocumentsList() {
        // Fetches the inner list again if it has not been stored yet.
        if (lvDocument == null)
            lvDocument = mPullRefreshListView.getRefreshableView();
        if (Util.isOnline(activity)) {
            DocCategoryModel obj = (DocCategoryModel) spinCategory.getSelectedItem();
            // With no selected category, no request is made and no dialog is shown.
            if (obj == null)
                return;

            if (progressDialog != null)
                progressDialog.show();
            // The category id is sent as a string, so "Latest" sends "0".
            RestClient.getCommonService().getDocumentList(obj.getCategoryID() + "", Util.ReadSharePrefrence(activity, "user_id"), Util.ReadSharePrefrence(activity, "company_id"), Constant.AppName, Util.ReadSharePrefrence(activity, "token"), new Callback<Response>() {
                @Override
                public void success(Response responseArg, Response arg1) {
                    try {
                        boolean flag = false;

                        if (Util.readStatus(responseArg).get("status").equals("Success")) {
                            flag = true;
                        } else {
                            flag = false;
                        }
                        String strResponse = Util.getString(responseArg.getBody().in());
                        JSONObject object = new JSONObject(strResponse);

                        if (object.optString("status").equals("Invalid Token")) {
                            TeamWorkApplication.LogOutClear(activity);
                            return;
                        } else {
                            if (flag) {
                                ArrayList<DocumentModel> list = new ArrayList<DocumentModel>();
                                JSONArray jArray1 = object.getJSONArray("data");
                                // A non-empty array gets an adapter over the parsed documents. An
                                // empty one gets an adapter over a new empty list, clearing old
                                // rows, plus the server's message as a toast.
                                if (jArray1 != null && jArray1.length() > 0) {
                                    for (int j = 0; j < jArray1.length(); j++) {
                                        DocumentModel model = new DocumentModel();
                                        model.setDocumentID(jArray1.getJSONObject(j).optInt("documentID"));
                                        model.setCompanyID(jArray1.getJSONObject(j).optInt("companyID"));
                                        model.setCategoryID(jArray1.getJSONObject(j).optInt("categoryID"));
                                        model.setDocumentUrl(jArray1.getJSONObject(j).optString("documentUrl"));
                                        model.setAccessToAll(jArray1.getJSONObject(j).optInt("accessToAll"));
                                        model.setIsQuizAvailable(jArray1.getJSONObject(j).optInt("isQuizAvailable"));
                                        model.setCreatedTime(jArray1.getJSONObject(j).optString("createdTime"));
                                        model.setTitle(jArray1.getJSONObject(j).optString("title"));
                                        list.add(model);
                                    }
                                    DocumentListAdapter adapter = new DocumentListAdapter(activity, list);
                                    lvDocument.setAdapter(adapter);
                                } else {
                                    DocumentListAdapter adapter = new DocumentListAdapter(activity, new ArrayList<DocumentModel>());
                                    lvDocument.setAdapter(adapter);
                                    Toast.makeText(getActivity(), object.optString("message") + "", Toast.LENGTH_SHORT).show();
                                }
                            } else
                                Toast.makeText(getActivity(), object.optString("message") + "", Toast.LENGTH_SHORT).show();
                        }
                        // Reached after a list is shown or a message toast; a parse failure goes
                        // to the catch, which also dismisses the dialog.
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        progressDialog.dismiss();
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // A network or HTTP failure only dismisses the dialog and shows no message.
                    progressDialog.dismiss();
                }
            });
        } else
            Toast.makeText(activity, activity.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
