// Stand-in for XPopup's XPopupImageLoader: loads the picture of asImageViewer.
package com.lxj.xpopup.interfaces;

import android.widget.ImageView;

public interface XPopupImageLoader {
    void loadImage(int position, Object uri, ImageView imageView);
}
