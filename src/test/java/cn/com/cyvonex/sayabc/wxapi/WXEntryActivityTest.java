/*
 * Checks the WeChat return path. WXEntryActivity hands its launching intent to the WeChat API and
 * finishes at once. WXEventHandler turns a send-message answer's error code into the ShareResult
 * delivered to the listener of the share in progress.
 */
package cn.com.cyvonex.sayabc.wxapi;

import android.content.Intent;

import cn.com.cyvonex.sayabc.AppTest;

import com.melderio.cyvonex.engine.share.ShareTest;
import com.melderio.cyvonex.engine.share.manager.ShareManager;
import com.melderio.cyvonex.engine.share.model.ShareChannel;
import com.melderio.cyvonex.engine.share.model.ShareDataBean;
import com.melderio.cyvonex.engine.share.model.ShareResult;
import com.melderio.cyvonex.engine.share.wechat.WXEventHandler;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class WXEntryActivityTest extends AppTest {

    @Test
    public void handsWeChatsIntentOnAndFinishes() throws Exception {
        // recordWeChat gives a list that collects each recorded call as an Object[] of the method
        // name and then its arguments. Only the last entry is checked, so calls made earlier
        // during setup don't matter.
        List<Object[]> calls = ShareTest.recordWeChat();
        Intent intent = new Intent(app, WXEntryActivity.class).putExtra("_wxapi_command_type", 2);
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        // The same Intent object must arrive, not a copy, hence assertSame.
        Object[] call = calls.get(calls.size() - 1);
        assertEquals("handleIntent", call[0]);
        assertSame(activity.getIntent(), call[1]);
    }

    @Test
    public void weChatsAnswerBecomesTheShareResult() {
        ShareResult[] result = new ShareResult[1];
        // One Moments share is started so the handler has a listener to report to. Each of the
        // three answers overwrites result[0] in turn, and the one-element array lets the lambda
        // write it. ERR_OK gives SUCCESS, ERR_USER_CANCEL gives CANCEL and ERR_SENT_FAILED gives
        // FAILED.
        ShareManager.getInstance().share(app, new ShareDataBean().setShareChanel(ShareChannel.Moments),
                (channel, r) -> result[0] = r);
        int[][] cases = {{BaseResp.ErrCode.ERR_OK}, {BaseResp.ErrCode.ERR_USER_CANCEL}, {BaseResp.ErrCode.ERR_SENT_FAILED}};
        ShareResult[] expected = {ShareResult.SUCCESS, ShareResult.CANCEL, ShareResult.FAILED};
        for (int i = 0; i < cases.length; i++) {
            SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
            resp.errCode = cases[i][0];
            new WXEventHandler().onResp(resp);
            assertEquals(expected[i], result[0]);
        }
    }
}
