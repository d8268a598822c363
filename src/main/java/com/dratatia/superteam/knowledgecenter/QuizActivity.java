/*
 * Runs a multiple-choice quiz for one document. onCreate reads a document id and code from the
 * launching intent, binds the views and asks the server for the question list. Each answer is
 * posted by saveAnswer as a four-character string of 0/1 flags, one per check box. When the server
 * accepts an answer, the shared index questionNo advances and the next question is shown; after
 * the last one, viewScore fetches the result and shows it in a dialog before the screen closes.
 * The submit and don't-know handlers read list.get(questionNo), so they depend on the question
 * list having loaded, and any response whose body status is "Invalid Token" logs the user out
 * instead of updating the screen.
 */
package com.dratatia.superteam.knowledgecenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dratatia.superteam.Application.TeamWorkApplication;
import com.dratatia.superteam.R;
import com.dratatia.superteam.common.BaseActivity;
import com.dratatia.superteam.knowledgecenter.model.QuizData;
import com.dratatia.superteam.rest.RestClient;
import com.dratatia.superteam.util.Constant;
import com.dratatia.superteam.util.TransparentProgressDialog;
import com.dratatia.superteam.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * A quiz screen that steps through the loaded questions one at a time, with all network replies
 * handled in Retrofit callbacks that update the same fields.
 */
public class QuizActivity extends BaseActivity {

    @InjectView(R.id.tv_question)
    TextView tvQuestion;
    @InjectView(R.id.btn_submit)
    Button btnSubmit;
    @InjectView(R.id.cb_option1)
    CheckBox cbOption1;
    @InjectView(R.id.cb_option2)
    CheckBox cbOption2;
    @InjectView(R.id.cb_option3)
    CheckBox cbOption3;
    @InjectView(R.id.cb_option4)
    CheckBox cbOption4;
    @InjectView(R.id.btn_dont_know)
    Button btnDontKnow;
    /**
     * Shared by all three requests: it is shown before each call and dismissed in that call's
     * callbacks.
     */
    TransparentProgressDialog progressDialog;

