/*
 * Checks NotifyReceiver's reminder schedule. Options go into the alert_options preferences, the
 * local clock is shifted by swapping the default time zone, and computeNextAlarmTime is read back
 * as weekday and time. One test fires the scheduled alarm and checks both the posted notification
 * and the re-scheduled alarm.
 */
package com.privavel.fitnesseyes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.SimpleTimeZone;

@RunWith(RobolectricTestRunner.class)
public class NotifyReceiverTest {
    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * Saved per test instance and put back after each test, because localNow changes the JVM-wide
     * default zone that later tests would otherwise inherit.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private void saveOptions(boolean enable, boolean holiday, int period) {
        // The 08:00 to 17:00 window is fixed for every test; commit writes synchronously, so the
        // receiver reads the new values at once.
        context.getSharedPreferences("alert_options", Context.MODE_PRIVATE).edit()
                .putString("start", "08:00").putString("stop", "17:00").putInt("period", period)
                .putBoolean("holiday", holiday).putBoolean("enable", enable).commit();
    }

    /** Makes the local clock read the given weekday and time by moving the default time zone. */
    private static void localNow(int dayOfWeek, int hour, int minute) {
        // Under UTC, the wanted weekday and time in the current week, minus now, becomes the new
        // zone's raw offset, so the local clock reads the wanted time. For example, UTC Wednesday
        // 12:00 wanting Wednesday 06:00 gives minus six hours, and any offset under a week fits in
        // the int.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Calendar now = Calendar.getInstance();
        Calendar wanted = (Calendar) now.clone();
        wanted.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        wanted.set(Calendar.HOUR_OF_DAY, hour);
        wanted.set(Calendar.MINUTE, minute);
        TimeZone.setDefault(new SimpleTimeZone((int) (wanted.getTimeInMillis() - now.getTimeInMillis()), "Test"));
    }

    /** The next alarm as "weekday hh:mm" on the local clock. */
    private String nextAlarm() {
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(NotifyReceiver.computeNextAlarmTime(context));
        // DAY_OF_WEEK counts Sunday as 1, so Wednesday 08:15 prints as 4 08:15.
        return String.format("%d %02d:%02d", next.get(Calendar.DAY_OF_WEEK),
                next.get(Calendar.HOUR_OF_DAY), next.get(Calendar.MINUTE));
    }

    @Test
    public void alarmPostsTheReminderAndSchedulesTheNextOne() throws Exception {
        saveOptions(true, true, 0);
        new NotifyReceiver().scheduleAlarm(context);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();

        // Sending the alarm's PendingIntent and idling the looper delivers the broadcast to the
        // receiver.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(200);
        assertNotNull(notification);
        assertEquals("10001", notification.getChannelId());
        assertNotNull(manager.getNotificationChannel("10001"));
        assertEquals(context.getString(R.string.notify_title), shadowOf(notification).getContentTitle());
        assertEquals(context.getString(R.string.notify_text), shadowOf(notification).getContentText());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainScreenActivity.class.getName(), opens.getComponent().getClassName());
        // Allows 5 s because the next time is computed again here, a moment later than when the
        // receiver scheduled it.
        assertEquals(NotifyReceiver.computeNextAlarmTime(context), alarms.getNextScheduledAlarm().getTriggerAtMs(), 5000);
    }

    @Test
    public void nextAlarmOnWorkingDays() {
        saveOptions(true, false, 0);
        localNow(Calendar.WEDNESDAY, 6, 0);
        // With period 0 the next alarm is 15 minutes on, or 08:15 when before the window. At 16:50
        // that would pass 17:00, so it moves to the next working day, and Friday evening, Saturday
        // and Sunday all lead to Monday while holiday is off.
        assertEquals(Calendar.WEDNESDAY + " 08:15", nextAlarm());
        localNow(Calendar.WEDNESDAY, 10, 0);
        assertEquals(Calendar.WEDNESDAY + " 10:15", nextAlarm());
        localNow(Calendar.WEDNESDAY, 16, 50);
        assertEquals(Calendar.THURSDAY + " 08:15", nextAlarm());
        localNow(Calendar.FRIDAY, 16, 50);
        assertEquals(Calendar.MONDAY + " 08:15", nextAlarm());
        localNow(Calendar.SATURDAY, 10, 0);
        assertEquals(Calendar.MONDAY + " 08:15", nextAlarm());
        localNow(Calendar.SUNDAY, 10, 0);
        assertEquals(Calendar.MONDAY + " 08:15", nextAlarm());
    }

    @Test
    public void nextAlarmWithHolidaysAndLongerPeriods() {
        saveOptions(true, true, 3);
        localNow(Calendar.SATURDAY, 10, 0);
        // With holiday on and period 3, Saturday gets alarms two hours apart: 10:00 gives 12:00,
        // and 15:30 would pass 17:00, so Sunday's comes at 10:00, two hours after the 08:00 start.
        assertEquals(Calendar.SATURDAY + " 12:00", nextAlarm());
        localNow(Calendar.SATURDAY, 15, 30);
        assertEquals(Calendar.SUNDAY + " 10:00", nextAlarm());
    }

    @Test
    public void noAlarmWhenDisabled() {
        saveOptions(false, false, 0);
        assertEquals(0, NotifyReceiver.computeNextAlarmTime(context));
    }
}
