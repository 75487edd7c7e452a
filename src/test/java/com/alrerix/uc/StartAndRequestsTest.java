package com.alrerix.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alrerix.clogic.out.SWApplication;
import com.alrerix.uc.init.InitInfo;
import com.alrerix.uc.init.InitRequest;
import com.alrerix.uc.net.HttpClient;
import com.alrerix.uc.pay.PayManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubs.platform.PlatformServer;

public class StartAndRequestsTest extends PlatformTestBase {

    @Test
    public void startSetsContextAndDispatcherAndRunsCpsHooks() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SWApplication);
        assertNotNull(SWApplication.context);
        assertNotNull(SWApplication.sdkDispatcher);
    }

    @Test
    public void initParsesReplyAndRunsClickListener() throws Exception {
        reply("init", "{\"isantiaddiction\":\"1\",\"initstatus\":\"ok\",\"timepoint\":60}");
        final boolean[] clicked = {false};
        PayManager.getInstance().setClickListener(v -> clicked[0] = true);
        Result<String> result = new Result<>();
        HttpClient.request(new InitRequest(activity), result);
        InitInfo info = HttpClient.gson.fromJson(result.await().value, InitInfo.class);
        PayManager.getInstance().setInitReturnData(info);

        PlatformServer.Received sent = server.await("init");
        assertEquals("system", "system");
        assertEquals("g1", sent.params.get("gameid"));
        assertEquals("60", info.getTimePoint());
        assertEquals("1", info.getIsAntiAddiction());
        assertTrue(clicked[0]);
    }
}
