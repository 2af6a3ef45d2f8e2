// Stand-in for XPopup's BasePopupView: a full-window layer over the activity that
// holds the popup's content, with show/dismiss and the onCreate/onDismiss/onDestroy callbacks.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public abstract class BasePopupView extends FrameLayout {
    private static final int SHADOW_COLOR = 0x7F000000;

    // XPopup.Builder replaces it; a popup shown on its own keeps the defaults.
    public PopupInfo popupInfo = new PopupInfo();

    private final int contentGravity;
    private View contentView;

    protected BasePopupView(Context context, int contentGravity) {
        super(context);
        this.contentGravity = contentGravity;
    }

    protected abstract int getImplLayoutId();

    /**
     * The content: the layout of getImplLayoutId() inflated against this popup, so its root's
     * layout size applies.
     */
    protected View createContent() {
        return LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
    }

    /**
     * Adds this popup over the activity. The content is built and onCreate() runs on the first
     * show only; a popup already showing stays as it is.
     */
    public BasePopupView show() {
        if (getParent() != null) return this;
        Activity activity = getActivity();
        if (contentView == null) {
            contentView = createContent();
            LayoutParams params = (LayoutParams) contentView.getLayoutParams();
            params.gravity = contentGravity;
            addView(contentView, params);
            onCreate();
            if (activity instanceof LifecycleOwner) {
                LifecycleEventObserver observer = (source, event) -> {
                    if (event == Lifecycle.Event.ON_DESTROY) onDestroy();
                };
                ((LifecycleOwner) activity).getLifecycle().addObserver(observer);
            }
        }
        // Read after onCreate, which may turn the shadow off.
        setBackgroundColor(popupInfo.hasShadowBg ? SHADOW_COLOR : Color.TRANSPARENT);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return this;
    }

    public void dismiss() {
        if (getParent() == null) return;
        ((ViewGroup) getParent()).removeView(this);
        onDismiss();
    }

    protected void onCreate() {
        if (popupInfo.autoOpenSoftInput) {
            EditText input = firstInput(this);
            if (input != null) {
                input.requestFocus();
                imm().showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    protected void onDismiss() {
        imm().hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Called when the host activity is destroyed; the popup leaves its window without onDismiss.
     */
    protected void onDestroy() {
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches never reach the screen below; a tap outside the content counts as a click.
        if (event.getAction() == MotionEvent.ACTION_UP && contentView != null
                && (event.getX() < contentView.getLeft() || event.getX() > contentView.getRight()
                || event.getY() < contentView.getTop() || event.getY() > contentView.getBottom())) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (popupInfo.isDismissOnTouchOutside) dismiss();
        return true;
    }

    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        throw new IllegalStateException("XPopup needs an Activity context");
    }

    private InputMethodManager imm() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private static EditText firstInput(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText input = firstInput(group.getChildAt(i));
                if (input != null) return input;
            }
        }
        return null;
    }
}
