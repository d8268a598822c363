/*
 * Background job that reminds a logged-in user to check in during shift hours, or to check out
 * once the shift has ended, using values kept in shared preferences. doWork runs
 * notificationAlaram. That method stops early for logged-out users and for some roles, then reads
 * the stored shift times and moves the integer preference checkin_checkout_alaram_status from 0 to
 * 1 when it raises a check-in reminder and from 1 to 2 when it raises a check-out reminder. Before
 * any check-in reminder it asks isHoliday, which reads holiday dates, working weekdays and a
 * per-Saturday schedule from the company setup JSON, and it asks AttendanceDAO whether today
 * already has a check-in. Progress is written to Logcat and appended to a CSV log through Util.
 */
package com.dratatia.superteam.workers;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.dratatia.superteam.leave_attendance.database.AttendanceDAO;
import com.dratatia.superteam.util.Util;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttendanceReminderWorker extends Worker {

    /**
     * Runtime simple class name, used as the tag for both Logcat and the CSV log rows.
     */
    private String TAG = getClass().getSimpleName();

    public AttendanceReminderWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Any exception escaping notificationAlaram, including JSONException and ParseException from
     * isHoliday, makes WorkManager retry the work under its backoff policy. Success is returned
     * whenever the method finishes, including its early returns.
     */
    @NonNull
    @Override
    public Result doWork() {
        try {
            notificationAlaram();
        } catch (JSONException j) {
            Log.e(TAG, "doWork: " + j.getMessage(), j.getCause());
            return Result.retry();
        } catch (Exception e) {
            Log.e(TAG, "doWork: " + e.getMessage(), e.getCause());
            return Result.retry();
        }
        return Result.success();
    }

    private void notificationAlaram() throws Exception {
        Log.d(TAG, "notificationAlaram: START");
        Util.appendLogCsv(TAG, "notificationAlaram()", "- - - START - - -", Util.getCurrentTime());
        Util.appendLogCsv(TAG, "notificationAlaram()", "checkin_checkout/checkin_checkout_alaram_status " + Util.ReadSharePrefrenceInteger(getApplicationContext(), "checkin_checkout") + "/" + Util.ReadSharePrefrenceInteger(getApplicationContext(), "checkin_checkout_alaram_status"), Util.getCurrentTime());
        // The login flag must be exactly the string "true"; any other value ends the run with no
        // preference written.
        if (!Util.ReadSharePrefrence(getApplicationContext(), "is_loggedin").equals("true")){
            return;
        }
        String role_id = Util.ReadSharePrefrence(getApplicationContext(), "role_id");
        // Role ids "1" and "2" never receive these reminders.
        if (role_id.equals("1") || role_id.equals("2")) {
            return;
        }
        String shiftStartTime  = Util.ReadSharePrefrence(getApplicationContext(), "shiftStartTime");
        String shiftEndTime    = Util.ReadSharePrefrence(getApplicationContext(), "shiftEndTime");
        // Hour and minute are not zero-padded, so 9:05 becomes "9:5:00"; isAfterTime and
        // Util.isBetween receive the time in this form.
        String current_hour = String.valueOf(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
        String current_min  = String.valueOf(Calendar.getInstance().get(Calendar.MINUTE));
        String current_time  = current_hour+":"+current_min+":00";


        if (Util.ReadSharePrefrenceInteger(getApplicationContext(), "checkin_checkout") == 1){
            if (Util.ReadSharePrefrenceInteger(getApplicationContext(), "checkin_checkout_alaram_status") == 1){
                Util.WriteSharePrefrenceForInteger(getApplicationContext(),"checkin_checkout_alaram_status", 1);
            }
        }
        if (Util.ReadSharePrefrenceInteger(getApplicationContext(), "checkin_checkout") == 0){
            if (Util.ReadSharePrefrenceInteger(getApplicationContext(), "checkin_checkout_alaram_status") == 0){
                Util.WriteSharePrefrenceForInteger(getApplicationContext(),"checkin_checkout_alaram_status", 0);
            }
        }

        // checkin
        if (Util.ReadSharePrefrenceInteger(getApplicationContext(), "checkin_checkout") == 1){
            // Checked-in case: the checkout reminder needs status 1, the value written after a
            // check-in reminder, and a current time strictly later than shift end. Writing 2
            // afterwards blocks both branches, since the check-in branch also needs status 0,
            // until something writes 0 or 1 again.
            if (isAfterTime(current_time, shiftEndTime)
                    && Util.ReadSharePrefrenceInteger(getApplicationContext(), "checkin_checkout_alaram_status") == 1) {
                Util.generateGeneralAlaramNotification(getApplicationContext(), "Do you want to checkout");
                Log.d(TAG, "notificationAlaram: Do you want to checkout");
                Util.WriteSharePrefrenceForInteger(getApplicationContext(),"checkin_checkout_alaram_status", 2);
            } else {
                Log.d(TAG, "notificationAlaram: Plz checkout after or equal to " + shiftEndTime);
                Util.appendLogCsv(TAG, "notificationAlaram()", "Plz checkout after or equal to " + shiftEndTime, Util.getCurrentTime());
            }
        } else {// checkout
            // Holiday days only log. isHoliday can throw JSON or parse errors, and these leave
            // this method and turn into a retry in doWork.
            if (!isHoliday()){
                // A check-in reminder needs the current time inside the shift window, as judged by
                // Util.isBetween, and status 0. Status 1 or 2, or a time outside the window, falls
                // to the logging else branch.
                if (Util.isBetween(shiftStartTime, shiftEndTime, current_time)
                        && Util.ReadSharePrefrenceInteger(getApplicationContext(), "checkin_checkout_alaram_status") == 0) {

                    try {
                        // The attendance row is looked up by the key from getCurrentDate. A null
                        // checkin_time means no check-in is recorded for today, so the reminder is
                        // raised and status moves to 1. Any exception from the lookup is caught
                        // below and logged, leaving status at 0, so a later run tries again.
                        if (new AttendanceDAO(getApplicationContext()).getAttendanceData(getCurrentDate()).checkin_time==null){
                            // checkin date not exist in current date.
                            Util.generateGeneralAlaramNotification(getApplicationContext(), "Do you want to checkin");
                            Log.d(TAG, "notificationAlaram: Do you want to checkin");
                            Util.WriteSharePrefrenceForInteger(getApplicationContext(), "checkin_checkout_alaram_status", 1);
                            Util.appendLogCsv(TAG, "notificationAlaram()", "Do you want to checkin", Util.getCurrentTime());
                        } else {
                            // checkin exist in currecnt date
                            Util.appendLogCsv(TAG, "notificationAlaram()", "current date checkin is exist in company between time.", Util.getCurrentTime());
                        }
                    } catch (Exception e){
                        Log.e(TAG, "notificationAlaram:Error while getting current date attendance record."+e.getMessage(),e.getCause());
                        Util.appendLogCsv(TAG, "notificationAlaram()", "Error while getting current date attendance record.", Util.getCurrentTime());
                    }

                } else {
                    Log.d(TAG, "notificationAlaram: company time is over." + shiftStartTime);
                    Util.appendLogCsv(TAG, "notificationAlaram()", "company time is over." + shiftStartTime, Util.getCurrentTime());
                }
            } else {
                Log.d(TAG, "notificationAlaram: This is a holiday");
                Util.appendLogCsv(TAG, "notificationAlaram()", "This is a holiday", Util.getCurrentTime());
            }
        }
        Log.d(TAG, "notificationAlaram: END");
        // Repeats the start-of-run pair of preference values, so each run's state change can be
        // read from the CSV log.
        Util.appendLogCsv(TAG, "notificationAlaram()", "checkin_checkout/checkin_checkout_alaram_status " + Util.ReadSharePrefrenceInteger(getApplicationContext(), "checkin_checkout") + "/" + Util.ReadSharePrefrenceInteger(getApplicationContext(), "checkin_checkout_alaram_status"), Util.getCurrentTime());
        Util.appendLogCsv(TAG, "notificationAlaram()", "- - - END - - -", Util.getCurrentTime());
    }

    /**
     * Builds today's date with pattern yyyy/MM/dd in the default time zone and appends a literal "
     * 00:00:00"; this string is the key passed to AttendanceDAO.getAttendanceData.
     */
    private String getCurrentDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.SECOND, 0);
        String date = sdf.format(calendar.getTime());
        date+= " 00:00:00";
        return date;
    }

    /**
     * Location-based check: measures how far the stored tracked position is from the first company
     * address and, when inside the radius, raises a check-in or check-out notification. It writes
     * no preferences. It throws if radius, AddressList or a coordinate cannot be parsed.
     */
    private void myWork() throws Exception, JSONException {
        Log.d(TAG, "myWork: START");
        Util.appendLogCsv(TAG, "doWork()", "myWork()", Util.getCurrentTime());

        String track_lat = Util.ReadSharePrefrence(getApplicationContext(), "track_lat");
        String track_lng = Util.ReadSharePrefrence(getApplicationContext(), "track_lng");
        int radius       = Integer.parseInt(Util.ReadSharePrefrence(getApplicationContext(), "radius"));

        // Only the first entry of AddressList is used, and an empty array makes getJSONObject
        // throw. optString gives "" for a missing key, which Double.parseDouble then rejects with
        // NumberFormatException.
        JSONArray AddressList = new JSONArray(Util.ReadSharePrefrence(getApplicationContext(), "AddressList"));
        JSONObject jsonObject = AddressList.getJSONObject(0);
        String company_lat= jsonObject.optString("Lattitude");
        String company_lng= jsonObject.optString("Longitude");

        String shiftStartTime  = Util.ReadSharePrefrence(getApplicationContext(), "shiftStartTime");
        String shiftEndTime    = Util.ReadSharePrefrence(getApplicationContext(), "shiftEndTime");
        String current_hour = String.valueOf(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
        String current_min  = String.valueOf(Calendar.getInstance().get(Calendar.MINUTE));
        String current_time  = current_hour+":"+current_min+":00";

        double distance = CalculationByDistance(company_lat, track_lat, company_lng, track_lng);
        // The distance is in kilometres, while radius is compared in metres. For example, 0.15 km
        // becomes 150, which is within a radius of 200.
        if ((distance*1000) <= radius){
            Log.d(TAG, "myWork: You are at work location.");
            if (Util.ReadSharePrefrenceInteger(getApplicationContext(), "checkin_checkout") == 1){
                if (Util.isAfterEndTime(current_time, shiftEndTime)) {
                    Util.generateGeneralNotification(getApplicationContext(),"Do you want to checkout");
                    Log.d(TAG, "myWork: Do you want to checkout");
                } else {
                    Util.generateGeneralNotification(getApplicationContext(),"time nt over checkout after "+shiftEndTime);
                    Log.d(TAG, "myWork: Company time is not over plz checkout after " + shiftEndTime);
                }
            } else {
                // Not checked in: the notification text depends only on whether Util.isBetween
                // places now inside the shift window.
                if (Util.isBetween(shiftStartTime, shiftEndTime, current_time)) {
                    // raise checkin immidiate notification.
                    Util.generateGeneralNotification(getApplicationContext(),"Do you want to checkin");
                    Log.d(TAG, "myWork: Do you want to checkin");
                } else {
                    Util.generateGeneralNotification(getApplicationContext(),"time over no need 2 in");
                    Log.d(TAG, "myWork: Company time is over no need to checkin");
                }
            }


        } else {
            Log.d(TAG, "myWork: You are not at a work location");
        }
        Log.d(TAG, "myWork: END");
    }

    /**
     * Parses both strings with HH:mm:ss onto the same day and moves both by one day, which keeps
     * their order. It returns true only when the current time is strictly later. With end
     * "18:00:00", a current time of "18:1:00" gives true and "18:0:00" gives false. Times after
     * midnight such as "0:30:00" compare as earlier, and any parse failure returns false.
     */
    private boolean isAfterTime(String current_time,String end_time){
        Log.d(TAG, "isAfter: current_time:"+current_time);
        Log.d(TAG, "isAfter: end_time:"+end_time);

        try{
            SimpleDateFormat parser = new SimpleDateFormat("HH:mm:ss");
            Date date = parser.parse(end_time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.DATE, 1);

            SimpleDateFormat parser2 = new SimpleDateFormat("HH:mm:ss");
            Date date2 = parser2.parse(current_time);
            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTime(date2);
            calendar2.add(Calendar.DATE, 1);
            if (calendar2.getTime().after(calendar.getTime())){
                return true;
            }
        } catch (ParseException e){
            return false;
        }
        return false;
    }


    /**
     * Haversine great-circle distance using an earth radius of 6371 km, returned in kilometres.
     * The caller passes both latitudes first, then both longitudes. For example, a latitude
     * difference of 0.001 degrees gives 6371 × 0.001 × π/180 ≈ 0.111 km.
     */
    private double CalculationByDistance(String sLat, String dLat, String sLon, String dLon) {
        double lat1 = Double.parseDouble(sLat);
        double lat2 = Double.parseDouble(dLat);
        double lon1 = Double.parseDouble(sLon);
        double lon2 = Double.parseDouble(dLon);
        int Radius = 6371;// radius of earth in Km
        double deltaLat = Math.toRadians(lat2 - lat1);
        double deltaLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(deltaLat / 2) * Math.sin(deltaLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(deltaLon / 2) * Math.sin(deltaLon / 2);
        double c = 2 * Math.asin(Math.sqrt(a));
        double valueResult = Radius * c;
        // The rounded kmInDec and meterInDec values feed only the log line; the method returns the
        // unrounded valueResult.
        double km = valueResult / 1;
        DecimalFormat newFormat = new DecimalFormat("####");
        int kmInDec = Integer.valueOf(newFormat.format(km));
        double meter = valueResult % 1000;
        int meterInDec = Integer.valueOf(newFormat.format(meter));
        Log.i("Radius Value", "" + valueResult + "   KM  " + kmInDec
                + " Meter   " + meterInDec);
        return valueResult;
    }

    /**
     * Returns true when today is in the holidays list, is not listed in workingDays, or is a
     * Saturday marked "off" while saturdayPolicy is true; otherwise it returns false.
     */
    private boolean isHoliday() throws JSONException, ParseException {
        Util.appendLogCsv(TAG, "isHoliday()", "START", Util.getCurrentTime());
        Calendar calendar = Calendar.getInstance();
        String company_setup_data = Util.ReadSharePrefrence(getApplicationContext(), "company_setup_data");
        JSONObject jsonObject = new JSONObject(company_setup_data);
        boolean isCopanyHoliday = false;
        if (jsonObject.has("holidays")) {
            JSONArray holidays = jsonObject.getJSONArray("holidays");
            for (int k = 0; k < holidays.length(); k++) {
                JSONObject objHolidays = holidays.getJSONObject(k);
                String sdate = objHolidays.getString("holidayDate").toString();
                // Each holidayDate is parsed with Util.sdf and compared to today at local midnight
                // with Date.equals, so it matches only when the parsed value lands on exactly that
                // millisecond. An unparseable date throws ParseException to the caller.
                Date todayDate = Util.sdf.parse(sdate);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                if (todayDate.equals(calendar.getTime())) {
                    isCopanyHoliday = true;
                    break;
                }
            }
        }

        if (isCopanyHoliday){
            Log.d(TAG, "isHoliday: Today is holiday.");
            Util.appendLogCsv(TAG, "isHoliday()", "Today is company holiday date.", Util.getCurrentTime());
            return true;
        }

        // a day that is not a working day counts as a holiday
        boolean result = true;
        boolean isWorkingDay = false;
        // workingDays is a comma-separated list. Each entry is compared, ignoring case, with
        // today's "EEE" abbreviation in the default locale, such as "Mon". Entries are not
        // trimmed, so " Tue" never matches, and a missing key throws JSONException.
        String[] workingDays = jsonObject.getString("workingDays").split(",");
        for (String d :workingDays){
            if (d.equalsIgnoreCase(new SimpleDateFormat("EEE").format(calendar.getTime()))) {
                isWorkingDay = true;
                break;
            }
        }
        if (!isWorkingDay){
            Log.d(TAG, "isHoliday: Today is not a working day.");
            Util.appendLogCsv(TAG, "isHoliday()", "Today is not a working day/weekoff day.", Util.getCurrentTime());
        } else {
            String NowDay = new SimpleDateFormat("EEE").format(calendar.getTime());
            // A working day is not a holiday unless it is a Saturday and saturdayPolicy is true;
            // in that case the monthly Saturday schedule decides.
            if (!NowDay.equalsIgnoreCase("SAT") || !(jsonObject.getBoolean("saturdayPolicy"))){
                Log.d(TAG, "isHoliday: Today is not a saturday and not a holiday with working day.");
                Util.appendLogCsv(TAG, "isHoliday()", "Today is not a saturday and not a holiday with working day.", Util.getCurrentTime());
                result = false;
            } else {
                // workingSaturday holds one entry per Saturday of the month, in order. The list
                // built below starts from day 1, so index i pairs with workingSaturday[i]: on the
                // third Saturday, workingSaturday[2] decides, and "off" means holiday while any
                // other value means working. Fewer entries than that ordinal throws
                // ArrayIndexOutOfBoundsException.
                String[] workingSaturday = jsonObject.getString("workingSaturday").split(",");
                List<Date> saturdays = new ArrayList<>();
                Calendar calendar1 = Calendar.getInstance();
                calendar1.set(Calendar.DAY_OF_MONTH, 1);
                int currentMonth = calendar1.get(Calendar.MONTH);
                // Steps one day at a time from the 1st until the month changes, which takes 28 to
                // 31 iterations, collecting the four or five Saturdays.
                do {
                    int dayOfWeek = calendar1.get(Calendar.DAY_OF_WEEK);
                    if (dayOfWeek == Calendar.SATURDAY){
                        saturdays.add(calendar1.getTime());
                    }
                    calendar1.add(Calendar.DAY_OF_MONTH, 1);
                } while (calendar1.get(Calendar.MONTH) == currentMonth);

                result = false;
                for (int i = 0; i<saturdays.size();i++){
                    Log.d(TAG, "isHoliday: nowDate: "+Util.sdf.format(calendar.getTime()));
                    Log.d(TAG, "isHoliday: saturdayDate: "+Util.sdf.format(saturdays.get(i)));

                    // Dates are compared as Util.ddMMMyyyy1 strings, so time of day does not
                    // affect the match.
                    if (Util.ddMMMyyyy1.format(calendar.getTime()).equalsIgnoreCase(Util.ddMMMyyyy1.format(saturdays.get(i)))){
                        // todayDate is a saturday
                        if (workingSaturday[i].equalsIgnoreCase("off")){
                            Log.d(TAG, "isHoliday: Today saturday is off");
                            Util.appendLogCsv(TAG, "isHoliday()", "Saturday off", Util.getCurrentTime());
                            result = true;
                        } else {
                            Log.d(TAG, "isHoliday: Today saturday is working");
                            Util.appendLogCsv(TAG, "isHoliday()", "Working saturday", Util.getCurrentTime());
                        }
                        break;
                    }
                }
            }
        }
        Log.d(TAG, "isHoliday: Default isHoliday return");
        Util.appendLogCsv(TAG, "isHoliday()", "END Method return: "+result, Util.getCurrentTime());
        return result;
    }
}
