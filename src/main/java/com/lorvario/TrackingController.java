/*
 * Application subclass that adds no behavior to the platform defaults.
 */
package com.lorvario;

import android.app.Application;

public class TrackingController extends Application {
}
