/*
 * Drives the tile game through its real buttons and frame draws, then checks the board. The cases
 * are landing, clears of three of a colour with scoring, collapse, row pushes after a miss, game
 * over, blocked moves, difficulty rules, starting rows and board sizes. Tests set board cells,
 * cursor and budget directly to build each case before dropping a tile.
 */
package com.lorvario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import graphics.GameLogic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameLogicTest extends GameTestSupport {

    GameLogic game;

    /** Starts a game from the main menu with the given number of starting rows. */
    void start(int startingRows) {
        launchAccepted();
        game = activity.gameState;
        // Each press lowers the starting rows by one from 10, so start(0) presses ten times and
        // start(10) presses none.
        for (int i = 10; i > startingRows; i--) {
            press(R.id.b_cimlap_extraselectdown);
        }
        press(R.id.b_start_label);
        // Two frames let the first tile appear before the test acts.
        frames(2);
    }

    int tilesOnBoard() {
        int n = 0;
        for (int x = 0; x < game.cols; x++) {
            for (int y = 0; y < game.rows; y++) {
                // Zero marks an empty cell; any other value is a colour.
                if (game.board[x][y] != 0) n++;
            }
        }
        return n;
    }

    /** Drops a tile of the given colour in the given column and lets the board settle. */
    void drop(int column, int colour) {
        game.cursorX = column;
        // currentTile counts from zero while the board stores colours from one, so drop(10, 5)
        // leaves 5 on the board.
        game.currentTile = colour - 1;
        hardDrop();
        // In these tests, twelve frames are enough for landing, clearing and collapse to finish.
        frames(12);
    }

    void chooseDifficulty(int id) {
        press(R.id.b_options);
        press(id);
        press(R.id.b_main_options);
    }

    @Test
    public void aStartedGameDropsATileThatLandsAndTheNextOneFalls() {
        start(10);
        assertTrue(shown(activity.playPortraitView));
        // Ten starting rows across 15 columns make 150 tiles.
        assertEquals(150, tilesOnBoard());
        frames(180);
        assertEquals(1, game.cellY);
        press(R.id.b_balra_ikon);
        // The tile starts in column 7, so one press left gives 6.
        assertEquals(6, game.cursorX);
        hardDrop();
        // With rows 15 to 24 filled, the tile either rests in row 14 of column 6 or has cleared
        // and scored.
        assertTrue(game.board[6][14] != 0 || game.score > 0);
        frames(1);
        assertEquals(7, game.cursorX);
        assertEquals(0, game.cellY);
        frames(200);
        assertTrue(game.running);
        assertEquals(1, game.cellY);
    }

    @Test
    public void aTileJoinedToTwoOfItsColourScoresThreeAndClearsThemALoneTileScoresNothing() {
        start(0);
        game.board[3][24] = 2;
        game.board[4][24] = 2;
        drop(3, 2);
        // Three joined tiles of colour 2 clear, scoring one point each.
        assertEquals(3, game.score);
        assertEquals(0, tilesOnBoard());
        idle(20);
        assertEquals("3", activity.scoreNumber.getText().toString());

        // A lone tile of colour 5 on an empty bottom row matches nothing, so it stays in row 24
        // and adds no score.
        drop(10, 5);
        assertEquals(3, game.score);
        assertEquals(5, game.board[10][24]);
    }

    @Test
    public void removedTilesLetTheTilesAboveCollapse() {
        start(0);
        game.board[3][24] = 2;
        game.board[4][24] = 2;
        game.board[4][23] = 6;
        drop(3, 2);
        // Clearing the pair in row 24 lets the colour-6 tile in column 4 fall one row.
        assertEquals(6, game.board[4][24]);
        assertEquals(0, game.board[4][23]);
    }

    @Test
    public void aMissSpendsTheBudgetThenPushesARow() {
        start(0);
        drop(10, 5);
        assertEquals(1, tilesOnBoard());
        assertEquals(0, game.moveBudget);
        drop(0, 1);
        // 17 is the two dropped tiles plus a pushed row of 15. The push lifts every tile one row,
        // so both dropped tiles end up in row 23.
        assertEquals(17, tilesOnBoard());
        assertEquals(5, game.board[10][23]);
        assertEquals(1, game.board[0][23]);
    }

    @Test
    public void aFullTopRowEndsTheGame() {
        start(0);
        for (int y = 1; y < game.rows; y++) {
            // Column 0 gets alternating colours 1 and 2 in rows 1 to 24, so no three match. With
            // the budget at zero, the next drop pushes a row that reaches the top row.
            game.board[0][y] = 1 + y % 2;
        }
        game.moveBudget = 0;
        drop(5, 3);
        assertFalse(game.running);
        idle(50);
        assertTrue(shown(activity.stopGameView));
        assertTrue(shown(activity.findViewById(R.id.b_game_over_label)));
        // A finished game offers no Continue button, unlike the pause menu.
        assertFalse(shown(activity.findViewById(R.id.b_continue)));
    }

    @Test
    public void aBlockedColumnDoesNotMove() {
        start(0);
        // A tile in row 0 of column 6 blocks a move left from 7, while column 8 stays free.
        game.board[6][0] = 1;
        frames(1);
        press(R.id.b_balra_ikon);
        assertEquals(7, game.cursorX);
        press(R.id.b_jobbra_ikon);
        assertEquals(8, game.cursorX);

        game.cursorX = game.cols - 1;
        frames(1);
        press(R.id.b_jobbra_ikon);
        // At the last column a right press leaves the cursor in place.
        assertEquals(game.cols - 1, game.cursorX);
    }

    @Test
    public void eachDifficultySetsItsRowRule() {
        launchAccepted();
        game = activity.gameState;
        chooseDifficulty(R.id.b_hard_label);
        assertEquals(1, game.spawnPeriod);
        assertEquals(13, game.checkRow);
        press(R.id.b_start_label);
        frames(2);
        // every starting row avoids repeats: no tile beside or above one of its colour
        for (int y = 15; y < game.rows; y++) {
            for (int x = 0; x < game.cols; x++) {
                if (x + 1 < game.cols) assertNotEquals(game.board[x][y], game.board[x + 1][y]);
                if (y + 1 < game.rows) assertNotEquals(game.board[x][y], game.board[x][y + 1]);
            }
        }

        launchAccepted();
        game = activity.gameState;
        chooseDifficulty(R.id.b_normal_label);
        assertEquals(4, game.spawnPeriod);
        assertEquals(17, game.checkRow);
        for (int i = 0; i < 10; i++) press(R.id.b_cimlap_extraselectdown);
        press(R.id.b_start_label);
        frames(2);
        // with the checked row empty, even a miss with budget left pushes a row
        drop(10, 5);
        // Fifteen pushed tiles plus the dropped one.
        assertEquals(16, tilesOnBoard());

        chooseDifficulty(R.id.b_easy_label);
        assertEquals(8, game.spawnPeriod);
        assertEquals(0, game.checkRow);
    }

    @Test
    public void theExtraLevelSetsTheStartingRows() {
        launchAccepted();
        game = activity.gameState;
        press(R.id.b_cimlap_extraselectup);
        // Ten is the ceiling, so pressing up from 10 leaves it there.
        assertEquals(10, game.extraLevel);
        for (int i = 0; i < 7; i++) press(R.id.b_cimlap_extraselectdown);
        assertEquals("3", ((android.widget.TextView) activity.findViewById(R.id.cimlap_extra_label)).getText().toString());
        press(R.id.b_start_label);
        // Three starting rows of 15 make 45 tiles in rows 22 to 24, with row 21 left empty.
        assertEquals(45, tilesOnBoard());
        for (int x = 0; x < game.cols; x++) {
            assertEquals(0, game.board[x][21]);
            assertNotEquals(0, game.board[x][22]);
        }
        for (int i = 0; i < 5; i++) press(R.id.b_cimlap_extraselectdown);
        // Five presses down from 3 stop at 0.
        assertEquals(0, game.extraLevel);
    }

    @Test
    public void theBoardSizeChangesTheCanvas() {
        launchAccepted();
        game = activity.gameState;
        press(R.id.b_options);
        press(R.id.b_12x20);
        assertEquals(12, game.cols);
        assertEquals(20, game.rows);
        // Each canvas side is 32 pixels per cell plus one: 12 x 32 + 1 = 385 and 20 x 32 + 1 =
        // 641.
        assertEquals(385, activity.canvasView.width);
        assertEquals(641, activity.canvasView.height);
        assertEquals("*", ((android.widget.TextView) activity.findViewById(R.id.b_12x20_ikon)).getText().toString());
        press(R.id.b_15x25);
        assertEquals(15, game.cols);
        // Likewise 15 x 32 + 1 = 481 and 25 x 32 + 1 = 801.
        assertEquals(481, activity.canvasView.width);
        assertEquals(801, activity.canvasView.height);
    }
}
