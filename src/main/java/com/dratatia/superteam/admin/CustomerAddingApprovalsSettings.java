/*
 * Lets the user choose who may add customers or vendors, with three radio options mapped to the
 * codes "1", "2" and "3". onCreate injects the views and checks the option matching the
 * "custApproval" shared preference. Save reads the checked button, and customerSettingsChanges
 * posts its code together with the user id, company id and token through RestClient. On a
 * "Success" reply, the returned PrivilegeID is written back to "custApproval", so the next visit
 * shows the saved choice. The screen closes after any reply that reaches success; on a network
 * failure it stays open.
 */
package com.dratatia.superteam.admin;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dratatia.superteam.R;
import com.dratatia.superteam.rest.RestClient;
import com.dratatia.superteam.util.TransparentProgressDialog;
import com.dratatia.superteam.util.Util;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/***
 *  Settings screen for Customer/Vendor adding approvals
 */

public class CustomerAddingApprovalsSettings extends Activity{
	
	@InjectView(R.id.radioGrpApprovals)	RadioGroup radioGrpApprovals;
	@InjectView(R.id.radioByAdmin) RadioButton radioByAdmin;
	@InjectView(R.id.radioByApproval) RadioButton radioByApproval;
	@InjectView(R.id.radioByAnyone) RadioButton radioByAnyone;
	@InjectView(R.id.rlBack) RelativeLayout rlBack;
	
	RadioButton radioButton;
	TransparentProgressDialog progressDialog;
	int selectedId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_adding_approvals);
		
		// Injection must come before the radio buttons and rlBack are used below, because those
		// fields are null until it runs.
		ButterKnife.inject(this);
		String custApproval  =Util.ReadSharePrefrence(this, "custApproval");
		
		progressDialog = new TransparentProgressDialog(this, R.drawable.progressdialog, true);

		// Any value other than "1", "2" or "3" leaves the radio buttons as the layout defines
		// them.
		if (custApproval.equals("1")) {
			radioByAdmin.setChecked(true);
			radioByApproval.setChecked(false);
			radioByAnyone.setChecked(false);
			
		}else if(custApproval.equals("2")){
			radioByAdmin.setChecked(false);
			radioByApproval.setChecked(true);
			radioByAnyone.setChecked(false);
			
		}else if (custApproval.equals("3")) {
			radioByAdmin.setChecked(false);
			radioByApproval.setChecked(false);
			radioByAnyone.setChecked(true);
		}
		// The back area closes with exit_in_bottom, and the save path uses the same animation.
		rlBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				CustomerAddingApprovalsSettings.this.finish();
				overridePendingTransition(R.anim.hold_top, R.anim.exit_in_bottom);
			}
		});
		
	}
	
	@OnClick(R.id.rlSave)
	public void Save(View v) {
		selectedId = radioGrpApprovals.getCheckedRadioButtonId();
		customerSettingsChanges();
	}
		
	private void customerSettingsChanges() {
		if (progressDialog != null)
			progressDialog.show();

		// The code is chosen by comparing the button's label with string resources. A label
		// matching neither by_admin nor by_approval, as radioByAnyone is expected to be, maps to
		// "3".
		radioButton = (RadioButton) findViewById(selectedId);
		String selected = radioButton.getText().toString();
		String str = "";
		if (selected.equals(getResources().getString(R.string.by_admin))){
			str = "1";
		}else if (selected.equals(getResources().getString(R.string.by_approval))) {
			str = "2";
		}else {
			str = "3";
		}
		
		// Arguments go in the order user id, company id, selected code and token. With
		// Callback<Response> the raw body is delivered, and on Android Retrofit runs the callback
		// on the main thread, so toasts and finish are allowed there.
		RestClient.getCommonService().addCustomerVendorSettings(Util.ReadSharePrefrence(this, "user_id"),Util.ReadSharePrefrence(this, "company_id"),str,Util.ReadSharePrefrence(this, "token"), new Callback<Response>(){

			@Override
			public void success(Response response, Response response1) {
				
				try {
					// Reads the whole response body stream into a string before parsing it as
					// JSON.
					String result = Util.getString(response.getBody().in());
					JSONObject jsonObject = new JSONObject(result);
					
					// Only a "Success" reply updates the preference. A PrivilegeID of 2 is stored
					// as "2", the same form onCreate compares against.
					if (jsonObject.getString("status").equals("Success")){
						JSONObject jsonObject1 = jsonObject.getJSONObject("data");
						Util.WriteSharePrefrence(CustomerAddingApprovalsSettings.this,"custApproval",String.valueOf(jsonObject1.getInt("PrivilegeID")));
					}
					
					// The server message is shown whatever the status, so failures reported by the
					// server also reach the user.
					Toast.makeText(CustomerAddingApprovalsSettings.this, jsonObject.getString("message").toString(), Toast.LENGTH_SHORT).show();
					
					if (progressDialog != null)
						progressDialog.dismiss();
					
				} catch (Exception e) { 
					// A parse error only dismisses the dialog; the screen still closes below.
					e.printStackTrace();
					if (progressDialog != null)
						progressDialog.dismiss();
					}
				
				// Runs after both the normal path and the exception path, so any reply that
				// reaches success closes the screen.
				CustomerAddingApprovalsSettings.this.finish();
				overridePendingTransition(R.anim.hold_top, R.anim.exit_in_bottom);
			}

			@Override
			public void failure(RetrofitError arg0) {
				// A network failure only dismisses the dialog and leaves the screen open, so the
				// user can press save again.
				if (progressDialog != null)
					progressDialog.dismiss();
			}
		});
		
	}
}
