/*
 * Button with the same touch protocol as GameButton towards MainActivity, plus styling: initButton
 * also applies symmetric horizontal padding from padding and sets the text from label. Both fields
 * must hold their final values before initButton runs, since it reads them only once there.
 */
package Gomb;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import custom.SansationButtonAttrs;

import com.lorvario.MainActivity;

public class SansationButton extends Button {

	public int padding = 0;
	public boolean latched = false;
	public boolean enabled = true;
	public int pressValue = 0;
	public String label = "";
	ViewGroup.LayoutParams savedLayoutParams;
	public boolean pressed;
	public boolean holding;
	Context context;

	public SansationButton(final Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		SansationButtonAttrs.apply(this, context, attrs);
	}

	public void initButton()
	{
		savedLayoutParams = getLayoutParams();
		setLayoutParams(savedLayoutParams);

		setTextColor(Color.parseColor("#fafad2"));
		// Pads left and right by padding pixels and zero vertically; multiplying by 1.0F leaves
		// the value unchanged, so 8 gives 8.
		setPadding((int)(padding * 1.0F), 0, (int)(padding * 1.0F), 0);

		if (label != "")
			setText(label);


		setOnTouchListener(new View.OnTouchListener() {

			@Override

			public boolean onTouch(View v, MotionEvent event)
			{
				if (enabled) {
					switch (event.getAction()) {

						case MotionEvent.ACTION_DOWN: {

							pressed = true;

							if (pressValue > 0)
								((MainActivity)context).handleMenuAction(pressValue);

							// first press since the last release
							if (!latched)
								holding = true;
							if (!latched)
								latched = true;
							break;
						}

						// Lift sends menu action 0, then the release of pressValue, and clears
						// pressed, holding and latched.
						case MotionEvent.ACTION_UP: {
							pressed = false;
							holding = false;

							((MainActivity)context).handleMenuAction(0);

							((MainActivity)context).handleButtonRelease(pressValue);

							if (latched) {
								latched = false;
							}
							break;
						}
					}
				}
				return false;
			}});

	}

}
