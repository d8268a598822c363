package com.dratatia.superteam.model;

/**
 * One leave type of the company from getCompanyInfo (companydata.companyLeaves), kept by
 * CompanyLeavesDAO. active is the text "true" or "false".
 */
public class CompanyLeaves {

	public String companyId;
	public String leaveType;
	public String noOfLeaves;
	public String leaveUpdateCyle;
	public String active;
	public String modifiedBy;
}
