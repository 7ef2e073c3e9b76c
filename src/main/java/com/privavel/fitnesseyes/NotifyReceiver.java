/*
 * Schedules and posts reminder notifications. scheduleAlarm makes sure the notification channel
 * exists, cancels the pending alarm, and sets a new one at the time computeNextAlarmTime derives
 * from the "alert_options" preferences. onReceive posts the notification and calls scheduleAlarm
 * again, so each alarm sets up the next one. Turning "enable" off stops the cycle at the next
 * scheduling.
 */
package com.privavel.fitnesseyes;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import androidx.core.content.ContextCompat;

import java.util.Calendar;

public class NotifyReceiver extends BroadcastReceiver {

    /**
     * Returns an epoch time in milliseconds for the next reminder, or 0 when reminders are
     * disabled; callers treat 0 as "schedule nothing".
     */
    public static long computeNextAlarmTime(Context context) {
        SharedPreferences alertOptions = context.getSharedPreferences("alert_options", Context.MODE_PRIVATE);
        if (!alertOptions.getBoolean("enable", false)) {
            return 0;
        }

        // Every Calendar starts at the current moment. Only hour and minute are overwritten below,
        // so start and stop keep today's date and the current seconds.
        Calendar startTime = Calendar.getInstance();
        Calendar stopTime = Calendar.getInstance();
        Calendar nextIntervalTime = Calendar.getInstance();

        // "start" and "stop" must be stored as "hour:minute" whenever "enable" is true, because
        // parseInt on any other format throws NumberFormatException.
        String start = alertOptions.getString("start", "");
        String[] time = start.split(":");
        startTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0])); //hour and mins
        startTime.set(Calendar.MINUTE, Integer.parseInt(time[1]));

        String stop = alertOptions.getString("stop", "");
        time = stop.split(":");
        stopTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0])); //hour and mins
        stopTime.set(Calendar.MINUTE, Integer.parseInt(time[1]));

        int selectedPeriodIndex = alertOptions.getInt("period", 0); // index here is log2 of the period in 15 minute units
        // Period index 0 gives 15 minutes, 1 gives 30, 2 gives 60 and 3 gives 120.
        int periodMinutes = (int) Math.pow(2.0, selectedPeriodIndex) * 15;
        nextIntervalTime.add(Calendar.MINUTE, periodMinutes);
        // Before today's start time, the first alarm comes one period after the start, as on the
        // next day.
        startTime.add(Calendar.MINUTE, periodMinutes);
        // Example: at 07:00 with start 08:00 and a 30-minute period, now+30 is 07:30, which is
        // before 08:30, so the alarm is 08:30.
        if (nextIntervalTime.before(startTime)) {
            // From here nextIntervalTime and startTime are the same object; later changes touch
            // both, and startTime is not read again.
            nextIntervalTime = startTime;
        }

        long nextAlarmTime;

        // With "holiday" set, reminders run every day; otherwise weekends are skipped in the
        // branch below.
        if (alertOptions.getBoolean("holiday", false)) {
            if (nextIntervalTime.before(stopTime)) {
                nextAlarmTime = nextIntervalTime.getTimeInMillis();
            } else { //next day
                // The date moves forward a day, then the time is reset to start+period. Calendar
                // is lenient by default, so minute overflow rolls over: start 08:45 with a
                // 30-minute period sets minute 75, which is 09:15.
                nextIntervalTime.add(Calendar.HOUR_OF_DAY, 24);
                time = start.split(":");
                nextIntervalTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0])); //hour and mins
                nextIntervalTime.set(Calendar.MINUTE, Integer.parseInt(time[1]) + periodMinutes);
                nextAlarmTime = nextIntervalTime.getTimeInMillis();
            }
        } else {
            // A weekday time before stop is used as is; otherwise the time moves to the next
            // working day at start+period.
            int dayOfWeek = nextIntervalTime.get(Calendar.DAY_OF_WEEK);
            if (dayOfWeek != Calendar.SATURDAY && dayOfWeek != Calendar.SUNDAY && nextIntervalTime.before(stopTime)) {
                nextAlarmTime = nextIntervalTime.getTimeInMillis();
            } else { //next working day
                int daysToAdd;
                // Friday jumps 3 days to Monday, and Saturday jumps 2.
                if (dayOfWeek == Calendar.SUNDAY) {
                    daysToAdd = 1; //if it is sunday set the next to Monday
                } else {
                    // Monday to Thursday move 1 day. Example: Thursday after stop becomes Friday
                    // at start+period.
                    daysToAdd = dayOfWeek == Calendar.FRIDAY ? 3 : dayOfWeek == Calendar.SATURDAY ? 2 : 1;
                }
                nextIntervalTime.add(Calendar.HOUR_OF_DAY, (daysToAdd * 24));
                time = start.split(":");
                nextIntervalTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0])); //hour and mins
                nextIntervalTime.set(Calendar.MINUTE, Integer.parseInt(time[1]) + periodMinutes);
                nextAlarmTime = nextIntervalTime.getTimeInMillis();
            }
        }
        return nextAlarmTime;
    }


    /**
     * Builds and posts the reminder, then schedules the next one. The reminder opens
     * MainScreenActivity when tapped and is dismissed on tap.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String bodyText = context.getResources().getString(R.string.notify_text);
        String titleText = context.getResources().getString(R.string.notify_title);
        // Channel id "10001" must match the one registered in createNotificationChannel; on API
        // 26+ a notification on an unregistered channel is not shown.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "10001");
        // Channel id "10001" matches the one registered in createNotificationChannel; on API 26+ a
        // notification on an unregistered channel is not shown.
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        mBuilder.setContentTitle(titleText);
        mBuilder.setContentText(bodyText);
        mBuilder.setAutoCancel(true);
        Intent intentP = new Intent(context, MainScreenActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intentP, 0);
        mBuilder.setContentIntent(pendingIntent);
        // The vibration pattern starts with a 100 ms delay, then alternates on and off durations
        // in milliseconds.
        mBuilder.setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
        mBuilder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
        // No default sound, vibration or lights are added on top of the explicit sound and
        // vibration set above.
        mBuilder.setDefaults(0);
        Notification notification = mBuilder.build();

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // The fixed id 200 replaces any earlier reminder still showing, rather than stacking a new
        // one.
        notificationManager.notify(200, notification);
        //re-schedule for next one
        Context application = context.getApplicationContext();
        //start for next alarm
        scheduleAlarm(application);
    }

    /**
     * Registering a channel that already exists does not create a duplicate, so this can run on
     * every scheduling.
     */
    public void createNotificationChannel(Context context) {
        // Create the NotificationChannel, but only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel("10001", "Eye channel", importance);
            channel.setDescription("Channel for notification");
            // Register the channel with the system
            NotificationManager notificationManager = ContextCompat.getSystemService(context, NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    public void scheduleAlarm(Context context) {
        //To create an alarm, we need an alarm manager instance and a pending intent

        //receiver
        createNotificationChannel(context);
        Intent alarmIntent = new Intent(context, NotifyReceiver.class);
        // The same component and request code 0 give a matching PendingIntent each time, so cancel
        // below removes the alarm set on the previous run.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, 0);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long next = computeNextAlarmTime(context);
        // Cancelling first means a result of 0 leaves no alarm pending, which is how disabling
        // takes effect.
        alarmManager.cancel(pendingIntent);
        if (next > 0) {
            // RTC_WAKEUP wakes the device at the wall-clock time; since API 19, set may deliver
            // the alarm later than requested.
            alarmManager.set(AlarmManager.RTC_WAKEUP, next, pendingIntent);
        }
    }
}
