/*
 * Holds three int codes and three string values, one pair each for the down, left and right moves,
 * exposed through matching getter and setter pairs that store and return values as given.
 */
package JalraVel;

import java.io.Serializable;

/**
 * Written by KeysetStorage with no fixed serialVersionUID, so changing the fields can make older
 * saved files unreadable.
 */
public class KeysetObject implements Serializable {

    /**
     * Package-private, so code in JalraVel can also read or write these directly, bypassing the
     * accessors; every field starts at 0 or the empty string.
     */
    int KEY_MOVE_DOWN_BUTTON_CODE = 0;
    int KEY_MOVE_LEFT_BUTTON_CODE = 0;
    int KEY_MOVE_RIGHT_BUTTON_CODE = 0;
    String KEY_MOVE_DOWN_BUTTON_CODE_MS = "";
    String KEY_MOVE_LEFT_BUTTON_CODE_MS = "";
    String KEY_MOVE_RIGHT_BUTTON_CODE_MS = "";

    /**
     * A getter returns the default 0 until its setter has been called.
     */
    public int get_KEY_MOVE_DOWN_BUTTON_CODE() {
        return this.KEY_MOVE_DOWN_BUTTON_CODE;
    }

    public String get_KEY_MOVE_DOWN_BUTTON_CODE_MS() {
        return this.KEY_MOVE_DOWN_BUTTON_CODE_MS;
    }

    public int get_KEY_MOVE_LEFT_BUTTON_CODE() {
        return this.KEY_MOVE_LEFT_BUTTON_CODE;
    }

    public String get_KEY_MOVE_LEFT_BUTTON_CODE_MS() {
        return this.KEY_MOVE_LEFT_BUTTON_CODE_MS;
    }

    public int get_KEY_MOVE_RIGHT_BUTTON_CODE() {
        return this.KEY_MOVE_RIGHT_BUTTON_CODE;
    }

    public String get_KEY_MOVE_RIGHT_BUTTON_CODE_MS() {
        return this.KEY_MOVE_RIGHT_BUTTON_CODE_MS;
    }

    /**
     * Setters accept any value, including null for the string fields, with no range check.
     */
    public void set_KEY_MOVE_DOWN_BUTTON_CODE(int adat) {
        this.KEY_MOVE_DOWN_BUTTON_CODE = adat;
    }

    public void set_KEY_MOVE_DOWN_BUTTON_CODE_MS(String adat) {
        this.KEY_MOVE_DOWN_BUTTON_CODE_MS = adat;
    }

    public void set_KEY_MOVE_LEFT_BUTTON_CODE(int adat) {
        this.KEY_MOVE_LEFT_BUTTON_CODE = adat;
    }

    public void set_KEY_MOVE_LEFT_BUTTON_CODE_MS(String adat) {
        this.KEY_MOVE_LEFT_BUTTON_CODE_MS = adat;
    }

    public void set_KEY_MOVE_RIGHT_BUTTON_CODE(int adat) {
        this.KEY_MOVE_RIGHT_BUTTON_CODE = adat;
    }

    public void set_KEY_MOVE_RIGHT_BUTTON_CODE_MS(String adat) {
        this.KEY_MOVE_RIGHT_BUTTON_CODE_MS = adat;
    }
}
