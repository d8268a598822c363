package com.dratatia.superteam.task.model;

/**
 * One member row of a task: an assignee, a CC user (memberType Constant.MemberTypeAssigned /
 * MemberTypeCC) or a customer/vendor ("U" / "V", userID 0 for "Others").
 */
public class TaskMember {

	public int TaskID;
	public int userID;
	public String memberType;
	public String userName;
	public boolean active;
	public String contact_num;
}
