/*
 * Shows a money dashboard: a pie chart of expense amounts by type, the current balance, expense
 * and income totals for a date range, an expense-to-income progress bar with a percentage, and two
 * native ads. onCreateView builds all of it and fills the totals for the range from the first of
 * the current month to the end of today, and onResume repeats that refresh. The date pickers and
 * the type spinner write the shared range fields and selectedType, and the to-date picker and the
 * spinner requery MyDatabaseHelpr for the sum shown in sumText. expenseTotal and incomeTotal must
 * be set before updateProgress and updateSummary run, since both divide by incomeTotal.
 */
package com.garvador.moneymanagerfree;

import android.animation.ObjectAnimator;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * A simple {@link Fragment} subclass.
 */
public class Dashboard extends Fragment implements AdapterView.OnItemSelectedListener {

    public PieChart pieChart;
    public MyDatabaseHelpr pieDbHelper;
    public PieData pieData;
    public PieDataSet pieDataSet;
    /**
     * Filled by getDataForPie before pieDataSet wraps it, so onCreateView must create the list and
     * load it before building the data set.
     */
    public ArrayList<PieEntry> pieEntries;
    public MyDatabaseHelpr balanceDbHelper;
    /**
     * Keeps at most three fraction digits with no grouping, so 1234.5678 formats as "1234.568".
     */
    public NumberFormat numberFormat = new DecimalFormat("##.###");
    public LinearLayout fromDateLayout, toDateLayout;
    public TextView fromDateText, toDateText, sumText;
    /**
     * fromDateMillis and toDateMillis stay 0 until the user picks dates, while startMillis and
     * endMillis hold the default range set in onCreateView: the first of this month at 00:00:00 to
     * today at 23:59:59.
     */
    public long fromDateMillis, toDateMillis, startMillis, endMillis;
    public String selectedType;
    public CardView addIncomeCard, addExpenseCard,dashboardCard;
    public TextView budgetText, incomeText, balanceText, expensePercentText;
    /**
     * Whole-number totals for the default range, written in onCreateView and onResume and read by
     * updateProgress and updateSummary.
     */
    public Integer expenseTotal, incomeTotal;
    public CardView balanceCard, incomeCard;
    public ProgressBar progressBar;



    public ColorDrawable backgroundColor;


    public Dashboard() {
    }

    /**
     * Sets the bar to expense as a percent of income, with the bar's maximum set to 100 in
     * onCreateView. For example, 300 spent of 1200 income gives 300*100/1200 = 25.
     */
    public final void updateProgress() {
        if(expenseTotal>=0){
            if (expenseTotal>=0){
                // Both operands are widened to Double before dividing, and intValue then drops the
                // fraction, so 25.9 shows as 25.
                Double progressValue = Double.valueOf(expenseTotal)*100/Double.valueOf(incomeTotal);
                progressBar.setProgress(progressValue.intValue());


            }else {
                Toast.makeText(getContext(), "please enter some ammount", Toast.LENGTH_SHORT).show();
            }


        }else{
            Toast.makeText(getContext(), "Sorry! No Ammount is remainnig.", Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * Opens a dialog on today's date. The chosen day is stored as its start, 00:00:00, in
     * fromDateMillis and shown as "dd MMM yyyy". No totals are requeried here, so the new start
     * only takes effect when the to-date is picked or a spinner type is chosen.
     */
    public final void showFromDatePicker() {

        DatePickerDialog.OnDateSetListener ondate = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // The dialog's month is zero-based, so one is added before the string is parsed
                // with the "yyyy/MM/dd" pattern below.
                String myFormat = year + "/" + (month + 1) + "/" + day + " 00:00:00";

                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                SimpleDateFormat newdateFormat = new SimpleDateFormat("dd MMM yyyy");


                Date date = null;
                try {
                    date = dateFormat.parse(myFormat);


                } catch (ParseException e) {
                    e.printStackTrace();
                }

                fromDateMillis = date.getTime();
                fromDateText.setText(newdateFormat.format(date));


            }
        };

        /* To get Default Date */
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        /* Initializing the DatePickerDialog with today's date */
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), ondate, year, month, day);

