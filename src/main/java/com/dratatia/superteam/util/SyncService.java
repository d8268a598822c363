/*
 * Runs a started Android service that, two seconds after each start command, pulls notifications
 * and company setup from the server and pushes locally queued work when the device is online. The
 * queued work is stored leave and attendance requests, failed attendance entries, the current CSV
 * log file and offline location points. Session values and sync markers live in shared preferences
 * through read and write, and the three DAOs are created in onCreate and shared by sendData and
 * the async tasks. Each upload runs as an AsyncTask or a Retrofit callback that removes its local
 * row once the server answers, and an "Invalid Token" status logs the user out. Listeners learn
 * that a sync ended through a broadcast carrying a count.
 */
package com.dratatia.superteam.util;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import com.dratatia.superteam.Application.TeamWorkApplication;
import com.dratatia.superteam.CommonGCM;
import com.dratatia.superteam.dataObjs.CompanyLeavesDAO;
import com.dratatia.superteam.dataObjs.OfflineWork;
import com.dratatia.superteam.dataObjs.User_Location;
import com.dratatia.superteam.leave_attendance.database.AttendanceDAO;
import com.dratatia.superteam.leave_attendance.database.AttendanceFailEntryDAO;
import com.dratatia.superteam.leave_attendance.model.AttendanceFailEntryData;
import com.dratatia.superteam.login_register.HolidaysDAO;
import com.dratatia.superteam.model.CompanyLeaves;
import com.dratatia.superteam.model.Holidays;
import com.dratatia.superteam.rest.RestClient;
import com.dratatia.superteam.task.database.NotificationssDAO;
import com.dratatia.superteam.task.database.OfflineDAO;
import com.dratatia.superteam.task.model.Offline;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SyncService extends Service {
	
	/**
	 * One Timer serves every start command; each onStartCommand adds another one-shot task to its
	 * single background thread, so tasks from repeated starts run one after another.
	 */
	private  Timer timer = new Timer();
	private  long delayTime = 2000; // delay in milliseconds before the sync runs
	private String TAG = "SyncService";
	/**
	 * Parsed from the "role_id" preference in onStartCommand; while it stays 0 the role-gated
	 * steps in sendData are skipped, since those run only for roles 3 and 4.
	 */
	int roleId = 0;
	/**
	 * Action of the broadcast sent by sendBroadcastToSync; receivers read the int extra "count".
	 */
	public static final String BROADCAST_SYNC_DATA="com.dratatia.superteam.util.SyncService";
	/**
	 * Created in onCreate and reused by sendData and the async tasks, so they are set before any
	 * start command is handled.
	 */
	OfflineDAO offlineDAO; 
	AttendanceDAO attendanceDAO;
	AttendanceFailEntryDAO attendanceFailEntryDAO;
	
	public SyncService(){}
	
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients can only start this service, not bind to it.
		return null;
	}
	 
	 @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG,"SyncService onCreate");
        Util.appendLogCsv(TAG, "onReceive", "onCreate() called", Util.getCurrentTime());
        offlineDAO = new OfflineDAO(this);
        attendanceDAO = new AttendanceDAO(this);
        attendanceFailEntryDAO = new AttendanceFailEntryDAO(this);
    }
	 
	 @Override
	 public int onStartCommand(Intent intent, int flags, int startId) {
		 Log.e(TAG,"SyncService onStartCommand intent: "+intent);
		
		 try{
	           
	          // If role_id is missing or empty, roleId keeps its previous value; a non-numeric
	          // value throws NumberFormatException, caught below, and then no sync task is
	          // scheduled for this start.
	          if(read("role_id")!=null && read("role_id").length() > 0){
	        	  roleId = Integer.parseInt(read("role_id"));
	          }
			 
	          // The task runs once on the Timer thread after delayTime ms, not on the main thread,
	          // so the blocking CSV upload inside sendData stays off the UI thread; the three
	          // steps start their own async work and do not wait for each other.
	          timer.schedule(new TimerTask() {
	              @Override
	              public void run() {

	            	  if(Util.isOnline(SyncService.this)){
	            		  getAllNotification();
	            		  updateCompanyInfo();
	                      sendData();
	            	  }else{
	            		  // Offline: listeners get count 0 so they still hear that this sync has
	            		  // ended.
	            		  sendBroadcastToSync(0);
	            	  }
	            	  
	              }
	          }, delayTime);
		
	          
		 }catch(Exception e){
			 Log.e(TAG, ""+e);
		 }
		 return super.onStartCommand(intent, flags, startId);
	 }
	 
	 private void getAllNotification() {
			
    	if (Util.isOnline(SyncService.this)) {
    			// The request, its parsing and the sync broadcast all happen inside the
    			// getNotifications task.
    			new getNotifications().execute();
    		}else{
    			sendBroadcastToSync(0);
    		}
		}
	 
	 
	 private void updateCompanyInfo(){

		 // Requests company setup with the stored user, company and token. The failure callback is
		 // empty, so on a network error the stored holidays and leaves stay as they were.
		 RestClient.getTeamWork().getCompanyInfo(read("user_id"),read("company_id"),read("token"),new Callback<Response>() {
				
				@Override
				public void success(Response response, Response arg1) {
					 
					 try {
						 HolidaysDAO holidaysDAO = new HolidaysDAO(SyncService.this);
					 CompanyLeavesDAO leaveDAO = new CompanyLeavesDAO(SyncService.this);
					
					 // Both tables are cleared before the body is read, so after a full parse they
					 // hold exactly the lists in this response; a throw partway leaves only the
					 // rows saved before it.
					 leaveDAO.deleteAll();
					 holidaysDAO.deleteAll();
					 String result = Util.getString(response.getBody().in());
				
					 JSONObject jsonobject = new JSONObject(result);
					String status = jsonobject.getString("status");
					// An expired session clears login state and returns before any preference or
					// row is written.
					if(status.equals("Invalid Token")){
			    		TeamWorkApplication.LogOutClear(SyncService.this);
			    		return;
			    	}
					// Only a "Success" status stores the raw companydata text; the parsing below
					// runs for other statuses too and ends in the JSONException catch if
					// companydata is missing.
					if(status.equals("Success")){
						write("company_setup_data", jsonobject.getString("companydata"));
					}
						 
						 
						 JSONObject data = jsonobject.getJSONObject("companydata");
						 
						 write("AutoLeaveUpdate",data.getString("AutoLeaveUpdate"));
						 
						 JSONArray jsonObject_1 = data.getJSONArray("holidays");
					        // getJSONArray throws rather than returning null when the key is
					        // missing, so a missing holidays array ends the method before any
					        // leaves are saved.
					        if(jsonObject_1!=null){
					        	for(int i=0;i<jsonObject_1.length();i++){

					        		// Every listed field must exist in each item; a missing one
					        		// throws and stops the remaining saves.
					        		Holidays holidays = new Holidays();
					        		holidays.holidayId = jsonObject_1.getJSONObject(i).getString("holidayId");
					        		holidays.holidayDate = jsonObject_1.getJSONObject(i).getString("holidayDate");
					        		holidays.holidayName =jsonObject_1.getJSONObject(i).getString("holidayName");
					        		holidays.IsNationalHoliday = jsonObject_1.getJSONObject(i).getString("IsNationalHoliday");
					        		holidays.IsMandatory = jsonObject_1.getJSONObject(i).getString("IsMandatory");
					        		holidays.BranchID = jsonObject_1.getJSONObject(i).getString("BranchID");
					        		holidays.BranchName = jsonObject_1.getJSONObject(i).getString("BranchName");
					        		holidaysDAO.save(holidays);
					        	}
					        	
					        }
					        
					        JSONArray jsonObject_2 = data.getJSONArray("companyLeaves");
					        if(jsonObject_2!=null){
					        	for(int i=0;i<jsonObject_2.length();i++){

					        		CompanyLeaves companyLeaves  = new CompanyLeaves();
					        		companyLeaves.companyId = jsonObject_2.getJSONObject(i).getString("companyId");
					        		companyLeaves.leaveType = jsonObject_2.getJSONObject(i).getString("leaveType");
					        		companyLeaves.noOfLeaves = jsonObject_2.getJSONObject(i).getString("noOfLeaves");
					        		companyLeaves.leaveUpdateCyle = jsonObject_2.getJSONObject(i).getString("leaveUpdateCyle");
					        		// active arrives as a JSON boolean and is stored as the text
					        		// "true" or "false".
					        		companyLeaves.active =  String.valueOf(jsonObject_2.getJSONObject(i).getBoolean("active"));
					        		companyLeaves.modifiedBy = jsonObject_2.getJSONObject(i).getString("modifiedBy");
					        		leaveDAO.save(companyLeaves);
					        	}
					        	
					        }
					        
					} catch (IOException e) {
						
						e.printStackTrace();
					} catch (JSONException e) {
						
						e.printStackTrace();
					}catch (Exception e) {
						e.printStackTrace();
					}
					
				}
				
				@Override
				public void failure(RetrofitError arg0) {
					 
				}
			});
    }
	  
