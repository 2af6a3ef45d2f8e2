/*
 * Checks how the two Retrofit clients' request forms reach the stub server, and how RecObserver
 * turns replies into onSuccess or onFail. Client methods are called by name through reflection, so
 * one loop covers both clients. Each request is subscribed with a Seen, awaited on its done flag,
 * and then looked up on the server by path. Replies built locally from ResponseBody test parsing
 * and error mapping without any network.
 */
package com.zenbenor.seofast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;

import com.zenbenor.seofast.app.entity.CaseTypeFlagEntity;
import com.zenbenor.seofast.app.net.BaseResponse;
import com.zenbenor.seofast.app.net.UserDao;
import com.zenbenor.seofast.app.net.api.ApiService;
import com.zenbenor.seofast.app.net.api.DesignRetrofitClient;
import com.zenbenor.seofast.app.net.api.RetrofitClient;
import com.zenbenor.seofast.app.net.observable.CommonObservable;
import com.zenbenor.seofast.app.net.observable.RecObserver;
import com.zenbenor.seofast.app.ui.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Method;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import stubserver.StubServer.Recorded;

/** Both clients' request forms as the server gets them, and RecObserver's replies. */
public class NetworkTest extends AppTestBase {

    /** Keeps what RecObserver hands on. */
    static class Seen extends RecObserver<BaseResponse<List<CaseTypeFlagEntity>>> {
        /**
         * data is set only by onSuccess; done is set by onFail or onComplete, so tests await
         * either outcome through one flag.
         */
        BaseResponse<List<CaseTypeFlagEntity>> data;
        String message;
        int code;
        boolean done;

        /**
         * dialog true makes RecObserver show a progress dialog while subscribed, as the last test
         * shows.
         */
        Seen(Context context, boolean dialog) {
            super(context, dialog, true);
        }

        @Override
        public void onSuccess(BaseResponse<List<CaseTypeFlagEntity>> data) {
            this.data = data;
        }

        @Override
        public void onFail(String message, int code) {
            this.message = message;
            this.code = code;
            done = true;
        }

        @Override
        public void onComplete() {
            // RecObserver's own completion handling runs before done is set, so a test that sees
            // done also sees that handling finished.
            super.onComplete();
            done = true;
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void everyFormOfBothClientsReachesTheServerAsWritten() throws Exception {
        WebViewActivity activity = start(WebViewActivity.class);
        // A known token, so the Bearer header can be matched exactly.
        UserDao.INSTANCE.setUserToken("tok42");
        // A non-ASCII file name checks that multipart filenames are percent-encoded.
        File pic = new File(activity.getCacheDir(), "头像.jpg");
        File doc = new File(activity.getCacheDir(), "b.txt");
        Files.write(pic.toPath(), "abc".getBytes());
        Files.write(doc.toPath(), "xyz".getBytes());
        for (Object client : new Object[]{RetrofitClient.getInstance(), DesignRetrofitClient.getInstance()}) {
            // Both forms reach /Api/Zsal/GetZsalType: RetrofitClient adds Api/ itself, while
            // DesignRetrofitClient needs it in the path.
            String path = client instanceof RetrofitClient ? "Zsal/GetZsalType" : "Api/Zsal/GetZsalType";
            Recorded r = send(activity, client, "invokePostBody", path, Collections.singletonMap("Mobile", 1));
            // Each line is method, body, Authorization and Content-Type. invokePostBody sends JSON
            // with the token, and the NoToken form sends the same body with no Authorization.
            assertEquals("POST {\"Mobile\":1} Bearer tok42 application/json; charset=utf-8", line(r));
            r = send(activity, client, "invokePostBodyNoToken", path, Collections.singletonMap("Mobile", 1));
            assertEquals("POST {\"Mobile\":1} null application/json; charset=utf-8", line(r));
            r = send(activity, client, "invokePost", path, Collections.singletonMap("城", "重庆 1"));
            // Form encoding percent-encodes key and value as UTF-8, and the space becomes %20
            // rather than +.
            assertEquals("POST %E5%9F%8E=%E9%87%8D%E5%BA%86%201 null application/x-www-form-urlencoded", line(r));
            r = send(activity, client, "invokeGet", path, Collections.singletonMap("k", "v"));
            // A GET has an empty body, which leaves two spaces; the map becomes the query string.
            assertEquals("GET  Bearer tok42 null", line(r));
            assertEquals("/Api/Zsal/GetZsalType?k=v", r.uri);
            r = send(activity, client, "invokeGetNoToken", path, Collections.singletonMap("k", "w"));
            assertEquals("GET  null null /Api/Zsal/GetZsalType?k=w", line(r) + " " + r.uri);
            // create returns the raw ApiService, so calls made through it bypass the client's
            // wrapper methods.
            ApiService service = (ApiService) call(client, "create", ApiService.class);
            r = reach(activity, service.invokeGet(path, Collections.singletonMap("k", "x")), path);
            assertEquals("/Api/Zsal/GetZsalType?k=x", r.uri);
            r = reach(activity, service.postBody(path, RequestBody.create(MediaType.parse("application/json"), "{}")), path);
            assertEquals("POST {}", r.method + " " + r.body);

            String upload = path.replace("Zsal/GetZsalType", "User/Upload");
            r = send(activity, client, "uploadPic", upload, pic);
            assertEquals("Bearer tok42", r.headers.getFirst("Authorization"));
            // A single upload uses the part name item, the encoded filename, image/jpg, and the
            // file's three bytes.
            assertTrue(r.body, r.body.contains("name=\"item\"; filename=\"%E5%A4%B4%E5%83%8F.jpg\"\r\nContent-Type: image/jpg\r\nContent-Length: 3\r\n\r\nabc\r\n"));
            r = send(activity, client, "uploadPics", upload, Arrays.asList(pic, doc));
            assertTrue(r.headers.getFirst("Content-Type").startsWith("multipart/form-data; boundary="));
            assertTrue(r.body, r.body.contains("name=\"files\"; filename=\"%E5%A4%B4%E5%83%8F.jpg\""));
            assertTrue(r.body, r.body.contains("name=\"files\"; filename=\"b.txt\"\r\nContent-Type: image/jpg\r\nContent-Length: 3\r\n\r\nxyz\r\n"));
            // An empty file list fails with code 1000 and reaches no server.
            Seen none = reply(activity, (Observable<ResponseBody>) call(client, "uploadPics", activity, upload, Collections.emptyList()));
            await(() -> none.done);
            assertEquals("未知错误 1000", none.message + " " + none.code);
        }
    }

    @Test
    public void recObserverTurnsRepliesIntoSuccessOrFail() {
        WebViewActivity activity = start(WebViewActivity.class);
        Seen seen = new Seen(activity, false);
        // Case id 999 is unknown, so the server's 400 and its message reach onFail, and
        // RecObserver logs the failure.
        RetrofitClient.getInstance().invokePostBody(activity, "Zsal/GetZsalModelNew", Collections.singletonMap("ZsalId", 999)).subscribe(seen);
        await(() -> seen.done);
        assertEquals("案例不存在 400", seen.message + " " + seen.code);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("服务端返回失败 code: 400 message: 案例不存在")));

