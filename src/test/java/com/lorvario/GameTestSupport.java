/*
 * A launch method sets the shared controller and activity fields that every other helper reads, so
 * one of them must run first. Time moves only when idle advances the main looper, and the game
 * moves only when frames draws the canvas view.
 */
package com.lorvario;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts MainActivity as Android does, and works it as a person would: presses its buttons and
 * draws its board to advance the game. Native graphics keep the many frames fast.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameTestSupport {

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    /**
     * Robolectric's media player needs info registered for each sound's resource URI before it can
     * prepare that sound; here each sound lasts 100 ms and prepares at once.
     */
    @Before
    public void registerSounds() {
        for (int raw : new int[] {R.raw.beilleszt, R.raw.omlik}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.lorvario/" + raw),
                    new ShadowMediaPlayer.MediaInfo(100, 0));
        }
    }

    /** A new start of the program, up to visible. */
    protected MainActivity launch() {
        // setup takes the activity through create, start and resume. A second call replaces both
        // fields with a fresh activity that reads the same stored preferences and files.
        controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        activity = controller.get();
        return activity;
    }

    /** Starts the program and accepts the privacy screen once it shows. */
    protected MainActivity launchAccepted() {
        launch();
        // 2100 ms passes the privacy screen's two-second delay.
        idle(2100);
        activity.findViewById(R.id.b_privacy_accept).performClick();
        return activity;
    }

    protected void idle(long millis) {
        // Runs the tasks posted to the main looper that fall due within the span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant, at point (1, 1) inside the view, with no
        // meta keys.
        MotionEvent event = MotionEvent.obtain(now, now, action, 1, 1, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to the shared pool once it has been dispatched.
        event.recycle();
    }

    /** Presses and releases a button by its id. */
    protected void press(int id) {
        View view = activity.findViewById(id);
        touch(view, MotionEvent.ACTION_DOWN);
        touch(view, MotionEvent.ACTION_UP);
    }

    /** Draws the board n times; each draw is one frame of the game. */
    protected void frames(int n) {
        // The tiny target is enough because drawing advances the game; the image itself is never
        // checked.
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < n; i++) {
            activity.canvasView.draw(canvas);
        }
    }

    /** Holds the down button over one frame, which drops the tile. */
    protected void hardDrop() {
        View down = activity.findViewById(R.id.b_le_ikon);
        touch(down, MotionEvent.ACTION_DOWN);
        // The button must still be held while the frame runs.
        frames(1);
        touch(down, MotionEvent.ACTION_UP);
    }

    protected static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
