package com.dratatia.superteam.knowledgecenter.model;

/**
 * One row of the document view report: a user of the company and whether (and when) that user
 * viewed the document.
 */
public class DocReportData {

	private int documentViewID;
	private int companyID;
	private int documentID;
	private int userID;
	private int createdBy;
	private int lastModifiedBy;
	private int isActive;
	/** 0 = not viewed, anything else = viewed. */
	private int viewStatus;
	private String userName;
	/** Time of the view (UTC). */
	private String createdTime;
	private String lastModified;

	public void setDocumentViewID(int documentViewID) {
		this.documentViewID = documentViewID;
	}

	public void setCompanyID(int companyID) {
		this.companyID = companyID;
	}

	public void setDocumentID(int documentID) {
		this.documentID = documentID;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}

	public void setCreatedBy(int createdBy) {
		this.createdBy = createdBy;
	}

	public void setLastModifiedBy(int lastModifiedBy) {
		this.lastModifiedBy = lastModifiedBy;
	}

	public void setIsActive(int isActive) {
		this.isActive = isActive;
	}

	public int getViewStatus() {
		return viewStatus;
	}

	public void setViewStatus(int viewStatus) {
		this.viewStatus = viewStatus;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}

	public void setLastModified(String lastModified) {
		this.lastModified = lastModified;
	}
}
