package com.dratatia.superteam.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dratatia.superteam.dataObjs.Approval;
import com.dratatia.superteam.dataObjs.NotificationInfo;
import com.dratatia.superteam.dataObjs.OfflineWork;
import com.dratatia.superteam.dataObjs.User_Location;
import com.dratatia.superteam.project.model.ProjectMember;

import java.util.ArrayList;

/**
 * The app's one local database. Every DAO opens it through TeamWorksDBDAO.
 *
 * Tables (name: columns). Where a DAO reads "SELECT *" by position, the column order below is
 * the order it relies on.
 * <pre>
 * task_master, task_master_member (same columns; my tasks / team tasks, TaskDAO):
 *     id, taskid, name, description, tasktype, priority, starttime, endtime, estimatetime, status,
 *     active, budget, lastmodifiedby, lastmodified, createdByName, createdById, address_id,
 *     addressStr, pincode, latitude, longitude, invoiceamt, invoicedate, duedate, pasthistory,
 *     advancepaid, vendorpreference, daycodes, frequency, outstandingamt, customertype, taskRight,
 *     task_input, task_outcome, isMember, projectID, projectName
 * task_member (TaskMemberDAO; members of a task: assignees "Assigned", CC "CC", customers "U",
 *     vendors "V"): id, taskid, userid, username, membertype, active, contact_num
 * task_chat (TaskChatDAO): id, taskChatID, taskid, userid, username, picture, message,
 *     messageType, updateType, filePath, createdTime, checkinCheckoutID, checkinCheckoutStatusID,
 *     lattitude, longitude, json (the whole chat object as received), isMember, type ("close" for
 *     chats of closed tasks)
 * task_attachment (TaskAttachmentDAO): id, taskid, path, uploaded
 * dependant_task (DependantTaskDAO): id, taskid, dependanttaskid, dependenttaskname, isMember
 * Expense (ExpenceDAO): id, expenseId, taskId, taskChatID, expenseAmount, createdOn,
 *     lastModifiedBy, expDate, expenseDetail, isMember, type
 * task_call_type (CallTypeDAO): id, data, type
 * Users (UserDAO): pk, userID, firstName, lastName, mobileNo1, emailID, permanentAddress, picture,
 *     temporaryAddress, mobileNo2, role_id, role_desc, empCode, isGeoFencing, CountryCode, Gender,
 *     JoiningDate, confirmationDate, Resignation_Date, Last_Working_Date
 * customer_vendor (CustomerVendorDAO): pk, custVendorID, custVendType ("U" customer / "V"
 *     vendor), name, mobileNo, json (the whole customer/vendor object, addresses included)
 * project (ProjectDAO): id, companyId, projectId, name, description, priority, startTime, endTime,
 *     ownerID, ownerName, status, active, approvedById, approvedByName, approvalNote, createdById,
 *     createdByName, createdOn, lastUpdated, lastUpdatedBy, projectRights, transactionID,
 *     pendingUpdateRequest, isMember
 * project_member (ProjectMemberDAO, ProjectMember): id, userid, username, projectid, membertype,
 *     projectright, active, contact_num
 * Approvals (ApprovalsDAO, Approval): pk, ID, UserID, Title, Description, Type, Image, Time,
 *     TransactionID, Status, data, Date, EndDate, Reason
 * Notification (NotificationssDAO, NotificationInfo): pk, ID, Title, Description, Image_Url,
 *     Type, Time, User_Id, Extra, TransactionID
 * Alerts (AlertDAO): pk, Id, Type, Description
 * push_noty (NotiDAO): id, message, datetime, activity
 * Attendance (AttendanceDAO): id, server_id, offline, checkin_time, checkout_time, date
 * attendance_fail_entry (AttendanceFailEntryDAO): id, method_type, action_name, jsondata,
 *     local_id, status
 * OfflineDataLeaveAttendance (OfflineDAO): id, method_type, action_name, jsondata
 * OfflineWork.OFFLINETABLE (OfflineDAO, OfflineWork): id, toSend, local, path, url, localID
 * User_Location_Offline (OfflineDAO, User_Location): pk, User_ID, DateTime, Location, Latitude,
 *     Longitude, isGPSOn, isMockLocation
 * Trip (TripDAO): id, start_lat, start_lng, end_lat, end_lng, start_time, end_time, distance,
 *     userId, is_closed, start_add, end_add, trip_id, google_dis, local_id, current_month, purpose,
 *     modeTypeName
 * Trip_mode (TripModeDAO): id, modeTypeName, trip_mode_id
 * LOG (LogDAO): id, ClassName, MethodName, Comment, DateTime, Type, Latitude, Longitude, Distance
 * CountryCode (CountryCodeDAO): ID, Iso, Name, NiceName, CountryCode, NumCode, Iso3
 * Holidays (HolidaysDAO): id, holidayId, holidayDate, holidayName, IsNationalHoliday, IsMandatory,
 *     BranchID, BranchName
 * CompanyLeaves (CompanyLeavesDAO): id, companyId, leaveType, noOfLeaves, leaveUpdateCyle, active,
 *     modifiedBy
 * </pre>
 */
