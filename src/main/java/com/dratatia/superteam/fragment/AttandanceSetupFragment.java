package com.dratatia.superteam.fragment;

import android.app.Fragment;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.dratatia.superteam.R;
import com.dratatia.superteam.common.BaseActivity;
import com.dratatia.superteam.login_register.CompanySetupActivity;
import com.dratatia.superteam.settings.SettingsCall;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Locale;

/**
 * Company setup, page 1: the attendance policy (working days, office and tracking hours, tracking
 * and selfie options, Saturday policy). Next saves it (saveAttendanceSetup) and leads on to the
 * payroll setup. The saved policy is read back with getAttendanceSetup.
 */
public class AttandanceSetupFragment extends Fragment {

	static final String[] DAYS = {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};

	RelativeLayout rl_mon, rl_tue, rl_wed, rl_thu, rl_fri, rl_sat, rl_sun;
	TextView tvMon, tvTue, tvWed, tvThu, tvFri, tvSat, tvSun;
	RelativeLayout rl_next, rl_bottom, rl_start_time, rl_end_time;
	TextView tv_start_time, tv_end_time, tvNext, tv_start_time_tracking, tv_end_time_tracking;
	CheckBox cbSaturday1, cbSaturday2, cbSaturday3, cbSaturday4, cbSaturday5;
	ToggleButton switchSaturday1, switchSaturday2, switchSaturday3, switchSaturday4, switchSaturday5;
	TextView txtSat1H, txtSat1F, txtSat2H, txtSat2F, txtSat3H, txtSat3F, txtSat4H, txtSat4F, txtSat5H, txtSat5F;
	RelativeLayout rl_saturdays, rl_saturday_policy;
	ToggleButton bt_saturday_policy_enabled;
	RelativeLayout rl_fiftee_min;
	ToggleButton bt_fifteen_min_track;
	RelativeLayout rl_selfie_option;
	ToggleButton bt_selfie_option;
	ScrollView rl_main_container;
	RelativeLayout rl_show_tracking_from_checkin_to_checkout;
	ToggleButton bt_show_tracking_from_checkin_to_checkout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_attandance_setup, container, false);
		ButterKnife.inject(this, view);
		load();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.reset(this);
	}

	RelativeLayout[] dayRows() {
		return new RelativeLayout[] {rl_mon, rl_tue, rl_wed, rl_thu, rl_fri, rl_sat, rl_sun};
	}

	TextView[] dayLabels() {
		return new TextView[] {tvMon, tvTue, tvWed, tvThu, tvFri, tvSat, tvSun};
	}

	CheckBox[] saturdayOff() {
		return new CheckBox[] {cbSaturday1, cbSaturday2, cbSaturday3, cbSaturday4, cbSaturday5};
	}

	/** Checked: half day; unchecked: full day off. */
	ToggleButton[] saturdayHalf() {
		return new ToggleButton[] {switchSaturday1, switchSaturday2, switchSaturday3, switchSaturday4, switchSaturday5};
	}

	/** A day row is a working day while it is selected. */
	public void selectDay(View view) {
		markDay(view, !view.isSelected());
	}

	void markDay(View row, boolean working) {
		row.setSelected(working);
		RelativeLayout[] rows = dayRows();
		for (int i = 0; i < rows.length; i++) {
			if (rows[i] == row) {
				dayLabels()[i].setTextColor(getResources().getColor(working ? R.color.green_header : R.color.gray));
			}
		}
	}

	/** The Saturday policy toggle shows or hides the five Saturdays. */
	public void Payroll(View view) {
		rl_saturdays.setVisibility(bt_saturday_policy_enabled.isChecked() ? View.VISIBLE : View.GONE);
	}

	public void setStartDate(View view) {
		pickTime(tv_start_time);
	}

	public void setEndDate(View view) {
		pickTime(tv_end_time);
	}

	public void setStartDateTracking(View view) {
		pickTime(tv_start_time_tracking);
	}

	public void setEndDateTracking(View view) {
		pickTime(tv_end_time_tracking);
	}

	void pickTime(final TextView target) {
		int hour = 9;
		int minute = 0;
		String shown = target.getText().toString();
		if (shown.matches("\\d{2}:\\d{2}")) {
			hour = Integer.parseInt(shown.substring(0, 2));
			minute = Integer.parseInt(shown.substring(3));
		}
		new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker picker, int hourOfDay, int minute) {
				target.setText(String.format(Locale.ENGLISH, "%02d:%02d", hourOfDay, minute));
			}
		}, hour, minute, true).show();
	}

	/** Saves the policy; at least one working day and the office hours are needed. */
	public void Next(View view) {
		StringBuilder days = new StringBuilder();
		RelativeLayout[] rows = dayRows();
		for (int i = 0; i < rows.length; i++) {
			if (rows[i].isSelected()) {
				days.append(days.length() > 0 ? "," : "").append(DAYS[i]);
			}
		}
		String start = tv_start_time.getText().toString();
		String end = tv_end_time.getText().toString();
		if (days.length() == 0 || start.isEmpty() || end.isEmpty()) {
			Toast.makeText(getActivity(), R.string.settings_empty_fields, Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			JSONObject policy = new JSONObject();
			policy.put("workingDays", days.toString());
			policy.put("startTime", start);
			policy.put("endTime", end);
			policy.put("trackingStartTime", tv_start_time_tracking.getText().toString());
			policy.put("trackingEndTime", tv_end_time_tracking.getText().toString());
			policy.put("fifteenMinTracking", bt_fifteen_min_track.isChecked());
			policy.put("selfieOption", bt_selfie_option.isChecked());
			policy.put("trackingCheckinToCheckout", bt_show_tracking_from_checkin_to_checkout.isChecked());
			policy.put("saturdayPolicy", bt_saturday_policy_enabled.isChecked());
			JSONArray saturdays = new JSONArray();
			for (int i = 0; i < 5; i++) {
				saturdays.put(new JSONObject().put("week", i + 1).put("off", saturdayOff()[i].isChecked())
						.put("halfDay", saturdayHalf()[i].isChecked()));
			}
			policy.put("saturdays", saturdays);
			SettingsCall.post(getActivity(), "saveAttendanceSetup", SettingsCall.params("JSON", policy.toString()),
					new SettingsCall.Done() {
				@Override
				public void success(JSONObject response) {
					((BaseActivity) getActivity()).toast(response.optString("message"));
					((CompanySetupActivity) getActivity()).showPayrollSetup();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Shows the saved policy, if the company has one. */
	void load() {
		SettingsCall.post(getActivity(), "getAttendanceSetup", SettingsCall.params(), new SettingsCall.Done() {
			@Override
			public void success(JSONObject response) {
				JSONObject policy = response.optJSONObject("data");
				if (policy == null || !policy.has("workingDays") || rl_mon == null) {
					return;
				}
				String days = "," + policy.optString("workingDays") + ",";
				RelativeLayout[] rows = dayRows();
				for (int i = 0; i < rows.length; i++) {
					markDay(rows[i], days.contains("," + DAYS[i] + ","));
				}
				tv_start_time.setText(policy.optString("startTime"));
				tv_end_time.setText(policy.optString("endTime"));
				tv_start_time_tracking.setText(policy.optString("trackingStartTime"));
				tv_end_time_tracking.setText(policy.optString("trackingEndTime"));
				bt_fifteen_min_track.setChecked(policy.optBoolean("fifteenMinTracking"));
				bt_selfie_option.setChecked(policy.optBoolean("selfieOption"));
				bt_show_tracking_from_checkin_to_checkout.setChecked(policy.optBoolean("trackingCheckinToCheckout"));
				bt_saturday_policy_enabled.setChecked(policy.optBoolean("saturdayPolicy"));
				Payroll(bt_saturday_policy_enabled);
				JSONArray saturdays = policy.optJSONArray("saturdays");
				for (int i = 0; saturdays != null && i < saturdays.length() && i < 5; i++) {
					saturdayOff()[i].setChecked(saturdays.optJSONObject(i).optBoolean("off"));
					saturdayHalf()[i].setChecked(saturdays.optJSONObject(i).optBoolean("halfDay"));
				}
			}
		});
	}
}
