/*
 * Robolectric tests of CaseListActivity against the stub server. They cover the style tags that
 * filter the list, opening a row, pull-to-refresh, load-more after a failed request, and the empty
 * view. Each request is checked by parsing the JSON body that the stub server last received on the
 * list endpoint. A failure is made by swapping RetrofitClient's ApiService for a proxy that fails
 * once, and waits that need the refresh layout's animations also advance the main looper's clock.
 */
package com.zenbenor.seofast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zenbenor.seofast.app.entity.CaseListBeanNew;
import com.zenbenor.seofast.app.net.api.ApiService;
import com.zenbenor.seofast.app.net.api.RetrofitClient;
import com.zenbenor.seofast.app.ui.activity.CaseListActivity;
import com.zenbenor.seofast.app.ui.activity.CasePicActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.ConnectException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The case list with its style tags, paging and empty view. */
public class CaseListTest extends AppTestBase {

    @Test
    public void tagFiltersThePageAndARowOpensItsPictures() {
        CaseListActivity list = start(CaseListActivity.class);
        TagFlowLayout tags = list.findViewById(R.id.tag_flow_layout);
        // The screen is ready once four style tags and the first twelve cases have arrived.
        await(() -> tags.getChildCount() == 4 && list.getCaseListAdapter().getData().size() == 12);
        assertEquals("现代简约", text(tags, 0).getText().toString());

        // Tapping the second tag sends HouseType 2 from page 1 and marks that tag red with a
        // background. The first tag turns grey and has no background.
        tags.getChildAt(1).performClick();
        await(() -> list.getCaseListAdapter().getData().size() == 3);
        for (CaseListBeanNew c : list.getCaseListAdapter().getData()) assertEquals("北欧", c.getHouseType());
        assertEquals("2", sent("HouseType"));
        assertEquals("1", sent("PageIndex"));
        assertEquals(list.getColor(R.color.my_red), text(tags, 1).getCurrentTextColor());
        assertNotNull(text(tags, 1).getBackground());
        assertEquals(list.getColor(R.color.color_979595), text(tags, 0).getCurrentTextColor());
        assertNull(text(tags, 0).getBackground());
        // Tapping the selected tag again clears the filter: HouseType is sent empty and the twelve
        // cases come back.
        tags.getChildAt(1).performClick();
        await(() -> list.getCaseListAdapter().getData().size() == 12);
        assertEquals("", sent("HouseType"));

        RecyclerView grid = list.findViewById(R.id.list_case);
        await(() -> grid.getChildCount() > 0);
        // A row opens CasePicActivity with that case's alid as the id extra.
        grid.getChildAt(0).performClick();
        Intent pic = nextStarted();
        assertEquals(CasePicActivity.class.getName(), pic.getComponent().getClassName());
        assertEquals(list.getCaseListAdapter().getData().get(0).getAlid(), pic.getIntExtra("id", -1));
    }

    @Test
    public void refreshLoadMoreAndTheEmptyView() throws Exception {
        CaseListActivity list = start(CaseListActivity.class);
        SmartRefreshLayout refresh = list.findViewById(R.id.smart_refresh);
        await(() -> list.getCaseListAdapter().getData().size() == 12);
        // The first load-more fails with the connection toast, and the list stays as it was. The
        // next one asks for page 2, and the list still holds twelve afterwards.
        dropNextRequest();
        assertTrue(refresh.autoLoadMore());
        animate(() -> "连接失败".equals(lastToast()) && refresh.getState() == RefreshState.None);
        assertTrue(refresh.autoLoadMore());
        animate(() -> "2".equals(sent("PageIndex")) && refresh.getState() == RefreshState.None);
        assertEquals(12, list.getCaseListAdapter().getData().size());

        // Type 99 matches no case, so a refresh from page 1 empties the adapter and attaches the
        // empty view.
        list.setType("99");
        assertTrue(refresh.autoRefresh());
        animate(() -> list.getCaseListAdapter().getData().isEmpty() && refresh.getState() == RefreshState.None);
        assertEquals("1", sent("PageIndex"));
        assertTrue(list.getEmptyView().isAttachedToWindow());
    }

    /** Makes RetrofitClient's next request fail as a lost connection does. */
    private static void dropNextRequest() throws Exception {
        // The field is private, so reflection reads it from the singleton and replaces it there.
        Field field = RetrofitClient.class.getDeclaredField("apiService");
        field.setAccessible(true);
        Object real = field.get(RetrofitClient.getInstance());
        // The proxy answers whichever ApiService method is called next. It first puts the real
        // service back, so only this one request fails, and then returns Observable.error with a
        // ConnectException.
        field.set(RetrofitClient.getInstance(), Proxy.newProxyInstance(ApiService.class.getClassLoader(),
                new Class<?>[]{ApiService.class}, (proxy, method, args) -> {
                    field.set(RetrofitClient.getInstance(), real);
                    return Observable.error(new ConnectException());
                }));
    }

    /** Awaits with the clock running, for the refresh layout's animations. */
    private static void animate(BooleanSupplier condition) {
        await(() -> {
            // idleFor moves the looper clock forward 50 ms each round, so timed animation steps
            // run; idle alone runs only what is already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    private static String sent(String key) {
        // Parses the body of the last request to the list endpoint and reads one key as a string;
        // a missing key throws.
        return new Gson().fromJson(server.request("/Api/Zsal/GetTypeZsalListNew").body, JsonObject.class).get(key).getAsString();
    }

    private static TextView text(TagFlowLayout tags, int i) {
        return tags.getChildAt(i).findViewById(R.id.tv_flag);
    }
}
