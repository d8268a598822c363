package com.dratatia.superteam.expenses;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dratatia.superteam.R;
import com.dratatia.superteam.task.database.ApprovalsDAO;
import com.dratatia.superteam.util.Constant;
import com.dratatia.superteam.util.Util;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One expense (E2), extras "expense" (ExpenseType), "isMember" and "transactionID". The owner
 * (isMember false) edits a pending expense and saves it with updateExpense; an approver
 * (isMember true, from the approvals) sees it read-only and approves or rejects it with
 * approveRejectExpense.
 */
public class UpdateExpenseActivity extends AddExpensesActivity {

	ExpenseType expense;
	boolean isMember;
	String transactionID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle b = getIntent().getExtras();
		expense = b.getParcelable("expense");
		isMember = b.getBoolean("isMember");
		transactionID = b.getString("transactionID");
		((TextView) findViewById(R.id.tvTitle)).setText(R.string.expense_details);
		String[] types = getResources().getStringArray(R.array.exp_type_array);
		for (int i = 0; i < types.length; i++) {
			if (types[i].equals(expense.getExpenseType())) {
				spExpenseType.setSelection(i);
			}
		}
		expenseDate = expense.getExpenseDate();
		tvExpenseDate.setText(expenseDate);
		etAmount.setText(String.valueOf(expense.getAmount()));
		etDescription.setText(expense.getDescription());
		TextView tvStatus = (TextView) findViewById(R.id.tvExpenseStatus);
		tvStatus.setVisibility(View.VISIBLE);
		tvStatus.setText(expense.getStatus());
		boolean editable = !isMember && "Pending".equals(expense.getStatus());
		spExpenseType.setEnabled(editable);
		tvExpenseDate.setEnabled(editable);
		etAmount.setEnabled(editable);
		etDescription.setEnabled(editable);
		findViewById(R.id.rlSave).setVisibility(editable ? View.VISIBLE : View.GONE);
		findViewById(R.id.llApprove).setVisibility(isMember ? View.VISIBLE : View.GONE);
		findViewById(R.id.rlApprove).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new Decide().execute("true");
			}
		});
		findViewById(R.id.rlReject).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new Decide().execute("false");
			}
		});
	}

	@Override
	void save() {
		try {
			JSONObject json = form();
			if (json != null) {
				json.put("expenseID", expense.getExpenseID());
				new Send("updateExpense").execute(json.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** approveRejectExpense for this transaction; on Success the approval row gets status 2 or 3 and the screen closes. */
	class Decide extends AsyncTask<String, Void, String> {
		String approved;

		@Override
		protected String doInBackground(String... approved) {
			this.approved = approved[0];
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("Application", Constant.AppName));
			params.add(new BasicNameValuePair("TransactionID", transactionID));
			params.add(new BasicNameValuePair("isApproved", approved[0]));
			return Util.makeServiceCall(Constant.URL_COMMON + "approveRejectExpense", 2, params, UpdateExpenseActivity.this);
		}

		@Override
		protected void onPostExecute(String result) {
			if (result == null) {
				toast(R.string.some_error);
				return;
			}
			try {
				JSONObject json = new JSONObject(result);
				toast(json.getString("message"));
				if (json.getString("status").equals("Success")) {
					new ApprovalsDAO(UpdateExpenseActivity.this).updateStatus(approved.equals("true") ? 2 : 3, transactionID);
					finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
