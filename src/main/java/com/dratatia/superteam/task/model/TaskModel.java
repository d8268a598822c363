package com.dratatia.superteam.task.model;

import com.dratatia.superteam.model.Address;
import com.dratatia.superteam.model.Customer;
import com.dratatia.superteam.model.User;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One task as stored in task_master / task_master_member and as sent to the server by the edit
 * screen. Fields are public because the DAOs and screens read and write them directly.
 */
public class TaskModel implements Serializable {

	/** Local row id. */
	public int id;
	public int taskID;
	public int companyID;
	public String name;
	public String description;
	public String taskType;
	public String priority;
	public String startTime;
	public String endTime;
	public String estimatedTime;
	public String status;
	public boolean active;
	public double budget;
	public int lastModifiedBy;
	public String lastModified;
	public String createdByName;
	public int createdById;
	public int address_id;
	public String addressStr;
	public String pincode;
	public String latitude;
	public String longitude;
	public double invoiceAmount;
	public String invoiceDate;
	public String dueDate;
	public String pastHistory;
	public double advancePaid;
	public String vendorPreference;
	public String daycodes;
	public String frequency;
	public double outstandingAmount;
	public String customerType;
	public String taskRight;
	public String callType;
	public String callTypeOutcome;
	public String isMember;
	public int projectID;
	public String projectName;

	/** Unread-update counter shown on a list row. */
	public int alart_counter;
	/** Checked state in the dependent-task picker. */
	public boolean isChecked;

	public Address address;
	public User approvedBy;
	public ArrayList<User> assignedToList;
	public ArrayList<User> ccList;
	public ArrayList<Integer> dependentOnTaskID;
	public ArrayList<Customer> taskCustVend;
}
