/*
 * Robolectric tests of Main_Activity's navigation and drawer actions. Drawer items are fired by
 * calling onNavigationItemSelected with the menu item, and the activities they start are read from
 * the shadow. Screens started this way, such as the privacy page and the exit screen, are then
 * built from that intent and driven on their own.
 */
package com.garvador.moneymanagerfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestSupport {

    /**
     * Skips opening the drawer: the handler is called with the item from the navigation menu, then
     * idle lets its work settle.
     */
    private static void drawerItem(Main_Activity main, int id) {
        NavigationView drawer = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(drawer.getMenu().findItem(id));
        idle();
    }

    /**
     * The oldest intent the activity started that has not yet been read; it is removed from the
     * shadow's queue, so the next call returns the following one.
     */
    private static Intent next(Main_Activity main) {
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Counts the rows and closes the cursor in one step.
     */
    private static int rows(Cursor cursor) {
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Dashboard is the first screen; the bottom navigation swaps fragments in both directions, and
     * clickMenuItem must report the settings item as handled.
     */
    @Test
    public void bottomNavigationDrawerAndOptionsMenuMoveBetweenScreens() {
        Main_Activity main = startMain();
        assertTrue(shownFragment(main) instanceof Dashboard);

        BottomNavigationView bottom = main.findViewById(R.id.navigation);
        bottom.setSelectedItemId(R.id.expenseID);
        idle();
        assertTrue(shownFragment(main) instanceof Expenses);
        bottom.setSelectedItemId(R.id.dashboardID);
        idle();
        assertTrue(shownFragment(main) instanceof Dashboard);

        assertTrue(shadowOf(main).clickMenuItem(R.id.action_settings));
        drawerItem(main, R.id.nav_add_expense);
        assertEquals(Add_Income.class.getName(), next(main).getComponent().getClassName());
    }

    /**
     * A type of only spaces is refused: the dialog stays open and the types table stays empty.
     * Travel is stored in that table, closes the dialog and becomes the last spinner item.
     */
    @Test
    public void drawerAddsAnExpenseTypeAndRefusesABlankOne() {
        Main_Activity main = startMain();

        drawerItem(main, R.id.nav_add_spinner);
        main.typeEditText.setText("   ");
        main.addTypeDialog.findViewById(R.id.exensetypeAddBtnId).performClick();
        assertTrue(main.addTypeDialog.isShowing());
        assertEquals(0, rows(db().showData2()));

        main.typeEditText.setText("Travel");
        main.addTypeDialog.findViewById(R.id.exensetypeAddBtnId).performClick();
        assertFalse(main.addTypeDialog.isShowing());
        Cursor types = db().showData2();
        assertTrue(types.moveToFirst());
        assertEquals("Travel", types.getString(types.getColumnIndex(MyDatabaseHelpr.SPINNER_COL_TYPES)));
        types.close();
        Spinner spinner = main.findViewById(R.id.choseTypeSpn);
        assertEquals("Travel", spinner.getItemAtPosition(spinner.getCount() - 1));
    }

    /**
     * Cancel keeps the data, and confirming empties both the transaction and the type tables. idle
     * commits the fragment refresh, after which the rebuilt Dashboard shows 0 income.
     */
    @Test
    public void deleteAllEmptiesBothTablesAndCancelKeepsThem() {
        db().inserData("Salary", 500, System.currentTimeMillis(), "", null);
        db().inserData2("Travel");
        Main_Activity main = startMain();

        drawerItem(main, R.id.nav_deleteAll);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cancelAlartTv).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, rows(db().showData()));

        drawerItem(main, R.id.nav_deleteAll);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.deleteAlartTv).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(0, rows(db().showData()));
        assertEquals(0, rows(db().showData2()));
        Dashboard dashboard = shownFragment(main);
        assertEquals("0", ((TextView) dashboard.getView().findViewById(R.id.incomeTvId)).getText().toString());
    }

    /**
     * The share item wraps an ACTION_SEND intent in a chooser; the text is checked by substring
     * only.
     */
    @Test
    public void shareOpensAChooserWithTheShareText() {
        Main_Activity main = startMain();
        drawerItem(main, R.id.nav_share);

        Intent chooser = next(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Let me recommend you this application"));
    }

    /**
     * Both items start ACTION_VIEW with a store address, one a web page and one a market URI
     * naming this app's package.
     */
    @Test
    public void moreAppsAndRateUsViewTheStorePage() {
        Main_Activity main = startMain();
        drawerItem(main, R.id.nav_moreapp);
        Intent view = next(main);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"), view.getData());
        drawerItem(main, R.id.nav_rateus);
        view = next(main);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("market://details?id=com.garvador.moneymanagerfree"), view.getData());
    }

    /**
     * The client is fed two page starts and one finish; afterwards no shown dialog may still be
     * showing, including any opened by the repeated start.
     */
    @Test
    public void privacyPolicyLoadsTheShippedPage() throws Exception {
        Main_Activity main = startMain();
        drawerItem(main, R.id.nav_pp);
        Intent intent = next(main);
        assertEquals(Privacy_Policy_info.class.getName(), intent.getComponent().getClassName());

        Privacy_Policy_info policy = Robolectric.buildActivity(Privacy_Policy_info.class, intent).setup().get();
        WebView web = policy.findViewById(R.id.webview);
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, "file:///android_asset/privacy_policy.html", null);
        client.onPageStarted(web, "file:///android_asset/privacy_policy.html", null);
        client.onPageFinished(web, "file:///android_asset/privacy_policy.html");
        for (Dialog loading : ShadowDialog.getShownDialogs()) {
            assertFalse(loading.isShowing());
        }
        // The \A delimiter makes Scanner return the whole asset as one token.
        try (InputStream page = policy.getAssets().open("privacy_policy.html")) {
            assertTrue(new Scanner(page).useDelimiter("\\A").next().contains("Privacy Policy"));
        }
    }

    /**
     * Back starts the exit screen instead of finishing; No finishes only that screen, and Yes
     * marks it finishing too.
     */
    @Test
    public void backGoesThroughTheExitScreen() {
        Main_Activity main = startMain();
        main.onBackPressed();
        Intent exit = next(main);
        assertEquals(Exit_Activity.class.getName(), exit.getComponent().getClassName());
        assertFalse(main.isFinishing());

        Exit_Activity no = Robolectric.buildActivity(Exit_Activity.class, exit).setup().get();
        no.findViewById(R.id.exitNoBtnId).performClick();
        assertTrue(no.isFinishing());
        assertFalse(main.isFinishing());

        Exit_Activity yes = Robolectric.buildActivity(Exit_Activity.class, exit).setup().get();
        yes.findViewById(R.id.exitYesBtnId).performClick();
        assertTrue(yes.isFinishing());
    }
}
