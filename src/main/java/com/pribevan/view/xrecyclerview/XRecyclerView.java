/*
 * Wraps a caller's adapter so header views come first, follows a downward finger pull at the top
 * by translating the whole list, and asks the listener for a refresh (onFlash) or for the next
 * page (loadMore). Touch handling sets the busy flag when a refresh starts, and onScrolled sets it
 * when a page is asked. notifyComplete or stopFlashOrLoad must then be called to clear it and
 * spring the list back; until one of them is, no further refresh or page is asked.
 */
package com.pribevan.view.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.utils.DensityUtils;
import com.pribevan.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical list with header views, pull-down refresh and paging (loadMore when the end shows
 * while there is more); its adapter must be a BaseRecyclerAdapter.
 */
public class XRecyclerView extends RecyclerView {
    public interface XRecyclerViewListener {
        default void onFlash() {
        }

        void loadMore();
    }

    private final List<View> headers = new ArrayList<>();
    private Adapter inner;
    private Adapter wrapper;
    private XRecyclerViewListener listener;
    /**
     * busy is true from the moment a refresh or page is asked until done() runs; hasMore comes
     * from the last notifyComplete.
     */
    private boolean flashEnable = true, huiTan = true, hasMore, busy;
    private float downY;
    /**
     * Pull threshold of 60dp in pixels: a released pull at least this far starts a refresh, and
     * the list is held at this offset while the refresh runs.
     */
    private final int pullDistance;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Always linear, because onScrolled casts the layout manager to LinearLayoutManager.
        setLayoutManager(new LinearLayoutManager(context));
        pullDistance = DensityUtils.dp2px(context, 60);
    }

    public void setXRecyclerViewListener(XRecyclerViewListener listener) {
        this.listener = listener;
    }

    public void setFlashEnable(boolean enable) {
        flashEnable = enable;
    }

    /** Whether the list follows a pull at the top and springs back (and over-scroll shows). */
    public void setIsHuiTan(boolean enable) {
        huiTan = enable;
        setOverScrollMode(enable ? OVER_SCROLL_IF_CONTENT_SCROLLS : OVER_SCROLL_NEVER);
    }

    public void addHeaderView(View view) {
        headers.add(view);
        if (wrapper != null) wrapper.notifyDataSetChanged();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // inner must be set before the HeaderAdapter is built, because its constructor registers
        // an observer on inner.
        inner = adapter;
        wrapper = adapter == null ? null : new HeaderAdapter();
        super.setAdapter(wrapper);
    }

    @SuppressWarnings("unchecked")
    public void notifyComplete(LoadType type, List<?> data, boolean hasMore) {
        BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) inner;
        // MORE appends the page; any other type replaces the data.
        if (type == LoadType.MORE) adapter.addData(data);
        else adapter.setData(data);
        this.hasMore = hasMore;
        // done() clears busy before the posted check runs, so the check can ask the next page. For
        // example, when the first page fills less than the screen and hasMore is true, the last
        // row is already shown and loadMore fires at once.
        done();
        post(() -> onScrolled(0, 0)); // a layout that shows the same rows calls no onScrolled
    }

    public void stopFlashOrLoad(LoadType type, String msg) {
        // Ends a refresh or load without touching the data or hasMore; an empty or null message
        // shows no toast.
        done();
        if (!TextUtils.isEmpty(msg)) ToastUtils.show(getContext(), msg);
    }

    private void done() {
        busy = false;
        setTranslationY(0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        // Offset as it was before this event is handled, so a release decides on the pull as it
        // stood.
        float pulled = getTranslationY();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = e.getRawY();
        } else if (action == MotionEvent.ACTION_MOVE) {
            // While busy, with both features off, or when unpulled and the list can still scroll
            // up, downY follows the finger so that a later pull starts from zero where the top is
            // reached.
            if (busy || !(flashEnable || huiTan) || (pulled == 0 && canScrollVertically(-1))) {
                downY = e.getRawY();
            } else {
                // The list moves half the finger distance and never above its rest place; for
                // example, with a 180px threshold the finger must travel 360px down to start a
                // refresh.
                setTranslationY(Math.max(0, (e.getRawY() - downY) / 2));
            }
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !busy && pulled > 0) {
            // With only huiTan on, or short of the threshold, the list springs back instead.
            if (flashEnable && pulled >= pullDistance && listener != null) {
                busy = true;
                setTranslationY(pullDistance);
                listener.onFlash();
            } else {
                setTranslationY(0);
            }
        }
        // Every event still reaches the RecyclerView, so normal scrolling continues underneath the
        // pull.
        return super.dispatchTouchEvent(e);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Asks the next page when the last adapter position, headers included, is visible. The
        // inner count check keeps a list holding only headers from asking, and busy blocks repeats
        // until done().
        if (hasMore && !busy && listener != null && inner.getItemCount() > 0
                && ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition() >= wrapper.getItemCount() - 1) {
            busy = true;
            listener.loadMore();
        }
    }

    private class HeaderAdapter extends Adapter<ViewHolder> {
        HeaderAdapter() {
            // Only a full data change on inner is forwarded, and it becomes a full refresh of the
            // wrapper.
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            // Header types are Integer.MIN_VALUE plus the header index, so onCreateViewHolder can
            // tell them apart and recover the index; for example, with two headers, position 5
            // maps to inner position 3.
            return position < headers.size() ? Integer.MIN_VALUE + position : inner.getItemViewType(position - headers.size());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType < Integer.MIN_VALUE + headers.size()) {
                return new ViewHolder(headers.get(viewType - Integer.MIN_VALUE)) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Header views are shown as given and need no binding.
            if (position >= headers.size()) inner.onBindViewHolder(holder, position - headers.size());
        }

        @Override
        public int getItemCount() {
            return headers.size() + inner.getItemCount();
        }
    }
}