/**
 * Runs on the Timer thread in a fixed order: queued leave and attendance requests, failed
 * attendance entries, the CSV log, OfflineWork.callApi, then offline location points. Each step
 * checks connectivity again, and most only start AsyncTasks that finish later, so the order is the
 * order in which requests start. Any exception, such as is_loggedin being unset, skips the
 * remaining steps and is printed.
 */
private void sendData() {
	
	 		try{
	 			//We check this require for offline when user lost network and come into application with network connectivity
	 		if(Util.isOnline(this)){
 		
 		//Offline data starts
 		if(read("is_loggedin").equals("true") && (roleId == 3 || roleId == 4)) {
	 		if(Util.isOnline(SyncService.this)){
	 		
	 			ArrayList<Offline> leaveAttendanseOffline = new ArrayList<Offline>();
	 		// Each queued row becomes one offlineDataAsync, which removes the row in onPostExecute
	 		// once a non-empty response arrives; method_type is stored as text, and a non-numeric
	 		// value throws and ends sendData.
	 		leaveAttendanseOffline = offlineDAO.getLeaveAttendanseOffline();
				if (leaveAttendanseOffline != null
						&& leaveAttendanseOffline.size() > 0) {

					for (int i = 0; i < leaveAttendanseOffline.size(); i++) {
						String action_name = leaveAttendanseOffline.get(i).action_name;
						String method_type = leaveAttendanseOffline.get(i).method_type;
						int id = leaveAttendanseOffline.get(i).id;
						String jsondata = leaveAttendanseOffline.get(i).jsondata;
						Util.appendLogCsv(TAG, "send data", "Leave Attendance Offline data sending", Util.getCurrentTime());
						new offlineDataAsync(action_name, Integer.parseInt(method_type), jsondata, id).execute();
					}

				}
	 		}
 		}
 		
 		//Failed attendance entries
 		if(Util.isOnline(SyncService.this) && read("is_loggedin").equals("true") && (roleId == 3 || roleId == 4) && Util.isOnline(SyncService.this)) {
 			// These rows carry their own local_id, which AttendanceFailEntryDataAsync uses to link
 			// the server id back to the attendance row.
 			ArrayList<AttendanceFailEntryData> attendanceFailEntryList = attendanceFailEntryDAO.getAttendanceFailEntryList();
				if (attendanceFailEntryList != null
						&& attendanceFailEntryList.size() > 0) {

					for (int i = 0; i < attendanceFailEntryList.size(); i++) {
						String action_name = attendanceFailEntryList.get(i).action_name;
						String method_type = attendanceFailEntryList.get(i).method_type;
						int id = attendanceFailEntryList.get(i).id;
						String jsondata = attendanceFailEntryList.get(i).jsondata;
						long local_id = attendanceFailEntryList.get(i).local_id;
						Util.appendLogCsv(TAG, "send data", "Fail Attendance data sending", Util.getCurrentTime());
						new AttendanceFailEntryDataAsync(action_name, Integer.parseInt(method_type), jsondata, id, local_id).execute();
					}

				}
 		}
 		//Offline data ends
 		
 		if(Util.isOnline(SyncService.this) && Util.ReadSharePrefrenceInteger(this, "is_csv_uploaded")==0){
			//Upload csv log file
			String extStore = Environment.getExternalStorageDirectory().getAbsolutePath();
			Util.appendLogCsv("Wifireciever", "onReceive", "Local Scheduler for Uploading csv file called", Util.getCurrentTime(), Util.ReadSharePrefrence(this, "track_lat")+", "+Util.ReadSharePrefrence(this, "track_lng"));
   			// Example path: external storage root + "/" + AppNameSuper + "/Log_" + current date
   			// text + ".csv". uploadCSV blocks this thread until the server answers or a timeout
   			// hits.
   			uploadCSV(extStore+"/"+Constant.AppNameSuper+"/Log_"+Util.getCurrentDateForCSVLogFile()+".csv", Constant.URL_TEAMWORKS+"addUserCSVLog", this);
		}

	 		if(Util.isOnline(SyncService.this)){
	 			// Runs whatever the login state and role are, as long as the device is online.
	 			OfflineWork.callApi(SyncService.this);
	 		}
	 		
 		//Offline data starts
 		if(read("is_loggedin").equals("true") && (roleId == 3 || roleId == 4)) {
				
	 		
	 			//Location offline data 
				if(Util.isOnline(SyncService.this)){
		 			String address = "";
		 			// Each stored point becomes its own UpdateLocation task, which deletes the
		 			// point by pk after a Success reply.
		 			ArrayList<Offline> offlineLocation = offlineDAO.getUpdateLocationOfflineData();

					if (offlineLocation != null && offlineLocation.size() > 0) {

						for (int i = 0; i < offlineLocation.size(); i++) {

			 			HashMap<String, String> hashMap = new HashMap<String, String>();
			 			// Every value is prefixed with "" so a null field reaches the map as the
			 			// text "null", never as null; UpdateLocation relies on that when it calls
			 			// equalsIgnoreCase on isMockLocation.
			 			hashMap.put("pk",""+ offlineLocation.get(i).pk);
			 			hashMap.put("DateTime", "" + offlineLocation.get(i).DateTime);
			 			hashMap.put("Latitude", "" + offlineLocation.get(i).Latitude);
			 			hashMap.put("Longitude", "" + offlineLocation.get(i).Longitude);
			 			try {
							// Reverse-geocodes each point; a failure, such as unparsable
							// coordinate text, leaves Location empty but the point is still sent.
							address = Util.getAddressForTravel(SyncService.this,
									Double.parseDouble(""+ offlineLocation.get(i).Latitude),
									Double.parseDouble(offlineLocation.get(i).Longitude));
			 			}catch (Exception e) {
							e.printStackTrace();
							address = "";
						}
			 			hashMap.put("Location", "" + address);
			 			hashMap.put("isGPSOn", "" + offlineLocation.get(i).isGPSOn);
			 			
			 			hashMap.put("isMockLocation", "" + offlineLocation.get(i).isMockLocation);
			 			Util.appendLogCsv(TAG, "send data", "Tracking data sending", Util.getCurrentTime());
		 			new UpdateLocation(hashMap).execute();
		 			
						}

					}
					
					
			}
 		//Offline data ends
	 		}
	 		}
		}catch(Exception e){
			e.printStackTrace();
		}
			
		}
	

