package com.dratatia.superteam.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * One address of a customer, vendor, task or the company. JSON keys (Gson) are those of a task's
 * "address" object: AddressID, AddressLine1, AddressLine2, City, State, Country, Pincode,
 * Lattitude, Longitude. Serializable because it travels in intent extras.
 */
public class Address implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("AddressID")
	private int addressID;
	@SerializedName("AddressLine1")
	private String addressLine1 = "";
	@SerializedName("AddressLine2")
	private String addressLine2 = "";
	@SerializedName("City")
	private String city = "";
	@SerializedName("State")
	private String state = "";
	@SerializedName("Country")
	private String country = "";
	@SerializedName("Pincode")
	private String pincode = "";
	@SerializedName("Lattitude")
	private String lattitude = "";
	@SerializedName("Longitude")
	private String longitude = "";

	public int getAddressID() {
		return addressID;
	}

	public void setAddressID(int addressID) {
		this.addressID = addressID;
	}

	public String getAddressLine1() {
		return addressLine1;
	}

	public void setAddressLine1(String addressLine1) {
		this.addressLine1 = addressLine1;
	}

	public String getAddressLine2() {
		return addressLine2;
	}

	public void setAddressLine2(String addressLine2) {
		this.addressLine2 = addressLine2;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getPincode() {
		return pincode;
	}

	public void setPincode(String pincode) {
		this.pincode = pincode;
	}

	public String getLattitude() {
		return lattitude;
	}

	public void setLattitude(String lattitude) {
		this.lattitude = lattitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
}
