/*
 * Robolectric tests of the feedback, account-management, notice-setting and account-destroy
 * screens. Each test clicks views and reads toasts and started intents through the AppTestBase
 * helpers, then checks what ended up in UserDao. loggedIn seeds a signed-in user directly into
 * UserDao, and assertStillLoggedIn checks that those same values are untouched. Each test starts
 * from the logged-out state that the base class's resetState sets.
 */
package com.zenbenor.seofast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Switch;

import com.zenbenor.seofast.app.entity.UserInfoBean;
import com.zenbenor.seofast.app.net.UserDao;
import com.zenbenor.seofast.app.ui.activity.*;

import org.junit.Test;

import java.util.ArrayList;

public class AccountTest extends AppTestBase {
    private static final UserDao DAO = UserDao.INSTANCE;

    /**
     * Writes the login state straight into UserDao, with no server call, so screens start as for a
     * signed-in account.
     */
    private static void loggedIn() {
        UserInfoBean user = new UserInfoBean();
        user.setNickName("老王");
        DAO.setUserInfo(user);
        DAO.setUserToken("token-of-wang");
        DAO.setLogin(true);
    }

    private static void assertStillLoggedIn() {
        assertTrue(DAO.isLogin());
        assertEquals("老王", DAO.getUserInfo().getNickName());
        assertEquals("token-of-wang", DAO.getUserToken());
    }

    /**
     * Searches the activity's decor view for views whose text contains the given text, so views
     * added at run time, such as the logout prompt and its buttons, are found without ids; gives
     * null when none match, which is how a closed prompt is detected.
     */
    private static View byText(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    @Test
    public void feedbackChecksBothFieldsThenSucceedsAndCloses() {
        AdviceActivity a = start(AdviceActivity.class);
        // The first submit has empty content and the second has content but no contact; each only
        // toasts and the screen stays open. Only with both fields filled does the submit toast
        // success and finish.
        a.findViewById(R.id.tv_commit).performClick();
        assertEquals("请输入您的意见或反馈", lastToast());
        ((EditText) a.findViewById(R.id.edit_content)).setText("收藏列表能按风格筛选吗");
        a.findViewById(R.id.tv_commit).performClick();
        assertEquals("请输入您的联系方式", lastToast());
        assertFalse(a.isFinishing());
        ((EditText) a.findViewById(R.id.edit_phone)).setText("13955500012");
        a.findViewById(R.id.tv_commit).performClick();
        assertEquals("提交成功", lastToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void accountRowsOpenScreensAndLogoutAsksThenClearsAndExits() {
        // Each of the first three rows only starts its screen; nextStarted hands back the intents
        // in the order they were started.
        loggedIn();
        AccountManagerActivity a = start(AccountManagerActivity.class);
        a.findViewById(R.id.layout_personal_data).performClick();
        assertEquals(PersonalDataActivity.class.getName(), nextStarted().getComponent().getClassName());
        a.findViewById(R.id.layout_setting).performClick();
        assertEquals(NoticeSettingActivity.class.getName(), nextStarted().getComponent().getClassName());
        a.findViewById(R.id.layout_destory_login).performClick();
        assertEquals(DestroyAccountActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Cancelling the logout prompt must remove it and leave every login value as it was.
        a.findViewById(R.id.layout_login_out).performClick();
        byText(a, "取消").performClick();
        assertNull(byText(a, "是否退出登录？"));
        assertStillLoggedIn();
        a.findViewById(R.id.layout_login_out).performClick();
        // Confirming ends the app through a utilcode call, which AppTestBase's security manager
        // turns into ExitException; the cleared state is checked after that throw.
        assertThrows(ExitException.class, () -> byText(a, "确定").performClick());
        assertTrue(a.isFinishing());
        assertFalse(DAO.isLogin());
        assertNull(DAO.getUserInfo().getNickName());
        // After logout the token is the app's reset value, not the one resetState or loggedIn put
        // in.
        assertEquals("YOUR_DEFAULT_USER_TOKEN", DAO.getUserToken());
    }

    @Test
    public void noticeSwitchesAreStoredOnlyBySave() {
        // The stored values start as on and off, and the switches must show them; leaving with
        // back must not write the flipped switches.
        DAO.setNoticeSetting(true);
        DAO.setMessageSetting(false);
        NoticeSettingActivity a = start(NoticeSettingActivity.class);
        Switch notice = a.findViewById(R.id.btnSwitch);
        Switch message = a.findViewById(R.id.btnSwitch2);
        assertTrue(notice.isChecked());
        assertFalse(message.isChecked());
        notice.setChecked(false);
        message.setChecked(true);
        a.onBackPressed();
        assertTrue(DAO.getNoticeSetting());
        assertFalse(DAO.getMessageSetting());

        // A fresh screen flips both switches the same way and saves through tv_forward, which
        // writes both values, toasts and finishes.
        a = start(NoticeSettingActivity.class);
        ((Switch) a.findViewById(R.id.btnSwitch)).setChecked(false);
        ((Switch) a.findViewById(R.id.btnSwitch2)).setChecked(true);
        a.findViewById(R.id.tv_forward).performClick();
        assertFalse(DAO.getNoticeSetting());
        assertTrue(DAO.getMessageSetting());
        assertEquals("保存成功", lastToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void destroyAccountNeedsTheBoxThenClearsAndExits() {
        loggedIn();
        DestroyAccountActivity a = start(DestroyAccountActivity.class);
        // With the agreement box unchecked, submitting only toasts and changes no login value.
        a.findViewById(R.id.tv_commit).performClick();
        assertEquals("请先阅读并同意账号销毁提示", lastToast());
        assertStillLoggedIn();
        ((CheckBox) a.findViewById(R.id.checkbox)).setChecked(true);
        // Once the box is checked, submitting clears the login and ends the app as logout does;
        // the token it leaves is asserted separately from logout's.
        assertThrows(ExitException.class, () -> a.findViewById(R.id.tv_commit).performClick());
        assertTrue(a.isFinishing());
        assertFalse(DAO.isLogin());
        assertNull(DAO.getUserInfo().getNickName());
        assertEquals("YOUR_USER_TOKEN", DAO.getUserToken());
    }
}