    /**
     * Taken from the intent extra "id", defaulting to 0, and sent as a string when loading
     * questions and when fetching the score.
     */
    private int docID;
    /**
     * Taken from the intent extra "code" and sent unchanged with every answer.
     */
    private String code;
    /**
     * Zero-based index of the question on screen; it is reset to 0 when the list loads and is
     * advanced only after the server accepts an answer.
     */
    private int questionNo;
    /**
     * Stays null until the question list request succeeds, and is replaced by a new list on each
     * successful load.
     */
    private ArrayList<QuizData> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);

        docID = getIntent().getIntExtra("id",0);
        code = getIntent().getStringExtra("code");
        // init has to run first because it binds the views and creates progressDialog, which
        // getQuizQuestionList and its callbacks use.
        init();
        getQuizQuestionList();

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setValidation returns false, after showing a toast, when the device is offline
                // or no box is checked, so nothing is sent in those cases.
                if (setValidation()) {
                    QuizData quizData = new QuizData();
                    quizData = list.get(questionNo);
                    // The flags are appended in box order, so checking options 1 and 3 gives
                    // "1010". saveAnswer later compares this string with the question's stored
                    // answer.
                    String option = "";
                    if (cbOption1.isChecked()) {
                        option = "1";
                    } else {
                        option = "0";
                    }
                    if (cbOption2.isChecked()) {
                        option = option + "1";
                    } else {
                        option = option + "0";
                    }
                    if (cbOption3.isChecked()) {
                        option = option + "1";
                    } else {
                        option = option + "0";
                    }
                    if (cbOption4.isChecked()) {
                        option = option + "1";
                    } else {
                        option = option + "0";
                    }

                    saveAnswer(quizData, option);

                }
            }
        });
        // This handler sends "0000" without requiring a checked box. That is the same string as
        // "nothing selected", and saveAnswer shows no correct/incorrect toast for it.
        btnDontKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Util.isOnline(QuizActivity.this)){
                    QuizData quizData = new QuizData();
                    quizData = list.get(questionNo);
                    saveAnswer(quizData,"0000");
                }else {
                    toast(getResources().getString(R.string.network_error));
                }
            }
        });
    }

    /**
     * Binds the annotated view fields, applies the bundled Montserrat font to every view under the
     * root, and creates the shared progress dialog.
     */
    private void init() {
        ButterKnife.inject(this);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/montserrat_regular.otf");
        Util.setAppFont((ViewGroup) findViewById(android.R.id.content).getRootView(), typeface);
        progressDialog = new TransparentProgressDialog(this, R.drawable.progressdialog, false);
    }

    /**
     * Closes the screen with the same exit animation that the on-screen back control uses.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.hold_top, R.anim.exit_in_left);
    }

    /**
     * Called through the rlBack click listener; it finishes without sending the current answer.
     */
    @OnClick(R.id.rlBack)
    public void Back(View view) {
        finish();
        overridePendingTransition(R.anim.hold_top, R.anim.exit_in_left);
    }


    private void getQuizQuestionList() {
        try {
            // Starts from the first question so the rendering below shows entry 0.
            questionNo = 0;
            final boolean isNetworkAvailable1;
            if (Util.isOnline(QuizActivity.this)) {
                isNetworkAvailable1 = true;
            } else {
                isNetworkAvailable1 = false;
            }
            if (isNetworkAvailable1) {
                if (progressDialog != null) {
                    progressDialog.show();
                }
                // The document id is sent as a string, and the company id, token and user id are
                // read from shared preferences on each call.
                RestClient.getCommonService().getQuizQuestionList(docID + "", Util.ReadSharePrefrence(QuizActivity.this, "company_id"),
                        Constant.AppName, Util.ReadSharePrefrence(QuizActivity.this, "token"),
                        Util.ReadSharePrefrence(QuizActivity.this, "user_id"), new Callback<Response>() {

                            @Override
                            public void success(Response response, Response arg1) {
                                try {
                                    // The success flag comes from the status that Util.readStatus
                                    // extracts from the response. If that map has no "status"
                                    // entry, the exception is caught below and only the dialog is
                                    // dismissed.
                                    HashMap<String, String> mapStatus = Util.readStatus(response);
                                    boolean status = false;
                                    if (mapStatus.get("status").equals("Success")) {
                                        status = true;
                                    }
                                    String json = Util.getString(response.getBody().in());
                                    JSONObject jsonObject = new JSONObject(json);

                                    // This check runs before the success check, so an invalid
                                    // token logs the user out and returns early even when status
                                    // is Success.
                                    if (jsonObject.optString("status").equals("Invalid Token")) {
                                        TeamWorkApplication.LogOutClear(QuizActivity.this);
                                        return;
                                    }

                                    if (status) {
                                        QuizData quizData = null;
                                        // Each item is read with optInt/optString, so a missing
                                        // key becomes 0 or an empty string rather than failing.
                                        list = new ArrayList<>();
                                        JSONArray jArray = jsonObject.getJSONArray("data");
                                        if (jArray != null && jArray.length() > 0) {
                                            for (int i = 0; i < jArray.length(); i++) {
                                                quizData = new QuizData();
                                                quizData.setQuizID(jArray.getJSONObject(i).optInt("quizID"));
                                                quizData.setCompanyID(jArray.getJSONObject(i).optInt("companyID"));
                                                quizData.setDocumentID(jArray.getJSONObject(i).optInt("documentID"));
                                                quizData.setQuestionText(jArray.getJSONObject(i).optString("questionText"));
                                                quizData.setOption1(jArray.getJSONObject(i).optString("option1"));
                                                quizData.setOption2(jArray.getJSONObject(i).optString("option2"));
                                                quizData.setOption3(jArray.getJSONObject(i).optString("option3"));
                                                quizData.setOption4(jArray.getJSONObject(i).optString("option4"));
                                                quizData.setAnswer(jArray.getJSONObject(i).optString("answer"));
                                                quizData.setCreatedTime(jArray.getJSONObject(i).optString("createdTime"));
                                                list.add(quizData);
                                            }
                                        }
                                        // A non-empty list shows all the controls and renders
                                        // question 0.
                                        if (list != null && list.size() > 0) {
                                            cbOption1.setVisibility(View.VISIBLE);
                                            cbOption2.setVisibility(View.VISIBLE);
                                            cbOption3.setVisibility(View.VISIBLE);
                                            cbOption4.setVisibility(View.VISIBLE);
                                            btnSubmit.setVisibility(View.VISIBLE);
                                            btnDontKnow.setVisibility(View.VISIBLE);

                                            // The header is bold and numbered from 1, so index 0
                                            // displays as "Q. 1: " followed by the question text.
                                            tvQuestion.setText(Html.fromHtml("<b>" + "Q. " + (questionNo + 1) + ": " + "</b>" + list.get(questionNo).getQuestionText()));
                                            cbOption1.setText(list.get(questionNo).getOption1());
                                            cbOption2.setText(list.get(questionNo).getOption2());
                                            cbOption3.setText(list.get(questionNo).getOption3());
                                            cbOption4.setText(list.get(questionNo).getOption4());

                                            // The label depends on whether this is the final
                                            // question. For a one-question quiz, size 1 equals
                                            // 0+1, so the button reads "SUBMIT" straight away.
                                            if (list.size() == (questionNo + 1)) {
                                                btnSubmit.setText("SUBMIT");
                                            } else {
                                                btnSubmit.setText("SAVE & NEXT");
                                            }
                                        } else {
                                            // An empty data array hides every answer control and
                                            // shows the server's message both in place of the
                                            // question and as a toast.
                                            cbOption1.setVisibility(View.GONE);
                                            cbOption2.setVisibility(View.GONE);
                                            cbOption3.setVisibility(View.GONE);
                                            cbOption4.setVisibility(View.GONE);
                                            btnSubmit.setVisibility(View.GONE);
                                            btnDontKnow.setVisibility(View.GONE);
                                            tvQuestion.setText("" + jsonObject.optString("message"));
                                            toast("" + jsonObject.optString("message"));
                                        }


                                    } else {
                                        // A non-success status hides the controls in the same way
                                        // and shows the server message.
                                        cbOption1.setVisibility(View.GONE);
                                        cbOption2.setVisibility(View.GONE);
                                        cbOption3.setVisibility(View.GONE);
                                        cbOption4.setVisibility(View.GONE);
                                        btnSubmit.setVisibility(View.GONE);
                                        btnDontKnow.setVisibility(View.GONE);
                                        tvQuestion.setText("" + jsonObject.optString("message"));
                                        toast("" + jsonObject.optString("message"));
                                    }
                                    progressDialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    progressDialog.dismiss();
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                // On a network or HTTP failure the controls are hidden and the
                                // activity is closed.
                                cbOption1.setVisibility(View.GONE);
                                cbOption2.setVisibility(View.GONE);
                                cbOption3.setVisibility(View.GONE);
                                cbOption4.setVisibility(View.GONE);
                                btnSubmit.setVisibility(View.GONE);
                                btnDontKnow.setVisibility(View.GONE);
                                tvQuestion.setText(getResources().getString(R.string.some_error));
                                finish();
                            }
                        });

            } else {
                // When offline, only a toast is shown and list stays null.
                toast(getResources().getString(R.string.network_error));
            }
        } catch (Exception e) {
            // Any exception raised while starting the request closes the screen.
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Returns true only when the device is online and at least one of the four boxes is checked.
     */
    private boolean setValidation() {
        if (!Util.isOnline(QuizActivity.this)) {
            toast(getResources().getString(R.string.network_error));
            return false;
        }
        if (!cbOption1.isChecked() && !cbOption2.isChecked() && !cbOption3.isChecked() && !cbOption4.isChecked()) {
            toast("Please select at-least one option or press Don't Know button to skip this question");
            return false;
        }
        return true;
    }

    /**
     * Sends one answer for quizData and, on success, advances the shared questionNo and redraws
     * the screen or moves on to the score.
     */
    private void saveAnswer(final QuizData quizData, final String option) {
        try {
            if (Util.isOnline(QuizActivity.this)) {
                JSONObject object = new JSONObject();

                object.put("documentID", quizData.getDocumentID());
                object.put("quizID", quizData.getQuizID());
                // The company id comes from shared preferences, while the document and quiz ids
                // come from the question itself.
                object.put("companyID", Util.ReadSharePrefrence(QuizActivity.this, "company_id"));
                object.put("code", code);
                object.put("selectedOption", option);

                // Marks the quiz complete when this is the last question. For example, with 5
                // questions and questionNo 4, 5 == 4+1, so the value is 1.
                if (list.size() == (questionNo + 1)) {
                    object.put("completedQuiz", 1);
                } else {
                    object.put("completedQuiz", 0);
                }


                if (progressDialog != null) {
                    progressDialog.show();
                }


                // The whole answer object is passed as one JSON string, along with the app name,
                // user id and token.
                RestClient.getCommonService().addQuizAnswer(object.toString(), Constant.AppName,
                        Util.ReadSharePrefrence(this, "user_id"),
                        Util.ReadSharePrefrence(this, "token"), new Callback<Response>() {
                            @Override
                            public void success(Response response, Response arg1) {
                                try {
                                    HashMap<String, String> mapStatus = Util.readStatus(response);
                                    boolean status = false;
                                    if (mapStatus.get("status").equals("Success")) {
                                        status = true;
                                    }
                                    String json = Util.getString(response.getBody().in());
                                    JSONObject jsonObject = new JSONObject(json);

                                    // An invalid token logs the user out before questionNo
                                    // changes, so the answer is not counted on screen.
                                    if (jsonObject.optString("status").equals("Invalid Token")) {
                                        TeamWorkApplication.LogOutClear(QuizActivity.this);
                                        return;
                                    }
                                    if (status) {
                                        // The index is advanced before the checks below, so they
                                        // all test the next question, not the one just answered.
                                        questionNo = questionNo + 1;
                                        if(!option.equalsIgnoreCase("0000")) {
                                            // The comparison ignores case. For example, an answer
                                            // of "0100" with only box 2 checked ("0100") shows
                                            // "Correct Answer".
                                            if (option.equalsIgnoreCase(quizData.getAnswer())){
                                                toast("Correct Answer");
                                            }else{
                                                toast("Incorrect Answer");
                                            }
                                        }
                                        if (list != null && list.size() > 0) {
                                            // There are three cases after the increment. If
                                            // questionNo equals the list size, every question has
                                            // been answered, so the score is fetched. If
                                            // questionNo + 1 equals the size, the last question is
                                            // shown with "SUBMIT". Otherwise the next question is
                                            // shown with "SAVE & NEXT". With 3 questions,
                                            // answering index 1 makes questionNo 2, and 3 == 2+1
                                            // gives "SUBMIT".
                                            if(list.size() == (questionNo)) {
                                                viewScore();
                                            }else if(list.size() == (questionNo + 1)){
                                                btnSubmit.setText("SUBMIT");
                                                tvQuestion.setText(Html.fromHtml("<b>" + "Q. " + (questionNo + 1) + ": " + "</b>" + list.get(questionNo).getQuestionText()));
                                                cbOption1.setText(list.get(questionNo).getOption1());
                                                cbOption2.setText(list.get(questionNo).getOption2());
                                                cbOption3.setText(list.get(questionNo).getOption3());
                                                cbOption4.setText(list.get(questionNo).getOption4());
                                                // The boxes are cleared so the previous selection
                                                // does not carry over into the next question's
                                                // answer string.
                                                cbOption1.setChecked(false);
                                                cbOption2.setChecked(false);
                                                cbOption3.setChecked(false);
                                                cbOption4.setChecked(false);
                                            }else {
                                                btnSubmit.setText("SAVE & NEXT");
                                                tvQuestion.setText(Html.fromHtml("<b>" + "Q. " + (questionNo + 1) + ": " + "</b>" + list.get(questionNo).getQuestionText()));
                                                cbOption1.setText(list.get(questionNo).getOption1());
                                                cbOption2.setText(list.get(questionNo).getOption2());
                                                cbOption3.setText(list.get(questionNo).getOption3());
                                                cbOption4.setText(list.get(questionNo).getOption4());
                                                cbOption1.setChecked(false);
                                                cbOption2.setChecked(false);
                                                cbOption3.setChecked(false);
                                                cbOption4.setChecked(false);
                                            }
                                        } else {
                                            // This branch is reached only when list is null or
                                            // empty.
                                            cbOption1.setVisibility(View.GONE);
                                            cbOption2.setVisibility(View.GONE);
                                            cbOption3.setVisibility(View.GONE);
                                            cbOption4.setVisibility(View.GONE);
                                            btnSubmit.setVisibility(View.GONE);
                                            btnDontKnow.setVisibility(View.GONE);
                                            tvQuestion.setText("Company has no feedback questions yet");
                                        }


                                    } else {
                                        // A non-success reply leaves questionNo unchanged, so the
                                        // same question stays on screen to be answered again.
                                        toast(jsonObject.getString("message"));
                                    }
                                    progressDialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    progressDialog.dismiss();
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                // On failure only the dialog is dismissed; the index and the
                                // selection stay as they were, so the user can press the button
                                // again.
                                progressDialog.dismiss();
                            }
                        });

            } else {
                toast(getResources().getString(R.string.network_error));
            }
        } catch (JSONException e) {
            // A JSONException while building the request body closes the screen.
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Fetches the user's result for docID and shows it in a dialog; every outcome except going
     * offline closes the activity.
     */
    private void viewScore() {
        try {
            if (Util.isOnline(this)) {
                if (progressDialog != null) {
                    progressDialog.show();
                }
                RestClient.getCommonService().getQuizResult(docID + "", Util.ReadSharePrefrence(this, "user_id"),
                        Util.ReadSharePrefrence(this, "token"), new Callback<Response>() {
                            @Override
                            public void success(Response response, Response response2) {
                                try {
                                    // Both the status and the body are read from the second
                                    // callback argument.
                                    HashMap<String, String> mapStatus = Util.readStatus(response2);
                                    boolean status = false;
                                    if (mapStatus.get("status").equals("Success")) {
                                        status = true;
                                    }
                                    String json = Util.getString(response2.getBody().in());
                                    JSONObject jsonObject = new JSONObject(json);

                                    if (jsonObject.optString("status").equals("Invalid Token")) {
                                        TeamWorkApplication.LogOutClear(QuizActivity.this);
                                        return;
                                    }
                                    if (status) {

                                        // The dialog cannot be cancelled, so the OK button is the
                                        // only way out, and it dismisses the progress dialog and
                                        // finishes the activity.
                                        AlertDialog alertDialog = new AlertDialog.Builder(QuizActivity.this).create();

                                        // Setting Dialog Title
                                        alertDialog.setTitle("Your Score");

                                        // Setting Dialog Message
                                        alertDialog.setMessage(jsonObject.getString("message"));

                                        alertDialog.setCancelable(false);

                                        // Setting OK Button
                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                progressDialog.dismiss();
                                                finish();
                                            }
                                        });

                                        // Showing Alert Message
                                        alertDialog.show();
                                    } else {
                                        // A non-success reply shows the server message as a toast
                                        // and closes the screen without a score dialog.
                                        toast(jsonObject.getString("message"));
                                        progressDialog.dismiss();
                                        finish();
                                    }
                                } catch(Exception e){
                                    e.printStackTrace();
                                    progressDialog.dismiss();
                                    finish();
                                }
                            }
                            @Override
                            public void failure(RetrofitError error){
                                // A failed request also closes the screen, after dismissing the
                                // progress dialog.
                                error.printStackTrace();
                                progressDialog.dismiss();
                                finish();
                            }
                        });
            } else {
                // When offline, only a toast is shown and no score is requested.
                toast(getResources().getString(R.string.network_error));
            }

        }catch(Exception e){
            // Exceptions raised while starting the request are printed only, and the activity
            // stays open.
            e.printStackTrace();
        }
    }

}
