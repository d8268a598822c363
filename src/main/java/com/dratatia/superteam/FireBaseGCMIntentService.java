package com.dratatia.superteam;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.dratatia.superteam.dataObjs.User_Location;
import com.dratatia.superteam.rest.RestClient;
import com.dratatia.superteam.task.database.NotificationssDAO;
import com.dratatia.superteam.util.Constant;
import com.dratatia.superteam.util.Util;
import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FireBaseGCMIntentService extends GCMBaseIntentService {

	public static String SENDER_ID = "YOUR_GCM_SENDER_ID";
    private static final String TAG = "GCMIntentService";
	Context context;
	NotificationssDAO notificationssDAO;

	double curLat;
	double curLng;
	int year;
	int month;
	int dayOfMonth;
	String time;
	String date;
	boolean isCheckIn = false;
	LocationManager locationManager;
	boolean isGPSEnabled = false;
	boolean isNetworkEnabled = false;

	public FireBaseGCMIntentService() {
		super(SENDER_ID);
	}

	protected String read(String key) {
		return Util.ReadSharePrefrence(this, key);
	}

	protected void write(String key, String value) {
		Util.WriteSharePrefrence(this, key, value);
	}

	public static void generateNotificationFragment(Context context, String message,
                                                    Class<?> activity,int pageno)
	{
		long when = System.currentTimeMillis();
		// The current time in milliseconds serves as the notification id, so calls made in
		// different milliseconds post separate notifications instead of replacing one another.
		int id = (int) (System.currentTimeMillis() );

        // Vibration pattern: no delay, vibrate 200 ms, no pause.
        long[] pattern= {0, 200, 0};
		Notification notification;
		Intent notificationIntent = null;
		// With no activity given, the notification carries an intent with no target component.
		if(activity==null){
			notificationIntent = new Intent();
		}else{
			notificationIntent = new Intent(context,activity);
		}
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationIntent.putExtra("pageno",pageno);
		// Every call uses request code 0, so FLAG_CANCEL_CURRENT cancels the PendingIntent from
		// the previous call before creating this one.
		PendingIntent intent = PendingIntent.getActivity(context, 0,
                notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

			// On Android 8 and later the channel named by channel_id must already exist for the
			// notification to show. The later setWhen(when) overrides setWhen(id).
			notification= new NotificationCompat.Builder(context, context.getString(R.string.channel_id))

					.setSmallIcon(R.drawable.icon_bell)
					.setTicker(message)
					.setWhen(id)
					.setAutoCancel(true)
					.setWhen(when)
                    .setContentTitle(Constant.AppNameSuper)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
				    .setContentIntent(intent)
                    .setVibrate(pattern)
					.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
					.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),R.drawable.icon))

					.setContentText(message)
					.build();

		notificationManager.notify(id, notification);
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.i(TAG, "Device registered: regId = " + registrationId);
        Log.i("GCMIntentService", "Device registered: regId = " + registrationId);
		ServerUtilities.register(context, registrationId);
		// The server is told about the id even when it is empty, but only a non-empty id is stored
		// locally.
		if(registrationId.length()>0)
            Util.WriteSharePrefrence(context,"gcm_id",""+registrationId);


	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
        Log.i("GCMIntentService", "Device unregistered");
        // The stored id is cleared and the server told only when GCMRegistrar records the device
        // as registered on the server.
        if (GCMRegistrar.isRegisteredOnServer(context)) {
            Util.WriteSharePrefrence(context,"gcm_id","");
            ServerUtilities.unregister(context, registrationId);
        } else {

            Log.i("GCMIntentService", "Ignoring unregister callback");
        }

	}

    /**
     * Returns true if at least one of the GPS or network providers is enabled, and keeps both
     * results in fields.
     */
    public boolean checkNetWorkProviders(Context context) {
        locationManager = (LocationManager) context.getSystemService(LOCATION_SERVICE);
        isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if (!isGPSEnabled && !isNetworkEnabled) {
            return false;
        } else {
            return true;
        }
    }

	private void directCallAPIWithoutAsync(String latitude,String longitude,String timeStamp, final Context context)
	{
		try
		{

			Util.appendLog("DirectCallAPIWithoutAsync Called from Server Scheduler ");

			JSONObject jsonObject = new JSONObject();
			jsonObject.put("date", "" + timeStamp);
			jsonObject.put("latitude", "" + latitude);
			jsonObject.put("longitude", "" + longitude);

			// A latitude or longitude that does not parse as a number throws here and ends in the
			// catch below, so no request is sent.
			jsonObject.put("location", Util.getAddressForTravel(context, Double.valueOf(Double.parseDouble("" + latitude)), Double.valueOf(Double.parseDouble(longitude))));
			jsonObject.put("trackingType","Scheduler");

            // isGPSOn means either provider is enabled, not GPS alone.
            if(checkNetWorkProviders(context))
                jsonObject.put(User_Location.isGPSOn, "true");
            else
                jsonObject.put(User_Location.isGPSOn,"false");

            jsonObject.put(User_Location.isMockLocation, "false");

			Util.appendLog("Scheduler --> Request to server: " + jsonObject.toString());

            // User id, token and company id come from shared preferences; the result arrives later
            // in the callback.
            RestClient.getTeamWork().updateUserLocation(Util.ReadSharePrefrence(context, "user_id"), Util.ReadSharePrefrence(context, "token"), Util.ReadSharePrefrence(context, "company_id"), jsonObject.toString(), new Callback<Response>()
			{
				@SuppressWarnings("deprecation")
				@Override
				public void success(Response response, retrofit.client.Response arg1)
				{

					Util.appendLog("Response Server Scheduler " + response.toString());

				}

				@SuppressWarnings("deprecation")
				@Override
				public void failure(RetrofitError retrofitError)
				{
					Log.e("", " check fail response: " + retrofitError.toString());
					Util.appendLog("Something went wrong, please try again "+retrofitError.toString());
					Toast.makeText(context, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
				}
			});

		}
		catch(Exception e)
		{
			Util.appendLog("Schedular --> Exception in updating user current location while logout: " + e.getMessage());
			e.printStackTrace();
			Toast.makeText(context, "Error occured, please try again", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		// The push's fields come as extras ("data" as JSON text). Type 99, the server scheduler's
		// request for the device's position, is answered with the last one kept (track_lat,
		// track_lng); any other type goes to the same dispatcher as the synced notifications.
		if ("99".equals(intent.getStringExtra("Type"))) {
			directCallAPIWithoutAsync(read("track_lat"), read("track_lng"), Util.getCurrentTimeForRefreshLog(), context);
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject();
			for (String key : intent.getExtras().keySet()) {
				jsonObject.put(key, "" + intent.getExtras().get(key));
			}
			jsonObject.put("data", new JSONObject(intent.getStringExtra("data")));
			CommonGCM.InsertIntoNotifications(jsonObject, context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDeletedMessages(Context context, int total) {
        Log.i("GCMIntentService", "Received deleted messages notification");
		// The count of messages deleted on the server is formatted into the text.
		String message = getString(R.string.gcm_deleted, total);
		Util.generateNotification(context, message,null);

	}

	@Override
	public void onError(Context context, String errorId) {
      Log.i("GCMIntentService", "Received error: " + errorId);

	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
        Log.i("GCMIntentService", "Received recoverable error: " + errorId);
		// Delegating keeps the library's default choice on whether to retry.
		return super.onRecoverableError(context, errorId);
	}



	private boolean isApproval(int status) {

		if(status==22 || status==39 || status==63 ||status==64 || status==16 || status==40 || status==26 || status==25 || status==28 || status==5 || status==13 || status==33 || status==42 || status==45 || status==57 || status==61 || status==161)
			return true;

		return false;
	}



}
