/*
 * Drives the SDK's request classes end to end against the local PlatformServer. Each test writes
 * the reply for an action, sends the request through HttpClient and parses the answer with
 * HttpClient.gson. It then checks both the parsed fields and the parameters the server recorded.
 * It also covers the application start-up hooks, the switch to the fusion endpoint, and the
 * failure paths when no reply file exists or the server is stopped.
 */
package com.alrerix.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alrerix.clogic.out.SWApplication;
import com.alrerix.clogic.out.SWUser;
import com.alrerix.sdk.entity.SWRoleEntity;
import com.alrerix.uc.adconfig.AdvParamItem;
import com.alrerix.uc.adconfig.AdvParamsRequest;
import com.alrerix.uc.adconfig.AdvParamsResponse;
import com.alrerix.uc.customerservice.CustomerServiceInfo;
import com.alrerix.uc.customerservice.CustomerServiceRequest;
import com.alrerix.uc.flashlogin.FlashLoginRequest;
import com.alrerix.uc.gameconfig.GameConfigRequest;
import com.alrerix.uc.gameextends.GameExtendsInfo;
import com.alrerix.uc.gameextends.GameExtendsRequest;
import com.alrerix.uc.gift.CouponInfo;
import com.alrerix.uc.gift.CouponListRequest;
import com.alrerix.uc.gift.GiftInfo;
import com.alrerix.uc.gift.UserGiftRequest;
import com.alrerix.uc.init.InitInfo;
import com.alrerix.uc.init.InitRequest;
import com.alrerix.uc.net.HttpClient;
import com.alrerix.uc.pay.PayManager;
import com.alrerix.uc.pay.PrefsHelper;
import com.alrerix.uc.update.UpdateInfo;
import com.alrerix.uc.update.UpdateRequest;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.List;

import stubs.platform.PlatformServer.Received;

public class StartAndRequestsTest extends PlatformTestBase {

    private String send(com.alrerix.uc.net.BaseRequest request) throws Exception {
        // Waits for either callback and returns the reply text. On failure onNegative runs
        // instead, so value stays null and the caller gets null rather than a timeout.
        Result<String> result = new Result<>();
        HttpClient.request(request, result);
        return result.await().value;
    }

    @Test
    public void startSetsContextAndDispatcherAndRunsCpsHooks() throws Exception {
        // Robolectric made the app an SWApplication, which had already set SWApplication.context
        // and a dispatcher that is not in fusion mode.
        assertTrue(RuntimeEnvironment.getApplication() instanceof SWApplication);
        assertTrue(SWApplication.context instanceof SWApplication);
        assertEquals(false, SWApplication.sdkDispatcher.isFusion);

        StringBuilder hooks = new StringBuilder();
        // Both hooks are registered on PayManager before a second SWApplication is made and
        // started by hand below.
        PayManager.getInstance().setCpsAttachBaseContextRunnable(() -> hooks.append("attach "));
        PayManager.getInstance().setCpsOnCreateRunnable(() -> hooks.append("create"));
        SWApplication application = new SWApplication();
        // attachBaseContext is protected, hence the reflection. It is called before onCreate, as
        // Android does, and the result "attach create" shows each hook ran once and in that order.
        Method attach = SWApplication.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(application, RuntimeEnvironment.getApplication().getBaseContext());
        application.onCreate();
        assertEquals("attach create", hooks.toString());
    }

    @Test
    public void initParsesReplyAndRunsClickListener() throws Exception {
        // timepoint is sent as the number 60 but read back as the string "60", because InitInfo's
        // getter gives a String and Gson converts the number.
        reply("init", "{\"isantiaddiction\":\"1\",\"initstatus\":\"ok\",\"timepoint\":60}");
        final boolean[] clicked = {false};
        // clicked must be true by the end, after the parsed init reply has been handed to
        // PayManager.
        PayManager.getInstance().setClickListener(v -> clicked[0] = true);
        InitInfo info = HttpClient.gson.fromJson(send(new InitRequest(activity)), InitInfo.class);
        PayManager.getInstance().setInitReturnData(info);

        // send has already finished, so the server has the init request and sent returns without
        // waiting for a new one.
        Received sent = sent("init");
        assertEquals("g1", sent.params.get("gameid"));
        assertEquals("p1", sent.params.get("platform"));
        assertEquals("a1", sent.params.get("adid"));
        assertEquals("60", info.getTimePoint());
        assertEquals("1", info.getIsAntiAddiction());
        assertTrue(clicked[0]);
    }

