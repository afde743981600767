/*
 * Runs a falling-tile game in a single activity. It inflates every screen from view stubs and
 * binds custom buttons whose pressValue codes all go through handleMenuAction, which switches
 * screens, changes options or moves the cursor on gameState. A 10 ms main-thread ticker redraws
 * the canvas, refreshes the score, opens the game-over screen and plays sounds, all driven by
 * flags on gameState. onCreate fixes the setup order: screen size, layout, game logic and board,
 * storage helpers, stubs, buttons, ticker, key set and hall of fame, and finally the privacy gate
 * that reveals the main menu and the ad banner.
 */
package com.lorvario;

import Gomb.GameButton;
import Gomb.SansationButton;

import HOF.HOFItem;
import HOF.HOFList;

import JalraVel.KeysetObject;
import JalraVel.KeysetStorage;

import LanraRa.OneState;
import LanraRa.StateStorage;

import Torvenex.TorvenexBackground;

import consent.ConsentHelper;

import demo.DemoStorage;

import graphics.GameLogic;

import rating.RatingHelper;

import storage.HofStorage;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.reflect.Method;

public class MainActivity extends Activity {

    /**
     * Assigned in onCreate to the activity being created. The tick runnable calls updateMusic
     * through this reference rather than through its own outer instance.
     */
    public static MainActivity instance;
    /**
     * Filled only by bindViewStubs and null before it runs. hideAllViews and every show method
     * dereference these, so none of them may run before onCreate has called bindViewStubs.
     */
    public View stopGameView, mainMenuView, playPortraitView, playLandscapeView, demoView, hofView, privacyView, hofAddItemView, rulesView,
            optionsView;
    public ViewStub stopGameStub, mainStub, playPortraitStub, playLandscapeStub, demoStub, hofStub, privacyStub, hofAddItemStub, rulesStub,
            optionsStub;
    public RelativeLayout adsContainer;
    /**
     * Fixed switches read in onCreate and showAdBanner. adsTestMode only chooses which of the two
     * ad unit ids the banner is created with.
     */
    public boolean analyticsEnabled = true;
    public boolean adsEnabled = true;
    public boolean adsTestMode = true;
    /**
     * Chooses which play layout resumeGame and showPlayMenu reveal and which orientation button
     * updateButtonStates stars. Only switchToPortrait and switchToLandscape change it.
     */
    public Boolean portraitMode = true;
    public Boolean keyboardEnabled = true;
    public Boolean hofEnabled = true;
    /**
     * Starts false. With false, onCreate skips the forced landscape switch on television devices.
     */
    public Boolean firstRunCheck = false;
    public Boolean soundEnabled = true;
    public Boolean useSprites = true;
    /**
     * Gate for applyPendingKeyAction. It becomes true once a queued key has been applied and is
     * cleared by onKeyUpBinding on any key release, so a held key moves the piece once.
     */
    public Boolean keyHandled = false;
    /**
     * Upper bound on hall-of-fame entries: addHofEntry trims the list to this many, and
     * showGameOver treats a list this long as full.
     */
    public int hofSize = 10;
    SansationButton mainMenuLabel;
    SansationButton loadLabel;
    SansationButton quitLabel;
    SansationButton demoOffLabel;
    SansationButton scoreLabel;
    public SansationButton scoreNumber;
    SansationButton landscapeScoreLabel;
    public SansationButton landscapeScoreNumber;
    SansationButton saveLabel;
    SansationButton gameOverLabel;
    SansationButton optionsLabel;
    GameButton portraitIcon;
    GameButton landscapeIcon;
    SansationButton buttonEasyLabel;
    SansationButton buttonNormalLabel;
    SansationButton buttonHardLabel;
    SansationButton button12x20Label;
    SansationButton button15x25Label;
    SansationButton buttonRulesLabel;
    SansationButton portraitLabel;
    SansationButton landscapeLabel;
    SansationButton mainOptionsLabel;
    SansationButton demoLabel;
    SansationButton continueLabel;
    SansationButton rulesBackLabel;
    SansationButton hofButton;
    SansationButton hofNameSetButton;
    SansationButton mainHofButton;
    SansationButton buttonStartLabel;
    SansationButton extraLabel;
    GameButton buttonEasyIcon;
    GameButton buttonNormalIcon;
    GameButton buttonHardIcon;
    GameButton button12x20Icon;
    GameButton button15x25Icon;
    GameButton extraSelectUpIcon;
    GameButton extraSelectDownIcon;
    GameButton pauseIcon;
    GameButton landscapePauseIcon;
    GameButton buttonLeftIcon;
    GameButton buttonDownIcon;
    GameButton buttonRightIcon;
    GameButton buttonLandscapeLeftIcon;
    GameButton buttonLandscapeDownIcon;
    GameButton buttonLandscapeRightIcon;
    SansationButton downKeyButton;
    SansationButton rightKeyButton;
    SansationButton leftKeyButton;
    SansationButton shareButton;
    SansationButton stopShareButton;
    SansationButton hardDropLabel;
    GameButton hardDropIcon;
    GameButton soundIcon;
    GameButton landscapeSoundIcon;

    TorvenexBackground backgroundView;
    public DemoStorage demoStorage;
    public StateStorage stateStorage;
    public KeysetStorage keysetStorage;
    public HofStorage hofStorage;
    RatingHelper ratingHelper;
    CanvasView canvasView;
    /**
     * Game model shared by the ticker, the menu actions and the key handlers. onCreate creates it
     * before anything else reads it.
     */
    GameLogic gameState;
    private FirebaseAnalytics analytics;
    /**
     * Set by readScreenSize before the layout is inflated. Used to configure the background,
     * swapped in landscape, and to give the on-screen control buttons an extraValue of one third
     * of the width.
     */
    float screenWidth = 0;
    float screenHeight = 0;
    Boolean privacyAccepted;
    ConsentHelper consentHelper;
    /**
     * Defaults are the D-pad directions. loadKeyset or a rebinding in dispatchKeyEvent replaces
     * them. The matching names are the labels on the three binding buttons and are saved together
     * with the codes.
     */
    int downKeyCode = KeyEvent.KEYCODE_DPAD_DOWN;
    int leftKeyCode = KeyEvent.KEYCODE_DPAD_LEFT;
    int rightKeyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
    String downKeyName = "KEY DOWN";
    String leftKeyName = "KEY LEFT";
    String rightKeyName = "KEY RIGHT";
    /**
     * Distinct values that keyBindingState takes while one binding button is armed; 0 means no
     * button is armed. dispatchKeyEvent compares against these to decide which binding the next
     * key overwrites.
     */
    int downKeyMode = 2;
    int leftKeyMode = 3;
    int rightKeyMode = 4;
    int keyBindingState = 0;
    public SansationButton hofTypeLabel;
    String keysetFileName = "keyset.set";
    String hofFileName = "hof.sav";
    EditText hofNameInput;

    /**
     * Holds the last mode passed to handleMenuAction. Mode 30 puts it back to 0.
     */
    int currentKeyAction = 0;

    MediaPlayer beepPlayer;
    MediaPlayer omlikPlayer;
    private AdView adView;
    private ConsentInformation consentInfo;
    private ConsentForm consentForm;

    Button privacyAcceptButton;
    Button privacyDeclineButton;

    /**
     * Queued by onKeyDownBinding as 8, 6 or 5, the same codes handleMenuAction uses for down, left
     * and right. applyPendingKeyAction consumes it and resets it to 0.
     */
    int pendingKeyAction = 0;

    /**
     * Computed once in onCreate before bindButtons. It decides the share button text and whether
     * rateOrShare opens the rate dialog or the share chooser.
     */
    Boolean rateGameEnabled = false;


    /**
     * Pause screen, reached through mode 13. gameState.running is left unchanged and only
     * showingTile is set. Continue and save are shown, and the game-over label is hidden. When
     * recording is on, the record is saved at this point.
     */
    private void showStopGameMenu() {
        gameState.showingTile = true;
        hideAllViews();
        stopGameView.setVisibility(View.VISIBLE);
        gameOverLabel.setVisibility(View.GONE);
        mainMenuLabel.setVisibility(View.VISIBLE);
        continueLabel.setVisibility(View.VISIBLE);
        saveLabel.setVisibility(View.VISIBLE);
        if (gameState.recordingEnabled) {
            gameState.saveRecord();
        }
    }

