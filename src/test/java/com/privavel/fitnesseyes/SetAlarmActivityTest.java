/*
 * Robolectric tests of the alarm settings screen. Each test gets a freshly built activity from
 * openScreen, then drives its check box, the time-picker dialogs and saveSettings. It checks what
 * ends up in the "alert_options" preferences and in the shadow alarm manager. pickTime and
 * shownError read the latest dialog that Robolectric recorded, so each must be called right after
 * the click or save that opens that dialog.
 */
package com.privavel.fitnesseyes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTimePickerDialog;

@RunWith(RobolectricTestRunner.class)
public class SetAlarmActivityTest {
    private SetAlarmActivity activity;
    private EditText start, stop;
    private CheckBox enable;
    private Spinner period;

    @Before
    public void openScreen() {
        // setup() takes the activity through create, start and resume, so the views exist and
        // stored settings are applied before any field is read. savedSettingsAreLoadedBack calls
        // this method again after writing preferences, and the field references are reassigned to
        // the new activity's views.
        activity = Robolectric.buildActivity(SetAlarmActivity.class).setup().get();
        start = activity.findViewById(R.id.et_start);
        stop = activity.findViewById(R.id.et_stop);
        enable = activity.findViewById(R.id.enable_check_box);
        period = activity.findViewById(R.id.time_interval);
    }

    private SharedPreferences options() {
        return activity.getSharedPreferences("alert_options", Context.MODE_PRIVATE);
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Clicking the field opens the time picker. The hour and minute it opened with are returned as
     * "HH:MM" before the new time is set. The positive button then writes the chosen time into the
     * field, so callers can check both the starting value and the result.
     */
    private String pickTime(EditText field, int hour, int minute) {
        field.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        ShadowTimePickerDialog shadow = shadowOf(picker);
        String opened = String.format("%02d:%02d", shadow.getHourOfDay(), shadow.getMinute());
        picker.updateTime(hour, minute);
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
        return opened;
    }

    /**
     * Assumes the most recent dialog is the activity's error dialog, with a TextView whose id is
     * message.
     */
    private String shownError() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.message)).getText().toString();
    }

    @Test
    public void editsValidatesSavesAndSchedules() {
        // On a fresh screen with no saved settings, the fields are empty and the period spinner is
        // at its first of four choices. The inputs stay disabled until the enable box is checked.
        assertEquals("", start.getText().toString());
        assertEquals(0, period.getSelectedItemPosition());
        assertEquals(4, period.getAdapter().getCount());
        assertFalse(start.isEnabled());
        assertFalse(period.isEnabled());

        enable.setChecked(true);
        assertTrue(start.isEnabled());
        assertTrue(stop.isEnabled());
        assertTrue(period.isEnabled());
        assertTrue(activity.findViewById(R.id.enable_hollidays).isEnabled());

        // An empty start field opens the picker at 08:00. Saving with only a start time shows
        // error_text_1.
        assertEquals("08:00", pickTime(start, 18, 0));
        assertEquals("18:00", start.getText().toString());
        activity.saveSettings(null);
        assertEquals(activity.getString(R.string.error_text_1), shownError());

        // An empty stop field opens at 17:00. A stop of 08:00 before the 18:00 start shows
        // error_text_2 instead. A failed save stores no "start" key and leaves the activity open.
        assertEquals("17:00", pickTime(stop, 8, 0));
        assertEquals("08:00", stop.getText().toString());
        activity.saveSettings(null);
        assertEquals(activity.getString(R.string.error_text_2), shownError());
        assertFalse(options().contains("start"));
        assertFalse(activity.isFinishing());

        // The picker now opens at the field's current text, 18:00, rather than the default.
        assertEquals("18:00", pickTime(start, 7, 30));
        pickTime(stop, 23, 0);
        period.setSelection(2);
        activity.saveSettings(null);
        assertEquals("07:30", options().getString("start", null));
        assertEquals("23:00", options().getString("stop", null));
        assertEquals(2, options().getInt("period", -1));
        assertTrue(options().getBoolean("enable", false));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // Both times are computed from the clock at slightly different moments, so up to 5000 ms
        // of difference is allowed.
        assertEquals(NotifyReceiver.computeNextAlarmTime(activity), alarm.getTriggerAtMs(), 5000);
        // The alarm's pending intent must target NotifyReceiver.
        assertEquals(NotifyReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savingDisabledCancelsTheAlarm() {
        // With the enable box never checked, saving still writes the flag and schedules no alarm.
        // The default of true makes a missing "enable" key fail the check.
        activity.saveSettings(null);
        assertFalse(options().getBoolean("enable", true));
        assertNull(alarms().getNextScheduledAlarm());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savedSettingsAreLoadedBack() {
        // commit() writes at once, so the activity rebuilt by openScreen reads these values.
        options().edit().putString("start", "09:15").putString("stop", "18:45").putInt("period", 3)
                .putBoolean("holiday", true).putBoolean("enable", true).commit();
        openScreen();
        assertEquals("09:15", start.getText().toString());
        assertEquals("18:45", stop.getText().toString());
        assertEquals(3, period.getSelectedItemPosition());
        assertTrue(((CheckBox) activity.findViewById(R.id.enable_hollidays)).isChecked());
        assertTrue(start.isEnabled());
        // A loaded start time also seeds the picker, which opens at 09:15.
        assertEquals("09:15", pickTime(start, 9, 15));
    }
}
