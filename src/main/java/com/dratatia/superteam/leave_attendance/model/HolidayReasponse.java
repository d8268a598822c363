package com.dratatia.superteam.leave_attendance.model;

import com.dratatia.superteam.util.Util;

import java.text.ParseException;

/**
 * Every field is a String, flags such as Active and IsMandatory included, so callers compare text,
 * not booleans.
 */
public class HolidayReasponse {

	String ID, Company_ID, Date, Name, Modified_By, Modified_Date, Active, IsNationalHoliday, BranchID, IsMandatory;

	/**
	 * @return
	 *         The iD
	 */
	public String getID() {
		return ID;
	}

	/**
	 * @param iD
	 *            The ID
	 */
	public void setID(String iD) {
		this.ID = iD;
	}

	/**
	 * 
	 * @return
	 *         The companyId
	 */
	public String getCompany_ID() {
		return Company_ID;
	}

	/**
	 * 
	 * @param companyId
	 *            The Company_ID
	 */
	public void setCompany_ID(String companyId) {
		this.Company_ID = companyId;
	}

	/**
	 * 
	 * @return
	 *         The date
	 */
	public String getDate() {
		return Date;
	}

	/**
	 * 
	 * @param date
	 *            The Date
	 */
	public void setDate(String date) {
		this.Date = date;
	}

	/**
	 * 
	 * @return
	 *         The name
	 */
	public String getName() {
		return Name;
	}

	/**
	 * 
	 * @param name
	 *            The Name
	 */
	public void setName(String name) {
		this.Name = name;
	}

	/**
	 * 
	 * @return
	 *         The modifiedBy
	 */
	public String getModified_By() {
		return Modified_By;
	}

	/**
	 * 
	 * @param modifiedBy
	 *            The Modified_By
	 */
	public void setModified_By(String modifiedBy) {
		this.Modified_By = modifiedBy;
	}

	/**
	 * 
	 * @return
	 *         The modifiedDate
	 */
	public String getModified_Date() {
		return Modified_Date;
	}

	/**
	 * 
	 * @param modifiedDate
	 *            The Modified_Date
	 */
	public void setModified_Date(String modifiedDate) {
		this.Modified_Date = modifiedDate;
	}

	/**
	 * 
	 * @return
	 *         The active
	 */
	public String getActive() {
		return Active;
	}

	/**
	 * 
	 * @param active
	 *            The Active
	 */
	public void setActive(String active) {
		this.Active = active;
	}

	/**
	 * 
	 * @return
	 *         The isNationalHoliday
	 */
	public String getIsNationalHoliday() {
		return IsNationalHoliday;
	}

	/**
	 * 
	 * @param isNationalHoliday
	 *            The IsNationalHoliday
	 */
	public void setIsNationalHoliday(String isNationalHoliday) {
		this.IsNationalHoliday = isNationalHoliday;
	}

	/**
	 * 
	 * @return
	 *         The branchID
	 */
	public String getBranchID() {
		return BranchID;
	}

	/**
	 * 
	 * @param branchID
	 *            The BranchID
	 */
	public void setBranchID(String branchID) {
		this.BranchID = branchID;
	}

	/**
	 * 
	 * @return
	 *         The isMandatory
	 */
	public String getIsMandatory() {
		return IsMandatory;
	}

	/**
	 * 
	 * @param isMandatory
	 *            The IsMandatory
	 */
	public void setIsMandatory(String isMandatory) {
		this.IsMandatory = isMandatory;
	}

	/**
	 * Produces Name, an underscore and Date rewritten from the pattern yyyy-MM-dd hh:mm:ss to
	 * dd-MMM-yyyy. This method does not let a ParseException escape.
	 */
	@Override
	public String toString() {
		try {
			// The underscore appears only when Date parses; the fallback below joins Name and the
			// raw Date with a space instead, so the two forms can be told apart.
			return Name + "_" + Util.getStringDateFrom("yyyy-MM-dd hh:mm:ss", "dd-MMM-yyyy", Date);
		} catch (ParseException e) {
			return Name + " " + Date;
		}

	}

}
