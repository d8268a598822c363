package com.dratatia.superteam.model;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

/**
 * A customer or vendor, as the Common customer lists return it (Gson) and the local
 * customer/vendor table holds it. JSON keys: ID (int), Name, MobileNo, Logo (image URL, "" for
 * none), CompanyTypeID (int), AddressList (array of Address). "selected" is screen state only.
 * Serializable because lists of it travel in intent extras.
 */
public class Customer implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("ID")
	private Integer id = 0;
	@SerializedName("Name")
	private String name = "";
	@SerializedName("MobileNo")
	private String mobileNo = "";
	@SerializedName("Logo")
	private String logo = "";
	@SerializedName("CompanyTypeID")
	private int companyTypeID;
	@SerializedName("AddressList")
	private ArrayList<Address> addressList = new ArrayList<Address>();

	private boolean selected;

	/** An Integer, as NewAttendancePro compares ids with equals. */
	public Integer getID() {
		return id;
	}

	public void setID(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public String getLogo() {
		return logo;
	}

	public int getCompanyTypeID() {
		return companyTypeID;
	}

	public void setCompanyTypeID(int companyTypeID) {
		this.companyTypeID = companyTypeID;
	}

	public ArrayList<Address> getAddressList() {
		return addressList;
	}

	public void setAddressList(ArrayList<Address> addressList) {
		this.addressList = addressList;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/** The name, which spinners built on ArrayAdapter show for each customer. */
	@Override
	public String toString() {
		return name;
	}
}
