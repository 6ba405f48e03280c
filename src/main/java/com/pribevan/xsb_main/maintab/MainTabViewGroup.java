/*
 * LinearLayout subclass with only the constructor that layout inflation calls; it adds no
 * behaviour of its own.
 */
package com.pribevan.xsb_main.maintab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MainTabViewGroup extends LinearLayout {
    public MainTabViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
