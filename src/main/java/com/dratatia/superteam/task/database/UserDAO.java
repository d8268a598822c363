/*
 * Maps User objects to and from rows of the Users table through the database handle inherited from
 * TeamWorksDBDAO. Single writes build a ContentValues from the User's getters and insert it, or
 * update the row whose userID matches. The list save wraps a per-user existence check and an
 * insert or update in one transaction. Reads project a fixed column list and copy cursor columns
 * back into User setters by position, so the projection order and the getter indices must change
 * together.
 */
package com.dratatia.superteam.task.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.dratatia.superteam.DB.TeamWorksDBDAO;
import com.dratatia.superteam.model.User;

import java.util.ArrayList;

public class UserDAO extends TeamWorksDBDAO {

	public UserDAO(Context context) {
		super(context);
	}

	/**
	 * Puts the caller's pk into the row along with every other field, so the stored row carries
	 * the User's own ID. Returns the new row id, or -1 when the insert fails, for example on a
	 * clash with an existing pk.
	 */
	public long save(User user) {
		ContentValues val = new ContentValues();

		val.put("pk", user.getID());
		val.put("userID", user.getUserID());
		val.put("firstName", user.getFirstName());
		val.put("lastName", user.getLastName());
		val.put("mobileNo1", user.getMobileNo1());
		val.put("emailID", user.getEmailID());
		val.put("picture", user.getPicture());
		val.put("mobileNo2", user.getMobileNo2());
		val.put("role_id", user.getRole().getId());
		val.put("role_desc", user.getRole().getDesc());
		val.put("empCode", user.getEmployeeCode());
		val.put("isGeoFencing", user.getIsGeoFencing());
		val.put("CountryCode", user.getCountryCode());
		val.put("Gender", user.getGender());
		val.put("JoiningDate", user.getJoiningDate());
		val.put("confirmationDate", user.getConfirmationDate());
		val.put("Resignation_Date", user.getResignation_Date());
		val.put("Last_Working_Date", user.getLast_Working_Date());

		// The null second argument is the null-column hack; it only matters when val is empty,
		// which cannot happen here.
		long id = database.insert("Users", null, val);

		if (id != -1) {
			Log.d("Insert User",
					"*********************************************successfull");
		} else {
			Log.d("Insert User",
					"*********************************************unsuccessfull");
		}

		return id;
	}

	/**
	 * Writes the same full column set as save(User), pk included, onto every row whose userID
	 * matches. The returned value is the count of rows changed, so 0 means no user had that
	 * userID.
	 */
	public long updateAllData(User user) {
		ContentValues val = new ContentValues();

		val.put("pk", user.getID());
		val.put("userID", user.getUserID());
		val.put("firstName", user.getFirstName());
		val.put("lastName", user.getLastName());
		val.put("mobileNo1", user.getMobileNo1());
		val.put("emailID", user.getEmailID());
		val.put("picture", user.getPicture());
		val.put("mobileNo2", user.getMobileNo2());
		val.put("role_id", user.getRole().getId());
		val.put("role_desc", user.getRole().getDesc());
		val.put("empCode", user.getEmployeeCode());
		val.put("isGeoFencing", user.getIsGeoFencing());
		val.put("CountryCode", user.getCountryCode());
		val.put("Gender", user.getGender());
		val.put("JoiningDate", user.getJoiningDate());
		val.put("confirmationDate", user.getConfirmationDate());
		val.put("Resignation_Date", user.getResignation_Date());
		val.put("Last_Working_Date", user.getLast_Working_Date());

		long id = database.update("Users", val, "userID=?",
				new String[] { user.getUserID() + "" });

		if (id != -1) {
			Log.d("update User",
					"*********************************************successfull");
		} else {
			Log.d("update User",
					"*********************************************unsuccessfull");
		}

		return id;
	}

	/**
	 * Inserts or updates each user by userID inside one transaction, so either all rows are
	 * written or none are.
	 */
	public void save(ArrayList<User> users) {

		database.beginTransaction();
		try {

			for (User user : users) {
				// pk is left out here, unlike in save(User), so inserted rows get whatever pk the
				// table assigns and updated rows keep theirs.
				ContentValues val = new ContentValues();
				val.put("userID", user.getUserID());
				val.put("firstName", user.getFirstName());
				val.put("lastName", user.getLastName());
				val.put("mobileNo1", user.getMobileNo1());
				val.put("emailID", user.getEmailID());
				val.put("picture", user.getPicture());
				val.put("mobileNo2", user.getMobileNo2());
				val.put("role_id", user.getRole().getId());
				val.put("role_desc", user.getRole().getDesc());
				val.put("empCode", user.getEmployeeCode());

				val.put("isGeoFencing", user.getIsGeoFencing());
				val.put("CountryCode", user.getCountryCode());
				val.put("Gender", user.getGender());
				val.put("JoiningDate", user.getJoiningDate());
				val.put("confirmationDate", user.getConfirmationDate());
				val.put("Resignation_Date", user.getResignation_Date());
				val.put("Last_Working_Date", user.getLast_Working_Date());

				// The check runs on the same connection inside the open transaction, so it sees
				// rows added earlier in this loop. With two users sharing userID 7, the first is
				// inserted and the second updates it.
				if (isUserExits(user.getUserID() + "")) {
					database.update("Users", val, "userID = ?",
							new String[] { String.valueOf(user.getUserID()) });
				} else {
					database.insert("Users", null, val);
				}
			}
			// If any row throws, this line is skipped and endTransaction rolls back every write
			// made in the loop. The exception is only printed, so the caller cannot tell that
			// nothing was saved. An empty list commits an empty transaction.
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
		}

	}

