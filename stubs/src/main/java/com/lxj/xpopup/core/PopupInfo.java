// Stand-in for XPopup's PopupInfo: the options XPopup.Builder hands to a popup.
package com.lxj.xpopup.core;

import android.view.View;

public class PopupInfo {
    // Dims the screen behind the popup.
    public Boolean hasShadowBg = true;
    // A tap outside the popup's content dismisses it.
    public Boolean isDismissOnTouchOutside = true;
    // Focuses the first input of the popup and opens the keyboard when it is created.
    public Boolean autoOpenSoftInput = false;
    // The view a PartShadowPopupView opens below.
    public View atView;
}
