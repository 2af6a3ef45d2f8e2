/*
 * Robolectric tests of the home screen's two case banners against the stub server. They cover
 * paging that loads more cases, the open, collect and share actions of a page, and the filter
 * popup's three tag rows. The helpers reach through BannerViewPager to its ViewPager2 and
 * RecyclerView to turn pages and wait for their views, open the popup to pick a tag, and wait
 * until the first five cases are in. Tests that need collecting or sharing log in through
 * AppTestBase.login before the home screen starts.
 */
package com.zenbenor.seofast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;
import com.zenbenor.seofast.app.entity.CaseListBeanNew;
import com.zenbenor.seofast.app.entity.ThreeDimensionalCaseListEntity;
import com.zenbenor.seofast.app.ui.activity.Case3DActivity;
import com.zenbenor.seofast.app.ui.activity.CaseActivity;
import com.zenbenor.seofast.app.ui.activity.CasePicActivity;
import com.zenbenor.seofast.app.ui.activity.HomeActivity;
import com.zenbenor.seofast.app.ui.activity.LoginActivity;
import com.zenbenor.seofast.app.ui.fragment.DesignCaseFragment;
import com.zhpan.bannerview.BannerViewPager;

import org.junit.Test;

import java.util.List;

/** The home screen's two case banners, their actions and their filters. */
public class CaseBannerTest extends AppTestBase {
    /**
     * Root address of the stub server; the pic and case3d addresses the tests expect are built on
     * it.
     */
    private final String base = "http://127.0.0.1:" + server.port() + "/";

    /** Turns the banner to the position and gives that page's view. */
    private static View page(BannerViewPager<?> banner, int position) {
        // The casts rely on BannerViewPager holding its ViewPager2 as first child, and on
        // ViewPager2 holding its RecyclerView as first child.
        ViewPager2 pager = (ViewPager2) banner.getChildAt(0);
        // Jumps without smooth scrolling, so no scroll animation has to run before the page
        // exists.
        pager.setCurrentItem(position, false);
        RecyclerView.LayoutManager lm = ((RecyclerView) pager.getChildAt(0)).getLayoutManager();
        // The page's view is bound on the main looper, so it is awaited rather than read at once.
        await(() -> lm.findViewByPosition(position) != null);
        return lm.findViewByPosition(position);
    }

    private static String started() {
        return nextStarted().getComponent().getClassName();
    }

