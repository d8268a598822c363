package com.dratatia.superteam.project;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dratatia.superteam.R;
import com.dratatia.superteam.common.BaseActivity;
import com.dratatia.superteam.rest.RestClient;
import com.dratatia.superteam.util.Util;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * One project (P4), extras "project_id" and "isMember": getProjectByID fills its name,
 * description, status and priority, dates, owner, assignees and CC.
 */
public class ProjectDetailsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_project_details);
		findViewById(R.id.rlBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		int projectId = getIntent().getIntExtra("project_id", 0);
		RestClient.getTeamWork().getProjectByID("" + projectId, read("user_id"), read("token"), new Callback<Response>() {
			@Override
			public void success(Response r, Response response) {
				try {
					JSONObject json = new JSONObject(Util.getString(response.getBody().in()));
					if (!json.getString("status").equals("Success")) {
						toast(json.getString("message"));
						return;
					}
					JSONObject p = json.getJSONObject("data");
					set(R.id.tvProjectName, p.getString("name"));
					set(R.id.tvProjectDescription, p.getString("description"));
					set(R.id.tvProjectStatus, p.getString("status") + " · " + p.getString("priority"));
					set(R.id.tvProjectDates, p.getString("startTime") + " - " + p.getString("endTime"));
					set(R.id.tvProjectOwner, name(p.getJSONObject("owner")));
					set(R.id.tvProjectAssignees, names(p.getJSONArray("toUserlist")));
					set(R.id.tvProjectCC, names(p.getJSONArray("ccUserlist")));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void failure(RetrofitError error) {
				toast(R.string.some_error);
			}
		});
	}

	void set(int id, String text) {
		((TextView) findViewById(id)).setText(text);
	}

	static String name(JSONObject user) {
		return user.optString("firstName") + " " + user.optString("lastName");
	}

	static String names(JSONArray users) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < users.length(); i++) {
			b.append(i > 0 ? ", " : "").append(name(users.optJSONObject(i)));
		}
		return b.toString();
	}
}
