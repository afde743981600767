/*
 * Walks the screens by pressing their buttons and checks the controls each one shows. It also
 * checks the option marks and the settings they store, orientation handling, sound on insert and
 * collapse, and that quit exits. ExitTrap keeps the quit's exit from ending the test run.
 */
package com.lorvario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends GameTestSupport {

    void assertShown(int... ids) {
        for (int id : ids) {
            View view = activity.findViewById(id);
            // isShown needs the view and every ancestor to be visible; the resource entry name
            // labels a failure with the view that is missing.
            assertTrue(activity.getResources().getResourceEntryName(id), view.isShown());
        }
    }

    static boolean played(MediaPlayer player) {
        // Any state past PREPARED counts as played, since start moves the player out of it.
        return shadowOf(player).getState() != ShadowMediaPlayer.State.PREPARED;
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void everyScreenOpensFromItsButtonAndShowsItsControls() {
        launchAccepted();
        assertShown(R.id.b_start_label, R.id.b_demo_label, R.id.b_rules_label, R.id.b_quit_label, R.id.b_options,
                R.id.b_hof, R.id.b_cimlap_extraselectup, R.id.b_cimlap_extraselectdown, R.id.cimlap_extra_label,
                R.id.b_cimlap_share_button);
        // Load stays hidden while nothing has been saved yet.
        assertFalse(shown(activity.findViewById(R.id.b_load_label)));

        press(R.id.b_options);
        assertShown(R.id.b_easy_label, R.id.b_hard_ikon, R.id.b_portrait, R.id.b_12x20, R.id.b_harddrop_label,
                R.id.b_ccs_le, R.id.b_ccs_bal, R.id.b_ccs_jobb, R.id.b_main_options);
        // Options replaces the main menu rather than covering it.
        assertFalse(shown(activity.mainMenuView));
        press(R.id.b_main_options);
        assertTrue(shown(activity.mainMenuView));

        press(R.id.b_rules_label);
        assertShown(R.id.b_rules_back);
        press(R.id.b_rules_back);
        assertTrue(shown(activity.mainMenuView));

        press(R.id.b_hof);
        assertShown(R.id.hof_tabla, R.id.b_main_hof);
        press(R.id.b_main_hof);

        press(R.id.b_start_label);
        assertShown(R.id.jatekterCanvas, R.id.b_balra_ikon, R.id.b_le_ikon, R.id.b_jobbra_ikon, R.id.b_pause,
                R.id.b_sound, R.id.b_score_label, R.id.b_score_num);
        press(R.id.b_pause);
        assertShown(R.id.b_continue, R.id.b_save_label, R.id.b_main_menu_label, R.id.b_stop_share_button);
        assertFalse(shown(activity.findViewById(R.id.b_game_over_label)));
        press(R.id.b_continue);
        assertTrue(shown(activity.playPortraitView));
        press(R.id.b_pause);
        press(R.id.b_main_menu_label);
        assertTrue(shown(activity.mainMenuView));
        // Going back to the menu from pause stops the game.
        assertFalse(activity.gameState.running);

        press(R.id.b_demo_label);
        assertShown(R.id.b_demo_kikapcs_label, R.id.jatekterCanvas);
        press(R.id.b_demo_kikapcs_label);
        assertTrue(shown(activity.mainMenuView));
    }

    @Test
    public void optionsMarkTheChosenSettings() {
        launchAccepted();
        press(R.id.b_options);
        assertEquals("*", text(R.id.b_easy_ikon));
        press(R.id.b_hard_ikon);
        assertEquals("*", text(R.id.b_hard_ikon));
        assertEquals("", text(R.id.b_easy_ikon));
        // Hard is difficulty 3.
        assertEquals(3, activity.gameState.difficulty);

        // Hard drop starts on, so pressing its label turns it off and the mark beside it follows;
        // pressing the mark turns it back on.
        press(R.id.b_harddrop_label);
        assertFalse(activity.gameState.hardDrop);
        assertEquals("", text(R.id.b_harddrop_ikon));
        press(R.id.b_harddrop_ikon);
        assertTrue(activity.gameState.hardDrop);
        assertEquals("*", text(R.id.b_harddrop_ikon));

        press(R.id.b_landscape);
        // Choosing landscape requests that orientation and moves the mark.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals("*", text(R.id.b_landscape_ikon));
        assertEquals("", text(R.id.b_portrait_ikon));
        press(R.id.b_12x20);
        MainActivity before = activity;
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        activity = controller.configurationChange(landscape).get();
        // assertSame shows the activity handles the change itself instead of being recreated. Its
        // fields therefore carry over, including the 12 x 20 board size (boardSize 2).
        assertSame(before, activity);
        assertFalse(activity.portraitMode);
        assertEquals(2, activity.gameState.boardSize);
        press(R.id.b_main_options);
        press(R.id.b_start_label);
        // In landscape the game shows its own play view, which has a separate pause button.
        assertTrue(shown(activity.playLandscapeView));
        assertFalse(shown(activity.playPortraitView));
        press(R.id.b_landscape_pause);
        press(R.id.b_main_menu_label);

        press(R.id.b_options);
        press(R.id.b_portrait_ikon);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals("*", text(R.id.b_portrait_ikon));
    }

    @Test
    public void soundPlaysOnInsertAndCollapseUnlessToggledOff() {
        launchAccepted();
        // There are no starting rows, so the drop at column 0 lands alone.
        for (int i = 0; i < 10; i++) press(R.id.b_cimlap_extraselectdown);
        press(R.id.b_start_label);
        frames(2);
        press(R.id.b_sound);
        // & marks sound off and % marks it on.
        assertEquals("&", text(R.id.b_sound));
        activity.gameState.cursorX = 0;
        hardDrop();
        frames(3);
        idle(20);
        assertFalse(played(activity.beepPlayer));
        // With sound off, the beep player never leaves PREPARED.
        assertFalse(activity.gameState.dropFinished);

        press(R.id.b_sound);
        assertEquals("%", text(R.id.b_sound));
        // A colour-2 pair in row 24 and a colour-6 tile above column 4 make the dropped colour-2
        // tile clear three and start a collapse, so both sounds should play.
        activity.gameState.board[3][24] = 2;
        activity.gameState.board[4][24] = 2;
        activity.gameState.board[4][23] = 6;
        activity.gameState.cursorX = 3;
        activity.gameState.currentTile = 1;
        hardDrop();
        frames(12);
        idle(20);
        assertTrue(played(activity.beepPlayer));
        assertTrue(played(activity.omlikPlayer));
    }

    @Test
    public void quitEndsTheProgram() {
        launchAccepted();
        try {
            ExitTrap.run(() -> press(R.id.b_quit_label));
            fail("the program did not exit");
        } catch (ExitTrap.Exited expected) {
            // Quit exits with status 0, and the activity is also finishing.
            assertEquals(0, expected.status);
        }
        assertTrue(activity.isFinishing());
    }
}
