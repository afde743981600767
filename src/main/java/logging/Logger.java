/*
 * Builds prefixed, length-capped log tags and writes debug-level messages to Android's log through
 * one shared instance.
 */
package logging;

import android.util.Log;

/**
 * Writes the library's messages to Android's log.
 */
public class Logger {
    private static final String PREFIX = "LV-";
    private static final int MAX_TAG_LENGTH = 23;
    private static final Logger INSTANCE = new Logger();

    public static String makeTag(String name) {
        String tag = PREFIX + name;
        // A name of 20 or fewer characters stays whole after the 3-character prefix; longer
        // results keep only the first 23 characters.
        return tag.length() <= MAX_TAG_LENGTH ? tag : tag.substring(0, MAX_TAG_LENGTH);
    }

    public static Logger get() {
        return INSTANCE;
    }

    public void log(String tag, String message) {
        Log.d(tag, message);
    }
}
