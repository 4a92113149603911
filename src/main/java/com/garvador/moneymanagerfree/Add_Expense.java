/*
 * Runs the screen that records a new expense or edits an existing one, alongside an interstitial
 * and a native ad. On creation it loads the expense types from the database into a spinner. If the
 * launching intent carries a "type" extra, it pre-fills the form from the intent extras and
 * switches to update mode. Pickers and a bottom sheet set the shared fields selectedDate, the time
 * label and selectedBitmap. The save button reads those fields, stores the amount as a negative
 * number through either the update or the insert call, and then opens Main_Activity.
 */
package com.garvador.moneymanagerfree;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.io.ByteArrayOutputStream;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class Add_Expense extends AppCompatActivity implements AdapterView.OnItemSelectedListener,New_Bottom_Sheet_ImageDialog.BottomSheetListener{

    /**
     * selectedType is set only by onItemSelected; a non-null updateType is what puts the save
     * button into update mode.
     */
    public String selectedType,updatedImage,newImage;
    public EditText amountEt,expenseTypeEt;
    public TextView dateTv,timeTv;
    public Button addExpenseBtn;
    public Dialog addTypeDialog;
    /**
     * Set from the bottom sheet's Base64 result; when non-null, the save button re-encodes it as a
     * JPEG for storage.
     */
    public Bitmap selectedBitmap;
    public ColorDrawable templateBackground;

    public MyDatabaseHelpr dbHelper;
    public String selectedTime;
    public RelativeLayout datePickLayout,timePickLayout;
    public LinearLayout imageSetLayout;
    public double expenseAmount,updateAmount;
    /**
     * A selectedDate of 0 means no date has been picked yet, and each save branch tests for that
     * value.
     */
    public long selectedDate = 0,updateDate;
    public String updateTime,updateImage,updateType;
    public int updateId;
    public ImageView addSpinnerItemIv,imageIv;
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_expense);
        Spinner spinner = findViewById(R.id.choseTypeSpn);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // The ad is loaded now so that onBackPressed can show it if loading has finished by then.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.full_ads));
        interstitialAd.setAdListener(new AddExpenseAdListener(this));
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        interstitialAd.loadAd(adRequest);


        //native ad
        AdLoader adLoader = new AdLoader.Builder(this,getString(R.string.small_banner))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener()
                {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd)
                    {
                        // Styles the template with templateBackground before the loaded native ad
                        // is attached to it.
                        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withMainBackgroundColor(templateBackground).build();

                        TemplateView template = findViewById(R.id.my_template);
                        template.setStyles(styles);
                        template.setNativeAd(unifiedNativeAd);
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());

        SpinnerItemList spinnerItemList = new SpinnerItemList();

        dbHelper = new MyDatabaseHelpr(this);
        // Each row's "SpinnerType" column becomes one spinner entry, in the order the cursor
        // returns them.
        Cursor cursor2 = dbHelper.showData2();

        addSpinnerItemIv = findViewById(R.id.add_spinner_item_Iv);
        addSpinnerItemIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddTypeDialog();
            }
        });

        //get data from dtabase to spinner list
        while (cursor2.moveToNext()) {
            String data = cursor2.getString(cursor2.getColumnIndex("SpinnerType"));
            spinnerItemList.items.add(data);
        }
        cursor2.close();
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item,spinnerItemList.items);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerArrayAdapter);


        spinner.setOnItemSelectedListener(this);
        amountEt = findViewById(R.id.expenseAmountEeID);
        addExpenseBtn = findViewById(R.id.addExpensebtnId);
        dateTv = findViewById(R.id.opendatepickerTvID);
        timeTv = findViewById(R.id.opentimepickerTvID);
        // Replaces the helper created above with a second instance, which the save button then
        // uses.
        dbHelper = new MyDatabaseHelpr(this);
        imageSetLayout = findViewById(R.id.imageSetLayoutID);
        imageIv = findViewById(R.id.imageIVid);

        //intent from recycleradapter for update
        if(getIntent().getStringExtra("type")!=null) {
            addExpenseBtn.setText("Update Money_Expense");
            getSupportActionBar().setTitle("Update Data");
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy");
            Date date = new Date();
            updateId = getIntent().getIntExtra("id", 0);
            updateType = getIntent().getStringExtra("type");
            updateAmount = getIntent().getDoubleExtra("amount", 0);
            updateDate = getIntent().getLongExtra("date", 0);
            updateTime = getIntent().getStringExtra("time");
            updateImage = getIntent().getStringExtra("image");

            // The listener was attached earlier, so this selection reaches onItemSelected, and
            // that is how selectedType gets its value for an update when the position is above 0.
            spinner.setSelection((spinnerArrayAdapter.getPosition(updateType)));
            date.setTime(updateDate);
            // stored amounts are negative; drop the leading minus sign for editing
            amountEt.setText(String.valueOf(updateAmount).substring(1));
            dateTv.setText(simpleDateFormat.format(date));
            timeTv.setText(String.valueOf(updateTime));

            if(updateImage!=null){
                imageIv.setImageBitmap(decodeBase64(updateImage));
            }
        }

        datePickLayout = findViewById(R.id.datepicklayoutid);
        timePickLayout = findViewById(R.id.timepicklayutId);
        datePickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

        timePickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker();
            }
        });

        imageSetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                New_Bottom_Sheet_ImageDialog imageDialog = new New_Bottom_Sheet_ImageDialog();
                imageDialog.show(getSupportFragmentManager(),"newBottomSheetImageDialog");
            }
        });

        final ArrayList<String> arrayList = new ArrayList<>();

        //click listener for buttom text button
        addExpenseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Update branch: only the amount is checked. When no new date was picked
                // (selectedDate is 0), the stored date is kept, and when no new image was chosen,
                // the stored Base64 string is kept.
                if (updateType!=null){
                    if (amountEt.getText().toString().isEmpty()) {
                        Toast.makeText(Add_Expense.this, "Expend amount required", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String expenseType = selectedType;
                    // Subtracting from zero stores the expense as negative, so typing 12.5 saves
                    // -12.5, the form the update path strips back when pre-filling.
                    double amount1 = (+0.00)-Double.valueOf(amountEt.getText().toString());

                    long millis = selectedDate == 0 ? updateDate : selectedDate;
                    String time = timeTv.getText().toString();
                    if(selectedBitmap!=null) {
                        updatedImage = encodeToBase64(selectedBitmap, Bitmap.CompressFormat.JPEG, 100);
                    }else {
                        updatedImage=updateImage;
                    }
                    Toast.makeText(Add_Expense.this, "updated", Toast.LENGTH_SHORT).show();
                    dbHelper.uupdateData(updateId,expenseType,amount1,millis,time,updatedImage);
                    Intent intent = new Intent(Add_Expense.this, Main_Activity.class);
                    startActivity(intent);
                }else {
                    if (selectedType == null) {
                        Toast.makeText(Add_Expense.this, "Select Type required", Toast.LENGTH_SHORT).show();
                    } else if (amountEt.getText().toString().isEmpty()) {
                        Toast.makeText(Add_Expense.this, "Expend amount required", Toast.LENGTH_SHORT).show();
                    } else if (selectedDate == 0) {
                        Toast.makeText(Add_Expense.this, "Select Date required", Toast.LENGTH_SHORT).show();
                    } else {
                        expenseAmount = (+0.00)-Double.valueOf(amountEt.getText().toString());
                    long millis = selectedDate;
                    String time = timeTv.getText().toString();
                    if(selectedBitmap!=null) {
                        newImage = encodeToBase64(selectedBitmap, Bitmap.CompressFormat.JPEG, 100);
                    }
                    Toast.makeText(Add_Expense.this, "Data Added", Toast.LENGTH_SHORT).show();

                    // When no bitmap was chosen, newImage is passed as it stands. After the insert
                    // the form is cleared and the spinner reset before leaving for Main_Activity.
                    dbHelper.inserData(selectedType, expenseAmount,millis,time,newImage);
                    selectedType = null;
                    amountEt.setText("");
                    dateTv.setText("");
                    timeTv.setText("");
                    selectedBitmap=null;
                    imageIv.setImageBitmap(selectedBitmap);
                    spinner.setSelection(0);
                    Intent intent = new Intent(Add_Expense.this, Main_Activity.class);
                    startActivity(intent);
                }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // If the interstitial has loaded, it is shown and its listener is replaced so that closing
        // it opens Main_Activity. Otherwise normal back navigation runs.
        if(interstitialAd.isLoaded()){
            interstitialAd.show();
            interstitialAd.setAdListener(new AdListener(){
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Intent intent = new Intent(getApplicationContext(),Main_Activity.class);
                    startActivity(intent);
                }
            });
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public void onButtonClicked(String text) {
        this.selectedBitmap = decodeBase64(text);
        imageIv.setImageBitmap(this.selectedBitmap);
    }

    // Compresses a bitmap and encodes it as a `Base64` string
    public static String encodeToBase64(Bitmap image, Bitmap.CompressFormat compressFormat, int quality)
    {
        ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
        // Writes the compressed bytes into memory. Quality is passed through to Bitmap.compress,
        // which takes values from 0 to 100.
        image.compress(compressFormat, quality, byteArrayOS);
        return Base64.encodeToString(byteArrayOS.toByteArray(), Base64.DEFAULT);
    }

    // Decodes a `Base64` string into a bitmap
    public static Bitmap decodeBase64(String input)
    {
        // Base64.DEFAULT matches the encoding side. decodeByteArray returns null if the bytes are
        // not a decodable image.
        byte[] decodedBytes = Base64.decode(input, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String text = parent.getItemAtPosition(position).toString();
        // Position 0 never sets selectedType, so the field keeps its previous value (null on a
        // fresh form) while the first entry is shown.
        if (position > 0) {
            this.selectedType = text;
            Toast.makeText(this, "Selected: " + text, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.top_menu,menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Up navigation finishes the activity, the add item opens the type dialog and the home
        // item starts Main_Activity. Every item, matched or not, reports the event as handled.
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                return true;
            case R.id.add_spinner_item:
                showAddTypeDialog();
                return true;
            case R.id.home_actionbar:
                startActivity(new Intent(this, Main_Activity.class));
                return true;

        }
        return true;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    //method for adding expense type in spinner list
    public final void showAddTypeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Add_Expense.this);
        View view = getLayoutInflater().inflate(R.layout.dialog_add_spinner_types, null);
        builder.setView(view);
        addTypeDialog = builder.create();
        // A separate helper instance performs the insert, while the activity's dbHelper field is
        // replaced below for the re-read.
        final MyDatabaseHelpr dbhelpr = new MyDatabaseHelpr(Add_Expense.this);
        expenseTypeEt = view.findViewById(R.id.exensetypeAddEtId);
        Button button = view.findViewById(R.id.exensetypeAddBtnId);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String expense_type = expenseTypeEt.getText().toString();

                // Text that is empty or only whitespace fails this check, so nothing is saved and
                // the dialog stays open.
                if (!expense_type.isEmpty() && expense_type.length() != 0 && expense_type.trim().length() != 0) {
                    dbhelpr.inserData2(expense_type);
                    SpinnerItemList spinnerItemList = new SpinnerItemList();
                    dbHelper = new MyDatabaseHelpr(Add_Expense.this);
                    Cursor cursor = dbHelper.showData2();
                    // The adapter is rebuilt and set on each row read, so after the last row the
                    // spinner shows every stored type, including the new one. The spinner's
                    // earlier selection is not restored.
                    while (cursor.moveToNext()) {

                        String spinner_item_list = cursor.getString(cursor.getColumnIndex("SpinnerType"));
                        spinnerItemList.items.add(spinner_item_list);
                        Spinner spinner = findViewById(R.id.choseTypeSpn);
                        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(Add_Expense.this,android.R.layout.simple_spinner_item,spinnerItemList.items);
                        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner.setAdapter(spinnerArrayAdapter);
                    }
                    cursor.close();
                    Toast.makeText(Add_Expense.this, expense_type + " added in payment type lists", Toast.LENGTH_SHORT).show();

                    addTypeDialog.dismiss();
                }
            }
        });
        addTypeDialog.show();
    }

    // Method for seleting date from datepicker dialog
    public final void showDatePicker() {
        DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months start at 0, hence month + 1. Month index 2 and day 9 give
                // ".../3/9 00:00:00", which parses as midnight in the default time zone.
                String string = String.valueOf(year) + "/" + String.valueOf(month + 1) + "/" + String.valueOf(dayOfMonth) + " 00:00:00";

                SimpleDateFormat formatInput = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                SimpleDateFormat formatOutput = new SimpleDateFormat("dd MMM yyyy");
                Date date = null;
                try {
                    date = formatInput.parse(string);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // selectedDate becomes non-zero here, which satisfies the date check in the insert
                // branch and overrides the stored date in the update branch.
                selectedDate = date.getTime();

                // The label uses the same "dd MMM yyyy" pattern that update mode uses to show the
                // stored date.
                dateTv.setText(formatOutput.format(date));
            }
        };

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(Add_Expense.this, onDateSetListener, year, month, day);
        datePickerDialog.show();
    }

    /**
     * Shows a custom dialog holding a TimePicker. OK writes the chosen time to selectedTime and
     * the time label, and cancel only closes the dialog.
     */
    public final void showTimePicker(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_time_picker,null);
        TextView ok = view.findViewById(R.id.ok_time_pick_Tv_id);
        TextView cancel = view.findViewById(R.id.cancel_time_pick);
        final TimePicker timePicker = view.findViewById(R.id.timePickerID);
        builder.setView(view);
        final Dialog timeDialog = builder.create();
        timeDialog.show();
        // The "hh:mm aa" pattern gives a 12-hour clock with an AM/PM marker. This label text is
        // what the save button stores as the time.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm aa");
        ok.setOnClickListener(new View.OnClickListener() {
            // TimePicker.getHour and getMinute exist only from API level M, which this annotation
            // records.
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {
                int hour = timePicker.getHour();
                int minute = timePicker.getMinute();
                // Only the hour and minute matter for formatting: hour 14 and minute 5 format as
                // "02:05 PM".
                Time time = new Time(hour,minute,0);
                selectedTime = simpleDateFormat.format(time);
                timeTv.setText(simpleDateFormat.format(time));
                timeDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeDialog.dismiss();
            }
        });
    }
}
