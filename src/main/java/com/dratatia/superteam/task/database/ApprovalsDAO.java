/*
 * Keeps the local approvals table in step with approval records that arrive as JSON or as Approval
 * objects, and reads them back as Approval lists. Each method runs one statement or query against
 * Constant.ApprovalsTable on the inherited database handle, matching rows either by the ID column
 * or by transaction id. The batch save wraps a whole JSON array in one transaction. It hands some
 * types to Leave_Attendance_GCM and inserts the rest only when no row with the same transaction id
 * and type exists. Most methods print an error and return a default value instead of throwing.
 */
package com.dratatia.superteam.task.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.dratatia.superteam.DB.TeamWorksDBDAO;
import com.dratatia.superteam.Leave_Attendance_GCM;
import com.dratatia.superteam.dataObjs.Approval;
import com.dratatia.superteam.util.Constant;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApprovalsDAO extends TeamWorksDBDAO {

	public ApprovalsDAO(Context mContext) {
		super(mContext);
	}

	/**
	 * Removes rows whose ID equals id and whose TYPE matches type through LIKE, so a type
	 * containing % or _ can match more than one stored value.
	 */
	public void deleteApproval(int id, String type) {
		database.delete(Constant.ApprovalsTable, Approval.ID + "=? AND " + Approval.TYPE + " like ?", new String[] {id + "", type});
	}

	/**
	 * Removes every row with this ID, whatever its type or transaction, and returns the number of
	 * rows deleted.
	 */
	public int delete(int id) {
		return database.delete(Constant.ApprovalsTable, Approval.ID + "=?", new String[] { id + "" });
	}
	
	/**
	 * Removes all rows carrying this transaction id and returns how many were deleted.
	 */
	public int deleteFromTransactionID(String transactionId) {
		return database.delete(Constant.ApprovalsTable,  Approval.TRANSACTIONID + "=?", new String[] { transactionId});
	}

	/**
	 * Saves an approval received as JSON; the nested "data" object holds the user details.
	 */
	public long save(JSONObject jObj, Context mContext) {
		// The top-level object supplies user id, message, type, time, transaction id and status,
		// while the nested "data" object supplies ID, name and picture, and its whole JSON text is
		// stored too. Returns the new row id, or -1 when the insert fails. Returns 0 when "data"
		// is missing or not an object, because getJSONObject then throws and the exception is
		// caught.
		ContentValues values = new ContentValues();
		long rC = 0;
		try {

			JSONObject jsonObject = jObj.getJSONObject("data");

			values.put(Approval.ID, jsonObject.optString("ID"));
			values.put(Approval.USERID, jObj.optString("UserID"));
			// optString gives "" for a missing key, so a record with neither name gets the title "
			// ".
			values.put(Approval.TITLE, jsonObject.optString("FirstName") + " " + jsonObject.optString("LastName"));
			values.put(Approval.DESCRIPTION, jObj.optString("message"));
			values.put(Approval.TYPE, jObj.optString("Type"));
			values.put(Approval.IMAGE, jsonObject.optString("Picture"));
			values.put(Approval.TIME, jObj.optString("LastModified"));
			values.put(Approval.TRANSACTIONID, jObj.optString("TransactionID"));
			values.put(Approval.STATUS, jObj.optString("Status"));
			values.put(Approval.DATA, jsonObject + "");

			rC = database.insert(Constant.ApprovalsTable, null, values);
			if (rC != -1)
				Log.d("Insert Approval", "*********************************************successfull");
			else
				Log.d("Insert Approval", "*********************************************unsuccessfull");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return rC;
	}
	
	public long updateFromTRId(JSONObject jObj, Context mContext, String transactionId) {
		ContentValues values = new ContentValues();
		long rC = 0;
		try {

			// Uses the same field mapping as the JSON save, but the DATA column is not written, so
			// an update keeps the JSON text already stored. Every row whose TransactionID equals
			// transactionId is overwritten, including its ID and transaction id, which are taken
			// from the JSON.
			JSONObject jsonObject = jObj.getJSONObject("data");

			values.put(Approval.ID, jsonObject.optString("ID"));
			values.put(Approval.USERID, jObj.optString("UserID"));
			values.put(Approval.TITLE, jsonObject.optString("FirstName") + " " + jsonObject.optString("LastName"));
			values.put(Approval.DESCRIPTION, jObj.optString("message"));
			values.put(Approval.TYPE, jObj.optString("Type"));
			values.put(Approval.IMAGE, jsonObject.optString("Picture"));
			values.put(Approval.TIME, jObj.optString("LastModified"));
			values.put(Approval.TRANSACTIONID, jObj.optString("TransactionID"));
			values.put(Approval.STATUS, jObj.optString("Status"));

			rC = database.update(Constant.ApprovalsTable, values,"TransactionID = ?",new String[]{transactionId});
			if (rC != -1)
				Log.d("Insert Task Master", "*********************************************successfull");
			else
				Log.d("Insert Task Master", "*********************************************unsuccessfull");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return rC;
	}
	/**
	 * Sets only the Status column, stored as the decimal text of statusId, on every row with this
	 * transaction id. Returns the update's result, or 0 if an exception is thrown.
	 */
	public long updateStatus(int statusId, String transactionId) {
		ContentValues values = new ContentValues();
		long rC = 0;
		try {

			values.put("Status", ""+ statusId);

			rC = database.update(Constant.ApprovalsTable, values,"TransactionID = ?",new String[]{transactionId});
			if (rC != -1)
				Log.d("Update Approval", "*********************************************successfull");
			else
				Log.d("Update Approval", "*********************************************unsuccessfull");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return rC;
	}

	/**
	 * Counts the rows whose TransactionID matches, and returns 0 both when there are none and when
	 * the query throws.
	 */
	public int getCountFromTRId(String transactionId){
		Cursor c = null;
		int a = 0;

		try {
			c = database.query(Constant.ApprovalsTable, new String[] { "ID" },"TransactionID=?" , new String[] { String.valueOf(transactionId) }, null, null, null);
			a = c.getCount();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return a;
	}

	/**
	 * Lists approvals whose ID differs from employeeID, ordered by TIME ascending. employeeID is
	 * written directly into the where clause, so it must be text SQL reads as a value, such as a
	 * number.
	 */
	public ArrayList<Approval> getApprovals(String employeeID) {
		ArrayList<Approval> approvalsList = new ArrayList<Approval>();
		
		Cursor c = null;
		try {
			c = database.query(Constant.ApprovalsTable, new String[] {Approval.ID,Approval.TYPE,Approval.TITLE,Approval.DESCRIPTION,Approval.IMAGE,Approval.DATE,"pk","data",Approval.ENDDATE,Approval.REASON,Approval.STATUS,Approval.TRANSACTIONID,Approval.TIME,Approval.USERID }, Approval.ID + "!=" + employeeID , null, null, null, Approval.TIME);
			// Columns are read by position, so this order and the projection array above must stay
			// in step: index 6 is "pk", 7 is "data" and 13 is USERID. An exception part way
			// through returns the rows read so far.
			while (c.moveToNext()) {
				Approval obj = new Approval();
				obj.setId(c.getString(0));
				obj.setType(c.getString(1));
				obj.setTitle(c.getString(2));
				obj.setDescription(c.getString(3));
				obj.setImage(c.getString(4));
				obj.setDate(c.getString(5));
				obj.setPk(c.getInt(6));
				obj.setData(c.getString(7));
				obj.setEndDate(c.getString(8));
				obj.setReason(c.getString(9));
				obj.setStatus(c.getInt(10));
				obj.setTransactionID(c.getString(11));
				obj.setTime(c.getString(12));
				obj.setUserId(c.getInt(13));
				approvalsList.add(obj);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return approvalsList;
	}
	
	/**
	 * Runs exactly the same query and row mapping as getApprovals.
	 */
	public ArrayList<Approval> getApprovalsAdmin(String employeeID) {
		ArrayList<Approval> approvalsList = new ArrayList<Approval>();
		
		Cursor c = null;
		try {
			c = database.query(Constant.ApprovalsTable, new String[] {Approval.ID,Approval.TYPE,Approval.TITLE,Approval.DESCRIPTION,Approval.IMAGE,Approval.DATE,"pk","data",Approval.ENDDATE,Approval.REASON,Approval.STATUS,Approval.TRANSACTIONID,Approval.TIME,Approval.USERID }, Approval.ID + "!=" + employeeID , null, null, null, Approval.TIME);
			while (c.moveToNext()) {
				Approval obj = new Approval();
				obj.setId(c.getString(0));
				obj.setType(c.getString(1));
				obj.setTitle(c.getString(2));
				obj.setDescription(c.getString(3));
				obj.setImage(c.getString(4));
				obj.setDate(c.getString(5));
				obj.setPk(c.getInt(6));
				obj.setData(c.getString(7));
				obj.setEndDate(c.getString(8));
				obj.setReason(c.getString(9));
				obj.setStatus(c.getInt(10));
				obj.setTransactionID(c.getString(11));
				obj.setTime(c.getString(12));
				obj.setUserId(c.getInt(13));
				approvalsList.add(obj);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return approvalsList;
	}
	
	/**
	 * Lists only rows whose ID equals employeeID and whose STATUS is 1, ordered by TIME, and maps
	 * them by position as in getApprovals.
	 */
	public ArrayList<Approval> getMyApprovals(String employeeID) {
		ArrayList<Approval> approvalsList = new ArrayList<Approval>();
		
		Cursor c = null;
		try {
			c = database.query(Constant.ApprovalsTable, new String[] {Approval.ID,Approval.TYPE,Approval.TITLE,Approval.DESCRIPTION,Approval.IMAGE,Approval.DATE,"pk","data",Approval.ENDDATE,Approval.REASON,Approval.STATUS,Approval.TRANSACTIONID,Approval.TIME,Approval.USERID }, Approval.ID + "=" + employeeID +" AND "+Approval.STATUS+"=1" , null, null, null, Approval.TIME);
			while (c.moveToNext()) {
				Approval obj = new Approval();
				obj.setId(c.getString(0));
				obj.setType(c.getString(1));
				obj.setTitle(c.getString(2));
				obj.setDescription(c.getString(3));
				obj.setImage(c.getString(4));
				obj.setDate(c.getString(5));
				obj.setPk(c.getInt(6));
				obj.setData(c.getString(7));
				obj.setEndDate(c.getString(8));
				obj.setReason(c.getString(9));
				obj.setStatus(c.getInt(10));
				obj.setTransactionID(c.getString(11));
				obj.setTime(c.getString(12));
				obj.setUserId(c.getInt(13));
				approvalsList.add(obj);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return approvalsList;
	}

	/**
	 * Works like getMyApprovals but without the STATUS = 1 filter, so rows of every status for
	 * this ID are returned.
	 */
	public ArrayList<Approval> getMyApprovalsForManager(String employeeID) {
		ArrayList<Approval> approvalsList = new ArrayList<Approval>();

		Cursor c = null;
		try {
			c = database.query(Constant.ApprovalsTable, new String[] {Approval.ID,Approval.TYPE,Approval.TITLE,Approval.DESCRIPTION,Approval.IMAGE,Approval.DATE,"pk","data",Approval.ENDDATE,Approval.REASON,Approval.STATUS,Approval.TRANSACTIONID,Approval.TIME,Approval.USERID }, Approval.ID + "=" + employeeID, null, null, null, Approval.TIME);
			while (c.moveToNext()) {
				Approval obj = new Approval();
				obj.setId(c.getString(0));
				obj.setType(c.getString(1));
				obj.setTitle(c.getString(2));
				obj.setDescription(c.getString(3));
				obj.setImage(c.getString(4));
				obj.setDate(c.getString(5));
				obj.setPk(c.getInt(6));
				obj.setData(c.getString(7));
				obj.setEndDate(c.getString(8));
				obj.setReason(c.getString(9));
				obj.setStatus(c.getInt(10));
				obj.setTransactionID(c.getString(11));
				obj.setTime(c.getString(12));
				obj.setUserId(c.getInt(13));
				approvalsList.add(obj);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return approvalsList;
	}
	
	/**
	 * Returns true when at least one row has this transaction id and this type. The transaction id
	 * is bound as a parameter and the type is written into the SQL as a number. Returns false when
	 * no row matches or the query throws.
	 */
	public boolean isApprovalExits(String transactionId, int type){
		Cursor cursor =null;
		try{
			boolean exits = false;
			String query = "select * from " + Constant.ApprovalsTable + " where " +Approval.TRANSACTIONID + "=?" + " AND " +Approval.TYPE + "=" + type;
			cursor = database.rawQuery(query, new String[] { String.valueOf(transactionId) });
			if (cursor != null){
				if (cursor.getCount() > 0){
					exits = true;
				}
			}
			return exits;
		}catch (Exception e){
			e.printStackTrace();
			return false;
		} finally {
			if (cursor != null){
				cursor.close();
			}
		}
	}

	// METHOD TO INSERT INTO TABLE. VALUES ARE ADDED FROM THE OBJECT
	public long save(Approval obj, Context mContext) {
		// Object counterpart of the JSON save: it writes the same ten columns from the getters.
		// Returns the new row id, -1 on a failed insert, or 0 if an exception is thrown. DATE and
		// ENDDATE are not written here, unlike in updateFromTRId with an Approval.
		ContentValues values = new ContentValues();
		long rC = 0;
		try {

			values.put(Approval.ID, obj.getId());
			values.put(Approval.USERID, obj.getUserId());
			values.put(Approval.TITLE, obj.getTitle());
			values.put(Approval.DESCRIPTION, obj.getDescription());
			values.put(Approval.TYPE, obj.getType());
			values.put(Approval.IMAGE, obj.getImage());
			values.put(Approval.TIME, obj.getTime());
			values.put(Approval.TRANSACTIONID, obj.getTransactionID());
			values.put(Approval.STATUS, obj.getStatus());
			values.put(Approval.DATA, obj.getData());

			rC = database.insert(Constant.ApprovalsTable, null, values);
			if (rC != -1)
				Log.d("Insert Task Master", "*********************************************successfull");
			else
				Log.d("Insert Task Master", "*********************************************unsuccessfull");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return rC;
	}
	
	/**
	 * Overwrites every row with this transaction id using twelve columns from obj, including DATE
	 * and ENDDATE. Returns the update's result, or 0 on an exception.
	 */
	public long updateFromTRId(Approval obj, Context mContext, String transactionId) {
		ContentValues values = new ContentValues();
		long rC = 0;
		try {

			values.put(Approval.ID, obj.getId());
			values.put(Approval.USERID, obj.getUserId());
			values.put(Approval.TITLE, obj.getTitle());
			values.put(Approval.DESCRIPTION, obj.getDescription());
			values.put(Approval.TYPE, obj.getType());
			values.put(Approval.IMAGE, obj.getImage());
			values.put(Approval.TIME, obj.getTime());
			values.put(Approval.TRANSACTIONID, obj.getTransactionID());
			values.put(Approval.STATUS, obj.getStatus());
			values.put(Approval.DATA, obj.getData());
			values.put(Approval.DATE, obj.getDate());
			values.put(Approval.ENDDATE, obj.getEndDate());

			rC = database.update(Constant.ApprovalsTable, values,"TransactionID = ?",new String[]{transactionId});
			if (rC != -1)
				Log.d("Insert Task Master", "*********************************************successfull");
			else
				Log.d("Insert Task Master", "*********************************************unsuccessfull");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return rC;
	}

	/**
	 * Imports a whole batch in one transaction. Any exception stops the loop and skips
	 * setTransactionSuccessful, so endTransaction rolls back every insert this method made.
	 * Examples are a missing or non-numeric "Type", or a table-bound entry whose "data" is not an
	 * object. Returns the row id of the last insert done here, or 0 if there was none.
	 */
	public long save(JSONArray array, Context context) {
		long rC = 0;
		database.beginTransaction();
		try {
			try {
				for (int i = 0; i < array.length(); i++) {
					ContentValues values = new ContentValues();
					JSONObject obj = array.getJSONObject(i);
					int type = obj.getInt("Type");
					// Types 5, 33, 45 and 161 are stored through Leave_Attendance_GCM; others go straight into the table
					if (type == 5) {
						String message = obj.optString("message");
						Leave_Attendance_GCM.insertIntoApprovals(obj, "" + type, context, false, message);

					} else if (type == 33) {
						String message = obj.optString("message");
						Leave_Attendance_GCM.insertUpdateTimeValue(obj, "" + type, context, message, false);
					} else if (type == 45) {
						Leave_Attendance_GCM.insertIntoClientVendor(obj, "" + type, context, false);
					} else if (type == 161) {
						Leave_Attendance_GCM.insertIntoClientVendor(obj, "" + type, context, false);
					} else {
						values.put(Approval.ID, obj.getJSONObject("data").optString("ID") + "");
						values.put(Approval.TITLE, obj.getJSONObject("data").optString("FirstName") + " " + obj.getJSONObject("data").optString("LastName"));
						values.put(Approval.DESCRIPTION, obj.optString("message") + "");
						values.put(Approval.IMAGE, obj.getJSONObject("data").optString("Picture") + "");
						values.put(Approval.TYPE, type + "");
						values.put(Approval.TIME, obj.optString("LastModified") + "");
						values.put(Approval.TRANSACTIONID, obj.optString("TransactionID") + "");
						values.put(Approval.STATUS, obj.optString("Status") + "");
						values.put(Approval.USERID, obj.optString("UserID") + "");
						values.put(Approval.DATA, obj.getJSONObject("data") + "");
						// The existence check runs on the same database inside the open
						// transaction, so it also sees rows inserted earlier in this batch. For
						// example, two entries with TransactionID "T1" and Type 7 give one insert,
						// and the second is skipped.
						if (!isApprovalExits(obj.optString("TransactionID"), type)) {
							rC = database.insert(Constant.ApprovalsTable, null, values);

						}
					}
				}

				// Reached only when every entry was handled without an exception; without this
				// call endTransaction discards the batch.
				database.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} finally {
			// Runs on every path, committing when the transaction was marked successful and
			// rolling back otherwise.
			database.endTransaction();
		}

		return rC;
	}
}
