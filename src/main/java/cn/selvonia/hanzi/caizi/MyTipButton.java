/*
 * Subclass of TileButton that only forwards the three standard view constructors, so it can be
 * built in code or inflated with attributes and a style.
 */
package cn.selvonia.hanzi.caizi;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.aretha.widget.TileButton;

public class MyTipButton extends TileButton {
	private Typeface typeFace;

	public MyTipButton(Context context) {
		super(context);
	}

	public MyTipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyTipButton(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
}
