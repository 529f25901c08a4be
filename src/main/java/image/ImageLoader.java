package image;

import android.content.Context;
import android.widget.ImageView;

import com.aishang.sy.R;
import com.bumptech.glide.Glide;

/**
 * Loads a picture from its address into a view, with the placeholder while it loads or when it
 * fails.
 */
public class ImageLoader {
    public static void load(Context context, String url, ImageView view) {
        // The default placeholder is R.mipmap.ic_placeholder.
        loadWithPlaceholder(context, url, view, R.mipmap.ic_placeholder);
    }

    public static void loadWithPlaceholder(Context context, String url, ImageView view, int placeholder) {
        // The same drawable shows while loading and on failure, so a bad address looks like one
        // still loading.
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(view);
    }

    /** Icons are cut to a circle. */
    public static void loadIcon(Context context, String url, ImageView view) {
        // Only the loaded picture is cut to a circle. Glide shows placeholders untransformed.
        Glide.with(context).load(url).placeholder(R.mipmap.ic_placeholder).error(R.mipmap.ic_placeholder).circleCrop().into(view);
    }
}
