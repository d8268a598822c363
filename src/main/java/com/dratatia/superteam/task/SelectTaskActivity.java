package com.dratatia.superteam.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dratatia.superteam.R;
import com.dratatia.superteam.task.adapter.SelectTaskAdapter;
import com.dratatia.superteam.task.model.TaskModel;

import java.util.ArrayList;

/**
 * Picks the tasks a project task depends on. Extras: title, list (ArrayList<TaskModel> with
 * isChecked); Save returns the list as "list" with result 121.
 */
public class SelectTaskActivity extends Activity {

	ArrayList<TaskModel> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_picker);
		Bundle bundle = getIntent().getExtras();
		list = (ArrayList<TaskModel>) bundle.getSerializable("list");
		if (list == null) {
			list = new ArrayList<>();
		}
		((TextView) findViewById(R.id.tvTitle)).setText(bundle.getString("title"));
		((ListView) findViewById(R.id.lvItems)).setAdapter(new SelectTaskAdapter(list, this));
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
				setResult(AddTaskActivity.TASK_LIST, data);
				finish();
			}
		});
	}
}
