/*
 * Builds the shared widgets and popups inside a started WebViewActivity, which only hosts them,
 * and checks what they show and what their clicks do. Each popup is shown with
 * XPopup.Builder.asCustom(...).show() and is attached to the host's window. Its views are
 * therefore found through the activity, and a null getParent() means the popup was dismissed. The
 * login and user-popup tests also depend on the stub server and on the UserDao singleton.
 */
package com.zenbenor.seofast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lxj.xpopup.XPopup;
import com.zenbenor.seofast.app.entity.UserInfoBean;
import com.zenbenor.seofast.app.net.UserDao;
import com.zenbenor.seofast.app.ui.activity.*;
import com.zenbenor.seofast.app.ui.popup.BottomPopup;
import com.zenbenor.seofast.app.ui.popup.LoginPop;
import com.zenbenor.seofast.app.ui.popup.UserPopup;
import com.zenbenor.seofast.app.widget.*;
import com.zenbenor.zhuangkufast.app.widget.TitleBarView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

/** The shared views and popups, used as another screen would. */
public class ComponentsTest extends AppTestBase {

    @Test
    public void titleBarShowsItsAttributesAndGoesBack() {
        WebViewActivity web = start(WebViewActivity.class);
        // Sizes are given in px because getTextSize reports pixels, so "11px" reads back as 11.0
        // at any screen density.
        TitleBarView bar = new TitleBarView(web, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.tb_back_drawable, "@drawable/ic_back")
                .addAttribute(R.attr.tb_back_text, "返回")
                .addAttribute(R.attr.tb_back_text_size, "11px")
                .addAttribute(R.attr.tb_back_text_color, "#ff111111")
                .addAttribute(R.attr.tb_forward_drawable, "@drawable/ic_close")
                .addAttribute(R.attr.tb_forward_text, "保存")
                .addAttribute(R.attr.tb_forward_text_size, "13px")
                .addAttribute(R.attr.tb_forward_text_color, "#ff222222")
                .addAttribute(R.attr.tb_title_text, "标题")
                .addAttribute(R.attr.tb_title_text_size, "17px")
                .addAttribute(R.attr.tb_title_text_color, "#ff333333").build());
        // shown() ends each part with a space and trim drops the last one; colors print as the hex
        // of the ARGB int, so #ff111111 becomes ff111111.
        assertEquals("返回 ff111111 11.0 保存 ff222222 13.0 标题 ff333333 17.0",
                shown(bar, R.id.tv_back) + shown(bar, R.id.tv_forward) + shown(bar, R.id.tv_title).trim());
        // Compound drawables are ordered left, top, right, bottom: back carries its icon at index
        // 0 and forward at index 2.
        assertNotNull(((TextView) bar.findViewById(R.id.tv_back)).getCompoundDrawables()[0]);
        assertNotNull(((TextView) bar.findViewById(R.id.tv_forward)).getCompoundDrawables()[2]);
        bar.findViewById(R.id.tv_back).performClick();
        // The back click finishes the activity the bar lives in.
        assertTrue(web.isFinishing());
    }

    /**
     * Formats one view as "text color size " with a trailing space, so several calls can be
     * concatenated.
     */
    private static String shown(View parent, int id) {
        TextView text = parent.findViewById(id);
        return text.getText() + " " + Integer.toHexString(text.getCurrentTextColor()) + " " + text.getTextSize() + " ";
    }

    @Test
    public void emptyViewsShowTheirTextsAndActions() {
        WebViewActivity web = start(WebViewActivity.class);
        EmptyView empty = new EmptyView(web);
        empty.setEmptyText("没有收藏");
        empty.setEmptyImg(R.mipmap.head_pic);
        empty.setActionText("去看看");
        TextView action = empty.findViewById(R.id.tv_action);
        // After setActionText the action stays GONE; only setClickListener shows it, since the
        // visibility read at 233 is 0 (VISIBLE).
        assertEquals(View.GONE, action.getVisibility());
        // A one-element array so the lambda can record the click.
        boolean[] clicked = {false};
        empty.setClickListener(() -> clicked[0] = true);
        action.performClick();
        assertTrue(clicked[0]);
        assertEquals("没有收藏 去看看 0", ((TextView) empty.findViewById(R.id.tv_empty)).getText() + " "
                + action.getText() + " " + action.getVisibility());
        ImageView image = empty.findViewById(R.id.img_empty);
        // The shadow remembers the resource id the drawable was created from, which shows
        // setEmptyImg loaded that mipmap.
        assertEquals(R.mipmap.head_pic, shadowOf(image.getDrawable()).getCreatedFromResId());

        // Each row is {state, session, expected visibility of the apply button}; only (0,2) and
        // (1,3) show it.
        int[][] stateSessionShown = {{0, 2, View.VISIBLE}, {1, 3, View.VISIBLE}, {0, 3, View.GONE}, {1, 1, View.GONE}};
        for (int[] c : stateSessionShown) {
            assertEquals(c[2], new DecorateEmptyView(web, c[0], c[1]).findViewById(R.id.btn_apply).getVisibility());
        }
    }

    @Test
    public void bottomAndHintPopupsShowTheirOptions() {
        WebViewActivity web = start(WebViewActivity.class);
        String[] chosen = {""};
        BottomPopup.ChoiceListener listener = new BottomPopup.ChoiceListener() {
            public void optionOne() { chosen[0] += "1"; }
            public void optionTwo() { chosen[0] += "2"; }
        };
        // An empty second label hides the second choice.
        BottomPopup one = new BottomPopup(web, "拍照", "", "取消", listener);
        new XPopup.Builder(web).asCustom(one).show();
        assertEquals(View.GONE, web.findViewById(R.id.btn_choice2).getVisibility());
        assertEquals("拍照取消", text(web, R.id.btn_choice1) + text(web, R.id.btn_cancel));
        web.findViewById(R.id.btn_choice1).performClick();
        // Choosing an option dismisses the popup.
        assertNull(one.getParent());
        BottomPopup two = new BottomPopup(web, "拍照", "相册", "取消", listener);
        new XPopup.Builder(web).asCustom(two).show();
        assertEquals("相册", text(web, R.id.btn_choice2));
        web.findViewById(R.id.btn_choice2).performClick();
        // "12" shows optionOne and then optionTwo ran, once each, one per popup.
        assertEquals("12", chosen[0]);
        assertNull(two.getParent());

        PermissionHintPop hint = new PermissionHintPop(web, "需要存储权限保存图片");
        new XPopup.Builder(web).asCustom(hint).show();
        assertEquals("需要存储权限保存图片", text(web, R.id.tv_hint));
        // The hint popup's background is a fully transparent ColorDrawable.
        assertEquals(0, ((ColorDrawable) hint.getBackground()).getColor());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void loginPopLogsInAndTellsItsListener() {
        WebViewActivity web = start(WebViewActivity.class);
        boolean[] told = {false};
        // The listener flips told, which is the only sign the test has that login finished.
        LoginPop pop = new LoginPop(web, () -> told[0] = true);
        new XPopup.Builder(web).asCustom(pop).show();
        String phone = "13900000022";
        ((CheckBox) web.findViewById(R.id.checkbox)).setChecked(true);
        ((EditText) web.findViewById(R.id.edit_phone)).setText(phone);
        web.findViewById(R.id.tv_getcode).performClick();
        // The stub server keeps the last code sent to each phone; the test waits because the code
        // is sent asynchronously.
        await(() -> server.lastCode(phone) != null);
        ((EditText) web.findViewById(R.id.edit_code)).setText(server.lastCode(phone));
        web.findViewById(R.id.btn_commit).performClick();
        await(() -> told[0]);
        assertNull(pop.getParent());
        assertTrue(UserDao.INSTANCE.isLogin());
        // A logged-in user no longer has the id "0".
        assertNotEquals("0", UserDao.INSTANCE.getUserId());
        // The nickname ends with the phone's last four digits: 13900000022 gives 0022.
        assertEquals("用户0022", UserDao.INSTANCE.getUserInfo().getNickName());
    }

    @Test
    public void userPopupShowsTheUserAndOpensItsScreens() {
        // The user is stored before the popup is built, so the popup reads this nickname.
        UserInfoBean user = new UserInfoBean();
        user.setNickName("小王");
        UserDao.INSTANCE.setUserInfo(user);
        WebViewActivity web = start(WebViewActivity.class);
        UserPopup pop = new UserPopup(web);
        new XPopup.Builder(web).asCustom(pop).show();
        assertEquals("小王 1.0.0", text(web, R.id.tv_username) + " " + text(web, R.id.tv_version));
        // rows and screens run in parallel: clicking rows[i] must start screens.get(i). The
        // user-info row and the head picture both open PersonalDataActivity.
        int[] rows = {R.id.layout_advice, R.id.layout_privacy, R.id.layout_userInfo, R.id.layout_account, R.id.iv_head_pic, R.id.tv_rule1};
        List<Class<?>> screens = Arrays.asList(AdviceActivity.class, PrivacyActivity.class, PersonalDataActivity.class,
                AccountManagerActivity.class, PersonalDataActivity.class, WebViewActivity.class);
        for (int i = 0; i < rows.length; i++) {
            web.findViewById(rows[i]).performClick();
            assertEquals(screens.get(i).getName(), nextStarted().getComponent().getClassName());
        }
        web.findViewById(R.id.iv_close).performClick();
        assertNull(pop.getParent());
    }

    @Test
    public void fragmentPagerAdapterShowsItsFragments() {
        WebViewActivity web = start(WebViewActivity.class);
        ViewPager pager = new ViewPager(web);
        // FragmentPagerAdapter places fragments in the container by its id, so the pager needs
        // one.
        pager.setId(View.generateViewId());
        // -1 is MATCH_PARENT in both directions.
        web.addContentView(pager, new ViewGroup.LayoutParams(-1, -1));
        Fragment a = new Fragment(R.layout.layout_empty_view), b = new Fragment(R.layout.emptyview_mydecorate_layout);
        List<Fragment> pages = Arrays.asList(a, b);
        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(pages, Arrays.asList("效果图", "3D"), web.getSupportFragmentManager());
        pager.setAdapter(adapter);
        // Fragment transactions are posted to the main looper, so it is idled before the
        // fragments' views are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(pager, a.requireView().getParent());
        // The current page is the only one marked visible to the user; switching pages at 328
        // moves the hint to b.
        assertTrue(a.getUserVisibleHint());
        // false skips smooth scrolling, so the page changes at once.
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(pager, b.requireView().getParent());
        assertTrue(b.getUserVisibleHint() && !a.getUserVisibleHint());
        assertEquals("3D", adapter.getPageTitle(1));
        // The constructor without titles yields null page titles.
        assertNull(new BaseFragmentPagerAdapter(pages, web.getSupportFragmentManager()).getPageTitle(0));
    }
}
