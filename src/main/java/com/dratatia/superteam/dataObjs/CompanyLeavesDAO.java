package com.dratatia.superteam.dataObjs;

import android.content.ContentValues;
import android.content.Context;

import com.dratatia.superteam.DB.TeamWorksDBDAO;
import com.dratatia.superteam.model.CompanyLeaves;
import com.dratatia.superteam.util.SQLiteHelper;

/**
 * The company leave types table (SQLiteHelper.TABLE_COMPANY_LEAVES), refilled by SyncService.
 */
public class CompanyLeavesDAO extends TeamWorksDBDAO {

	public CompanyLeavesDAO(Context context) {
		super(context);
	}

	public void deleteAll() {
		database.delete(SQLiteHelper.TABLE_COMPANY_LEAVES, null, null);
	}

	/** Returns the new row id, or -1 on failure. */
	public long save(CompanyLeaves leaves) {
		ContentValues cv = new ContentValues();
		cv.put(SQLiteHelper.COMPANY_LEAVES_COMPANY_ID, leaves.companyId);
		cv.put(SQLiteHelper.COMPANY_LEAVES_LEAVE_TYPE, leaves.leaveType);
		cv.put(SQLiteHelper.COMPANY_LEAVES_NO_OF_LEAVES, leaves.noOfLeaves);
		cv.put(SQLiteHelper.COMPANY_LEAVES_UPDATE_CYCLE, leaves.leaveUpdateCyle);
		cv.put(SQLiteHelper.COMPANY_LEAVES_ACTIVE, leaves.active);
		cv.put(SQLiteHelper.COMPANY_LEAVES_MODIFIED_BY, leaves.modifiedBy);
		return database.insert(SQLiteHelper.TABLE_COMPANY_LEAVES, null, cv);
	}
}
