/*
 * Static helpers the test classes inherit: a fresh database helper on the Robolectric application,
 * local-time millisecond builders, main-looper draining, and dialog and spinner drivers that leave
 * the screen settled before assertions.
 */
package com.garvador.moneymanagerfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.GregorianCalendar;

/** Shared steps of the app's tests: the database, the date pickers, the spinners. */
public abstract class AppTestSupport {
    /**
     * One day in milliseconds, used to place rows outside a month or a picked range.
     */
    public static final long DAY = 24L * 60 * 60 * 1000;

    public static MyDatabaseHelpr db() {
        return new MyDatabaseHelpr(RuntimeEnvironment.getApplication());
    }

    /**
     * GregorianCalendar counts months from 0 and uses the default time zone, so month 2 means
     * March and the result is local time.
     */
    public static long millis(int year, int month, int day, int hour, int minute, int second) {
        return new GregorianCalendar(year, month, day, hour, minute, second).getTimeInMillis();
    }

    /**
     * Runs every task posted to the main looper, such as fragment transactions and listener
     * callbacks, so their effects are visible to the next assertion.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Main_Activity startMain() {
        Main_Activity main = Robolectric.buildActivity(Main_Activity.class).setup().get();
        idle();
        return main;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T shownFragment(Main_Activity main) {
        return (T) main.getSupportFragmentManager().findFragmentById(R.id.frame_layout_id);
    }

    /** Taps a date row, sets the picker to the day (month from 0) and confirms it. */
    public static void pickDate(View dateRow, int year, int month, int day) {
        dateRow.performClick();
        // The tapped row must have opened a DatePickerDialog as the latest dialog, or this cast
        // fails.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Matches items with equals and stops at the first hit; idle lets the screen's selection
     * callback run before the caller checks results, and an absent item fails the test.
     */
    public static void select(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                idle();
                return;
            }
        }
        throw new AssertionError(item + " is not in the spinner");
    }
}
