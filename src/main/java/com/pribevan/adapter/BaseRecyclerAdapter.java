/*
 * Backs a RecyclerView with an internal list copied from the caller. Each bind attaches a click
 * handler to the row and then hands the item and position to the subclass's setViewData. setData
 * replaces the contents and addData appends to them, and each is followed by a full
 * notifyDataSetChanged.
 */
package com.pribevan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pribevan.e.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a live list, one layout per item unless onCreateViewHolder is overridden; taps go
 * to the listener. Fields are private: inner subclasses read their outer class's by plain names.
 */
public abstract class BaseRecyclerAdapter<T, VH extends BaseRecycleViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Owned by the adapter; the constructors and setData copy into it, so later changes to the
     * caller's list are not seen.
     */
    private final List<T> data = new ArrayList<>();
    private int layoutResId;
    private OnItemClickListener<T> onItemClickListener;

    public BaseRecyclerAdapter(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    public BaseRecyclerAdapter(List<T> data, int layoutResId) {
        this(layoutResId);
        if (data != null) this.data.addAll(data);
    }

    protected abstract void setViewData(VH holder, T item, int position);

    @SuppressWarnings("unchecked")
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the layout with the parent's layout params but without attaching it, and wraps
        // it in a plain BaseRecycleViewHolder.
        return (VH) new BaseRecycleViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        T item = data.get(position);
        // The listener field is read at tap time, so a listener set after binding still gets taps;
        // item and position are fixed at this bind.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) onItemClickListener.onItemClick(v, item, position);
        });
        setViewData(holder, item, position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setData(List<T> list) {
        data.clear();
        // A null list simply empties the adapter.
        if (list != null) data.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<T> list) {
        // Null or empty pages are ignored, so no needless refresh happens.
        if (list == null || list.isEmpty()) return;
        data.addAll(list);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        // Returns the live list; editing it directly does not notify the RecyclerView.
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        onItemClickListener = listener;
    }
}
