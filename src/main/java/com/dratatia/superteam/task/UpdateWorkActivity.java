package com.dratatia.superteam.task;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.dratatia.superteam.Application.TeamWorkApplication;
import com.dratatia.superteam.R;
import com.dratatia.superteam.model.User;
import com.dratatia.superteam.task.database.CallTypeDAO;
import com.dratatia.superteam.task.database.TaskAttachmentDAO;
import com.dratatia.superteam.task.database.TaskChatDAO;
import com.dratatia.superteam.task.database.TaskDAO;
import com.dratatia.superteam.task.database.UserDAO;
import com.dratatia.superteam.task.model.TaskAttachment;
import com.dratatia.superteam.task.model.TaskModel;
import com.dratatia.superteam.util.Constant;
import com.dratatia.superteam.util.Util;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * A task's detail and chat (T15). Extras: Status, task_id (int), isMember. Shows the task from the
 * local store and its updates from task_chat, and sends an update of the picked type (Comment,
 * Query, Delegate, Postpone, Expense) or a file/image/sound with server action addTaskChat; Done
 * closes the task. The options menu opens edit, check-in/out, the description and the attachments.
 * Task_GCM reads Active and sends "message_aaya" to reload the chat.
 */
public class UpdateWorkActivity extends Activity {

	public static boolean Active = false;

	static final int PICK_FILE = 131;
	static final int PICK_IMAGE = 132;
	static final int PICK_SOUND = 133;
	static final int DELEGATE_USERS = AddTaskActivity.ASSIGNEE_LIST;

	RelativeLayout rlBack, rlDone, rlOptionsMenu, rlSend, rlSound, rlSendImage, rlFile;
	RelativeLayout rlComment, rlQuery, rlPostpone, rlDelegate, rlExpense, parentLayout, topLayout;
	TextView tvName, tvType, tvStartingFrom, tvEndsBy, tvInvoiceDate, tvQuery, tvUsers;
	ImageButton btnSound, btnFile, img_postponed;
	ListView updateList;
	Button editWorkItemBtn, viewBtn, expensesBtn, btn_Attachment_menu, btn_checkin_checkout;
	EditText etMessage, etAmount, et_outcome;
	LinearLayout ll_next_action, llExpense, llPostpone, llDelecate, llBottom, llTaskUpdateType, optionsMenu, middleLayout;
	View viewComment, viewQuery, viewDelegate, viewExpense, viewPostpone;
	Spinner sp_outcome;

