/*
 * Checks the timed online report that SwPilingHelper posts to logsTimePoint. With a time point of
 * 60 the report carries point online, the rid from prefs, the role id and vip level, and 0 for all
 * three sensor angles when no sensor gives readings. With an empty or zero time point,
 * startPolling sends nothing for half a second.
 */
package com.alrerix.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alrerix.sdk.entity.SWRoleEntity;
import com.alrerix.uc.init.InitInfo;
import com.alrerix.uc.pay.PayManager;
import com.alrerix.uc.pay.PrefsHelper;
import com.alrerix.uc.sensorlog.SwPilingHelper;

import org.junit.Test;

import stubs.platform.PlatformServer.Received;

public class SwPilingHelperTest extends PlatformTestBase {

    /**
     * Builds an InitInfo holding only the time point and installs it in PayManager as the init
     * reply.
     */
    private static void timePoint(String timePoint) {
        InitInfo initInfo = new InitInfo();
        initInfo.setTimePoint(timePoint);
        PayManager.getInstance().setInitReturnData(initInfo);
    }

    @Test
    public void sendsOnlineReportWithRoleAndDefaultAnglesWithoutSensor() throws Exception {
        PrefsHelper.putString(activity, PrefsHelper.KEY_RID, "rid3");
        SWRoleEntity role = new SWRoleEntity();
        role.setRoleId("r1");
        role.setVipLevel("2");
        PayManager.getInstance().setRole(role);
        timePoint("60");
        SwPilingHelper.getInstance(activity).startPolling();
        Received report = sent("logsTimePoint");
        // Polling is stopped right after the first report so no further reports go out while the
        // test finishes.
        SwPilingHelper.getInstance(activity).stopPolling();
        assertEquals("online", report.params.get("point"));
        assertEquals("rid3", report.params.get("rid"));
        assertEquals("0", report.params.get("sensorheading"));
        assertEquals("0", report.params.get("sensortilt"));
        assertEquals("0", report.params.get("sensorroll"));
        assertEquals("r1", report.params.get("roleid"));
        assertEquals("2", report.params.get("viplevel"));
    }

    @Test
    public void emptyOrZeroTimePointKeepsReportsOff() throws Exception {
        // Both values use the same helper instance; settle allows about half a second, and take
        // must give null because no report came.
        for (String off : new String[]{"", "0"}) {
            timePoint(off);
            SwPilingHelper.getInstance(activity).startPolling();
            settle();
            assertNull(server.take("logsTimePoint"));
        }
    }
}
