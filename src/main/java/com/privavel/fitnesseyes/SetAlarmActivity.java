/*
 * Edits reminder settings and stores them in the "alert_options" shared preferences: an on/off
 * switch, start and stop times, an interval chosen from a resource array, and a holiday flag.
 * initViews binds the views, fills the spinner, sets a font and loads the saved values. It also
 * makes either time field open a 24-hour time picker when clicked. saveSettings checks the times
 * only when reminders are on, then writes all five values, calls NotifyReceiver.scheduleAlarm and
 * closes the screen. The enable checkbox switches whether the other inputs can be edited.
 */
package com.privavel.fitnesseyes;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TimePicker;

import com.privavel.fitnesseyes.ads.AdBanner;
import com.privavel.fitnesseyes.views.BaseScreenActivity;
import com.privavel.fitnesseyes.views.CustomAlertDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SetAlarmActivity extends BaseScreenActivity
{

    private EditText startTimeInput, stopTimeInput;
    private CheckBox holidayCheckBox, enableCheckBox;
    private Spinner intervalSpinner;


    //Check start time for after stop time
    private boolean validateTimes(String start, String stop, boolean enable)
    {
        if (!enable)
        {
            return true;
        }
        SimpleDateFormat format = new SimpleDateFormat("kk:mm");
        Date startDate = null;
        Date stopDate = null;
        try
        {
            startDate = format.parse(start);
            stopDate = format.parse(stop);
        } catch (ParseException e)
        {
//            Do nothing, unparsed times are reported below
        }
        if (startDate == null || stopDate == null)
        {
            showError(0);
            return false;
        }
        if (startDate.after(stopDate))
        {
            showError(1);
            return false;
        }
        return true;
    }

    /**
     * Code 0 maps to the unparsable-time message, code 1 to the start-after-stop message, and any
     * other code to the generic error text. The chosen text is shown in a CustomAlertDialog.
     */
    private void showError(int errorId)
    {
        String errorText;
        Resources r = getResources();
        switch (errorId)
        {
            case 0:
                errorText = r.getString(R.string.error_text_1);
                break;
            case 1:
                errorText = r.getString(R.string.error_text_2);
                break;
            default:
                errorText = r.getString(R.string.error_text_unknown);
        }
        CustomAlertDialog errorDialog = new CustomAlertDialog(this);
        errorDialog.setMessage(errorText);
        errorDialog.show();
    }

    /**
     * The enable checkbox itself is left enabled, so reminders can always be switched back on.
     */
    private void disableInputs()
    {
        startTimeInput.setEnabled(false);
        stopTimeInput.setEnabled(false);
        intervalSpinner.setEnabled(false);
        holidayCheckBox.setEnabled(false);
    }

    private void enableInputs()
    {
        startTimeInput.setEnabled(true);
        stopTimeInput.setEnabled(true);
        intervalSpinner.setEnabled(true);
        holidayCheckBox.setEnabled(true);
    }

    private void initViews()
    {
        startTimeInput = findViewById(R.id.et_start);
        stopTimeInput = findViewById(R.id.et_stop);
        holidayCheckBox = findViewById(R.id.enable_hollidays);
        enableCheckBox = findViewById(R.id.enable_check_box);
        // Registered before loadSettings runs, so setChecked there can fire it too. loadSettings
        // also calls enableInputs or disableInputs directly, which covers the case where the
        // checked state does not change and no callback fires.
        enableCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked)
                {
                    enableInputs();
                } else
                {
                    disableInputs();
                }
            }
        });
        intervalSpinner = findViewById(R.id.time_interval);
        // The selected position in this array is what gets saved as "period", so reordering the
        // array changes what stored values mean.
        String[] periods = getResources().getStringArray(R.array.alert_periods);
        ArrayAdapter<String> spinnerAdapter =
                new ArrayAdapter<>(this, R.layout.spinner_item, periods);
        intervalSpinner.setAdapter(spinnerAdapter);

        // Read from assets each time initViews runs; the spinner items do not receive this font.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Ubuntu-Regular.ttf");
        startTimeInput.setTypeface(tf);

        stopTimeInput.setTypeface(tf);

        holidayCheckBox.setTypeface(tf);

        enableCheckBox.setTypeface(tf);

        loadSettings();

        // One listener serves both time fields; any other id falls through and does nothing.
        View.OnClickListener l = new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                switch (view.getId())
                {
                    case R.id.et_start:
                    case R.id.et_stop:
                        showTimePicker(view);
                        break;
                    default:
                        break;
                }
            }
        };

        startTimeInput.setOnClickListener(l);
        stopTimeInput.setOnClickListener(l);
    }

    @Override
    public int getBackgroundResource()
    {
        return -1;
    }


    @Override
    public View getBackgroundView() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_alarm_activity_layout);
        AdBanner adBanner = new AdBanner();
        adBanner.initializeAds(this);
        String adId = "YOUR_AD_UNIT_ID";
        FrameLayout adViewContainer = this.findViewById(R.id.ad_view_container_alarm);
        adBanner.attachAdView(this, adId, adViewContainer);
        adBanner.loadAd(this, this.getWindowManager());

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initViews();
    }

    public void loadSettings()
    {
        SharedPreferences settings =
                getApplicationContext().getSharedPreferences("alert_options", Context.MODE_PRIVATE);
        // Empty defaults leave the fields blank, and showTimePicker then offers 8:00 and 17:00. On
        // first use the period is the first entry and reminders are off, so the inputs start
        // disabled.
        startTimeInput.setText(settings.getString("start", ""));
        stopTimeInput.setText(settings.getString("stop", ""));
        intervalSpinner.setSelection(settings.getInt("period", 0));
        holidayCheckBox.setChecked(settings.getBoolean("holiday", false));
        boolean enable = settings.getBoolean("enable", false);
        enableCheckBox.setChecked(enable);
        if (enable)
        {
            enableInputs();
        } else
        {
            disableInputs();
        }
    }

    /**
     * Takes a View so it can act as a click handler; if validation fails, the error dialog is
     * already showing and nothing is stored.
     */
    public void saveSettings(View v)
    {
        String start = startTimeInput.getText().toString();
        String stop = stopTimeInput.getText().toString();
        boolean enable = enableCheckBox.isChecked();
        if (validateTimes(start, stop, enable))
        {
            SharedPreferences.Editor settings =
                    getApplicationContext().getSharedPreferences("alert_options", Context.MODE_PRIVATE).edit();
            settings.putString("start", start);
            settings.putString("stop", stop);
            settings.putInt("period", intervalSpinner.getSelectedItemPosition());
            settings.putBoolean("holiday", holidayCheckBox.isChecked());
            settings.putBoolean("enable", enable);
            // apply writes to disk in the background, but the in-memory preferences change at
            // once.
            settings.apply();
            NotifyReceiver notifyReceiver = new NotifyReceiver();
            // Scheduling happens only after the new values are stored, and the screen closes last.
            notifyReceiver.scheduleAlarm(getApplicationContext());
            this.finish();
        }
    }

    /**
     * The picker's starting time is the field's current text split at the colon. When the field is
     * empty, the start field uses 8:00 and the stop field uses 17:00.
     */
    public void showTimePicker(View v)
    {
        int hour, minute;
        if (v == startTimeInput)
        {
            String startTime = startTimeInput.getText().toString();
            if (startTime == null || startTime.equals(""))
            {
                hour = 8;
                minute = 0;
            } else
            {
                String[] temp = startTime.split(":");
                hour = Integer.parseInt(temp[0]);
                minute = Integer.parseInt(temp[1]);
            }
        } else
        {
            String stopTime = stopTimeInput.getText().toString();
            if (stopTime == null || stopTime.equals(""))
            {
                hour = 17;
                minute = 0;
            } else
            {
                String[] temp = stopTime.split(":");
                hour = Integer.parseInt(temp[0]);
                minute = Integer.parseInt(temp[1]);
            }
        }
        // Captured as final so the callback writes the chosen time back into the field that was
        // clicked.
        final EditText target = (EditText) v;
        TimePickerDialog mTimePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener()
        {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute)
            {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, selectedHour);
                calendar.set(Calendar.MINUTE, selectedMinute);
                // Pattern k counts hours 1 to 24, so a time such as 00:05 is written as "24:05".
                SimpleDateFormat sdf = new SimpleDateFormat("kk:mm");
                String time = sdf.format(calendar.getTime());
                target.setText(time);
            }
        }, hour, minute, true);
        mTimePicker.setTitle(getResources().getString(R.string.select_time));
        mTimePicker.show();
    }
}