    @Test
    public void initGoesToFusionEndpointWhenDispatcherIsFusion() throws Exception {
        reply("fusionInit", "{\"initstatus\":\"fusion\"}");
        // With the dispatcher in fusion mode InitRequest goes to fusionInit; only that reply file
        // exists, and sent confirms the server got that action.
        SWApplication.sdkDispatcher.isFusion = true;
        assertEquals("fusion", HttpClient.gson.fromJson(send(new InitRequest(activity)), InitInfo.class).getInitStatus());
        sent("fusionInit");
    }

    @Test
    public void forceUpdateReplyIsParsed() throws Exception {
        // The string "1" in the reply comes back as the int 1 from getIsForceUpdate.
        reply("forceUpdate", "{\"isforceupdate\":\"1\",\"url\":\"http://u\",\"md5\":\"m\"}");
        UpdateInfo info = HttpClient.gson.fromJson(send(new UpdateRequest(activity)), UpdateInfo.class);
        assertEquals(1, info.getIsForceUpdate());
        assertEquals("http://u", info.getUrl());
    }

    @Test
    public void adParamsListIsParsedFromItsJsonString() throws Exception {
        // list is JSON held inside a JSON string, so it is escaped twice, once for Java and once
        // for JSON; parseList decodes that inner text into items.
        reply("advParams", "{\"type\":\"t\",\"list\":\"[{\\\"code\\\":\\\"c1\\\",\\\"config\\\":\\\"x\\\",\\\"part\\\":\\\"p\\\"}]\"}");
        AdvParamsResponse response = HttpClient.gson.fromJson(send(new AdvParamsRequest(activity)), AdvParamsResponse.class);
        List<AdvParamItem> items = response.parseList();
        assertEquals(1, items.size());
        assertEquals("c1", items.get(0).getCode());
        assertEquals("p", items.get(0).getPart());

        // An empty list string makes parseList give null, not an empty list.
        response.setList("");
        assertNull(response.parseList());
    }

    @Test
    public void customerServiceSendsRoleFieldsOrElseUserFieldsAndHid() throws Exception {
        // With a role set, rid carries the user id u1 and not the role id r1, serverid and
        // rolelevel come from the role, hid comes from PayManager, and userid is not sent.
        reply("customerService", "{\"show\":\"1\",\"info\":\"{\\\"QQGroupKey\\\":\\\"k\\\"}\"}");
        SWUser user = new SWUser();
        user.setUserId("u1");
        PayManager.getInstance().setUser(user);
        PayManager.getInstance().setHid("h1");
        SWRoleEntity role = new SWRoleEntity();
        role.setServerId("s1");
        role.setRoleId("r1");
        role.setRoleLevel("9");
        PayManager.getInstance().setRole(role);
        CustomerServiceInfo info = HttpClient.gson.fromJson(send(new CustomerServiceRequest(activity)), CustomerServiceInfo.class);
        assertEquals("1", info.getShow());
        assertEquals("k", new JSONObject(info.getInfo()).getString("QQGroupKey"));
        Received withRole = sent("customerService");
        assertEquals("u1", withRole.params.get("rid"));
        assertEquals("s1", withRole.params.get("serverid"));
        assertEquals("9", withRole.params.get("rolelevel"));
        assertEquals("h1", withRole.params.get("hid"));
        assertNull(withRole.params.get("userid"));

        // Without a role the request switches to userid, plus username read from the prefs key
        // SwFlashLoginName, still with hid and without serverid.
        PayManager.getInstance().setRole(null);
        PrefsHelper.putString(activity, "SwFlashLoginName", "name1");
        send(new CustomerServiceRequest(activity));
        Received withoutRole = sent("customerService");
        assertEquals("u1", withoutRole.params.get("userid"));
        assertEquals("name1", withoutRole.params.get("username"));
        assertEquals("h1", withoutRole.params.get("hid"));
        assertNull(withoutRole.params.get("serverid"));
    }

