/*
 * Lets the user edit one stored task and send the changes to the server. onCreate binds the views
 * and data-access objects, sets default start and end calendars from the shift-time preferences,
 * loads the task by the id in the intent extras, and fills the form. For customer and vendor work
 * types, the filling finishes in AsyncTask callbacks, after the customer or vendor list is loaded
 * with a synthetic "Others" entry at index 0. Click handlers open picker activities, whose results
 * come back through onActivityResult keyed by request code. They also open date and time dialogs,
 * whose listeners move startCalendar and endCalendar and recompute the estimate with
 * printDifference. Done runs isValidate, copies the form into taskModel in sendDataToServer,
 * serializes it with makeJSONStringFromTaskModel and posts it; on a "Success" reply the returned
 * task is written back locally and the screen closes.
 */
package com.dratatia.superteam.task;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dratatia.superteam.Application.TeamWorkApplication;
import com.dratatia.superteam.R;
import com.dratatia.superteam.Task_GCM;
import com.dratatia.superteam.common.BaseActivity;
import com.dratatia.superteam.dataObjs.StaticData;
import com.dratatia.superteam.model.Address;
import com.dratatia.superteam.model.Customer;
import com.dratatia.superteam.model.User;
import com.dratatia.superteam.project.database.ProjectDAO;
import com.dratatia.superteam.project.database.ProjectMemberDAO;
import com.dratatia.superteam.project.model.Project;
import com.dratatia.superteam.rest.RestClient;
import com.dratatia.superteam.task.adapter.AttachmentAdapter;
import com.dratatia.superteam.task.database.CallTypeDAO;
import com.dratatia.superteam.task.database.CustomerVendorDAO;
import com.dratatia.superteam.task.database.DependantTaskDAO;
import com.dratatia.superteam.task.database.TaskAttachmentDAO;
import com.dratatia.superteam.task.database.TaskDAO;
import com.dratatia.superteam.task.database.TaskMemberDAO;
import com.dratatia.superteam.task.database.UserDAO;
import com.dratatia.superteam.task.model.DaysModel;
import com.dratatia.superteam.task.model.DependantTask;
import com.dratatia.superteam.task.model.TaskMember;
import com.dratatia.superteam.task.model.TaskModel;
import com.dratatia.superteam.util.Constant;
import com.dratatia.superteam.util.TransparentProgressDialog;
import com.dratatia.superteam.util.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class EditTaskActivity extends BaseActivity {

    public static boolean Active = false;
    /**
     * Request codes for startActivityForResult. onActivityResult switches on the list, address and
     * days codes, so each code must differ from the others it is compared with.
     */
    public final static int BROWSE_ACTIVITY = 101;
    private static final int REQUEST_CAMERA = 110;
    private static final int SELECT_FILE = 109;
    private static final int CROP_FROM_CAMERA = 113;
    public static final int ASSIGNEE_LIST = 114;
    public static final int CC_LIST = 115;
    public static final int VENDOR_LIST = 116;
    public static final int CUSTOMER_LIST = 117;
    public static final int DAYS_LIST = 118;
    public static final int SELECT_ADDRESS = 119;
    public static final int TASK_LIST = 121;

    /**
     * Read from the extras in onCreate and passed to both TaskDAO.getSingleTaskFromID and
     * Task_GCM.updateIntoTaskModel, so the same flag selects how the task is read and how the
     * server reply is stored.
     */
    boolean isMember;

    /**
     * startCalendar and endCalendar hold the task's range in local time and feed the pickers, the
     * labels and the estimate. invoiceCalendar and dueDateCalendar back the collection dates.
     * calendar is reset to now by the end-time listener for its not-before-now test.
     */
    Calendar startCalendar, endCalendar, dueDateCalendar, invoiceCalendar, calendar;

    /**
     * Dialog ids for showDialog, matched in onCreateDialog. Activity.showDialog builds a dialog
     * once per id and then reuses it, so a picker opens on the values its calendar held when it
     * was first shown.
     */
    public static final int START_DATE = 106;
    public static final int END_DATE = 105;

    public static final int START_TIME = 107;
    public static final int END_TIME = 108;
    private static final int INVOICE_DATE = 112;
    private static final int DUE_DATE = 111;

    /**
     * Last estimate written by printDifference: total whole hours, leftover minutes, and the
     * working hours per day it used.
     */
    int hours,minutes;
    float wrkngHrs;

    /**
     * Become true when a date is loaded from the task or picked. They gate the invoice-versus-due
     * checks in the date listeners and in isValidate, and sendDataToServer sends a date only while
     * its flag is set.
     */
    Boolean dueDateFlag = false,invoiceDateFlag = false;


    /**
     * Estimate fields: filled from estimatedTime on load, overwritten by printDifference whenever
     * start or end changes, and joined back as hours:minutes in sendDataToServer.
     */
    @InjectView(R.id.et_ActualHrs)
    EditText actualHours;

    @InjectView(R.id.et_ActualMins)
    EditText actualMins;


    /**
     * Parsed with Double.parseDouble on save, and an empty field sends 0. On load it shows the
     * double's text, e.g. a budget of 1500 appears as 1500.0.
     */
    @InjectView(R.id.et_workBudget)
    EditText workBudgetET;

    /**
     * Must hold at least three non-blank characters to pass isValidate.
     */
    @InjectView(R.id.et_workDescription)
    EditText workDescriptionET;

    @InjectView(R.id.et_WorkTitle)
    EditText workTitleET;

    @InjectView(R.id.et_VendorContact)
    EditText vendorContactET;

    /**
     * Attachment and address panels; Details hides both and shows rlDetails.
     */
    @InjectView(R.id.rlAttachments)
    RelativeLayout rlAttachments;

    @InjectView(R.id.rlAddress)
    RelativeLayout rlAddress;

    @InjectView(R.id.rlTaskAddress)
    RelativeLayout rlTaskAddress;

    /*Task Details*/
    @InjectView(R.id.tvTaskDetails)
    TextView tvTaskDetails;

    /**
     * Tab headers; Details turns the details header white and the other two light gray.
     */
    @InjectView(R.id.tvTaskAttachments)
    TextView tvTaskAttachments;

    @InjectView(R.id.tvTaskAddress)
    TextView tvTaskAddress;

    /**
     * Tab indicator views; Details shows the one paired with the details tab and hides the other
     * two.
     */
    @InjectView(R.id.viewTaskDetails)
    View viewTaskDetails;

    @InjectView(R.id.viewTaskAttachments)
    View viewTaskAttachments;

    @InjectView(R.id.viewTaskAddress)
    View viewTaskAddress;

    @InjectView(R.id.rlDetails)
    RelativeLayout rlDetails;
    /*End*/

    @InjectView(R.id.rlProject)
    RelativeLayout rlProject;

    /**
     * Shows the project name when the task has a projectID; otherwise the whole rlProject row is
     * hidden.
     */
    @InjectView(R.id.tv_Project)
    TextView tvProject;

    /**
     * CC picker row: hidden for project tasks and shown otherwise by setDataAsPerTaskType.
     */
    @InjectView(R.id.rlCC)
    RelativeLayout rlCC;

    /*Projects*/
    @InjectView(R.id.rlDependentTaskNew)
    RelativeLayout rlDependentTask;

    /*Priority*/
    @InjectView(R.id.rlHighPriority)
    RelativeLayout rlHighPriority;

    /**
     * Priority buttons. The selected one gets rectangle_selected and white text, the other two
     * rectangle_unselected and gray text, both in the load code and in the click handlers.
     */
    @InjectView(R.id.rlMediumPriority)
    RelativeLayout rlMediumPriority;

    @InjectView(R.id.rlLowPriority)
    RelativeLayout rlLowPriority;

    @InjectView(R.id.tvHighPriority)
    TextView tvHighPriority;

    @InjectView(R.id.tvMediumPriority)
    TextView tvMediumPriority;

    @InjectView(R.id.tvLowPriority)
    TextView tvLowPriority;
    /*End*/

    @InjectView(R.id.ll_SSOthersName)
    RelativeLayout llSSOthersName;

    /**
     * Free-text rows for the "Others" entry: llSSOthersName in the sales/service section, this one
     * for vendors, llColOthersName for collection. init shows all three; the fillers and
     * onActivityResult hide each one once a stored customer or vendor is chosen.
     */
    @InjectView(R.id.ll_otherVendorName)
    RelativeLayout llVendorOthersName;

    @InjectView(R.id.ll_ColOthersName)
    RelativeLayout llColOthersName;

    /**
     * Frequency buttons for work type 0, styled like the priority buttons; strFrequency records
     * which one is active.
     */
    @InjectView(R.id.rlWeekly)
    RelativeLayout rlWeekly;
    @InjectView(R.id.tvWeekly)
    TextView tvWeekly;
    @InjectView(R.id.rlMonthly)
    RelativeLayout rlMonthly;
    @InjectView(R.id.tvMonthly)
    TextView tvMonthly;
    @InjectView(R.id.rlDaily)
    RelativeLayout rlDaily;
    @InjectView(R.id.tvDaily)
    TextView tvDaily;
    /**
     * Shows the free-text address when the spinner is on "Choose address", or the task's own
     * address string when its address_id is not among the listed addresses.
     */
    @InjectView(R.id.tvAddressOthers)
    TextView tvAddressOthers;

    /**
     * These labels show the comma-joined names of the checked entries in the matching picker list.
     */
    @InjectView(R.id.tv_assignTo)
    TextView tvAssigneed;
    @InjectView(R.id.tv_ccWorkitem)
    TextView tvCC;
    @InjectView(R.id.tv_selectedDays)
    TextView tvDays;
    @InjectView(R.id.tv_dependent_task)
    TextView tvDependantTask;

    /**
     * Customer labels in the sales/service and collection sections; onActivityResult sets both
     * together when a customer is picked.
     */
    @InjectView(R.id.tvCustomers_ss)
    TextView tvCustomers_ss;
    /**
     * Caption switched between the select_cust_task and customer_name strings, depending on
     * whether "Others" is the chosen customer; tv1 plays the same role in the collection section.
     */
    @InjectView(R.id.tvCName)
    TextView tvCName;
    @InjectView(R.id.tvVendors)
    TextView tvVendors;
    @InjectView(R.id.tvVContact)
    TextView tvVContact;
    @InjectView(R.id.tvCustomers_col)
    TextView tvCustomers_col;
    @InjectView(R.id.tv1)
    TextView tv1;

    /**
     * Type-specific sections listed in WorkTypeViews; setLayoutasPerWorkType shows one and hides
     * the rest.
     */
    @InjectView(R.id.ll_sales_service)
    LinearLayout ll_sales;

    @InjectView(R.id.ll_purchase)
    LinearLayout ll_purchase;

    @InjectView(R.id.ll_collection_service)
    LinearLayout ll_collection;

    @InjectView(R.id.rlRegularTypeTask)
    RelativeLayout rlRegularTypeTask;

    /**
     * rb_returningCustomer maps to Constant.REPEAT on load and save; any other state is saved as
     * Constant.NEW.
     */
    @InjectView(R.id.rg_customerType)
    RadioGroup customerTypeGroup;

    /**
     * rb_purchaseMandatory maps to Constant.MANDATORY; any other state is saved as
     * Constant.PREFERRED.
     */
    @InjectView(R.id.rg_purchasePreference)
    RadioGroup purchasePreferenceGroup;

    /**
     * Holds the call types loaded by setServiceActionSpinnerData or setSalesActionSpinnerData; its
     * listener copies the chosen text into selectedCallType.
     */
    @InjectView(R.id.spinnerAction)
    Spinner spinnerAction;

    /**
     * Lists address labels followed by the fixed entries "Choose address" and "No address"; the
     * listener tells these apart by their position from the end.
     */
    @InjectView(R.id.spinner_address)
    Spinner spinnerAddress;

    @InjectView(R.id.et_PastHistory)
    EditText pastHistoryET;

    @InjectView(R.id.et_Invoiceamount)
    EditText invoiceAmountET;

    @InjectView(R.id.et_OutStandingAmount)
    EditText outstandingAmtET;

    @InjectView(R.id.et_AdvancePaid)
    EditText advancePaidET;

    /**
     * Collection dates as formatted by Util.ddMMMyyyy1; the values sent to the server are kept
     * separately in invoiceDate and dueDate.
     */
    @InjectView(R.id.tvInvoiceDate)
    TextView tvInvoiceDate;

    /**
     * Start and end labels show only the time for work type 0, and a Util.ddMMMyyyy date for every
     * other type.
     */
    @InjectView(R.id.tvStartingFrom)
    TextView tvStartingFrom;

    @InjectView(R.id.tvEndsBy)
    TextView tvEndsBy;

    @InjectView(R.id.tvDueDate)
    TextView tvDueDate;

    @InjectView(R.id.et_SSCustomerName)
    EditText ssCustomerNameET;

    @InjectView(R.id.et_SSCustomerContact)
    EditText ssCustomerContactET;

    @InjectView(R.id.et_VendorName)
    EditText vendorNameET;

    /**
     * Contact row for a free-text vendor, shown and hidden together with llVendorOthersName.
     */
    @InjectView(R.id.rlVendorContact)
    RelativeLayout rlVendorContact;

    /**
     * Opens TaskAddressActivity. Visible when no saved address exists or when "Choose address" is
     * selected.
     */
    @InjectView(R.id.rl_add)
    RelativeLayout rl_add_address;

    @InjectView(R.id.et_PastHistory_col)
    EditText et_PastHistory_col;

    @InjectView(R.id.et_CollCustomerName)
    EditText collCustomernameET;

    @InjectView(R.id.et_CollCustomerContact)
    EditText collCustomerContactET;

    /**
     * Parallel to Constant.WORKTYPES: each slot holds the id of the section shown for that work
     * type, or 0 for none. init fills slots 0 to 5, so WORKTYPES needs at least six entries.
     */
    public int WorkTypeViews[] = new int[Constant.WORKTYPES.length];

    /**
     * Spinner labels. Apart from the two fixed entries at the end, position i is the i-th address
     * of the list the spinner was built from.
     */
    ArrayList<String> addressList;
    /**
     * Users offered as assignees, from UserDAO or, for project tasks, the project's members.
     * isChecked marks the chosen ones and is what validation and saving read. The whole list is
     * replaced by the picker result.
     */
    ArrayList<User> assigneeList;
    AttachmentAdapter attachmentAdapter;
    /**
     * Users offered for CC, checked the same way as assigneeList.
     */
    ArrayList<User> ccList;
    ArrayAdapter addressAdapter = null;
    /**
     * After GetCustomer runs, index 0 holds the synthetic "Others" entry with ID 0, followed by
     * the stored customers; the code reads get(0) as that entry.
     */
    ArrayList<Customer> customerList;
    /**
     * Weekday or month-day choices for weekly or monthly repetition; isSelected marks the picked
     * ones, which are joined into daycodes on save.
     */
    ArrayList<DaysModel> daysList;
    /**
     * Other tasks of the same project, without this one; isChecked marks the dependencies sent as
     * dependentOnTaskID.
     */
    ArrayList<TaskModel> dependantTaskList;
    /**
     * Built by GetVendor in the same way as customerList: "Others" with ID 0 at index 0, then the
     * stored vendors. Unlike customers, several vendors may be selected.
     */
    ArrayList<Customer> vendorList;

    /**
     * Cleared while printDifference writes the estimate fields and set again afterwards, which
     * marks those text changes as programmatic.
     */
    Boolean CheckListener = true;

    Boolean expand = false;
    /**
     * Starts as an empty TaskModel so that init's address-spinner setup has an object to read
     * before onCreate loads the real task. sendDataToServer later overwrites its fields with the
     * form values.
     */
    TaskModel taskModel = new TaskModel();
    /**
     * Current frequency and priority selections, copied into taskModel on save; they start as
     * daily and medium.
     */
    String strFrequency = Constant.DAILY, strPriority = Constant.MEDIUM;

    /**
     * UTC strings sent as invoiceDate and dueDate: either the task's stored value or a picked date
     * converted by Util.locatToUTC.
     */
    String invoiceDate = "", dueDate = "";

    /**
     * Customer whose address list fills the spinner. It starts as an empty Customer, then becomes
     * the matched list entry, or holds the stored name and contact when the task uses "Others".
     */
    Customer selectedCust = new Customer();
    /**
     * Address sent as taskModel.address; set to null by "No address" and by a new customer choice.
     */
    Address selectedAddress;
    String selectedCallType = "";
    Project selectedProject = null;
    TransparentProgressDialog progressDialog;
    /**
     * "1" when a listed or entered address applies and "2" for "No address"; sent unchanged as
     * taskAddressType.
     */
    String taskAddressType = "";

    /* DB */
    TaskDAO taskDAO;
    /**
     * Data-access objects, all created in init with this activity as context.
     */
    TaskAttachmentDAO taskAttachmentDAO;
    TaskMemberDAO taskMemberDAO;
    UserDAO userDAO;
    CustomerVendorDAO customerVendorDAO;
    CallTypeDAO callTypeDAO;
    ProjectDAO projectDAO;
    DependantTaskDAO dependantTaskDAO;
    ProjectMemberDAO projectMemberDAO;
    /**
     * Scratch list for member lookups by type; each filler clears it and loads the rows for its
     * own member type before reading them.
     */
    ArrayList<TaskMember> taskMemberList;
    /**
     * Array behind spinnerAction. The listener indexes into it, so it must be the same array the
     * adapter was built from.
     */
    String[] callTypedata;
    /*DB*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_task);
        // init must run first: it binds the views and creates the taskDAO used below.
        init();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The task id arrives under the "taskmodel" key; with no extras, the empty placeholder
            // TaskModel stays.
            int taskId = bundle.getInt("taskmodel");
            isMember = bundle.getBoolean("isMember");
            taskModel = taskDAO.getSingleTaskFromID(taskId,isMember);
        }
        // A null lookup skips filling and leaves the defaults init put on screen.
        if (taskModel != null) {
            setDataAsPerTaskType();
        }

    }

    /*Init*/
    private void init() {
        // Binds every @InjectView field and @OnClick handler; all view access below depends on it.
        ButterKnife.inject(this);
        Typeface font = Typeface.createFromAsset(getAssets(),"fonts/montserrat_regular.otf");
        // Applies the font from assets to the whole view tree in one pass.
        Util.setAppFont((ViewGroup) findViewById(android.R.id.content).getRootView(), font);

        // One progress dialog, shared by both AsyncTasks and the save request.
        progressDialog = new TransparentProgressDialog(this, R.drawable.progressdialog, false);
        selectedAddress = new Address();
        taskDAO = new TaskDAO(this);
        taskAttachmentDAO = new TaskAttachmentDAO(this);
        taskMemberDAO = new TaskMemberDAO(this);
        userDAO = new UserDAO(this);
        customerVendorDAO = new CustomerVendorDAO(this);
        callTypeDAO = new CallTypeDAO(this);
        projectDAO = new ProjectDAO(this);
        dependantTaskDAO = new DependantTaskDAO(this);
        projectMemberDAO = new ProjectMemberDAO(this);
        // Needs the injected views, because it writes tvStartingFrom, tvEndsBy and, through
        // printDifference, the estimate fields.
        initCalendarData();

        assigneeList = new ArrayList<>();
        // Each list comes from its own getUserList call; setAssigneeForProject may later narrow
        // assigneeList to project members.
        assigneeList = userDAO.getUserList();
        ccList = new ArrayList<>();
        ccList = userDAO.getUserList();
        dependantTaskList = new ArrayList<>();

        vendorList = new ArrayList<>();
        // Until the vendor and customer lists load, the labels show "Others" with its free-text
        // rows open.
        llVendorOthersName.setVisibility(View.VISIBLE);
        tvVendors.setText(getString(R.string.others));

        customerList = new ArrayList<>();
        llSSOthersName.setVisibility(View.VISIBLE);
        llColOthersName.setVisibility(View.VISIBLE);
        tvCustomers_col.setText(getString(R.string.others));
        tvCustomers_ss.setText(getString(R.string.others));

        daysList = new ArrayList<>();

        // Slot 1 has no section, and slots 2 and 3 share the sales/service section, so both of
        // those types show the same fields.
        WorkTypeViews[0] = rlRegularTypeTask.getId();
        WorkTypeViews[1] = 0;  /*no extra section for this type*/
        WorkTypeViews[2] = ll_sales.getId();
        WorkTypeViews[3] = ll_sales.getId();
        WorkTypeViews[4] = ll_purchase.getId();
        WorkTypeViews[5] = ll_collection.getId();
        addressList = new ArrayList<>();
        // Runs against the placeholder TaskModel; setDataAsPerTaskType rebuilds the spinner once
        // the stored task is known.
        setAddressSpinnerData();

        taskMemberList = new ArrayList<>();
    }


    /**
     * Copies the loaded task into the form. Common fields are filled here in order. Type-specific
     * fields are filled at once for work type 0, and from AsyncTask callbacks for types 2 to 5.
     * Any exception lands in the single catch at the end and skips every field after the one that
     * failed.
     */
    private void setDataAsPerTaskType() {
        // Section visibility is set first, so the fields filled below belong to the section that
        // will be shown.
        setLayoutasPerWorkType(taskModel.taskType);
        try {
            if (taskModel.name != null && taskModel.name.length() > 0) {
                workTitleET.setText(taskModel.name);
                workTitleET.setSelection(workTitleET.getText().length());
            }
            // Narrows assigneeList to project members before the stored assignees are checked
            // against it; a stored assignee who is not in that list stays unchecked and unnamed.
            if (taskModel.projectID > 0) {
                setAssigneeForProject();
            }
            // Checks each user whose ID matches an assigned member row and joins the names in
            // user-list order, e.g. matched users "A B" and "C D" give "A B, C D".
            taskMemberList = taskMemberDAO.getTaskMemberDataByTaskIdAndMemberType(taskModel.taskID, Constant.MemberTypeAssigned);
            if (taskMemberList != null && taskMemberList.size() > 0) {
                String names = "";
                for (int i = 0; i < assigneeList.size(); i++) {
                    for (int j = 0; j < taskMemberList.size(); j++) {
                        if (taskMemberList.get(j).userID == assigneeList.get(i).getUserID()) {
                            assigneeList.get(i).setChecked(true);
                            if (names.length() == 0)
                                names = assigneeList.get(i).getFirstName() + " " + assigneeList.get(i).getLastName();
                            else
                                names = names + ", " + assigneeList.get(i).getFirstName() + " " + assigneeList.get(i).getLastName();
                        }
                    }
                }
                if (names.length() > 0)
                    tvAssigneed.setText("" + names);
                else
                    tvAssigneed.setText("");
            }
            if (taskMemberList != null && taskMemberList.size() > 0) {
                taskMemberList.clear();
            }
            // CC rows are matched the same way; matched users are also re-enabled with
            // setDisabled(false).
            taskMemberList = taskMemberDAO.getTaskMemberDataByTaskIdAndMemberType(taskModel.taskID, Constant.MemberTypeCC);
            if (taskMemberList != null && taskMemberList.size() > 0) {
                String names = "";
                for (int i = 0; i < ccList.size(); i++) {
                    for (int j = 0; j < taskMemberList.size(); j++) {
                        if (taskMemberList.get(j).userID == ccList.get(i).getUserID()) {
                            ccList.get(i).setChecked(true);
                            if (names.length() == 0)
                                names = ccList.get(i).getFirstName() + " " + ccList.get(i).getLastName();
                            else
                                names = names + ", " + ccList.get(i).getFirstName() + " " + ccList.get(i).getLastName();
                            ccList.get(i).setDisabled(false);
                        }
                    }
                }
                if (names.length() > 0)
                    tvCC.setText("" + names);
                else
                    tvCC.setText("");
            }

            // Project tasks show the project row and the dependant picker and hide CC; other tasks
            // show CC and hide both project rows.
            if (taskModel.projectID > 0) {
                rlProject.setVisibility(View.VISIBLE);
                Project project = projectDAO.getProjectFromProjectId(taskModel.projectID);
                tvProject.setText("" + project.name);
                if (taskModel.projectID>0)
                getDependantTaskFromProjectId();

                rlCC.setVisibility(View.GONE);

            } else {
                rlProject.setVisibility(View.GONE);
                rlDependentTask.setVisibility(View.GONE);
                rlCC.setVisibility(View.VISIBLE);
            }

            // Stored times are UTC strings: Util.utcToLocalTime converts them and Util.sdf parses
            // the result. A parse failure jumps to the catch and skips the rest of the form.
            if (taskModel.startTime != null && taskModel.startTime.length() > 0)
                startCalendar.setTime(Util.sdf.parse(Util.utcToLocalTime(taskModel.startTime)));
            if (taskModel.endTime != null && taskModel.endTime.length() > 0)
                endCalendar.setTime(Util.sdf.parse(Util.utcToLocalTime(taskModel.endTime)));
            // Work type 0 shows only the time: substring(11) drops the first 11 characters of
            // Util.SDF's output and keeps the rest.
            if (taskModel.taskType.equals(Constant.WORKTYPES[0])) {
                String start = Util.SDF.format(startCalendar.getTime());
                tvStartingFrom.setText(start.substring(11));
                String end = Util.SDF.format(endCalendar.getTime());
                tvEndsBy.setText(end.substring(11));
            } else {
                String start = Util.ddMMMyyyy.format(startCalendar.getTime());
                String end = Util.ddMMMyyyy.format(endCalendar.getTime());
                tvStartingFrom.setText(start);
                tvEndsBy.setText(end);
            }


            // estimatedTime is "hours:minutes", e.g. "3:30" fills 3 and 30. Without a colon there
            // is no second part, and the minutes field keeps its value.
            String arrayData[] = taskModel.estimatedTime.split(":");
            if (arrayData != null && arrayData.length > 0) {
                if (arrayData[0] != null && arrayData[0].length() > 0)
                    actualHours.setText(arrayData[0]);
                if (arrayData.length > 1 && arrayData[1] != null && arrayData[1].length() > 0)
                    actualMins.setText(arrayData[1]);
            }
            if (taskModel.description != null && taskModel.description.length() > 0)
                workDescriptionET.setText(taskModel.description);

            // Types 2 and 3 and type 5 all load customers, told apart by the GetCustomer argument;
            // type 4 loads vendors. These tasks finish after this method returns, so their fillers
            // run later, on the loaded lists.
            if (taskModel.taskType.equals(Constant.WORKTYPES[0]))
                setRegularTaskTypeData();
            else if (taskModel.taskType.equals(Constant.WORKTYPES[2]) || taskModel.taskType.equals(Constant.WORKTYPES[3])) {
                new GetCustomer(1).execute();
            } else if (taskModel.taskType.equals(Constant.WORKTYPES[4])) {
                new GetVendor().execute();
            }else if (taskModel.taskType.equals(Constant.WORKTYPES[5])) {
                new GetCustomer(2).execute();
            }
            if (taskModel.taskType.equalsIgnoreCase(Constant.WORKTYPES[2]) || taskModel.taskType.equalsIgnoreCase(Constant.WORKTYPES[3]) || taskModel.taskType.equalsIgnoreCase(Constant.WORKTYPES[5])) {
                // selectedCust is still the empty starting Customer here; the customer fillers
                // call getCustomerAddress again once the real customer is known.
                getCustomerAddress(selectedCust);   // for getting customer address in spinner
            } else {
                setAddressSpinnerData();
            }

            // An unrecognised priority leaves strPriority at its medium default and the buttons as
            // they were drawn.
            if(taskModel.priority !=null && taskModel.priority.length()>0) {
                if (taskModel.priority.equals(Constant.HIGH)) {
                    strPriority = Constant.HIGH;
                    rlHighPriority.setBackgroundResource(R.drawable.rectangle_selected);
                    rlMediumPriority.setBackgroundResource(R.drawable.rectangle_unselected);
                    rlLowPriority.setBackgroundResource(R.drawable.rectangle_unselected);
                    tvHighPriority.setTextColor(getResources().getColor(R.color.white));
                    tvMediumPriority.setTextColor(getResources().getColor(R.color.gray));
                    tvLowPriority.setTextColor(getResources().getColor(R.color.gray));
                } else if (taskModel.priority.equals(Constant.MEDIUM)) {
                    strPriority = Constant.MEDIUM;
                    rlHighPriority.setBackgroundResource(R.drawable.rectangle_unselected);
                    rlMediumPriority.setBackgroundResource(R.drawable.rectangle_selected);
                    rlLowPriority.setBackgroundResource(R.drawable.rectangle_unselected);
                    tvHighPriority.setTextColor(getResources().getColor(R.color.gray));
                    tvMediumPriority.setTextColor(getResources().getColor(R.color.white));
                    tvLowPriority.setTextColor(getResources().getColor(R.color.gray));
                } else if (taskModel.priority.equals(Constant.LOW)) {
                    strPriority = Constant.LOW;
                    rlHighPriority.setBackgroundResource(R.drawable.rectangle_unselected);
                    rlMediumPriority.setBackgroundResource(R.drawable.rectangle_unselected);
                    rlLowPriority.setBackgroundResource(R.drawable.rectangle_selected);
                    tvHighPriority.setTextColor(getResources().getColor(R.color.gray));
                    tvMediumPriority.setTextColor(getResources().getColor(R.color.gray));
                    tvLowPriority.setTextColor(getResources().getColor(R.color.white));
                }
            }
            workBudgetET.setText(""+taskModel.budget);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Shows the section for taskType and chooses time-only or date display. The loop keeps the
     * last matching index. An unknown type falls back to slot 1, which has no section, so every
     * type section ends up hidden. Example: WORKTYPES[4] gives position 4, and only ll_purchase is
     * visible.
     */
    private void setLayoutasPerWorkType(String taskType) {
        int findPositionOfView = 1;     // Assign a default task type
        for (int i = 0; i < Constant.WORKTYPES.length; i++) {
            if (taskType.equals(Constant.WORKTYPES[i])) {
                findPositionOfView = i;
            }
        }

        // Hides every section first, so switching types never leaves two visible; zero slots have
        // no view to look up.
        for (int j = 0; j < WorkTypeViews.length; j++) {
            if (WorkTypeViews[j] != 0) {
                findViewById(WorkTypeViews[j]).setVisibility(View.GONE);
            }
        }

        if (WorkTypeViews[findPositionOfView] != 0) {
            findViewById(WorkTypeViews[findPositionOfView]).setVisibility(View.VISIBLE);
        }

        if (findPositionOfView == 0) {
            String start = Util.SDF.format(startCalendar.getTime()).substring(11);
            tvStartingFrom.setText(start);
            String end = Util.SDF.format(endCalendar.getTime()).substring(11);
            tvEndsBy.setText(end);
        } else {
            String start = Util.ddMMMyyyy.format(startCalendar.getTime());
            String end = Util.ddMMMyyyy.format(endCalendar.getTime());
            tvStartingFrom.setText(start);
            tvEndsBy.setText(end);
        }
    }

    /**
     * Restores the frequency and the day selection for work type 0. Weekly uses
     * StaticData.elementsDays as its choices and monthly uses StaticData.elementMonth. Any other
     * frequency leaves the buttons and daysList unchanged.
     */
    private void setRegularTaskTypeData() {

        if (taskModel.frequency.equals(Constant.DAILY)) {
            strFrequency = Constant.DAILY;
            rlDaily.setBackgroundResource(R.drawable.rectangle_selected);
            rlWeekly.setBackgroundResource(R.drawable.rectangle_unselected);
            rlMonthly.setBackgroundResource(R.drawable.rectangle_unselected);
            tvDaily.setTextColor(getResources().getColor(R.color.white));
            tvWeekly.setTextColor(getResources().getColor(R.color.gray));
            tvMonthly.setTextColor(getResources().getColor(R.color.gray));
            if (daysList != null)
                daysList.clear();
            tvDays.setText("");
        } else if (taskModel.frequency.equals(Constant.WEEKLY)) {
            strFrequency = Constant.WEEKLY;
            rlDaily.setBackgroundResource(R.drawable.rectangle_unselected);
            rlWeekly.setBackgroundResource(R.drawable.rectangle_selected);
            rlMonthly.setBackgroundResource(R.drawable.rectangle_unselected);
            tvDaily.setTextColor(getResources().getColor(R.color.gray));
            tvWeekly.setTextColor(getResources().getColor(R.color.white));
            tvMonthly.setTextColor(getResources().getColor(R.color.gray));

            if (daysList != null)
                daysList.clear();
            tvDays.setText("");
            // Rebuilds the choices with nothing selected; each code is the entry's position as
            // text, e.g. the third entry gets "2".
            for (int index = 0; index < StaticData.elementsDays.length; index++) {
                DaysModel daysModel = new DaysModel();
                daysModel.setDay(StaticData.elementsDays[index]);
                daysModel.setSelected(false);
                daysModel.setCode(index + "");
                daysList.add(daysModel);
            }

            // daycodes stores day labels, not codes. The ", " separator used on save leaves a
            // leading space that trim removes, e.g. "X, Y" matches the labels "X" and "Y".
            String taskDays[] = taskModel.daycodes.split(",");
            if (taskDays != null && taskDays.length > 0) {
                for (int index = 0; index < daysList.size(); index++) {
                    for (int j = 0; j < taskDays.length; j++) {
                        if (taskDays[j].trim().equals(daysList.get(index).getDay() + "")) {
                            daysList.get(index).setSelected(true);
                        }
                    }

                }
            }

            if (taskModel.daycodes.length() > 0) {
                // The label shows daycodes as stored, with a trailing newline, in the same form
                // DAYS_LIST writes.
                tvDays.setText("Days: " + taskModel.daycodes + "\n");
            } else {
                tvDays.setText("");
            }

        } else if (taskModel.frequency.equals(Constant.MONTHLY)) {
            strFrequency = Constant.MONTHLY;
            rlDaily.setBackgroundResource(R.drawable.rectangle_unselected);
            rlWeekly.setBackgroundResource(R.drawable.rectangle_unselected);
            rlMonthly.setBackgroundResource(R.drawable.rectangle_selected);
            tvDaily.setTextColor(getResources().getColor(R.color.gray));
            tvWeekly.setTextColor(getResources().getColor(R.color.gray));
            tvMonthly.setTextColor(getResources().getColor(R.color.white));

            if (daysList != null)
                daysList.clear();
            tvDays.setText("");
            // Monthly repeats the weekly steps over StaticData.elementMonth.
            for (int index = 0; index < StaticData.elementMonth.length; index++) {
                DaysModel daysModel = new DaysModel();
                daysModel.setDay(StaticData.elementMonth[index]);
                daysModel.setSelected(false);
                daysModel.setCode(index + "");
                daysList.add(daysModel);
            }

            String taskDays[] = taskModel.daycodes.split(",");
            if (taskDays != null && taskDays.length > 0) {
                for (int index = 0; index < daysList.size(); index++) {
                    for (int j = 0; j < taskDays.length; j++) {
                        if (taskDays[j].trim().equals(daysList.get(index).getDay() + "")) {
                            daysList.get(index).setSelected(true);
                        }
                    }

                }
            }

            if (taskModel.daycodes.length() > 0) {
                tvDays.setText("Days: " + taskModel.daycodes + "\n");
            } else {
                tvDays.setText("");
            }
        }
    }

    /**
     * Fills the sales/service section from GetCustomer's callback, after customerList holds
     * "Others" plus the stored customers. Customer rows are task members of type "U"; only the
     * first row decides between the free-text path and matching against the list.
     */
    private void setServiceORSalesCallTaskTypeData() {
        if (taskModel.customerType.equals(Constant.REPEAT)) {
            customerTypeGroup.check(R.id.rb_returningCustomer);
        } else {
            customerTypeGroup.check(R.id.rb_newCustomer);
        }

        if (taskMemberList != null && taskMemberList.size() > 0) {
            taskMemberList.clear();
        }
        taskMemberList = taskMemberDAO.getTaskMemberDataByTaskIdAndMemberType(taskModel.taskID, "U");
        if (taskMemberList != null && taskMemberList.size() > 0) {

            // A userID of 0 marks a free-text customer: its stored name and contact go into the
            // editable fields and into selectedCust, and "Others" stays selected.
            if (taskMemberList.get(0).userID == 0) {
                llSSOthersName.setVisibility(View.VISIBLE);
                tvCustomers_ss.setText("Others");
                ssCustomerNameET.setText(taskMemberList.get(0).userName);
                ssCustomerContactET.setText(taskMemberList.get(0).contact_num);
                selectedCust.setName(taskMemberList.get(0).userName);
                selectedCust.setMobileNo(taskMemberList.get(0).contact_num);
                selectedCust.setID(0);
                customerList.get(0).setSelected(true);
                ssCustomerContactET.setEnabled(true);
                ssCustomerNameET.setEnabled(true);
                tvCName.setText(getResources().getString(R.string.select_cust_task));

            } else {
                // Stored customer: "Others" is deselected, and each list entry whose ID matches a
                // row is selected; with several matches, the last one becomes selectedCust.
                customerList.get(0).setSelected(false);

                for (int i = 0; i < customerList.size(); i++) {
                    for (int j = 0; j < taskMemberList.size(); j++) {
                        if (taskMemberList.get(j).userID == customerList.get(i).getID()) {
                            customerList.get(i).setSelected(true);
                            selectedCust = customerList.get(i);
                        }
                    }
                }
                llSSOthersName.setVisibility(View.GONE);
                // When no entry matched, selectedCust keeps its earlier name; if that is null, the
                // stored member name and contact are shown instead. The name and contact fields
                // are locked in both cases.
                if(selectedCust !=null && selectedCust.getName() !=null) {
                    tvCustomers_ss.setText(selectedCust.getName());
                    ssCustomerContactET.setText(selectedCust.getMobileNo());
                }else{
                     tvCustomers_ss.setText(taskMemberList.get(0).userName);
                    ssCustomerContactET.setText(taskMemberList.get(0).contact_num);
                }

                ssCustomerContactET.setEnabled(false);
                ssCustomerNameET.setEnabled(false);
                tvCName.setText(getResources().getString(R.string.customer_name));
            }
        }
        pastHistoryET.setText(taskModel.pastHistory);

        if (taskModel.taskType.equals(Constant.WORKTYPES[2]))
            setServiceActionSpinnerData();
        if (taskModel.taskType.equals(Constant.WORKTYPES[3]))
            setSalesActionSpinnerData();

        // Rebuilds the address spinner from the customer just resolved, replacing the spinner
        // built from the empty placeholder.
        getCustomerAddress(selectedCust);
    }

    /**
     * Fills the purchase section from GetVendor's callback. Vendor rows are task members of type
     * "V": several vendors may be set, and a row with userID 0 is a free-text vendor. Without any
     * member rows, the vendor label keeps init's "Others" text.
     */
    private void setShopingAndPurchaseTaskTypeData() {
        if (taskModel.vendorPreference.equals(Constant.MANDATORY)) {
            purchasePreferenceGroup.check(R.id.rb_purchaseMandatory);
        } else {
            purchasePreferenceGroup.check(R.id.rb_purchasePreffered);
        }

        if (taskMemberList != null && taskMemberList.size() > 0) {
            taskMemberList.clear();
        }

        taskMemberList = taskMemberDAO.getTaskMemberDataByTaskIdAndMemberType(taskModel.taskID, "V");

        if (taskMemberList != null && taskMemberList.size() > 0) {
            String vendorNames = "";
            boolean isOthers = false;
            // Names are joined in member-row order, with "Others" added last if a free-text row
            // exists; e.g. rows for vendor 7 and a free-text vendor give vendor 7's name followed
            // by ", Others". With several free-text rows, the last one's name and contact stay in
            // the fields.
            for (int i = 0; i < taskMemberList.size(); i++) {

                if (taskMemberList.get(i).userID == 0) {
                    isOthers = true;
                    vendorNameET.setText(taskMemberList.get(i).userName);
                    vendorContactET.setText(taskMemberList.get(i).contact_num);
                } else {

                    for (int j = 0; j < vendorList.size(); j++) {
                        if (vendorList.get(j).getID()== taskMemberList.get(i).userID) {
                            vendorList.get(j).setSelected(true);
                            if (vendorNames.length() == 0)
                                vendorNames = vendorNames + vendorList.get(j).getName();
                            else
                                vendorNames = vendorNames + ", " + vendorList.get(j).getName();
                        }
                    }
                }
            }
            // In the free-text case, "Others" keeps the selection GetVendor gave it, so its rows
            // stay open.
            if (isOthers) {
                llVendorOthersName.setVisibility(View.VISIBLE);
                rlVendorContact.setVisibility(View.VISIBLE);
                if (vendorNames.length() == 0) {
                    vendorNames = vendorNames + "Others";

                } else {
                    vendorNames = vendorNames + ", Others";
                }
            } else {
                // "Others" entry is kept at the head of the vendor list
                vendorList.get(0).setSelected(false);
                llVendorOthersName.setVisibility(View.GONE);
                rlVendorContact.setVisibility(View.GONE);
            }
            tvVendors.setText(vendorNames);
        }
        // Shown as the double's text, e.g. 250 becomes 250.0.
        advancePaidET.setText(""+taskModel.advancePaid);
    }

    /**
     * Fills the collection section from GetCustomer(2)'s callback. The customer part mirrors
     * setServiceORSalesCallTaskTypeData using the collection views; invoice date, due date and
     * amounts follow.
     */
    private void setCollectionTaskTypeData() {

        if (taskMemberList != null && taskMemberList.size() > 0) {
            taskMemberList.clear();
        }
        taskMemberList = taskMemberDAO.getTaskMemberDataByTaskIdAndMemberType(taskModel.taskID, "U");
        if (taskMemberList != null && taskMemberList.size() > 0) {

            if (taskMemberList.get(0).userID == 0) {
                llColOthersName.setVisibility(View.VISIBLE);
                tvCustomers_col.setText("Others");
                collCustomernameET.setText(taskMemberList.get(0).userName);
                collCustomerContactET.setText(taskMemberList.get(0).contact_num);
                selectedCust.setName(taskMemberList.get(0).userName);
                selectedCust.setMobileNo(taskMemberList.get(0).contact_num);
                selectedCust.setID(0);
                customerList.get(0).setSelected(true);
                collCustomerContactET.setEnabled(true);
                collCustomernameET.setEnabled(true);
                tv1.setText(getResources().getString(R.string.select_cust_task));

            } else {
                customerList.get(0).setSelected(false);

                for (int i = 0; i < customerList.size(); i++) {
                    for (int j = 0; j < taskMemberList.size(); j++) {
                        if (taskMemberList.get(j).userID == customerList.get(i).getID()) {
                            customerList.get(i).setSelected(true);
                            selectedCust = customerList.get(i);
                        }
                    }
                }
                llColOthersName.setVisibility(View.GONE);
                if(selectedCust !=null && selectedCust.getName() !=null) {
                    tvCustomers_col.setText(selectedCust.getName());
                    collCustomerContactET.setText(selectedCust.getMobileNo());
                }else{
                    tvCustomers_col.setText(taskMemberList.get(0).userName);
                    collCustomerContactET.setText(taskMemberList.get(0).contact_num);
                }

                collCustomerContactET.setEnabled(false);
                collCustomernameET.setEnabled(false);
                tv1.setText(getResources().getString(R.string.customer_name));
            }
        }
        et_PastHistory_col.setText(taskModel.pastHistory);

        invoiceAmountET.setText(""+taskModel.invoiceAmount);
        try {
            // A date stored as the text "null", or as an empty string, is treated as unset. The
            // parsed value only drives the label and the picker; invoiceDate keeps the stored UTC
            // string, so an unchanged date goes back exactly as loaded.
            if (taskModel.invoiceDate !=null && !taskModel.invoiceDate.equals("null") && taskModel.invoiceDate.length() > 0) {
                invoiceCalendar.setTime(Util.sdf.parse(Util.utcToLocalTime(taskModel.invoiceDate)));
                String invoicedate = Util.ddMMMyyyy1.format(invoiceCalendar.getTime());
                invoiceDate = taskModel.invoiceDate;
                tvInvoiceDate.setText(invoicedate);
                invoiceDateFlag = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Each date has its own try, so a bad invoice date does not stop the due date from
        // loading.
        try {
            if (taskModel.dueDate !=null && !taskModel.dueDate.equals("null") && taskModel.dueDate.length() > 0) {
                dueDateCalendar.setTime(Util.sdf.parse(Util.utcToLocalTime(taskModel.dueDate)));
                String duedate = Util.ddMMMyyyy1.format(dueDateCalendar.getTime());
                dueDate = taskModel.dueDate;
                tvDueDate.setText(duedate);
                dueDateFlag = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        outstandingAmtET.setText(""+taskModel.outstandingAmount);
        getCustomerAddress(selectedCust);
    }

    /**
     * Builds the address spinner from the saved addresses, stored as JSON in the "AddressList"
     * preference and read with Gson, and selects the task's address. Any exception, such as an
     * unreadable preference, is printed and leaves the spinner as it was.
     */
    private void setAddressSpinnerData() {
        try {
            JSONArray array = new JSONArray(Util.ReadSharePrefrence(this, "AddressList"));
            Gson gson = new Gson();
            Type listType = new TypeToken<List<Address>>() {
            }.getType();
            final ArrayList<Address> addressArrayLists = gson.fromJson(array.toString(), listType);
            // The add button stays visible only when the loop below finds no addresses, because
            // each iteration hides it.
            rl_add_address.setVisibility(View.VISIBLE);
            if (addressList != null)
                addressList.clear();

            int taskAddressID = taskModel.address_id;
            int addressPosition = -1;


            for (int index = 0; index < addressArrayLists.size(); index++) {
                rl_add_address.setVisibility(View.GONE);
                Address address = addressArrayLists.get(index);
                // Remembers where the task's address sits; an address_id of 0 never matches.
                if (taskAddressID != 0 && address.getAddressID() == taskModel.address_id) {
                    addressPosition = index;
                }
                // Label format: line1, then line2 if present, then "city pincode", state and
                // country, e.g. "L1, City 12345, State, Country" when line2 is empty.
                String taskAddressStr = "" + address.getAddressLine1();
                if (address.getAddressLine2().length() > 0) {
                    taskAddressStr += ", " + address.getAddressLine2();
                }
                taskAddressStr = taskAddressStr + ", " + address.getCity() + " " + address.getPincode() + ", " +
                        address.getState() + ", " + address.getCountry();
                addressList.add(taskAddressStr);
            }
            // The fixed entries go last, so with three addresses, positions 0 to 2 are addresses,
            // 3 is "Choose address" and 4 is "No address".
            addressList.add("Choose address");
            addressList.add("No address");
            if (addressList != null && addressList.size() > 0) {

                addressAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, addressList);
                addressAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerAddress.setAdapter(addressAdapter);
                spinnerAddress.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Last entry: no address, selectedAddress is cleared and the type is "2".
                        if (position == addressList.size() - 1) {
                            rl_add_address.setVisibility(View.GONE);
                            tvAddressOthers.setVisibility(View.GONE);
                            selectedAddress = null;
                            taskAddressType="2";
                        } else if (position == addressList.size() - 2) {
                            rl_add_address.setVisibility(View.VISIBLE);
                            tvAddressOthers.setVisibility(View.VISIBLE);
                            taskAddressType="1";
                        } else {
                            rl_add_address.setVisibility(View.GONE);
                            tvAddressOthers.setText("");
                            tvAddressOthers.setVisibility(View.GONE);
                            selectedAddress = addressArrayLists.get(position);
                            taskAddressType="1";
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }

            // Initial choice: an address_id of 0 selects "No address". An id not in the list
            // selects "Choose address", rebuilds the address from the task with Util.getAddress
            // and shows taskModel.addressStr. Otherwise the matching position is selected.
            if (taskAddressID == 0) {
                spinnerAddress.setSelection(addressList.size() - 1);
                taskAddressType="2";
            } else if (addressPosition == -1) {
                tvAddressOthers.setVisibility(View.VISIBLE);
                selectedAddress = Util.getAddress(taskModel);
                tvAddressOthers.setText(taskModel.addressStr);
                spinnerAddress.setSelection(addressList.size() - 2);
                taskAddressType="1";
            } else {
                spinnerAddress.setSelection(addressPosition);
                taskAddressType="1";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same spinner build as setAddressSpinnerData, but over customer.getAddressList() and without
     * first showing the add button. A negative address_id matches neither starting branch, so no
     * selection is made. Exceptions, including those from a null customer or a null address list,
     * are printed and stop the rebuild.
     */
    private void getCustomerAddress(Customer customer) {
        try {
            if (addressList != null)
                addressList.clear();
            final ArrayList<Address> addressArrayLists = customer.getAddressList();
            int taskAddressID = taskModel.address_id;
            int addressPosition = -1;


            for (int index = 0; index < addressArrayLists.size(); index++) {
                rl_add_address.setVisibility(View.GONE);
                Address address = addressArrayLists.get(index);
                if (taskAddressID != 0 && address.getAddressID() == taskModel.address_id) {
                    addressPosition = index;
                }
                String taskAddressStr = "" + address.getAddressLine1();
                if (address.getAddressLine2().length() > 0) {
                    taskAddressStr += ", " + address.getAddressLine2();
                }
                taskAddressStr = taskAddressStr + ", " + address.getCity() + " " + address.getPincode() + ", " +
                        address.getState() + ", " + address.getCountry();
                addressList.add(taskAddressStr);
            }
            addressList.add("Choose address");
            addressList.add("No address");
            if (addressList != null && addressList.size() > 0) {

                addressAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, addressList);
                addressAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerAddress.setAdapter(addressAdapter);
                spinnerAddress.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if (position == addressList.size() - 1) {
                            rl_add_address.setVisibility(View.GONE);
                            tvAddressOthers.setVisibility(View.GONE);
                            selectedAddress = null;
                            taskAddressType="2";
                        } else if (position == addressList.size() - 2) {
                            rl_add_address.setVisibility(View.VISIBLE);
                            tvAddressOthers.setVisibility(View.VISIBLE);
                            taskAddressType="1";
                        } else {
                            rl_add_address.setVisibility(View.GONE);
                            tvAddressOthers.setText("");
                            tvAddressOthers.setVisibility(View.GONE);
                            selectedAddress = addressArrayLists.get(position);
                            taskAddressType="1";
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
            if (taskAddressID == 0) {
                spinnerAddress.setSelection(addressList.size() - 1);
                taskAddressType="2";
            } else if (taskModel.address_id > 0) {

                if (addressPosition == -1) {
                    tvAddressOthers.setVisibility(View.VISIBLE);
                    tvAddressOthers.setText(taskModel.addressStr);
                    selectedAddress = Util.getAddress(taskModel);
                    spinnerAddress.setSelection(addressList.size() - 2);
                    taskAddressType="1";
                } else {
                    spinnerAddress.setSelection(addressPosition);
                    taskAddressType="1";
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    private void setServiceActionSpinnerData() {
        int serviceCallType = -1;
        callTypedata = callTypeDAO.getCallData(1);  //service task call type
        if (callTypedata !=null && callTypedata.length>0) {
            for (int i = 0; i < callTypedata.length; i++) {
                // Keeps the last entry equal to the trimmed stored callType, ignoring case; with
                // no match, the spinner stays at its default position.
                if (callTypedata[i].equalsIgnoreCase(taskModel.callType.trim())) {
                    serviceCallType = i;
                }
            }
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, callTypedata);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);       // Drop down layout style - list view with radio button
        spinnerAction.setAdapter(dataAdapter);
        spinnerAction.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Item selected
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedCallType = callTypedata[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        if (serviceCallType != -1)
            spinnerAction.setSelection(serviceCallType);
    }

    /**
     * Same steps as setServiceActionSpinnerData, over the sales call types.
     */
    private void setSalesActionSpinnerData() {
        int salesCallType = -1;
        callTypedata = callTypeDAO.getCallData(3);  //Sales task call type
        if (callTypedata !=null && callTypedata.length>0) {
            for (int i = 0; i < callTypedata.length; i++) {
                if (callTypedata[i].equalsIgnoreCase(taskModel.callType.trim())) {
                    salesCallType = i;
                }
            }
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, callTypedata);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);       // Drop down layout style - list view with radio button
        spinnerAction.setAdapter(dataAdapter);
        spinnerAction.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Item selected
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedCallType = callTypedata[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        if (salesCallType != -1)
            spinnerAction.setSelection(salesCallType);
    }

    /**
     * Offers the project's other tasks as dependencies and checks the ones already stored. The row
     * is hidden for work type 0, and when the project has no other tasks.
     */
    private void getDependantTaskFromProjectId() {
        /*if it is regular task type then no dependent task */
        if (taskModel.taskType.equals(Constant.WORKTYPES[0])) {
            rlDependentTask.setVisibility(View.GONE);
        } else {
            rlDependentTask.setVisibility(View.VISIBLE);

            dependantTaskList = taskDAO.getTaskFromProjectId(taskModel.projectID);
            if (dependantTaskList != null && dependantTaskList.size() > 0) {
                // Removes this task so it cannot depend on itself; only the first matching entry
                // is removed.
                for (int index = 0; index < dependantTaskList.size(); index++) {
                    if (dependantTaskList.get(index).taskID == taskModel.taskID) {
                        dependantTaskList.remove(index);
                        break;
                    }
                }

                if (dependantTaskList != null && dependantTaskList.size() > 0) {
                    /*get depedant from db*/
                    ArrayList<DependantTask> dependantTasks = dependantTaskDAO.getDependantTaskFromTaskId(taskModel.taskID);

                    StringBuilder sb = new StringBuilder();
                    if (dependantTasks != null && dependantTasks.size() > 0) {
                        // Names come from the stored DependantTask records, each followed by ", ",
                        // and the final two characters are cut, e.g. "A, B, " becomes "A, B". With
                        // no stored dependencies, the label keeps its layout text.
                        for (int index = 0; index < dependantTasks.size(); index++) {
                            for (int j = 0; j < dependantTaskList.size(); j++) {
                                if (dependantTasks.get(index).dependantTaskId == dependantTaskList.get(j).taskID) {
                                    dependantTaskList.get(j).isChecked = true;
                                    sb.append(dependantTasks.get(index).dependantTaskName + ", ");
                                }
                            }
                        }
                        if (sb.length() > 0)
                            tvDependantTask.setText("" + sb.subSequence(0, sb.length() - 2).toString());

                    }
                } else {
                    rlDependentTask.setVisibility(View.GONE);
                }
            } else {
                rlDependentTask.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Replaces the contents of assigneeList in place with the users for the project's member IDs,
     * skipping IDs with no stored user. With no member IDs, the full user list stays.
     */
    private void setAssigneeForProject() {
        ArrayList<Integer> stringArrayList = projectMemberDAO.getAssigneeIDByProjectId(taskModel.projectID);
        if (stringArrayList != null && stringArrayList.size() > 0) {

            if (assigneeList != null && assigneeList.size() > 0)
                assigneeList.clear();
            for (int index = 0; index < stringArrayList.size(); index++) {
                User user = userDAO.getUserFromID(stringArrayList.get(index));
                if (user != null) {
                    assigneeList.add(user);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Applies picker results by request code. Any returned Intent is applied whatever the
     * resultCode; a picker that returns no Intent leaves the state untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (requestCode) {
                case ASSIGNEE_LIST: {

                    if (assigneeList != null)
                        assigneeList.clear();
                    // The picker returns the whole list, with isChecked set, as the "list" extra;
                    // it replaces the local list, and the label is rebuilt from the checked users.
                    assigneeList = (ArrayList<User>) data.getExtras().getSerializable("list");
                    String names = "";
                    for (int index = 0; index < assigneeList.size(); index++) {
                        User user = assigneeList.get(index);
                        if (user.isChecked()) {
                            if (names.length() == 0)
                                names = user.getFirstName() + " " + user.getLastName();
                            else
                                names = names + ", " + user.getFirstName() + " " + user.getLastName();
                        }
                    }
                    if (names.length() > 0)
                        tvAssigneed.setText("" + names);
                    else
                        tvAssigneed.setText("");
                    break;
                }
                case CC_LIST: {
                    if (ccList != null)
                        ccList.clear();
                    ccList = (ArrayList<User>) data.getExtras().getSerializable("list");
                    String names = "";
                    for (int index = 0; index < ccList.size(); index++) {
                        User user = ccList.get(index);
                        if (user.isChecked()) {
                            if (names.length() == 0)
                                names = user.getFirstName() + " " + user.getLastName();
                            else
                                names = names + ", " + user.getFirstName() + " " + user.getLastName();
                        }
                    }
                    if (names.length() > 0)
                        tvCC.setText("" + names);
                    else
                        tvCC.setText("");
                    break;
                }

                case DAYS_LIST: {
                    if (daysList != null)
                        daysList.clear();
                    // Only a non-empty selection updates the label, so choosing no days keeps the
                    // old text while daysList takes the returned list with nothing selected.
                    daysList = (ArrayList<DaysModel>) data.getExtras().getSerializable("list");
                    String names = "";
                    for (int index = 0; index < daysList.size(); index++) {
                        DaysModel dModel = daysList.get(index);
                        if (dModel.isSelected()) {
                            if (names.length() == 0)
                                names = dModel.getDay();
                            else
                                names = names + ", " + dModel.getDay();
                        }
                    }
                    if (names.length() > 0)
                        tvDays.setText("Days: " + names + "\n");
                    break;
                }

                case SELECT_ADDRESS: {
                    selectedAddress = (Address) data.getExtras().getSerializable("address");
                    // This label joins line1, line2, city, state and country with ", ", without
                    // the pincode that the spinner labels include.
                    String taskAddressStr = selectedAddress.getAddressLine1() + ", " + selectedAddress.getAddressLine2() + ", "
                            + selectedAddress.getCity() + ", " + selectedAddress.getState() + ", " + selectedAddress.getCountry();
                    tvAddressOthers.setText(taskAddressStr);
                    tvAddressOthers.setVisibility(View.VISIBLE);
                    break;
                }

                case TASK_LIST: {
                    if (dependantTaskList != null)
                        dependantTaskList.clear();
                    dependantTaskList = (ArrayList<TaskModel>) data.getExtras().getSerializable("list");
                    String names = "";
                    for (int index = 0; index < dependantTaskList.size(); index++) {
                        TaskModel user = dependantTaskList.get(index);
                        if (user.isChecked) {
                            if (names.length() == 0)
                                names = user.name;
                            else
                                names = names + ", " + user.name;
                        }
                    }
                    if (names.length() > 0)
                        tvDependantTask.setText("" + names);
                    else
                        tvDependantTask.setText("");
                    break;
                }

                case VENDOR_LIST: {
                    // Vendors come back as IDs under "selected_id". Selections are reset and
                    // rebuilt by ID, so ID 0 selects "Others" at index 0; e.g. [0, 7] selects
                    // "Others" and vendor 7 and names them in list order.
                    for (int index = 0; index < vendorList.size(); index++) {
                        vendorList.get(index).setSelected(false);
                    }
                    ArrayList<Integer> vendorsID = new ArrayList<>();
                    ArrayList<Integer> list = data.getExtras().getIntegerArrayList("selected_id");
                    String names ="";
                    for (int index = 0; index < vendorList.size(); index++) {
                        if(list.contains(vendorList.get(index).getID())){
                            vendorList.get(index).setSelected(true);
                            if(names.length()==0)
                                names = vendorList.get(index).getName();
                            else
                                names = names+", "+vendorList.get(index).getName();
                        }
                    }
                    if(names.length()>0)
                        tvVendors.setText(""+names);
                    else
                        tvVendors.setText("");

                    // Index 0 is "Others", so its state opens or closes the free-text vendor rows.
                    if (vendorList.get(0).isSelected()) {
                        llVendorOthersName.setVisibility(View.VISIBLE);
                        rlVendorContact.setVisibility(View.VISIBLE);
                    } else {
                        llVendorOthersName.setVisibility(View.GONE);
                        rlVendorContact.setVisibility(View.GONE);
                    }
                    break;
                }

                case CUSTOMER_LIST: {
                    Customer customer = null;
                    selectedAddress = null;
                    // Only one customer is kept: the first list entry whose ID is in "selected_id"
                    // wins and fills the labels and contacts of both sections.
                    for (int index = 0; index < customerList.size(); index++) {
                        customerList.get(index).setSelected(false);
                    }
                    ArrayList<Integer> customerID = new ArrayList<>();
                    ArrayList<Integer> arrayList = data.getExtras().getIntegerArrayList("selected_id");
                    for (int index = 0; index < customerList.size(); index++) {
                        if(arrayList.contains(customerList.get(index).getID())){
                            customerList.get(index).setSelected(true);
                            customer = customerList.get(index);
                            tvCustomers_ss.setText(customerList.get(index).getName());
                            tvCustomers_col.setText(customerList.get(index).getName());
                            ssCustomerContactET.setText(customerList.get(index).getMobileNo());
                            collCustomerContactET.setText(customerList.get(index).getMobileNo());
                            break;
                        }
                    }

                    if (customerList.get(0).isSelected()) {
                        tvCName.setText(getResources().getString(R.string.select_cust_task));
                        tv1.setText(getResources().getString(R.string.select_cust_task));
                        llSSOthersName.setVisibility(View.VISIBLE);
                        llColOthersName.setVisibility(View.VISIBLE);
                        collCustomerContactET.setEnabled(true);
                        collCustomernameET.setEnabled(true);
                        ssCustomerContactET.setEnabled(true);
                        ssCustomerNameET.setEnabled(true);
                    } else {
                        tvCName.setText(getResources().getString(R.string.customer_name));
                        tv1.setText(getResources().getString(R.string.customer_name));
                        llSSOthersName.setVisibility(View.GONE);
                        llColOthersName.setVisibility(View.GONE);
                        collCustomerContactET.setEnabled(false);
                        collCustomernameET.setEnabled(false);
                        ssCustomerContactET.setEnabled(false);
                        ssCustomerNameET.setEnabled(false);
                    }

                    // A new customer clears the task's address id, so the rebuilt spinner starts
                    // on "No address"; for "Others", the spinner holds only the two fixed entries.
                    taskModel.address_id=0;
                    if (customerList.get(0).isSelected()) {
                        if (addressList != null)
                            addressList.clear();
                        addressList.add("Choose address");
                        addressList.add("No address");
                        addressAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, addressList);
                        addressAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerAddress.setAdapter(addressAdapter);
                        spinnerAddress.setSelection(addressList.size() - 1);
                    } else {
                        getCustomerAddress(customer);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, finish and the exit animation match the back-arrow
        // handler.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.hold_top, R.anim.exit_in_left);
    }

    /*Back Arrow*/
    @OnClick(R.id.imgBack)
    public void Back(View view) {
        // Closes without saving; edits in the form are dropped.
        finish();
        overridePendingTransition(R.anim.hold_top, R.anim.exit_in_left);
    }

    /*Task Details*/
    @OnClick(R.id.tvTaskDetails)
    public void Details(View view) {
        // Switches to the details tab: its indicator and panel are shown, and those of the
        // attachment and address tabs are hidden.
        viewTaskDetails.setVisibility(View.VISIBLE);
        viewTaskAttachments.setVisibility(View.GONE);
        viewTaskAddress.setVisibility(View.GONE);
        tvTaskDetails.setTextColor(getResources().getColor(R.color.white));
        tvTaskAttachments.setTextColor(getResources().getColor(R.color.light_gray));
        tvTaskAddress.setTextColor(getResources().getColor(R.color.light_gray));

        rlDetails.setVisibility(View.VISIBLE);
        rlAttachments.setVisibility(View.GONE);
        rlAddress.setVisibility(View.GONE);
    }

    @OnClick(R.id.tvStartingFrom)
    public void StartingFrom(View view) {
        // Work type 0 edits only the time. Other types open the date picker, whose listener then
        // opens the time picker for the same calendar.
        if (taskModel.taskType.equals(Constant.WORKTYPES[0]))
            showDialog(START_TIME);
        else
            showDialog(START_DATE);
    }

    @OnClick(R.id.tvEndsBy)
    public void EndsBy(View view) {
        // Same split for the end; the end-time listener checks the new value and updates the
        // label.
        if (taskModel.taskType.equals(Constant.WORKTYPES[0]))
            showDialog(END_TIME);
        else
            showDialog(END_DATE);
    }

    @OnClick(R.id.rlHighPriority)
    public void HighPriority(View view) {
        // strPriority is the value that gets saved; the styling mirrors the load code in
        // setDataAsPerTaskType.
        strPriority = Constant.HIGH;
        rlHighPriority.setBackgroundResource(R.drawable.rectangle_selected);
        rlMediumPriority.setBackgroundResource(R.drawable.rectangle_unselected);
        rlLowPriority.setBackgroundResource(R.drawable.rectangle_unselected);
        tvHighPriority.setTextColor(getResources().getColor(R.color.white));
        tvMediumPriority.setTextColor(getResources().getColor(R.color.gray));
        tvLowPriority.setTextColor(getResources().getColor(R.color.gray));
    }

    @OnClick(R.id.rlMediumPriority)
    public void MediumPriority(View view) {
        strPriority = Constant.MEDIUM;
        rlHighPriority.setBackgroundResource(R.drawable.rectangle_unselected);
        rlMediumPriority.setBackgroundResource(R.drawable.rectangle_selected);
        rlLowPriority.setBackgroundResource(R.drawable.rectangle_unselected);
        tvHighPriority.setTextColor(getResources().getColor(R.color.gray));
        tvMediumPriority.setTextColor(getResources().getColor(R.color.white));
        tvLowPriority.setTextColor(getResources().getColor(R.color.gray));
    }

    @OnClick(R.id.rlLowPriority)
    public void LowPriority(View view) {
        strPriority = Constant.LOW;
        rlHighPriority.setBackgroundResource(R.drawable.rectangle_unselected);
        rlMediumPriority.setBackgroundResource(R.drawable.rectangle_unselected);
        rlLowPriority.setBackgroundResource(R.drawable.rectangle_selected);
        tvHighPriority.setTextColor(getResources().getColor(R.color.gray));
        tvMediumPriority.setTextColor(getResources().getColor(R.color.gray));
        tvLowPriority.setTextColor(getResources().getColor(R.color.white));
    }

    @OnClick(R.id.rl_add)
    public void addUser(View view) {
        // The editor receives the current selectedAddress with its ID set to 0. This changes the
        // shared object itself, and the result comes back under SELECT_ADDRESS.
        Intent intent = new Intent(this, TaskAddressActivity.class);
        if (selectedAddress != null) {
            selectedAddress.setAddressID(0);
            intent.putExtra("address", selectedAddress);
        }
        startActivityForResult(intent, SELECT_ADDRESS);
        overridePendingTransition(R.anim.enter_from_bottom, R.anim.hold_bottom);
    }

    @OnClick(R.id.rlAssignTo)
    public void Assignee(View view) {
        Intent intent = new Intent(this, AssignCCActivity.class);
        intent.putExtra("title", getResources().getString(R.string.assign_to));
        // "key_assignee_cc" is "1" for assignees and "2" for CC; the list goes out as a
        // Serializable extra and comes back as a replacement.
        intent.putExtra("key_assignee_cc", "1");
        intent.putExtra("list", assigneeList);
        startActivityForResult(intent, ASSIGNEE_LIST);
        overridePendingTransition(R.anim.enter_from_bottom, R.anim.hold_bottom);
    }

    @OnClick(R.id.rlDependentTaskNew)
    public void DependantTask(View view) {
        Intent intent = new Intent(this, SelectTaskActivity.class);
        intent.putExtra("title", getResources().getString(R.string.tasks));
        // The list goes out with its isChecked flags and returns under TASK_LIST.
        intent.putExtra("list", dependantTaskList);
        startActivityForResult(intent, TASK_LIST);
        overridePendingTransition(R.anim.enter_from_bottom, R.anim.hold_bottom);
    }

    @OnClick(R.id.rlCC)
    public void CC(View view) {
        Intent intent = new Intent(this, AssignCCActivity.class);
        intent.putExtra("title", getResources().getString(R.string.cc));
        intent.putExtra("key_assignee_cc", "2");
        intent.putExtra("list", ccList);
        startActivityForResult(intent, CC_LIST);
        overridePendingTransition(R.anim.enter_from_bottom, R.anim.hold_bottom);
    }

    @OnClick(R.id.rlVendors)
    public void Vendors(View view) {
        // Sends the IDs of every selected vendor, including 0 for "Others".
        ArrayList<Integer> customerID = new ArrayList<>();
        for (int index = 0; index < vendorList.size(); index++) {
            if(vendorList.get(index).isSelected()){
                customerID.add(vendorList.get(index).getID());
            }
        }
        Intent intent = new Intent(this, CustomerVendorActivity.class);
        intent.putExtra("title", getResources().getString(R.string.select_vendors));
        intent.putExtra("key_assignee_cc", "1");
        intent.putExtra("selected_id", customerID);
        startActivityForResult(intent, VENDOR_LIST);
        overridePendingTransition(R.anim.enter_from_bottom, R.anim.hold_bottom);
    }

    @OnClick(R.id.rlCustomers_ss)
    public void CustomersSS(View view) {
        // Customers are single-choice: only the first selected ID is sent.
        ArrayList<Integer> customerID = new ArrayList<>();
        for (int index = 0; index < customerList.size(); index++) {
            if(customerList.get(index).isSelected()){
                customerID.add(customerList.get(index).getID());
                break;
            }
        }
        Intent intent = new Intent(this, CustomerVendorActivity.class);
        intent.putExtra("title", getResources().getString(R.string.select_customers));
        intent.putExtra("key_assignee_cc", "2");
        intent.putExtra("selected_id", customerID);
        startActivityForResult(intent, CUSTOMER_LIST);
        overridePendingTransition(R.anim.enter_from_bottom, R.anim.hold_bottom);
    }

    @OnClick(R.id.rlCustomers_col)
    public void CustomersCol(View view) {
        // Same request as CustomersSS, started from the collection section; both share
        // CUSTOMER_LIST.
        ArrayList<Integer> customerID = new ArrayList<>();
        for (int index = 0; index < customerList.size(); index++) {
            if(customerList.get(index).isSelected()){
                customerID.add(customerList.get(index).getID());
                break;
            }
        }
        Intent intent = new Intent(this, CustomerVendorActivity.class);
        intent.putExtra("title", getResources().getString(R.string.select_customers));
        intent.putExtra("key_assignee_cc", "2");
        intent.putExtra("selected_id", customerID);
        startActivityForResult(intent, CUSTOMER_LIST);
        overridePendingTransition(R.anim.enter_from_bottom, R.anim.hold_bottom);
    }

    @OnClick(R.id.rlInvoiceDate)
    public void rlInvoiceDate(View view) {
        // Invoice and due dates open date pickers only; their listeners check the two dates
        // against each other.
        showDialog(INVOICE_DATE);
    }

    @OnClick(R.id.rlDueDate)
    public void rlDueDate(View view) {
        showDialog(DUE_DATE);
    }

    @OnClick(R.id.rlDaily)
    public void Daily(View view) {
        // Daily needs no days, so the selection and its label are cleared.
        strFrequency = Constant.DAILY;
        rlDaily.setBackgroundResource(R.drawable.rectangle_selected);
        rlWeekly.setBackgroundResource(R.drawable.rectangle_unselected);
        rlMonthly.setBackgroundResource(R.drawable.rectangle_unselected);
        tvDaily.setTextColor(getResources().getColor(R.color.white));
        tvWeekly.setTextColor(getResources().getColor(R.color.gray));
        tvMonthly.setTextColor(getResources().getColor(R.color.gray));
        if (daysList != null)
            daysList.clear();
        tvDays.setText("");
    }

    @OnClick(R.id.rlWeekly)
    public void Weekly(View view) {

        // Switching from another frequency resets the choices to StaticData.elementsDays with
        // nothing selected; tapping Weekly again keeps the earlier picks. The picker opens in both
        // cases, and cancelling it leaves weekly with no days, which isValidate rejects.
        if (!strFrequency.equals(Constant.WEEKLY)) {
            strFrequency = Constant.WEEKLY;
            rlDaily.setBackgroundResource(R.drawable.rectangle_unselected);
            rlWeekly.setBackgroundResource(R.drawable.rectangle_selected);
            rlMonthly.setBackgroundResource(R.drawable.rectangle_unselected);
            tvDaily.setTextColor(getResources().getColor(R.color.gray));
            tvWeekly.setTextColor(getResources().getColor(R.color.white));
            tvMonthly.setTextColor(getResources().getColor(R.color.gray));

            daysList.clear();
            tvDays.setText("");
            for (int index = 0; index < StaticData.elementsDays.length; index++) {
                DaysModel daysModel = new DaysModel();
                daysModel.setDay(StaticData.elementsDays[index]);
                daysModel.setSelected(false);
                daysModel.setCode(index + "");
                daysList.add(daysModel);
            }
        }
        Intent intent = new Intent(this, DaysActivity.class);
        intent.putExtra("list", daysList);
        startActivityForResult(intent, DAYS_LIST);
        overridePendingTransition(R.anim.enter_from_bottom, R.anim.hold_bottom);
    }

    @OnClick(R.id.rlMonthly)
    public void Monthly(View view) {
        // Same steps as Weekly, over StaticData.elementMonth.
        if (!strFrequency.equals(Constant.MONTHLY)) {
            strFrequency = Constant.MONTHLY;
            rlDaily.setBackgroundResource(R.drawable.rectangle_unselected);
            rlWeekly.setBackgroundResource(R.drawable.rectangle_unselected);
            rlMonthly.setBackgroundResource(R.drawable.rectangle_selected);
            tvDaily.setTextColor(getResources().getColor(R.color.gray));
            tvWeekly.setTextColor(getResources().getColor(R.color.gray));
            tvMonthly.setTextColor(getResources().getColor(R.color.white));

            daysList.clear();
            tvDays.setText("");
            for (int index = 0; index < StaticData.elementMonth.length; index++) {
                DaysModel daysModel = new DaysModel();
                daysModel.setDay(StaticData.elementMonth[index]);
                daysModel.setSelected(false);
                daysModel.setCode(index + "");
                daysList.add(daysModel);
            }
        }

        Intent intent = new Intent(this, DaysActivity.class);
        intent.putExtra("list", daysList);
        startActivityForResult(intent, DAYS_LIST);
        overridePendingTransition(R.anim.enter_from_bottom, R.anim.hold_bottom);

    }

    @OnClick(R.id.imgDone)
    public void Done(View view) {
        // Checks connectivity before validating; sendDataToServer checks it again before posting.
        if (Util.isOnline(getApplicationContext())) {
            if (isValidate())
                sendDataToServer();
        } else {
            Toast.makeText(this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
        }

    }


    /*Validate data*/
    private Boolean isValidate() {
        // Checks run in order and stop at the first failure, with a toast. The title must be
        // non-blank.
        if (workTitleET.getText().toString().trim().length() <= 0) {
            Toast.makeText(this, getString(R.string.enter_title), Toast.LENGTH_SHORT).show();
            return false;
        }
        // A trimmed description of two characters, e.g. "ab", fails; three characters pass.
        if (workDescriptionET.getText().toString().trim().length() <= 2) {
            Toast.makeText(this, getString(R.string.description_length_should_be_minimum_of_three_chars), Toast.LENGTH_SHORT).show();
            return false;
        }

        // An end before the start fails here; equal times pass this check but fail the final one.
        if (endCalendar.before(startCalendar)) {
            Toast.makeText(this, getString(R.string.check_start_and_end_time), Toast.LENGTH_SHORT).show();
            return false;
        }

        // At least one assignee must be checked.
        boolean assignTo = false;
        for (int i = 0; i < assigneeList.size(); i++) {
            if (assigneeList.get(i).isChecked()) {
                assignTo = true;
            }
        }

        if (!assignTo) {
            Toast.makeText(this, getString(R.string.assing_work_item), Toast.LENGTH_SHORT).show();
            return false;
        }

        if (taskModel.taskType.equals(Constant.WORKTYPES[5])) {
            // With "Others" as the customer, a name and a contact of at least 8 characters are
            // required; a stored customer needs neither.
            if (customerList.get(0).isSelected()) {
                if (collCustomernameET.getText().toString().trim().length() == 0) {
                    Toast.makeText(this, getString(R.string.select_customer), Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (getText(collCustomerContactET).length() < 8) {
                    toast(R.string.PleaseEnterCustomerMobile);
                    return false;
                }
            }

            // A due date needs an invoice date.
            if (dueDateFlag) {
                if (!invoiceDateFlag) {
                    toast(R.string.PleaseEnterInvoice);
                    return false;
                }
            }
        }

        if (taskModel.taskType.equals(Constant.WORKTYPES[2]) || taskModel.taskType.equals(Constant.WORKTYPES[3])) {
            if (customerList.get(0).isSelected()) {
                if (ssCustomerNameET.getText().toString().trim().length() == 0) {
                    Toast.makeText(this, getString(R.string.select_customer), Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (getText(ssCustomerContactET).length() < 8) {
                    toast(R.string.PleaseEnterCustomerMobile);
                    return false;
                }
            }
        }

        if (taskModel.taskType.equals(Constant.WORKTYPES[4])) {
            // "Others" among the vendors needs a vendor name (the text is not trimmed); otherwise
            // at least one other vendor must be selected.
            if (vendorList.get(0).isSelected()) {
                if (vendorNameET.getText().toString().length() == 0) {
                    Toast.makeText(this, getString(R.string.enter_vendor), Toast.LENGTH_SHORT).show();
                    return false;
                }
            }else{

                boolean isVendor = true;
                for (int index = 0; index < vendorList.size(); index++) {
                    if (vendorList.get(index).isSelected()) {
                        isVendor = false;
                    }
                }
                if(isVendor){
                    Toast.makeText(this, getString(R.string.enter_vendor), Toast.LENGTH_SHORT).show();
                    return false;
                }
            }

        }
        if (taskModel.taskType.equals(Constant.WORKTYPES[0])) {
            boolean days = false;
            // Weekly and monthly need at least one selected day; daily passes.
            if (strFrequency.equals(Constant.WEEKLY) || strFrequency.equals(Constant.MONTHLY)) {
                days = true;
                for (int i = 0; i < daysList.size(); i++) {
                    if (daysList.get(i).isSelected()) {
                        days = false;
                    }
                }
            }

            if (days) {
                Toast.makeText(this, getString(R.string.select_day_for_regulartask), Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        // The start must be strictly earlier, e.g. a start and an end both at 10:00 fail here.
        if (!startCalendar.before(endCalendar)) {
            Toast.makeText(getApplicationContext(), getString(R.string.end_time_should_greater_then_start), Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Copies the form into taskModel, builds the JSON and posts it. The "company_id" preference is
     * parsed as an integer.
     */
    private void sendDataToServer() {
        taskModel.companyID = Integer.parseInt(Util.ReadSharePrefrence(this, "company_id"));
        taskModel.name = workTitleET.getText().toString();
        taskModel.description = workDescriptionET.getText().toString();
        taskModel.address = selectedAddress;
        taskModel.priority = strPriority;
        // Local calendar times are formatted with Util.sdf and converted back to UTC for the
        // server.
        taskModel.startTime = Util.locatToUTC(Util.sdf.format(startCalendar.getTime()));
        taskModel.endTime = Util.locatToUTC(Util.sdf.format(endCalendar.getTime()));

        String hours = actualHours.getText().toString();
        String mins = actualMins.getText().toString();
        // Empty estimate fields count as 0, e.g. "" hours and "45" minutes give "0:45".
        if (hours.length() == 0) hours = "0";
        if (mins.length() == 0) mins = "0";
        taskModel.estimatedTime = hours + ":" + mins;
        if(workBudgetET.getText().toString().length()>0)
            taskModel.budget = Double.parseDouble(workBudgetET.getText().toString());
        else
            taskModel.budget = 0;

        ArrayList<User> assigntoList = new ArrayList<>();
        for (int index = 0; index < assigneeList.size(); index++) {
            User assignee = assigneeList.get(index);
            if (assignee.isChecked()) {
                assigntoList.add(assignee);
            }
        }
        // When nothing is checked, taskModel keeps its earlier list; isValidate already requires
        // one assignee.
        if (assigntoList.size() > 0) {
            taskModel.assignedToList = assigntoList;
        }

        ArrayList<User> cclist = new ArrayList<>();
        for (int index = 0; index < ccList.size(); index++) {
            User cc = ccList.get(index);
            if (cc.isChecked()) {
                cclist.add(cc);
            }
        }
        // Same rule for CC and, below, for dependencies: an empty selection leaves the earlier
        // value in taskModel.
        if (cclist.size() > 0) {
            taskModel.ccList = cclist;
        }

        ArrayList<Integer> dependedtasks = new ArrayList<>();
        for (int index = 0; index < dependantTaskList.size(); index++) {
            if (dependantTaskList.get(index).isChecked) {
                dependedtasks.add(dependantTaskList.get(index).taskID);
            }
        }
        if (dependedtasks.size() > 0) {
            taskModel.dependentOnTaskID = dependedtasks;
        }

        // Type-specific fields. daycodes joins the selected labels with ", ", the form
        // setRegularTaskTypeData parses back, and is empty for daily.
        if(taskModel.taskType.equalsIgnoreCase(Constant.WORKTYPES[0])){
            taskModel.frequency = strFrequency;
            String strDays = "";
            for(int index = 0;index<daysList.size();index++){
                DaysModel dModel = daysList.get(index);
                if(dModel.isSelected()){
                    if (strDays.length() == 0)
                        strDays = dModel.getDay();
                    else
                        strDays = strDays + ", " + dModel.getDay();
                }
            }
            taskModel.daycodes = strDays;
        }else if(taskModel.taskType.equalsIgnoreCase(Constant.WORKTYPES[2])||taskModel.taskType.equalsIgnoreCase(Constant.WORKTYPES[3])){
            if(customerTypeGroup.getCheckedRadioButtonId()==R.id.rb_returningCustomer){
                taskModel.customerType = Constant.REPEAT;
            }else{
                taskModel.customerType = Constant.NEW;
            }
            ArrayList<Customer> customerArrayList = new ArrayList<>();
            for (int index = 0; index < customerList.size(); index++) {
                Customer cust = customerList.get(index);
                if (cust.isSelected()) {
                    // The "Others" entry has ID 0, so it takes its name and contact from the
                    // section's free-text fields; this writes into the list entry itself.
                    if(cust.getID()<=0){
                        cust.setName(ssCustomerNameET.getText().toString());
                        cust.setMobileNo(ssCustomerContactET.getText().toString());
                    }
                    customerArrayList.add(cust);
                }
            }
            if (customerArrayList.size() > 0) {
                taskModel.taskCustVend = customerArrayList;
            }
            taskModel.pastHistory = pastHistoryET.getText().toString();
            taskModel.callType = selectedCallType;
        }else if(taskModel.taskType.equalsIgnoreCase(Constant.WORKTYPES[4])){
            if(purchasePreferenceGroup.getCheckedRadioButtonId()==R.id.rb_purchaseMandatory){
                taskModel.vendorPreference = Constant.MANDATORY;
            }else{
                taskModel.vendorPreference = Constant.PREFERRED;
            }
            ArrayList<Customer> vendorArrayList = new ArrayList<>();
            for (int index = 0; index < vendorList.size(); index++) {
                Customer cust = vendorList.get(index);
                if (cust.isSelected()) {
                    if(cust.getID()<=0) {
                        cust.setName(vendorNameET.getText().toString());
                        cust.setMobileNo(vendorContactET.getText().toString());
                    }
                    vendorArrayList.add(cust);
                }
            }
            if (vendorArrayList.size() > 0) {
                taskModel.taskCustVend = vendorArrayList;
            }
            if(advancePaidET.getText().length()>0)
                taskModel.advancePaid= Double.parseDouble(advancePaidET.getText().toString());
            else
                taskModel.advancePaid=0;
        }
        else if(taskModel.taskType.equalsIgnoreCase(Constant.WORKTYPES[5])){

            ArrayList<Customer> customerArrayList = new ArrayList<>();
            for (int index = 0; index < customerList.size(); index++) {
                Customer cust = customerList.get(index);
                if (cust.isSelected()) {
                    if(cust.getID()<=0){
                        cust.setName(collCustomernameET.getText().toString());
                        cust.setMobileNo(collCustomerContactET.getText().toString());
                    }
                    customerArrayList.add(cust);
                }
            }
            if (customerArrayList.size() > 0) {
                taskModel.taskCustVend = customerArrayList;
            }
            taskModel.pastHistory = et_PastHistory_col.getText().toString();
            if(invoiceAmountET.getText().length()>0)
            taskModel.invoiceAmount = Double.parseDouble(invoiceAmountET.getText().toString());
            else
            taskModel.invoiceAmount = 0;

            // A date goes out only while its flag is set; otherwise it becomes an empty string,
            // which makeJSONStringFromTaskModel then leaves out.
            if (invoiceDate.length()>0 && invoiceDateFlag)
                taskModel.invoiceDate = invoiceDate;
            else
                taskModel.invoiceDate="";

            if (dueDateFlag && dueDate.length()>0 )
                taskModel.dueDate = dueDate;
            else
                taskModel.dueDate="";

            if(outstandingAmtET.getText().length()>0)
                taskModel.outstandingAmount = Double.parseDouble(outstandingAmtET.getText().toString());
            else
                taskModel.outstandingAmount = 0;
        }
        else if(taskModel.taskType.equalsIgnoreCase("Project")){

        }

        String jsonText = makeJSONStringFromTaskModel();
        // Logs the request body before sending.
        Log.i("Task Model", "" + jsonText);

        if (Util.isOnline(getApplicationContext())) {
            if (progressDialog != null) {
                progressDialog.show();
            }
            // Sent with the stored "user_id" and "token". Retrofit delivers the callback on the
            // main thread, so the UI is updated there.
            RestClient.getTeamWork().editTaskMap(jsonText, Util.ReadSharePrefrence(this, "user_id"), Util.ReadSharePrefrence(this, "token"), new Callback<Response>() {
                @Override
                public void success(Response response, Response response2) {
                    try {
                        // The reply is a JSON object whose "map" holds the status and message and,
                        // on success, the task as a JSON string in "data".
                        String strResponse = Util.getString(response.getBody().in());
                        JSONObject jObj = new JSONObject(strResponse);
                        JSONObject jsonObject = jObj.getJSONObject("map");
                        String status = jsonObject.getString("status");
                        // "Invalid Token" logs the user out and returns at once.
                        if (jsonObject.optString("status").equals("Invalid Token")) {
                            TeamWorkApplication.LogOutClear(EditTaskActivity.this);
                            return;
                        } else {
                            if (status.equals("Success")) {

                                toast(jsonObject.getString("message"));

                                // The server's copy of the task is written locally with the same
                                // isMember flag, then the screen closes.
                                Task_GCM.updateIntoTaskModel(new JSONObject(jsonObject.getString("data")),getApplicationContext(),isMember);
                                finish();
                                overridePendingTransition(R.anim.hold_top, R.anim.exit_in_left);
                            } else {
                                toast(jsonObject.getString("message"));
                            }
                        }

                        progressDialog.dismiss();

                    } catch (Exception e) {
                        // Any parse problem is logged and the dialog closed, and the screen stays
                        // open.
                        Log.d("", "Exception: " + e);
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // On a network or HTTP failure only the dialog closes, and the form stays for
                    // another try.
                    error.printStackTrace();
                    progressDialog.dismiss();
                }
            });
        } else {
            Toast.makeText(this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
        }
    }


    /*Start Async*/
    private class GetVendor extends AsyncTask<Void, String, String> {

        /**
         * Shows the shared dialog and empties vendorList before the background step refills it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (progressDialog != null) {
                progressDialog.show();
            }
            if (vendorList != null)
                vendorList.clear();
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                // "Others" goes in first, with ID 0 and selected, so it sits at index 0; the
                // stored vendors follow.
                Customer cst = new Customer();
                cst.setName(getString(R.string.others));
                cst.setMobileNo("");
                cst.setID(0);
                cst.setSelected(true);
                vendorList.add(0,cst);
                vendorList.addAll(customerVendorDAO.getCustomerVendorList("V"));
            } catch (Exception e) {
                e.printStackTrace();
                if (progressDialog != null)
                    progressDialog.dismiss();
            }
            // Returns "true" even after an exception, so onPostExecute still runs the filler on
            // whatever the list holds.
            return "true";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {

                // Runs on the main thread after loading, so the purchase filler sees the filled
                // vendorList.
                setShopingAndPurchaseTaskTypeData();
                if (progressDialog != null)
                    progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                if (progressDialog != null)
                    progressDialog.dismiss();
            }
        }
    }

    /**
     * Loads customers the same way GetVendor loads vendors. position picks the filler that runs
     * afterwards: 1 for the sales/service section, 2 for collection; any other value only loads
     * the list.
     */
    private class GetCustomer extends AsyncTask<Void, String, String> {

        int position=0;

        GetCustomer(int position){
            this.position=position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (progressDialog != null) {
                progressDialog.show();
            }
            if (customerList != null)
                customerList.clear();
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                Customer cst = new Customer();
                cst.setName(getString(R.string.others));
                cst.setMobileNo("");
                cst.setID(0);
                cst.setSelected(true);
                customerList.add(0,cst);
                ArrayList<Customer> arrayList =customerVendorDAO.getCustomerVendorList("U");
                // A null or empty result leaves just "Others" in the list.
                if(arrayList!=null && arrayList.size()>0)
                customerList.addAll(arrayList);
            } catch (Exception e) {
                e.printStackTrace();
                if (progressDialog != null)
                    progressDialog.dismiss();
            }
            return "true";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {

                if(position==1)
                setServiceORSalesCallTaskTypeData();
                else if(position==2)
                setCollectionTaskTypeData();

                if (progressDialog != null)
                    progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                if (progressDialog != null)
                    progressDialog.dismiss();
            }
        }
    }
    /*end Async*/

    /*Builds the JSON body of the edit request*/
    private String makeJSONStringFromTaskModel() {
        // Builds one JSON object from taskModel. An exception stops adding keys, but the object
        // built so far is still returned.
        JSONObject object = new JSONObject();
        try {

            object.put("id", taskModel.id);
            object.put("taskID", taskModel.taskID);
            object.put("companyID", read("company_id"));
            object.put("name", taskModel.name);
            object.put("description", taskModel.description);
            object.put("taskType", taskModel.taskType);

            JSONObject jsonObject = new JSONObject();
            // No address object is sent for "No address"; taskAddressType carries that choice.
            if (taskModel.address != null) {
                // Keys inside the address object are capitalised, unlike the top-level keys.
                jsonObject.put("AddressID", taskModel.address.getAddressID());
                jsonObject.put("Country", taskModel.address.getCountry());
                jsonObject.put("State", taskModel.address.getState());
                jsonObject.put("City", taskModel.address.getCity());
                jsonObject.put("AddressLine1", taskModel.address.getAddressLine1());
                jsonObject.put("AddressLine2", taskModel.address.getAddressLine2());
                jsonObject.put("Pincode", taskModel.address.getPincode());
                jsonObject.put("Lattitude", taskModel.address.getLattitude());
                jsonObject.put("Longitude", taskModel.address.getLongitude());
                object.put("address", jsonObject);
            }

            object.put("taskAddressType",taskAddressType);

            object.put("priority", taskModel.priority);

            // Times are left out when empty.
            if (taskModel.startTime != null && taskModel.startTime.length() > 0)
                object.put("startTime", taskModel.startTime);

            if (taskModel.endTime != null && taskModel.endTime.length() > 0)
                object.put("endTime", taskModel.endTime);

            object.put("estimatedTime", taskModel.estimatedTime);

            object.put("budget", taskModel.budget);

            if (taskModel.assignedToList != null && taskModel.assignedToList.size() > 0) {
                JSONArray assignedToList = new JSONArray();
                for (int index = 0; index < taskModel.assignedToList.size(); index++) {
                    if (taskModel.assignedToList.get(index).isChecked()) {
                        JSONObject obj = new JSONObject();
                        obj.put("userId", taskModel.assignedToList.get(index).getUserID());
                        obj.put("firstName", taskModel.assignedToList.get(index).getFirstName());
                        obj.put("lastName", taskModel.assignedToList.get(index).getLastName());
                        // JSONArray.put(index, obj) uses the source position and fills any skipped
                        // positions with null.
                        assignedToList.put(index, obj);
                    }
                }
                object.put("assignedToList", assignedToList);
            }

            if (taskModel.ccList != null && taskModel.ccList.size() > 0) {
                JSONArray ccList = new JSONArray();
                for (int index = 0; index < taskModel.ccList.size(); index++) {
                    if (taskModel.ccList.get(index).isChecked()) {
                        JSONObject obj = new JSONObject();
                        obj.put("userId", taskModel.ccList.get(index).getUserID());
                        obj.put("firstName", taskModel.ccList.get(index).getFirstName());
                        obj.put("lastName", taskModel.ccList.get(index).getLastName());
                        ccList.put(index, obj);
                    }
                }
                object.put("ccList", ccList);
            }

            object.put("projectID", taskModel.projectID);
            object.put("projectName", taskModel.projectName);

            if (taskModel.dependentOnTaskID != null && taskModel.dependentOnTaskID.size() > 0) {
                JSONArray taskIds = new JSONArray();
                for (int index = 0; index < taskModel.dependentOnTaskID.size(); index++) {
                    // Dependency IDs go out as a plain array of numbers.
                    taskIds.put(taskModel.dependentOnTaskID.get(index));
                }
                object.put("dependentOnTaskID", taskIds);
            }

            object.put("frequency", taskModel.frequency);

            object.put("daycodes", taskModel.daycodes);

            object.put("customerType",taskModel.customerType);

            if (taskModel.taskCustVend != null && taskModel.taskCustVend.size() > 0) {
                JSONArray custVendList = new JSONArray();
                for (int index = 0; index < taskModel.taskCustVend.size(); index++) {
                    // Stored customers or vendors (ID above 0) send custVendorID with the name and
                    // contact; "Others" sends only the name and contact.
                    if(taskModel.taskCustVend.get(index).isSelected()) {
                        JSONObject obj = new JSONObject();
                        if (taskModel.taskCustVend.get(index).getID() > 0) {
                            obj.put("custVendorID", taskModel.taskCustVend.get(index).getID());
                            obj.put("name", taskModel.taskCustVend.get(index).getName());
                            obj.put("contact", taskModel.taskCustVend.get(index).getMobileNo());
                        } else {
                            obj.put("name", taskModel.taskCustVend.get(index).getName());
                            obj.put("contact", taskModel.taskCustVend.get(index).getMobileNo());
                        }
                        custVendList.put(index, obj);
                    }
                }
                object.put("taskCustVend", custVendList);
            }

            object.put("pastHistory",taskModel.pastHistory);

            object.put("callType",taskModel.callType);

            // Empty dates are left out; the amounts, vendor preference and call type are sent for
            // every work type.
            if(taskModel.invoiceDate!=null && taskModel.invoiceDate.length()>0)
            object.put("invoiceDate",taskModel.invoiceDate);
            if(taskModel.dueDate!=null && taskModel.dueDate.length()>0)
            object.put("dueDate",taskModel.dueDate);
            object.put("invoiceAmount",taskModel.invoiceAmount);
            object.put("outstandingAmount",taskModel.outstandingAmount);
            object.put("vendorPreference",taskModel.vendorPreference);
            object.put("advancePaid",taskModel.advancePaid);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Sets the default range. The start is now; the end depends on where now falls within the
     * shift given by the "shiftStartTime" and "shiftEndTime" preferences, read as HH:mm:ss. It
     * then computes the estimate and shows both ends as dates.
     */
    private void initCalendarData(){
        calendar = Calendar.getInstance();
        startCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();

        invoiceCalendar = Calendar.getInstance();
        dueDateCalendar = Calendar.getInstance();


        String display = Util.ReadSharePrefrence(this, "shiftStartTime");
        String end_dispaly = Util.ReadSharePrefrence(this, "shiftEndTime");

        // Parsed values carry only a time of day; getHours and getMinutes read it back.
        SimpleDateFormat sampleDateFormat = new SimpleDateFormat("HH:mm:ss");  /*Parsing date*/

        java.util.Date startDate = null;
        java.util.Date endDate = null;

        try {
            startDate = sampleDateFormat.parse(display);
            endDate = sampleDateFormat.parse(end_dispaly);
        } catch (ParseException e) {
            System.out.println("Exception " + e);
        }

        // Now is after working hours: end next day at the end of working hours
        if (startCalendar.get(Calendar.HOUR_OF_DAY) > endDate.getHours() ||
                (startCalendar.get(Calendar.HOUR_OF_DAY) == endDate.getHours() && startCalendar.get(Calendar.MINUTE) > endDate.getMinutes())) {
            // e.g. a shift from 09:00 to 18:00 and now 20:15 give tomorrow at 18:00. DAY_OF_MONTH
            // + 1 rolls into the next month through Calendar's lenient mode.
            endCalendar.set(Calendar.DAY_OF_MONTH, endCalendar.get(Calendar.DAY_OF_MONTH) + 1);
            endCalendar.set(Calendar.HOUR_OF_DAY, endDate.getHours());
            endCalendar.set(Calendar.MINUTE, endDate.getMinutes());
        } else if (startCalendar.get(Calendar.HOUR_OF_DAY) < startDate.getHours() ||
                (startCalendar.get(Calendar.HOUR_OF_DAY) == startDate.getHours() && startCalendar.get(Calendar.MINUTE) < startDate.getMinutes())) {
            // Now is before the shift starts: the end is today at the shift end, e.g. now 07:30
            // gives today at 18:00.
            endCalendar.set(Calendar.HOUR_OF_DAY, endDate.getHours());
            endCalendar.set(Calendar.MINUTE, endDate.getMinutes());
        } else {
            // Now is inside the shift: the end is the same time tomorrow, e.g. now 11:00 gives
            // tomorrow at 11:00.
            endCalendar.set(Calendar.DAY_OF_MONTH, endCalendar.get(Calendar.DAY_OF_MONTH) + 1);
        }

        printDifference(startCalendar.getTime(), endCalendar.getTime());
        // Shown as dates because the work type is not known yet; setLayoutasPerWorkType switches
        // to time-only display for type 0.
        String start = Util.ddMMMyyyy.format(startCalendar.getTime());
        tvStartingFrom.setText(start);
        String end = Util.ddMMMyyyy.format(endCalendar.getTime());
        tvEndsBy.setText(end);
    }

    /**
     * Recomputes the estimated-time fields from a start and an end date, counting only working
     * hours. The working day comes from the "shiftStartTime" and "shiftEndTime" preferences, in HH:mm:ss.
     * The clamping below changes the Dates passed in. Callers pass Calendar.getTime() results,
     * which are fresh copies, so the calendars themselves stay unchanged.
     */
    private void printDifference(Date startDate, Date endDate){

        String display = Util.ReadSharePrefrence(this, "shiftStartTime");
        String end_dispaly = Util.ReadSharePrefrence(this, "shiftEndTime");
        SimpleDateFormat sampleDateFormat = new SimpleDateFormat("HH:mm:ss");   /*Parsing date*/

        java.util.Date startDate1 = null;
        java.util.Date endDate1 = null;

        try {
            // Both shift bounds are parsed the same way as in initCalendarData.
            startDate1 = sampleDateFormat.parse(display);
            endDate1 = sampleDateFormat.parse(end_dispaly);
        } catch (ParseException e) {
            System.out.println("Exception " + e);
        }

        int minHr=startDate1.getHours();
        int maxHr=endDate1.getHours();
        int minMin=startDate1.getMinutes();
        int maxMin=endDate1.getMinutes();

        // Clamp both dates into working hours
        if(startDate.getHours()<minHr){
            startDate.setHours(minHr);
            startDate.setMinutes(minMin);
        }
        // Only hours are compared. An hour before the shift start hour moves to the shift start,
        // and an hour equal to or after the shift end hour moves to the shift end; e.g. with a
        // 09:00 to 18:00 shift, 07:40 becomes 09:00 and 18:20 becomes 18:00, while 17:50 stays.
        if(startDate.getHours()>=maxHr){
            startDate.setHours(maxHr);
            startDate.setMinutes(maxMin);
        }
        if(endDate.getHours()<minHr){
            endDate.setHours(minHr);
            endDate.setMinutes(minMin);
        }
        if(endDate.getHours()>=maxHr){
            endDate.setHours(maxHr);
            endDate.setMinutes(maxMin);
        }

        long diff = endDate.getTime() - startDate.getTime();  //in ms

        // Splits the gap into whole days and a remainder, e.g. 1 day 3 h 30 min gives days 1,
        // hours 3 and minutes 30.
        long days = diff / (24 * 60 * 60 * 1000);

        long ms = (diff - days * (24 * 60 * 60 * 1000));

        long hours = ms / (60 * 60 * 1000);

        long minutes = ((ms % (60 * 60 * 1000)) / (60*1000));

        // wh is the working hours per day returned by Util.getWorkingHours for the shift bounds.
        float wh = (float) com.dratatia.superteam.util.Util.getWorkingHours(startDate1, endDate1);
        // A remainder above the shift end hour loses the non-working part of a day. The compound
        // assignment truncates to a long, e.g. wh 9, a remainder of 20 and an end hour of 18 give
        // 20 - 15 = 5.
        if(hours>endDate1.getHours())
            hours-=24-wh;

        float totalHrs = 0;

        // Each whole day counts as wh hours, e.g. 2 days at 8 hours give 16.
        if (days > 0) {
            totalHrs = days * wh;
        }
        // A fractional total is floored and 30 minutes are added; exactly 60 minutes carry into
        // the hours. E.g. 1 day at 8.5 hours with 30 remainder minutes gives 8 hours, then one
        // more hour and 0 minutes.
        if (totalHrs != Math.round(totalHrs)) {
            int roundedvalue = (int) Math.floor(totalHrs);
            totalHrs = roundedvalue;
            minutes+=30;
            if(minutes == 60){
                hours += 1;
                minutes=0;
            }
        }

        CheckListener = false;
        // The hours field shows the whole-day hours plus the remainder hours.
        actualHours.setText("" + ((int) totalHrs + hours));
        actualMins.setText("" + minutes);

        String hrs = actualHours.getText().toString();
        String mins = actualMins.getText().toString();

        // Minus signs are stripped, so a negative gap shows its magnitude, e.g. -3 becomes 3.
        hrs = hrs.replace("-", "");
        mins = mins.replace("-", "");

        actualHours.setText(hrs);
        actualMins.setText(mins);

        if (hrs.length() == 0) hrs = "0";
        if (mins.length() == 0) mins = "0";
        // estimatedTime takes the cleaned text, so it matches what the fields display.
        taskModel.estimatedTime = hrs + ":" + mins;

        // The stored hours include the whole-day part and keep any sign.
        hours= (int) totalHrs + (int) hours;
        this.hours=(int) hours;
        this.minutes= (int) minutes;
        this.wrkngHrs=wh;

        CheckListener = true;
    }


    /*End time picked*/
    TimePickerDialog.OnTimeSetListener myToTimeListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            view.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
            // Work type 0: a copy of the end with the picked time is tested against the start
            // without touching endCalendar. The time is applied either way, but the estimate is
            // recomputed only when the start is not after the new end.
            if (taskModel.taskType.equals(Constant.WORKTYPES[0])) {

                Calendar endCal = Calendar.getInstance();
                endCal.setTime(endCalendar.getTime());
                endCal.set(Calendar.HOUR_OF_DAY, hourOfDay);
                endCal.set(Calendar.MINUTE, minute);

                if (!startCalendar.after(endCal)) {
                    endCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    endCalendar.set(Calendar.MINUTE, minute);
                    String start = Util.SDF.format(endCalendar.getTime());
                    tvEndsBy.setText(start.substring(11));
                    printDifference(startCalendar.getTime(),endCalendar.getTime());
                } else {
                    endCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    endCalendar.set(Calendar.MINUTE, minute);
                    String start = Util.SDF.format(endCalendar.getTime());
                    tvEndsBy.setText(start.substring(11));
                }

            } else {
                // Other types also require the new end not to be before now, so calendar is
                // refreshed to now for that test; e.g. an end earlier than the current moment
                // updates the label but keeps the old estimate.
                calendar = Calendar.getInstance();

                Calendar endCal = Calendar.getInstance();
                endCal.setTime(endCalendar.getTime());
                endCal.set(Calendar.HOUR_OF_DAY, hourOfDay);
                endCal.set(Calendar.MINUTE, minute);
                boolean b = startCalendar.after(endCal) || endCal.before(calendar);

                if (!b) {
                    endCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    endCalendar.set(Calendar.MINUTE, minute);
                    String start = Util.ddMMMyyyy.format(endCalendar.getTime());
                    tvEndsBy.setText(start);
                    printDifference(startCalendar.getTime(),endCalendar.getTime());
                } else {
                    endCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    endCalendar.set(Calendar.MINUTE, minute);
                    String start = Util.ddMMMyyyy.format(endCalendar.getTime());
                    tvEndsBy.setText(start);
                }

            }
        }
    };

    TimePickerDialog.OnTimeSetListener myfromTimeListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // Applies the picked start time to startCalendar, which already holds the new date
            // when reached from the date picker.
            startCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            startCalendar.set(Calendar.MINUTE, minute);
            String start = Util.SDF.format(startCalendar.getTime());

            if (taskModel.taskType.equals(Constant.WORKTYPES[0]))
                tvStartingFrom.setText(start.substring(11));
            else {
                String start1 = Util.ddMMMyyyy.format(startCalendar.getTime());
                tvStartingFrom.setText(start1);
            }


            // Moves the end relative to the new start: one hour later for work type 0, one day
            // later otherwise, e.g. a 14:20 start gives 15:20, or the next day at 14:20. Past
            // 23:00 the hour rolls into the next day through Calendar's lenient mode.
            endCalendar.setTime(startCalendar.getTime());

            if (taskModel.taskType.equals(Constant.WORKTYPES[0])) {
                endCalendar.set(Calendar.HOUR_OF_DAY, endCalendar.get(Calendar.HOUR_OF_DAY)+1);
                endCalendar.set(Calendar.MINUTE, minute);
                String end = Util.SDF.format(endCalendar.getTime());
                tvEndsBy.setText(end.substring(11));
            } else {
                endCalendar.set(Calendar.DAY_OF_MONTH, endCalendar.get(Calendar.DAY_OF_MONTH) + 1);
                endCalendar.set(Calendar.MINUTE, minute);
                String end = Util.ddMMMyyyy.format(endCalendar.getTime());
                tvEndsBy.setText(end);
            }
            // Recomputes the estimate for the new pair.
            printDifference(startCalendar.getTime(),endCalendar.getTime());

        }
    };

    /**
     * The picked due date keeps the current time of day. It is rejected with a toast when it falls
     * before a set invoice date, and the earlier due date stays.
     */
    private DatePickerDialog.OnDateSetListener myDueDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            if (calendar.before(invoiceCalendar) && invoiceDateFlag) {
                Toast.makeText(getApplicationContext(), getString(R.string.due_time_should_greater_then_invoice), Toast.LENGTH_SHORT).show();
            } else {
                dueDateCalendar.set(Calendar.YEAR, year);
                dueDateCalendar.set(Calendar.MONTH, monthOfYear);
                dueDateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // The stored value is the local date formatted with Util.sdf and converted to UTC,
                // the same form used for the start and end times.
                String date = Util.sdf.format(dueDateCalendar.getTime());
                dueDate = Util.locatToUTC(date);
                String dDate = Util.ddMMMyyyy1.format(dueDateCalendar.getTime());
                tvDueDate.setText(dDate);
                dueDateFlag = true;
            }
        }
    };

    /**
     * Mirror of the due-date check: an invoice date after a set due date is rejected.
     */
    private DatePickerDialog.OnDateSetListener myInvoiceDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            if (dueDateFlag && dueDateCalendar.before(calendar)) {
                Toast.makeText(getApplicationContext(), getString(R.string.invoice_should_less), Toast.LENGTH_SHORT).show();
            } else {
                invoiceCalendar.set(Calendar.YEAR, year);
                invoiceCalendar.set(Calendar.MONTH, monthOfYear);
                invoiceCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                String date = Util.sdf.format(invoiceCalendar.getTime());
                invoiceDate = Util.locatToUTC(date);
                String idate = Util.ddMMMyyyy1.format(invoiceCalendar.getTime());
                tvInvoiceDate.setText(idate);
                invoiceDateFlag = true;
            }
        }
    };

    /**
     * Sets only the end date, then opens the end-time picker, whose listener checks the value and
     * refreshes the label.
     */
    private DatePickerDialog.OnDateSetListener mytoDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            endCalendar.set(Calendar.YEAR, year);
            endCalendar.set(Calendar.MONTH, monthOfYear);
            endCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            showDialog(END_TIME);
        }
    };

    /**
     * Sets the start date, then opens the start-time picker, which moves the end and recomputes
     * the estimate.
     */
    private DatePickerDialog.OnDateSetListener myfromDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            startCalendar.set(Calendar.YEAR, year);
            startCalendar.set(Calendar.MONTH, monthOfYear);
            startCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            showDialog(START_TIME);
        }
    };


    /**
     * Builds each picker from the current value of its calendar; the time pickers use a 12-hour
     * display. Unknown ids return null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {

        switch (id) {

            case END_DATE:
                return new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, mytoDateListener,endCalendar.get(Calendar.YEAR),endCalendar.get(Calendar.MONTH) ,endCalendar.get(Calendar.DAY_OF_MONTH));
            case START_DATE:
                return new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, myfromDateListener,startCalendar.get(Calendar.YEAR) ,startCalendar.get(Calendar.MONTH),startCalendar.get(Calendar.DAY_OF_MONTH));

            case START_TIME:
                return new TimePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, myfromTimeListener,startCalendar.get(Calendar.HOUR_OF_DAY),startCalendar.get(Calendar.MINUTE),false);

            case END_TIME:
                return new TimePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, myToTimeListener,endCalendar.get(Calendar.HOUR_OF_DAY),endCalendar.get(Calendar.MINUTE),false);

            case DUE_DATE:
                return new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, myDueDateListener,dueDateCalendar.get(Calendar.YEAR),dueDateCalendar.get(Calendar.MONTH),dueDateCalendar.get(Calendar.DAY_OF_MONTH));

            case INVOICE_DATE:
                return new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, myInvoiceDateListener,invoiceCalendar.get(Calendar.YEAR),invoiceCalendar.get(Calendar.MONTH),invoiceCalendar.get(Calendar.DAY_OF_MONTH));
        }
        return null;
    }

}