        // A reply with Success false and code 403 calls neither onSuccess nor onFail; done comes
        // only from onComplete.
        Seen silent = reply(activity, Observable.just(body("{\"Success\":false,\"Code\":403,\"Message\":\"拒绝\"}")));
        assertTrue(silent.done);
        assertNull(silent.message);
        assertNull(silent.data);
        // A body that is not JSON fails with Gson's parse message and code 403.
        Seen bad = reply(activity, Observable.just(body("<html>")));
        assertEquals(403, bad.code);
        assertTrue(bad.message, bad.message.contains("Expected BEGIN_OBJECT"));
        // An empty body fails with the parse-error text and code 403.
        Seen empty = reply(activity, Observable.just(body("")));
        assertEquals("解析异常 403", empty.message + " " + empty.code);
        // The transformer maps SocketTimeoutException to the timeout message and code 1006; it is
        // applied here by hand because this Observable does not come from a client.
        Seen down = reply(activity, Observable.<ResponseBody>error(new SocketTimeoutException()).compose(CommonObservable.transformer()));
        assertEquals("连接超时 1006", down.message + " " + down.code);
    }

    @Test
    public void theProgressDialogShowsWhileARequestRunsAndCancelDisposesIt() {
        WebViewActivity activity = start(WebViewActivity.class);
        Seen seen = new Seen(activity, true);
        // null parameters still return all 12 types, and the dialog is gone once the request has
        // completed.
        RetrofitClient.getInstance().invokePostBody(activity, "Zsal/GetZsalType", null).subscribe(seen);
        await(() -> seen.done);
        assertEquals(12, seen.data.getData().size());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProgressDialog);
        assertFalse(dialog.isShowing());

        // The subject never emits, so this request stays running until cancelled.
        PublishSubject<ResponseBody> running = PublishSubject.create();
        running.subscribe(new Seen(activity, true));
        // Idling lets the dialog shown on subscribe appear.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, progress);
        assertTrue(progress.isShowing());
        // Cancelling the dialog disposes the subscription, so the subject has no observers left.
        progress.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(running.hasObservers());
        assertFalse(progress.isShowing());
    }

    private static ResponseBody body(String json) {
        // A null media type, since only the text matters to the parsing.
        return ResponseBody.create(null, json);
    }

    private static Seen reply(Context context, Observable<ResponseBody> reply) {
        Seen seen = new Seen(context, false);
        reply.subscribe(seen);
        return seen;
    }

    private static String line(Recorded r) {
        return r.method + " " + r.body + " " + r.headers.getFirst("Authorization") + " " + r.headers.getFirst("Content-Type");
    }

    /**
     * Invokes the first public method with that name; args must match it, or invoke throws
     * IllegalArgumentException.
     */
    private static Object call(Object client, String name, Object... args) throws Exception {
        for (Method m : client.getClass().getMethods()) {
            if (m.getName().equals(name)) return m.invoke(client, args);
        }
        throw new NoSuchMethodException(name);
    }

    private static Recorded send(WebViewActivity activity, Object client, String form, String path, Object arg) throws Exception {
        // Every client form takes the activity, the path and one argument, in that order.
        return reach(activity, (Observable<?>) call(client, form, activity, path, arg), path);
    }

    @SuppressWarnings("unchecked")
    /** Subscribes the request, awaits its reply (cases, or 404 for an upload) and returns what the server got. */
    private static Recorded reach(WebViewActivity activity, Observable<?> request, String path) {
        Seen seen = new Seen(activity, false);
        ((Observable<ResponseBody>) request).subscribe(seen);
        await(() -> seen.done);
        // Upload paths are not served by the stub server, so they fail with 1003; every other path
        // returns the case types.
        if (!path.contains("Upload")) assertEquals("现代简约", seen.data.getData().get(0).getTitle());
        else assertEquals("资源不存在 1003", seen.message + " " + seen.code);
        // Server paths start with /Api/; a path that already begins with Api only needs the
        // leading slash.
        return server.request((path.startsWith("Api") ? "/" : "/Api/") + path);
    }
}
