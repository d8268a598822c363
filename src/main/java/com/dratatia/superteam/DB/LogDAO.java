/*
 * Records log entries in the LOG table and hands them out in batches of ten, oldest first.
 * getLogData returns the ten lowest ids and clearTopLogs deletes rows picked by the same
 * ascending-id, limit-ten query, so calling them in that order removes the batch just read, as
 * long as no lower id is added between the calls.
 */
package com.dratatia.superteam.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.dratatia.superteam.model.LogData;

import java.util.ArrayList;

public class LogDAO extends TeamWorksDBDAO {

	public LogDAO(Context mContext) {
		super(mContext);
	}

	public int insertLog(String className, String method,String comment,String datetime ,String type,String latitude,String longitude, String distance) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("ClassName", className);
		initialValues.put("MethodName", method);
		initialValues.put("Comment", comment);
		initialValues.put("DateTime", datetime);
		initialValues.put("Type", type);
		initialValues.put("Latitude", latitude);
		initialValues.put("Longitude", longitude);
		initialValues.put("Distance", distance);
		// The row id from insert is narrowed to int; -1 means the insert failed.
		int id= (int)database.insert("LOG", null, initialValues);
		return id;	
	}
	
	
	public ArrayList<LogData> getLogData(){
		ArrayList<LogData> logList= new ArrayList<LogData>();
		Cursor cursor=database.rawQuery("SELECT * FROM LOG ORDER BY id ASC LIMIT 10", null);
		int rowCount= cursor.getCount();
		
		if(rowCount>0){
			cursor.moveToFirst();
			// The loop is bounded by rowCount, so the moveToNext after the last row is never
			// followed by a read.
			for(int i=0;i<rowCount;i++){
				LogData data= new LogData();
				data.setClassName(cursor.getString(cursor.getColumnIndex("ClassName")));
				data.setMethodName(cursor.getString(cursor.getColumnIndex("MethodName")));
				data.setComment(cursor.getString(cursor.getColumnIndex("Comment")));
				data.setDate(cursor.getString(cursor.getColumnIndex("DateTime")));
				data.setLatitude(cursor.getString(cursor.getColumnIndex("Latitude")));
				data.setLongitude(cursor.getString(cursor.getColumnIndex("Longitude")));
				data.setType(cursor.getString(cursor.getColumnIndex("Type")));
				data.setDistance(cursor.getString(cursor.getColumnIndex("Distance")));
				logList.add(data);
				cursor.moveToNext();
			}
		}
		if (cursor != null && !cursor.isClosed())
		    cursor.close();
		
		return logList;
		
	}
	
	
	public void clearLogs(){
		// Removes every row, unlike clearTopLogs, which removes only one batch.
		database.execSQL("delete from LOG");
	}
	
	public void clearTopLogs()
	{
		database.execSQL("delete from LOG WHERE id IN(SELECT id FROM LOG ORDER BY id ASC LIMIT 10)");
		
	}	
	
}
