package com.dratatia.superteam.task.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.dratatia.superteam.DB.TeamWorksDBDAO;
import com.dratatia.superteam.model.Customer;
import com.dratatia.superteam.util.SQLiteHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the company's customers ("U") and vendors ("V") of table customer_vendor; each row's
 * json column holds the whole customer (model.Customer as Gson writes it).
 */
public class CustomerVendorDAO extends TeamWorksDBDAO {

		public CustomerVendorDAO(Context context) {
		super(context);
	}

	/** Replaces the stored customers (type "U") or vendors (type "V") with this list. */
	public void save(String type, List<Customer> list) {
		database.beginTransaction();
		try {
			database.delete(SQLiteHelper.TABLE_CUSTOMER_VENDOR, SQLiteHelper.CUSTOMER_VENDOR_TYPE + "=?", new String[]{type});
			Gson gson = new Gson();
			for (Customer customer : list) {
				ContentValues values = new ContentValues();
				values.put(SQLiteHelper.CUSTOMER_VENDOR_ID, customer.getID());
				values.put(SQLiteHelper.CUSTOMER_VENDOR_TYPE, type);
				values.put(SQLiteHelper.CUSTOMER_VENDOR_NAME, customer.getName());
				values.put("mobileNo", customer.getMobileNo());
				values.put(SQLiteHelper.CUSTOMER_VENDOR_JSON, gson.toJson(customer));
				database.insert(SQLiteHelper.TABLE_CUSTOMER_VENDOR, null, values);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/** Customers (type "U") or vendors (type "V"), by name. */
	public ArrayList<Customer> getCustomerVendorList(String type) {
		return query(SQLiteHelper.CUSTOMER_VENDOR_TYPE + "=?", new String[]{type});
	}

	/** The customer or vendor with this id, or null. */
	public Customer getCustomerVendorList(int id) {
		ArrayList<Customer> list = query(SQLiteHelper.CUSTOMER_VENDOR_ID + "=?", new String[]{String.valueOf(id)});
		return list.isEmpty() ? null : list.get(0);
	}

	private ArrayList<Customer> query(String where, String[] args) {
		ArrayList<Customer> list = new ArrayList<>();
		Gson gson = new Gson();
		Cursor cursor = database.query(SQLiteHelper.TABLE_CUSTOMER_VENDOR, new String[]{SQLiteHelper.CUSTOMER_VENDOR_JSON}, where, args, null, null, SQLiteHelper.CUSTOMER_VENDOR_NAME);
		try {
			while (cursor.moveToNext()) {
				list.add(gson.fromJson(cursor.getString(0), Customer.class));
			}
		} finally {
			cursor.close();
		}
		return list;
	}
}