	int taskId;
	boolean isMember;
	TaskModel taskModel;
	String chatType = "Comment";
	String startTime = "", endTime = "", invoiceDate = "";
	ArrayList<User> users;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_work);
		ButterKnife.inject(this);
		Bundle extras = getIntent().getExtras();
		taskId = extras.getInt("task_id");
		isMember = extras.getBoolean("isMember");
		users = new UserDAO(this).getUserList();
		optionsMenu.setVisibility(View.GONE);
		selectType("Comment", viewComment);
		loadTask();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Active = true;
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("message_aaya"));
		loadTask();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Active = false;
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
	}

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			loadTask();
		}
	};

	/** Shows the stored task and its updates. */
	void loadTask() {
		taskModel = new TaskDAO(this).getSingleTaskFromID(taskId, isMember);
		if (taskModel == null || taskModel.name == null) {
			tvName.setText("");
			return;
		}
		tvName.setText(taskModel.name);
		tvType.setText(taskModel.taskType + " - " + taskModel.status);
		tvStartingFrom.setText(taskModel.startTime);
		tvEndsBy.setText(taskModel.endTime);
		img_postponed.setVisibility("Postponed".equalsIgnoreCase(taskModel.status) ? View.VISIBLE : View.GONE);
		boolean closed = "Closed".equalsIgnoreCase(taskModel.status);
		llBottom.setVisibility(closed ? View.GONE : View.VISIBLE);
		rlDone.setVisibility(closed ? View.GONE : View.VISIBLE);
		boolean call = taskModel.taskType != null && (taskModel.taskType.equalsIgnoreCase(Constant.WORKTYPES[2])
				|| taskModel.taskType.equalsIgnoreCase(Constant.WORKTYPES[3]));
		ll_next_action.setVisibility(call ? View.VISIBLE : View.GONE);
		if (call) {
			ArrayList<String> outcomes = new ArrayList<>();
			outcomes.add(getString(R.string.task_outcome_none));
			outcomes.addAll(java.util.Arrays.asList(new CallTypeDAO(this).getCallData(taskModel.taskType.equalsIgnoreCase(Constant.WORKTYPES[2]) ? 2 : 4)));
			sp_outcome.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, outcomes));
		}
		ArrayList<String> rows = new ArrayList<>();
		for (JSONObject chat : new TaskChatDAO(this).getChats(taskId)) {
			rows.add(chat.optString("userName") + " [" + chat.optString("updateType") + "] " + chat.optString("message")
					+ "\n" + chat.optString("createdTime"));
		}
		updateList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
	}

	public void Back(View view) {
		finish();
	}

	public void OptionsMenu1(View view) {
		optionsMenu.setVisibility(optionsMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	public void Comment(View view) {
		selectType("Comment", viewComment);
	}

	public void Query(View view) {
		selectType("Query", viewQuery);
	}

	public void Delegate(View view) {
		selectType("Delegate", viewDelegate);
	}

	public void Postpone(View view) {
		selectType("Postpone", viewPostpone);
	}

	public void Expense(View view) {
		selectType("Expense", viewExpense);
	}

	/** Marks the picked update type and shows only its own inputs. */
	void selectType(String type, View marker) {
		chatType = type;
		View[] markers = {viewComment, viewQuery, viewDelegate, viewPostpone, viewExpense};
		for (View v : markers) {
			v.setVisibility(v == marker ? View.VISIBLE : View.INVISIBLE);
		}
		llDelecate.setVisibility("Delegate".equals(type) ? View.VISIBLE : View.GONE);
		llPostpone.setVisibility("Postpone".equals(type) ? View.VISIBLE : View.GONE);
		llExpense.setVisibility("Expense".equals(type) ? View.VISIBLE : View.GONE);
		tvQuery.setText(type);
	}

	public void Users(View view) {
		Intent intent = new Intent(this, AssignCCActivity.class);
		intent.putExtra("title", getString(R.string.task_delegate_to));
		intent.putExtra("key_assignee_cc", "1");
		intent.putExtra("list", users);
		startActivityForResult(intent, DELEGATE_USERS);
	}

	public void StartingFrom(View view) {
		pickDateTime(tvStartingFrom, true);
	}

	public void EndsBy(View view) {
		pickDateTime(tvEndsBy, false);
	}

	public void InvoiceDate(View view) {
		final Calendar c = Calendar.getInstance();
		new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker picker, int y, int m, int d) {
				invoiceDate = String.format(Locale.US, "%04d/%02d/%02d", y, m + 1, d);
				tvInvoiceDate.setText(invoiceDate);
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
	}

	/** Date then time; the value is kept as "yyyy/MM/dd HH:mm:ss" for the postpone update. */
	void pickDateTime(final TextView target, final boolean start) {
		final Calendar c = Calendar.getInstance();
		new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker picker, final int y, final int m, final int d) {
				new TimePickerDialog(UpdateWorkActivity.this, new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker tp, int h, int min) {
						setDateTime(target, start, String.format(Locale.US, "%04d/%02d/%02d %02d:%02d:00", y, m + 1, d, h, min));
					}
				}, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
	}

	void setDateTime(TextView target, boolean start, String value) {
		if (start) {
			startTime = value;
		} else {
			endTime = value;
		}
		target.setText(value);
	}

	/** Sends the typed update of the picked type. */
	public void Send(View view) {
		String message = etMessage.getText().toString().trim();
		List<NameValuePair> params = baseParams(chatType);
		if ("Postpone".equals(chatType)) {
			if (endTime.isEmpty()) {
				Toast.makeText(this, R.string.task_pick_new_end, Toast.LENGTH_SHORT).show();
				return;
			}
			if (!startTime.isEmpty() && startTime.compareTo(endTime) >= 0) {
				Toast.makeText(this, R.string.task_start_after_end, Toast.LENGTH_SHORT).show();
				return;
			}
			params.add(new BasicNameValuePair("StartTime", startTime));
			params.add(new BasicNameValuePair("EndTime", endTime));
		} else if ("Delegate".equals(chatType)) {
			String ids = "";
			for (User user : users) {
				if (user.isChecked()) {
					ids = ids.isEmpty() ? "" + user.getUserID() : ids + "," + user.getUserID();
				}
			}
			if (ids.isEmpty()) {
				Toast.makeText(this, R.string.task_pick_delegate, Toast.LENGTH_SHORT).show();
				return;
			}
			params.add(new BasicNameValuePair("DelegateTo", ids));
		} else if ("Expense".equals(chatType)) {
			if (etAmount.getText().toString().trim().isEmpty()) {
				Toast.makeText(this, R.string.task_enter_amount, Toast.LENGTH_SHORT).show();
				return;
			}
			params.add(new BasicNameValuePair("Amount", etAmount.getText().toString().trim()));
			params.add(new BasicNameValuePair("InvoiceDate", invoiceDate));
		}
		if (message.isEmpty() && !"Postpone".equals(chatType) && !"Delegate".equals(chatType)) {
			Toast.makeText(this, R.string.task_enter_message, Toast.LENGTH_SHORT).show();
			return;
		}
		if (ll_next_action.getVisibility() == View.VISIBLE) {
			String outcome = sp_outcome.getSelectedItemPosition() > 0 ? sp_outcome.getSelectedItem().toString() : "";
			params.add(new BasicNameValuePair("Outcome", outcome));
			params.add(new BasicNameValuePair("NextAction", et_outcome.getText().toString().trim()));
		}
		params.add(new BasicNameValuePair("Message", message));
		new SendUpdate(params, null, null).execute();
	}

	/** Closes the task. */
	public void Done(View view) {
		new SendUpdate(baseParams("Done"), null, null).execute();
	}

	public void SendFile(View view) {
		pick("*/*", PICK_FILE);
	}

	public void SendImage(View view) {
		pick("image/*", PICK_IMAGE);
	}

	public void Sound(View view) {
		pick("audio/*", PICK_SOUND);
	}

	void pick(String type, int code) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType(type);
		startActivityForResult(intent, code);
	}

	List<NameValuePair> baseParams(String type) {
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("TaskID", "" + taskId));
		params.add(new BasicNameValuePair("ChatType", type));
		return params;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data == null) {
			return;
		}
		if (requestCode == DELEGATE_USERS && resultCode == AddTaskActivity.ASSIGNEE_LIST) {
			users = (ArrayList<User>) data.getExtras().getSerializable("list");
			tvUsers.setText(AddTaskActivity.names(users));
		} else if (resultCode == RESULT_OK && data.getData() != null
				&& (requestCode == PICK_FILE || requestCode == PICK_IMAGE || requestCode == PICK_SOUND)) {
			String type = requestCode == PICK_IMAGE ? "Image" : requestCode == PICK_SOUND ? "Sound" : "File";
			List<NameValuePair> params = baseParams(type);
			params.add(new BasicNameValuePair("Message", fileName(this, data.getData())));
			new SendUpdate(params, data.getData(), fileName(this, data.getData())).execute();
		}
	}

	static String fileName(Context context, Uri uri) {
		String name = uri.getLastPathSegment();
		Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
		if (cursor != null) {
			int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
			if (index >= 0 && cursor.moveToFirst()) {
				name = cursor.getString(index);
			}
			cursor.close();
		}
		return name;
	}

	/** Adds a picked file to an update's params: its name, and its bytes as a base64 "File" param. */
	static void putFile(Context context, List<NameValuePair> params, Uri file, String name) throws java.io.IOException {
		InputStream in = context.getContentResolver().openInputStream(file);
		byte[] bytes = Util.readBytes(in);
		in.close();
		params.add(new BasicNameValuePair("FileName", name));
		params.add(new BasicNameValuePair("File", android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP)));
	}

	/**
	 * Sends one update with addTaskChat (the file, when given, as a base64 "File" param); on
	 * Success it stores the returned chat (and the task when the answer carries it) and redraws.
	 */
	class SendUpdate extends AsyncTask<Void, Void, String> {
		final List<NameValuePair> params;
		final Uri file;
		final String name;

		SendUpdate(List<NameValuePair> params, Uri file, String name) {
			this.params = params;
			this.file = file;
			this.name = name;
		}

		@Override
		protected String doInBackground(Void... voids) {
			try {
				if (file != null) {
					putFile(UpdateWorkActivity.this, params, file, name);
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			return Util.makeServiceCall(Constant.URL_TEAMWORKS + "addTaskChat", 2, params, UpdateWorkActivity.this, UpdateWorkActivity.this);
		}

		@Override
		protected void onPostExecute(String response) {
			if (response == null) {
				Toast.makeText(UpdateWorkActivity.this, R.string.task_no_answer, Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				JSONObject json = new JSONObject(response);
				String status = json.optString("status");
				if (status.equals("Invalid Token")) {
					TeamWorkApplication.LogOutClear(UpdateWorkActivity.this);
					return;
				}
				Toast.makeText(UpdateWorkActivity.this, json.optString("message"), Toast.LENGTH_SHORT).show();
				if (!status.equals("Success")) {
					return;
				}
				JSONObject data = json.getJSONObject("data");
				if (data.optJSONObject("task") != null) {
					JSONArray tasks = new JSONArray();
					tasks.put(data.getJSONObject("task"));
					new TaskDAO(UpdateWorkActivity.this).save(tasks, String.valueOf(isMember), UpdateWorkActivity.this);
				}
				new TaskChatDAO(UpdateWorkActivity.this).save(data.getJSONObject("chat"), UpdateWorkActivity.this, String.valueOf(isMember));
				etMessage.setText("");
				etAmount.setText("");
				loadTask();
				LocalBroadcastManager.getInstance(UpdateWorkActivity.this).sendBroadcast(new Intent("workitem_created"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** Options menu: view the description and address. */
	void showDetails() {
		new AlertDialog.Builder(this).setTitle(taskModel.name)
				.setMessage(taskModel.description + "\n\n" + (taskModel.addressStr == null ? "" : taskModel.addressStr))
				.setPositiveButton(android.R.string.ok, null).show();
	}

	/** Options menu: the task's attachments. */
	void showAttachments() {
		ArrayList<String> names = new ArrayList<>();
		for (TaskAttachment attachment : new TaskAttachmentDAO(this).getTaskAttachmentList("" + taskId)) {
			names.add(attachment.path);
		}
		new AlertDialog.Builder(this).setTitle(R.string.task_attachments)
				.setItems(names.toArray(new String[0]), null)
				.setPositiveButton(android.R.string.ok, null).show();
	}

	/** Wires the option-menu buttons, which the injector binds as fields only. */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		editWorkItemBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UpdateWorkActivity.this, EditTaskActivity.class);
				intent.putExtra("taskmodel", taskId);
				intent.putExtra("isMember", isMember);
				startActivity(intent);
			}
		});
		btn_checkin_checkout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UpdateWorkActivity.this, TaskCheckInCheckOutActivity.class);
				intent.putExtra("taskmodel", "" + taskId);
				intent.putExtra("isMember", isMember);
				startActivity(intent);
			}
		});
		viewBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDetails();
			}
		});
		btn_Attachment_menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showAttachments();
			}
		});
		expensesBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				optionsMenu.setVisibility(View.GONE);
				Expense(v);
			}
		});
	}
}
