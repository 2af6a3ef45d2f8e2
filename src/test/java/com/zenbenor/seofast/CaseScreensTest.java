/*
 * Drives three case screens under Robolectric against the stub server that AppTestBase starts: the
 * 3D page with its apply popup, the case detail and the picture viewer. Each test starts an
 * activity with an Intent from intent(), clicks views, and checks toasts, the intents it starts
 * and what the server recorded. Results that depend on the network are waited for with await.
 * Reactions that stay in the UI are asserted right after the click.
 */
package com.zenbenor.seofast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.impl.ImageViewerPopupView;
import com.youth.banner.Banner;
import com.zenbenor.seofast.app.ui.activity.Case3DActivity;
import com.zenbenor.seofast.app.ui.activity.CaseActivity;
import com.zenbenor.seofast.app.ui.activity.CasePicActivity;
import com.zenbenor.seofast.app.ui.activity.LoginActivity;
import com.zenbenor.seofast.app.ui.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** The 3D case page with its apply popup, the case detail and the picture viewer. */
public class CaseScreensTest extends AppTestBase {
    /**
     * Built from the stub server's port when the test object is created, so every expected URL
     * below uses the same loopback address the server listens on.
     */
    private final String base = "http://127.0.0.1:" + server.port() + "/";

    /**
     * The Robolectric application serves as the context; an explicit component is all start() and
     * the class-name checks need.
     */
    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /**
     * Casts without checking, so id must name a TextView in the activity's window.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Takes the next started intent, so successive calls check launches in the order they
     * happened; it returns only the target class name.
     */
    private static String started() {
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void case3dShowsPageAndAppliesOnlyWithPhoneAndAgreement() {
        Case3DActivity a = start(Case3DActivity.class, intent(Case3DActivity.class).putExtra("url", base + "case3d/102"));
        assertEquals(base + "case3d/102", shadowOf((WebView) a.findViewById(R.id.web_view)).getLastLoadedUrl());
        // Opens the apply popup; the phone field, commit button and checkbox below are found
        // through the activity only after this click.
        a.findViewById(R.id.tv_apply).performClick();
        EditText phone = a.findViewById(R.id.edit_phone);
        View commit = a.findViewById(R.id.btn_commit);
        // Recorded before any commit, so an unchanged size later shows the rejected commits sent
        // nothing, and get(bids) picks the first booking added after this point.
        int bids = server.bids().size();
        phone.setText("");
        commit.performClick();
        assertEquals("请输入您的联系电话", lastToast());
        phone.setText("13700000006");
        commit.performClick();
        // A phone with the agreement unchecked gives the agreement toast, so the phone check runs
        // before the agreement check.
        assertEquals("请先阅读并同意用户服务协议", lastToast());
        ((CheckBox) a.findViewById(R.id.checkbox)).setChecked(true);
        // spaces are no phone: the form's check stops them and the popup stays
        phone.setText("  ");
        commit.performClick();
        assertEquals("请输入您的联系电话", lastToast());
        // No booking reached the server from any of the three rejected commits.
        assertEquals(bids, server.bids().size());
        // The popup is still attached, since its button can still be found.
        assertNotNull(a.findViewById(R.id.btn_commit));
        phone.setText("13700000006");
        commit.performClick();
        // Awaited because the booking goes to the server before the success toast appears.
        await(() -> "预约成功！".equals(lastToast()));
        // The server receives the phone as typed in its bblxfs field.
        assertEquals("13700000006", server.bids().get(bids).get("bblxfs"));
        // After a successful booking the popup is dismissed and its button is no longer in the
        // window.
        assertNull(a.findViewById(R.id.btn_commit));
    }

    @Test
    public void caseDetailFillsTextsPicturesAndLinks() throws Exception {
        CaseActivity a = start(CaseActivity.class, intent(CaseActivity.class).putExtra("id", 1));
        // The detail loads asynchronously, so the test waits for a non-empty title before reading
        // any text.
        await(() -> text(a, R.id.tv_title).length() > 0);
        assertEquals("89㎡现代简约两居，留白里的温柔时光", text(a, R.id.tv_title));
        assertTrue(text(a, R.id.tv_content).startsWith("白墙、浅木地板"));
        assertEquals("两居室", text(a, R.id.tv_content1));
        assertEquals("现代简约", text(a, R.id.tv_content2));
        assertEquals("89", text(a, R.id.tv_content3));
        assertEquals("15万", text(a, R.id.tv_content5));
        // The hint joins the company's city and case count into one string in exactly this format.
        assertEquals("城市 北京| 案例 4", text(a, R.id.tv_company_hint));
        assertEquals("暖阳装饰", text(a, R.id.tv_company_name));
        // Waiting for this request shows the company picture was fetched from the stub server.
        await(() -> server.request("/pic/company1.png") != null);
        RecyclerView rows = a.findViewById(R.id.rl_pic);
        // Case 1 has three pictures, one row each.
        await(() -> rows.getChildCount() == 3);
        // Only the third row's caption is checked; it is hidden.
        assertEquals(View.GONE, rows.getChildAt(2).findViewById(R.id.tv_pic_content).getVisibility());
        rows.getChildAt(1).findViewById(R.id.iv_pic).performClick();
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        // The image viewer popup is added last to the decor view, so it is the decor view's final
        // child.
        View viewer = decor.getChildAt(decor.getChildCount() - 1);
        // url is a private field of ImageViewerPopupView, read by reflection; clicking row index 1
        // opens case1_2.png, the second picture.
        Field url = ImageViewerPopupView.class.getDeclaredField("url");
        url.setAccessible(true);
        assertEquals(base + "pic/case1_2.png", url.get(viewer));

        a.findViewById(R.id.tv_phone).performClick();
        Intent i = nextStarted();
        // ACTION_DIAL only opens the dialer with the number filled in; it places no call.
        assertEquals(Intent.ACTION_DIAL, i.getAction());
        assertEquals("tel:" + a.getString(R.string.service_phone), i.getDataString());
        a.findViewById(R.id.tv_service).performClick();
        assertEquals("https://work.weixin.qq.com/kfid/KF_ID_PLACEHOLDER", nextStarted().getDataString());
        // The order link opens the in-app WebViewActivity with its page passed as the url extra.
        a.findViewById(R.id.tv_order).performClick();
        i = nextStarted();
        assertEquals(WebViewActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("https://m.decor-portal.example/app/seozb.html?official", i.getStringExtra("url"));

        // Id 999 is unknown to the server, so the detail shows an error toast.
        start(CaseActivity.class, intent(CaseActivity.class).putExtra("id", 999));
        await(() -> "案例不存在".equals(lastToast()));
    }

    @Test
    public void picViewerCountsLinksAndCollects() {
        CasePicActivity a = start(CasePicActivity.class, intent(CasePicActivity.class).putExtra("id", 1));
        await(() -> text(a, R.id.tv_num).length() > 0);
        // The first count is set when the case loads and uses spaces around the slash; the
        // page-change count at 124 has none, and both forms are pinned.
        assertEquals("1 / 3", text(a, R.id.tv_num));
        assertEquals("89㎡现代简约两居，留白里的温柔时光", text(a, R.id.tv_name));
        assertTrue(text(a, R.id.tv_content).startsWith("白墙、浅木地板"));
        ((Banner<?, ?>) a.findViewById(R.id.banner)).setCurrentItem(1);
        // The count is checked right after setCurrentItem, with no await.
        assertEquals("2/3", text(a, R.id.tv_num));
        a.findViewById(R.id.tv_detail).performClick();
        Intent i = nextStarted();
        assertEquals(CaseActivity.class.getName(), i.getComponent().getClassName());
        // The detail link passes on the same case id the viewer was started with.
        assertEquals(1, i.getIntExtra("id", 0));
        a.findViewById(R.id.layout_offer).performClick();
        // While logged out, the offer and cast buttons both open LoginActivity.
        assertEquals(LoginActivity.class.getName(), started());
        a.findViewById(R.id.layout_cast).performClick();
        assertEquals(LoginActivity.class.getName(), started());
        a.findViewById(R.id.tv_collection).performClick();
        // Collecting while logged out shows the login prompt as a toast.
        await(() -> "请先登录".equals(lastToast()));

        // position is zero-based, so 2 opens the banner on the third of three pictures.
        CasePicActivity b = start(CasePicActivity.class, intent(CasePicActivity.class).putExtra("id", 2).putExtra("position", 2));
        await(() -> text(b, R.id.tv_num).length() > 0);
        assertEquals(2, ((Banner<?, ?>) b.findViewById(R.id.banner)).getCurrentItem());
        assertEquals("3/3", text(b, R.id.tv_num));

        // After login the same two buttons open web pages instead of LoginActivity.
        login("13900000008");
        b.findViewById(R.id.layout_offer).performClick();
        // This offer URL has a different host from the one CaseActivity's order link opens.
        assertEquals("https://m.homecase.example/app/seozb.html?official", nextStarted().getStringExtra("url"));
        b.findViewById(R.id.layout_cast).performClick();
        i = nextStarted();
        assertEquals(WebViewActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("https://m.homecase.example/app/seofreedesign.html?official", i.getStringExtra("url"));
        // Two clicks in a row toggle the collection: the first adds the case, the second removes
        // it, each confirmed by its own toast.
        b.findViewById(R.id.tv_collection).performClick();
        await(() -> "收藏成功".equals(lastToast()));
        b.findViewById(R.id.tv_collection).performClick();
        await(() -> "取消收藏成功".equals(lastToast()));
    }
}
