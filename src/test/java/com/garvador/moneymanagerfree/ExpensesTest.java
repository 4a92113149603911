/*
 * Robolectric tests of the Expenses list fragment. Each test seeds rows through the helper, then
 * openList starts a fresh Main_Activity and switches the bottom navigation to the list, so the
 * list is built from what is stored at that moment. Rows are laid out on demand so their views can
 * be read and clicked and their popup menus driven, and results are checked both on the list's
 * model and back in the database.
 */
package com.garvador.moneymanagerfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExpensesTest extends AppTestSupport {
    /**
     * Set by openList and kept for tests that later look up dialogs, sheets or started intents on
     * the same activity.
     */
    private Main_Activity main;

    /**
     * Calling this again after inserting rows starts a new activity, which is how the second half
     * of a test sees the new data.
     */
    private Expenses openList() {
        main = startMain();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.expenseID);
        idle();
        return shownFragment(main);
    }

    /**
     * Also asserts that the adapter count equals the model list size, so every call checks that
     * the two agree.
     */
    private static List<String> types(Expenses list) {
        List<String> types = new ArrayList<>();
        for (Money_Expense row : list.expenses) {
            types.add(row.getEtype());
        }
        assertEquals(types.size(), list.recyclerView.getAdapter().getItemCount());
        return types;
    }

    /**
     * Robolectric does no layout on its own, so the RecyclerView is measured and laid out at a
     * fixed 720x1280 to create view holders; a position that does not fit would return null and
     * fail here.
     */
    private static View row(Expenses list, int position) {
        RecyclerView recycler = list.recyclerView;
        recycler.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 720, 1280);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Opens the row's popup and invokes its item listener directly with the chosen item, then
     * idles so any dialog or started screen settles.
     */
    private void rowMenu(Expenses list, int position, int item) {
        row(list, position).findViewById(R.id.popUpMenuId).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        idle();
    }

    /**
     * An empty table shows three example rows. Once real rows exist, amounts show without sign,
     * incomes in green and expenses in another colour.
     */
    @Test
    public void listsEveryRowWithIncomesGreenAndSamplesWhenEmpty() {
        assertEquals(List.of("Example Salary", "Example Transport", "Example Home Rent"), types(openList()));

        db().inserData("Salary", 500, System.currentTimeMillis(), "", null);
        db().inserData("Food", -40, System.currentTimeMillis(), "", null);
        Expenses list = openList();
        assertEquals(List.of("Salary", "Food"), types(list));
        TextView income = row(list, 0).findViewById(R.id.expenseAmountTVId);
        TextView expense = row(list, 1).findViewById(R.id.expenseAmountTVId);
        assertEquals("500", income.getText().toString());
        assertEquals("40", expense.getText().toString());
        assertEquals(main.getResources().getColor(R.color.green), income.getCurrentTextColor());
        assertFalse(expense.getCurrentTextColor() == income.getCurrentTextColor());
    }

    /**
     * The placeholder entry Select Payment Types removes the type filter again.
     */
    @Test
    public void typeSpinnerShowsThatTypesRows() {
        db().inserData("Food", -40, System.currentTimeMillis(), "", null);
        db().inserData("Home Rent", -60, System.currentTimeMillis(), "", null);
        Expenses list = openList();

        select((Spinner) list.getView().findViewById(R.id.choseTypeSpn), "Home Rent");

        assertEquals(List.of("Home Rent"), types(list));
        select((Spinner) list.getView().findViewById(R.id.choseTypeSpn), "Select Payment Types");
        assertEquals(List.of("Food", "Home Rent"), types(list));
    }

    /**
     * From day 1 to day 31 of month index 2 keeps the rows at 00:00:00 and 23:59:59 but drops the
     * -10 row two months later and the -5 row far earlier. A type then narrows within the range to
     * the single -40 Food row, the placeholder restores all three, and moving the end to day 31 of
     * month index 4 brings in the -10 Food row as the second.
     */
    @Test
    public void dateRangeIsInclusiveAndATypeChosenAfterItFiltersWithinIt() {
        db().inserData("Food", -40, millis(2025, 2, 1, 0, 0, 0), "", null);
        db().inserData("Home Rent", -60, millis(2025, 2, 31, 23, 59, 59), "", null);
        db().inserData("Salary", 500, millis(2025, 2, 15, 12, 0, 0), "", null);
        db().inserData("Food", -10, millis(2025, 4, 10, 9, 0, 0), "", null);
        db().inserData("Food", -5, millis(2025, 3, 1, 0, 0, 0) - 1000 * DAY, "", null);
        Expenses list = openList();

        pickDate(list.fromDateLayout, 2025, 2, 1);
        pickDate(list.toDateLayout, 2025, 2, 31);
        assertEquals(List.of("Food", "Home Rent", "Salary"), types(list));

        select((Spinner) list.getView().findViewById(R.id.choseTypeSpn), "Food");
        assertEquals(1, list.expenses.size());
        assertEquals(-40, list.expenses.get(0).getEamount(), 0);
        select((Spinner) list.getView().findViewById(R.id.choseTypeSpn), "Select Payment Types");
        assertEquals(List.of("Food", "Home Rent", "Salary"), types(list));
        select((Spinner) list.getView().findViewById(R.id.choseTypeSpn), "Food");

        pickDate(list.toDateLayout, 2025, 4, 31);
        assertEquals(List.of("Food", "Food"), types(list));
        assertEquals(-10, list.expenses.get(1).getEamount(), 0);
    }

    /**
     * The detail sheet shows the amount unsigned with one decimal and the currency, the date as
     * day, month and year in digits with the month counted from 1, and the stored time text
     * unchanged. A null image gives a no-document message, while a Base64 PNG is decoded and
     * shown.
     */
    @Test
    public void tappingARowShowsItsDetailsAndDocument() {
        Bitmap receipt = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        db().inserData("Food", -40, millis(2025, 2, 1, 0, 0, 0), "09:30 AM", null);
        db().inserData("Taxi", -12, millis(2025, 2, 2, 0, 0, 0), "10:00 AM",
                Add_Expense.encodeToBase64(receipt, Bitmap.CompressFormat.PNG, 100));
        Expenses list = openList();

        row(list, 0).performClick();
        idle();
        View sheet = main.getSupportFragmentManager().findFragmentByTag("BottomSheet").getView();
        assertEquals("Money_Expense Type :", text(sheet, R.id.bottoms_sheet_Transaction_Status_id));
        assertEquals("Food", text(sheet, R.id.bottoms_sheet_expense_type_id));
        assertEquals("40.0 BDT", text(sheet, R.id.bottoms_sheet_amount_id));
        assertEquals("01 03 2025", text(sheet, R.id.bottoms_sheet_date_id));
        assertEquals("09:30 AM", text(sheet, R.id.bottoms_time_id));
        sheet.findViewById(R.id.showDocumentID).performClick();
        assertEquals("No Document Available!", ShadowDialog.getLatestDialog().<TextView>findViewById(R.id.bottom_sheet_Iv_TvId).getText().toString());

        row(list, 1).performClick();
        idle();
        main.getSupportFragmentManager().findFragmentByTag("BottomSheet").getView().findViewById(R.id.showDocumentID).performClick();
        ImageView document = ShadowDialog.getLatestDialog().findViewById(R.id.imageDialogViewId);
        assertEquals(4, ((BitmapDrawable) document.getDrawable()).getBitmap().getWidth());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Cancel in the confirm dialog keeps both rows; confirming removes the first row from the list
     * and from the table, leaving only Taxi.
     */
    @Test
    public void rowMenuDeleteRemovesTheRowAfterConfirmingAndCancelKeepsIt() {
        db().inserData("Food", -40, System.currentTimeMillis(), "", null);
        db().inserData("Taxi", -12, System.currentTimeMillis(), "", null);
        Expenses list = openList();

        rowMenu(list, 0, R.id.deleteMenu);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.cancelAlartTv).performClick();
        assertFalse(confirm.isShowing());
        assertEquals(2, db().showData().getCount());

        rowMenu(list, 0, R.id.deleteMenu);
        ShadowDialog.getLatestDialog().findViewById(R.id.deleteAlartTv).performClick();
        assertEquals(List.of("Taxi"), types(list));
        Cursor rows = db().showData();
        assertTrue(rows.moveToFirst());
        assertEquals("Taxi", rows.getString(rows.getColumnIndex(MyDatabaseHelpr.COL_EXPENSE_TYPE)));
        assertEquals(1, rows.getCount());
    }

    /**
     * After deleting Rent at position 1, every remaining row is checked against its own sign:
     * incomes green with a colour filter on the icon, expenses black with none, so rows bound
     * again at new positions carry no styling from another row.
     */
    @Test
    public void afterADeleteExpenseRowsKeepABlackAmountAndAPlainIcon() {
        long now = System.currentTimeMillis();
        db().inserData("Fuel", -30.25, now, "", null);
        db().inserData("Rent", -400, now, "", null);
        db().inserData("Salary", 1000, now, "", null);
        db().inserData("Gift", 200, now, "", null);
        db().inserData("Fuel", -12, now, "", null);
        Expenses list = openList();

        rowMenu(list, 1, R.id.deleteMenu);
        ShadowDialog.getLatestDialog().findViewById(R.id.deleteAlartTv).performClick();

        for (int i = 0; i < list.expenses.size(); i++) {
            boolean income = list.expenses.get(i).getEamount() > 0;
            View row = row(list, i);
            assertEquals(main.getResources().getColor(income ? R.color.green : R.color.black),
                    ((TextView) row.findViewById(R.id.expenseAmountTVId)).getCurrentTextColor());
            assertEquals(income, ((ImageView) row.findViewById(R.id.iconIv)).getColorFilter() != null);
        }
    }

    /**
     * Update reopens the entry screen chosen by the row's sign, filled from the row: Food -40
     * opens Add_Expense showing 40.0, its date with a short month name and Food selected. An
     * emptied amount is refused and 45 is stored as -45, while Salary opens Add_Income. Both rows
     * keep their place in the table and their original dates.
     */
    @Test
    public void rowMenuUpdateOpensTheFilledScreenAndSavingUpdatesTheRowKeepingItsDate() {
        long foodDate = millis(2025, 2, 1, 0, 0, 0), salaryDate = millis(2025, 2, 5, 0, 0, 0);
        db().inserData("Food", -40, foodDate, "09:30 AM", null);
        db().inserData("Salary", 500, salaryDate, "10:00 AM", null);
        Expenses list = openList();

        rowMenu(list, 0, R.id.updateMenu);
        Intent edit = shadowOf(main).getNextStartedActivity();
        Add_Expense expense = Robolectric.buildActivity(Add_Expense.class, edit).setup().get();
        idle();
        assertEquals("40.0", expense.amountEt.getText().toString());
        assertEquals("01 Mar 2025", expense.dateTv.getText().toString());
        assertEquals("Food", ((Spinner) expense.findViewById(R.id.choseTypeSpn)).getSelectedItem());
        expense.amountEt.setText("");
        expense.addExpenseBtn.performClick();
        assertEquals("Expend amount required", ShadowToast.getTextOfLatestToast());
        expense.amountEt.setText("45");
        expense.addExpenseBtn.performClick();

        rowMenu(list, 1, R.id.updateMenu);
        edit = shadowOf(main).getNextStartedActivity();
        assertEquals(Add_Income.class.getName(), edit.getComponent().getClassName());
        Add_Income income = Robolectric.buildActivity(Add_Income.class, edit).setup().get();
        assertEquals("Salary", income.incomeSourceInput.getText().toString());
        assertEquals("500.0", income.incomeAmountInput.getText().toString());
        income.incomeSourceInput.setText("Bonus");
        income.addButton.performClick();

        Cursor rows = db().showData();
        rows.moveToFirst();
        assertRow(rows, "Food", -45, foodDate);
        rows.moveToNext();
        assertRow(rows, "Bonus", 500, salaryDate);
    }

    /**
     * Checks the type, the signed amount and the stored date of the row under the cursor.
     */
    private static void assertRow(Cursor row, String type, double amount, long date) {
        assertEquals(type, row.getString(row.getColumnIndex(MyDatabaseHelpr.COL_EXPENSE_TYPE)));
        assertEquals(amount, row.getDouble(row.getColumnIndex(MyDatabaseHelpr.COL_EXPENSE_AMOUNT)), 0);
        assertEquals(date, row.getLong(row.getColumnIndex(MyDatabaseHelpr.COL_EXPENSE_Date)));
    }
}