    /**
     * Return from the pause screen (mode 14) and from saving (mode 18). Neither canvas visibility
     * nor running is touched, so play resumes on the board as it was.
     */
    private void showPlayMenu() {
        gameState.showingTile = false;
        hideAllViews();
        if (portraitMode) {
            playPortraitView.setVisibility(View.VISIBLE);
        } else {
            playLandscapeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * screenWidth and screenHeight were measured once at startup; portrait passes them to the
     * background in that order, and switchToLandscape passes the same two values swapped. The
     * bitmap is rebuilt and the option stars are refreshed after the change.
     */
    private void switchToPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        portraitMode = true;
        backgroundView.configure(screenWidth, screenHeight, 64, 8);
        canvasView.initBitmap();
        updateButtonStates();
    }

    private void showRules() {
        hideAllViews();
        rulesView.setVisibility(View.VISIBLE);
    }

    private void showMainMenu() {
        hideAllViews();
        mainMenuView.setVisibility(View.VISIBLE);
        gameState.showingTile = false;
    }

    /**
     * Demo start (mode 11). Forces the small board and difficulty 1, then starts a replay with
     * recording off. Turning recording off keeps showStopGameMenu from saving a record of the
     * demo. updateButtonStates already applies mode A for difficulty 1, so the last setBoardModeA
     * call leaves the offsets at 8 and 0 either way.
     */
    private void startNewGame() {
        gameState.boardSize = 1;
        gameState.initBoard();
        setBoardModeA();
        canvasView.width = gameState.getBoardWidth();
        canvasView.height = gameState.getBoardHeight();
        canvasView.initBitmap();
        hideAllViews();
        demoView.setVisibility(View.VISIBLE);
        canvasView.setVisibility(View.VISIBLE);
        gameState.difficulty = 1;
        updateButtonStates();
        setBoardModeA();
        gameState.running = true;
        gameState.resetGame();
        gameState.startReplay();
        gameState.recordingEnabled = false;
        gameState.replaying = true;
        // The demo starts from a zero score, so both score labels are reset and re-initialised
        // before the ticker next reports a round.
        scoreNumber.label = "0";
        scoreNumber.initButton();
        landscapeScoreNumber.label = "0";
        landscapeScoreNumber.initButton();
    }

    /**
     * Ends a demo or a game. Clearing running and replaying before stopReplay means the ticker and
     * the key handlers treat the game as stopped from this point on.
     */
    private void hideGame() {
        hideAllViews();
        canvasView.setVisibility(View.GONE);
        gameState.replaying = false;
        gameState.running = false;
        gameState.stopReplay();
    }

    /**
     * boardSize 2 is shown on the button12x20 pair and 1 on the button15x25 pair, matching
     * updateButtonStates. After initBoard the canvas takes the new board dimensions, and the
     * offsets stay at mode A until updateButtonStates applies the difficulty's mode again.
     */
    private void selectLargeBoard() {
        gameState.boardSize = 2;
        button12x20Icon.setText("*");
        button12x20Label.setBackgroundDrawable(getResources().getDrawable(R.drawable.gombok_muveleti, null));
        button15x25Icon.setText("");
        button15x25Label.setBackgroundDrawable(getResources().getDrawable(R.drawable.gombok, null));
        gameState.initBoard();
        setBoardModeA();
        canvasView.width = gameState.getBoardWidth();
        canvasView.height = gameState.getBoardHeight();
        canvasView.initBitmap();
    }

    /**
     * Mirror of selectLargeBoard for boardSize 1. The star and the highlighted background move to
     * the button15x25 pair, and the board, offsets and canvas bitmap are rebuilt the same way.
     */
    private void selectSmallBoard() {
        gameState.boardSize = 1;
        button12x20Icon.setText("");
        button12x20Label.setBackgroundDrawable(getResources().getDrawable(R.drawable.gombok, null));
        button15x25Icon.setText("*");
        button15x25Label.setBackgroundDrawable(getResources().getDrawable(R.drawable.gombok_muveleti, null));
        gameState.initBoard();
        setBoardModeA();
        canvasView.width = gameState.getBoardWidth();
        canvasView.height = gameState.getBoardHeight();
        canvasView.initBitmap();
    }

    /**
     * && binds tighter than ||, so the plain game-over screen appears when the list is full and
     * the new score does not beat the last entry, when the score is 0 or less, or when the hall is
     * off. Example with hofSize 10, ten entries and a last score of 5: a score of 5 gives plain
     * game over, while 6 opens the name entry. With only seven entries, any positive score opens
     * the entry.
     */
    private void showGameOver() {
        hideAllViews();
        if (getLastScore() >= gameState.score && getHofItemCount() >= hofSize || gameState.score <= 0 || !hofEnabled) {
            stopGameView.setVisibility(View.VISIBLE);
            gameOverLabel.setVisibility(View.VISIBLE);
            mainMenuLabel.setVisibility(View.VISIBLE);
        } else {
            hofAddItemView.setVisibility(View.VISIBLE);
            hofTypeLabel.setText("You won " + gameState.score + " points.");
        }
        // Continue and save are hidden on both branches because the game cannot be resumed after
        // it has ended.
        continueLabel.setVisibility(View.GONE);
        saveLabel.setVisibility(View.GONE);
    }

    /**
     * Full-screen mode is set again when the hall is shown, in addition to the focus-change
     * handler.
     */
    private void showHof() {
        hideAllViews();
        hofView.setVisibility(View.VISIBLE);
        hideSystemUi();
    }

    /**
     * Used by start (mode 4) and load (mode 17). The score labels are set before resetGame runs,
     * so for a loaded game they show the score loadGameState restored. For a fresh game they show
     * 0.
     */
    private void resumeGame() {
        hideAllViews();
        if (portraitMode) {
            playPortraitView.setVisibility(View.VISIBLE);
        } else {
            playLandscapeView.setVisibility(View.VISIBLE);
        }
        canvasView.setVisibility(View.VISIBLE);
        if (!gameState.isLoaded) {
            scoreNumber.label = "0";
            landscapeScoreNumber.label = "0";
        } else {
            scoreNumber.label = String.valueOf(gameState.score);
            landscapeScoreNumber.label = String.valueOf(gameState.score);
        }
        scoreNumber.initButton();
        landscapeScoreNumber.initButton();
        gameState.running = true;
        gameState.resetGame();
        gameState.showingTile = false;
        gameState.initBoard();
    }

    /**
     * Used by mode 9 together with hideGame. It hides the canvas and stops the game without
     * touching the replay state.
     */
    private void stopGame() {
        hideAllViews();
        canvasView.setVisibility(View.GONE);
        gameState.running = false;
    }

    /**
     * Same steps as switchToPortrait, with the screen dimensions swapped for the background.
     */
    private void switchToLandscape() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        portraitMode = false;
        backgroundView.configure(screenHeight, screenWidth, 64, 8);
        canvasView.initBitmap();
        updateButtonStates();
    }

    private void showOptions() {
        hideAllViews();
        optionsView.setVisibility(View.VISIBLE);
    }

    /**
     * Runs only when adsEnabled is set. It is called after privacy is accepted, on either path in
     * onCreate. Each call initialises the ads SDK and adds one more AdView to adsContainer. The
     * banner request is issued right away and does not wait for the empty initialisation callback.
     */
    public void showAdBanner() {
        if (adsEnabled) {
            String adUnit="";
            if (adsTestMode) {
                adUnit = "ca-app-pub-3940256099942544/6300978111";

            } else {
                adUnit = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

            }


            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {

                }
            });
            adView = new AdView(this.getApplicationContext());
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(adUnit);
            adsContainer.addView(adView);

            AdRequest adRequest = new AdRequest.Builder().build();

