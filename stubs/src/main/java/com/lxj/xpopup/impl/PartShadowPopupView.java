// Stand-in for XPopup's PartShadowPopupView: content opened just below the atView,
// with the shadow only below it, so the screen above the atView stays usable.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.lxj.xpopup.core.BasePopupView;

public abstract class PartShadowPopupView extends BasePopupView {
    public PartShadowPopupView(Context context) {
        super(context, Gravity.TOP);
    }

    @Override
    public BasePopupView show() {
        super.show();
        View atView = popupInfo.atView;
        if (atView != null) {
            int[] location = new int[2];
            atView.getLocationInWindow(location);
            ((ViewGroup.MarginLayoutParams) getLayoutParams()).topMargin = location[1] + atView.getHeight();
            requestLayout();
        }
        return this;
    }
}
