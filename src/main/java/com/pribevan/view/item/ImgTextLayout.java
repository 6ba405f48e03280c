/*
 * Builds its children in code as a vertical, centred column of an ImageView over an 11 sp
 * TextView, filled from the src and text attributes.
 */
package com.pribevan.view.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevan.xsb_news.R;

/** An icon (android:src) over a text (android:text); selected shows both in the theme colour. */
public class ImgTextLayout extends LinearLayout {
    ImageView icon;
    TextView text;

    public ImgTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src, android.R.attr.text});
        addView(icon = new ImageView(context));
        // Indices 0 and 1 follow the order of the attribute array above.
        icon.setImageDrawable(a.getDrawable(0));
        addView(text = new TextView(context));
        text.setText(a.getText(1));
        text.setTextSize(11);
        // Recycled only once both values have been read.
        a.recycle();
        // Applies the unselected colours at construction.
        setSelected(false);
    }

    public void setText(CharSequence s) {
        text.setText(s);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Calls that arrive before the children exist skip the colouring; the constructor's final
        // call covers them.
        if (text == null) return;
        int color = getResources().getColor(selected ? R.color.color_normal_theme : R.color.news_voice_album_programme_title);
        text.setTextColor(color);
        // The same colour tints the icon, so icon and label always match.
        icon.setColorFilter(color);
    }
}
