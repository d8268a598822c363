package com.dratatia.superteam.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * A company user, as the server lists it (Gson) and the local Users table holds it. JSON keys:
 * userId, roleId, roleDesc, firstName, lastName, picture, emailID, MobileNo1, MobileNo2, empCode,
 * isGeoFencing (boolean), CountryCode, Gender, JoiningDate, confirmationDate, Resignation_Date,
 * Last_Working_Date, deviceid; ID is the local row key. "checked" and "disabled" are selection
 * state of the pick lists. Serializable because lists of it travel in intent extras and parcels.
 */
public class User implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("ID")
	private int id;
	@SerializedName("userId")
	private int userID;
	@SerializedName("roleId")
	private int roleId;
	@SerializedName("roleDesc")
	private String roleDesc = "";
	@SerializedName("firstName")
	private String firstName = "";
	@SerializedName("lastName")
	private String lastName = "";
	@SerializedName("picture")
	private String picture = "";
	@SerializedName("emailID")
	private String emailID = "";
	@SerializedName("MobileNo1")
	private String mobileNo1 = "";
	@SerializedName("MobileNo2")
	private String mobileNo2 = "";
	@SerializedName("empCode")
	private String employeeCode = "";
	@SerializedName("isGeoFencing")
	private boolean isGeoFencing;
	@SerializedName("CountryCode")
	private String countryCode = "";
	@SerializedName("Gender")
	private String gender = "";
	@SerializedName("JoiningDate")
	private String joiningDate = "";
	@SerializedName("confirmationDate")
	private String confirmationDate = "";
	@SerializedName("Resignation_Date")
	private String resignation_Date = "";
	@SerializedName("Last_Working_Date")
	private String last_Working_Date = "";
	@SerializedName("deviceid")
	private String deviceID = "";

	private boolean checked;
	private boolean disabled;

	/** Role id and description of a user, as UserDAO stores them. */
	public static class Role implements Serializable {

		private static final long serialVersionUID = 1L;

		private final int id;
		private final String desc;

		public Role(int id, String desc) {
			this.id = id;
			this.desc = desc;
		}

		public int getId() {
			return id;
		}

		public String getDesc() {
			return desc;
		}
	}

	public int getID() {
		return id;
	}

	public void setID(int id) {
		this.id = id;
	}

	public int getUserID() {
		return userID;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}

	public int getRoleId() {
		return roleId;
	}

	public void setRoleId(int roleId) {
		this.roleId = roleId;
	}

	/** Never null: built from roleId and roleDesc. */
	public Role getRole() {
		return new Role(roleId, roleDesc);
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getEmailID() {
		return emailID;
	}

	public void setEmailID(String emailID) {
		this.emailID = emailID;
	}

	public String getMobileNo1() {
		return mobileNo1;
	}

	public void setMobileNo1(String mobileNo1) {
		this.mobileNo1 = mobileNo1;
	}

	public String getMobileNo2() {
		return mobileNo2;
	}

	public void setMobileNo2(String mobileNo2) {
		this.mobileNo2 = mobileNo2;
	}

	public String getEmployeeCode() {
		return employeeCode;
	}

	public void setEmployeeCode(String employeeCode) {
		this.employeeCode = employeeCode;
	}

	public boolean getIsGeoFencing() {
		return isGeoFencing;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getJoiningDate() {
		return joiningDate;
	}

	public void setJoiningDate(String joiningDate) {
		this.joiningDate = joiningDate;
	}

	public String getConfirmationDate() {
		return confirmationDate;
	}

	public void setConfirmationDate(String confirmationDate) {
		this.confirmationDate = confirmationDate;
	}

	public String getResignation_Date() {
		return resignation_Date;
	}

	public void setResignation_Date(String resignation_Date) {
		this.resignation_Date = resignation_Date;
	}

	public String getLast_Working_Date() {
		return last_Working_Date;
	}

	public void setLast_Working_Date(String last_Working_Date) {
		this.last_Working_Date = last_Working_Date;
	}

	public void setDeviceID(String deviceID) {
		this.deviceID = deviceID;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}
}
