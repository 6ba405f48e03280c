package com.pribevan.e;

import android.view.View;

public interface b<T> {
    void onItemClick(View view, T item, int position);
}
