/*
 * Holds one day's comp-off data: a date, the total working hours as text, and two int fields. The
 * only constructor sets all four values, and each value can later be replaced through its setter.
 */
package com.dratatia.superteam.leave_attendance.model;

public class CompOffData {

    String date, totalWorkingHours;
    /**
     * The initializer of 0 on eligible is always replaced, because the constructor assigns every
     * field.
     */
    int eligible = 0, alreadyLeaveApplyed;

    public CompOffData(String date, String totalWorkingHours, int eligible, int alreadyLeaveApplyed) {
        this.date = date;
        this.totalWorkingHours = totalWorkingHours;
        this.eligible = eligible;
        this.alreadyLeaveApplyed = alreadyLeaveApplyed;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTotalWorkingHours() {
        return totalWorkingHours;
    }

    public void setTotalWorkingHours(String totalWorkingHours) {
        this.totalWorkingHours = totalWorkingHours;
    }

    public int getEligible() {
        return eligible;
    }

    public void setEligible(int eligible) {
        this.eligible = eligible;
    }

    public int getAlreadyLeaveApplyed() {
        return alreadyLeaveApplyed;
    }

    public void setAlreadyLeaveApplyed(int alreadyLeaveApplyed) {
        this.alreadyLeaveApplyed = alreadyLeaveApplyed;
    }
}
