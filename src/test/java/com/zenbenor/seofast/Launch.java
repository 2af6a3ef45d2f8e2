/*
 * Native graphics mode and the fixed qualifiers give the screen real pixels at a known size, so
 * the written PNG shows actual rendering at 360 by 640 dp.
 */
package com.zenbenor.seofast;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbenor.seofast.app.entity.CaseListBeanNew;
import com.zenbenor.seofast.app.net.UserDao;
import com.zenbenor.seofast.app.ui.activity.HomeActivity;
import com.zhpan.bannerview.BannerViewPager;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start: the launcher activity under Robolectric against the stub server, as a new user sees it.
 * Accepts the consent popup, closes the day's ad, prints the home screen's texts and writes target/home.png.
 * Run: mvn -q test -Dtest=Launch
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch extends AppTestBase {

    @Test
    public void start() throws Exception {
        // Both values are reset so the consent popup and the ad appear on start.
        UserDao.INSTANCE.setPermissionAuth(false);
        UserDao.INSTANCE.setAdTime(0L);
        HomeActivity home = start(HomeActivity.class);
        // The consent popup is accepted first, then the ad is closed, each by its own button.
        home.findViewById(R.id.btn_sure).performClick();
        home.findViewById(R.id.iv_close).performClick();
        BannerViewPager<CaseListBeanNew> banner = home.findViewById(R.id.home_banner);
        // Waits only until the banner has at least one case; it does not require a particular
        // count.
        await(() -> banner.getData().size() > 0);
        // The fixed pause gives image loads on background threads time to finish before the screen
        // is drawn.
        Thread.sleep(500);
        await(() -> true);
        View root = home.getWindow().getDecorView();
        print(root);
        // Sized from the laid-out decor view; createBitmap throws if either size is zero, so
        // layout must have happened.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory. PNG is lossless, so the quality 100 has
        // no effect.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("home screen written to target/home.png");
    }

    /**
     * Walks the view tree depth first and prints each non-empty text. A view that is not VISIBLE,
     * GONE or INVISIBLE alike, is skipped with its whole subtree.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