        datePickerDialog.show();
    }

    /**
     * Stores the chosen day's end, 23:59:59, so a range with the same from and to day still covers
     * that whole day. It then requeries the sum using whatever fromDateMillis holds, which is 0 if
     * the from-date was never picked.
     */
    public final void showToDatePicker() {

        DatePickerDialog.OnDateSetListener ondate = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                String myFormat = year + "/" + (month + 1) + "/" + day + " 23:59:59";

                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                SimpleDateFormat newdateFormat = new SimpleDateFormat("dd MMM yyyy");


                Date date = null;
                try {
                    date = dateFormat.parse(myFormat);


                } catch (ParseException e) {
                    e.printStackTrace();
                }

                toDateMillis = date.getTime();
                toDateText.setText(newdateFormat.format(date));



                MyDatabaseHelpr databaseHelpr = new MyDatabaseHelpr(getActivity());

                // With no type chosen, both the all-expense sum and the income total follow the
                // picked range. With a type chosen, only sumText is updated, for that type.
                if (selectedType == null) {
                    // substring(1) drops the first character of the formatted sum, such as the
                    // minus sign of a negative total: -250 formats as "-250" and shows as "250".
                    sumText.setText(numberFormat.format(databaseHelpr.getTotalofDate(fromDateMillis,
                            toDateMillis)).substring(1));
                    incomeText.setText(numberFormat.format(databaseHelpr.getTotalofIncomeDate(fromDateMillis,
                            toDateMillis)));
                } else {
                    sumText.setText(numberFormat.format(databaseHelpr.getTotalFromSpinnerDate(selectedType, fromDateMillis,
                            toDateMillis)).substring(1));
                }


            }
        };

        /* To get Default Date */
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        /* Initializing the DatePickerDialog with today's date */
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), ondate, year, month, day);

        datePickerDialog.show();
    }

    /**
     * Reads per-type sums from showPieData and adds one slice for each negative sum, with its sign
     * flipped, so the slice sizes are positive.
     */
    public void getDataForPie() {
        pieDbHelper = new MyDatabaseHelpr(getActivity());
        Cursor cursor = pieDbHelper.showPieData();
        while (cursor.moveToNext()) {
            String type = cursor.getString(cursor.getColumnIndex("ExpenseType"));
            double expense = cursor.getDouble(cursor.getColumnIndex("ExpnseAmount"));


            if (expense < 0) {
                // Subtracting twice the value negates it: -250 - (-500) = 250.
                expense = expense - (2 * expense);
                // Converts the double to the float that PieEntry takes, going through its decimal
                // string.
                float fx = Float.valueOf(String.valueOf(expense));
                pieEntries.add(new PieEntry(fx, type));
            } else {
                // A non-negative sum is an income type: no slice, go on with the next type.
                continue;
            }
        }
        cursor.close();

        // The demo slices stand in only while there is no expense type to show.
        if (pieEntries.isEmpty()) {
            pieEntries.add(new PieEntry(1000, "Demo Data"));
            pieEntries.add(new PieEntry(500, "Demo Data"));
        }

    }

    /**
     * Builds the whole screen. The pie data, ads, views and click handlers come first, then the
     * default month-to-date range, the balance and totals, the progress and summary, and finally
     * the spinner items and the entry animations.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View root = inflater.inflate(R.layout.fragment_dashboard, container, false);

        int[] MY_COLORS = {
                Color.rgb(192,000, 000),
                Color.rgb(255, 0, 0),
                Color.rgb(255, 192, 0),
                Color.rgb(127, 127, 127),
                Color.rgb(146, 208, 80),
                Color.rgb(0, 176, 80),
                Color.rgb(79, 129, 189)
        };
        ArrayList<Integer> colors = new ArrayList<>();

        for (int c : MY_COLORS) colors.add(c);


        pieChart = root.findViewById(R.id.piechart);

        pieEntries = new ArrayList<>();
        getDataForPie();


        // The empty label leaves the data set unnamed in the chart legend.
        pieDataSet = new PieDataSet(pieEntries, "");
        pieData = new PieData(pieDataSet);

        pieData.setValueTextSize(12f);
        pieData.setValueTextColor(getResources().getColor(R.color.black));
        pieDataSet.setColors(ColorTemplate.COLORFUL_COLORS);
        pieDataSet.setSliceSpace(2f);

        pieChart.setData(pieData);
        pieChart.setCenterText("Data");
        pieChart.setEntryLabelTextSize(8);
        pieChart.setEntryLabelColor(getResources().getColor(R.color.mainColor));
        pieChart.getDescription().setTextColor(getResources().getColor(R.color.mainColor));
        pieChart.getDescription().setEnabled(false);

        // The listener gets this fragment so it can act on the dashboard when a slice is tapped.
        pieChart.setOnChartValueSelectedListener(new ChartValueSelectedListener(this));


        // Puts values and entry labels outside the slices, joined by value lines whose two
        // segments are sized by the offset and length calls below.
        pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        pieData.setValueTextColor(getResources().getColor(R.color.black));
        pieDataSet.setValueLinePart1OffsetPercentage(10.f);
        pieDataSet.setValueLinePart1Length(0.43f);
        pieDataSet.setValueLinePart2Length(0.15f);
        pieDataSet.setValueLineColor(getResources().getColor(R.color.black));
        pieDataSet.setValueTextColor(getResources().getColor(R.color.black));
        pieDataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        // Grows the slices in over three seconds.
        pieChart.animateY(3000);

        Spinner spinner = root.findViewById(R.id.choseTypeSpn);
        // Set before the adapter is attached; the spinner is filled near the end of this method.
        spinner.setOnItemSelectedListener(this);

        // Both loaders use the same ad unit string, and each one fills its own template view,
        // my_template and my_template1.
        AdLoader.Builder builder = new AdLoader.Builder(getActivity(), getString(R.string.small_banner));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                // The template background comes from the backgroundColor field as it stands when
                // the ad arrives.
                NativeTemplateStyle styles = new
                        NativeTemplateStyle.Builder().withMainBackgroundColor(backgroundColor).build();


                TemplateView template = root.findViewById(R.id.my_template);


                template.setStyles(styles);
                template.setNativeAd(unifiedNativeAd);

            }

        });
        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());

        AdLoader.Builder builder2 = new AdLoader.Builder(getActivity(), getString(R.string.small_banner));
        builder2.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                NativeTemplateStyle styles = new
                        NativeTemplateStyle.Builder().withMainBackgroundColor(backgroundColor).build();


                TemplateView template = root.findViewById(R.id.my_template1);


                template.setStyles(styles);
                template.setNativeAd(unifiedNativeAd);
            }

        });
        AdLoader adLoader2 = builder2.build();
        adLoader2.loadAd(new AdRequest.Builder().build());


        ImageView fromDate = root.findViewById(R.id.fromDateicon);
        ImageView toDate = root.findViewById(R.id.toDateicon);
        fromDateText = root.findViewById(R.id.fromDateTV);
        toDateText = root.findViewById(R.id.toDateTV);
        sumText = root.findViewById(R.id.sumdatatvId);
        fromDateLayout = root.findViewById(R.id.fromDatePickDashboadLayoutId);
        toDateLayout = root.findViewById(R.id.toDatePickDashboardID);
        addIncomeCard = root.findViewById(R.id.addIncomeCvId);
        addExpenseCard = root.findViewById(R.id.addExpenseCvId);
        dashboardCard = root.findViewById(R.id.cardViewDashboard);
        balanceText = root.findViewById(R.id.currentBalanceTvId);
        incomeText = root.findViewById(R.id.incomeTvId);
        expensePercentText = root.findViewById(R.id.expensePersentageTvId);
        budgetText = root.findViewById(R.id.budExTvId);
        progressBar = root.findViewById(R.id.progressBar);
        balanceCard = root.findViewById(R.id.currentBalanceCardViewId);
        incomeCard = root.findViewById(R.id.totalIncomeCardViewId);
        // A determinate bar with a maximum of 100 matches the percent value that updateProgress
        // sets. The vertical scale of 5 thickens it.
        progressBar.setIndeterminate(false);
        progressBar.setMax(100);
        progressBar.showContextMenu();
        progressBar.setScaleY(5f);


        addIncomeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the income entry screen. onResume refreshes the figures when the user
                // comes back.
                Intent intent = new Intent(getActivity(), Add_Income.class);
                startActivity(intent);
            }
        });
        addExpenseCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Add_Expense.class);
                startActivity(intent);
            }
        });

        dashboardCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replaces the content of frame_layout_id with the Expenses fragment. The
                // transaction is not added to the back stack.
                Expenses expenses = new Expenses();
                FragmentTransaction manager = getActivity().getSupportFragmentManager().beginTransaction();
                manager.replace(R.id.frame_layout_id, expenses);
                manager.commit();
            }
        });


        /* To get Default Date */
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // Day 1 of the current month at midnight marks the start of the default range.
        String myFormat2 = year + "/" + (month + 1) + "/1 00:00:00";
        SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        SimpleDateFormat newdateFormat2 = new SimpleDateFormat("dd MMM yyyy");
        Date calMin = null;

        try {
            calMin = dateFormat2.parse(myFormat2);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        startMillis = calMin.getTime();


        // The end of the default range is today at 23:59:59, so entries made later today still
        // fall inside it.
        String myFormat1 = year + "/" + (month + 1) + "/" + day + " 23:59:59";
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");


        fromDateText.setText(newdateFormat2.format(calMin));

        Date calMax = null;
        try {
             calMax = dateFormat1.parse(myFormat1);


        } catch (ParseException e) {
            e.printStackTrace();
        }

        endMillis = calMax.getTime();
        toDateText.setText(newdateFormat2.format(calMax));

        balanceDbHelper = new MyDatabaseHelpr(getActivity());
        // The balance is formatted with numberFormat and shown with a " BDT" suffix.
        balanceText.setText(numberFormat.format(balanceDbHelper.getCurentBalance()) + " BDT");



        MyDatabaseHelpr databaseHelpr = new MyDatabaseHelpr(getActivity());


        sumText.setText(numberFormat.format(databaseHelpr.getTotalofDate(startMillis,endMillis)).substring(1));

        String de = numberFormat.format(databaseHelpr.getTotalofDate(startMillis,endMillis)).substring(1);
        // This catches the empty string left by a zero total, so Double.valueOf below gets "0". The
        // whole-number fields keep the whole part of a total such as "12.5".
        if(de.isEmpty()){
            de = "0";
            expenseTotal = 0;
        }

        // Overwrites the 0 set above, either with the parsed sum or with 0 from "0".
        expenseTotal = Double.valueOf(de).intValue();

        incomeText.setText(numberFormat.format(databaseHelpr.getTotalofIncomeDate(startMillis,endMillis)));
        // The income total is formatted, parsed back and truncated, so 1500.75 becomes "1500.75"
        // and then 1500.
        incomeTotal = Double.valueOf(numberFormat.format(databaseHelpr.getTotalofIncomeDate(startMillis,endMillis))).intValue();


        updateProgress();

        // Both values are passed in, but updateSummary takes the percentage from the fields and
        // uses the parameters only for the "spent/budget" text.
        updateSummary(expenseTotal, incomeTotal);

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
        SpinnerItemList spinnerItemList = new SpinnerItemList();

        // Each row's SpinnerType value becomes one spinner item, in cursor order, after whatever
        // items SpinnerItemList starts with.
        Cursor cursor = databaseHelpr.showData2();

        while (cursor.moveToNext()) {
            String type = cursor.getString(cursor.getColumnIndex("SpinnerType"));
            spinnerItemList.items.add(type);
        }
        cursor.close();

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, spinnerItemList.items);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arrayAdapter);

        // Each of the four cards slides down into place on its own animator, and all four run at
        // the same time.
        setAnimation(addIncomeCard);
        setAnimation(addExpenseCard);
        setAnimation(balanceCard);
        setAnimation(incomeCard);

        return root;
    }

    /**
     * Position 0 does nothing, so neither selectedType nor the sum changes for the first item.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String itemSelected = parent.getItemAtPosition(position).toString();
        if (position > 0) {
            selectedType = itemSelected;
            MyDatabaseHelpr databaseHelpr = new MyDatabaseHelpr(getActivity());
            // The picked range is used only once both ends have been chosen; otherwise the sum
            // covers the default month-to-date range.
            if (toDateMillis != 0 && fromDateMillis != 0) {
                sumText.setText(numberFormat.format(databaseHelpr.getTotalFromSpinnerDate(selectedType, fromDateMillis,
                        toDateMillis)).substring(1));

            } else {
                sumText.setText(numberFormat.format(databaseHelpr.getTotalFromSpinnerDate(itemSelected, startMillis,
                        endMillis)).substring(1));
            }

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Recomputes the balance and the default-range totals, so they reflect entries added on the
     * Add_Income or Add_Expense screens. sumText goes back to the default-range sum even if dates
     * or a type were picked.
     */
    @Override
    public void onResume() {
        super.onResume();
        balanceDbHelper = new MyDatabaseHelpr(getActivity());
        balanceText.setText(numberFormat.format(balanceDbHelper.getCurentBalance()) + " BDT");
        MyDatabaseHelpr databaseHelpr = new MyDatabaseHelpr(getActivity());


        sumText.setText(numberFormat.format(databaseHelpr.getTotalofDate(startMillis,endMillis)).substring(1));

        String de = numberFormat.format(databaseHelpr.getTotalofDate(startMillis,endMillis)).substring(1);
        if(de.isEmpty()){
            de = "0";
            expenseTotal = 0;
        }

        expenseTotal = Double.valueOf(de).intValue();

        incomeText.setText(numberFormat.format(databaseHelpr.getTotalofIncomeDate(startMillis,endMillis)));
        incomeTotal = Double.valueOf(numberFormat.format(databaseHelpr.getTotalofIncomeDate(startMillis,endMillis))).intValue();


        updateProgress();

        updateSummary(expenseTotal, incomeTotal);
    }

    /**
     * Starts the view 500 pixels above its place and drops it back to 0 with a bounce over two
     * seconds. A repeat count of 0 plays it once.
     */
    public void setAnimation(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", -500f, 0f);
        animator.setDuration(2000);
        animator.setInterpolator(new BounceInterpolator());
        animator.setRepeatCount(0);
        animator.start();

    }

    /**
     * The percentage is this.expenseTotal*100/incomeTotal. When both are 0 the division gives NaN,
     * which is shown as "0%". For example, 300 and 1200 show "25%" and "300/1200".
     */
    public final void updateSummary(int expenseTotal, int budget) {

        Double progressValue = Double.valueOf(this.expenseTotal)*100/Double.valueOf(incomeTotal);
        // The check compares the string form with "NaN". That only matches 0/0, so a non-zero
        // expense over zero income formats as infinity instead.
        if("NaN".equals(String.valueOf(progressValue))){
            expensePercentText.setText("0%");

        }else{
            expensePercentText.setText(numberFormat.format(progressValue) +"%");

        }
        budgetText.setText(expenseTotal + "/" + budget);

    }

}
