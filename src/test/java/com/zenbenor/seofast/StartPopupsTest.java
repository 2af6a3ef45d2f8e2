/*
 * Starts HomeActivity against values set in UserDao's shared INSTANCE and checks its two start
 * popups: the consent popup, shown while the permission-auth flag is false, and the ad, shown when
 * the stored ad time is old enough. Each case sets the flag or time it relies on first, because
 * the store keeps whatever earlier tests wrote.
 */
package com.zenbenor.seofast;

import static org.junit.Assert.*;

import android.content.Intent;

import com.zenbenor.seofast.app.net.UserDao;
import com.zenbenor.seofast.app.ui.activity.HomeActivity;
import com.zenbenor.seofast.app.ui.activity.LoginActivity;
import com.zenbenor.seofast.app.ui.activity.WebViewActivity;

import org.junit.Test;

/** The start popups: the consent popup on a first start and the daily ad. */
public class StartPopupsTest extends AppTestBase {

    @Test
    public void consentPopupShowsUntilAcceptedAndCancelExits() {
        UserDao.INSTANCE.setPermissionAuth(false);
        HomeActivity home = start(HomeActivity.class);
        assertNull(home.findViewById(R.id.tv_commit));   // today's ad already seen
        home.findViewById(R.id.btn_sure).performClick();
        // Accepting stores the flag and closes the popup, and a new start with the flag true shows
        // no popup.
        assertTrue(UserDao.INSTANCE.getPermissionAuth());
        assertNull(home.findViewById(R.id.btn_sure));
        assertNull(start(HomeActivity.class).findViewById(R.id.btn_sure));

        UserDao.INSTANCE.setPermissionAuth(false);
        HomeActivity again = start(HomeActivity.class);
        try {
            // Cancel ends in an ExitException thrown out of the click, so reaching fail means the
            // activity did not exit.
            again.findViewById(R.id.btn_cancel).performClick();
            fail("no exit");
        } catch (ExitException expected) {
        }
        // After the exit the popup is gone and the flag is still false, so the next start asks
        // again.
        assertNull(again.findViewById(R.id.btn_cancel));
        assertFalse(UserDao.INSTANCE.getPermissionAuth());
    }

    @Test
    public void adShowsOnceADayAndOpensLoginOrThePage() {
        // 25 hours back is 90,000,000 ms, more than a day's 86,400,000, so the ad is due on this
        // start.
        long old = System.currentTimeMillis() - 25 * 60 * 60 * 1000L;
        UserDao.INSTANCE.setAdTime(old);
        HomeActivity home = start(HomeActivity.class);
        // Showing the ad stores a newer time, and that time keeps the next start from showing the
        // ad again.
        assertTrue(UserDao.INSTANCE.getAdTime() > old);
        assertNull(home.findViewById(R.id.btn_sure));
        home.findViewById(R.id.tv_commit).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNotNull(home.findViewById(R.id.tv_commit));
        assertNull(start(HomeActivity.class).findViewById(R.id.tv_commit));

        UserDao.INSTANCE.setAdTime(old);
        UserDao.INSTANCE.setLogin(true);
        HomeActivity in = start(HomeActivity.class);
        in.findViewById(R.id.tv_commit).performClick();
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://m.decorhub.example/app/seofreedesign.html?official", web.getStringExtra("url"));
        assertNull(in.findViewById(R.id.tv_commit));
    }
}
