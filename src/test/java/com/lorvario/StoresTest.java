/*
 * Checks what the game stores and reads back. A rebound key survives a restart and drives play,
 * and a paused game saves and reloads with its board and score. The hall of fame keeps ten entries
 * ordered by score and falls back to defaults when its file is unreadable. The demo replays the
 * recording shipped in the assets.
 */
package com.lorvario;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import Demo.Recordgame;
import Demo.Recording;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoresTest extends GameTestSupport {

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Row is the table rank from 0; column 1 holds the name with a leading space and column 2 the
     * score.
     */
    String hofCell(int row, int column) {
        TableRow tableRow = (TableRow) ((TableLayout) activity.findViewById(R.id.hof_tabla)).getChildAt(row);
        return ((TextView) tableRow.getChildAt(column)).getText().toString();
    }

    int hofRows() {
        return ((TableLayout) activity.findViewById(R.id.hof_tabla)).getChildCount();
    }

    @Test
    public void aBoundKeyIsSavedLoadedAtTheNextStartAndDrivesTheGame() {
        launchAccepted();
        press(R.id.b_options);
        press(R.id.b_ccs_le);
        // After the down-binding button is pressed, the next key press and release becomes that
        // binding.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_S));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_S));
        assertEquals("KEY S", text(R.id.b_ccs_le));

        launch();
        assertEquals("KEY S", text(R.id.b_ccs_le));
        // Unbound directions keep their defaults, such as KEY LEFT for left.
        assertEquals("KEY LEFT", text(R.id.b_ccs_bal));
        for (int i = 0; i < 10; i++) press(R.id.b_cimlap_extraselectdown);
        press(R.id.b_start_label);
        frames(2);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_S));
        frames(2);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_S));
        // Holding S across two frames drops the tile from column 7 to the bottom row of an empty
        // board.
        assertNotEquals(0, activity.gameState.board[7][24]);
    }

    @Test
    public void aGameSavedFromThePauseMenuLoadsFromTheMainMenu() {
        launchAccepted();
        press(R.id.b_start_label);
        frames(2);
        activity.gameState.score = 42;
        int[][] board = new int[15][];
        // Cloning each column keeps a copy of the board as it was when saved.
        for (int x = 0; x < 15; x++) board[x] = activity.gameState.board[x].clone();
        press(R.id.b_pause);
        press(R.id.b_save_label);
        // Saving returns to the game rather than to a menu.
        assertTrue(shown(activity.playPortraitView));

        launch();
        assertTrue(shown(activity.findViewById(R.id.b_load_label)));
        // the game was saved on 15 x 25, and loads on it after 12 x 20 is chosen
        press(R.id.b_options);
        press(R.id.b_12x20);
        press(R.id.b_main_options);
        press(R.id.b_load_label);
        assertEquals(25, activity.gameState.rows);
        // The board, the score and its label all come back, and the game resumes running.
        assertArrayEquals(board, activity.gameState.board);
        assertEquals(42, activity.gameState.score);
        assertEquals("42", text(R.id.b_score_num));
        assertTrue(activity.gameState.running);
    }

    @Test
    public void theHallOfFameStartsWithTenEntriesAndTakesABetterScoreInOrder() {
        launchAccepted();
        press(R.id.b_hof);
        assertTrue(shown(activity.hofView));
        assertEquals(10, hofRows());
        assertEquals(" Player 1", hofCell(0, 1));
        // The default list runs from Player 1 at the top down to a score of 1 in the tenth row.
        assertEquals("1", hofCell(9, 2));
        press(R.id.b_main_hof);

        press(R.id.b_start_label);
        activity.gameState.score = 1;
        activity.gameState.finished = true;
        idle(20);
        assertTrue(shown(activity.findViewById(R.id.b_game_over_label)));
        // A score of 1 only ties the lowest entry, so no name is asked for.
        assertFalse(shown(activity.hofAddItemView));
        press(R.id.b_main_menu_label);

        press(R.id.b_start_label);
        activity.gameState.score = 7;
        activity.gameState.finished = true;
        idle(20);
        assertTrue(shown(activity.hofAddItemView));
        // 7 beats the lowest entry, so the name form appears with the score.
        assertEquals("You won 7 points.", text(R.id.hof_type));
        ((EditText) activity.findViewById(R.id.i_hof_nev)).setText("Anna");
        press(R.id.b_hof_nev_set);
        assertTrue(shown(activity.hofView));
        assertEquals(10, hofRows());
        // Anna's 7 lands at rank 4, after Player 4, and the list stays at ten rows. The old score
        // of 1 drops off, so the last score becomes 2.
        assertEquals(" Player 4", hofCell(3, 1));
        assertEquals(" Anna", hofCell(4, 1));
        assertEquals("7", hofCell(4, 2));
        assertEquals("2", hofCell(9, 2));
    }

    @Test
    public void anUnreadableHallOfFameIsReplacedByTheTenEntries() throws Exception {
        File dir = org.robolectric.RuntimeEnvironment.getApplication().getFilesDir();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "hof.sav"))) {
            // Text that is not a serialized list makes reading the file fail.
            out.write("not a list".getBytes());
        }
        launchAccepted();
        assertEquals(10, hofRows());
        assertEquals(" Player 10", hofCell(9, 1));
    }

    @Test
    public void theDemoReplaysTheShippedRecordingAndStopsWithDemoOff() throws Exception {
        Recordgame recording;
        try (ObjectInputStream in = new ObjectInputStream(
                org.robolectric.RuntimeEnvironment.getApplication().getAssets().open("demo/demo.ser"))) {
            // Reads the shipped demo asset with Java serialization for comparison.
            recording = (Recordgame) in.readObject();
        }
        launchAccepted();
        press(R.id.b_demo_label);
        assertTrue(shown(activity.demoView));
        assertTrue(activity.gameState.replaying);
        assertArrayEquals(recording.jatekter, activity.gameState.board);
        // Entry 1 of the recorded flow is the first tile the demo plays.
        Recording tile = recording.jatekfolyam.get(1);
        assertEquals(tile.getSzinAzonosito(), activity.gameState.currentTile);
        assertEquals(tile.getBejartut_x(0), activity.gameState.cursorX);
        frames(3);
        // The cursor follows the recorded path one step per frame, so three frames reach x step 3.
        assertEquals(tile.getBejartut_x(3), activity.gameState.cursorX);
        frames(400);
        assertTrue(activity.gameState.replayIndex > 1);
        // After 400 frames the replay has moved past the first tile and changed the board.
        assertFalse(java.util.Arrays.deepEquals(recording.jatekter, activity.gameState.board));

        press(R.id.b_demo_kikapcs_label);
        assertFalse(activity.gameState.replaying);
        assertTrue(shown(activity.mainMenuView));
        // Demo off hides the canvas entirely (GONE) and stops the replay.
        assertEquals(View.GONE, activity.canvasView.getVisibility());
    }
}
