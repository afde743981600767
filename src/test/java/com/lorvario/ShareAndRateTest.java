/*
 * Checks the main menu's share button. It sends a share text with the store link, turns into a
 * rating prompt once enough launches span enough days, and goes back to sharing after the player
 * rates or picks the neutral choice, which restarts the launch count.
 */
package com.lorvario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ShareAndRateTest extends GameTestSupport {

    /**
     * One day in milliseconds: 24 x 60 x 60 x 1000 = 86,400,000.
     */
    static final long DAY = 24L * 60 * 60 * 1000;

    void launchedBefore(int launches, long firstLaunchAgo) {
        Context app = RuntimeEnvironment.getApplication();
        // Stored consent skips the privacy screen, and the rating counters are written before
        // launch so that the launch reads them.
        app.getSharedPreferences("consent", 0).edit().putBoolean("accepted", true).commit();
        app.getSharedPreferences("rating", 0).edit().putInt("launches", launches)
                .putLong("first_launch", System.currentTimeMillis() - firstLaunchAgo).commit();
        launch();
    }

    String shareLabel() {
        return ((TextView) activity.findViewById(R.id.b_cimlap_share_button)).getText().toString();
    }

    @Test
    public void shareSendsATextWithTheStoreLink() {
        launchAccepted();
        assertEquals("SHARE", shareLabel());
        press(R.id.b_cimlap_share_button);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the SEND intent as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.lorvario"));
    }

    @Test
    public void aDueRatingTurnsShareIntoRateWhoseRateChoiceOpensTheStorePage() {
        // Seven launches over four days make the rating due.
        launchedBefore(7, 4 * DAY);
        assertEquals("RATE GAME", shareLabel());
        press(R.id.b_cimlap_share_button);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The positive choice opens the store page through a market URI.
        assertEquals("market://details?id=com.lorvario", store.getDataString());

        launch();
        // After rating, the next start shows SHARE again.
        assertEquals("SHARE", shareLabel());
    }

    @Test
    public void aRatingIsDueOnlyAfterEnoughLaunchesOverEnoughDaysAndLaterStartsAgain() {
        // Seven launches in one day, or five over ten days, are each not enough.
        launchedBefore(7, DAY);
        assertEquals("SHARE", shareLabel());
        launchedBefore(5, 10 * DAY);
        assertEquals("SHARE", shareLabel());

        launchedBefore(9, 10 * DAY);
        press(R.id.b_cimlap_share_button);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle(10);
        launch();
        assertEquals("SHARE", shareLabel());
        // The neutral choice restarts the count, so the launch after it is number 1.
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("rating", 0).getInt("launches", 0));
    }
}
