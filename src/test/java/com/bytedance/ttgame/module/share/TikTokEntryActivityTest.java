package com.bytedance.ttgame.module.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bytedance.sdk.open.tiktok.api.TikTokOpenApi;
import com.bytedance.ttgame.module.share.api.utils.ShareCallbackManager;
import com.bytedance.ttgame.sdk.module.bridge.IResultCallback;

import gsdk.test.EngineTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The page the TikTok app answers a share to: its answer becomes the share result.
 */
public class TikTokEntryActivityTest extends EngineTestBase {
    private final List<Map<?, ?>> answers = new ArrayList<>();

    private TikTokEntryActivity open(int errorCode) {
        ShareCallbackManager.INSTANCE.setCallback(new IResultCallback() {
            @Override
            public void onSuccess(Object result) {
                answers.add((Map<?, ?>) result);
            }

            @Override
            public void onFailed(Object result) {
            }
        });
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TikTokEntryActivity.class)
                .putExtra(TikTokOpenApi.EXTRA_TYPE, 4)
                .putExtra(TikTokOpenApi.EXTRA_ERROR_CODE, errorCode)
                .putExtra(TikTokOpenApi.EXTRA_ERROR_MSG, "msg" + errorCode)
                .putExtra(TikTokOpenApi.EXTRA_SUB_ERROR_CODE, 20);
        return Robolectric.buildActivity(TikTokEntryActivity.class, intent).create().get();
    }

    @Test
    public void shareAnswers() {
        assertTrue(open(0).isFinishing());
        assertEquals(0, answers.get(0).get("code"));

        open(-2);
        assertEquals(-410001, answers.get(1).get("code"));

        open(-5);
        assertEquals(-412001, answers.get(2).get("code"));
        assertEquals("msg-5", answers.get(2).get("message"));
        assertEquals(20, answers.get(2).get("extraErrorCode"));
    }

    @Test
    public void anIntentWithoutAnswerLeavesTheResultOpen() {
        ShareCallbackManager.INSTANCE.setCallback(null);
        TikTokEntryActivity page = Robolectric.buildActivity(TikTokEntryActivity.class).create().get();
        assertFalse(page.isFinishing());
        assertTrue(answers.isEmpty());
    }
}
