/*
 * Stores a list of country code records in the CountryCode table and reads them all back, each
 * inside a database transaction. save writes seven named columns per record and getCountryCodeList
 * reads them back by position, so the table's column order must stay ID, Iso, Name, NiceName,
 * CountryCode, NumCode, Iso3.
 */
package com.dratatia.superteam.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.dratatia.superteam.model.CountryCode;

import java.util.ArrayList;

public class CountryCodeDAO extends TeamWorksDBDAO {

	public CountryCodeDAO(Context context) {
		super(context);
	}

	public long save(ArrayList<CountryCode> countryCodeList) {
		long rowId = 0;
		try {

			// All inserts share one transaction; if any throws, setTransactionSuccessful is
			// skipped and endTransaction in finally rolls the whole batch back.
			database.beginTransaction();
			for (int i = 0; i < countryCodeList.size(); i++) {
				CountryCode countryCode = countryCodeList.get(i);
				ContentValues initialValues = new ContentValues();
				initialValues.put("ID", countryCode.ID);
				initialValues.put("Iso", countryCode.Iso);
				initialValues.put("Name",countryCode.Name);
				initialValues.put("NiceName",countryCode.NiceName);
				initialValues.put("CountryCode", countryCode.CountryCode);
				initialValues.put("NumCode", countryCode.NumCode);
				initialValues.put("Iso3", countryCode.Iso3);
			    rowId = database.insert("CountryCode", null, initialValues);
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		}  finally {
			database.endTransaction();
        }
		// rowId holds only the last insert's result, so an empty list leaves it at 0 and logs
		// success.
		if (rowId != -1) {

			Log.d("Insert Country Code", "*********************************************successfull");
		} else {
			Log.d("Insert Country Code", "*********************************************unsuccessfull");

		}

		return rowId;
	}

	// Getting all country codes
	public ArrayList<CountryCode> getCountryCodeList() {
		database.beginTransaction();
		ArrayList<CountryCode> countryCodeList = new ArrayList<CountryCode>();
		Cursor cursor = null;
		try {
            cursor = database.rawQuery("SELECT * FROM CountryCode", null);
			while (cursor.moveToNext()) {
				CountryCode countryCode = new CountryCode();
				// Indexes 0 to 6 map to ID through Iso3 in the order save writes them; reordering
				// the table's columns would shift every field read here.
				countryCode.ID = cursor.getInt(0);
				countryCode.Iso = cursor.getString(1);
				countryCode.Name = cursor.getString(2);
				countryCode.NiceName = cursor.getString(3);
				countryCode.CountryCode = cursor.getString(4);
				countryCode.NumCode = cursor.getInt(5);
				countryCode.Iso3 = cursor.getString(6);
				countryCodeList.add(countryCode);
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
			if (cursor != null)
				cursor.close();
		}
		return countryCodeList;
	}

}