private void DeleteFromDatabase(HashMap<String, String> hashMap) {
			// A missing or empty pk skips deletion, leaving the point stored for a later sync.
			if(hashMap.get("pk")!=null && hashMap.get("pk").length()>0){
				
			int pk = Integer.parseInt(hashMap.get("pk"));
			offlineDAO.deleteFromOfflineLocation(pk);
			Util.appendLogCsv(TAG, "DeleteFromDatabase", "Deleted row after sent data to server ID: "+pk, Util.getCurrentTime());
			}
			
		}
	
	public void removeFromOfflineTable(int row_id){
		// Deletes the queued leave or attendance row by its id after offlineDataAsync has received
		// a non-empty response.
		offlineDAO.deleteFromLeaveAttendance(row_id);
			
		}
	
	/**
	 * Replays one queued request: jsondata is a flat JSON object whose keys become form
	 * parameters, sent to URL_TEAMWORKS plus the stored action name with the stored method type.
	 */
	class offlineDataAsync extends AsyncTask<Void, String, String>{
		
		String actionName;
		int methodType;
		String jsonStr;
		int primaryKey;
		
		public offlineDataAsync(String acname, int method, String jsdata, int id){
			this.jsonStr = jsdata;
			this.actionName = acname;
			this.methodType = method;
			this.primaryKey = id;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		/**
		 * Held as a field so onPostExecute can read local_id from the same request JSON; it stays
		 * null when parsing failed.
		 */
		JSONObject jObject = null;
		@Override
		protected String doInBackground(Void... params) {

			List<NameValuePair> pairs = new ArrayList<NameValuePair>(2);
    		
    		try {
				jObject = new JSONObject(jsonStr);
			} catch (JSONException e) {
				e.printStackTrace();
				// Returning null makes onPostExecute keep the row for the next sync.
				return null;
			}
    		Iterator<String> keys = jObject.keys();
    		
    		while(keys.hasNext()){
    			String key = keys.next();
    			
    			String value = null;
    			if(jObject!=null){
    				try {
						// getString gives numbers and booleans as their text, so every parameter
						// is sent as a string.
						value = jObject.getString(key);
					} catch (JSONException e) {
						e.printStackTrace();
					}
    			}
    			
    		   	pairs.add(new BasicNameValuePair(key, ""+value));
    		}
    		
		    Log.e("params1", ">>"+pairs);
		    Util.appendLogCsv(TAG, "offlineDataAsync-doInBackground", "Resquest : "+pairs, Util.getCurrentTime());
		    String result = Util.makeServiceCall(Constant.URL_TEAMWORKS+actionName, methodType, pairs, SyncService.this);
		    Log.e("response", "***>>"+result);
		    
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Util.appendLogCsv(TAG, "offlineDataAsync-doInBackground", "response : "+result, Util.getCurrentTime());
			try{
			// The queued row is removed as soon as a response arrives, before its status is
			// checked, so a rejected request is not sent again from this table. A null or empty
			// result keeps the row for the next sync.
			if(result == null || result.length() == 0){
				return;
			}
			removeFromOfflineTable(primaryKey);
			
			// Only check-in and check-out replies touch the attendance table. Example: request
			// {"local_id":"7"} with reply {"status":"Success","data":{"id":"120"}} sets server id
			// 120 on the attendance row with local id 7; status "Error" deletes that local row
			// instead.
			if((actionName.equalsIgnoreCase("checkIn") || actionName.equalsIgnoreCase("checkOut")) && jObject!=null){
				JSONObject jsonObject = new JSONObject(result);
				String status = jsonObject.optString("status");
				if(status.equals("Invalid Token")){
					TeamWorkApplication.LogOutClear(SyncService.this);
		    		return;
		    	}
				if(status.equalsIgnoreCase("Success")){
					
					JSONObject dataObj = jsonObject.optJSONObject("data");
					
					if(dataObj!=null){
					updateAttendanceServerId(dataObj.optString("id"), jObject.optString("local_id"));
					}
					
				}else if(status.equalsIgnoreCase("Error")){
					deleteFromAttendance(jObject.optString("local_id"));
				}
			}
			
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private void updateAttendanceServerId(String serverId, String local_id) {
		// local_id is the id the attendance row got when saved on the device; serverId links it to
		// the server record.
		attendanceDAO.updateServerId(serverId, local_id);
	}

	private void deleteFromAttendance(String local_id) {
		attendanceDAO.deleteFromLocalID(local_id);
	}

	/**
	 * Sends one offline location point to updateUserLocation as a single "JSON" form field, then
	 * deletes the stored point only on a Success status.
	 */
	class UpdateLocation extends AsyncTask<Void, String, String>{
		
		HashMap<String, String> hashMap;
		GPSTracker gps;
		public UpdateLocation(HashMap<String, String> hash_map){
			this.hashMap = hash_map;
			gps = new GPSTracker(SyncService.this);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... params) {
			
			String result = "";
			try {
				JSONObject plainObject = new JSONObject();
				plainObject.put("date", ""
						+ hashMap.get("DateTime"));
				plainObject.put("latitude", "" + hashMap.get("Latitude"));
				plainObject.put("longitude", "" + hashMap.get("Longitude"));
				plainObject.put("location", "" + hashMap.get("Location"));
				plainObject.put(User_Location.isGPSOn, "" + hashMap.get("isGPSOn"));
				// Normalizes the mock flag: "1" or "true" in any case becomes "true", anything
				// else, including "null", becomes "false".
				if(hashMap.get("isMockLocation").equalsIgnoreCase("1") || hashMap.get("isMockLocation").equalsIgnoreCase("true")){
					plainObject.put(User_Location.isMockLocation, "true");	
				}else{
					plainObject.put(User_Location.isMockLocation, "false");
				}
				plainObject.put("trackingType", "Offline");
			    List<NameValuePair> pairs = new ArrayList<NameValuePair>(2);
	        	   
	        	pairs.add(new BasicNameValuePair("JSON", plainObject.toString()));
				
				    Log.e("params1", ">>"+pairs);
				    result = Util.makeServiceCall(Constant.URL_TEAMWORKS
							+ "updateUserLocation", 2, pairs, SyncService.this);
					Util.appendLogCsv(TAG, "UpdateLocation-doInBackground", "Response from server: "+result, Util.getCurrentTime());
					// Only logs a non-success status; the delete decision is made in
					// onPostExecute. A reply that is not JSON throws here, is caught, and result
					// is still returned.
					if(!new JSONObject(result).getString("status").equals("Success")){
						Util.appendLogCsv(TAG, "UpdateLocation-doInBackground", "server error in adding local entry when internet comes", Util.getCurrentTime());
					}
			} catch (Exception e) {
				Log.e("", "Exception: " + e);
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try{
				// An empty or non-JSON result throws here, so the point stays stored and is sent
				// again on a later sync.
				JSONObject jObj = new JSONObject(result);
				if(jObj.getString("status").equals("Success")){
					DeleteFromDatabase(hashMap);
				}else{
					Util.appendLogCsv(TAG, "UpdateLocation-doInBackground", "Server response not come with status success - Local entry can't be deleted ", Util.getCurrentTime());
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * Fetches notifications newer than the stored sync time and saves those meant for the current
	 * user and company, skipping ones already stored.
	 */
	private class getNotifications extends AsyncTask<Void , String, String>{
		
		@Override
		protected String doInBackground(Void... params) {
		
		List<NameValuePair> pairs = new ArrayList<NameValuePair>(2);
		
			// Comma-separated notification type codes sent as the Type filter of the request.
			String notificationType = "24,29,19,56,11,31,27,30,44,6,14,65,34,18,43,3,17,4,21,54,23,41,46,52,53,32,20,35,36,37,38,47,48,49,58,59,60,62,68,69,72,82";
			Log.d("", "*********** NotificationType: "+notificationType);
			pairs.add(new BasicNameValuePair("Application", "" + Constant.AppName));
			pairs.add(new BasicNameValuePair("Type",
					 notificationType));
			// The server time saved from the previous reply, so each call asks only for what
			// changed since then.
			pairs.add(new BasicNameValuePair("LastSynchTime", read("lastsync_notification_time")));
			
			Log.e("params1", ">>"+pairs);
			return Util.makeServiceCall(Constant.URL_COMMON + "getNotifications", 1, pairs, SyncService.this);	
	}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if(result !=null){
				try {
					JSONObject jo = new JSONObject(result);
					if(jo.optString("status").equals("Invalid Token")){
						TeamWorkApplication.LogOutClear(SyncService.this);
						return;
					}
					
					JSONArray jsonArray = jo.getJSONArray("data");
					// The reply's lastSynchTime becomes the LastSynchTime of the next request.
					write("lastsync_notification_time",""+jo.optString("lastSynchTime"));
					Log.e("Notifications:", ">>" + jsonArray);
					// Walks the array from last to first, so items are inserted in reverse of the
					// server's order.
					for(int i=jsonArray.length()-1;i>=0;i--){
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						int type = jsonObject.optInt("Type");
						
						String notificationUserId = jsonObject.optString("UserID");
						
						String transactionID = ""+jsonObject.optString("TransactionID");
						String companyID = ""+jsonObject.optString("CompanyID");
						String shared_companyID = read("company_id");
						// An item is kept only if it is for the stored user and for either the
						// stored company or company "0".
						if(notificationUserId.equals(read("user_id")) && (companyID.equals(shared_companyID) || companyID.equals("0"))){
							boolean isMakeEntry = true;
							try{
								// An empty TransactionID skips the duplicate check and always
								// inserts; otherwise an existing row with the same TransactionID
								// and Type blocks the insert, and a failed lookup lets it insert.
								if(transactionID.length()>0){
									
									NotificationssDAO notificationsDAO = new NotificationssDAO(SyncService.this);
									int countRow = notificationsDAO.getCountFromTRIdAndType(transactionID, type);
									
									if(countRow > 0){
										isMakeEntry = false;
									}
									
								}
								
								
							}catch(Exception e){
								e.printStackTrace();
								//let it insert again if exception
							}
							
							if(isMakeEntry){
								CommonGCM.InsertIntoNotifications(jsonObject, SyncService.this);	
							}
							
							
									
						}
						
						
						
					}
						// The count is the number of items received, not the number inserted.
						sendBroadcastToSync(jsonArray.length());
						
					
				} catch (JSONException e) {
					e.printStackTrace();
					sendBroadcastToSync(0);
				}
			}
			// Runs on every path that does not return early, including a null result, so listeners
			// also receive count 0 when the request fails.
			sendBroadcastToSync(0);

		}
	}
	
	private void sendBroadcastToSync(int count) {

		// Failures to send are swallowed so a sync step never throws from here.
		try {
			Intent i = new Intent(BROADCAST_SYNC_DATA);
			i.putExtra("count", count);
			sendBroadcast(i);
		} catch (Exception e) {
		}
	}

	/**
	 * Resends one failed attendance entry the same way as offlineDataAsync, but deletes the row
	 * only when the server answers a checkIn or checkOut with Success or Error. Other action
	 * names, a null result, "Invalid Token" or an unparsable reply leave the row for the next
	 * sync.
	 */
	class AttendanceFailEntryDataAsync extends AsyncTask<Void, String, String>{

		String actionName;
		int methodType;
		String jsonStr;
		int primaryKey;
		long local_id;

		public AttendanceFailEntryDataAsync(String acname, int method, String jsdata, int id,long local_id){
			this.jsonStr = jsdata;
			this.actionName = acname;
			this.methodType = method;
			this.primaryKey = id;
			this.local_id = local_id;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		JSONObject jObject = null;
		@Override
		protected String doInBackground(Void... params) {

			Util.appendLogCsv(TAG, "AttendanceFailEntryDataAsync-doInBackground", "Called method", Util.getCurrentTime());

			List<NameValuePair> pairs = new ArrayList<NameValuePair>(2);

			try {
				jObject = new JSONObject(jsonStr);
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
			Iterator<String> keys = jObject.keys();

			while(keys.hasNext()){
				String key = keys.next();

				String value = null;
				if(jObject!=null){
					try {
						value = jObject.getString(key);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				pairs.add(new BasicNameValuePair(key, ""+value));
			}

			Log.e("params1", ">>"+pairs);
			Util.appendLogCsv(TAG, "AttendanceFailEntryDataAsync-doInBackground", "Request: "+pairs, Util.getCurrentTime());
			String result = Util.makeServiceCall(Constant.URL_TEAMWORKS+actionName, methodType, pairs, SyncService.this);
			Util.appendLogCsv(TAG, "AttendanceFailEntryDataAsync-doInBackground", "Response: "+result, Util.getCurrentTime());
			Log.e("response", "***>>"+result);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try{

				if((actionName.equalsIgnoreCase("checkIn") || actionName.equalsIgnoreCase("checkOut")) && jObject!=null){
					JSONObject jsonObject = new JSONObject(result);
					String status = jsonObject.optString("status");
					if(status.equals("Invalid Token")){
						TeamWorkApplication.LogOutClear(SyncService.this);
						return;
					}
					Util.appendLogCsv(TAG, "AttendanceFailEntryDataAsync-doInBackground", "statu: " +status, Util.getCurrentTime());
					if(status.equalsIgnoreCase("Success")){
						attendanceFailEntryDAO.deleteFromID(""+primaryKey);
						JSONObject dataObj = jsonObject.optJSONObject("data");

						if(dataObj!=null){
							// Uses the local_id column of the fail-entry row rather than a key
							// inside the request JSON.
							updateAttendanceServerId(dataObj.optString("id"),""+local_id);
						}

					}else if(status.equalsIgnoreCase("Error")){
						attendanceFailEntryDAO.deleteFromID(""+primaryKey);
					}
				}
			}catch (Exception e) {
				Util.appendLogCsv(TAG, "AttendanceFailEntryDataAsync-doInBackground", "Exception: "+e.getMessage(), Util.getCurrentTime());
				e.printStackTrace();
			}
		}
	}
	
	
	protected void write(String key,String value){
		// All session values and sync markers in this class go through these two shared-preference
		// helpers.
		Util.WriteSharePrefrence(this, key, value);
	}
	
	protected String read(String key){
		return Util.ReadSharePrefrence(this, key);
	}
	
	/**
	 * Posts the log file with the stored token, user and company ids as a multipart form on the
	 * calling thread, using a 10 s connect timeout and a 15 s socket timeout.
	 */
	void uploadCSV(String filePath,String url,Context context){
		String result ="";
		if(Util.isOnline(context)){
			try { 

		 		BasicHttpParams httpParams = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
				HttpConnectionParams.setSoTimeout(httpParams, 15000);
				HttpClient client = new DefaultHttpClient(httpParams);
				HttpPost post = new HttpPost(url);


				FileBody bin = null;

				MultipartEntity reqEntity = new MultipartEntity(
						HttpMultipartMode.BROWSER_COMPATIBLE);


				Log.i("filePath", "" + filePath);

				// A path of five characters or fewer sends no file part, only the three id fields.
				if (filePath != null && filePath.length() > 5) {
					File file = new File(filePath);
					bin = new FileBody(file);

					reqEntity.addPart("File", bin);
				}



		        reqEntity.addPart("TokenID", new StringBody(Util.ReadSharePrefrence(context, "token")));
				reqEntity.addPart("UserID", new StringBody(Util.ReadSharePrefrence(context, "user_id")));
				reqEntity.addPart("CompanyID", new StringBody(Util.ReadSharePrefrence(context, "company_id")));
		        
		        post.setEntity(reqEntity);

				HttpResponse postresponse = client.execute(post);

				
				BufferedReader in = new BufferedReader(new InputStreamReader(
						postresponse.getEntity().getContent()));

				String line;
				while ((line = in.readLine()) != null) {
					// Lines are concatenated without newlines before the reply is parsed as JSON.
					result += line;
				}
				Util.appendLog("Response: "+result);
				Log.e("", "Trip Response: ************************ " + result);
				
				
				try{
					JSONObject jObj = new JSONObject(result);
					String status = jObj.optString("status");
					Log.e(result, "response is:- " + result);
					if(status.equals("Invalid Token")){
						TeamWorkApplication.LogOutClear(context);
			    	}
					else if(status.equalsIgnoreCase("Success")) {
						// Setting the flag to 1 makes sendData skip the upload until the flag is
						// reset to 0.
						Util.WriteSharePrefrenceForInteger(context, "is_csv_uploaded", 1);
						Util.appendLogCsv("Wifireceiver", "uploadCSV", "Successfully uploaded", Util.getCurrentTime(), Util.ReadSharePrefrence(context, "track_lat")+", "+Util.ReadSharePrefrence(context, "track_lng"));
					}

				}catch (Exception e) {
					e.printStackTrace();
				}
				

			}catch (Exception e) {
				e.printStackTrace();

			}
			Log.d("Resp Upload", "RESP ****************************" + result);
		}else{
			// Offline, the flag is reset to 0 so a later sync attempts the upload.
			Util.WriteSharePrefrenceForInteger(context, "is_csv_uploaded", 0);
		}
	}
}
