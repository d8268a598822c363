package com.dratatia.superteam.dataObjs;

/**
 * One saved notification (Constant.NotificationTable). The constants are the table's column
 * names.
 */
public class NotificationInfo {

	public static final String ID = "ID";
	public static final String TITLE = "Title";
	public static final String DESCRIPTION = "Description";
	public static final String IMAGE_URL = "Image_Url";
	public static final String TYPE = "Type";
	public static final String TIME = "Time";
	public static final String USER_ID = "User_Id";
	/** The notification's "data" object as JSON text. */
	public static final String EXTRA = "Extra";
	public static final String TRANSACTION_ID = "TransactionID";

	private int id;
	private String title;
	private String description;
	private String image_Url;
	private String type;
	private String time;
	private String user_Id;
	private String extra;
	private String transactionID;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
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

	public String getImage_Url() {
		return image_Url;
	}

	public void setImage_Url(String image_Url) {
		this.image_Url = image_Url;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getUser_Id() {
		return user_Id;
	}

	public void setUser_Id(String user_Id) {
		this.user_Id = user_Id;
	}

	public String getExtra() {
		return extra;
	}

	public String getTransactionID() {
		return transactionID;
	}

	public void setTransactionID(String transactionID) {
		this.transactionID = transactionID;
	}
}
