package com.dratatia.superteam.DB;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.dratatia.superteam.util.SQLiteHelper;

public class TeamWorksDBDAO{
	protected SQLiteDatabase database;
	private Context mContext;
	private SQLiteHelper dbHelper;

	/**
	 * This will initialize SQLiteHelper instance from provided
	 * context.
	 * 
	 * This will create a database if not already created and open it
	 * for writing.
	 * 
	 * Constructor will throw SQLException if SQLiteHelper fails during open or
	 * create operations
	 * 
	 * @param context
	 * @throws SQLException
	 */
	public TeamWorksDBDAO(Context context) throws SQLException {
		mContext = context;
		dbHelper = SQLiteHelper.getInstance(context);

		// The database is created before the writable handle is taken. Subclasses use database
		// directly, so it must be set before their constructors continue.
		dbHelper.createDatabase(mContext);
		database = dbHelper.getWritableDatabase();
	}

	public void logoutClear() {
	  dbHelper.clearTables();
	}

	/**
	 * Returns the same handle the subclasses write through.
	 */
	public SQLiteDatabase getDB(){
		return database;
	}

}
