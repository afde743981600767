/*
 * Follows the first start. Analytics logs an app_open, and the privacy screen appears after two
 * seconds. Accepting shows the menu and one banner, counts the launch, and is remembered at the
 * next start. Declining quits, and the tick stops with the activity.
 */
package com.lorvario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartAndConsentTest extends GameTestSupport {

    @Test
    public void firstStartShowsThePrivacyScreenAfterTwoSeconds() {
        launch();
        assertNotNull(activity.backgroundView.getDrawable());
        // The default 15 x 25 board gives a canvas 481 pixels wide.
        assertEquals(481, activity.canvasView.width);
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.startsWith("app_open"));
        assertFalse(shown(activity.privacyView));
        idle(1900);
        assertFalse(shown(activity.privacyView));
        // The screen appears between 1900 and 2100 ms after launch.
        idle(200);
        assertTrue(shown(activity.privacyView));
        assertFalse(shown(activity.mainMenuView));
    }

    @Test
    public void acceptShowsTheMenuAndBannerAndIsRememberedAtTheNextStart() throws Exception {
        launchAccepted();
        assertTrue(shown(activity.mainMenuView));
        assertFalse(shown(activity.privacyView));
        ViewGroup ads = activity.findViewById(R.id.adsholder_inner);
        assertEquals(1, ads.getChildCount());
        // the test mode, on by default, asks for the public sample banner
        Field adUnit = com.google.android.gms.ads.AdView.class.getDeclaredField("adUnitId");
        adUnit.setAccessible(true);
        assertEquals("ca-app-pub-3940256099942544/6300978111", adUnit.get(ads.getChildAt(0)));
        assertEquals(1, activity.getSharedPreferences("rating", 0).getInt("launches", 0));

        // At the second start consent is already stored, so the menu and banner show at once and
        // the launch count rises to 2.
        launch();
        assertTrue(shown(activity.mainMenuView));
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.adsholder_inner)).getChildCount());
        idle(2500);
        assertFalse(shown(activity.privacyView));
        assertEquals(2, activity.getSharedPreferences("rating", 0).getInt("launches", 0));
    }

    @Test
    public void theTickEndsWithTheActivity() {
        launchAccepted();
        controller.pause().stop().destroy();
        idle(50);
        // The flag staying true over 50 ms shows that the tick no longer runs to reset it.
        activity.gameState.roundStarted = true;
        idle(50);
        assertTrue(activity.gameState.roundStarted);
    }

    @Test
    public void declineQuits() {
        launch();
        idle(2100);
        try {
            ExitTrap.run(() -> activity.findViewById(R.id.b_privacy_decline).performClick());
            fail("the program did not exit");
        } catch (ExitTrap.Exited expected) {
            assertEquals(0, expected.status);
        }
        assertTrue(activity.isFinishing());
        // Declining also starts an activity carrying Quit = true, and stores no consent.
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertTrue(restart.getBooleanExtra("Quit", false));
        assertFalse(activity.getSharedPreferences("consent", 0).getBoolean("accepted", false));
    }
}