            adView.loadAd(adRequest);

        }
    }

    /**
     * Restarts this activity with CLEAR_TOP and a Quit extra. onCreate sees that extra and
     * finishes at once. This activity then finishes, and the process is killed and exited.
     */
    public void quitApp() {
        Intent mStartActivity = new Intent(this, MainActivity.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mStartActivity.putExtra("Quit", true);
        startActivity(mStartActivity);
        finish();

        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);

    }

    /**
     * Builds the rating helper from the package name and the app name, then records a launch. Both
     * privacy-accept paths in onCreate run it.
     */
    public void initRatingHelper(){
        ratingHelper = new RatingHelper("com.lorvario",getString(R.string.app_name));
        RatingHelper.appLaunched(this);

    }


    /**
     * Captures the board, difficulty, score and current tile, with boardSize stored separately in
     * palyameret so that loadGameState can restore the board size first. The load button is shown
     * only when the save file exists after writing.
     */
    public void saveGameState() {
        OneState state = new OneState(gameState.board, gameState.difficulty, gameState.score, gameState.currentTile);
        state.palyameret = gameState.boardSize;
        stateStorage.save(state);
        if (stateStorage.exists()) {
            loadLabel.setVisibility(View.VISIBLE);
        } else {
            loadLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the three key codes together with their display names. dispatchKeyEvent calls it
     * after every captured key, so a rebinding is kept even if the app is then killed.
     */
    public void saveKeyset() {
        KeysetObject ks = new KeysetObject();
        ks.set_KEY_MOVE_DOWN_BUTTON_CODE(downKeyCode);
        ks.set_KEY_MOVE_LEFT_BUTTON_CODE(leftKeyCode);
        ks.set_KEY_MOVE_RIGHT_BUTTON_CODE(rightKeyCode);
        ks.set_KEY_MOVE_DOWN_BUTTON_CODE_MS(downKeyName);
        ks.set_KEY_MOVE_LEFT_BUTTON_CODE_MS(leftKeyName);
        ks.set_KEY_MOVE_RIGHT_BUTTON_CODE_MS(rightKeyName);
        keysetStorage.save(ks);
    }

    /**
     * Only the on-screen down button (8) has a release action. Clearing downPressed lets the next
     * press set pendingSnap again. Unlike the down key's key-up, this leaves pendingSnap as it is.
     */
    public void handleButtonRelease(int mode) {
        if (mode == 8) {
            gameState.downPressed = false;
        }
    }


    /**
     * With no stored list the table keeps whatever rows it already had.
     */
    public void refreshHof() {
        if (hofStorage.exists())
        {
            HOFList tmp= hofStorage.readList();
            fillHofTable(tmp);
        }
    }

    /**
     * Single dispatcher for every button pressValue. Each mode selects one branch, and unknown
     * modes do nothing apart from being recorded in currentKeyAction.
     */
    public void handleMenuAction(int mode) {
        currentKeyAction = mode;
        // Modes 1 to 3 are stored directly as the difficulty. updateButtonStates then applies
        // board mode A, C or B for difficulty 1, 2 or 3.
        if (mode ==1)
        {
            gameState.difficulty = mode;
            updateButtonStates();
        }  else
        if (mode ==2)
        {
            gameState.difficulty = mode;
            updateButtonStates();
        }     else
        if (mode ==3)
        {
            gameState.difficulty = mode;
            updateButtonStates();
        }
        else
        if (mode==4)
        {
            // A fresh game: with isLoaded false, resumeGame zeroes the score labels.
            gameState.isLoaded =false;
            resumeGame();
        }else
        if (mode==11)
        {
            gameState.isLoaded =false;
            startNewGame(); // Demo
        }else
        if (mode==12)
        {
            hideGame();
            showMainMenu();
        }else
        if (mode==6)
        {
            // Moves the cursor by one column unless the game has flagged that side as blocked; no
            // other bounds check is made here. Mode 5 is the rightward mirror.
            if (!gameState.blockedLeft)
            {
                gameState.cursorX--;
            }
        }	else
        if (mode==5)
        {
            if (!gameState.blockedRight)
            {
                gameState.cursorX++;
            }
        }
        else
        if (mode==8)
        {
            // This follows the same rule as applyPendingKeyAction: only the first press sets
            // pendingSnap. downPressed stays true until handleButtonRelease(8) or a key up of the
            // down key clears it.
            if (!gameState.downPressed) {
                gameState.pendingSnap = true;
            }
            gameState.downPressed = true;
        } else
        if (mode == 28)
        {
            toggleHardDrop();
        }
        else
        if (mode == 29)
        {
            toggleSound();
        }
        else
        if (mode==9)
        {
            // The return-to-main-menu code shared by the game-over, main-menu, options-back,
            // rules-back and hall-back buttons. stopGame and hideGame both hide views, and
            // hideGame also stops any replay.
            stopGame();
            hideGame();
            showMainMenu();
        }else
        if (mode==10)
        {
            quitApp();
        }
        else
        if (mode==33)
        {
            showRules();
        } else
        if (mode==13)
        {
            showStopGameMenu();
        }else
        if (mode==14)
        {
            showPlayMenu();
        }
        else
        if (mode==17)
        {
            // isLoaded is set after loading and before resumeGame, which makes the score labels
            // show the restored score instead of 0.
            loadGameState();
            gameState.isLoaded =true;
            resumeGame();
        }
        else
        if (mode==18)
        {
            saveGameState();
            showPlayMenu();
        }
        else
        if (mode ==19)
        {
            showOptions();
        }
        else
        if (mode ==21)
        {
            switchToPortrait();
        }
        else
        if (mode ==20)
        {
            switchToLandscape();
        }
        else
        if (mode ==31)
        {
            selectLargeBoard();
        }
        else
        if (mode ==32)
        {
            selectSmallBoard();
        }
        else
        if (mode ==15)
        {

            // extraLevel is held within 0..10, and the label changes only when the value does. At
            // 10, another up press changes nothing.
            if (gameState.extraLevel <10)
            {
                gameState.extraLevel++;
                extraLabel.setText(String.valueOf(gameState.extraLevel));
            }
        }
        else
        if (mode ==16)
        {
            if (gameState.extraLevel>0)
            {
                gameState.extraLevel--;
                extraLabel.setText(String.valueOf(gameState.extraLevel));
            }
        }
        else
        if (mode ==30)
        {
            // Shared by both share buttons. It shows the rate dialog or the share chooser,
            // depending on rateGameEnabled.
            currentKeyAction = 0;
            rateOrShare();
        }
        else
        if (mode == 26) {
            showHof();
        } else
        if (mode == 27) {
            // Whatever text is in the name field becomes the entry name, an empty string included,
            // paired with the final score. The hall is shown afterwards.
            addHofEntry(hofNameInput.getText().toString(),gameState.score);
            showHof();
        } else
        if (mode==25)
        {
            // Pressing a binding button arms it and highlights it. Pressing the same button again
            // disarms it, and pressing another one moves the arm there. Example: with state 3
            // (left armed), mode 24 sets state 4 and highlights the right button.
            // resetKeyButtonColors runs first so that only one button is ever highlighted.
            resetKeyButtonColors();

            if (keyBindingState != leftKeyMode) {
                keyBindingState = leftKeyMode;
                // setBackgroundDrawable is used below Jelly Bean and setBackground on newer
                // platforms; both set the same drawable.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    leftKeyButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.gombok_muveleti, null));
                } else {
                    leftKeyButton.setBackground(getResources().getDrawable(R.drawable.gombok_muveleti, null));
                }
                leftKeyButton.setTextColor(getColor(R.color.feher));

            }
            else
            {
                keyBindingState = 0;
            }
        }
        else
        if (mode==24)
        {
            resetKeyButtonColors();

            if (keyBindingState != rightKeyMode)
            {
                keyBindingState = rightKeyMode;
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN)
                {
                    rightKeyButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.gombok_muveleti, null));
                }  else
                {
                    rightKeyButton.setBackground(getResources().getDrawable(R.drawable.gombok_muveleti, null));
                }
                rightKeyButton.setTextColor(getColor(R.color.feher));
            } else
            {
                keyBindingState = 0;
            }
        }
        else
        if (mode==23)
        {
            resetKeyButtonColors();
            if (keyBindingState != downKeyMode) {
                keyBindingState = downKeyMode;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    downKeyButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.gombok_muveleti, null));
                } else {
                    downKeyButton.setBackground(getResources().getDrawable(R.drawable.gombok_muveleti, null));
                }
                downKeyButton.setTextColor(getColor(R.color.feher));
            } else
            {
                keyBindingState = 0;
            }
        }


    }

    /**
     * Reads the stored list from storage on every call and returns 0 when no file exists.
     */
    public int getHofItemCount() {
        if (hofStorage.exists()) {
            return hofStorage.readList().itemscount();
        }
        return 0;
    }
    /**
     * Sends a plain-text ACTION_SEND with the app name as subject and a store link plus tagline as
     * text, through a chooser titled with "Share" and the app name.
     */
    public void shareGame()
    {
        isRateGameNeeded();
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        String shareBody = "Share "+getString(R.string.app_name);
        String shareSub = getString(R.string.app_name);
        String shareText = "https://play.google.com/store/apps/details?id=com.lorvario\n" +
                "Remove bricks by a falling brick.";
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        startActivity(Intent.createChooser(sendIntent, shareBody));
    }

    /**
     * Score of the stored list's last item, read fresh on each call. With no file it returns 0,
     * which lets any positive score into the hall in showGameOver.
     */
    public int getLastScore()
    {

        if (hofStorage.exists()) {
            return hofStorage.readList().lastitem_pontszam();
        }
        return 0;
    }

    /**
     * Called on every tick. Each flag is cleared as its sound starts, so one event plays once.
     * With in-game sound off, both flags are cleared without playing, so switching sound back on
     * does not play stale events. When soundEnabled is false, neither flag is touched.
     */
    public void updateMusic()
    {
       if (soundEnabled) {
           if (gameState.soundOn) {
               if (gameState.dropFinished) {
                   gameState.dropFinished = false;
                   beepPlayer.start();
               }

               if (gameState.collapseDone) {
                   gameState.collapseDone = false;
                   omlikPlayer.start();
               }
           } else {
               gameState.collapseDone = gameState.dropFinished = false;
           }
       }

    }


    /**
     * Checks the stored list by calling itemscount. If that throws NullPointerException, the file
     * is deleted so that the block below writes a fresh list.
     */
    public void loadHof() {
        if (hofStorage.exists()) {
            HOFList HOF = hofStorage.readList();
            try{
                HOF.itemscount();
            } catch(NullPointerException ex){
                // the stored list could not be read, drop it
                hofStorage.delete();
            }

        }
        // Seeds ten placeholder entries scored 10 down to 1, which fills the default hofSize of
        // 10, and sorts them before writing.
        if (!hofStorage.exists()) {

            HOFList HOF = new HOFList();
            HOF.hof.add(new HOFItem("Player 1", 10));
            HOF.hof.add(new HOFItem("Player 2", 9));
            HOF.hof.add(new HOFItem("Player 3", 8));
            HOF.hof.add(new HOFItem("Player 4", 7));
            HOF.hof.add(new HOFItem("Player 5", 6));
            HOF.hof.add(new HOFItem("Player 6", 5));
            HOF.hof.add(new HOFItem("Player 7", 4));
            HOF.hof.add(new HOFItem("Player 8", 3));
            HOF.hof.add(new HOFItem("Player 9", 2));
            HOF.hof.add(new HOFItem("Player 10", 1));

            HOF.sort();
            hofStorage.writeList(HOF);
        }
    }


    /**
     * Flips hardDrop. The label text is the same in both states, so only the star on the icon
     * shows whether hard drop is on.
     */
    public void toggleHardDrop() {
        if (gameState.hardDrop) {
            gameState.hardDrop = false;
        } else {
            gameState.hardDrop = true;
        }

        if (gameState.hardDrop) {
            hardDropLabel.setText("HARD DROP");
            hardDropIcon.setText("*");
        }
        else
        {
            hardDropLabel.setText("HARD DROP");
            hardDropIcon.setText("");
        }

    }


    /**
     * Adds the entry, sorts, then trims from the end. Example: ten stored entries plus one makes c
     * = 11; i = 10 is greater than hofSize - 1 = 9, so index 10 is removed and ten remain. The
     * table is rebuilt from storage afterwards.
     */
    public void addHofEntry(String nev, int pontszam) {
        HOFList HOF;
        if (hofStorage.exists()) {

            HOF = hofStorage.readList();
        }
        else
        {
            HOF = new HOFList();
        }
        HOF.hof.add(new HOFItem(nev,pontszam));
        HOF.sort();
        int c = HOF.hof.size();
        for (int i=c-1;i>0;i--)
        {
            if (i>  hofSize-1)
            {
                HOF.hof.remove(i);
            }
        }

        hofStorage.writeList(HOF);
        refreshHof();
    }

    /**
     * Flips in-game sound and sets both the portrait and landscape icons to the matching glyph, so
     * the two layouts always agree.
     */
    public void toggleSound() {
        if (gameState.soundOn) {
            gameState.soundOn = false;
        } else {
            gameState.soundOn = true;
        }

        if (gameState.soundOn) {
            soundIcon.setText("%");
            landscapeSoundIcon.setText("%");
        }
        else
        {
            soundIcon.setText("&");
            landscapeSoundIcon.setText("&");
        }

    }


    /**
     * Clears the table and adds one row per entry, with the rank as i + 1, the name after a
     * leading space and the score in the digit font. The two fonts are loaded from assets on every
     * call.
     */
    public void fillHofTable(HOFList data ) {


        TableLayout t = findViewById(R.id.hof_tabla);
        t.removeAllViews();
        Typeface robotolight = Typeface.createFromAsset(getAssets(), "fonts/Sansation-Regular.ttf");
        Typeface digitfont = Typeface.createFromAsset(getAssets(), "fonts/game.ttf");
        for (int i = 0; i < data.hof.size(); i++) {
            TableRow tr = new TableRow(this);
            TableRow.LayoutParams rowlp = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
            tr.setLayoutParams(rowlp);

            // Odd indexes use textszin and even ones textszinsotet, giving alternating row colours
            // starting with textszinsotet on the first row.
            if ((i & 1) == 1) {
                tr.setBackgroundColor(getColor(R.color.textszin));
            }
            else
            {
                tr.setBackgroundColor(getColor(R.color.textszinsotet));
            }

            TextView t1 = new TextView(this);
            t1.setTypeface(robotolight);
            t1.setText(String.valueOf(i + 1) + ".");
            t1.setTextColor(getColor(R.color.feher));
            t1.setGravity(Gravity.RIGHT);
            t1.setWidth((int) getResources().getDimension(R.dimen.hof_sorszam));

            tr.addView(t1);


            TextView t2 = new TextView(this);
            t2.setTypeface(robotolight);
            t2.setText(" "+data.hof.get(i).nev);
            t2.setTextColor(getColor(R.color.feher));
            t2.setGravity(Gravity.LEFT);
            t2.setWidth((int) getResources().getDimension(R.dimen.hof_nev));
            tr.addView(t2);

            TextView t3 = new TextView(this);
            t3.setTypeface(digitfont);
            t3.setText(String.valueOf(data.hof.get(i).pontszam));
            t3.setTextColor(getColor(R.color.feher));
            t3.setGravity(Gravity.RIGHT);
            t3.setWidth((int) getResources().getDimension(R.dimen.hof_pontszam));

            tr.addView(t3);

            t.addView(tr);
        }

    }

    /**
     * Clears every star and highlight, then stars the current difficulty, orientation and board
     * size. It also applies the board mode for the difficulty: 1 gives A, 2 gives C, and any other
     * value gives B. The backgrounds of the board-size labels are not cleared here;
     * selectLargeBoard and selectSmallBoard set both of them.
     */
    public void updateButtonStates() {
        buttonEasyLabel.setBackgroundDrawable(getResources().getDrawable(R.drawable.gombok, null));
        buttonNormalLabel.setBackgroundDrawable(getResources().getDrawable(R.drawable.gombok, null));
        buttonHardLabel.setBackgroundDrawable(getResources().getDrawable(R.drawable.gombok, null));
        landscapeLabel.setBackgroundDrawable(getResources().getDrawable(R.drawable.gombok, null));
        portraitLabel.setBackgroundDrawable(getResources().getDrawable(R.drawable.gombok, null));

        buttonEasyIcon.setText("");
        buttonNormalIcon.setText("");
        buttonHardIcon.setText("");

        landscapeIcon.setText("");
        portraitIcon.setText("");

        button12x20Icon.setText("");
        button15x25Icon.setText("");

        if (gameState.difficulty == 1) {
            setBoardModeA();
            buttonEasyIcon.setText("*");
            buttonEasyLabel.setBackgroundDrawable(getResources().getDrawable(R.drawable.gombok_muveleti, null));
        } else if (gameState.difficulty == 2) {
            setBoardModeC();
            buttonNormalIcon.setText("*");
            buttonNormalLabel.setBackgroundDrawable(getResources().getDrawable(R.drawable.gombok_muveleti, null));
        }
        else {
            setBoardModeB();
            buttonHardIcon.setText("*");
            buttonHardLabel.setBackgroundDrawable(getResources().getDrawable(R.drawable.gombok_muveleti, null));
        }

        if (portraitMode)
        {
            portraitIcon.setText("*");
            portraitLabel.setBackgroundDrawable(getResources().getDrawable(R.drawable.gombok_muveleti, null));
        }
        else {
            landscapeIcon.setText("*");
            landscapeLabel.setBackgroundDrawable(getResources().getDrawable(R.drawable.gombok_muveleti, null));
        }

        if (gameState.boardSize == 2)
        {
            button12x20Icon.setText("*");
            button12x20Label.setBackgroundDrawable(getResources().getDrawable(R.drawable.gombok_muveleti, null));
        }
        else {
            button15x25Icon.setText("*");
            button15x25Label.setBackgroundDrawable(getResources().getDrawable(R.drawable.gombok_muveleti, null));
        }

    }

    /**
     * Records acceptance through ConsentHelper, which onCreate checks with isAccepted on the next
     * start to skip the privacy screen.
     */
    public void acceptConsent() {
        ConsentHelper.accept(this);
    }


    /**
     * On R and later the size comes from the current window bounds. Older versions use real
     * display metrics on Jelly Bean MR1 and later, and a reflective lookup on Ice Cream Sandwich
     * that falls back to getMetrics if the lookup throws. Below Ice Cream Sandwich, getMetrics is
     * used directly.
     */
    public void readScreenSize() {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk>=Build.VERSION_CODES.R)
        {

            WindowMetrics metrics = getWindowManager().getCurrentWindowMetrics();

            screenWidth = metrics.getBounds().width();
            screenHeight = metrics.getBounds().height();
        }
        else {
            int realWidth = 0;
            int realHeight = 0;
            DisplayMetrics metrics = new DisplayMetrics();

            Display display = getWindowManager().getDefaultDisplay();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);

            if (sdk >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

                DisplayMetrics realMetrics = new DisplayMetrics();
                display.getRealMetrics(realMetrics);
                realWidth = realMetrics.widthPixels;
                realHeight = realMetrics.heightPixels;
                screenWidth = realWidth;
                screenHeight = realHeight;
            } else if (sdk >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // raw size through the hidden Display methods
                try {
                    Method mGetRawH = Display.class.getMethod("getRawHeight");
                    Method mGetRawW = Display.class.getMethod("getRawWidth");
                    realWidth = (Integer) mGetRawW.invoke(display);
                    realHeight = (Integer) mGetRawH.invoke(display);
                    screenWidth = realWidth;
                    screenHeight = realHeight;
                } catch (Exception e) {
                    screenWidth = metrics.widthPixels;
                    screenHeight = metrics.heightPixels;
                }
            } else {
                screenWidth = metrics.widthPixels;
                screenHeight = metrics.heightPixels;
            }
        }
    }


    /**
     * Only the stub-inflated screens are hidden. The canvas and the background keep their
     * visibility, and callers set the canvas themselves.
     */
    public void hideAllViews() {
        mainMenuView.setVisibility(View.GONE);
        privacyView.setVisibility(View.GONE);
        optionsView.setVisibility(View.GONE);
        playPortraitView.setVisibility(View.GONE);
        playLandscapeView.setVisibility(View.GONE);
        stopGameView.setVisibility(View.GONE);
        demoView.setVisibility(View.GONE);
        hofView.setVisibility(View.GONE);
        hofAddItemView.setVisibility(View.GONE);
        rulesView.setVisibility(View.GONE);
    }


    /**
     * Only the down key has a release action: both pendingSnap and downPressed are cleared so a
     * new press triggers another drop. Any key release clears keyHandled, which lets
     * applyPendingKeyAction act again.
     */
    public void onKeyUpBinding(KeyEvent e) {
        if (e.getKeyCode() == downKeyCode) {
            gameState.pendingSnap = false;
            gameState.downPressed = false;
        } else if (e.getKeyCode() == leftKeyCode) {
            ;
        } else if (e.getKeyCode() == rightKeyCode) {
            ;
        } else {
            ;
        }
        keyHandled=false;
    }

    /**
     * Does nothing when keyboardEnabled is false. Unbound keys leave pendingKeyAction unchanged.
     * Repeat key-down events set the same value again, but keyHandled keeps applyPendingKeyAction
     * from repeating the move.
     */
    public void onKeyDownBinding(KeyEvent e) {
        if (!keyboardEnabled) {
            return;
        }
        if (e.getKeyCode() == downKeyCode) {
            pendingKeyAction=8;
        }
        else if (e.getKeyCode() == leftKeyCode) {
            pendingKeyAction=6;
        }
        else if (e.getKeyCode() == rightKeyCode) {
            pendingKeyAction=5;
        }
        else {
        }
    }


    /**
     * While a game runs, every key event is consumed and returns true without reaching the
     * framework, back included. Otherwise the event may complete a pending key binding before
     * normal dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (gameState.running) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                onKeyUpBinding(event);
            } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
                onKeyDownBinding(event);
            }
            return true;
        }
        // The code is captured from whichever event arrives first, usually the key-down. Its
        // key-up then finds keyBindingState back at 0 and passes straight through. Example: with
        // left armed, pressing A sets leftKeyCode to KEYCODE_A and the label to "KEY A".
        int pr = event.getKeyCode();

        // keyBindingState holds downKeyMode, leftKeyMode or rightKeyMode after a press on one
        // of the key buttons. The matching code and display name are replaced, and the state drops
        // back to 0, so each arm takes exactly one key.
        if (keyBindingState != 0) {
            if (keyBindingState == downKeyMode) {
                downKeyCode = pr;
                downKeyName = eventKeyName(event);
                downKeyButton.setText(eventKeyName(event));
            } else if (keyBindingState == leftKeyMode) {
                leftKeyCode = pr;
                leftKeyName = eventKeyName(event);
                leftKeyButton.setText(eventKeyName(event));
            } else if (keyBindingState == rightKeyMode) {
                rightKeyCode = pr;
                rightKeyName = eventKeyName(event);
                rightKeyButton.setText(eventKeyName(event));
            }
            // Saving and disarming happen on every captured key, so a half-finished binding never
            // outlives the event.
            saveKeyset();
            keyBindingState = 0;
            resetKeyButtonColors();


            // The captured key still goes through normal dispatch, so a key such as back keeps its
            // usual effect.
            return super.dispatchKeyEvent(event);
        } else {
            return super.dispatchKeyEvent(event);
        }

    }

    /**
     * Called from onCreate, showHof and every regain of window focus. On R and later, the insets
     * controller hides the listed bar types. Older versions set the fullscreen flag plus immersive
     * sticky flags on KitKat and later; below KitKat only the navigation hide flag is set.
     */
    public void hideSystemUi() {

            int sdk = Build.VERSION.SDK_INT;
        if (sdk>=Build.VERSION_CODES.R)
        {
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller!=null)
            {
                controller.hide(WindowInsets.Type.statusBars() |
                        WindowInsets.Type.navigationBars() |
                        WindowInsets.Type.captionBar() |
                        WindowInsets.Type.displayCutout() |
                        WindowInsets.Type.ime() |
                        WindowInsets.Type.mandatorySystemGestures() |
                        WindowInsets.Type.systemBars() |
                        WindowInsets.Type.systemGestures() |
                        WindowInsets.Type.tappableElement());
            }
        }
        else
        {
            int uiOptions;
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (sdk >= Build.VERSION_CODES.KITKAT) {
                uiOptions =
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_IMMERSIVE
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            } else {
                uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            }
            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }

    }


    // readable key name shown on the key binding buttons
    public String keyCodeName(int KeyCode, String key_name) {
        // The default label is "KEY " plus the given text, for example "KEY A" when the A key
        // produced "A". The cases below replace it for keys whose label should be a name rather
        // than a character.
        String m = "KEY " + key_name;

        switch (KeyCode) {
            case KeyEvent.KEYCODE_ENTER:
                m = "KEY ENTER";
                break;

            case KeyEvent.KEYCODE_CTRL_LEFT:
                m = "KEY LEFT CTRL";
                break;
            case KeyEvent.KEYCODE_CTRL_RIGHT:
                m = "KEY RIGHT CTRL";
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                m = "KEY UP";
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                m = "KEY DOWN";
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                m = "KEY LEFT";
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                m = "KEY RIGHT";
                break;
            case KeyEvent.KEYCODE_F1:
                m = "KEY F1";
                break;
            case KeyEvent.KEYCODE_F2:
                m = "KEY F2";
                break;
            case KeyEvent.KEYCODE_F3:
                m = "KEY F3";
                break;
            case KeyEvent.KEYCODE_F4:
                m = "KEY F4";
                break;
            case KeyEvent.KEYCODE_F5:
                m = "KEY F5";
                break;
            case KeyEvent.KEYCODE_F6:
                m = "KEY F6";
                break;
            case KeyEvent.KEYCODE_F7:
                m = "KEY F7";
                break;
            case KeyEvent.KEYCODE_F8:
                m = "KEY F8";
                break;
            case KeyEvent.KEYCODE_F9:
                m = "KEY F9";
                break;
            case KeyEvent.KEYCODE_F10:
                m = "KEY F10";
                break;

            case KeyEvent.KEYCODE_ALT_RIGHT:
                m = "KEY RIGHT ALT";
                break;
            case KeyEvent.KEYCODE_ALT_LEFT:
                m = "KEY LEFT ALT";
                break;
            case KeyEvent.KEYCODE_SHIFT_RIGHT:
                m = "KEY RIGHT SHIFT";
                break;
            case KeyEvent.KEYCODE_SHIFT_LEFT:
                m = "KEY LEFT SHIFT";
                break;
            case KeyEvent.KEYCODE_TAB:
                m = "KEY TAB";
                break;
            case KeyEvent.KEYCODE_SPACE:
                m = "KEY SPACE";
                break;

        }
        return m;
    }

    public String eventKeyName(KeyEvent event) {
        int code = event.getKeyCode();
        // Takes the character the key produces with the current modifier state, then upper-cases
        // it so labels do not depend on case.
        char pressedKey = (char) event.getUnicodeChar(event.getMetaState());
        String default_case = String.valueOf(pressedKey).toUpperCase();
        return keyCodeName(code, default_case);
    }


    // redraws the board and refreshes score, game over and sounds every 10 ms
    private Runnable gameTickRunnable;

    {
        // The runnable posts itself again after 10 ms, so one call to startGameTicker starts a
        // loop that ends when the activity is destroyed. A second call would start a second loop
        // running alongside the first.
        gameTickRunnable = new Runnable() {
            @Override
            public void run() {
                // Each tick redraws first, then updates the score labels when a round has started,
                // then opens the game-over screen, then plays sounds. roundStarted and finished
                // are cleared as they are handled, so each event is acted on only once.
                canvasView.invalidate();
                if (gameState.roundStarted) {
                    gameState.roundStarted = false;
                    scoreNumber.label = String.valueOf(gameState.score);
                    scoreNumber.initButton();
                    landscapeScoreNumber.label = String.valueOf(gameState.score);
                    landscapeScoreNumber.initButton();
                }
                if (gameState.finished)
                {

                    gameState.finished=false;
                    showGameOver();
                }
                instance.updateMusic();
                // Rescheduling stops once the activity is destroyed. Each tick schedules the next
                // one through a new main-looper Handler.
                if (!isDestroyed()) new Handler(Looper.getMainLooper()).postDelayed(this, 10);
            }
        };
    }

    /**
     * The first run is queued on the main looper, not called directly, so it happens after
     * onCreate returns. onCreate calls this only after gameState and the score buttons exist,
     * since the runnable dereferences them.
     */
    public void startGameTicker() {
        new Handler(Looper.getMainLooper()).post(gameTickRunnable);
    }

    /**
     * Mode A gives the same offsets for both board sizes. Modes B and C differ between sizes only
     * in checkRow.
     */
    public void setBoardModeA() {
        if (gameState.boardSize == 2)
        {
            gameState.spawnPeriod = 8;
            gameState.checkRow = 0;
        }
        else
        {
            gameState.spawnPeriod = 8;
            gameState.checkRow = 0;
        }
    }

    /**
     * Difficulty 3, and any value other than 1 or 2, gets this mode: spawnPeriod 1, with checkRow
     * 11 on the large board and 13 on the small one.
     */
    public void setBoardModeB() {
        if (gameState.boardSize == 2)
        {
            gameState.spawnPeriod = 1;
            gameState.checkRow = 11;
        }
        else
        {
            gameState.spawnPeriod = 1;
            gameState.checkRow = 13;
        }
    }

    /**
     * Difficulty 2 gets this mode: spawnPeriod 4, with checkRow 15 on the large board and 17 on
     * the small one.
     */
    public void setBoardModeC() {
        if (gameState.boardSize == 2)
        {
            gameState.spawnPeriod = 4;
            gameState.checkRow = 15;
        }
        else
        {
            gameState.spawnPeriod = 4;
            gameState.checkRow = 17;
        }


    }

    /**
     * Puts all three binding buttons back to the plain drawable and text colour. It runs before a
     * button is armed and after a key is captured.
     */
    public void resetKeyButtonColors() {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            downKeyButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.gombok, null));
            rightKeyButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.gombok, null));
            leftKeyButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.gombok, null));
        } else {
            downKeyButton.setBackground(getResources().getDrawable(R.drawable.gombok, null));
            rightKeyButton.setBackground(getResources().getDrawable(R.drawable.gombok, null));
            leftKeyButton.setBackground(getResources().getDrawable(R.drawable.gombok, null));
        }
        downKeyButton.setTextColor(getColor(R.color.textszin));
        rightKeyButton.setTextColor(getColor(R.color.textszin));
        leftKeyButton.setTextColor(getColor(R.color.textszin));
    }

    /**
     * Each stub is inflated exactly once here, because a ViewStub is replaced in its parent when
     * it is inflated and cannot be inflated again. The privacy view starts INVISIBLE rather than
     * GONE and is shown later by onCreate. Every other view starts GONE.
     */
    public void bindViewStubs() {

        mainStub = findViewById(R.id.stub_main);
        mainMenuView = mainStub.inflate();
        mainMenuView.setVisibility(View.GONE);

        privacyStub = findViewById(R.id.stub_privacy);
        privacyView = privacyStub.inflate();
        privacyView.setVisibility(View.INVISIBLE);

        optionsStub = findViewById(R.id.stub_options);
        optionsView = optionsStub.inflate();
        optionsView.setVisibility(View.GONE);

        playPortraitStub = findViewById(R.id.stub_play_portrait);
        playPortraitView = playPortraitStub.inflate();
        playPortraitView.setVisibility(View.GONE);


        playLandscapeStub = findViewById(R.id.stub_play_landscape);
        playLandscapeView = playLandscapeStub.inflate();
        playLandscapeView.setVisibility(View.GONE);

        stopGameStub = findViewById(R.id.stub_stop_game);
        stopGameView = stopGameStub.inflate();
        stopGameView.setVisibility(View.GONE);

        demoStub = findViewById(R.id.stub_demo);
        demoView = demoStub.inflate();
        demoView.setVisibility(View.GONE);

        hofStub = findViewById(R.id.stub_hof);
        hofView = hofStub.inflate();
        hofView.setVisibility(View.GONE);

        hofAddItemStub = findViewById(R.id.stub_hof_additem);
        hofAddItemView = hofAddItemStub.inflate();
        hofAddItemView.setVisibility(View.GONE);

        rulesStub = findViewById(R.id.stub_rules);
        rulesView = rulesStub.inflate();
        rulesView.setVisibility(View.GONE);
    }

    /**
     * Looks up each button, gives it the pressValue code that handleMenuAction dispatches on, and
     * initialises it. Several buttons share one code, such as the portrait and landscape controls,
     * so both layouts act the same.
     */
    public void bindButtons() {
        buttonEasyLabel = findViewById(R.id.b_easy_label);
        buttonEasyLabel.pressValue = 1;
        buttonEasyLabel.initButton();
        buttonEasyLabel.setVisibility(View.VISIBLE);


        buttonEasyIcon = findViewById(R.id.b_easy_ikon);
        buttonEasyIcon.pressValue = 1;
        buttonEasyIcon.counter = 24;
        buttonEasyIcon.initButton();
        buttonEasyIcon.setVisibility(View.VISIBLE);

        buttonNormalLabel = findViewById(R.id.b_normal_label);
        buttonNormalLabel.pressValue = 2;
        buttonNormalLabel.initButton();
        buttonNormalLabel.setVisibility(View.VISIBLE);


        buttonNormalIcon = findViewById(R.id.b_normal_ikon);
        buttonNormalIcon.pressValue = 2;
        buttonNormalIcon.counter = 24;
        buttonNormalIcon.initButton();
        buttonNormalIcon.setVisibility(View.VISIBLE);

        buttonHardLabel = findViewById(R.id.b_hard_label);
        buttonHardLabel.pressValue = 3;
        buttonHardLabel.initButton();
        buttonHardLabel.setVisibility(View.VISIBLE);


        buttonHardIcon = findViewById(R.id.b_hard_ikon);
        buttonHardIcon.pressValue = 3;
        buttonHardIcon.initButton();
        buttonHardIcon.setVisibility(View.VISIBLE);

        buttonStartLabel = findViewById(R.id.b_start_label);
        buttonStartLabel.pressValue = 4;
        buttonStartLabel.initButton();
        buttonStartLabel.setVisibility(View.VISIBLE);

        demoLabel = findViewById(R.id.b_demo_label);
        demoLabel.pressValue = 11;
        demoLabel.initButton();
        demoLabel.setVisibility(View.VISIBLE);

        buttonRulesLabel = findViewById(R.id.b_rules_label);
        buttonRulesLabel.pressValue = 33;
        buttonRulesLabel.initButton();
        buttonRulesLabel.setVisibility(View.VISIBLE);

        quitLabel = findViewById(R.id.b_quit_label);
        quitLabel.pressValue = 10;
        quitLabel.initButton();
        quitLabel.setVisibility(View.VISIBLE);


        buttonLeftIcon = findViewById(R.id.b_balra_ikon);
        buttonLeftIcon.pressValue = 6;
        // The cast applies before the division, so a width of 1080.0 gives 1080 / 3 = 360, and
        // 1081.0 also gives 360.
        buttonLeftIcon.extraValue = (int) screenWidth / 3;
        buttonLeftIcon.initButton();
        buttonLeftIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.control, null));


        buttonLandscapeLeftIcon = findViewById(R.id.b_landscape_balra_ikon);
        buttonLandscapeLeftIcon.pressValue = 6;
        buttonLandscapeLeftIcon.extraValue = (int) screenWidth / 3;
        buttonLandscapeLeftIcon.initButton();
        buttonLandscapeLeftIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.control, null));



        buttonRightIcon = findViewById(R.id.b_jobbra_ikon);
        buttonRightIcon.pressValue = 5;
        buttonRightIcon.extraValue = (int) screenWidth / 3;
        buttonRightIcon.setText("?");
        buttonRightIcon.initButton();
        buttonRightIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.control, null));

        buttonLandscapeRightIcon = findViewById(R.id.b_landscape_jobbra_ikon);
        buttonLandscapeRightIcon.pressValue = 5;
        buttonLandscapeRightIcon.extraValue = (int) screenWidth / 3;
        buttonLandscapeRightIcon.setText("?");
        buttonLandscapeRightIcon.initButton();
        buttonLandscapeRightIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.control, null));


        buttonDownIcon = findViewById(R.id.b_le_ikon);
        buttonDownIcon.pressValue = 8;
        buttonDownIcon.extraValue = (int) screenWidth / 3;
        buttonDownIcon.initButton();
        buttonDownIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.control, null));

        buttonLandscapeDownIcon = findViewById(R.id.b_landscape_le_ikon);
        buttonLandscapeDownIcon.pressValue = 8;
        buttonLandscapeDownIcon.extraValue = (int) screenWidth / 3;
        buttonLandscapeDownIcon.initButton();
        buttonLandscapeDownIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.control, null));


        scoreLabel = findViewById(R.id.b_score_label);
        scoreLabel.initButton();


        landscapeScoreLabel = findViewById(R.id.b_landscape_score_label);
        landscapeScoreLabel.initButton();




        scoreNumber = findViewById(R.id.b_score_num);
        scoreNumber.initButton();

        landscapeScoreNumber = findViewById(R.id.b_landscape_score_num);
        landscapeScoreNumber.initButton();

        demoOffLabel = findViewById(R.id.b_demo_kikapcs_label);
        demoOffLabel.pressValue=12;
        demoOffLabel.initButton();



        pauseIcon = findViewById(R.id.b_pause);
        pauseIcon.pressValue = 13;
        pauseIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.control, null));
        pauseIcon.initButton();

        landscapePauseIcon = findViewById(R.id.b_landscape_pause);
        landscapePauseIcon.pressValue = 13;
        landscapePauseIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.control, null));
        landscapePauseIcon.initButton();




        loadLabel = findViewById(R.id.b_load_label);
        loadLabel.pressValue = 17;
        loadLabel.initButton();

        // Needs stateStorage, which onCreate creates before calling bindButtons. The load button
        // appears only when a saved game exists.
        if (stateStorage.exists()) {
            loadLabel.setVisibility(View.VISIBLE);
        } else {
            loadLabel.setVisibility(View.GONE);
        }

        saveLabel = findViewById(R.id.b_save_label);
        saveLabel.pressValue = 18;
        saveLabel.setVisibility(View.VISIBLE);
        saveLabel.initButton();

        gameOverLabel = findViewById(R.id.b_game_over_label);
        gameOverLabel.pressValue = 9;
        gameOverLabel.initButton();

        // Code 9 is the shared path back to the main menu, used here and by the options, rules and
        // hall back buttons.
        mainMenuLabel = findViewById(R.id.b_main_menu_label);
        mainMenuLabel.pressValue = 9;
        mainMenuLabel.initButton();

        continueLabel = findViewById(R.id.b_continue);
        continueLabel.pressValue = 14;
        continueLabel.initButton();


        extraSelectUpIcon = findViewById(R.id.b_cimlap_extraselectup);
        extraSelectUpIcon.pressValue = 15;
        extraSelectUpIcon.initButton();


        extraSelectDownIcon = findViewById(R.id.b_cimlap_extraselectdown);
        extraSelectDownIcon.pressValue = 16;
        extraSelectDownIcon.initButton();

        optionsLabel = findViewById(R.id.b_options);
        optionsLabel.pressValue = 19;
        optionsLabel.setVisibility(View.VISIBLE);
        optionsLabel.initButton();

        mainOptionsLabel = findViewById(R.id.b_main_options);
        mainOptionsLabel.pressValue = 9;
        mainOptionsLabel.setVisibility(View.VISIBLE);
        mainOptionsLabel.initButton();

        rulesBackLabel = findViewById(R.id.b_rules_back);
        rulesBackLabel.pressValue = 9;
        rulesBackLabel.initButton();

        landscapeLabel = findViewById(R.id.b_landscape);
        landscapeLabel.pressValue = 20;
        landscapeLabel.initButton();

        portraitLabel = findViewById(R.id.b_portrait);
        portraitLabel.pressValue = 21;
        portraitLabel.initButton();


        landscapeIcon = findViewById(R.id.b_landscape_ikon);
        landscapeIcon.pressValue = 20;
        landscapeIcon.initButton();

        portraitIcon = findViewById(R.id.b_portrait_ikon);
        portraitIcon.pressValue = 21;
        portraitIcon.initButton();


        button12x20Label = findViewById(R.id.b_12x20);
        button12x20Label.pressValue = 31;
        button12x20Label.initButton();

        button15x25Label = findViewById(R.id.b_15x25);
        button15x25Label.pressValue = 32;
        button15x25Label.initButton();

        button12x20Icon = findViewById(R.id.b_12x20_ikon);
        button12x20Icon.pressValue = 31;
        button12x20Icon.initButton();

        button15x25Icon = findViewById(R.id.b_15x25_ikon);
        button15x25Icon.pressValue = 32;
        button15x25Icon.initButton();

        extraLabel = findViewById(R.id.cimlap_extra_label);


        downKeyButton = findViewById(R.id.b_ccs_le);
        downKeyButton.pressValue = 23;
        downKeyButton.initButton();
        downKeyButton.setVisibility(View.VISIBLE);
        downKeyButton.setText(downKeyName);
        downKeyButton.setTextColor(getColor(R.color.textszin));

        rightKeyButton = findViewById(R.id.b_ccs_jobb);
        rightKeyButton.pressValue = 24;
        rightKeyButton.initButton();
        rightKeyButton.setVisibility(View.VISIBLE);


        rightKeyButton.setText(rightKeyName);
        rightKeyButton.setTextColor(getColor(R.color.textszin));

        leftKeyButton = findViewById(R.id.b_ccs_bal);
        leftKeyButton.pressValue = 25;
        leftKeyButton.initButton();
        leftKeyButton.setVisibility(View.VISIBLE);


        leftKeyButton.setText(leftKeyName);
        leftKeyButton.setTextColor(getColor(R.color.textszin));

        hofButton = findViewById(R.id.b_hof);
        hofButton.pressValue = 26;
        hofButton.initButton();
        if (hofEnabled) {
            hofButton.setVisibility(View.VISIBLE);
        } else {
            hofButton.setVisibility(View.GONE);
        }


        hofNameSetButton = findViewById(R.id.b_hof_nev_set);
        hofNameSetButton.pressValue = 27;
        hofNameSetButton.initButton();
        hofNameSetButton.setVisibility(View.VISIBLE);

        mainHofButton = findViewById(R.id.b_main_hof);
        mainHofButton.pressValue = 9;
        mainHofButton.initButton();
        mainHofButton.setVisibility(View.VISIBLE);


        hofNameInput = findViewById(R.id.i_hof_nev);

        hofTypeLabel = findViewById(R.id.hof_type);

        hardDropLabel = findViewById(R.id.b_harddrop_label);
        hardDropLabel.pressValue = 28;
        // Both branches give the same label, so the hard-drop state shows only through the icon
        // star set below.
        if (gameState.hardDrop) {
            hardDropLabel.label = "HARD DROP";
        }
        else
        {
            hardDropLabel.label = "HARD DROP";
        }
        hardDropLabel.initButton();
        hardDropLabel.setVisibility(View.VISIBLE);


        hardDropIcon = findViewById(R.id.b_harddrop_ikon);
        hardDropIcon.pressValue = 28;

        if (gameState.hardDrop) {
            hardDropIcon.setText("*");
        }
        else
        {
            hardDropIcon.setText("");
        }
        hardDropIcon.initButton();
        hardDropIcon.setVisibility(View.VISIBLE);


        soundIcon = findViewById(R.id.b_sound);
        soundIcon.pressValue = 29;
        soundIcon.initButton();
        // When soundEnabled is false, both sound icons are hidden, and updateMusic then leaves the
        // sound flags untouched.
        if (soundEnabled) {
            soundIcon.setVisibility(View.VISIBLE);
        } else
        {
            soundIcon.setVisibility(View.GONE);
        }

        if (gameState.soundOn) {
            soundIcon.setText("%");
        }
        else
        {
            soundIcon.setText("&");
        }
        soundIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.control, null));

        landscapeSoundIcon = findViewById(R.id.b_landscape_sound);
        landscapeSoundIcon.pressValue = 29;
        landscapeSoundIcon.initButton();
        if (soundEnabled) {
            landscapeSoundIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            landscapeSoundIcon.setVisibility(View.GONE);
        }
        if (gameState.soundOn) {
            landscapeSoundIcon.setText("%");
        }
        else
        {
            landscapeSoundIcon.setText("&");
        }
        landscapeSoundIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.control, null));

        shareButton = findViewById(R.id.b_cimlap_share_button);
        shareButton.pressValue = 30;
        shareButton.initButton();
        shareButton.setVisibility(View.VISIBLE);
        // rateGameEnabled is already computed at this point because onCreate sets it before
        // calling bindButtons.
        if (rateGameEnabled)
        {
            shareButton.setText("RATE GAME");
        }

        stopShareButton = findViewById(R.id.b_stop_share_button);
        // The pause-screen share button uses the same code 30 as the main-menu one.
        stopShareButton.pressValue = 30;
        stopShareButton.initButton();
        stopShareButton.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // instance is assigned before the ticker starts, because each tick calls updateMusic
        // through it.
        AppCompatDelegate.setCompatVectorFromResources(true);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        instance = this;

        // The screen size is measured before the layout is inflated, since the background
        // configuration and the control buttons' extraValue use it.
        readScreenSize();

        setContentView(R.layout.activity_main);
        hideSystemUi();

        // Requests the User Messaging Platform consent status. On success the form is loaded when
        // one is available, and a failure is ignored. This runs separately from the app's own
        // privacy screen below.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();

        consentInfo = UserMessagingPlatform.getConsentInformation(this);
        consentInfo.requestConsentInfoUpdate(this,params,new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
            @Override
            public void onConsentInfoUpdateSuccess() {
                if (consentInfo.isConsentFormAvailable()) loadConsentForm();
            }
        }, new ConsentInformation.OnConsentInfoUpdateFailureListener() {
            @Override
            public void onConsentInfoUpdateFailure(FormError formError) {

            }
        });

        adsContainer = findViewById(R.id.adsholder_inner);

        demoStorage = new DemoStorage(getApplicationContext(),"demo.ser","demo/demo.ser");



        canvasView = findViewById(R.id.jatekterCanvas);
        // The canvas stays invisible until a game or demo makes it visible.
        canvasView.setVisibility(View.INVISIBLE);

        // Logs one APP_OPEN analytics event per activity creation, tagged with a fixed item id and
        // name.
        if (analyticsEnabled) {
            analytics = FirebaseAnalytics.getInstance(this);
            Bundle b = new Bundle();
            b.putString(FirebaseAnalytics.Param.ITEM_ID, "tile-remover");
            b.putString(FirebaseAnalytics.Param.ITEM_NAME, "Tile Remover");
            analytics.logEvent(FirebaseAnalytics.Event.APP_OPEN, b);

        }





        backgroundView = findViewById(R.id.backg);
        backgroundView.configure(screenWidth, screenHeight, 64, 8);
        backgroundView.setVisibility(View.VISIBLE);
        // The board is built and the offsets set before the canvas copies the board dimensions and
        // allocates its bitmap.
        gameState = new GameLogic(this);
        gameState.initBoard();

        setBoardModeA();

        canvasView.width = gameState.getBoardWidth();
        canvasView.height = gameState.getBoardHeight();
        canvasView.initBitmap();

        // The Quit relaunch from quitApp stops here, before storage, stubs, buttons or the ticker
        // are set up.
        Intent intent = getIntent();
        Boolean quit = intent.getBooleanExtra("Quit",false);
        if (quit) {
            finish();
            return;
        }
        rateGameEnabled = isRateGameNeeded();

        // Must exist before bindButtons, which checks for a saved game to show the load button.
        stateStorage = new StateStorage(getApplicationContext(),"state.sav");


        bindViewStubs();
        bindButtons();

        // Runs after bindButtons because it changes those buttons; it also applies the board mode
        // for the current difficulty.
        updateButtonStates();
        startGameTicker();

        // Loaded after bindButtons because loadKeyset writes the saved names onto the binding
        // buttons.
        keysetStorage = new KeysetStorage(getApplicationContext(),keysetFileName);
        loadKeyset();

        hofStorage = new HofStorage(getApplicationContext(),hofFileName);
        // Ensures a readable list exists, seeding defaults if needed, then fills the table from
        // it.
        loadHof();
        refreshHof();
        if (firstRunCheck && isTelevision())
        {
            switchToLandscape();
        }
        consentHelper = new ConsentHelper();

        // Accepting hides the privacy screen, sets up the rating helper, shows the main menu and
        // the banner, and stores consent so later launches skip this screen.
        privacyAcceptButton = findViewById(R.id.b_privacy_accept);
        privacyAcceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                privacyView.setVisibility(View.INVISIBLE);
                initRatingHelper();
                showMainMenu();
                showAdBanner();
                acceptConsent();
                privacyAccepted=true;
            }
        });

        privacyDeclineButton = findViewById(R.id.b_privacy_decline);
        privacyDeclineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideAllViews();
                quitApp();
            }
        });
        // With consent already stored, the menu and banner appear at once. Otherwise the privacy
        // screen is shown after 2000 ms, and the main menu stays hidden until the user accepts.
        if (ConsentHelper.isAccepted(this)) {
           privacyView.setVisibility(View.INVISIBLE);
            mainMenuView.setVisibility(View.VISIBLE);
            initRatingHelper();
            showAdBanner();
        }
        else {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run()
                {
                    privacyView.setVisibility(View.VISIBLE);
            }}, 2000);
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    /**
     * Both players are created on every resume, and the previous ones released. updateMusic uses
     * them and relies on onResume having run.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (beepPlayer != null) beepPlayer.release();
        if (omlikPlayer != null) omlikPlayer.release();
        beepPlayer = MediaPlayer.create(this,R.raw.beilleszt);
        omlikPlayer = MediaPlayer.create(this,R.raw.omlik);

    }



    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // System bars can return while the window lacks focus, so full-screen mode is reapplied
        // whenever focus comes back.
        if (hasFocus) {
            hideSystemUi();
        }
    }
    /**
     * True only when the UI mode type is television. onCreate uses it, together with
     * firstRunCheck, to force landscape.
     */
    public Boolean isTelevision() {


            UiModeManager uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
                int type = uiModeManager.getCurrentModeType();
                if (type==Configuration.UI_MODE_TYPE_TELEVISION) {
                    return true;
                } else
                    return false;

    }
    /**
     * Chooses between the two share actions using the value rateGameEnabled got at startup.
     */
    public void rateOrShare()
    {
            if (rateGameEnabled) {
                RatingHelper.showRateDialog(this);
            } else {
               shareGame();
            }
    }
    public boolean isRateGameNeeded() {
       return  RatingHelper.shouldShowRateDialog(this);
        }

    /**
     * Consumes the queued key at most once per key press. After acting, keyHandled stays true
     * until a key release, and pendingKeyAction is reset to 0 whether or not it was applied.
     * Example: holding left moves cursorX by -1 once; repeat events queue 6 again but are dropped
     * until release.
     */
    public void applyPendingKeyAction() {
        if (!keyHandled) {
            if (pendingKeyAction == 8) {
                if (!gameState.downPressed) {
                    // pendingSnap is set only on the transition from released to pressed. A held
                    // down key keeps downPressed true without triggering another drop.
                    gameState.pendingSnap = true;
                }
                gameState.downPressed = true;
                keyHandled=true;
            }
            else if (pendingKeyAction == 6) {
                // A blocked move still marks the key as handled, so the same press is not retried
                // on later calls.
                if (!gameState.blockedLeft) {
                    gameState.cursorX--;
                }
                keyHandled=true;
            }
            else if (pendingKeyAction == 5) {
                if (!gameState.blockedRight) {
                    gameState.cursorX++;
                }
                keyHandled=true;
            }
        }
        pendingKeyAction = 0;
    }
    /**
     * Shows the loaded form only when consent status is REQUIRED. Each dismissal loads the form
     * again, which shows it again only while the status is still REQUIRED. Load failures are
     * ignored.
     */
    public void loadConsentForm() {
                UserMessagingPlatform.loadConsentForm(this, new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(final ConsentForm form) {
                        consentForm = form;
                        if (consentInfo.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                            form.show(MainActivity.this, new ConsentForm.OnConsentFormDismissedListener() {
                                @Override
                                public void onConsentFormDismissed(FormError formError) {
                                    loadConsentForm();
                                }
                            });
                        }
                    }
                }, new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {

                    }
                });

        }

    /**
     * Each column is cloned, so gameState.board never shares column arrays with the loaded state.
     * The loop runs to gameState.cols, the first index of both arrays. With no save file, nothing
     * changes.
     */
    public void loadGameState() {
        if (stateStorage.exists()) {
            OneState state = stateStorage.load();
            // The saved board size comes back first, so cols and rows match the saved board.
            if (state.palyameret == 2) selectLargeBoard(); else selectSmallBoard();
            for (int x = 0; x < gameState.cols ; x++) {
                gameState.board[x] = state.jatekter[x].clone();
            }
            // The saved difficulty is assigned directly. The offsets set by the select call above
            // stay at mode A, and the difficulty buttons are not restarred here.
            gameState.difficulty = state.valasztottszint;
            gameState.score = state.beteltsor;
            gameState.currentTile = state.szines_csempe_rand;
        }
    }

    /**
     * With no saved key set, the defaults stay. This must run after bindButtons, because it writes
     * the loaded names onto the three binding buttons.
     */
    public void loadKeyset() {
        if (keysetStorage.exists()) {
            KeysetObject ks = keysetStorage.load();
            downKeyCode = ks.get_KEY_MOVE_DOWN_BUTTON_CODE();
            leftKeyCode = ks.get_KEY_MOVE_LEFT_BUTTON_CODE();
            rightKeyCode = ks.get_KEY_MOVE_RIGHT_BUTTON_CODE();
            downKeyName = ks.get_KEY_MOVE_DOWN_BUTTON_CODE_MS();
            leftKeyName = ks.get_KEY_MOVE_LEFT_BUTTON_CODE_MS();
            rightKeyName = ks.get_KEY_MOVE_RIGHT_BUTTON_CODE_MS();
            downKeyButton.setText(downKeyName);
            leftKeyButton.setText(leftKeyName);
            rightKeyButton.setText(rightKeyName);
        }
    }
}
