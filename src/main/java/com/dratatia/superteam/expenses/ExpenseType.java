package com.dratatia.superteam.expenses;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One expense claim of a user, as the Common actions getUserExpenses (a list) and
 * getExpenseForTransaction (one) return it in "data" (Gson). JSON keys: expenseID (int),
 * transactionID, expenseType (kind, e.g. "Travel"), expenseDate, amount (number), description,
 * status. Parcelable because it is handed to UpdateExpenseActivity in the "expense" extra.
 */
public class ExpenseType implements Parcelable {

	private int expenseID;
	private String transactionID = "";
	private String expenseType = "";
	private String expenseDate = "";
	private double amount;
	private String description = "";
	private String status = "";

	public ExpenseType() {
	}

	/** Read order must match writeToParcel. */
	protected ExpenseType(Parcel in) {
		expenseID = in.readInt();
		transactionID = in.readString();
		expenseType = in.readString();
		expenseDate = in.readString();
		amount = in.readDouble();
		description = in.readString();
		status = in.readString();
	}

	public static final Parcelable.Creator<ExpenseType> CREATOR = new Parcelable.Creator<ExpenseType>() {
		@Override
		public ExpenseType createFromParcel(Parcel source) {
			return new ExpenseType(source);
		}

		@Override
		public ExpenseType[] newArray(int size) {
			return new ExpenseType[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(expenseID);
		dest.writeString(transactionID);
		dest.writeString(expenseType);
		dest.writeString(expenseDate);
		dest.writeDouble(amount);
		dest.writeString(description);
		dest.writeString(status);
	}

	public int getExpenseID() {
		return expenseID;
	}

	public String getTransactionID() {
		return transactionID;
	}

	public String getExpenseType() {
		return expenseType;
	}

	public String getExpenseDate() {
		return expenseDate;
	}

	public double getAmount() {
		return amount;
	}

	public String getDescription() {
		return description;
	}

	public String getStatus() {
		return status;
	}
}
