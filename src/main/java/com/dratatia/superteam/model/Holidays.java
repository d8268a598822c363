package com.dratatia.superteam.model;

/**
 * One company holiday from getCompanyInfo (companydata.holidays), kept by HolidaysDAO.
 */
public class Holidays {

	public String holidayId;
	public String holidayDate;
	public String holidayName;
	public String IsNationalHoliday;
	public String IsMandatory;
	public String BranchID;
	public String BranchName;
}
