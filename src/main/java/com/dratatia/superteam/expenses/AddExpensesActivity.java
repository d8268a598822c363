package com.dratatia.superteam.expenses;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dratatia.superteam.R;
import com.dratatia.superteam.common.BaseActivity;
import com.dratatia.superteam.util.Constant;
import com.dratatia.superteam.util.Util;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * A new expense claim (E2): kind, date, amount and description, sent to server action addExpense.
 * On success "expense_filter" makes the expense list fetch again.
 */
public class AddExpensesActivity extends BaseActivity {

	Spinner spExpenseType;
	TextView tvExpenseDate;
	EditText etAmount, etDescription;
	/** yyyy/MM/dd; today until another day is picked. */
	String expenseDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_expense);
		spExpenseType = (Spinner) findViewById(R.id.spExpenseType);
		tvExpenseDate = (TextView) findViewById(R.id.tvExpenseDate);
		((TextView) findViewById(R.id.tvTitle)).setText(R.string.add_expense);
		etAmount = (EditText) findViewById(R.id.etAmount);
		etDescription = (EditText) findViewById(R.id.etDescription);
		spExpenseType.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
				getResources().getStringArray(R.array.exp_type_array)));
		Calendar c = Calendar.getInstance();
		setDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		findViewById(R.id.rlBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tvExpenseDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String[] d = expenseDate.split("/");
				new DatePickerDialog(AddExpensesActivity.this, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int month, int day) {
						setDate(year, month, day);
					}
				}, Integer.parseInt(d[0]), Integer.parseInt(d[1]) - 1, Integer.parseInt(d[2])).show();
			}
		});
		findViewById(R.id.rlSave).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	void setDate(int year, int month, int day) {
		expenseDate = String.format(Locale.ENGLISH, "%04d/%02d/%02d", year, month + 1, day);
		tvExpenseDate.setText(expenseDate);
	}

	/** The form as the server's expense JSON, or null (with a toast) when the amount is not a number above 0. */
	JSONObject form() throws Exception {
		double amount;
		try {
			amount = Double.parseDouble(getText(etAmount));
		} catch (NumberFormatException e) {
			amount = 0;
		}
		if (amount <= 0) {
			toast(R.string.enter_amount);
			return null;
		}
		JSONObject json = new JSONObject();
		json.put("expenseType", spExpenseType.getSelectedItem().toString());
		json.put("expenseDate", expenseDate);
		json.put("amount", amount);
		json.put("description", getText(etDescription));
		return json;
	}

	void save() {
		try {
			JSONObject json = form();
			if (json != null) {
				new Send("addExpense").execute(json.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Posts the JSON to the Common action; on Success refreshes the expense list and closes. */
	class Send extends AsyncTask<String, Void, String> {
		final String action;

		Send(String action) {
			this.action = action;
		}

		@Override
		protected String doInBackground(String... json) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("Application", Constant.AppName));
			params.add(new BasicNameValuePair("JSON", json[0]));
			return Util.makeServiceCall(Constant.URL_COMMON + action, 2, params, AddExpensesActivity.this);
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
					LocalBroadcastManager.getInstance(AddExpensesActivity.this).sendBroadcast(new Intent("expense_filter"));
					finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
