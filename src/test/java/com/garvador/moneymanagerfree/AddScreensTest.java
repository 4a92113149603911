/*
 * Robolectric tests of the two entry screens. Each save is tried with the fields filled one at a
 * time, checking that the toast names the first missing field and that no row is written, then the
 * full save is read back through the database helper. Other tests drive the receipt bottom sheet,
 * the add-type dialog and back navigation.
 */
package com.garvador.moneymanagerfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Spinner;
import android.widget.TimePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddScreensTest extends AppTestSupport {

    /**
     * Counts stored transaction rows and closes the cursor, so repeated counts within one test
     * leave no cursor open.
     */
    private static int rows() {
        Cursor cursor = db().showData();
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * A refused save must both show the expected toast and leave the table empty, which shows
     * validation runs before any insert.
     */
    private static void saveExpectingToast(View save, String toast) {
        save.performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows());
    }

    /**
     * The date picker sets only the day, so the stored date is that day at local midnight; the
     * time goes into a separate text column, and a successful save starts Main_Activity.
     */
    @Test
    public void addExpenseChecksEachFieldInOrderThenStoresItNegative() {
        Add_Expense screen = Robolectric.buildActivity(Add_Expense.class).setup().get();

        saveExpectingToast(screen.addExpenseBtn, "Select Type required");
        select((Spinner) screen.findViewById(R.id.choseTypeSpn), "Food");
        saveExpectingToast(screen.addExpenseBtn, "Expend amount required");
        screen.amountEt.setText("12.5");
        saveExpectingToast(screen.addExpenseBtn, "Select Date required");
        pickDate(screen.datePickLayout, 2025, 2, 1);
        // The time dialog's picker is set to 14:05 on the 24-hour clock and confirmed; it is
        // stored as the 12-hour text 02:05 PM.
        screen.timePickLayout.performClick();
        Dialog time = ShadowDialog.getLatestDialog();
        TimePicker picker = time.findViewById(R.id.timePickerID);
        picker.setHour(14);
        picker.setMinute(5);
        time.findViewById(R.id.ok_time_pick_Tv_id).performClick();
        screen.addExpenseBtn.performClick();

        Cursor row = db().showData();
        assertTrue(row.moveToFirst());
        assertEquals("Food", row.getString(row.getColumnIndex(MyDatabaseHelpr.COL_EXPENSE_TYPE)));
        assertEquals(-12.5, row.getDouble(row.getColumnIndex(MyDatabaseHelpr.COL_EXPENSE_AMOUNT)), 0);
        // Month index 2 is March, and the expected value is built the same way the picker's day is
        // stored.
        assertEquals(millis(2025, 2, 1, 0, 0, 0), row.getLong(row.getColumnIndex(MyDatabaseHelpr.COL_EXPENSE_Date)));
        assertEquals("02:05 PM", row.getString(row.getColumnIndex(MyDatabaseHelpr.COL_EXPENSE_Time)));
        assertEquals(Main_Activity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void receiptFromCameraOrGalleryIsShownAndSavedAsBase64() {
        // CAMERA is granted before the screen starts, so the camera option runs with the
        // permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Add_Expense screen = Robolectric.buildActivity(Add_Expense.class).setup().get();

        screen.imageSetLayout.performClick();
        // idle lets the bottom sheet's fragment transaction commit so it can be found by its tag.
        idle();
        New_Bottom_Sheet_ImageDialog sheet = (New_Bottom_Sheet_ImageDialog)
                screen.getSupportFragmentManager().findFragmentByTag("newBottomSheetImageDialog");
        sheet.cameraLayout.performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(screen).getNextStartedActivityForResult().intent.getAction());
        sheet.galleryLayout.performClick();
        assertEquals(Intent.ACTION_PICK, shadowOf(screen).getNextStartedActivityForResult().intent.getAction());

        // A 6x4 bitmap is handed back in the "data" extra, the way a capture result carries its
        // thumbnail; unequal sides let width and height be checked separately after the round
        // trip.
        Bitmap photo = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
        sheet.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        idle();
        assertEquals(6, ((BitmapDrawable) screen.imageIv.getDrawable()).getBitmap().getWidth());

        select((Spinner) screen.findViewById(R.id.choseTypeSpn), "Food");
        screen.amountEt.setText("3");
        pickDate(screen.datePickLayout, 2025, 2, 1);
        screen.addExpenseBtn.performClick();
        Cursor row = db().showData();
        assertTrue(row.moveToFirst());
        // The stored receipt is a Base64 string; decoding it with the screen's own helper must
        // give back the same 6x4 size.
        Bitmap saved = Add_Expense.decodeBase64(row.getString(row.getColumnIndex(MyDatabaseHelpr.COL_EXPENSE_IMAGE)));
        assertEquals(6, saved.getWidth());
        assertEquals(4, saved.getHeight());
    }

    /**
     * Income checks run in their own order, source, then amount, then date, and the amount is
     * stored positive.
     */
    @Test
    public void addIncomeChecksEachFieldInOrderThenStoresItPositive() {
        Add_Income screen = Robolectric.buildActivity(Add_Income.class).setup().get();

        saveExpectingToast(screen.addButton, "Income source required");
        screen.incomeSourceInput.setText("Salary");
        saveExpectingToast(screen.addButton, "Income Amount required");
        screen.incomeAmountInput.setText("1500");
        saveExpectingToast(screen.addButton, "Select Date required");
        pickDate(screen.datePickerLayout, 2025, 2, 1);
        screen.addButton.performClick();

        Cursor row = db().showData();
        assertTrue(row.moveToFirst());
        assertEquals("Salary", row.getString(row.getColumnIndex(MyDatabaseHelpr.COL_EXPENSE_TYPE)));
        assertEquals(1500, row.getDouble(row.getColumnIndex(MyDatabaseHelpr.COL_EXPENSE_AMOUNT)), 0);
        assertEquals(millis(2025, 2, 1, 0, 0, 0), row.getLong(row.getColumnIndex(MyDatabaseHelpr.COL_EXPENSE_Date)));
        assertEquals(Main_Activity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A blank type of one space leaves the dialog open; a real type closes it and becomes the
     * spinner's last item.
     */
    @Test
    public void addExpenseIconAndMenuAddATypeToTheSpinnerButRefuseABlankOne() {
        Add_Expense screen = Robolectric.buildActivity(Add_Expense.class).setup().get();
        Spinner spinner = screen.findViewById(R.id.choseTypeSpn);

        screen.addSpinnerItemIv.performClick();
        screen.expenseTypeEt.setText(" ");
        screen.addTypeDialog.findViewById(R.id.exensetypeAddBtnId).performClick();
        assertTrue(screen.addTypeDialog.isShowing());
        screen.expenseTypeEt.setText("Gym");
        screen.addTypeDialog.findViewById(R.id.exensetypeAddBtnId).performClick();
        assertFalse(screen.addTypeDialog.isShowing());
        assertEquals("Gym", spinner.getItemAtPosition(spinner.getCount() - 1));

        // The options menu opens the same add-type dialog as the icon.
        assertTrue(shadowOf(screen).clickMenuItem(R.id.add_spinner_item));
        screen.expenseTypeEt.setText("Books");
        screen.addTypeDialog.findViewById(R.id.exensetypeAddBtnId).performClick();
        spinner = screen.findViewById(R.id.choseTypeSpn);
        assertEquals("Books", spinner.getItemAtPosition(spinner.getCount() - 1));
        // Both added types, Gym and Books, are rows of the second table read by showData2.
        Cursor types = db().showData2();
        assertEquals(2, types.getCount());
        types.close();
    }

    /**
     * Each screen installs its own listener class on its interstitial, yet back simply finishes
     * the activity.
     */
    @Test
    public void backFromTheAddScreensIsOrdinaryWithNoAdLoaded() {
        Add_Expense expense = Robolectric.buildActivity(Add_Expense.class).setup().get();
        assertTrue(expense.interstitialAd.getAdListener() instanceof AddExpenseAdListener);
        expense.onBackPressed();
        assertTrue(expense.isFinishing());

        Add_Income income = Robolectric.buildActivity(Add_Income.class).setup().get();
        assertTrue(income.interstitialAd.getAdListener() instanceof InterstitialAdListener);
        income.onBackPressed();
        assertTrue(income.isFinishing());
    }
}
