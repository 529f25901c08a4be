package itemholder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.quavizo.app.base.holder.AbsHolder;

/**
 * Shows one class of row: its layout, its view holder and how a row is bound into it.
 */
public abstract class AbsItemHolder<T, VH extends AbsHolder> {
    protected Context mContext;

    public AbsItemHolder(Context context) {
        mContext = context;
    }

    public abstract int getLayoutId();

    public abstract VH createViewHolder(View view);

    protected abstract void bindData(@NonNull VH holder, @NonNull T data);

    /** The adapter's way in to bindData. */
    @SuppressWarnings("unchecked")
    public void bind(AbsHolder holder, Object data) {
        // These casts are unchecked. A holder or row of the wrong type fails with
        // ClassCastException once the subclass's bindData receives it, not here.
        bindData((VH) holder, (T) data);
    }
}
