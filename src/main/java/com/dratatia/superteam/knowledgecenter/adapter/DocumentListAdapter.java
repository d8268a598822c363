/*
 * Fills each row of a knowledge-center document list and handles four row actions: starting a
 * quiz, viewing a score, opening the attached document and opening a document report. getView
 * binds a DocumentModel into a cached ViewHolder and attaches click listeners that call startTest,
 * viewScore or docViewStatus. Each of these posts a Retrofit request under the shared
 * progressDialog and acts on the JSON reply. To open an attachment, the adapter reuses a copy in
 * the external SuperTeam/Document folder if one exists; otherwise showProgress builds the download
 * dialog and downloadFile fetches the file on a worker thread, then launches a viewer.
 * showProgress has to run first, because downloadFile writes to the pb and cur_val widgets it
 * creates.
 */
package com.dratatia.superteam.knowledgecenter.adapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dratatia.superteam.Application.TeamWorkApplication;
import com.dratatia.superteam.R;
import com.dratatia.superteam.knowledgecenter.DocReportActivity;
import com.dratatia.superteam.knowledgecenter.QuizActivity;
import com.dratatia.superteam.knowledgecenter.model.DocumentModel;
import com.dratatia.superteam.rest.RestClient;
import com.dratatia.superteam.util.Constant;
import com.dratatia.superteam.util.TransparentProgressDialog;
import com.dratatia.superteam.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DocumentListAdapter extends ArrayAdapter<DocumentModel> {

    /**
     * A single instance is shown by each server request and dismissed in both its success and
     * failure callbacks.
     */
    TransparentProgressDialog progressDialog;
    private LayoutInflater inflater;
    private Activity activity;
    /**
     * The download dialog is replaced on every showProgress call. It is dismissed before a file is
     * opened and on download errors.
     */
    Dialog dialog;
    /**
     * Set by showProgress; downloadFile updates it from the worker thread through runOnUiThread.
     */
    TextView cur_val;
    ProgressBar pb;
    /**
     * Byte counters for the current download. They are fields rather than locals so the UI-thread
     * runnables posted by downloadFile can read them.
     */
    int downloadedSize = 0;
    int totalSize = 0;

    /**
     * The base class gets the application context, while inflation, dialogs, toasts and intents
     * all go through the activity kept here.
     */
    public DocumentListAdapter(final Activity context, ArrayList<DocumentModel> appDetails) {
        super(context.getApplicationContext(), R.layout.row_knowledge_center, appDetails);
        this.activity = context;
        this.inflater = LayoutInflater.from(context);
        progressDialog = new TransparentProgressDialog(activity, R.drawable.progressdialog, false);
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Check if an existing view is being reused, otherwise inflate the view
        ViewHolder viewHolder; // view lookup cache stored in tag

        // A recycled row carries its holder in the tag. A new row is inflated and gets a new
        // holder, which injects the views and applies the font once per row.
        if (view != null) {
            viewHolder = (ViewHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.row_knowledge_center, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }


        // The creation time is converted from GMT to local time by Util before display.
        viewHolder.txtDate.setText(Util.gmtToLocalTimeForKC(getItem(position).getCreatedTime()));

        // The title is wrapped in bold tags and parsed as HTML, so any markup inside the title is
        // rendered as well.
        viewHolder.txtDocTitle.setText(Html.fromHtml("<b>" + getItem(position).getTitle() + "</b>"));


        // An empty document URL hides the attachment link, since there is nothing to open.
        if (getItem(position).getDocumentUrl().length() == 0) {
            viewHolder.txtViewAttachment.setVisibility(View.GONE);
        } else {
            viewHolder.txtViewAttachment.setVisibility(View.VISIBLE);
            // role_id is stored as a string and parsed here. A role below 3 sees the report link
            // (role 2 does, role 3 does not). A non-numeric value throws NumberFormatException.
            if (Integer.parseInt(Util.ReadSharePrefrence(activity, "role_id")) < 3) {
                viewHolder.txtViewDocReport.setVisibility(View.VISIBLE);
            } else {
                viewHolder.txtViewDocReport.setVisibility(View.GONE);
            }
        }

        // Any nonzero quiz flag shows the quiz section.
        if (getItem(position).getIsQuizAvailable() == 0) {
            viewHolder.llQuiz.setVisibility(View.GONE);
        } else {
            viewHolder.llQuiz.setVisibility(View.VISIBLE);
        }

        // The listeners are recreated on every bind so that each one captures this row's current
        // position.
        viewHolder.txtStartTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline taps only show the network_error toast and send no request.
                if (Util.isOnline(activity)) {
                    startTest(getItem(position));
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                }
            }
        });

        viewHolder.txtViewScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Util.isOnline(activity)) {
                    viewScore(getItem(position));
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                }
            }
        });

        viewHolder.txtViewAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The document is read from and written to external storage, so without the write
                // permission the tap only asks for it, using request code 11.
                if (Util.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, activity)) {
                    // A document the user has not yet viewed goes through docViewStatus first,
                    // which records the view on the server before opening the file.
                    if (getItem(position).getUserDocumentView()) {
                        final String url = getItem(position).getDocumentUrl();
                        // The local name is everything after the last slash; for example,
                        // ".../docs/guide.pdf" gives "guide.pdf". A URL with no slash keeps its
                        // whole text, because lastIndexOf returns -1.
                        final String file_name = url.substring(url.lastIndexOf('/') + 1, url.length());
                        final String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SuperTeam/Document/" + file_name;
                        File file = new File(filePath);
                        // An existing local copy is opened without downloading again, so two URLs
                        // ending in the same file name share one local path.
                        if (!file.exists()) {
                            showProgress();
                            // downloadFile does blocking network and file I/O, so it runs on its
                            // own thread. showProgress has already built its dialog on the UI
                            // thread.
                            Thread th1 = new Thread(new Runnable() {
                                public void run() {
                                    downloadFile(url, file_name);
                                }
                            });
                            th1.start();
                        } else {
                            try {
                                // Closes any download dialog still showing before the viewer
                                // opens.
                                if (dialog != null) dialog.dismiss();

                                Intent myIntent = new Intent(Intent.ACTION_VIEW);
                                // The MIME type comes from the extension; for example, "guide.pdf"
                                // gives "pdf" and then application/pdf. An unknown extension gives
                                // a null type.
                                String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
                                String mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                                // FileProvider wraps the file in a content URI whose authority is
                                // the package name plus ".provider", and the flag lets the
                                // receiving app read it.
                                Uri contentUri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", file);
                                myIntent.setDataAndType(contentUri, mimetype);
                                myIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                activity.startActivity(myIntent);
                            } catch (Exception ex) {
                                Log.e("DocListAdapter", "exp==" + ex);
                            }
                        }
                    } else {
                        docViewStatus(getItem(position), position);
                    }
                } else {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11);
                }
            }
        });

        viewHolder.txtViewDocReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report screen receives the document's id and title as extras.
                Intent intent = new Intent(activity, DocReportActivity.class);
                intent.putExtra("DocumentID", getItem(position).getDocumentID());
                intent.putExtra("Title", getItem(position).getTitle());
                activity.startActivity(intent);
            }
        });

        return view;
    }

    /**
     * Click Event on View score button
     */
    private void viewScore(DocumentModel result) {

        // A null item is ignored. Otherwise the quiz result is requested with the document id as a
        // string, plus the stored user_id and token.
        if (result == null) return;
        try {
            if (progressDialog != null) {
                progressDialog.show();
            }
            RestClient.getCommonService().getQuizResult("" + result.getDocumentID(), Util.ReadSharePrefrence(activity, "user_id"), Util.ReadSharePrefrence(activity, "token"), new Callback<Response>() {

                @Override
                public void success(Response responseBody, Response arg1) {
                    progressDialog.dismiss();
                    try {

                        // Here both the status and the body are read from the second Response
                        // argument.
                        boolean status = Util.readStatus(arg1).get("status").equals("Success");
                        String kcStr = Util.getString(arg1.getBody().in());

                        JSONObject mainObj = new JSONObject(kcStr);
                        // An "Invalid Token" status in the body overrides the Success flag and
                        // logs the user out.
                        if (mainObj.optString("status").equals("Invalid Token")) {
                            TeamWorkApplication.LogOutClear(activity);
                        } else {
                            // On success the server's message is shown in a dialog that closes
                            // only through its OK button; otherwise the message appears as a
                            // toast.
                            if (status) {
                                progressDialog.dismiss();
                                final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
                                alertDialog.setTitle("Your Score");
                                alertDialog.setMessage(mainObj.getString("message"));
                                alertDialog.setCancelable(false);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialog.dismiss();
                                    }
                                });
                                alertDialog.show();
                            } else {
                                Toast.makeText(activity, mainObj.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        progressDialog.dismiss();
                    }

                }

                @Override
                public void failure(RetrofitError er) {
                    er.printStackTrace();
                    progressDialog.dismiss();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method used to start quiz test
     */
    private void startTest(DocumentModel result) {

        if (result == null) return;
        try {
            // The request body is {"documentID": id, "startQuiz": 1}.
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("documentID", result.getDocumentID());
            jsonObj.put("startQuiz", 1);

            if (progressDialog != null) {
                progressDialog.show();
            }
            RestClient.getCommonService().quizStartStatus(jsonObj.toString(), Constant.AppName, Util.ReadSharePrefrence(activity, "user_id"), Util.ReadSharePrefrence(activity, "token"), new Callback<Response>() {

                @Override
                public void success(Response responseBody, Response arg1) {
                    progressDialog.dismiss();
                    try {
                        // Unlike viewScore, this reads the status and body from the first Response
                        // argument.
                        boolean status = Util.readStatus(responseBody).get("status").equals("Success");
                        String result = Util.getString(responseBody.getBody().in());
                        JSONObject mainObj = new JSONObject(result);
                        if (mainObj.optString("status").equals("Invalid Token")) {
                            TeamWorkApplication.LogOutClear(activity);
                        } else {
                            if (status) {
                                // QuizActivity receives documentID and code from the reply's
                                // "data" object. optInt gives 0 and optString gives an empty
                                // string when a key is absent. The list is then redrawn.
                                JSONObject data = mainObj.getJSONObject("data");
                                Intent intent = new Intent(activity, QuizActivity.class);
                                intent.putExtra("id", data.optInt("documentID"));
                                intent.putExtra("code", data.optString("code"));
                                activity.startActivity(intent);
                                notifyDataSetChanged();

                            } else {
                                Toast.makeText(activity, "" + mainObj.optString("message"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        progressDialog.dismiss();
                    }

                }

                @Override
                public void failure(RetrofitError er) {
                    er.printStackTrace();
                    progressDialog.dismiss();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***************************************************************
     * Downloads a file from the server and opens it
     *
     * @param fileURL  path to download the file from
     * @param fileName name to save the file on card
     ***************************************************************/
    private void downloadFile(String fileURL, String fileName) {
        try {
            // Runs on the worker thread started by a click or by docViewStatus. When offline, it
            // only posts the network_error toast.
            if (Util.isOnline(activity)) {
                // Resets the counters so progress from an earlier download does not carry over.
                downloadedSize = 0;
                totalSize = 0;

                URL url = new URL(fileURL);
                HttpURLConnection c = (HttpURLConnection) url.openConnection();
                c.setRequestMethod("GET");
                c.setDoOutput(false);
                // For an HTTP error status, getInputStream below throws an IOException, which
                // leads to the "File does not exist on Server" path.
                c.connect();

                String PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SuperTeam/Document/";
                File file = new File(PATH);
                if (!file.exists()) {
                    // Creates the SuperTeam/Document folder and any missing parent folders.
                    file.mkdirs();
                }
                File outputFile = new File(file, fileName);
                // The output file is created before the input stream opens, so a later failure
                // leaves a partial file. The IOException and generic handlers delete it.
                FileOutputStream fos = new FileOutputStream(outputFile);

                InputStream is = c.getInputStream();

                totalSize = c.getContentLength();

                // Widgets may only be touched on the UI thread, so every progress update is posted
                // there.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        pb.setMax(totalSize);
                    }
                });

                //create a buffer...
                byte[] buffer = new byte[1024];
                int len1 = 0;

                // Reads in chunks of up to 1024 bytes until read returns -1. Each posted runnable
                // reads the shared counters when it runs, so it can show a count newer than the
                // one it was posted for.
                while ((len1 = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, len1);
                    downloadedSize += len1;
                    // update the progressbar
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            pb.setProgress(downloadedSize);
                            // For example, 512 of 2048 gives 0.25 × 100, which displays as 25%.
                            float per = ((float) downloadedSize / totalSize) * 100;
                            cur_val.setText("Downloaded " + downloadedSize + "KB / " + totalSize + "KB (" + (int) per + "%)");
                        }
                    });
                }

                // close the output stream when complete
                fos.close();
                try {
                    // Open Downloaded file
                   Log.e("Downloading..","progress  "+pb.getProgress());
                    // Closes the download dialog before the viewer opens, using the same
                    // FileProvider steps as the click handler.
                    if (dialog != null) dialog.dismiss();
                    Intent myIntent = new Intent(Intent.ACTION_VIEW);
                    String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(outputFile).toString());
                    String mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                    Uri contentUri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", outputFile);
                    myIntent.setDataAndType(contentUri, mimetype);
                    myIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    activity.startActivity(myIntent);
                } catch (Exception ex) {
                    Log.e("DocListAdapter", "exp==" + ex);
                }
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                    }
                });
            } else {
                // When offline, nothing is fetched or written.
                showError(activity.getResources().getString(R.string.network_error));
            }
        } catch (MalformedURLException mue) {
            if (dialog != null) dialog.dismiss();
            showError("File does not exist on Server");
        } catch (IOException ioe) {
            // Deletes the partial file; otherwise the next tap would find it and open the
            // truncated copy instead of downloading again.
            new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/SuperTeam/Document/", fileName).delete();
            if (dialog != null) dialog.dismiss();
            showError("File does not exist on Server");
        } catch (Exception e) {
            // Any other failure gets the same cleanup, with a generic retry message.
            new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/SuperTeam/Document/", fileName).delete();
            if (dialog != null) dialog.dismiss();
            showError("Something went wrong, Please try again");
        }
    }

    /********************
     * Shows a toast message on the UI thread
     ****************************/
    private void showError(final String err) {
        // downloadFile calls this from its worker thread, so the toast is posted to the UI thread.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(activity, err, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /******************
     * Common Progressbar design
     *
     *********************/
    private void showProgress() {
        // Builds a new untitled dialog from myprogressdialog and keeps it, with its text and
        // progress bar, in the shared fields that downloadFile updates.
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.myprogressdialog);
        dialog.setTitle("Download Progress");
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copies the window's current attributes and widens them to the full screen width. They
        // are applied after show.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        TextView text = (TextView) dialog.findViewById(R.id.tv1);
        text.setText("Downloading file from server...");
        cur_val = (TextView) dialog.findViewById(R.id.cur_pg_tv);
        cur_val.setText("Starting download...");
        dialog.show();
        dialog.getWindow().setAttributes(lp);
        pb = (ProgressBar) dialog.findViewById(R.id.progress_bar);
        // Starts at 0 with the blue drawable; downloadFile later sets the maximum to the content
        // length.
        pb.setProgress(0);
        pb.setProgressDrawable(activity.getResources().getDrawable(R.drawable.blue_progress));
    }

    /**
     * Marks the document as viewed on the server, then opens or downloads it
     */
    private void docViewStatus(DocumentModel result, int pos) {

        // A null item is ignored. Otherwise the view is reported with a body holding documentID
        // and the stored company_id.
        if (result == null) return;
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("documentID", result.getDocumentID());
            jsonObj.put("companyID", Util.ReadSharePrefrence(activity, "company_id"));

            if (progressDialog != null) {
                progressDialog.show();
            }
            RestClient.getCommonService().addDocumentViewStatus(jsonObj.toString(), Constant.AppName, Util.ReadSharePrefrence(activity, "user_id"), Util.ReadSharePrefrence(activity, "token"), new Callback<Response>() {

                @Override
                public void success(Response responseBody, Response arg1) {
                    progressDialog.dismiss();
                    try {
                        boolean status = Util.readStatus(responseBody).get("status").equals("Success");
                        String responseStr = Util.getString(responseBody.getBody().in());

                        JSONObject mainObj = new JSONObject(responseStr);
                        if (mainObj.optString("status").equals("Invalid Token")) {
                            TeamWorkApplication.LogOutClear(activity);
                        } else {
                            if (status) {
                                // Marks the item as viewed locally and redraws the list, so later
                                // taps on this row open the file directly without another server
                                // call.
                                getItem(pos).setUserDocumentView(true);
                                notifyDataSetChanged();
                                // Opens the document or downloads it, following the same steps as
                                // the click handler.
                                final String url = result.getDocumentUrl();
                                final String file_name = url.substring(url.lastIndexOf('/') + 1, url.length());
                                final String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SuperTeam/Document/" + file_name;
                                File file = new File(filePath);
                                if (!file.exists()) {
                                    showProgress();
                                    Thread th1 = new Thread(new Runnable() {
                                        public void run() {
                                            downloadFile(url, file_name);
                                        }
                                    });
                                    th1.start();
                                } else {
                                    try {
                                        if (dialog != null) dialog.dismiss();

                                        Intent myIntent = new Intent(Intent.ACTION_VIEW);
                                        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
                                        String mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                                        Uri contentUri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", file);
                                        myIntent.setDataAndType(contentUri, mimetype);
                                        myIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        activity.startActivity(myIntent);
                                    } catch (Exception ex) {
                                        Log.e("DocListAdapter", "exp==" + ex);
                                    }
                                }
                            } else {
                                // A non-success reply shows the server's message, and the document
                                // is not opened.
                                Toast.makeText(activity, "" + mainObj.optString("message"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        progressDialog.dismiss();
                    }

                }

                @Override
                public void failure(RetrofitError er) {
                    er.printStackTrace();
                    progressDialog.dismiss();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Declared as an inner class so the constructor can reach activity for the font asset.
     */
    public class ViewHolder {
        @InjectView(R.id.tv_cr_date)
        TextView txtDate;
        @InjectView(R.id.txt_doc_title)
        TextView txtDocTitle;
        @InjectView(R.id.txt_view_attachment)
        TextView txtViewAttachment;
        @InjectView(R.id.txt_start_test)
        TextView txtStartTest;
        @InjectView(R.id.txt_view_score)
        TextView txtViewScore;
        @InjectView(R.id.ll_quiz)
        LinearLayout llQuiz;
        @InjectView(R.id.txtViewDocReport)
        TextView txtViewDocReport;

        /**
         * Injection view & Font set by Method
         *
         * @param v row view
         */
        ViewHolder(View v) {
            // inject fills the annotated fields. Since the row was inflated without attaching,
            // getRootView returns the row itself, so the font is applied to this row's views. The
            // typeface is loaded again for each new row.
            ButterKnife.inject(this, v);
            Typeface cf = Typeface.createFromAsset(activity.getAssets(), "fonts/montserrat_regular.otf");
            Util.setAppFont((ViewGroup) v.getRootView(), cf);
        }
    }
}