    @Test
    public void flashLoginSendsToken() throws Exception {
        reply("flashLogin", "{\"uid\":\"u9\"}");
        assertEquals("u9", new JSONObject(send(new FlashLoginRequest(activity, "tok-1"))).getString("uid"));
        // The token given to the FlashLoginRequest constructor reaches the server unchanged as the
        // token parameter.
        assertEquals("tok-1", sent("flashLogin").params.get("token"));
    }

    @Test
    public void gameExtendsParamsBecomeH5MapAndReplyIsParsed() throws Exception {
        reply("gameExtends", "{\"agetype\":\"adult\"}");
        GameExtendsInfo info = HttpClient.gson.fromJson(send(new GameExtendsRequest(activity)), GameExtendsInfo.class);
        assertEquals("adult", info.getAgeType());
        assertEquals("g1", PayManager.getInstance().getH5NeedParams().get("gameid"));
        // time is compared with what the server received rather than a fixed value, since it is
        // made when the request is built; the H5 params must hold that same value.
        assertEquals(sent("gameExtends").params.get("time"), PayManager.getInstance().getH5NeedParams().get("time"));
    }

    @Test
    public void giftsAndCouponsSendRidAndParseLists() throws Exception {
        // Both requests read rid from prefs under KEY_RID. The numbers 3 and 100 in the replies
        // come back as the strings "3" and "100", and the coupon request also sends status "0".
        PrefsHelper.putString(activity, PrefsHelper.KEY_RID, "rid7");
        reply("userGift", "[{\"giftid\":\"g\",\"name\":\"gift\",\"num\":3}]");
        reply("couponList", "[{\"couponuserid\":\"c\",\"quota\":100,\"status\":\"0\"}]");
        List<GiftInfo> gifts = HttpClient.gson.fromJson(send(new UserGiftRequest(activity)), new TypeToken<List<GiftInfo>>() {
        }.getType());
        List<CouponInfo> coupons = HttpClient.gson.fromJson(send(new CouponListRequest(activity)), new TypeToken<List<CouponInfo>>() {
        }.getType());
        assertEquals("3", gifts.get(0).getNum());
        assertEquals("100", coupons.get(0).getQuota());
        assertEquals("rid7", sent("userGift").params.get("rid"));
        Received couponRequest = sent("couponList");
        assertEquals("rid7", couponRequest.params.get("rid"));
        assertEquals("0", couponRequest.params.get("status"));
    }

    @Test
    public void gameConfigComesBackThroughRequestAndRequestConfig() throws Exception {
        reply("gameConfig", "{\"questionnaire\":\"q\",\"args\":\"{}\"}");
        assertEquals("q", new JSONObject(send(new GameConfigRequest(activity))).getString("questionnaire"));
        Result<String> config = new Result<>();
        // requestConfig reaches the same gameConfig action as GameConfigRequest, so the server
        // gets two gameConfig requests, one for each sent call below.
        HttpClient.requestConfig(new com.alrerix.uc.context.ActivityContext(activity), config, false);
        assertEquals("{}", new JSONObject(config.await().value).getString("args"));
        sent("gameConfig");
        sent("gameConfig");
    }

    @Test
    public void missingReplyAndRefusedConnectionReachOnNegative() throws Exception {
        Result<String> missing = new Result<>();
        // No reply file is written for forceUpdate, so the failure reaches onNegative with an
        // errorMessage that contains 404.
        HttpClient.request(new UpdateRequest(activity), missing);
        assertTrue(missing.await().error.getString("errorMessage").contains("404"));

        // With the server stopped the connection fails, and onNegative's errorMessage contains
        // Connect.
        server.stop();
        Result<String> refused = new Result<>();
        HttpClient.request(new UpdateRequest(activity), refused);
        assertTrue(refused.await().error.getString("errorMessage").contains("Connect"));
    }
}
