/*
 * Shows which users have viewed one document and exports that report as a CSV file. onCreate binds
 * views and builds the progress dialog in init, then getDocReport fetches the view list for the
 * DocumentID intent extra. It stores the result in the shared list field and sets the adapter.
 * ExportToExcel reads that same field, so it writes nothing until a fetch has stored at least one
 * entry. It then writes a file named from the Title intent extra under the external storage
 * directory.
 */
package com.dratatia.superteam.knowledgecenter;

import android.Manifest;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import au.com.bytecode.opencsv.CSVWriter;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dratatia.superteam.Application.TeamWorkApplication;
import com.dratatia.superteam.R;
import com.dratatia.superteam.common.BaseActivity;
import com.dratatia.superteam.knowledgecenter.adapter.DocReportAdapter;
import com.dratatia.superteam.knowledgecenter.model.DocReportData;
import com.dratatia.superteam.rest.RestClient;
import com.dratatia.superteam.util.Constant;
import com.dratatia.superteam.util.TransparentProgressDialog;
import com.dratatia.superteam.util.Util;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 *
 *Document report activity.To show document view wise report.
 */
public class DocReportActivity extends BaseActivity {

    /**
     * Package-visible so the ButterKnife injector can assign it; it stays null until inject runs
     * in init.
     */
    @InjectView(R.id.lv_doc_report)
    ListView listDocReport;

