/*
 * Clips the view's drawing to a rounded rectangle given by its outline. The 6dp radius is turned
 * into pixels once, by density (12 px at density 2), and the outline uses the view's current size
 * whenever it is asked for.
 */
package com.quavizo.app.widget.imageview;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/**
 * An ImageView clipped to corners rounded by 6dp.
 */
public class ClipRoundImageView extends ImageView {
    public ClipRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float radius = 6 * context.getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }
}
