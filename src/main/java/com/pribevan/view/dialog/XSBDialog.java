/*
 * Builds a two-button confirm dialog from R.layout.xsb_dialog. createDialog fills the title,
 * content and button labels and hides any view whose text is empty. The left button reports false
 * and the right reports true to the listener, which then owns dismissing. With no listener, either
 * button just dismisses.
 */
package com.pribevan.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribevan.xsb_main.R;

public class XSBDialog extends Dialog {
    private OnDialogClickListener listener;

    public interface OnDialogClickListener {
        void onClick(XSBDialog dialog, boolean isOk);
    }

    private XSBDialog(Context context) {
        super(context);
        setContentView(R.layout.xsb_dialog);
    }

    public static XSBDialog createDialog(Context context, String title, String content, String leftText, String rightText) {
        XSBDialog dialog = new XSBDialog(context);
        dialog.setText(R.id.tv_title, title);
        dialog.setText(R.id.tv_content, content);
        dialog.setText(R.id.tv_left, leftText);
        dialog.setText(R.id.tv_right, rightText);
        // The listener is read at click time, so setOnDialogClickListener may be called after
        // createDialog.
        dialog.findViewById(R.id.tv_left).setOnClickListener(v -> dialog.click(false));
        dialog.findViewById(R.id.tv_right).setOnClickListener(v -> dialog.click(true));
        return dialog;
    }

    private void setText(int id, String text) {
        TextView view = findViewById(id);
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    private void click(boolean isOk) {
        if (listener != null) listener.onClick(this, isOk);
        else dismiss();
    }

    public XSBDialog setContentLayout(int layoutRes) {
        // Adds the layout inside fl_content alongside what is already there, so two calls add both
        // layouts.
        ViewGroup content = findViewById(R.id.fl_content);
        LayoutInflater.from(getContext()).inflate(layoutRes, content, true);
        return this;
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    public void show(boolean onlyRight) {
        // Serves single-button use; the left button stays hidden for later shows of this dialog.
        if (onlyRight) findViewById(R.id.tv_left).setVisibility(View.GONE);
        show();
    }
}
