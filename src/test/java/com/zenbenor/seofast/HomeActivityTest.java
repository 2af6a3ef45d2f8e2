/*
 * Starts the launcher screen and checks that the application is MyApplication, that the head
 * portrait and tab group are inflated, and that the banner fills with five cases from the stub
 * server, the first being case 1.
 */
package com.zenbenor.seofast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.zenbenor.seofast.app.MyApplication;
import com.zenbenor.seofast.app.entity.CaseListBeanNew;
import com.zenbenor.seofast.app.net.UserDao;
import com.zenbenor.seofast.app.ui.activity.HomeActivity;
import com.zhpan.bannerview.BannerViewPager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class HomeActivityTest extends AppTestBase {

    @Test
    public void launcherShowsTheFirstPageOfCases() {
        assertEquals(MyApplication.class, RuntimeEnvironment.getApplication().getClass());
        HomeActivity home = start(HomeActivity.class);
        assertNotNull(home.findViewById(R.id.iv_head_portrait));
        assertNotNull(home.findViewById(R.id.home_radiogroup));
        BannerViewPager<CaseListBeanNew> banner = home.findViewById(R.id.home_banner);
        // Banner data arrives from the server asynchronously, so the test waits until all five
        // cases are in.
        await(() -> banner.getData().size() == 5);
        assertEquals("89㎡现代简约两居，留白里的温柔时光", banner.getData().get(0).getAnliTitle());
    }
}
