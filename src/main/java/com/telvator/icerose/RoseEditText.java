/*
 * Adds nothing to EditText. Its one constructor takes attributes, which lets layout XML inflate
 * it.
 */
package com.telvator.icerose;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The text field that the surface view uses for the game's text input.
 */
public class RoseEditText extends EditText {
	public RoseEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
