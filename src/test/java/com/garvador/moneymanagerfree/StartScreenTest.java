package com.garvador.moneymanagerfree;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    @Test
    public void launcherOpensMainActivityAfterNineSeconds() {
        Start_Screen start = Robolectric.buildActivity(Start_Screen.class).setup().get();
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        Intent next = Shadows.shadowOf(start).getNextStartedActivity();
        assertEquals(Main_Activity.class.getName(), next.getComponent().getClassName());
    }
}