    TransparentProgressDialog progressDialog;
    /**
     * Null until the first successful response; each success replaces it with a new list, so an
     * export always sees the latest fetch.
     */
    ArrayList<DocReportData> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_report);
        init();
        getDocReport();
    }

    private void init() {
        // Must run before anything touches listDocReport, because the fetch callback sets its
        // adapter.
        ButterKnife.inject(this);
        Typeface go = Typeface.createFromAsset(getAssets(),
                "fonts/montserrat_regular.otf");
        Util.setAppFont((ViewGroup) this.findViewById(android.R.id.content)
                .getRootView(), go);
        // Created before getDocReport runs in onCreate, because the fetch shows this dialog and
        // its callbacks dismiss it.
        progressDialog = new TransparentProgressDialog(this,
                R.drawable.progressdialog, false);
        hideKeyboard();
    }

    @OnClick(R.id.rlBack)
    public void Back(View view) {
        finish();
        overridePendingTransition(R.anim.hold_top, R.anim.exit_in_left);
    }

    @OnClick(R.id.txtExport)
    public void ExportToExcel(View view) {
        // Without the write permission, the request is raised with code 11 and nothing is written
        // on this call.
        if (Util.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, this)) {
            // A null or empty list, as before the fetch completes, skips the export silently.
            if (list != null && list.size() > 0) {
                createCSVFileForDocumentReport(list);
            }
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.hold_top, R.anim.exit_in_left);
    }

    /**
     * function to get document report list. Method that performs RESTful webservice invocations
     *
     */
    private void getDocReport() {
        if (Util.isOnline(this)) {
            if (progressDialog != null) {
                progressDialog.show();
            }
            // The DocumentID extra defaults to 0, which is sent as the string "0". Company, token
            // and user id come from shared preferences.
            RestClient.getCommonService().getUserDocumentViewList(Constant.AppName, Util.ReadSharePrefrence(this, "company_id"), getIntent().getIntExtra("DocumentID", 0) + "", Util.ReadSharePrefrence(this, "token"), Util.ReadSharePrefrence(this, "user_id"), new Callback<Response>() {
                @Override
                public void success(Response responseArg, Response response3) {
                    try {
                        boolean flag = false;
                        // Success is decided from the response status, while the body is read and
                        // parsed separately as JSON.
                        if (Util.readStatus(responseArg).get("status").equals("Success")) {
                            flag = true;
                        } else {
                            flag = false;
                        }
                        String strResponse = Util.getString(responseArg.getBody().in());
                        JSONObject object = new JSONObject(strResponse);
                        // An "Invalid Token" status logs the user out and stops before the list is
                        // built.
                        if (object.optString("status").equals("Invalid Token")) {
                            TeamWorkApplication.LogOutClear(DocReportActivity.this);
                            return;
                        } else {
                            if (flag) {
                                list = new ArrayList<>();
                                JSONArray jArray1 = object.getJSONArray("data");
                                if (jArray1 != null && jArray1.length() > 0) {
                                    for (int j = 0; j < jArray1.length(); j++) {
                                        DocReportData model = new DocReportData();
                                        model.setDocumentViewID((jArray1.getJSONObject(j).optInt("documentViewID")));
                                        model.setCompanyID(jArray1.getJSONObject(j).optInt("companyID"));
                                        model.setDocumentID(jArray1.getJSONObject(j).optInt("documentID"));
                                        model.setUserID(jArray1.getJSONObject(j).optInt("userID"));
                                        model.setCreatedBy(jArray1.getJSONObject(j).optInt("createdBy"));
                                        model.setLastModifiedBy(jArray1.getJSONObject(j).optInt("lastModifiedBy"));
                                        model.setIsActive(jArray1.getJSONObject(j).optInt("isActive"));
                                        model.setViewStatus(jArray1.getJSONObject(j).optInt("viewStatus"));
                                        model.setUserName(jArray1.getJSONObject(j).optString("userName"));
                                        model.setCreatedTime(jArray1.getJSONObject(j).optString("createdTime"));
                                        model.setLastModified(jArray1.getJSONObject(j).optString("lastModified"));
                                        list.add(model);
                                    }
                                }
                                // Both branches set an adapter, so an empty data array still
                                // replaces any earlier rows with an empty list.
                                if (list != null && list.size() > 0) {
                                    DocReportAdapter adapter = new DocReportAdapter(DocReportActivity.this, list);
                                    listDocReport.setAdapter(adapter);
                                } else {
                                    DocReportAdapter adapter = new DocReportAdapter(DocReportActivity.this, list);
                                    listDocReport.setAdapter(adapter);
                                }

                            } else {
                                // The + "" keeps the toast text a String; a missing message shows
                                // as empty text.
                                toast(object.optString("message") + "");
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
                    // A network or HTTP failure only dismisses the dialog and shows no message.
                    progressDialog.dismiss();
                }
            });
        } else {
            toast(getResources().getString(R.string.network_error));
        }
    }

    /**
     * Function to generate CSV for the document report
     *
     * @param list an arraylist of that model class.
     */
    public void createCSVFileForDocumentReport(ArrayList<DocReportData> list) {
        // Reports go to <external storage>/SuperTeam/Reports/; mkdirs creates any missing parent
        // folders.
        String baseDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        String fileName = "/SuperTeam/Reports/";
        String filePath = baseDir + fileName;
        File dir = new File(filePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (list != null && list.size() > 0) {
            // For example, a Title extra of "Policy" gives Policy_Report.csv. A missing extra
            // concatenates as "null_Report.csv", and FileWriter overwrites any existing file of
            // that name.
            File file = new File(dir, getIntent().getStringExtra("Title") + "_Report.csv");
            try {
                file.createNewFile();
                CSVWriter csvWrite;
                csvWrite = new CSVWriter(new FileWriter(file));
                // The header row has three columns, and every data row below follows the same
                // order: user, viewed, time.
                String arrStr[] = {"USER", "VIEWED", "TIME"};
                csvWrite.writeNext(arrStr);
                for (int i = 0; i < list.size(); i++) {
                    String Name = list.get(i).getUserName();
                    String no = "NO";
                    String dateTime = "";
                    // A viewStatus of 0 gives "NO" with an empty time. Any other value gives "YES"
                    // with createdTime converted by gmtToLocalTimeForKC, so a viewed entry writes
                    // a row like {userName, "YES", local time}.
                    if (list.get(i).getViewStatus() == 0) {
                        no = "NO";
                    } else {
                        no = "YES";
                        dateTime = Util.gmtToLocalTimeForKC(list.get(i).getCreatedTime());
                    }
                    String arrStr1[] = {Name, no, dateTime};
                    csvWrite.writeNext(arrStr1);
                }
                // Closing flushes the buffered rows to the file before the success toast is shown.
                csvWrite.close();
                toast("Your report generated successfully");
            } catch (Exception exp) {
                exp.printStackTrace();
                toast(getResources().getString(R.string.some_error));
            }
        } else {
            // With a null or empty list, the file is still created but holds only the header row,
            // and "No data found" is shown.
            File file = new File(dir, getIntent().getStringExtra("Title") + "_Report.csv");
            try {
                file.createNewFile();
                CSVWriter csvWrite;
                csvWrite = new CSVWriter(new FileWriter(file));
                String arrStr[] = {"USER", "VIEWED", "TIME"};
                csvWrite.writeNext(arrStr);
                csvWrite.close();
                toast("No data found");
            } catch (Exception exp) {
                exp.printStackTrace();
                toast(getResources().getString(R.string.some_error));
            }
        }
    }

}
