package com.dratatia.superteam.login_register;

import android.content.ContentValues;
import android.content.Context;

import com.dratatia.superteam.DB.TeamWorksDBDAO;
import com.dratatia.superteam.model.Holidays;
import com.dratatia.superteam.util.SQLiteHelper;

/**
 * The company holidays table (SQLiteHelper.TABLE_HOLIDAYS), refilled by SyncService.
 */
public class HolidaysDAO extends TeamWorksDBDAO {

	public HolidaysDAO(Context context) {
		super(context);
	}

	public void deleteAll() {
		database.delete(SQLiteHelper.TABLE_HOLIDAYS, null, null);
	}

	/** Returns the new row id, or -1 on failure. */
	public long save(Holidays holidays) {
		ContentValues cv = new ContentValues();
		cv.put(SQLiteHelper.HOLIDAY_ID, holidays.holidayId);
		cv.put(SQLiteHelper.HOLIDAY_DATE, holidays.holidayDate);
		cv.put(SQLiteHelper.HOLIDAY_NAME, holidays.holidayName);
		cv.put(SQLiteHelper.HOLIDAY_IS_NATIONAL, holidays.IsNationalHoliday);
		cv.put(SQLiteHelper.HOLIDAY_IS_MANDATORY, holidays.IsMandatory);
		cv.put(SQLiteHelper.HOLIDAY_BRANCH_ID, holidays.BranchID);
		cv.put(SQLiteHelper.HOLIDAY_BRANCH_NAME, holidays.BranchName);
		return database.insert(SQLiteHelper.TABLE_HOLIDAYS, null, cv);
	}
}
