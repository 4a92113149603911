/*
 * Drives Start_Screen under Robolectric and advances its main looper clock by hand. One test
 * checks that the welcome loader is shown, that Main_Activity then opens, that no interstitial is
 * loaded, and that the start screen finishes. The other test expects that a back press followed by
 * full teardown means nothing is ever started.
 */
package com.garvador.moneymanagerfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.roger.gifloadinglibrary.GifLoadingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    @Test
    public void welcomeLoaderShowsThenMainActivityOpensAfterNineSecondsWithoutAnAd() {
        Start_Screen start = Robolectric.buildActivity(Start_Screen.class).setup().get();
        ShadowLooper.idleMainLooper();
        GifLoadingView loader = (GifLoadingView) start.getFragmentManager().findFragmentByTag("");
        assertTrue(loader.isVisible());
        assertEquals(R.drawable.welcome, shadowOf(((ImageView) loader.getView()).getDrawable()).getCreatedFromResId());

        // Splitting the 9 seconds into 8 plus 1 pins the start to that last second: there is still
        // no intent after 8 seconds, and there is one after 9.
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        assertNull(shadowOf(start).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(Main_Activity.class.getName(), next.getComponent().getClassName());
        // The stubbed InterstitialAd never loads, so this test covers only the path without an ad.
        assertFalse(start.interstitialAd.isLoaded());
        assertTrue(start.isFinishing());
    }

    @Test
    public void backBeforeNineSecondsOpensNothing() {
        ActivityController<Start_Screen> controller = Robolectric.buildActivity(Start_Screen.class).setup();
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
