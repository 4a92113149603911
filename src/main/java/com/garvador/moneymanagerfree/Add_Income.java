/*
 * Screen for entering a new income record or editing an existing one, storing it through
 * MyDatabaseHelpr, then opening Main_Activity. onCreate loads an interstitial ad and a native ad,
 * binds the views and wires the date, time and add listeners. If the launching intent has a "type"
 * extra, the screen switches to edit mode and fills the fields from the intent extras. The date
 * and time dialogs write into selectedDateMillis and the date and time text views, which the add
 * button reads later. A non-null editType then decides whether the button updates an existing row
 * or inserts a new one.
 */
package com.garvador.moneymanagerfree;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Add_Income extends AppCompatActivity {
    public InterstitialAd interstitialAd;
    public ColorDrawable colorDrawable;
    public String pickedTime;
    public Double incomeAmount;
    public EditText incomeSourceInput, incomeAmountInput;
    public String incomeSource;
    public TextView dateText, timeText;
    public Button addButton;
    public RelativeLayout datePickerLayout, timePickerLayout;
    /**
     * Zero means no date was picked on this screen. The insert path refuses to save while it is
     * zero, and the edit path falls back to recordDate.
     */
    public long selectedDateMillis = 0;
    //update part
    public long recordDate;
    public String recordTime,editType, imagePath;
    public double originalAmount;
    public MyDatabaseHelpr databaseHelper;
    /**
     * If the "id" extra is absent this stays 0.
     */
    public int recordId; // ID of the record to be updated

    /**
     * Forwards to the instance method so the anonymous click listeners can open the dialog.
     */
    public static void openDatePicker(Add_Income activityAddIncome) {
        activityAddIncome.showDatePickerDialog();
    }

    /**
     * Forwards to the instance method so the anonymous click listeners can open the dialog.
     */
    public static void openTimePicker(Add_Income activityAddIncome) {
        activityAddIncome.showTimePickerDialog();
    }

    //backpress
    @Override
    public void onBackPressed() {
        // Navigation to Main_Activity happens only after a loaded interstitial is closed. Without
        // a loaded ad, the normal back behaviour applies.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();

            // The listener is attached after show() and starts Main_Activity when the ad is
            // dismissed.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Intent intent = new Intent(getApplicationContext(), Main_Activity.class);
                    startActivity(intent);
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_income);
        // The interstitial is requested at creation so it has time to load before a back press.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.full_ads));
        interstitialAd.setAdListener(new InterstitialAdListener(this));
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        interstitialAd.loadAd(adRequest);
        //nativeadds

        AdLoader adLoader = new AdLoader.Builder(this, getString(R.string.small_banner)).forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // The template is styled with the colorDrawable field and shows the ad in
                // my_template once it loads.
                NativeTemplateStyle nativeTemplateStyle = new NativeTemplateStyle.Builder().withMainBackgroundColor(colorDrawable).build();
                TemplateView template = findViewById(R.id.my_template);
                template.setStyles(nativeTemplateStyle);
                template.setNativeAd(unifiedNativeAd);

            }
        }).build();

        AdRequest adRequest1 = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest1);


        incomeSourceInput = findViewById(R.id.incomeSourceEeID);
        incomeAmountInput = findViewById(R.id.incmeAmountEeID);
        addButton = findViewById(R.id.addIncomebtnId);
        dateText = findViewById(R.id.addopendatepickerTvID);
        timeText = findViewById(R.id.addopentimepickerTvID);
        datePickerLayout = findViewById(R.id.adddatepicklayoutid);
        timePickerLayout = findViewById(R.id.addtimepicklayutId);

        // initializing dtabase
        databaseHelper = new MyDatabaseHelpr(this);

        // setting listenre to activite data picker or time picker
        datePickerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDatePicker(Add_Income.this);
            }
        });
        timePickerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openTimePicker(Add_Income.this);
            }
        });


        // A present "type" extra is the sole signal for edit mode. Its value becomes editType and
        // is also shown as the income source text.
        if (getIntent().getStringExtra("type") != null) {
            addButton.setText("Update Money_Expense");
            getSupportActionBar().setTitle("Update Data");

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy");
            Date date = new Date();

            // Missing extras fall back to id 0, amount 0 and date 0.
            recordId = getIntent().getIntExtra("id", 0);
            editType = getIntent().getStringExtra("type");
            originalAmount = getIntent().getDoubleExtra("amount", 0);
            recordDate = getIntent().getLongExtra("date", 0);
            recordTime = getIntent().getStringExtra("time");

            incomeSourceInput.setText(editType);

            date.setTime(recordDate);
            // String.valueOf on a double always shows a decimal part, so an amount of 1500 appears
            // as "1500.0".
            incomeAmountInput.setText(String.valueOf(originalAmount));
            dateText.setText(simpleDateFormat.format(date));
            // If the "time" extra is absent, String.valueOf on the null reference puts the text
            // "null" in the field.
            timeText.setText(String.valueOf(recordTime));


        }

        // Set click listener for the "Add Income" button
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //updated part ---------------------------------------

                if (editType != null) {
                    // Edit mode checks only the source and amount, because the date and time
                    // already hold the record's values.
                    if (incomeSourceInput.getText().toString().isEmpty()) {
                        Toast.makeText(Add_Income.this, "Income source required", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (incomeAmountInput.getText().toString().isEmpty()) {
                        Toast.makeText(Add_Income.this, "Income Amount required", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    long dateedit;
                    // For example, an edit that never opens the date picker keeps
                    // selectedDateMillis at 0, so the stored recordDate millis are written back
                    // unchanged.
                    if (selectedDateMillis==0)
                    {
                        dateedit=recordDate;
                    }
                  else
                  {
                      dateedit=selectedDateMillis; // if a new date was picked it is used, otherwise the date stays the same
                  }
                    incomeSource = incomeSourceInput.getText().toString();
                    // The checks above only reject empty text. Double.valueOf throws
                    // NumberFormatException for non-numeric text such as "12a".
                    incomeAmount = Double.valueOf(incomeAmountInput.getText().toString());
                    // The time is read from the displayed text, so an untouched time field keeps
                    // the original time string.
                    String time = timeText.getText().toString();

                    Toast.makeText(Add_Income.this, "Data Added", Toast.LENGTH_SHORT).show();
                    // Rewrites the row identified by recordId with the edited values.
                    databaseHelper.uupdateData(recordId, incomeSource, incomeAmount,dateedit, time,imagePath);



                    // The inputs are cleared before Main_Activity is started with a fresh intent.
                    incomeSourceInput.setText("");
                    incomeAmountInput.setText("");
                    timeText.setText("");
                    dateText.setText("");

                    Intent intent = new Intent(Add_Income.this,Main_Activity.class);
                    startActivity(intent);

                } else {
                    // Insert mode needs a source, an amount and a picked date, checked in that
                    // order with one message per attempt. The time is not required, so an empty
                    // time string can be stored.
                    if (incomeSourceInput.getText().toString().isEmpty()) {
                        Toast.makeText(Add_Income.this, "Income source required", Toast.LENGTH_SHORT).show();
                    } else if (incomeAmountInput.getText().toString().isEmpty()) {
                        Toast.makeText(Add_Income.this, "Income Amount required", Toast.LENGTH_SHORT).show();
                    } else if (selectedDateMillis == 0) {
                        Toast.makeText(Add_Income.this, "Select Date required", Toast.LENGTH_SHORT).show();
                    } else {
                        incomeSource = incomeSourceInput.getText().toString();
                        incomeAmount = Double.valueOf(incomeAmountInput.getText().toString());
                        // This is local midnight of the picked day, as set by
                        // showDatePickerDialog.
                        long date = selectedDateMillis;
                        String time = timeText.getText().toString();

                        Toast.makeText(Add_Income.this, "Data Added", Toast.LENGTH_SHORT).show();
                        // Adds a new row, then clears the form and moves to Main_Activity as the
                        // edit path does.
                        databaseHelper.inserData(incomeSource, incomeAmount, date, time,imagePath);


                        // Clear input fields
                        incomeSourceInput.setText("");
                        incomeAmountInput.setText("");
                        timeText.setText("");
                        dateText.setText("");


                        Intent intent = new Intent(Add_Income.this,Main_Activity.class);
                        startActivity(intent);

                    }

                }

            }
        });

    }

    public final void showDatePickerDialog() {
        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // DatePicker months count from 0, so 1 is added to match the MM field. The time is
                // fixed at midnight so the stored millis mark the start of the day.
                String selectedDateStr = year + "/" + (month + 1) + "/" + day + " 00:00:00";
                // Parsing uses the default time zone, so the millis are local midnight.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                SimpleDateFormat simple = new SimpleDateFormat("dd MMM yyyy");

                Date date = null;
                try {
                    date = simpleDateFormat.parse(selectedDateStr);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // These millis are what both save paths read as the record date.
                selectedDateMillis = date.getTime();
                // The date text shows the same day in "dd MMM yyyy" form, matching the edit-mode
                // display.
                dateText.setText(simple.format(date));
            }
        };

        // The dialog opens on today's date.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, dateSetListener, year, month, day);

        datePickerDialog.show();
    }

    public final void showTimePickerDialog() {
        // geting id from xml
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The custom layout provides the TimePicker and the OK and cancel text views used below.
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_time_picker, null);
        TextView ok_tv_id = dialogView.findViewById(R.id.ok_time_pick_Tv_id);
        TextView cance_tv_id = dialogView.findViewById(R.id.cancel_time_pick);
        TimePicker timePicker = dialogView.findViewById(R.id.timePickerID);
        builder.setView(dialogView);

        final Dialog dialog = builder.create();
        dialog.show();


        // Formats the picked time in 12 hour format with AM/PM
        final SimpleDateFormat timeFormatter = new SimpleDateFormat("hh:mm aa");
        ok_tv_id.setOnClickListener(new View.OnClickListener() {
            // TimePicker.getHour and getMinute need API 23, hence the annotation.
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View view) {
                // java.sql.Time is built from hour, minute and second only to feed the formatter.
                final Time startTime = new Time(timePicker.getHour(), timePicker.getMinute(), 0);
                 // The add button reads timeText rather than pickedTime, so the text view is what
                 // gets saved.
                 pickedTime = timeFormatter.format(startTime);
                timeText.setText(timeFormatter.format(startTime));
                dialog.dismiss();
            }
        });

        // Cancel closes the dialog without touching timeText.
        cance_tv_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

}
