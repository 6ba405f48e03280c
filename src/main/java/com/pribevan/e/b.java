package com.pribevan.e;

import android.view.View;

/** Item click of a list: the tapped view, its item and position. */
public interface b<T> {
    void onItemClick(View view, T item, int position);
}