    /**
     * Gives the resource id the background was created from; the tests tell the collect icon's two
     * states apart by it.
     */
    private static int bg(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    /** Opens the tab's filter popup and gives its tag row once filled. */
    private static RecyclerView row(HomeActivity home, int id) {
        // Each call opens the popup anew, and a pick closes it again, as tap checks.
        home.findViewById(R.id.tv_screen).performClick();
        RecyclerView rv = home.findViewById(id);
        // More than two tags must be present, so that index 2, the highest one the tests tap,
        // exists.
        await(() -> rv.getChildCount() > 2);
        return rv;
    }

    private static void tap(HomeActivity home, int row, int index) {
        row(home, row).getChildAt(index).performClick();
        // A pick must close the popup, so the row's id no longer resolves in the activity.
        assertNull(home.findViewById(row));
    }

    private static HomeActivity home() {
        HomeActivity home = start(HomeActivity.class);
        BannerViewPager<CaseListBeanNew> banner = home.findViewById(R.id.home_banner);
        // home returns only after the banner holds its first five cases, and the counts in the
        // tests grow from there.
        await(() -> banner.getData().size() == 5);
        return home;
    }

    @Test
    public void bannerPagesAndOpensCasesLoginFirst() {
        HomeActivity home = home();
        BannerViewPager<CaseListBeanNew> banner = home.findViewById(R.id.home_banner);
        // Turning to page 2 of 5 loads the next batch, making 10, and the sixth case has alid 6.
        // Turning to page 7 of 10 then loads two more, making 12.
        page(banner, 2);
        await(() -> banner.getData().size() == 10);
        assertEquals(6, banner.getData().get(5).getAlid());
        page(banner, 7);
        await(() -> banner.getData().size() == 12);

        // Page 0 holds the case with id 1. Its picture opens CaseActivity, and its check button
        // opens CasePicActivity at position 0; both pass that id.
        View p = page(banner, 0);
        p.findViewById(R.id.iv_content).performClick();
        Intent i = nextStarted();
        assertEquals(CaseActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(1, i.getIntExtra("id", 0));
        p.findViewById(R.id.tv_check).performClick();
        i = nextStarted();
        assertEquals(CasePicActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(1, i.getIntExtra("id", 0));
        assertEquals(0, i.getIntExtra("position", -1));
        // Logged out, collecting and sharing only start LoginActivity, and the share panel's
        // button is never found.
        p.findViewById(R.id.iv_collection).performClick();
        assertEquals(LoginActivity.class.getName(), started());
        p.findViewById(R.id.tv_share).performClick();
        assertEquals(LoginActivity.class.getName(), started());
        assertNull(home.findViewById(R.id.tv_share_wechat));
    }

    @Test
    public void loggedInCollectTogglesAndShareHandsOver() {
        // Logs in before the banner loads, so collect and share act instead of starting login.
        login("13900000002");
        HomeActivity home = home();
        BannerViewPager<CaseListBeanNew> banner = home.findViewById(R.id.home_banner);
        View p = page(banner, 1);
        View icon = p.findViewById(R.id.iv_collection);
        TextView num = p.findViewById(R.id.tv_collection_num);
        String count = num.getText().toString();
        // Collecting switches the background to collect_icon_pre and adds one to the count, and a
        // second tap restores both. For example, 7 becomes 8 and then 7 again.
        assertEquals(R.mipmap.collect_icon_def, bg(icon));
        icon.performClick();
        await(() -> bg(icon) == R.mipmap.collect_icon_pre);
        assertEquals("" + (Integer.parseInt(count) + 1), num.getText().toString());
        icon.performClick();
        await(() -> bg(icon) == R.mipmap.collect_icon_def);
        assertEquals(count, num.getText().toString());

        // Sharing page 1 builds a web share whose title is that case's title and whose thumbnail
        // is its first picture on the stub server; ShareAction.last is read to check it. The share
        // ends with the toast that is awaited last.
        p.findViewById(R.id.tv_share).performClick();
        home.findViewById(R.id.tv_share_wechat).performClick();
        UMWeb web = ShareAction.last.getMedia();
        assertEquals("https://m.zenbenor.com/app/designcase/2.html?seo", web.toUrl());
        assertEquals(banner.getData().get(1).getAnliTitle(), web.getTitle());
        assertEquals(base + "pic/case2_1.png", web.getThumbImage().toUrl());
        await(() -> "WeChat is not installed".equals(lastToast()));
    }

    @Test
    public void screenFiltersCombinesAndClears() {
        HomeActivity home = home();
        BannerViewPager<CaseListBeanNew> banner = home.findViewById(R.id.home_banner);
        // rows[r] and first[r] pair each tag row with its first tag: style, room type and area.
        int[] rows = {R.id.recyclerView1, R.id.recyclerView2, R.id.recyclerView3};
        String[] first = {"现代简约", "一居室", "60㎡以下"};
        for (int r = 0; r < 3; r++) {
            TextView tag = row(home, rows[r]).getChildAt(0).findViewById(R.id.tv_flag);
            assertEquals(first[r], tag.getText().toString());
        }
        // Picking the first style narrows the banner to the three cases of that style.
        tap(home, R.id.recyclerView1, 0);
        await(() -> banner.getData().size() == 3);
        for (CaseListBeanNew c : banner.getData()) assertEquals("现代简约", c.getHouseType());

        RecyclerView styles = row(home, R.id.recyclerView1);
        // When the popup opens again, the picked tag is drawn in 0xFFFF7972.
        assertEquals(0xFFFF7972, ((TextView) styles.getChildAt(0).findViewById(R.id.tv_flag)).getCurrentTextColor());
        // Adding the second room-type tag combines with the style and leaves only case 1. Picking
        // the same style again clears it, leaving the three cases of that room type.
        tap(home, R.id.recyclerView2, 1);
        await(() -> banner.getData().size() == 1);
        assertEquals(1, banner.getData().get(0).getAlid());
        tap(home, R.id.recyclerView1, 0);
        await(() -> banner.getData().size() == 3);
        for (CaseListBeanNew c : banner.getData()) assertEquals("两居室", c.getRoomType());
    }

    @Test
    public void tab3dListsOpensSharesAndFilters() {
        login("13900000004");
        HomeActivity home = home();
        RadioButton common = home.findViewById(R.id.rb_common), d3 = home.findViewById(R.id.rb_3d);
        d3.performClick();
        // Clicking rb_3d adds the design fragment only then, so the test waits for two fragments.
        // The first one is hidden and the 3D button becomes the checked one.
        await(() -> home.getSupportFragmentManager().getFragments().size() == 2);
        List<Fragment> fs = home.getSupportFragmentManager().getFragments();
        DesignCaseFragment design = (DesignCaseFragment) fs.get(1);
        assertTrue(fs.get(0).isHidden());
        assertFalse(design.isHidden());
        assertTrue(d3.isChecked());
        assertFalse(common.isChecked());
        BannerViewPager<ThreeDimensionalCaseListEntity> banner = design.getView().findViewById(R.id.home_banner);
        // The first load gives 8 cases, and turning to page 5 loads the next page, so the
        // fragment's page index becomes 2.
        await(() -> banner.getData().size() == 8);
        assertEquals("现代两室 3D 全景", banner.getData().get(0).getCaseName());
        page(banner, 5);
        assertEquals(2, design.getPageIndex());

        // The picture, the check button and the share of a 3D case all use its address under
        // case3d/ on the stub server, here case 101.
        View p = page(banner, 0);
        p.findViewById(R.id.iv_content).performClick();
        Intent i = nextStarted();
        assertEquals(Case3DActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(base + "case3d/101", i.getStringExtra("url"));
        p.findViewById(R.id.tv_check).performClick();
        assertEquals(base + "case3d/101", nextStarted().getStringExtra("url"));
        p.findViewById(R.id.tv_share).performClick();
        home.findViewById(R.id.tv_share_pyq).performClick();
        assertEquals(base + "case3d/101", ShareAction.last.getMedia().toUrl());
        assertEquals("现代两室 3D 全景", ShareAction.last.getMedia().getTitle());

        // style 现代 (1), then type 三室 (3): the two filters combine; the same type again clears it
        tap(home, R.id.recyclerView1, 0);
        await(() -> banner.getData().size() == 2);
        // Case 105 is the second of the two that match the style, and the only one left once type
        // 三室 is added.
        assertEquals(105, banner.getData().get(1).getId());
        tap(home, R.id.recyclerView2, 2);
        await(() -> banner.getData().size() == 1);
        assertEquals(105, banner.getData().get(0).getId());
        tap(home, R.id.recyclerView2, 2);
        await(() -> banner.getData().size() == 2);

        // Back on the common tab, the 3D fragment is hidden again. Clicking the already checked
        // tab keeps it checked instead of unchecking it.
        common.performClick();
        await(() -> !fs.get(0).isHidden());
        assertTrue(design.isHidden());
        assertTrue(common.isChecked());
        assertFalse(d3.isChecked());
        common.performClick();
        assertTrue(common.isChecked());
    }
}
