/*
 * Exercises LoginActivity's SMS login: its input checks in order, the code countdown on
 * Robolectric's paused main looper, a wrong code and then the right one, plus the two agreement
 * links. Login state lives in the UserDao singleton, and sent codes are read back from the stub
 * server.
 */
package com.zenbenor.seofast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbenor.seofast.app.net.UserDao;
import com.zenbenor.seofast.app.ui.activity.LoginActivity;
import com.zenbenor.seofast.app.ui.activity.WebViewActivity;
import com.zenbenor.seofast.app.utils.AESEncrypt;

import org.junit.Test;

import java.time.Duration;

public class LoginTest extends AppTestBase {

    @Test
    public void smsLoginChecksSendsCodeCountsDownAndLogsIn() {
        String phone = "13955500009";
        LoginActivity a = start(LoginActivity.class);
        TextView getCode = a.findViewById(R.id.tv_getcode);
        EditText code = a.findViewById(R.id.edit_code);
        getCode.performClick();
        // The agreement is checked first, before the phone, for both the code button and the login
        // button.
        assertEquals("请先阅读并同意《用户服务协议》和《用户隐私政策》", lastToast());
        a.findViewById(R.id.btn_code).performClick();
        assertEquals("请先阅读并同意《用户服务协议》和《用户隐私政策》", lastToast());
        ((CheckBox) a.findViewById(R.id.checkbox)).setChecked(true);
        getCode.performClick();
        assertEquals("请输入手机号码", lastToast());
        ((EditText) a.findViewById(R.id.edit_phone)).setText(phone);
        a.findViewById(R.id.btn_code).performClick();
        // With a phone but no code, login asks for the code.
        assertEquals("请输入验证码", lastToast());
        // No code was requested, so these checks stop before any request is made.
        assertNull(server.lastCode(phone));

        getCode.performClick();
        // The button is disabled once the code is sent and the countdown starts; sending is
        // asynchronous, hence the wait.
        await(() -> !getCode.isEnabled());
        assertEquals("验证码发送成功", lastToast());
        // idleFor advances the fake clock: after one second the label shows 59, so the countdown
        // starts at 60. After 60 seconds in all it ends and the button is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒后重新发送", getCode.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertTrue(getCode.isEnabled());
        assertEquals("重新获取验证码", getCode.getText().toString());

        code.setText("x");
        a.findViewById(R.id.btn_code).performClick();
        await(() -> "验证码错误".equals(lastToast()));
        // A wrong code leaves the user logged out and keeps the visitor token.
        assertFalse(UserDao.INSTANCE.isLogin());
        assertEquals("VISIT_TOKEN_PLACEHOLDER", UserDao.INSTANCE.getUserToken());

        code.setText(server.lastCode(phone));
        a.findViewById(R.id.btn_code).performClick();
        await(a::isFinishing);
        assertTrue(UserDao.INSTANCE.isLogin());
        // A real login replaces the visitor token with one of 32 characters, and the stored user
        // id matches the user info's id.
        assertEquals(32, UserDao.INSTANCE.getUserToken().length());
        assertEquals(String.valueOf(UserDao.INSTANCE.getUserInfo().getId()), UserDao.INSTANCE.getUserId());
        assertEquals("用户0009", UserDao.INSTANCE.getUserInfo().getNickName());
        // The stored mobile is encrypted; decrypting it gives back the phone typed in.
        assertEquals(phone, AESEncrypt.INSTANCE.decrypt(UserDao.INSTANCE.getUserInfo().getMobile()));
    }

    @Test
    public void agreementLinksOpenWebPages() {
        LoginActivity a = start(LoginActivity.class);
        a.findViewById(R.id.tv_agree).performClick();
        Intent i = nextStarted();
        // Both agreement links open WebViewActivity and pass the page as the url extra.
        assertEquals(WebViewActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("https://m.vendor.example/app/serviceagreement.html?", i.getStringExtra("url"));
        a.findViewById(R.id.tv_privacy).performClick();
        assertEquals("https://m.vendor.example/app/privacyagreement.html?", nextStarted().getStringExtra("url"));
    }
}
