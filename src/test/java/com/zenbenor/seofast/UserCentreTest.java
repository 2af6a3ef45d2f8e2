/*
 * Robolectric tests of the user screens: the user centre logged out and logged in, the collection
 * list, personal data, the privacy switches and the web page. Small helpers read the screens:
 * opens clicks a control and names the activity it started, and text reads a label. shows asks
 * Glide's request on an image view whether a given picture has loaded, and settle moves the main
 * looper's clock while waiting. The data a test checks is made through the app itself, by logging
 * in or by collecting cases on their own screen.
 */
package com.zenbenor.seofast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.Request;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zenbenor.seofast.app.entity.UserInfoBean;
import com.zenbenor.seofast.app.net.UserDao;
import com.zenbenor.seofast.app.ui.activity.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

public class UserCentreTest extends AppTestBase {
    /**
     * The values written here are the ones the screens under test read.
     */
    private static final UserDao DAO = UserDao.INSTANCE;

    /** Glide has put the picture at url into the view. */
    private static boolean shows(View v, String url) {
        // Glide keeps its request in this tag, and isComplete means the picture has loaded, not
        // only been asked for. The comma after the url keeps …/a.png from matching a request for
        // …/a.png2.
        Request r = (Request) v.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        return r != null && r.isComplete() && r.toString().contains("model=" + url + ",");
    }

