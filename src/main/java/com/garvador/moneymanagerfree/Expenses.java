/*
 * Shows expense records read from a local database through MyDatabaseHelpr and lets the user
 * narrow them by a type chosen in a spinner and by a from/to date range. Every load path (the full
 * list in onCreateView and onResume, type only, dates only, type plus dates) clears the shared
 * expenses list, refills it from a cursor and attaches a new My_Adapter to the RecyclerView. The
 * spinner listener and the two date-picker callbacks share selectedType, fromDateMillis and
 * toDateMillis. Picking a from date only stores it, while picking a to date runs the date query at
 * once. The fragment also loads a native ad into a template view, and its floating button opens
 * Add_Expense.
 */
package com.garvador.moneymanagerfree;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Expenses extends Fragment implements AdapterView.OnItemSelectedListener {

    /**
     * Shared backing list: each reload clears and refills this same list before a new My_Adapter
     * is built over it, so rows from an earlier query never carry over.
     */
    public List<Money_Expense> expenses  = new ArrayList<>();
    /**
     * Replaced by a new MyDatabaseHelpr before each query, and the current instance is passed to
     * each new My_Adapter.
     */
    public MyDatabaseHelpr dbHelper;
    /**
     * Stays null until the spinner picks a type past position 0, and goes back to null when
     * position 0 is picked again. showToDatePicker checks it for null to choose between the
     * date-only query and the type-plus-date query.
     */
    public String selectedType ;
   /**
    * Rebuilt on each reload rather than updated in place; inside onCreateView a local ArrayAdapter
    * also named adapter hides this field during the spinner setup.
    */
   public My_Adapter adapter;

    /**
     * Click targets that open the from and to date pickers.
     */
    public LinearLayout fromDateLayout,toDateLayout;
    /**
     * Show the picked dates in the "dd MMM yyyy" format.
     */
    public TextView fromDateText,toDateText;

    /**
     * Used only as the main background colour of the native ad template style.
     */
    public ColorDrawable adBackground;



    /**
     * Millisecond bounds of the chosen range, 0 until picked; the spinner listener runs a date
     * query only when both are non-zero. The from bound is local midnight of its day and the to
     * bound is 23:59:59 of its day.
     */
    public long fromDateMillis , toDateMillis;
    public RecyclerView recyclerView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment attaches the returned view itself.
        final View rootView =inflater.inflate(R.layout.fragment_expenses, container, false);
          FloatingActionButton btn = rootView.findViewById(R.id.floatingbtnId);
 final Spinner spinner =rootView.findViewById(R.id.choseTypeSpn);

        // The ad unit id comes from the small_banner string resource. The loaded callback runs
        // later, after onCreateView has returned, so it finds the template through the captured
        // rootView and styles it before handing over the ad.
        AdLoader adLoader = new AdLoader.Builder(getActivity(),getString( R.string.small_banner))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        NativeTemplateStyle styles = new
                                NativeTemplateStyle.Builder().withMainBackgroundColor(adBackground).build();

                        TemplateView template =  rootView.findViewById(R.id.my_template);
                        template.setStyles(styles);
                        template.setNativeAd(unifiedNativeAd);

                    }
                })
                .build();

        // Starts the ad request and returns at once; the template stays unfilled until the
        // callback above fires.
        adLoader.loadAd(new AdRequest.Builder().build());



        ImageView fromDateIcon = rootView.findViewById(R.id.fromDateicon);
        ImageView toDateIcon = rootView.findViewById(R.id.toDateicon);




        fromDateText = rootView.findViewById(R.id.fromDateTV);
        toDateText = rootView.findViewById(R.id.toDateTV);

        fromDateLayout = rootView.findViewById(R.id.layout1);
        toDateLayout = rootView.findViewById(R.id.layout2);

        recyclerView = rootView.findViewById(R.id.recyclerviewExpenseId);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        dbHelper = new MyDatabaseHelpr(getActivity());
        // Initial unfiltered load. onResume runs right after this on first display and repeats the
        // same load.
        Cursor cursor  = dbHelper.showData();

        // Rows are read by column name, so the names must match the table as written, including
        // ExpnseAmount.
        while (cursor.moveToNext()){

         int id = cursor.getInt(cursor.getColumnIndex("ID"));
            String type = cursor.getString(cursor.getColumnIndex("ExpenseType"));
            double amount = cursor.getDouble(cursor.getColumnIndex("ExpnseAmount"));
            long date = cursor.getLong(cursor.getColumnIndex("ExpenseDate"));
            String time = cursor.getString(cursor.getColumnIndex("ExpenseTime"));
            String image = cursor.getString(cursor.getColumnIndex("ExpenseImage"));

            expenses.add(new Money_Expense(id,type,amount,date,time,image));

        }
        // The cursor is closed once every row has been copied into Money_Expense objects.
        cursor.close();

        adapter = new My_Adapter(getActivity(), expenses,dbHelper);
        // Only this first display uses a three-column grid. Every later reload switches to a
        // single-column LinearLayoutManager, and onResume does so right after creation.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        //===============Date =========================

        fromDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromDatePicker();
            }
        });

        toDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showToDatePicker();
            }
        });

        //==================Spinner==============================
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                String spinnerSelectedType = adapterView.getItemAtPosition(position).toString();


                // Both bounds picked: filter by dates, and also by type unless position 0 is
                // chosen. For example, with both dates set and position 2,
                // showSpinnerDatefilterData(type, from, to) runs.
                if (toDateMillis!=0 && fromDateMillis!=0){
                    // Setting selectedType here also decides which query a later to-date pick will
                    // run.
                    selectedType = position > 0 ? spinnerSelectedType : null;
                    expenses.clear();
                    dbHelper = new MyDatabaseHelpr(getActivity());
                    Cursor cursor  = selectedType == null ? dbHelper.showDatefilterData(fromDateMillis,toDateMillis)
                            : dbHelper.showSpinnerDatefilterData(selectedType, fromDateMillis,toDateMillis);

                    while (cursor.moveToNext()){

                        int id = cursor.getInt(cursor.getColumnIndex("ID"));
                        String type = cursor.getString(cursor.getColumnIndex("ExpenseType"));
                        double amount = cursor.getDouble(cursor.getColumnIndex("ExpnseAmount"));
                        long date = cursor.getLong(cursor.getColumnIndex("ExpenseDate"));
                        String time = cursor.getString(cursor.getColumnIndex("ExpenseTime"));
                        String image = cursor.getString(cursor.getColumnIndex("ExpenseImage"));

                        expenses.add(new Money_Expense(id,type,amount,date,time,image));

                    }
                    cursor.close();
                    // Same rebuild as the other paths: a new adapter over the refilled list, with
                    // a linear layout.
                    adapter = new My_Adapter(getActivity(), expenses,dbHelper);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                }else {

                    // Position 0 is never applied as a filter: picking it after a type brings back
                    // every row, as on return. A Spinner reports its initial selection through
                    // onItemSelected, and with no type chosen the full list is left as it is.
                    if (position > 0) {

                        selectedType = spinnerSelectedType;
                        expenses.clear();
                        dbHelper = new MyDatabaseHelpr(getActivity());
                        // Type-only query: at least one date bound is still 0, so dates are
                        // ignored.
                        Cursor cursor = dbHelper.showSpinnerfilerData(spinnerSelectedType);

                        while (cursor.moveToNext()) {

                            int id = cursor.getInt(cursor.getColumnIndex("ID"));
                            String type = cursor.getString(cursor.getColumnIndex("ExpenseType"));
                            double amount = cursor.getDouble(cursor.getColumnIndex("ExpnseAmount"));
                            long date = cursor.getLong(cursor.getColumnIndex("ExpenseDate"));
                            String time = cursor.getString(cursor.getColumnIndex("ExpenseTime"));
                            String image = cursor.getString(cursor.getColumnIndex("ExpenseImage"));

                            expenses.add(new Money_Expense(id, type, amount, date, time, image));

                        }
                        cursor.close();
                        adapter = new My_Adapter(getActivity(), expenses, dbHelper);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else if (selectedType != null) {
                        // Clearing selectedType first means a later to-date pick uses the
                        // date-only query. Calling onResume directly reloads the full list, and
                        // the sample rows if it is empty, without a lifecycle event.
                        selectedType = null;
                        onResume();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Spinner entries come from a separate query (showData2, column SpinnerType), in cursor
        // order. The listener treats whatever lands at position 0 as no type filter.
        SpinnerItemList itemList = new SpinnerItemList();

        dbHelper = new MyDatabaseHelpr(getActivity());
        Cursor cursor2  = dbHelper.showData2();

        while (cursor2.moveToNext()){

            String type = cursor2.getString(cursor2.getColumnIndex("SpinnerType"));
            itemList.items.add(type);
        }
        cursor2.close();

        // Local adapter for the spinner; it hides the My_Adapter field of the same name within
        // this method.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, itemList.items);

        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Apply the adapter to the spinner
        spinner.setAdapter(adapter);

        // Opens Add_Expense. When the user comes back, onResume reloads the full list, so a newly
        // saved expense appears.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),Add_Expense.class);
                startActivity(intent);
            }
        });
        return  rootView;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String item = parent.getItemAtPosition(position).toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        Toast.makeText(getActivity(), " not Selected: " , Toast.LENGTH_SHORT).show();
    }
    /**
     * Opens a picker preset to today. On set, it stores local midnight of the chosen day in
     * fromDateMillis and shows the date, without reloading the list.
     */
    public final void showFromDatePicker() {

        DatePickerDialog.OnDateSetListener fromListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {

                // DatePicker months run 0 to 11, hence month+1, so month index 2 becomes 3. The
                // "yyyy/MM/dd" pattern still parses single-digit months and days.
                String myDate = year +"/"+(month+1)+"/"+day +" 00:00:00";
                // SimpleDateFormat uses the device's default time zone, so the stored millis mark
                // local, not UTC, midnight.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                Date date = null;


                SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMM yyyy");

                try {
                    date = sdf.parse(myDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                fromDateMillis = date.getTime();
                fromDateText.setText(sdf2.format(date));

            }
        };

        // Presets the dialog to the current date.
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), fromListener, year,month,day);

        datePickerDialog.show();




    }

    /**
     * Opens a picker preset to today. On set, it stores the end of the chosen day in toDateMillis,
     * shows it, and reloads the list at once: date-only when selectedType is null, type plus dates
     * otherwise. If no from date was picked, fromDateMillis is still 0 when the query runs.
     */
    public final void showToDatePicker() {

        DatePickerDialog.OnDateSetListener toListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {


                // 23:59:59 makes the range include the whole last day. Picking the same day for
                // both ends gives a span of 86,399,000 ms (23×3600 + 59×60 + 59 seconds), barring
                // a clock change that day.
                String myDate = year +"/"+(month+1)+"/"+day +" 23:59:59";
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                Date date = null;


                SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMM yyyy");

                try {
                    date = sdf.parse(myDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }


                toDateMillis = date.getTime();
                toDateText.setText(sdf2.format(date));
                // selectedType is null until a spinner position past 0 is chosen, and again after
                // position 0 is picked.
                if (selectedType == null) {
                    expenses.clear();
                    dbHelper = new MyDatabaseHelpr(getActivity());
                    Cursor cursor = dbHelper.showDatefilterData(fromDateMillis, toDateMillis);

                    while (cursor.moveToNext()) {

                        int id = cursor.getInt(cursor.getColumnIndex("ID"));
                        String type = cursor.getString(cursor.getColumnIndex("ExpenseType"));
                        double amount = cursor.getDouble(cursor.getColumnIndex("ExpnseAmount"));
                        long date1 = cursor.getLong(cursor.getColumnIndex("ExpenseDate"));
                        String time = cursor.getString(cursor.getColumnIndex("ExpenseTime"));
                        String image = cursor.getString(cursor.getColumnIndex("ExpenseImage"));

                        expenses.add(new Money_Expense(id, type, amount, date1, time, image));

                    }
                    cursor.close();
                    adapter = new My_Adapter(getActivity(), expenses, dbHelper);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else{

                    expenses.clear();
                    dbHelper = new MyDatabaseHelpr(getActivity());
                    // Same load as the branch above, but restricted to selectedType as well as the
                    // two bounds.
                    Cursor cursor = dbHelper.showSpinnerDatefilterData(selectedType, fromDateMillis, toDateMillis);
                    while (cursor.moveToNext()) {

                        int id = cursor.getInt(cursor.getColumnIndex("ID"));
                        String type = cursor.getString(cursor.getColumnIndex("ExpenseType"));
                        double amount = cursor.getDouble(cursor.getColumnIndex("ExpnseAmount"));
                        long date1 = cursor.getLong(cursor.getColumnIndex("ExpenseDate"));
                        String time = cursor.getString(cursor.getColumnIndex("ExpenseTime"));
                        String image = cursor.getString(cursor.getColumnIndex("ExpenseImage"));

                        expenses.add(new Money_Expense(id, type, amount, date1, time, image));

                    }
                    cursor.close();
                    adapter = new My_Adapter(getActivity(), expenses, dbHelper);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }




            }
        };

        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), toListener, year,month,day);

        datePickerDialog.show();

    }

    @Override
    public void onResume() {
        super.onResume();
        expenses.clear();
        dbHelper = new MyDatabaseHelpr(getActivity());
        Cursor cursor  = dbHelper.showData();

        while (cursor.moveToNext()){

            int id = cursor.getInt(cursor.getColumnIndex("ID"));
            String type = cursor.getString(cursor.getColumnIndex("ExpenseType"));
            double amount = cursor.getDouble(cursor.getColumnIndex("ExpnseAmount"));
            long date = cursor.getLong(cursor.getColumnIndex("ExpenseDate"));
            String time = cursor.getString(cursor.getColumnIndex("ExpenseTime"));
            String image = cursor.getString(cursor.getColumnIndex("ExpenseImage"));

            expenses.add(new Money_Expense(id,type,amount,date,time,image));

        }
        cursor.close();

        // With no stored rows, three sample entries (one positive and two negative amounts, all
        // with id 1) are shown. They are only added to the in-memory list, not written to the
        // database.
        if (expenses.size() == 0){

            expenses.add(new Money_Expense(1,"Example Salary",15000, 1574008464, "1574008464", ""));
            expenses.add(new Money_Expense(1,"Example Transport",-999, 1574008464, "1574008464", ""));
            expenses.add(new Money_Expense(1,"Example Home Rent",-5000, 1574008464, "1574008464", ""));
        }

        // Replaces the grid set in onCreateView with a single-column list.
        adapter = new My_Adapter(getActivity(), expenses,dbHelper);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }
}
