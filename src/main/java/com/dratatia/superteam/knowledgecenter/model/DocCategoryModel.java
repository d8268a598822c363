package com.dratatia.superteam.knowledgecenter.model;

/**
 * One document category of the knowledge center spinner (categoryID 0 is the "Latest" entry the
 * fragment adds itself).
 */
public class DocCategoryModel {

	private int categoryID;
	private int companyID;
	private String categoryName;
	private String createdTime;

	public int getCategoryID() {
		return categoryID;
	}

	public void setCategoryID(int categoryID) {
		this.categoryID = categoryID;
	}

	public void setCompanyID(int companyID) {
		this.companyID = companyID;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}
}
