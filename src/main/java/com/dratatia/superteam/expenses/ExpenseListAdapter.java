package com.dratatia.superteam.expenses;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dratatia.superteam.R;

import java.util.ArrayList;

/**
 * Expense rows (E1): date, kind, amount, status and description. A tap opens the expense in
 * UpdateExpenseActivity with the given isMember flag.
 */
public class ExpenseListAdapter extends ArrayAdapter<ExpenseType> {

	Context context;
	ArrayList<ExpenseType> list;
	boolean isMember;

	public ExpenseListAdapter(Context context, ArrayList<ExpenseType> list, boolean isMember) {
		super(context, R.layout.listraw_expense, list);
		this.context = context;
		this.list = list;
		this.isMember = isMember;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.listraw_expense, parent, false);
		}
		final ExpenseType expense = list.get(position);
		((TextView) view.findViewById(R.id.tvExpenseType)).setText(expense.getExpenseDate() + "  " + expense.getExpenseType());
		((TextView) view.findViewById(R.id.tvExpenseAmount)).setText(String.format(java.util.Locale.ENGLISH, "%.2f", expense.getAmount()));
		((TextView) view.findViewById(R.id.tvExpenseStatus)).setText(expense.getStatus());
		((TextView) view.findViewById(R.id.tvExpenseDescription)).setText(expense.getDescription());
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, UpdateExpenseActivity.class);
				intent.putExtra("expense", expense);
				intent.putExtra("isMember", isMember);
				intent.putExtra("transactionID", expense.getTransactionID());
				context.startActivity(intent);
			}
		});
		return view;
	}
}
