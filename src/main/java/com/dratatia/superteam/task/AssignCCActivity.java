package com.dratatia.superteam.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.dratatia.superteam.R;
import com.dratatia.superteam.model.User;

import java.util.ArrayList;

/**
 * Picks the assignees (key_assignee_cc "1", result 114) or the CC users ("2", result 115) of a
 * task. Extras: title, key_assignee_cc, list (ArrayList<User> with checked flags); Save returns the
 * same list as "list".
 */
public class AssignCCActivity extends Activity {

	ArrayList<User> list;
	String key;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_picker);
		Bundle bundle = getIntent().getExtras();
		key = bundle.getString("key_assignee_cc");
		list = (ArrayList<User>) bundle.getSerializable("list");
		if (list == null) {
			list = new ArrayList<>();
		}
		((TextView) findViewById(R.id.tvTitle)).setText(bundle.getString("title"));
		((ListView) findViewById(R.id.lvItems)).setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return list.size();
			}

			@Override
			public Object getItem(int position) {
				return list.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View view, ViewGroup parent) {
				if (view == null) {
					view = getLayoutInflater().inflate(R.layout.listraw_check, parent, false);
				}
				final User user = list.get(position);
				CheckBox check = (CheckBox) view.findViewById(R.id.cbItem);
				check.setText(user.getFirstName() + " " + user.getLastName());
				check.setChecked(user.isChecked());
				check.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						user.setChecked(((CheckBox) v).isChecked());
					}
				});
				return view;
			}
		});
		findViewById(R.id.rlBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.rlSave).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("list", list);
				setResult("1".equals(key) ? AddTaskActivity.ASSIGNEE_LIST : AddTaskActivity.CC_LIST, data);
				finish();
			}
		});
	}
}
