// Stand-in for XPopup's ConfirmPopupView: the dialog of asConfirm, built in code:
// title, content, and "取消" / "确定".
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView extends CenterPopupView {
    private final CharSequence title;
    private final CharSequence content;
    private final OnConfirmListener confirmListener;

    public ConfirmPopupView(Context context, CharSequence title, CharSequence content, OnConfirmListener confirmListener) {
        super(context);
        this.title = title;
        this.content = content;
        this.confirmListener = confirmListener;
    }

    // No layout resource: createContent builds the views.
    @Override
    protected int getImplLayoutId() {
        return 0;
    }

    @Override
    protected View createContent() {
        Context context = getContext();
        int dp = Math.round(getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        box.setPadding(20 * dp, 20 * dp, 20 * dp, 12 * dp);

        TextView tvTitle = text(context, title, 18);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setGravity(Gravity.CENTER);
        box.addView(tvTitle);
        TextView tvContent = text(context, content, 15);
        tvContent.setPadding(0, 12 * dp, 0, 12 * dp);
        box.addView(tvContent);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        TextView tvCancel = text(context, "取消", 15);
        tvCancel.setPadding(16 * dp, 8 * dp, 16 * dp, 8 * dp);
        tvCancel.setOnClickListener(v -> dismiss());
        buttons.addView(tvCancel);
        TextView tvConfirm = text(context, "确定", 15);
        tvConfirm.setPadding(16 * dp, 8 * dp, 16 * dp, 8 * dp);
        tvConfirm.setOnClickListener(v -> {
            if (confirmListener != null) confirmListener.onConfirm();
            dismiss();
        });
        buttons.addView(tvConfirm);
        box.addView(buttons);

        box.setLayoutParams(new FrameLayout.LayoutParams(
                getResources().getDisplayMetrics().widthPixels * 4 / 5, FrameLayout.LayoutParams.WRAP_CONTENT));
        return box;
    }

    private static TextView text(Context context, CharSequence text, int sizeSp) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(sizeSp);
        textView.setTextColor(Color.parseColor("#333333"));
        return textView;
    }
}