public class SQLiteHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "SuperTeam.db";
	private static final int DATABASE_VERSION = 1;

	// Tables whose DAOs hold no name constants of their own
	public static final String TABLE_TASK_MEMBER = "task_member";

	public static final String TABLE_TASK_CHAT = "task_chat";

	public static final String TABLE_CUSTOMER_VENDOR = "customer_vendor";
	public static final String CUSTOMER_VENDOR_ID = "custVendorID";
	public static final String CUSTOMER_VENDOR_TYPE = "custVendType";
	public static final String CUSTOMER_VENDOR_NAME = "name";
	public static final String CUSTOMER_VENDOR_JSON = "json";

	public static final String TABLE_HOLIDAYS = "Holidays";
	public static final String HOLIDAY_ID = "holidayId";
	public static final String HOLIDAY_DATE = "holidayDate";
	public static final String HOLIDAY_NAME = "holidayName";
	public static final String HOLIDAY_IS_NATIONAL = "IsNationalHoliday";
	public static final String HOLIDAY_IS_MANDATORY = "IsMandatory";
	public static final String HOLIDAY_BRANCH_ID = "BranchID";
	public static final String HOLIDAY_BRANCH_NAME = "BranchName";

	public static final String TABLE_COMPANY_LEAVES = "CompanyLeaves";
	public static final String COMPANY_LEAVES_COMPANY_ID = "companyId";
	public static final String COMPANY_LEAVES_LEAVE_TYPE = "leaveType";
	public static final String COMPANY_LEAVES_NO_OF_LEAVES = "noOfLeaves";
	public static final String COMPANY_LEAVES_UPDATE_CYCLE = "leaveUpdateCyle";
	public static final String COMPANY_LEAVES_ACTIVE = "active";
	public static final String COMPANY_LEAVES_MODIFIED_BY = "modifiedBy";

	/** Columns shared by task_master and task_master_member. */
	private static final String TASK_COLUMNS = "(id INTEGER PRIMARY KEY AUTOINCREMENT, taskid INTEGER, name TEXT, "
			+ "description TEXT, tasktype TEXT, priority TEXT, starttime TEXT, endtime TEXT, estimatetime TEXT, "
			+ "status TEXT, active TEXT, budget REAL, lastmodifiedby INTEGER, lastmodified TEXT, createdByName TEXT, "
			+ "createdById INTEGER, address_id TEXT, addressStr TEXT, pincode TEXT, latitude TEXT, longitude TEXT, "
			+ "invoiceamt REAL, invoicedate TEXT, duedate TEXT, pasthistory TEXT, advancepaid REAL, "
			+ "vendorpreference TEXT, daycodes TEXT, frequency TEXT, outstandingamt REAL, customertype TEXT, "
			+ "taskRight TEXT, task_input TEXT, task_outcome TEXT, isMember TEXT, projectID TEXT, projectName TEXT)";

	private static final String[] CREATE_TABLES = {
			"CREATE TABLE task_master " + TASK_COLUMNS,
			"CREATE TABLE task_master_member " + TASK_COLUMNS,
			"CREATE TABLE " + TABLE_TASK_MEMBER + " (id INTEGER PRIMARY KEY AUTOINCREMENT, taskid INTEGER, userid INTEGER, "
					+ "username TEXT, membertype TEXT, active TEXT, contact_num TEXT)",
			"CREATE TABLE " + TABLE_TASK_CHAT + " (id INTEGER PRIMARY KEY AUTOINCREMENT, taskChatID INTEGER, taskid INTEGER, "
					+ "userid INTEGER, username TEXT, picture TEXT, message TEXT, messageType TEXT, updateType TEXT, "
					+ "filePath TEXT, createdTime TEXT, checkinCheckoutID INTEGER, checkinCheckoutStatusID INTEGER, "
					+ "lattitude TEXT, longitude TEXT, json TEXT, isMember TEXT, type TEXT)",
			"CREATE TABLE task_attachment (id INTEGER PRIMARY KEY AUTOINCREMENT, taskid INTEGER, path TEXT, uploaded TEXT)",
			"CREATE TABLE dependant_task (id INTEGER PRIMARY KEY AUTOINCREMENT, taskid INTEGER, dependanttaskid INTEGER, "
					+ "dependenttaskname TEXT, isMember TEXT)",
			"CREATE TABLE Expense (id INTEGER PRIMARY KEY AUTOINCREMENT, expenseId INTEGER, taskId INTEGER, "
					+ "taskChatID INTEGER, expenseAmount REAL, createdOn TEXT, lastModifiedBy INTEGER, expDate TEXT, "
					+ "expenseDetail TEXT, isMember TEXT, type TEXT)",
			"CREATE TABLE task_call_type (id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT, type INTEGER)",
			"CREATE TABLE Users (pk INTEGER PRIMARY KEY AUTOINCREMENT, userID INTEGER, firstName TEXT, lastName TEXT, "
					+ "mobileNo1 TEXT, emailID TEXT, permanentAddress TEXT, picture TEXT, temporaryAddress TEXT, "
					+ "mobileNo2 TEXT, role_id INTEGER, role_desc TEXT, empCode TEXT, isGeoFencing TEXT, CountryCode TEXT, "
					+ "Gender TEXT, JoiningDate TEXT, confirmationDate TEXT, Resignation_Date TEXT, Last_Working_Date TEXT)",
			"CREATE TABLE " + TABLE_CUSTOMER_VENDOR + " (pk INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ CUSTOMER_VENDOR_ID + " INTEGER, " + CUSTOMER_VENDOR_TYPE + " TEXT, " + CUSTOMER_VENDOR_NAME + " TEXT, "
					+ "mobileNo TEXT, " + CUSTOMER_VENDOR_JSON + " TEXT)",
			"CREATE TABLE project (id INTEGER PRIMARY KEY AUTOINCREMENT, companyId INTEGER, projectId INTEGER, name TEXT, "
					+ "description TEXT, priority TEXT, startTime TEXT, endTime TEXT, ownerID INTEGER, ownerName TEXT, "
					+ "status TEXT, active TEXT, approvedById INTEGER, approvedByName TEXT, approvalNote TEXT, "
					+ "createdById INTEGER, createdByName TEXT, createdOn TEXT, lastUpdated TEXT, lastUpdatedBy INTEGER, "
					+ "projectRights TEXT, transactionID TEXT, pendingUpdateRequest TEXT, isMember TEXT)",
			"CREATE TABLE " + ProjectMember.TABLE_NAME + " (" + ProjectMember.COLUMN_NAME_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ ProjectMember.COLUMN_NAME_USER_ID + " INTEGER, " + ProjectMember.COLUMN_NAME_USERNAME + " TEXT, "
					+ ProjectMember.COLUMN_NAME_PROJECT_ID + " INTEGER, " + ProjectMember.COLUMN_NAME_MEMBER_TYPE + " TEXT, "
					+ ProjectMember.COLUMN_PROJECT_RIGHT + " TEXT, " + ProjectMember.COLUMN_NAME_ACTIVE + " TEXT, "
					+ ProjectMember.COLUMN_NAME_CONTACT_NO + " TEXT)",
			"CREATE TABLE " + Constant.ApprovalsTable + " (pk INTEGER PRIMARY KEY AUTOINCREMENT, " + Approval.ID + " INTEGER, "
					+ Approval.USERID + " INTEGER, " + Approval.TITLE + " TEXT, " + Approval.DESCRIPTION + " TEXT, "
					+ Approval.TYPE + " INTEGER, " + Approval.IMAGE + " TEXT, " + Approval.TIME + " TEXT, "
					+ Approval.TRANSACTIONID + " TEXT, " + Approval.STATUS + " INTEGER, " + Approval.DATA + " TEXT, "
					+ Approval.DATE + " TEXT, " + Approval.ENDDATE + " TEXT, " + Approval.REASON + " TEXT)",
			"CREATE TABLE " + Constant.NotificationTable + " (pk INTEGER PRIMARY KEY AUTOINCREMENT, " + NotificationInfo.ID + " INTEGER, "
					+ NotificationInfo.TITLE + " TEXT, " + NotificationInfo.DESCRIPTION + " TEXT, "
					+ NotificationInfo.IMAGE_URL + " TEXT, " + NotificationInfo.TYPE + " INTEGER, " + NotificationInfo.TIME + " TEXT, "
					+ NotificationInfo.USER_ID + " TEXT, " + NotificationInfo.EXTRA + " TEXT, "
					+ NotificationInfo.TRANSACTION_ID + " TEXT)",
			"CREATE TABLE " + Constant.AlertsTable + " (pk INTEGER PRIMARY KEY AUTOINCREMENT, Id INTEGER, Type TEXT, Description TEXT)",
			"CREATE TABLE push_noty (id INTEGER PRIMARY KEY AUTOINCREMENT, message TEXT, datetime TEXT, activity TEXT)",
			"CREATE TABLE Attendance (id INTEGER PRIMARY KEY AUTOINCREMENT, server_id INTEGER, offline INTEGER, "
					+ "checkin_time TEXT, checkout_time TEXT, date TEXT)",
			"CREATE TABLE attendance_fail_entry (id INTEGER PRIMARY KEY AUTOINCREMENT, method_type TEXT, action_name TEXT, "
					+ "jsondata TEXT, local_id INTEGER, status INTEGER)",
			"CREATE TABLE " + Constant.OfflineDataLeaveAttendance + " (id INTEGER PRIMARY KEY AUTOINCREMENT, method_type TEXT, "
					+ "action_name TEXT, jsondata TEXT)",
			"CREATE TABLE " + OfflineWork.OFFLINETABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, " + OfflineWork.TOSEND + " TEXT, "
					+ OfflineWork.LOCAL + " TEXT, " + OfflineWork.PATH + " TEXT, " + OfflineWork.URL + " TEXT, "
					+ OfflineWork.LOCALID + " TEXT)",
			"CREATE TABLE " + User_Location.tableUser_Location_Offline + " (" + User_Location.PK + " INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ User_Location.USER_ID + " TEXT, " + User_Location.DATE_TIME + " TEXT, " + User_Location.LOCATION + " TEXT, "
					+ User_Location.LATITUDE + " TEXT, " + User_Location.LONGITUDE + " TEXT, " + User_Location.isGPSOn + " TEXT, "
					+ User_Location.isMockLocation + " TEXT)",
			"CREATE TABLE Trip (id INTEGER PRIMARY KEY AUTOINCREMENT, start_lat TEXT, start_lng TEXT, end_lat TEXT, end_lng TEXT, "
					+ "start_time TEXT, end_time TEXT, distance TEXT, userId TEXT, is_closed INTEGER, start_add TEXT, "
					+ "end_add TEXT, trip_id TEXT, google_dis TEXT, local_id TEXT, current_month TEXT, purpose TEXT, "
					+ "modeTypeName TEXT)",
			"CREATE TABLE Trip_mode (id INTEGER PRIMARY KEY AUTOINCREMENT, modeTypeName TEXT, trip_mode_id INTEGER)",
			"CREATE TABLE LOG (id INTEGER PRIMARY KEY AUTOINCREMENT, ClassName TEXT, MethodName TEXT, Comment TEXT, "
					+ "DateTime TEXT, Type TEXT, Latitude TEXT, Longitude TEXT, Distance TEXT)",
			"CREATE TABLE CountryCode (ID INTEGER, Iso TEXT, Name TEXT, NiceName TEXT, CountryCode TEXT, NumCode INTEGER, Iso3 TEXT)",
			"CREATE TABLE " + TABLE_HOLIDAYS + " (id INTEGER PRIMARY KEY AUTOINCREMENT, " + HOLIDAY_ID + " TEXT, "
					+ HOLIDAY_DATE + " TEXT, " + HOLIDAY_NAME + " TEXT, " + HOLIDAY_IS_NATIONAL + " TEXT, "
					+ HOLIDAY_IS_MANDATORY + " TEXT, " + HOLIDAY_BRANCH_ID + " TEXT, " + HOLIDAY_BRANCH_NAME + " TEXT)",
			"CREATE TABLE " + TABLE_COMPANY_LEAVES + " (id INTEGER PRIMARY KEY AUTOINCREMENT, " + COMPANY_LEAVES_COMPANY_ID + " TEXT, "
					+ COMPANY_LEAVES_LEAVE_TYPE + " TEXT, " + COMPANY_LEAVES_NO_OF_LEAVES + " TEXT, "
					+ COMPANY_LEAVES_UPDATE_CYCLE + " TEXT, " + COMPANY_LEAVES_ACTIVE + " TEXT, "
					+ COMPANY_LEAVES_MODIFIED_BY + " TEXT)"
	};

	private static SQLiteHelper instance;
	private final Context appContext;

	private SQLiteHelper(Context appContext) {
		super(appContext, DATABASE_NAME, null, DATABASE_VERSION);
		this.appContext = appContext;
	}

	/**
	 * One helper per application. A new Application object (a fresh process) gets a new helper.
	 */
	public static synchronized SQLiteHelper getInstance(Context context) {
		Context appContext = context.getApplicationContext();
		if (appContext == null) {
			appContext = context;
		}
		if (instance == null || instance.appContext != appContext) {
			instance = new SQLiteHelper(appContext);
		}
		return instance;
	}

	/**
	 * Makes sure the database file and its tables exist; opening it runs onCreate the first time.
	 */
	public void createDatabase(Context context) {
		getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (String sql : CREATE_TABLES) {
			db.execSQL(sql);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only version 1 exists.
	}

	/**
	 * Deletes every row of every table (logout). The tables themselves stay.
	 */
	public synchronized void clearTables() {
		SQLiteDatabase db = getWritableDatabase();
		ArrayList<String> tables = new ArrayList<String>();
		Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name NOT LIKE 'sqlite_%' AND name<>'android_metadata'", null);
		try {
			while (cursor.moveToNext()) {
				tables.add(cursor.getString(0));
			}
		} finally {
			cursor.close();
		}
		db.beginTransaction();
		try {
			for (String table : tables) {
				db.delete(table, null, null);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
}
