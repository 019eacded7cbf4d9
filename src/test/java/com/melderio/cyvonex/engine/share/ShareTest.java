/*
 * Checks what the app hands to the WeChat SDK for each kind of share. recordWeChat swaps
 * ShareManager's SDK object for a recording proxy, share() starts a share and runs the screen it
 * opens, and the tests inspect the captured send request: scene, media object, texts and size
 * limits. Failures, such as no network or a thumbnail that cannot load, are read from the result
 * callback instead, with no request sent.
 */
package com.melderio.cyvonex.engine.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;

import cn.com.cyvonex.sayabc.AppTest;

import com.melderio.cyvonex.engine.share.controller.Share2WeChatActivity;
import com.melderio.cyvonex.engine.share.manager.ShareManager;
import com.melderio.cyvonex.engine.share.model.ShareChannel;
import com.melderio.cyvonex.engine.share.model.ShareDataBean;
import com.melderio.cyvonex.engine.share.model.ShareResult;
import com.melderio.cyvonex.engine.share.model.ShareType;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShareTest extends AppTest {

    /**
     * Records each call the app makes on the WeChat SDK (then made on the real SDK, which finds no
     * WeChat app here): name and first argument.
     */
    public static List<Object[]> recordWeChat() throws Exception {
        // The real SDK object is kept so that every call is still passed on after it is recorded.
        IWXAPI real = ShareManager.getInstance().getWxApi();
        // A CopyOnWriteArrayList lets sent() iterate inside waitFor while calls are still being
        // appended.
        List<Object[]> calls = new CopyOnWriteArrayList<>();
        IWXAPI recording = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    // Only the method name and the first argument are kept; a call without
                    // arguments records null.
                    calls.add(new Object[]{method.getName(), args == null ? null : args[0]});
                    // The call goes on to the real SDK, and its return value goes back to the app
                    // unchanged.
                    return method.invoke(real, args);
                });
        // ShareManager holds the SDK in the private field mWxApi, so it is replaced by reflection
        // on the singleton; each call installs a fresh proxy and a fresh list.
        Field field = ShareManager.class.getDeclaredField("mWxApi");
        field.setAccessible(true);
        field.set(ShareManager.getInstance(), recording);
        return calls;
    }

    private static SendMessageToWX.Req sent(List<Object[]> calls) {
        for (Object[] call : calls) {
            // The first sendReq call is the share, and its argument is the request WeChat would
            // receive.
            if ("sendReq".equals(call[0])) {
                return (SendMessageToWX.Req) call[1];
            }
        }
        // Null means nothing was sent, which is how the failure tests tell that no share happened.
        return null;
    }

    private String imageFile() throws Exception {
        // A real 300x200 PNG on disk gives the link and mini program shares a thumbnail path to
        // load.
        File file = File.createTempFile("thumb", ".png");
        Bitmap bmp = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** Shares through ShareManager and runs the share screen it opens; returns the request WeChat got. */
    private SendMessageToWX.Req share(ShareDataBean data, ShareResult[] result) throws Exception {
        List<Object[]> calls = recordWeChat();
        // The callback stores the reported result in result[0], the one-element array the caller
        // passes in.
        ShareManager.getInstance().share(app, data, (channel, r) -> result[0] = r);
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        // Every share, including one that ends in failure, first opens Share2WeChatActivity.
        assertEquals(Share2WeChatActivity.class.getName(), next[0].getComponent().getClassName());
        Share2WeChatActivity activity = Robolectric.buildActivity(Share2WeChatActivity.class, next[0]).setup().get();
        // Stops waiting once a request was sent or a result came back; a failing share never
        // sends, so waiting for the request alone would never end by itself.
        waitFor(() -> sent(calls) != null || result[0] != null);
        if (sent(calls) != null) {
            // After a send the screen is expected to finish on its own.
            waitFor(activity::isFinishing);
        }
        return sent(calls);
    }

    @Test
    public void linkGoesToAChatAsAWebPage() throws Exception {
        SendMessageToWX.Req req = share(new ShareDataBean().setType(ShareType.Link).setLink("https://example.com/report")
                .setTitle("My report").setDescription("Week 3").setThumbnail(imageFile()), new ShareResult[1]);
        // A link defaults to the chat scene and goes out as a web page object, and its 300x200
        // thumbnail must come out between 1 byte and 32 KB.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("https://example.com/report", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("My report", req.message.title);
        assertEquals("Week 3", req.message.description);
        assertTrue(req.message.thumbData.length > 0 && req.message.thumbData.length <= 32 * 1024);
    }

    @Test
    public void imageGoesToMomentsAsBytes() throws Exception {
        SendMessageToWX.Req req = share(new ShareDataBean().setType(ShareType.Img).setShareChanel(ShareChannel.Moments)
                .setImgBitmap(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)), new ShareResult[1]);
        // The Moments channel picks the timeline scene; the 400x400 bitmap must go out as image
        // bytes of at most 32 KB, together with a thumbnail.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        WXImageObject image = (WXImageObject) req.message.mediaObject;
        assertNotNull(image.imageData);
        assertTrue(image.imageData.length <= 32 * 1024);
        assertNotNull(req.message.thumbData);
    }

    @Test
    public void miniProgramCarriesItsIdPathAndCover() throws Exception {
        SendMessageToWX.Req req = share(new ShareDataBean().setType(ShareType.MiniProgram).setId("gh_123")
                .setPath("pages/lesson?id=5").setLink("https://example.com/old").setWithShareTicket(true)
                .setMiniprogramType(WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW).setTitle("Lesson 5")
                .setHdImage(imageFile()), new ShareResult[1]);
        WXMiniProgramObject mini = (WXMiniProgramObject) req.message.mediaObject;
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        // All five mini program fields are taken from the bean as set, and the cover made from the
        // HD image may reach 128 KB, four times the link thumbnail limit.
        assertArrayEquals(new Object[]{"gh_123", "pages/lesson?id=5", "https://example.com/old", true,
                        WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW},
                new Object[]{mini.userName, mini.path, mini.webpageUrl, mini.withShareTicket, mini.miniprogramType});
        assertEquals("Lesson 5", req.message.title);
        assertTrue(req.message.thumbData.length <= 128 * 1024);
    }

    @Test
    public void offlineReportsFailedWithoutSharing() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the share screen still opens, but it sends nothing and reports
        // FAILED.
        shadowOf(cm).setActiveNetworkInfo(null);
        ShareResult[] result = new ShareResult[1];
        assertEquals(null, share(new ShareDataBean().setLink("https://example.com"), result));
        assertEquals(ShareResult.FAILED, result[0]);
    }

    @Test
    public void aLinkWhoseThumbnailCannotLoadReportsFailed() throws Exception {
        ShareResult[] result = new ShareResult[1];
        // A thumbnail path that does not exist ends the link share with FAILED and no request.
        assertEquals(null, share(new ShareDataBean().setType(ShareType.Link).setLink("https://example.com/report")
                .setThumbnail("/nonexistent.png"), result));
        assertEquals(ShareResult.FAILED, result[0]);
    }
}
