/*
 * Covers content with a white panel showing one centred message in a loading, error or empty
 * style; stopLoading hides the panel. A tap reaches the reload listener only while the error style
 * is showing.
 */
package com.pribevan.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class LoadingView extends FrameLayout {
    public interface OnReloadListener {
        boolean reLoad(View v);
    }

    private final TextView text;
    private OnReloadListener listener;
    private boolean isError;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        // Clickable so taps on the overlay never fall through to the views beneath.
        setClickable(true);
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(v -> {
            // Taps in the loading or empty state are absorbed without effect.
            if (isError && listener != null) listener.reLoad(v);
        });
    }

    public void setListener(OnReloadListener listener) {
        this.listener = listener;
    }

    public void startLoading() {
        startLoading("加载中…");
    }

    public void startLoading(String msg) {
        show(msg, Color.GRAY, false);
    }

    public void stopLoading() {
        isError = false;
        // Clearing isError means a tap on a reshown panel reloads only after error is called
        // again.
        setVisibility(GONE);
    }

    public void error(String msg) {
        show(msg, Color.RED, true);
    }

    public void empty(String msg) {
        show(msg, Color.LTGRAY, false);
    }

    private void show(String msg, int color, boolean error) {
        // Every state call records whether it is an error, replaces the previous message and makes
        // the panel visible.
        isError = error;
        text.setText(msg);
        text.setTextColor(color);
        setVisibility(VISIBLE);
    }
}
