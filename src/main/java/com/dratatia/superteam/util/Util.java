package com.dratatia.superteam.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.location.Geocoder;
import android.media.RingtoneManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dratatia.superteam.CustomReceiverToStartServices;
import com.dratatia.superteam.R;
import com.dratatia.superteam.alarm.AttendanceFailEntryReceiver;
import com.dratatia.superteam.alarm.UploadLogReceiver;
import com.dratatia.superteam.dataObjs.NotificationInfo;
import com.dratatia.superteam.expenses.ExpenseType;
import com.dratatia.superteam.model.Address;
import com.dratatia.superteam.task.database.NotificationssDAO;
import com.dratatia.superteam.task.model.TaskModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import au.com.bytecode.opencsv.CSVWriter;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

/**
 * Static helpers shared by the whole app: the session preferences, date conversion between the
 * server's UTC strings and local time, the plain HTTP calls (makeServiceCall), reading the status
 * of Retrofit replies, notifications, alarms, the CSV log file and small view helpers.
 */
public class Util {

	private static final String TAG = "Util";

	/** Name of the one SharedPreferences file that holds the session and settings. */
	private static final String PREFS_NAME = "TeamWork";

	/**
	 * Server timestamps (UTC) and their local counterparts, e.g. "2024/03/05 14:30:00". Callers
	 * format and parse with it directly and convert with locatToUTC / utcToLocalTime.
	 */
	public static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ENGLISH);
	/** Date and 12-hour time; the time starts at character 11, e.g. "2024/03/05 02:30 PM". */
	public static final SimpleDateFormat SDF = new SimpleDateFormat("yyyy/MM/dd hh:mm a", Locale.ENGLISH);
	/** Shown date and time, e.g. "05 Mar 2024 02:30 PM". */
	public static final SimpleDateFormat ddMMMyyyy = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.ENGLISH);
	/** Shown date only, e.g. "05 Mar 2024". */
	public static final SimpleDateFormat ddMMMyyyy1 = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);

	private static final String PATTERN_SERVER = "yyyy/MM/dd HH:mm:ss";
	/** Other date-time forms a server value may take; all are read as UTC. */
	private static final String[] PATTERNS_DATE_TIME = { PATTERN_SERVER, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss" };
	/** Date-only forms, read without a time zone shift. */
	private static final String[] PATTERNS_DATE = { "yyyy/MM/dd", "yyyy-MM-dd" };

	private static final int TIMEOUT_CONNECT = 15000;
	private static final int TIMEOUT_READ = 30000;

	/** Delay before the log upload and the fail-entry replay are tried again. */
	private static final long RETRY_DELAY = 15 * 60 * 1000L;
	/** Delay before tracking is restarted after the app was swiped away. */
	private static final long TRACKING_RESTART_DELAY = 60 * 1000L;

	// ---------------------------------------------------------------- preferences

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/** Returns the stored string, or "" when the key is absent. */
	public static String ReadSharePrefrence(Context context, String key) {
		return prefs(context).getString(key, "");
	}

	public static void WriteSharePrefrence(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	/** Returns the stored int, or 0 when the key is absent. */
	public static int ReadSharePrefrenceInteger(Context context, String key) {
		return prefs(context).getInt(key, 0);
	}

	public static void WriteSharePrefrenceForInteger(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).commit();
	}

	public static void WriteSharePrefrenceForBoolean(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).commit();
	}

	// ---------------------------------------------------------------- network

	/** True when a network connection is up. */
	public static boolean isOnline(Context context) {
		return new ConnectionDetector(context).isConnectingToInternet();
	}

	/** Same call as the four-argument form; the activity is not needed for the request. */
	public static String makeServiceCall(String url, int methodType, List<NameValuePair> params, Context context, Activity activity) {
		return makeServiceCall(url, methodType, params, context);
	}

	/**
	 * Calls a server action and returns the response body, or null when the call fails or the
	 * server answers with a non-2xx code. methodType 1 sends a GET with the params in the query
	 * string, 2 a POST with a form-urlencoded body. TokenID, and UserID / CompanyID when the
	 * caller did not send them, are added from the session prefs. Blocks; call off the main thread.
	 */
	public static String makeServiceCall(String url, int methodType, List<NameValuePair> params, Context context) {
		List<NameValuePair> all = new ArrayList<NameValuePair>();
		if (params != null) {
			all.addAll(params);
		}
		addIfAbsent(all, "TokenID", ReadSharePrefrence(context, "token"));
		addIfAbsent(all, "UserID", ReadSharePrefrence(context, "user_id"));
		addIfAbsent(all, "CompanyID", ReadSharePrefrence(context, "company_id"));

		HttpURLConnection connection = null;
		try {
			String query = encodeParams(all);
			if (methodType == 1) {
				String target = url + (url.contains("?") ? "&" : "?") + query;
				connection = (HttpURLConnection) new URL(target).openConnection();
				connection.setRequestMethod("GET");
			} else {
				connection = (HttpURLConnection) new URL(url).openConnection();
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			}
			connection.setConnectTimeout(TIMEOUT_CONNECT);
			connection.setReadTimeout(TIMEOUT_READ);
			if (methodType != 1) {
				byte[] body = query.getBytes("UTF-8");
				connection.setFixedLengthStreamingMode(body.length);
				OutputStream out = connection.getOutputStream();
				try {
					out.write(body);
				} finally {
					out.close();
				}
			}
			int code = connection.getResponseCode();
			if (code < 200 || code >= 300) {
				Log.e(TAG, "makeServiceCall " + url + " answered " + code);
				return null;
			}
			InputStream in = connection.getInputStream();
			try {
				return new String(readBytes(in), "UTF-8");
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Log.e(TAG, "makeServiceCall " + url + " failed", e);
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private static void addIfAbsent(List<NameValuePair> params, String name, String value) {
		for (NameValuePair pair : params) {
			if (name.equals(pair.getName())) {
				return;
			}
		}
		params.add(new BasicNameValuePair(name, value));
	}

	private static String encodeParams(List<NameValuePair> params) throws IOException {
		StringBuilder builder = new StringBuilder();
		for (NameValuePair pair : params) {
			if (builder.length() > 0) {
				builder.append('&');
			}
			builder.append(URLEncoder.encode(pair.getName(), "UTF-8"));
			builder.append('=');
			builder.append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
		}
		return builder.toString();
	}

	/** Reads the whole stream into memory; the caller closes it. */
	public static byte[] readBytes(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int read;
		while ((read = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, read);
		}
		return bytes.toByteArray();
	}

	/** Reads the whole stream as UTF-8 text. A read error ends the text where it happened. */
	public static String getString(InputStream in) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, read);
			}
		} catch (IOException e) {
			Log.e(TAG, "getString", e);
		}
		try {
			return new String(bytes.toByteArray(), "UTF-8");
		} catch (IOException e) {
			return new String(bytes.toByteArray());
		}
	}

	/**
	 * The top-level "status" of a Retrofit reply, under the key "status" ("" when absent). The
	 * body is read from its bytes and stays readable for the caller.
	 */
	public static HashMap<String, String> readStatus(Response response) {
		HashMap<String, String> map = new HashMap<String, String>();
		JSONObject body = readBody(response);
		map.put("status", body == null ? "" : body.optString("status", ""));
		return map;
	}

	/** The "status" inside the reply's "map" object ("" when absent); the body stays readable. */
	public static Map<String, String> readStatusMap(Response response) {
		HashMap<String, String> map = new HashMap<String, String>();
		JSONObject body = readBody(response);
		JSONObject inner = body == null ? null : body.optJSONObject("map");
		map.put("status", inner == null ? "" : inner.optString("status", ""));
		return map;
	}

	private static JSONObject readBody(Response response) {
		if (response == null || response.getBody() == null) {
			return null;
		}
		TypedInput body = response.getBody();
		try {
			byte[] bytes;
			if (body instanceof TypedByteArray) {
				bytes = ((TypedByteArray) body).getBytes();
			} else {
				InputStream in = body.in();
				try {
					bytes = readBytes(in);
				} finally {
					in.close();
				}
			}
			return new JSONObject(new String(bytes, "UTF-8"));
		} catch (Exception e) {
			Log.e(TAG, "readBody", e);
			return null;
		}
	}

	// ---------------------------------------------------------------- dates

	private static SimpleDateFormat format(String pattern, TimeZone zone) {
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
		format.setTimeZone(zone);
		return format;
	}

	private static TimeZone utc() {
		return TimeZone.getTimeZone("UTC");
	}

	/** Parses a server date-time (UTC) in any accepted form, or returns null. */
	private static Date parseUtc(String value) {
		if (value == null) {
			return null;
		}
		for (String pattern : PATTERNS_DATE_TIME) {
			try {
				return format(pattern, utc()).parse(value.trim());
			} catch (ParseException e) {
				// try the next form
			}
		}
		return null;
	}

	/** Parses a date without time in the device zone, or returns null. */
	private static Date parseDateOnly(String value) {
		if (value == null) {
			return null;
		}
		for (String pattern : PATTERNS_DATE) {
			try {
				return format(pattern, TimeZone.getDefault()).parse(value.trim());
			} catch (ParseException e) {
				// try the next form
			}
		}
		return null;
	}

	/** UTC value in any accepted form, shown in the device zone with the given pattern; else the value. */
	private static String utcToLocal(String value, String pattern) {
		Date date = parseUtc(value);
		if (date == null) {
			return value;
		}
		return format(pattern, TimeZone.getDefault()).format(date);
	}

	/** Local time in sdf's pattern to UTC in the same pattern, e.g. for the server. */
	public static String locatToUTC(String localTime) {
		try {
			Date date = format(PATTERN_SERVER, TimeZone.getDefault()).parse(localTime);
			return format(PATTERN_SERVER, utc()).format(date);
		} catch (Exception e) {
			Log.e(TAG, "locatToUTC " + localTime, e);
			return localTime;
		}
	}

	/** UTC server time to local time in sdf's pattern; an unreadable value is returned as it is. */
	public static String utcToLocalTime(String utcTime) {
		return utcToLocal(utcTime, PATTERN_SERVER);
	}

	/** UTC server time shown as local date and time, e.g. "05 Mar 2024 02:30 PM". */
	public static String utcToLocalTime1(String utcTime) {
		return utcToLocal(utcTime, "dd MMM yyyy hh:mm a");
	}

	/** UTC server time shown as local time of day, e.g. "02:30 PM". A bare "HH:mm:ss" is also read as UTC. */
	public static String gmtToLocalTime(String gmtTime) {
		Date date = parseUtc(gmtTime);
		if (date == null && gmtTime != null) {
			try {
				date = format("HH:mm:ss", utc()).parse(gmtTime.trim());
			} catch (ParseException e) {
				return gmtTime;
			}
		}
		if (date == null) {
			return gmtTime;
		}
		return format("hh:mm a", TimeZone.getDefault()).format(date);
	}

	/** Server date shown as a local date, e.g. "05 Mar 2024". */
	public static String gmtToLocal(String gmtDate) {
		return dateFormatWithGMT(gmtDate);
	}

	/** Knowledge-center times (UTC) shown as local date and time. */
	public static String gmtToLocalTimeForKC(String gmtTime) {
		return utcToLocal(gmtTime, "dd MMM yyyy hh:mm a");
	}

	/**
	 * Server date shown as "dd MMM yyyy". A date-time is moved from UTC to the device zone first; a
	 * bare date is shown as it is. An unreadable value is returned unchanged.
	 */
	public static String dateFormatWithGMT(String date) {
		String out = "dd MMM yyyy";
		Date parsed = parseUtc(date);
		if (parsed != null) {
			return format(out, TimeZone.getDefault()).format(parsed);
		}
		parsed = parseDateOnly(date);
		if (parsed != null) {
			return format(out, TimeZone.getDefault()).format(parsed);
		}
		return date;
	}

	/**
	 * Brings a server time into sdf's pattern (still UTC) for storing, e.g. "2024-03-05T14:30:00"
	 * becomes "2024/03/05 14:30:00". A bare date gets "00:00:00". Values already in that pattern,
	 * "" and unreadable values are returned unchanged.
	 */
	public static String mapToDataChangeTime(String serverTime) {
		Date date = parseUtc(serverTime);
		if (date != null) {
			return format(PATTERN_SERVER, utc()).format(date);
		}
		if (serverTime != null) {
			for (String pattern : PATTERNS_DATE) {
				try {
					return format(PATTERN_SERVER, utc()).format(format(pattern, utc()).parse(serverTime.trim()));
				} catch (ParseException e) {
					// try the next form
				}
			}
		}
		return serverTime;
	}

	/** Same as mapToDataChangeTime, for the invoice and due dates of a task. */
	public static String mapToDataChangeDate(String serverDate) {
		return mapToDataChangeTime(serverDate);
	}

	/** Rewrites a date from one pattern to another, e.g. "yyyy-MM-dd hh:mm:ss" to "dd-MMM-yyyy". */
	public static String getStringDateFrom(String fromPattern, String toPattern, String date) throws ParseException {
		Date parsed = new SimpleDateFormat(fromPattern, Locale.ENGLISH).parse(date);
		return new SimpleDateFormat(toPattern, Locale.ENGLISH).format(parsed);
	}

	/** Now, local, in sdf's pattern; the time stamp of the CSV log lines. */
	public static String getCurrentTime() {
		return format(PATTERN_SERVER, TimeZone.getDefault()).format(new Date());
	}

	/** Now, in UTC, in sdf's pattern; the time stamp of the refresh-log rows sent to the server. */
	public static String getCurrentTimeForRefreshLog() {
		return format(PATTERN_SERVER, utc()).format(new Date());
	}

	/** Today's date as used in the CSV log file name Log_<date>.csv, e.g. "05-03-2024". */
	public static String getCurrentDateForCSVLogFile() {
		return format("dd-MM-yyyy", TimeZone.getDefault()).format(new Date());
	}

	/**
	 * Time between two local times in sdf's pattern, e.g. "2 hrs 5 mins". Returns "" when either
	 * value cannot be read.
	 */
	public static String printDifference(String startTime, String endTime) {
		try {
			SimpleDateFormat format = format(PATTERN_SERVER, TimeZone.getDefault());
			long diff = format.parse(endTime).getTime() - format.parse(startTime).getTime();
			long minutesTotal = Math.abs(diff) / (60 * 1000);
			return (minutesTotal / 60) + " hrs " + (minutesTotal % 60) + " mins";
		} catch (Exception e) {
			return "";
		}
	}

	/** Hours between two times, e.g. 09:00 to 17:30 gives 8.5. */
	public static double getWorkingHours(Date start, Date end) {
		return (end.getTime() - start.getTime()) / (60.0 * 60 * 1000);
	}

	private static Date parseTimeOfDay(String time) throws ParseException {
		return new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).parse(time);
	}

	/** True when time ("HH:mm:ss") lies from start to end inclusive; false if any value is unreadable. */
	public static boolean isBetween(String start, String end, String time) {
		try {
			Date from = parseTimeOfDay(start);
			Date to = parseTimeOfDay(end);
			Date now = parseTimeOfDay(time);
			return !now.before(from) && !now.after(to);
		} catch (ParseException e) {
			return false;
		}
	}

	/** True when shown's month lies before now's month; the day and the time of day do not count. */
	public static boolean isBeforeMonth(Calendar shown, Calendar now) {
		return shown.get(Calendar.YEAR) < now.get(Calendar.YEAR)
				|| (shown.get(Calendar.YEAR) == now.get(Calendar.YEAR) && shown.get(Calendar.MONTH) < now.get(Calendar.MONTH));
	}

	/** True when time ("HH:mm:ss") is strictly after end; false if either value is unreadable. */
	public static boolean isAfterEndTime(String time, String end) {
		try {
			return parseTimeOfDay(time).after(parseTimeOfDay(end));
		} catch (ParseException e) {
			return false;
		}
	}

	// ---------------------------------------------------------------- location

	/**
	 * Distance in metres between two points by the haversine formula (earth radius 6371 km).
	 * Arguments are the two latitudes, then the two longitudes.
	 */
	public static float CalculationByDistance(String lat1, String lat2, String lng1, String lng2) {
		double startLat = Double.parseDouble(lat1);
		double endLat = Double.parseDouble(lat2);
		double startLng = Double.parseDouble(lng1);
		double endLng = Double.parseDouble(lng2);
		double dLat = Math.toRadians(endLat - startLat);
		double dLng = Math.toRadians(endLng - startLng);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(startLat)) * Math.cos(Math.toRadians(endLat))
				* Math.sin(dLng / 2) * Math.sin(dLng / 2);
		double c = 2 * Math.asin(Math.sqrt(a));
		return (float) (6371 * c * 1000);
	}

	/** Street address of a point by reverse geocoding, its lines joined with ", "; "" when none. */
	public static String getAddressForTravel(Context context, double latitude, double longitude) {
		try {
			Geocoder geocoder = new Geocoder(context, Locale.getDefault());
			List<android.location.Address> list = geocoder.getFromLocation(latitude, longitude, 1);
			if (list == null || list.isEmpty()) {
				return "";
			}
			android.location.Address address = list.get(0);
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
				String line = address.getAddressLine(i);
				if (line == null || line.length() == 0) {
					continue;
				}
				if (builder.length() > 0) {
					builder.append(", ");
				}
				builder.append(line);
			}
			return builder.toString();
		} catch (Exception e) {
			Log.e(TAG, "getAddressForTravel", e);
			return "";
		}
	}

	/**
	 * The task's stored address as an Address. The text, stored as "line1, line2, city, state,
	 * country", is split back into its parts; any other text becomes line 1.
	 */
	public static Address getAddress(TaskModel taskModel) {
		Address address = new Address();
		address.setAddressID((int) taskModel.address_id);
		String text = taskModel.addressStr == null ? "" : taskModel.addressStr;
		String[] parts = text.split(", ", -1);
		if (parts.length == 5) {
			address.setAddressLine1(parts[0]);
			address.setAddressLine2(parts[1]);
			address.setCity(parts[2]);
			address.setState(parts[3]);
			address.setCountry(parts[4]);
		} else {
			address.setAddressLine1(text);
		}
		address.setPincode(taskModel.pincode);
		address.setLattitude(taskModel.latitude);
		address.setLongitude(taskModel.longitude);
		return address;
	}

	/** An Address as JSON with the server's keys (AddressID, AddressLine1, ..., Lattitude, Longitude). */
	public static JSONObject getJSONFromAddress(Address address) {
		JSONObject json = new JSONObject();
		try {
			json.put("AddressID", address.getAddressID());
			json.put("AddressLine1", address.getAddressLine1());
			json.put("AddressLine2", address.getAddressLine2());
			json.put("City", address.getCity());
			json.put("State", address.getState());
			json.put("Country", address.getCountry());
			json.put("Pincode", address.getPincode());
			json.put("Lattitude", address.getLattitude());
			json.put("Longitude", address.getLongitude());
		} catch (JSONException e) {
			Log.e(TAG, "getJSONFromAddress", e);
		}
		return json;
	}

	/** Turns WiFi on or off. Newer Android versions ignore the request from apps. */
	@SuppressWarnings("deprecation")
	public static void ONOFFWiFi(Context context, boolean on) {
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			if (wifi != null && wifi.isWifiEnabled() != on) {
				wifi.setWifiEnabled(on);
			}
		} catch (Exception e) {
			Log.e(TAG, "ONOFFWiFi", e);
		}
	}

	// ---------------------------------------------------------------- services and alarms

	/** True when a service of the given class is running in this app. */
	@SuppressWarnings("deprecation")
	public static boolean isMyServiceRunning(Class<?> serviceClass, Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
		if (services == null) {
			return false;
		}
		for (ActivityManager.RunningServiceInfo service : services) {
			if (serviceClass.getName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	private static void setAlarm(Context context, Intent intent, int requestCode, long delay) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay, pendingIntent);
	}

	/** Arms UploadLogReceiver to send the refresh logs again in 15 minutes. */
	public static void setAlarmForLog(Context context) {
		setAlarm(context, new Intent(context, UploadLogReceiver.class), 9001, RETRY_DELAY);
	}

	/** Arms AttendanceFailEntryReceiver to resend failed check-ins/outs in 15 minutes. */
	public static void setAlarmForFailEntry(Context context) {
		setAlarm(context, new Intent(context, AttendanceFailEntryReceiver.class), 9002, RETRY_DELAY);
	}

	/**
	 * Arms an alarm that, a minute from now, has CustomReceiverToStartServices start
	 * LocationService again (extra FROM = "LocationService"). A new call replaces the pending one.
	 */
	public static void registerUserTrackingReceiver(Context context) {
		Intent intent = new Intent(context, CustomReceiverToStartServices.class);
		intent.putExtra("FROM", "LocationService");
		setAlarm(context, intent, 9003, TRACKING_RESTART_DELAY);
	}

	// ---------------------------------------------------------------- notifications

	/**
	 * Posts a notification with the message that opens the intent when tapped. The id (also the
	 * request code of its PendingIntent) is the current time, so each call posts its own.
	 */
	private static void notify(Context context, String message, Intent intent, Uri sound) {
		int id = (int) System.currentTimeMillis();
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
				PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new NotificationCompat.Builder(context, context.getString(R.string.channel_id))
				.setSmallIcon(R.drawable.icon_bell)
				.setTicker(message)
				.setAutoCancel(true)
				.setWhen(System.currentTimeMillis())
				.setContentTitle(Constant.AppNameSuper)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(message))
				.setContentIntent(pendingIntent)
				.setVibrate(new long[] { 0, 200, 0 })
				.setSound(sound)
				.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon))
				.setPriority(NotificationCompat.PRIORITY_HIGH)
				.setContentText(message)
				.build();
		manager.notify(id, notification);
	}

	private static Intent intentFor(Context context, Class<?> target) {
		return target == null ? new Intent() : new Intent(context, target);
	}

	/** The app's start screen, or an intent with no target when it has none. */
	private static Intent launchIntent(Context context) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		return intent == null ? new Intent() : intent;
	}

	/**
	 * Notification that opens the given screen (no target when null) with the extra "pageno", the
	 * dashboard section to show.
	 */
	public static void generateNotificationFragment(Context context, String message, Class<?> activity, int pageno) {
		Intent intent = intentFor(context, activity);
		intent.putExtra("pageno", pageno);
		notify(context, message, intent, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
	}

	/** Notification that opens the given screen (no target when null). */
	public static void generateNotification(Context context, String message, Class<?> activity) {
		notify(context, message, intentFor(context, activity), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
	}

	/** Notification that opens the app. */
	public static void generateGeneralNotification(Context context, String message) {
		notify(context, message, launchIntent(context), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
	}

	/** Reminder notification that opens the app, with the alarm sound. */
	public static void generateGeneralAlaramNotification(Context context, String message) {
		notify(context, message, launchIntent(context), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
	}

	/** Saves a received notification to the local notification list. */
	public static void sendNotificationDetails(Context context, NotificationInfo notificationInfo) {
		new NotificationssDAO(context).save(notificationInfo);
	}

	// ---------------------------------------------------------------- files and logs

	/** The last path segment of a URL, e.g. "photo.jpg" for ".../img/photo.jpg?x=1". */
	public static String getFileNameFromUrl(URL url) {
		String path = url.getPath();
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/** A file name taken from a URL's last segment, without any query part. */
	public static String getFilename(String name) {
		int query = name.indexOf('?');
		return query >= 0 ? name.substring(0, query) : name;
	}

	/** The text of dir/fileName, or "" when it cannot be read. */
	public static String ReadFile(String dir, String fileName) {
		File file = new File(dir, fileName);
		if (!file.exists()) {
			return "";
		}
		try {
			FileInputStream in = new FileInputStream(file);
			try {
				return new String(readBytes(in), "UTF-8");
			} finally {
				in.close();
			}
		} catch (IOException e) {
			Log.e(TAG, "ReadFile " + file, e);
			return "";
		}
	}

	private static File logFile() {
		File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Constant.AppNameSuper);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new File(dir, "Log_" + getCurrentDateForCSVLogFile() + ".csv");
	}

	/**
	 * Appends one row to today's CSV log file, <external storage>/SuperTeam/Log_<date>.csv, which
	 * SyncService uploads. Columns: time, class, method, message.
	 */
	public static void appendLogCsv(String className, String method, String message, String time) {
		writeLogRow(new String[] { time, className, method, message });
	}

	/** Same as the four-argument form, with the location ("lat, lng") as a fifth column. */
	public static void appendLogCsv(String className, String method, String message, String time, String location) {
		writeLogRow(new String[] { time, className, method, message, location });
	}

	private static synchronized void writeLogRow(String[] row) {
		try {
			CSVWriter writer = new CSVWriter(new FileWriter(logFile(), true));
			try {
				writer.writeNext(row);
			} finally {
				writer.close();
			}
		} catch (Exception e) {
			Log.e(TAG, "appendLogCsv", e);
		}
	}

	/** Appends a free-text line to the CSV log file. */
	public static void appendLog(String text) {
		appendLogCsv("", "", text, getCurrentTime());
	}

	/**
	 * Writes the month's expenses to <external storage>/SuperTeam/Reports/Expenses_<month>_<year>.csv.
	 * Returns 1 when the file was written, 0 otherwise.
	 */
	public static int createCSVFileForUserExpense(ArrayList<ExpenseType> list, String month, String year, Context context) {
		File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Constant.AppNameSuper + "/Reports");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dir, "Expenses_" + month + "_" + year + ".csv");
		try {
			CSVWriter writer = new CSVWriter(new FileWriter(file));
			try {
				writer.writeNext(new String[] { "DATE", "TYPE", "DESCRIPTION", "AMOUNT", "STATUS" });
				if (list != null) {
					for (ExpenseType expense : list) {
						writer.writeNext(new String[] { expense.getExpenseDate(), expense.getExpenseType(),
								expense.getDescription(), String.valueOf(expense.getAmount()), expense.getStatus() });
					}
				}
			} finally {
				writer.close();
			}
			return 1;
		} catch (Exception e) {
			Log.e(TAG, "createCSVFileForUserExpense", e);
			return 0;
		}
	}

	// ---------------------------------------------------------------- views

	/** Sets the typeface on every TextView (buttons and edit texts included) under the group. */
	public static void setAppFont(ViewGroup group, Typeface font) {
		if (group == null) {
			return;
		}
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof TextView) {
				((TextView) child).setTypeface(font);
			} else if (child instanceof ViewGroup) {
				setAppFont((ViewGroup) child, font);
			}
		}
	}

	/** Hides the soft keyboard of the activity, whichever view has the focus. */
	public static void hideKeyboard(Activity activity) {
		if (activity == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		View view = activity.getCurrentFocus();
		if (view == null) {
			view = activity.getWindow().getDecorView();
		}
		if (imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/** True when the permission is granted. */
	public static boolean checkPermission(String permission, Context context) {
		return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
	}

	/** Makes a ListView inside a scrolling parent as tall as all its rows. */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View view = adapter.getView(i, null, listView);
			if (view.getLayoutParams() == null) {
				view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			view.measure(width, View.MeasureSpec.UNSPECIFIED);
			totalHeight += view.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(params);
		listView.requestLayout();
	}
}
