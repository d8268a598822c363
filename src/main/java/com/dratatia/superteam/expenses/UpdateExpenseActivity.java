package com.dratatia.superteam.expenses;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.dratatia.superteam.R;

/**
 * The expense of an approval (MYApprovalListAdapter). Extras: "expense" (ExpenseType), "isMember"
 * and "transactionID". Shows the expense's type, date, amount, description and status.
 */
public class UpdateExpenseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.expense_title);
		TextView tvExpense = new TextView(this);
		tvExpense.setPadding(24, 24, 24, 24);
		ExpenseType expense = getIntent().getParcelableExtra("expense");
		if (expense != null) {
			tvExpense.setText(expense.getExpenseType() + "\n" + expense.getExpenseDate() + "\n" + expense.getAmount() + "\n"
					+ expense.getDescription() + "\n" + expense.getStatus());
		}
		setContentView(tvExpense);
	}
}
