/*
 * Runs the main screen of the money manager. On creation it starts the mobile ads library, loads
 * one native ad into the template view, wires the navigation drawer to the toolbar, and shows a
 * Dashboard fragment in frame_layout_id. The bottom bar swaps Dashboard and Expenses fragments
 * into that same container. Drawer items open a dialog that adds an expense type through
 * MyDatabaseHelpr and refills the type spinner, open a confirm-delete dialog, or start other
 * activities and share or view intents. The addTypeDialog and typeEditText fields carry state from
 * the drawer handler into the add button's click listener.
 */
package com.garvador.moneymanagerfree;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

public class Main_Activity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Created anew each time the add-type drawer item is chosen, so the click listener always
     * dismisses the dialog that is currently showing.
     */
    public Dialog addTypeDialog;
    public EditText typeEditText;
    /**
     * Replaced with a new helper on every successful add click and closed once the spinner has
     * been refilled.
     */
    public MyDatabaseHelpr dbHelper;
    /**
     * Passed to the native ad template as its main background color when an ad arrives.
     */
    public ColorDrawable mainBackgroundColor;

    /**
     * Starts Exit_Activity instead of calling super, so Back never finishes this activity here;
     * leaving goes through the exit screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), Exit_Activity.class);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        // The ads library is initialized before the loader below is built, using the app id from
        // string resources.
        MobileAds.initialize(this, getString(R.string.app_id));

        // The ad unit id comes from the small_banner string; when a native ad loads, it is styled
        // and bound to the my_template view in this layout.
        AdLoader adLoader = new AdLoader.Builder(this, getString(R.string.small_banner))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        NativeTemplateStyle styles = new
                                NativeTemplateStyle.Builder().withMainBackgroundColor(mainBackgroundColor).build();

                        TemplateView template = findViewById(R.id.my_template);
                        template.setStyles(styles);
                        template.setNativeAd(unifiedNativeAd);
                    }
                }).build();
        // Loading is asynchronous, so the template stays unfilled until the callback above runs,
        // and it stays unfilled if no ad is delivered.
        adLoader.loadAd(new AdRequest.Builder().build());



        // -----------------Drawer & fragment --------------------
        Toolbar toolbar = findViewById(R.id.toolbar);

        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's drawer icon to the DrawerLayout, and syncState makes the
        // icon match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The Dashboard is the first screen, and replace() puts it in place of anything already in
        // the container. This runs on every onCreate, including after a configuration change.
        Dashboard dashboardFragment = new Dashboard();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_layout_id, dashboardFragment);
        fragmentTransaction.commit();

        BottomNavigationView bottomNavigationView = findViewById(R.id.navigation);
        bottomNavigationView.setOnNavigationItemSelectedListener(bottomNavListener);
    }

    /**
     * Returning true marks the tapped item as selected; any id other than dashboardID or expenseID
     * returns false and leaves the bar's selection unchanged.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener bottomNavListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case R.id.dashboardID:
                    Dashboard dashboardFragment = new Dashboard();
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame_layout_id, dashboardFragment);
                    fragmentTransaction.commit();
                    return true;

                case R.id.expenseID:
                    Expenses expensesFragment = new Expenses();
                    FragmentTransaction fragmentTransaction1 = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction1.replace(R.id.frame_layout_id, expensesFragment);
                    fragmentTransaction1.commit();
                    return true;
            }
            return false;
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Each drawer item either opens a dialog or starts an intent. The drawer is then closed for
     * every id, including unknown ones, and true is returned so the item is shown as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();


        if (id == R.id.nav_add_spinner) {

            AlertDialog.Builder alartBuilder = new AlertDialog.Builder(Main_Activity.this);
            View dView = getLayoutInflater().inflate(R.layout.dialog_add_spinner_types,null);
            alartBuilder.setView(dView);
            addTypeDialog = alartBuilder.create();

            // Declared final so the anonymous click listener below can use it to insert the new
            // type.
            final MyDatabaseHelpr typeHelper = new MyDatabaseHelpr(this);
            typeEditText =dView.findViewById(R.id.exensetypeAddEtId);
            Button typeAddBtn = dView.findViewById(R.id.exensetypeAddBtnId);

            typeAddBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String inputTypeText;
                    inputTypeText = typeEditText.getText().toString();
                        
                    // Accepts the text only if it has at least one non-space character, so "  "
                    // does nothing and the dialog stays open; "Food" goes on to the insert.
                    if (!inputTypeText.isEmpty() && inputTypeText.length() != 0 && !inputTypeText.trim().isEmpty()) {
                        // Stored through INSERT OR REPLACE on Spinner_Table.
                        typeHelper.inserData2(inputTypeText);

                    // Reads every stored type back into a fresh list, so the spinner shows the
                    // full table, including the type just added.
                    SpinnerItemList spinnerItemList = new SpinnerItemList();
                    dbHelper = new MyDatabaseHelpr(Main_Activity.this);
                    Cursor cursor=dbHelper.showData2();
                    while (cursor.moveToNext()){
                        // The column is found by its name constant, so the index follows whatever
                        // order "select *" returns.
                        String rowName=cursor.getString(cursor.getColumnIndex(MyDatabaseHelpr.SPINNER_COL_TYPES));

                        spinnerItemList.items.add(rowName);

                        //for Expense_Type Spinner
                        Spinner expenseTypeSpinner=findViewById(R.id.choseTypeSpn);
                        // The adapter is rebuilt and set on choseTypeSpn for each row read, so
                        // after the loop the spinner holds every row.
                        ArrayAdapter<String> spinneradapter=new ArrayAdapter<>(Main_Activity.this,android.R.layout.simple_spinner_item,spinnerItemList.items);
                        spinneradapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        expenseTypeSpinner.setAdapter(spinneradapter);
                    }
                    // The cursor and helper are closed only after the loop has finished reading.
                    cursor.close();
                    dbHelper.close();
                    // The confirmation and the dismissal happen only inside the non-blank branch,
                    // after the spinner has been refilled.
                    Toast.makeText(Main_Activity.this,"Money_Expense Type Added Successfully",Toast.LENGTH_SHORT).show();
                        addTypeDialog.dismiss();

                    }
                }
            });
            // The dialog is shown after its button listener is attached.
            addTypeDialog.show();

        } else if (id == R.id.nav_add_expense) {
            // The add-expense item opens Add_Income.
            startActivity(new Intent(this, Add_Income.class));
        }else if (id == R.id.nav_deleteAll) {

            AlertDialog.Builder alartBuilder = new AlertDialog.Builder(Main_Activity.this);
            LayoutInflater inflater = LayoutInflater.from(this);
            View dView = inflater.inflate(R.layout.dialog_deleteall_alart, null);
            alartBuilder.setView(dView);
            // The dialog is passed to both listeners below so either one can close it.
            final Dialog d = alartBuilder.create();
            d.show();

            TextView deletAlartText =dView.findViewById(R.id.deleteAlartTv);
            TextView cancelAlartText =dView.findViewById(R.id.cancelAlartTv);
            MyDatabaseHelpr myDatabaseHelpr=new MyDatabaseHelpr(this);
            // Removing the data is left to DeleteAllClickListener, which gets this activity, a
            // helper and the dialog.
            deletAlartText.setOnClickListener(new DeleteAllClickListener(this,myDatabaseHelpr,d));
            cancelAlartText.setOnClickListener(new CancelClickListener(Main_Activity.this,d));

        }else if (id == R.id.nav_share) {
            // A plain-text ACTION_SEND whose subject and body are the recommendation text plus the
            // app's store page; the chooser lets the user pick the target app.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Daily Expenses Manager - Money Manage");
            
            String playStoreLink = "\nLet me recommend you this application\n\n";
            String playStoreAppId = "https://play.google.com/store/apps/details?id=com.garvador.moneymanagerfree";                                
            sendIntent.putExtra(Intent.EXTRA_TEXT,playStoreLink+playStoreAppId);
            
            startActivity(Intent.createChooser(sendIntent, "choose one"));
            
        } else if (id == R.id.nav_moreapp) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")));
            }

        } else if (id == R.id.nav_rateus) {
            // Tries the market: scheme first. If no installed app handles it,
            // ActivityNotFoundException is caught and the same package's store page is opened as a
            // web URL.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }

        } else if (id == R.id.nav_pp) {
            // The privacy policy is a bundled asset, and its file URL is passed to
            // Privacy_Policy_info under the "url" extra.
            Intent intent = new Intent(getApplicationContext(), Privacy_Policy_info.class);
            String url = "file:///android_asset/privacy_policy.html";
            intent.putExtra("url", url);
            startActivity(intent);
        }

        // Reached after every branch, so the drawer closes whatever was chosen.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * The settings item is consumed without any action; every other id goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