	public ArrayList<User> getUserList() {
		ArrayList<User> users = new ArrayList<User>();
		Cursor cursor = null;
		try {

			// The Users table is read with no filter or order, so rows come back in whatever order
			// the database returns them.
			cursor = database
					.query("Users",
							new String[] { "pk", "userID", "firstName",
									"lastName", "mobileNo1", "emailID",
									"permanentAddress", "picture",
									"temporaryAddress", "mobileNo2", "role_id",
									"role_desc", "empCode", "CountryCode",
									"Gender", "JoiningDate", "confirmationDate",
									"Resignation_Date", "Last_Working_Date" },
							null, null, null, null, null);
			while (cursor.moveToNext()) {
				User user = new User();
				// Indices follow the projection above. permanentAddress (6), temporaryAddress (8)
				// and role_desc (11) are fetched but never copied. isGeoFencing is not in the
				// projection, so it is never read back.
				user.setID(cursor.getInt(0));
				user.setUserID(cursor.getInt(1));
				user.setFirstName(cursor.getString(2));
				user.setLastName(cursor.getString(3));
				user.setMobileNo1(cursor.getString(4));
				user.setEmailID(cursor.getString(5));

				user.setPicture(cursor.getString(7));
				user.setMobileNo2(cursor.getString(9));
				user.setRoleId(cursor.getInt(10));
				user.setEmployeeCode(cursor.getString(12));
				user.setCountryCode(cursor.getString(13));
				user.setGender(cursor.getString(14));
				user.setJoiningDate(cursor.getString(15));
				user.setConfirmationDate(cursor.getString(16));
				user.setResignation_Date(cursor.getString(17));
				user.setLast_Working_Date(cursor.getString(18));
				users.add(user);
			}

		} catch (Exception e) {
			// If an error occurs partway through, the users read so far are still returned.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return users;
	}

	/**
	 * Returns a blank User, not null, when no row matches, so callers cannot detect a missing user
	 * by a null check.
	 */
	public User getUserFromID(int userID) {
		Cursor cursor = null;
		User user = new User();
		try {
			cursor = database
					.query("Users",
							new String[] { "pk", "userID", "firstName",
									"lastName", "mobileNo1", "emailID",
									"permanentAddress", "picture",
									"temporaryAddress", "mobileNo2", "role_id",
									"role_desc", "empCode", "CountryCode",
									"Gender", "JoiningDate", "confirmationDate",
									"Resignation_Date", "Last_Working_Date" },
							"userID=" + userID, null, null, null, null);
			if (cursor.moveToFirst()) {

				user.setID(cursor.getInt(0));
				user.setUserID(cursor.getInt(1));
				user.setFirstName(cursor.getString(2));
				user.setLastName(cursor.getString(3));
				user.setMobileNo1(cursor.getString(4));
				user.setEmailID(cursor.getString(5));

				user.setPicture(cursor.getString(7));
				user.setMobileNo2(cursor.getString(9));
				user.setRoleId(cursor.getInt(10));
				user.setEmployeeCode(cursor.getString(12));
				user.setCountryCode(cursor.getString(13));
				user.setGender(cursor.getString(14));
				user.setJoiningDate(cursor.getString(15));
				user.setConfirmationDate(cursor.getString(16));
				user.setResignation_Date(cursor.getString(17));
				user.setLast_Working_Date(cursor.getString(18));
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return user;
	}
	
	

	/**
	 * Reports true when at least one row has this userID. A query error is printed and reported as
	 * false.
	 */
	public boolean isUserExits(String ID) {
		boolean isExits = false;

		Cursor cursor = null;
		String Query = "select * from Users where userID=?";
		try {
			cursor = database.rawQuery(Query, new String[] { ID });

			if (cursor != null && cursor.getCount() > 0) {

				isExits = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return isExits;
	}
	
	/**
	 * Changes only the name, email, employee code, country code and gender columns. Writing userID
	 * back with its own value leaves the key unchanged.
	 */
	public long update(User user) {
		ContentValues val = new ContentValues();

		val.put("userID", user.getUserID());

		val.put("firstName", user.getFirstName());
		val.put("lastName", user.getLastName());
		val.put("emailID", user.getEmailID());
		val.put("empCode", user.getEmployeeCode());
		
		val.put("CountryCode", user.getCountryCode());
		val.put("Gender", user.getGender());

		long id = database.update("Users", val, "userID = ?",
				new String[] { user.getUserID() + "" });

		if (id != -1) {
			Log.d("update User",
					"*********************************************successfull");
		} else {
			Log.d("update User",
					"*********************************************unsuccessfull");
		}

		return id;
	}
	
	/**
	 * Sets empCode on every row whose userID equals the given string. The return value is the
	 * count of rows changed.
	 */
	public long updateEmployeeCode( String empCode,String userId) {
		ContentValues val = new ContentValues();
		val.put("empCode", empCode);
		
		long id = database.update("Users", val, "userID = ?",
				new String[] { userId+ "" });

		if (id != -1) {
			Log.d("update User EmpCode",
					"*********************************************successfull");
		} else {
			Log.d("update User EmpCode",
					"*********************************************unsuccessfull");
		}

		return id;
	}

	/**
	 * Returns the number of rows removed, which is 0 when no row has this userID.
	 */
	public int delete(String userId) {
		int i = 0;
		i = database
				.delete("Users", "userID =?", new String[] { userId });
		return i;
	}
}