    private static String opens(Activity a, int id) {
        a.findViewById(id).performClick();
        // The short name is relative to the app package, so with package com.zenbenor.seofast the
        // class com.zenbenor.seofast.app.ui.activity.LoginActivity becomes
        // .app.ui.activity.LoginActivity and then LoginActivity.
        return nextStarted().getComponent().getShortClassName().replace(".app.ui.activity.", "");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** await, letting the clock run so that animations end. */
    private static void settle(BooleanSupplier done) {
        await(() -> {
            // Each poll moves the clock 50 ms, so animations and delayed work advance while await
            // repeats the check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return done.getAsBoolean();
        });
    }

    @Test
    public void userCentreLoggedOutThenLoggedInOpensEachScreen() {
        DAO.setUserInfo(new UserInfoBean());
        ActivityController<UserActivity> c = Robolectric.buildActivity(UserActivity.class).setup();
        UserActivity a = c.get();
        int[] rows = {R.id.layout_userInfo, R.id.layout_account, R.id.layout_collection};
        for (int id : rows) assertEquals(View.GONE, a.findViewById(id).getVisibility());
        assertEquals("1.0.0", text(a, R.id.tv_version));
        assertEquals("LoginActivity", opens(a, R.id.iv_head_pic));

        login("13955500010");
        // The activity was built logged out; pausing and resuming it makes it show the logged-in
        // state.
        c.pause().resume();
        for (int id : rows) assertEquals(View.VISIBLE, a.findViewById(id).getVisibility());
        // 13955500010 shows as 用户0010, which is 用户 followed by the phone's last four digits.
        assertEquals("用户0010", text(a, R.id.tv_username));
        await(() -> shows(a.findViewById(R.id.iv_head_pic), DAO.getUserInfo().getHeadImage()));
        assertEquals("CollectionCaseActivity", opens(a, R.id.layout_collection));
        assertEquals("AdviceActivity", opens(a, R.id.layout_advice));
        assertEquals("PrivacyActivity", opens(a, R.id.layout_privacy));
        assertEquals("PersonalDataActivity", opens(a, R.id.layout_userInfo));
        assertEquals("AccountManagerActivity", opens(a, R.id.layout_account));
        // Logged in, the head picture opens personal data rather than login.
        assertEquals("PersonalDataActivity", opens(a, R.id.iv_head_pic));
        a.findViewById(R.id.tv_rule1).performClick();
        assertEquals("https://m.app-site.example/app/privacyagreement.html?", nextStarted().getStringExtra("url"));
        a.findViewById(R.id.tv_rule2).performClick();
        assertEquals("https://m.app-site.example/app/serviceagreement.html?", nextStarted().getStringExtra("url"));
        // This row opens its link outside the app through ACTION_VIEW, not through an activity of
        // its own.
        a.findViewById(R.id.layout_wechat).performClick();
        Intent wechat = nextStarted();
        assertEquals(Intent.ACTION_VIEW, wechat.getAction());
        assertEquals("https://work.weixin.qq.com/kfid/KF_ID_PLACEHOLDER", wechat.getDataString());
    }

    @Test
    public void collectionsShowRefreshLoadMoreAndOpenTheCase() {
        login("13955500011");
        CollectionCaseActivity a = start(CollectionCaseActivity.class);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        SmartRefreshLayout refresh = a.findViewById(R.id.smart_refresh);
        CollectionCaseActivity.CaseAdapter adapter = (CollectionCaseActivity.CaseAdapter) rv.getAdapter();
        // Before anything is collected, the list shows its empty view.
        assertTrue(adapter.hasEmptyView());

        collect(1);
        collect(2);
        assertTrue(refresh.autoRefresh());
        // The rows are counted only once the refresh has ended and both collected cases are laid
        // out.
        settle(() -> refresh.getState() == RefreshState.None && rv.getChildCount() == 2);
        collect(3);
        assertTrue(refresh.autoLoadMore());
        // Waiting for Loading first makes sure that the None which follows marks the end of this
        // load, not the state before the load began.
        settle(() -> refresh.getState() == RefreshState.Loading);
        settle(() -> refresh.getState() == RefreshState.None);
        // Loading more after the two shown cases brings nothing, so the third case appears only
        // through the refresh that follows.
        assertEquals(2, adapter.getData().size());
        assertTrue(refresh.autoRefresh());
        settle(() -> refresh.getState() == RefreshState.None && rv.getChildCount() == 3);

        // After that refresh the latest collection, case 3, is the first row.
        View row = rv.getChildAt(0);
        assertEquals("新中式复式，一盏茶的东方雅韵", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("复式别墅|120㎡以上", ((TextView) row.findViewById(R.id.tv_type)).getText().toString());
        // The card's picture lies under the base address given in the seofast.pic.url system
        // property.
        await(() -> shows(row.findViewById(R.id.iv_Image), System.getProperty("seofast.pic.url") + "pic/case3_1.png"));
        row.performClick();
        Intent pic = nextStarted();
        assertEquals(CasePicActivity.class.getName(), pic.getComponent().getClassName());
        // The row passes its case id to CasePicActivity as the extra id.
        assertEquals(3, pic.getIntExtra("id", 0));
    }

    /** Collects the case through CasePicActivity's collect control. */
    private static void collect(int id) {
        CasePicActivity pic = start(CasePicActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CasePicActivity.class).putExtra("id", id));
        // The toasts are reset first so that a 收藏成功 toast from an earlier collect cannot end the
        // wait at once. The wait is needed because the toast may come later than the click.
        ShadowToast.reset();
        pic.findViewById(R.id.tv_collection).performClick();
        await(() -> "收藏成功".equals(lastToast()));
    }

    @Test
    public void personalDataShowsTheStoredUser() {
        login("13955500016");
        PersonalDataActivity a = start(PersonalDataActivity.class);
        assertEquals("用户0016", text(a, R.id.tv_nickname));
        assertEquals("13955500016", text(a, R.id.tv_phone));
        await(() -> shows(a.findViewById(R.id.iv_head_pic), DAO.getUserInfo().getHeadImage()));
    }

    @Test
    public void privacySwitchesShowAndStoreTheirSettings() {
        // These stored values are the opposite of the ones set below, so the save must write both.
        DAO.setPermissionLocation(true);
        DAO.setPermissionStorage(false);
        PrivacyActivity a = start(PrivacyActivity.class);
        Switch location = a.findViewById(R.id.btnSwitch);
        Switch storage = a.findViewById(R.id.btnSwitch2);
        assertTrue(location.isChecked());
        assertFalse(storage.isChecked());
        location.setChecked(false);
        storage.setChecked(true);
        // The forward control saves both switches, shows 保存成功 and finishes the screen.
        a.findViewById(R.id.tv_forward).performClick();
        assertFalse(DAO.getPermissionLocation());
        assertTrue(DAO.getPermissionStorage());
        assertEquals("保存成功", lastToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void webPageLoadsTheUrlAndBackClosesIt() {
        String url = System.getProperty("seofast.case3d.url") + "1";
        WebViewActivity a = start(WebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", url));
        // The page loads the url from the extra exactly as it was given.
        assertEquals(url, shadowOf((android.webkit.WebView) a.findViewById(R.id.web_view)).getLastLoadedUrl());
        a.findViewById(R.id.title_bar).findViewById(R.id.tv_back).performClick();
        assertTrue(a.isFinishing());
    }
}
