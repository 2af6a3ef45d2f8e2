// Stand-in for XPopup's ImageViewerPopupView: the picture of asImageViewer on a
// full-screen black popup, loaded through the caller's loader; a tap closes it.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

public class ImageViewerPopupView extends BasePopupView {
    private final ImageView srcView;
    private final Object url;
    private final XPopupImageLoader imageLoader;

    public ImageViewerPopupView(Context context, ImageView srcView, Object url, XPopupImageLoader imageLoader) {
        super(context, Gravity.CENTER);
        this.srcView = srcView;
        this.url = url;
        this.imageLoader = imageLoader;
    }

    // No layout resource: createContent builds the view.
    @Override
    protected int getImplLayoutId() {
        return 0;
    }

    @Override
    protected View createContent() {
        ImageView imageView = new ImageView(getContext());
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The tapped picture shows until the loader brings the full one.
        if (srcView != null) imageView.setImageDrawable(srcView.getDrawable());
        // One picture at position 0; XPopup's viewer can also page through a list.
        if (imageLoader != null) imageLoader.loadImage(0, url, imageView);
        imageView.setOnClickListener(v -> dismiss());
        return imageView;
    }
}
