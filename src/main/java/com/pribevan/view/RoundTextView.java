/*
 * A TextView with a rounded solid background and a setText that caps length.
 */
package com.pribevan.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class RoundTextView extends TextView {
    public RoundTextView(Context context) {
        super(context);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRoundBg(int color) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(color);
        // Converts 4 dp to pixels for the corner radius.
        bg.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        setBackground(bg);
    }

    public void setText(CharSequence text, int maxLength) {
        // Longer text is cut and marked, so maxLength 5 turns "abcdefgh" into "abcde…"; text at or
        // under the limit stays whole.
        if (text != null && text.length() > maxLength) text = text.subSequence(0, maxLength) + "…";
        setText(text);
    }
}
