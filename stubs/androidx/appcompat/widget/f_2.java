package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Stand-in for the app-compat button: a framework Button.
 */
public class f_2 extends Button {

    public f_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
