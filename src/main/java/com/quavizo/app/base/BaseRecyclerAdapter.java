/*
 * Maps each row's runtime class to a holder. The Builder's bind calls fill two parallel lists, and
 * a row's view type is the index of its exact class in the class list. That same index selects the
 * holder that inflates and binds the row. Rows are added with addAll and removed with clear;
 * neither one notifies the RecyclerView, so callers must call a notify method afterwards.
 */
package com.quavizo.app.base;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.base.holder.AbsHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import itemholder.AbsItemHolder;

/**
 * A list of rows of mixed classes; each row is shown by the holder bound to its class.
 */
public class BaseRecyclerAdapter extends RecyclerView.Adapter<AbsHolder> {
    private final List<Class<?>> classes;
    private final List<AbsItemHolder> holders;
    private final List<Object> data = new ArrayList<>();
    private final SparseArray<Object> tags = new SparseArray<>();
    private OnItemClickListener onItemClickListener;

    /**
     * The builder's lists are kept by reference, so a bind made on the same builder after build
     * also reaches this adapter.
     */
    private BaseRecyclerAdapter(Builder<?> builder) {
        classes = builder.classes;
        holders = builder.holders;
    }

    public BaseRecyclerAdapter setTag(int key, Object tag) {
        tags.put(key, tag);
        return this;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void clear() {
        data.clear();
    }

    public void addAll(Collection<?> items) {
        data.addAll(items);
    }

    @Override
    public int getItemViewType(int position) {
        // indexOf matches the exact class, so a subclass of a bound class is not found and throws
        // below. If one class is bound twice, the first binding wins. For example,
        // bind(A,h0).bind(B,h1) gives a B row view type 1.
        int type = classes.indexOf(data.get(position).getClass());
        if (type < 0) {
            throw new IllegalStateException("no holder bound for " + data.get(position).getClass());
        }
        return type;
    }

    @NonNull
    @Override
    public AbsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AbsItemHolder holder = holders.get(viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(holder.getLayoutId(), parent, false);
        return holder.createViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AbsHolder holder, int position) {
        Object item = data.get(position);
        // The click listener is replaced on every bind, overwriting the one left by the holder's
        // previous row. It reads onItemClickListener at click time, so a listener set later still
        // takes effect.
        holders.get(getItemViewType(position)).bind(holder, item);
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, position, item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, Object data);
    }

    public static class Builder<T> {
        private final List<Class<?>> classes = new ArrayList<>();
        private final List<AbsItemHolder> holders = new ArrayList<>();

        /**
         * The order of bind calls fixes the view type numbers: the class bound n-th, counting from
         * 0, gets type n.
         */
        public Builder<T> bind(Class<?> itemClass, AbsItemHolder holder) {
            classes.add(itemClass);
            holders.add(holder);
            return this;
        }

        public BaseRecyclerAdapter build() {
            return new BaseRecyclerAdapter(this);
        }
    }
}
