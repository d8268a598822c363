package com.dratatia.superteam.task.model;

import java.io.Serializable;

/** One pickable day of a weekly or monthly recurring task. */
public class DaysModel implements Serializable {

	private String day;
	private String code;
	private boolean selected;

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
