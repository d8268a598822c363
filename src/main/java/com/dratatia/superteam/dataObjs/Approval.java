package com.dratatia.superteam.dataObjs;

/**
 * One row of the approvals table (Constant.ApprovalsTable): a request shown in the approval
 * lists. The constants are the table's column names.
 */
public class Approval {

	public static final String ID = "ID";
	public static final String USERID = "UserID";
	public static final String TITLE = "Title";
	public static final String DESCRIPTION = "Description";
	public static final String TYPE = "Type";
	public static final String IMAGE = "Image";
	public static final String TIME = "Time";
	public static final String TRANSACTIONID = "TransactionID";
	/** 1 pending, 2 approved, 3 rejected, 4 offline. */
	public static final String STATUS = "Status";
	/** The request's "data" object as JSON text. */
	public static final String DATA = "data";
	public static final String DATE = "Date";
	public static final String ENDDATE = "EndDate";
	public static final String REASON = "Reason";

	private int pk;
	private String id;
	private int userId;
	private String title;
	private String description;
	private String type;
	private String image;
	private String time;
	private String transactionID;
	private int status;
	private String data;
	private String date;
	private String endDate;
	private String reason;

	public void setPk(int pk) {
		this.pk = pk;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTransactionID() {
		return transactionID;
	}

	public void setTransactionID(String transactionID) {
		this.transactionID = transactionID;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
}
