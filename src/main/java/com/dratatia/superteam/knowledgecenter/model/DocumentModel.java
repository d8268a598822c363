package com.dratatia.superteam.knowledgecenter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson fills the annotated fields from JSON. The implicit no-arg constructor lets the field
 * initializers run first, so the "" and 0 defaults stay when a key is absent.
 */
public class DocumentModel implements Serializable {

	private boolean checked;

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	/**
	 * Boxed Integer fields stay null when their key is missing, so unboxing a getter's result can
	 * throw.
	 */
	@Expose
	@SerializedName("documentID")
	private Integer documentID;
	@Expose
	@SerializedName("companyID")
	private Integer companyID;
	@Expose
	@SerializedName("applicationID")
	private Integer applicationID;
	@Expose
	@SerializedName("categoryID")
	private Integer categoryID;
	@Expose
	@SerializedName("documentUrl")
	private String documentUrl = "";
	@Expose
	@SerializedName("accessToAll")
	private Integer accessToAll;
	/**
	 * Stays 0 rather than null when the key is absent.
	 */
	@Expose
	@SerializedName("isQuizAvailable")
	private Integer isQuizAvailable = 0;
	@Expose
	@SerializedName("createdTime")
	private String createdTime;
	@Expose
	@SerializedName("createdBy")
	private Integer createdBy;
	@Expose
	@SerializedName("lastModified")
	private String lastModified;
	@Expose
	@SerializedName("lastModifiedBy")
	private Integer lastModifiedBy;
	@Expose
	@SerializedName("isActive")
	private Integer isActive;
	@Expose
	@SerializedName("createdByName")
	private String createdByName;
	@Expose
	private String title = "";
	/**
	 * This is a primitive, so it reads false when the key is absent or null. As with title, the
	 * key is the field name.
	 */
	@Expose
	private boolean userDocumentView = false;

	/**
	 * 
	 * @return The documentID
	 */
	public Integer getDocumentID() {
		return documentID;
	}

	/**
	 * 
	 * @param documentID
	 *            The documentID
	 */
	public void setDocumentID(Integer documentID) {
		this.documentID = documentID;
	}

	/**
	 * 
	 * @return The companyID
	 */
	public Integer getCompanyID() {
		return companyID;
	}

	/**
	 * 
	 * @param companyID
	 *            The companyID
	 */
	public void setCompanyID(Integer companyID) {
		this.companyID = companyID;
	}

	/**
	 * 
	 * @return The applicationID
	 */
	public Integer getApplicationID() {
		return applicationID;
	}

	/**
	 * 
	 * @param applicationID
	 *            The applicationID
	 */
	public void setApplicationID(Integer applicationID) {
		this.applicationID = applicationID;
	}

	/**
	 * 
	 * @return The categoryID
	 */
	public Integer getCategoryID() {
		return categoryID;
	}

	/**
	 * 
	 * @param categoryID
	 *            The categoryID
	 */
	public void setCategoryID(Integer categoryID) {
		this.categoryID = categoryID;
	}

	/**
	 * 
	 * @return The documentUrl
	 */
	public String getDocumentUrl() {
		return documentUrl;
	}

	/**
	 * 
	 * @param documentUrl
	 *            The documentUrl
	 */
	public void setDocumentUrl(String documentUrl) {
		this.documentUrl = documentUrl;
	}

	/**
	 * 
	 * @return The accessToAll
	 */
	public Integer getAccessToAll() {
		return accessToAll;
	}

	/**
	 * 
	 * @param accessToAll
	 *            The accessToAll
	 */
	public void setAccessToAll(Integer accessToAll) {
		this.accessToAll = accessToAll;
	}

	/**
	 * 
	 * @return The isQuizAvailable
	 */
	public Integer getIsQuizAvailable() {
		return isQuizAvailable;
	}

	/**
	 * 
	 * @param isQuizAvailable
	 *            The isQuizAvailable
	 */
	public void setIsQuizAvailable(Integer isQuizAvailable) {
		this.isQuizAvailable = isQuizAvailable;
	}

	/**
	 * 
	 * @return The createdTime
	 */
	public String getCreatedTime() {
		return createdTime;
	}

	/**
	 * 
	 * @param createdTime
	 *            The createdTime
	 */
	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}

	/**
	 * 
	 * @return The createdBy
	 */
	public Integer getCreatedBy() {
		return createdBy;
	}

	/**
	 * 
	 * @param createdBy
	 *            The createdBy
	 */
	public void setCreatedBy(Integer createdBy) {
		this.createdBy = createdBy;
	}

	/**
	 * 
	 * @return The lastModified
	 */
	public String getLastModified() {
		return lastModified;
	}

	/**
	 * 
	 * @param lastModified
	 *            The lastModified
	 */
	public void setLastModified(String lastModified) {
		this.lastModified = lastModified;
	}

	/**
	 * 
	 * @return The lastModifiedBy
	 */
	public Integer getLastModifiedBy() {
		return lastModifiedBy;
	}

	/**
	 * 
	 * @param lastModifiedBy
	 *            The lastModifiedBy
	 */
	public void setLastModifiedBy(Integer lastModifiedBy) {
		this.lastModifiedBy = lastModifiedBy;
	}

	/**
	 * 
	 * @return The isActive
	 */
	public Integer getIsActive() {
		return isActive;
	}

	/**
	 * 
	 * @param isActive
	 *            The isActive
	 */
	public void setIsActive(Integer isActive) {
		this.isActive = isActive;
	}

	/**
	 * 
	 * @return The createdByName
	 */
	public String getCreatedByName() {
		return createdByName;
	}

	/**
	 * 
	 * @param createdByName
	 *            The createdByName
	 */
	public void setCreatedByName(String createdByName) {
		this.createdByName = createdByName;
	}

	/**
	 * 
	 * @return The title
	 */
	public String getTitle() {
		// Empty by default, but a JSON null or setTitle(null) makes it null.
		return title;
	}

	/**
	 * 
	 * @param title
	 *            The title
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * 
	 * @return The userDocumentView
	 */
	public boolean getUserDocumentView() {
		return userDocumentView;
	}

	/**
	 * 
	 * @param userDocumentView
	 *            The userDocumentView
	 */
	public void setUserDocumentView(boolean userDocumentView) {
		this.userDocumentView = userDocumentView;
	}

}
