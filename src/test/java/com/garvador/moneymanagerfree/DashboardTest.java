/*
 * Robolectric tests of the Dashboard fragment that Main_Activity shows first. Rows are inserted
 * through the helper before the activity starts, so the first layout already reflects them; each
 * test then reads the text views, the progress bar or the pie entries and checks the numbers
 * derived from those rows.
 */
package com.garvador.moneymanagerfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.data.PieEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest extends AppTestSupport {

    /**
     * Reads a text view by id from the dashboard's own view.
     */
    private static String text(Dashboard dashboard, int id) {
        return ((TextView) dashboard.getView().findViewById(id)).getText().toString();
    }

    /**
     * Worked example: the balance counts every row, 1000 - 250 - 100 = 650, while the month
     * figures skip the row 400 days old, so 250 is spent of 1000 income, giving 25% and progress
     * 25.
     */
    @Test
    public void showsBalanceMonthTotalsPercentAndProgress() {
        long now = System.currentTimeMillis();
        db().inserData("Salary", 1000, now, "", null);
        db().inserData("Food", -250, now, "", null);
        db().inserData("Food", -100, now - 400 * DAY, "", null);

        Dashboard dashboard = shownFragment(startMain());

        assertEquals("650 BDT", text(dashboard, R.id.currentBalanceTvId));
        assertEquals("250", text(dashboard, R.id.sumdatatvId));
        assertEquals("1000", text(dashboard, R.id.incomeTvId));
        assertEquals("25%", text(dashboard, R.id.expensePersentageTvId));
        assertEquals("250/1000", text(dashboard, R.id.budExTvId));
        assertEquals(25, dashboard.progressBar.getProgress());
    }

    /**
     * Totals keep their cents, but the spent/income line shows 12/100, the whole parts of 12.5 and
     * 100.5.
     */
    @Test
    public void totalsWithCentsStillOpenTheDashboard() {
        long now = System.currentTimeMillis();
        db().inserData("Food", -12.5, now, "", null);
        db().inserData("Salary", 100.5, now, "", null);

        Dashboard dashboard = shownFragment(startMain());

        assertEquals("12.5", text(dashboard, R.id.sumdatatvId));
        assertEquals("100.5", text(dashboard, R.id.incomeTvId));
        assertEquals("12/100", text(dashboard, R.id.budExTvId));
    }

    /**
     * The range is inclusive at both ends: rows at 00:00:00 on day 1 and 23:59:59 on day 31 count,
     * giving 40 + 60 = 100, and the -7 row in the next month does not. The type picked afterwards
     * keeps applying when the end date moves into that month, so Food becomes 40 + 7 = 47.
     */
    @Test
    public void pickedRangeGivesItsTotalsAndThenTheChosenTypesTotal() {
        db().inserData("Food", -40, millis(2025, 2, 1, 0, 0, 0), "", null);
        db().inserData("Home Rent", -60, millis(2025, 2, 31, 23, 59, 59), "", null);
        db().inserData("Salary", 500, millis(2025, 2, 15, 12, 0, 0), "", null);
        db().inserData("Food", -7, millis(2025, 3, 1, 0, 0, 0), "", null);
        Dashboard dashboard = shownFragment(startMain());

        pickDate(dashboard.fromDateLayout, 2025, 2, 1);
        pickDate(dashboard.toDateLayout, 2025, 2, 31);
        assertEquals("100", text(dashboard, R.id.sumdatatvId));
        assertEquals("500", text(dashboard, R.id.incomeTvId));

        select((Spinner) dashboard.getView().findViewById(R.id.choseTypeSpn), "Food");
        assertEquals("40", text(dashboard, R.id.sumdatatvId));
        pickDate(dashboard.toDateLayout, 2025, 3, 1);
        assertEquals("47", text(dashboard, R.id.sumdatatvId));
    }

    /**
     * With no range picked, the type total covers the current month.
     */
    @Test
    public void typeSpinnerShowsThatTypesMonthTotal() {
        long now = System.currentTimeMillis();
        db().inserData("Food", -40, now, "", null);
        db().inserData("Home Rent", -60, now, "", null);
        Dashboard dashboard = shownFragment(startMain());

        select((Spinner) dashboard.getView().findViewById(R.id.choseTypeSpn), "Home Rent");

        assertEquals("60", text(dashboard, R.id.sumdatatvId));
    }

    /**
     * Only negative rows become slices, summed per type as positive values: Food -40 and -20 make
     * 60, Rent makes 90, and the Gift income makes none.
     */
    @Test
    public void pieHasASlicePerExpenseTypeAndTouchingOneNamesIt() {
        long now = System.currentTimeMillis();
        db().inserData("Food", -40, now, "", null);
        db().inserData("Food", -20, now, "", null);
        db().inserData("Gift", 200, now, "", null);
        db().inserData("Rent", -90, now, "", null);
        Dashboard dashboard = shownFragment(startMain());

        List<PieEntry> slices = dashboard.pieChart.getData().getDataSet().getValues();
        assertEquals(2, slices.size());
        assertEquals("Food", slices.get(0).getLabel());
        assertEquals(60f, slices.get(0).getValue(), 0f);
        assertEquals("Rent", slices.get(1).getLabel());
        assertEquals(90f, slices.get(1).getValue(), 0f);

        // Slices run clockwise from the top: touch the middle of the first one.
        float total = 0;
        for (PieEntry slice : slices) {
            total += slice.getValue();
        }
        // Middle of the first slice: 60 of 150 is 0.4 of the circle, so half its sweep is 0.4π
        // radians clockwise from the top.
        double middle = Math.PI * 60f / total;
        float reach = Math.min(dashboard.pieChart.getWidth(), dashboard.pieChart.getHeight()) * 0.3f;
        // Screen y grows downward, so the point is the centre plus sine in x and minus cosine in y
        // at the chosen distance.
        touch(dashboard, dashboard.pieChart.getWidth() / 2f + reach * (float) Math.sin(middle),
                dashboard.pieChart.getHeight() / 2f - reach * (float) Math.cos(middle));
        assertEquals("Food: 60", ShadowToast.getTextOfLatestToast());
        int toasts = shadowOf(dashboard.getActivity().getApplication()).getShownToasts().size();
        // A tap in the corner hits no slice, so the number of shown toasts must not change.
        touch(dashboard, 1, 1);
        assertEquals(toasts, shadowOf(dashboard.getActivity().getApplication()).getShownToasts().size());
    }

    /**
     * A down and an up at the same point 10 ms apart form a tap for the chart's touch handling.
     */
    private static void touch(Dashboard dashboard, float x, float y) {
        long t = SystemClock.uptimeMillis();
        dashboard.pieChart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        dashboard.pieChart.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * The income and expense cards start their screens; the third card swaps the Expenses list
     * into the frame, which needs idle to commit.
     */
    @Test
    public void cardsOpenAddIncomeAddExpenseAndTheList() {
        Main_Activity main = startMain();
        Dashboard dashboard = shownFragment(main);

        dashboard.addIncomeCard.performClick();
        assertEquals(Add_Income.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        dashboard.addExpenseCard.performClick();
        assertEquals(Add_Expense.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        dashboard.dashboardCard.performClick();
        idle();
        assertTrue(shownFragment(main) instanceof Expenses);
    }
}
