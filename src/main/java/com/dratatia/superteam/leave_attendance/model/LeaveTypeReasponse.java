/*
 * Pairs a leave type id with its display name. It implements Serializable so it can be passed
 * inside an Intent or Bundle.
 */
package com.dratatia.superteam.leave_attendance.model;

import java.io.Serializable;

public class LeaveTypeReasponse implements Serializable {

  String Leave_Type_ID,            Leave_Type;

  public LeaveTypeReasponse(String id, String leaveType) {
    Leave_Type_ID = id;
    Leave_Type = leaveType;
  }

  /**
   * @return
   * The leaveTypeID
   */
  public String getLeave_Type_ID() {
    return Leave_Type_ID;
  }

  /**
   * @param leaveTypeID
   * The Leave_Type_ID
   */
  public void setLeave_Type_ID(String leaveTypeID) {
    this.Leave_Type_ID = leaveTypeID;
  }

  /**
   * @return
   * The leaveType
   */
  public String getLeave_Type() {
    return Leave_Type;
  }

  /**
   * @param leaveType
   * The Leave_Type
   */
  public void setLeave_Type(String leaveType) {
    this.Leave_Type = leaveType;
  }

  /**
   * Returns only the name, so any code that turns this object into text shows the leave type, such
   * as "Sick".
   */
  @Override
  public String toString() {
    return Leave_Type;
  }
}
