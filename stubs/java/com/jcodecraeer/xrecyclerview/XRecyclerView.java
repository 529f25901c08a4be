/*
 * Wraps the given adapter so that views added with addHeaderView take the first positions, each
 * with its own view type counting down from HEADER_TYPE. Inner positions are shifted by the header
 * count, and the inner adapter's data changes reach the wrapper only through onChanged.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for XRecyclerView (not served by the registries): a RecyclerView whose header views
 * come before the adapter's rows and span the whole width of a grid. Its own pull refresh is not
 * rebuilt; the pages turn it off.
 */
public class XRecyclerView extends RecyclerView {
    private static final int HEADER_TYPE = -10000;
    private final List<View> headers = new ArrayList<>();

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View view) {
        headers.add(view);
    }

    public void setPullRefreshEnabled(boolean enabled) {
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(new HeaderAdapter(adapter));
    }

    private class HeaderAdapter extends Adapter<ViewHolder> {
        private final Adapter<ViewHolder> inner;

        @SuppressWarnings("unchecked")
        HeaderAdapter(Adapter adapter) {
            inner = adapter;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            return position < headers.size() ? HEADER_TYPE - position : inner.getItemViewType(position - headers.size());
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType <= HEADER_TYPE && viewType > HEADER_TYPE - headers.size()) {
                FrameLayout frame = new FrameLayout(parent.getContext());
                frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                View header = headers.get(HEADER_TYPE - viewType);
                if (header.getParent() != null) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                frame.addView(header);
                return new ViewHolder(frame) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (position >= headers.size()) {
                inner.onBindViewHolder(holder, position - headers.size());
            }
        }

        @Override
        public int getItemCount() {
            return headers.size() + inner.getItemCount();
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
                grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return position < headers.size() ? grid.getSpanCount() : 1;
                    }
                });
            }
        }
    }
}
