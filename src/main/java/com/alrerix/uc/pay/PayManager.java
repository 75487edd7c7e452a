/*
 * Holds process-wide SDK session state in one lazily created instance: the current user, role and
 * pay request, init and config data, callbacks for login, exit and pay, and a map of parameters
 * serialized for an H5 page. Payment results are confirmed by polling. When orderStatusCallback
 * gets an order number, it schedules a status check for every order stored in the local pay
 * database. Each OrderStatusCallback either reports a paid order and deletes it, or schedules one
 * last retry, after which an unpaid order is deleted and the failure reported. setPay must come
 * before any check, because checks read the pay's context, and setUser(null) marks the session
 * cancelled, which keeps payCallback from being told about results.
 */
package com.alrerix.uc.pay;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.alrerix.clogic.in.helper.marketad.CommonAdApi;
import com.alrerix.clogic.in.helper.plugin.cps.CpsHelper;
import com.alrerix.clogic.in.helper.room.PayDatabase;
import com.alrerix.clogic.in.helper.room.SWPayEntity;
import com.alrerix.clogic.out.ICallback;
import com.alrerix.clogic.out.SWApplication;
import com.alrerix.clogic.out.SWPay;
import com.alrerix.clogic.out.SWUser;
import com.alrerix.sdk.callback.SWCallback;
import com.alrerix.sdk.entity.SWError;
import com.alrerix.sdk.entity.SWRoleEntity;
import com.alrerix.uc.adconfig.AdvParamItem;
import com.alrerix.uc.anti.AntiAddictionListener;
import com.alrerix.uc.anti.AntiAddictionManager;
import com.alrerix.uc.net.HttpClient;
import com.alrerix.uc.init.InitInfo;
import com.alrerix.uc.netparams.NetParamsReturnData;
import com.alrerix.uc.order.OrderStatusRequest;
import com.alrerix.uc.order.OrderStatusReturnData;
import com.alrerix.uc.order.ReportDelay;
import com.alrerix.uc.placeholder.PlaceholderData;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayManager {
    /**
     * Tied to the main looper, so every delayed status check, retry and purchase report posted by
     * this class runs on the UI thread.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * True after setUser(null), false after a non-null user. While true, a paid or finally unpaid
     * order is still deleted from the database, but payCallback is not called.
     */
    boolean cancelled = false;
    private View.OnClickListener clickListener;
    SWPay pay;
    private SWUser user;
    SWCallback<Void> payCallback;
    /**
     * Receives the order number of a new payment but uses it only for an emptiness check. Any
     * non-empty value starts checks of all orders the pay database holds, so older unconfirmed
     * orders are checked again along with the new one.
     */
    private final SWCallback<String> orderStatusCallback = new SWCallback<String>() {
        @Override
        public void onSuccess(String orderNumber) {
            // A null or empty order number fails with code -1 and schedules nothing, and the
            // stored orders are left untouched.
            if (TextUtils.isEmpty(orderNumber)) {
                // 这里规定，如果没有返回订单号，就视为失败吧
                if (payCallback != null) {
                    SWError error = new SWError(-1, "没有返回订单");
                    payCallback.onFail(error);
                }
                return;
            }

            List<SWPayEntity> swPayEntities = PayDatabase.getInstance().payDao().getAll();
            if (swPayEntities != null && swPayEntities.size() > 0) {
                int size = swPayEntities.size();
                // Checks are staggered: the first stored order is checked after 30000 ms and each
                // next one 2000 ms later, so three stored orders are checked at 30, 32 and 34
                // seconds.
                int off1 = 0;
                int off2 = 2000;
                for (int i = 0; i < size; i++) {
                    SWPayEntity payEntity = swPayEntities.get(i);
                    // Captured in a final local so each runnable checks its own entry's order id
                    // after the loop has moved on.
                    final String orderNumberValue = payEntity.getOrderId();
                    // feedbackWhenFailed is false here, so an order that is not yet paid gets one
                    // more check five minutes later.
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            checkOrderStatus(orderNumberValue, false);
                        }
                    }, 30000 + off1);
                    off1 += off2;
                }

            }
        }

        // A failed order request is passed on unchanged, and no status check is scheduled.
        @Override
        public void onFail(SWError error) {
            if (payCallback != null) {
                payCallback.onFail(error);
            }
        }
    };
    private String uiUrl;
    private String hid;
    private boolean rebateActive = false;
    private SWRoleEntity role;
    private String onlineVerifyCode;
    private ICallback<SWUser> loginCallback;
    /**
     * Starts as an empty string, so buildH5Params puts a string under swClipboardText even if
     * setClipboardText was never called.
     */
    private String clipboardText = "";
    private boolean callingNetwork = false;
    private AntiAddictionListener antiListener;
    private ICallback<Void> exitCallback;
    private List<AdvParamItem> advParams; // 广告参数
    private String sdkContent;
    private NetParamsReturnData netParamsReturnData;
    private String ageType;
    private boolean adultSet;
    private boolean adult;
    private boolean rebateActivityActive;
    private Runnable callbackRunnable;
    private Runnable cpsOnCreateRunnable;
    private Runnable cpsAttachBaseContextRunnable;
    private InitInfo initReturnData;
    private String lastCheckServerId = "";
    private PlaceholderData placeholderData;
    private HashMap<String, String> h5Params;

    private PayManager() {

    }

    /**
     * Double-checked locking on the class object, with instance declared volatile near the end of
     * the class. Once created, the instance is never replaced.
     */
    public static PayManager getInstance() {
        if (instance == null) {
            synchronized (PayManager.class) {
                if (instance == null) {
                    instance = new PayManager();
                }
            }
        }
        return instance;
    }

    public InitInfo getInitReturnData() {
        return initReturnData;
    }

    /**
     * 在 setInitReturnData 时回调
     */
    public void setClickListener(View.OnClickListener clickListener) {
        // Only stored here; setInitReturnData is what invokes it.
        this.clickListener = clickListener;
    }

    /**
     * 若在 setClickListener 之前调用，则不会触发回调
     */
    public void setInitReturnData(InitInfo initReturnData) {
        this.initReturnData = initReturnData;
        // Fires on every set, including a set to null, and passes null as the view, so the
        // listener must not use its argument.
        if (this.clickListener != null) {
            this.clickListener.onClick(null);
        }
    }

    public void setLoginCallback(ICallback<SWUser> callback) {
        loginCallback = callback;
    }

    /**
     * Never returns null: with no callback registered, a new no-op callback is returned each time
     * so callers can invoke it without a check.
     */
    public ICallback<SWUser> getLoginCallback() {
        if (loginCallback != null) {
            return loginCallback;
        } else {
            return new ICallback<SWUser>() {
                @Override
                public void onPositive(SWUser swUser) {

                }

                @Override
                public void onNegative(Bundle bundle) {

                }
            };
        }
    }

    public void setExitCallback(ICallback<Void> callback) {
        exitCallback = callback;
    }

    /**
     * Same fallback as getLoginCallback: a fresh no-op callback when none is set.
     */
    public ICallback<Void> getExitCallback() {
        if (exitCallback != null) {
            return exitCallback;
        } else {
            return new ICallback<Void>() {

                @Override
                public void onPositive(Void v) {

                }

                @Override
                public void onNegative(Bundle bundle) {

                }
            };
        }

    }

    public void setPayCallback(SWCallback<Void> callback) {
        payCallback = callback;
    }

    /**
     * The same instance is returned on every call, and its results go to whichever payCallback is
     * set when a response arrives.
     */
    public SWCallback<String> getOrderStatusCallback() {
        return orderStatusCallback;
    }

    /**
     * Needs pay to be set, since its context is used. With feedbackWhenFailed false, an unpaid
     * order is rechecked once. With true, an unpaid order is dropped from the database.
     */
    final void checkOrderStatus(String orderNumber, boolean feedbackWhenFailed) {
        // The callback carries the order number and the attempt flag, so the response can be
        // matched to its database row and the retry decision can be made.
        HttpClient.execute(
                new OrderStatusRequest(pay.getContext(), orderNumber),
                new OrderStatusCallback(this, orderNumber, feedbackWhenFailed));
    }

    final void deleteOrderFromDb(String orderNumberValue) {
        // Looks the row up by order id. An unknown id does nothing, so calling this twice for one
        // order has no further effect.
        SWPayEntity payEntity = PayDatabase.getInstance().payDao()
                .findByOrderId(orderNumberValue);
        if (payEntity != null) {
            Log.i("sdk-test", "deleteOrderFromDb: " + payEntity.toString());
            // 删除订单
            PayDatabase.getInstance().payDao()
                    .delete(payEntity);
        }
    }

    public void setUser(SWUser user) {
        this.user = user;
        if (user == null) {
            // Set first, so any status response handled after logout stops before reaching
            // payCallback.
            cancelled = true;
            //清除登录状态
            PrefsHelper.putString(SWApplication.context, "SwFlashLoginName", "");
            PrefsHelper.putString(SWApplication.context, "SwFlashLoginToken", "");

            adult = false;
            adultSet = false;
            // Anti-addiction is stopped only when the init data flagged it with exactly "1"; a
            // null init result skips this.
            if (getInitReturnData() != null && getInitReturnData().getIsAntiAddiction() != null
                    && getInitReturnData().getIsAntiAddiction().equals("1")) {
                AntiAddictionManager.getInstance()
                        .stop();
            }
            //用户退出登录，清空hid
            hid = "";
            // Goes through setRole, so observers of roleLiveData are also sent null.
            setRole(null);
            // Saved accounts are rewritten only when the H5 map exists. Each stored account gets
            // autoLogin "false", for example [{"name":"a","autoLogin":"true"}] becomes the same
            // entry with "false", and the result goes back to prefs and into h5Params.
            if (h5Params != null) {
                String saving_accounts_array = PrefsHelper.getString(SWApplication.context, "SW_saving_accounts");
                if (!TextUtils.isEmpty(saving_accounts_array)) {
                    try {
                        JSONArray jsonArray = new JSONArray(saving_accounts_array);
                        JSONArray tmpArray = new JSONArray();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                            jsonObject.put("autoLogin", "false");
                            tmpArray.put(jsonObject);
                        }
                        saving_accounts_array = tmpArray.toString();
                        PrefsHelper.putString(SWApplication.context, "SW_saving_accounts", saving_accounts_array);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs even after a JSON error; in that case the stored string, still
                    // unchanged, is put into the map.
                    h5Params.put("savingAccounts", saving_accounts_array);
                }
            }

        } else {
            // A non-null user clears cancelled, so later pay results reach payCallback again.
            cancelled = false;
        }
    }

    public PlaceholderData getPlaceholderConfig() {

        return placeholderData;
    }

    public void setPlaceholderConfig(PlaceholderData placeholderData) {
        this.placeholderData = placeholderData;
    }

    public SWUser getUser() {
        return user;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Final and created with the manager, so observers can subscribe before any role is set.
     */
    private final MutableLiveData<SWRoleEntity> roleLiveData = new MutableLiveData<>();

    public LiveData<SWRoleEntity> getRoleLiveData() {
        return roleLiveData;
    }

    public void setRole(SWRoleEntity role) {
        this.role = role;
        // postValue lets this run off the main thread; observers get the value later on the main
        // thread, and if two calls come close together only the last value may be delivered.
        this.roleLiveData.postValue(role);
    }

    public SWRoleEntity getRole() {
        return role;
    }

    public void setPay(SWPay pay) {
        this.pay = pay;
    }

    public SWPay getPay() {
        return pay;
    }



    public void buildUiUrl(String find) {
        // Appends find to a fixed base address that ends in "?", so find must already be a query
        // string.
        uiUrl =  String.format("%s%s", "https://api.vendor.example/?", find);
    }

    public String getUiUrl() {
        LogHelper.log("getPxxUiUrl: " + uiUrl);

        return uiUrl;
    }

    public void setAdult(boolean adult) {
        this.adult = adult;
        // adultSet becomes true even for false, so isAdultSet separates "not adult" from "not yet
        // known". setUser(null) resets both.
        adultSet = true;
    }

    public boolean isAdult() {
        return adult;
    }

    public boolean isAdultSet() {
        return adultSet;
    }

    public void setHid(String hid) {
        this.hid = hid;
        // hid is copied into h5Params only when the map already exists; buildH5Params creates the
        // map but does not add hid itself.
        if (h5Params != null) {
            h5Params.put("hid", hid);
        }
    }

    public String getHid() {
        return hid;
    }

    public void setRebateStatus(int rebateStats) {
        // Only exactly 1 counts as active; 0, 2 or any other value means inactive. buildH5Params
        // sends this as ptbRebate.
        rebateActive = (rebateStats == 1);
    }

    public boolean isRebateActive() {
        return rebateActive;
    }

    public AntiAddictionListener getAntiListener() {
        return antiListener;
    }

    public void setAntiListener(AntiAddictionListener antiListener) {
        this.antiListener = antiListener;
    }

    public String getOnlineVerifyCode() {
        return onlineVerifyCode;
    }

    public void setOnlineVerifyCode(String onlineVerifyCode) {
        this.onlineVerifyCode = onlineVerifyCode;
    }

    public boolean isCallingNetwork() {
        return callingNetwork;
    }

    public void setCallingNetwork(boolean callingNetwork) {
        this.callingNetwork = callingNetwork;
    }

    public void setSdkContent(String sdkContent) {
        this.sdkContent = sdkContent;
    }

    public String getSdkContent() {
        return sdkContent;
    }

    public String getAgeType() {
        return ageType;
    }

    public void setAgeType(String ageType) {
        this.ageType = ageType;
    }

    public void setCallbackRunnable(Runnable runnable) {
        this.callbackRunnable = runnable;
    }

    /**
     * Runs the stored runnable synchronously on the caller's thread. The runnable is kept, so each
     * call runs it again; the two CPS invoke methods below follow the same rule.
     */
    public void invokeCallback() {
        Log.i("sdk-test", "invokeCallback: ");
        if (this.callbackRunnable != null) {
            Log.i("sdk-test", "invokeCallback: mRunnable.run()");
            this.callbackRunnable.run();
        }
    }

    public void setCpsOnCreateRunnable(Runnable callback) {
        this.cpsOnCreateRunnable = callback;
    }


    public void invokeCpsOnCreateCallback() {
        Log.i("sdk-test", "invokeCpsOnCreateCallback: ");
        if (this.cpsOnCreateRunnable != null) {
            Log.i("sdk-test", "invokeCpsOnCreateCallback: mCpsOnCreateRunnable.run();");
            this.cpsOnCreateRunnable.run();
        }
    }

    public void setCpsAttachBaseContextRunnable(Runnable callback) {
        this.cpsAttachBaseContextRunnable = callback;
    }


    public void invokeCpsAttachBaseContextCallback() {
        Log.i("sdk-test", "invokeCpsAttachBaseContextCallback: ");
        if (this.cpsAttachBaseContextRunnable != null) {
            Log.i("sdk-test", "invokeCpsAttachBaseContextCallback:mCpsAttachBaseContext.run()");
            this.cpsAttachBaseContextRunnable.run();
        }
    }

    public void setH5NeedParams(HashMap<String, String> h5NeedParams) {
        this.h5Params = h5NeedParams;
    }

    public HashMap<String, String> getH5NeedParams() {
        return this.h5Params;
    }

    /**
     * Fills the shared h5Params map in place and serializes it. Because the map is kept between
     * calls, keys from earlier calls or from setH5NeedParams stay unless overwritten below.
     */
    public String buildH5Params() {

        if (h5Params == null) {
            h5Params = new HashMap<>();
        }

        // Removed and not added back here, so the JSON never carries sign or time left from an
        // earlier call.
        h5Params.remove("sign");
        h5Params.remove("time");
        if (PayManager.getInstance().isRebateActive()) {
            h5Params.put("ptbRebate", "true");
        } else {
            h5Params.put("ptbRebate", "false");
        }
        h5Params.put("okNeedShowFetchAndroidIdAndMac", "" + PrefsHelper.needShowFetchAndroidIdAndMac(SWApplication.context));
        String companyUrlType = AgreementHelper.getMetaData(SWApplication.context, "SW_CompanyUrlType");
        // Missing or empty meta-data makes companyUrlType default to "6".
        if (TextUtils.isEmpty(companyUrlType)) {
            h5Params.put("companyUrlType", "6");
        } else {
            h5Params.put("companyUrlType", companyUrlType);
        }

        // 企业客服
        String SW_QY_APPKEY = AgreementHelper.getMetaData(SWApplication.context, "SW_QY_APPKEY");
        // serviceOn is only ever added as "true". An absent key leaves whatever the map already
        // held.
        if (!TextUtils.isEmpty(SW_QY_APPKEY)) {
            h5Params.put("serviceOn", "true");
        }
        String SW_REBATE_V2 = AgreementHelper.getMetaData(SWApplication.context, "SW_REBATE_V2");
        // Matched ignoring case, unlike SW_FULL_SCREEN below, which must be exactly "true".
        if ("true".equalsIgnoreCase(SW_REBATE_V2)) {
            h5Params.put("rebatev2", "true");
        }

        // 用户名
        String userName = PrefsHelper.getUserName(SWApplication.context);
        if (!TextUtils.isEmpty(userName)) {
            h5Params.put("username", userName);
        }

        // 用户账户集合
        String saving_accounts_array = PrefsHelper.getString(SWApplication.context, "SW_saving_accounts");
        if (!TextUtils.isEmpty(saving_accounts_array)) {
            h5Params.put("savingAccounts", saving_accounts_array);
        }

        // getRealSize gives the full display size in pixels for the current rotation, including
        // system bars, for example 1080 by 2340 in portrait.
        Point size = new Point();
        Display defaultDisplay = ((WindowManager) SWApplication.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        defaultDisplay.getRealSize(size);
        int h = size.y;
        int w = size.x;
        h5Params.put("screenHeight", h + "");
        h5Params.put("screenWidth", w + "");

        // Role fields are written first and pay fields after. When both exist, the pay's server
        // and role values overwrite the role's under serverid, servername, roleid, rolename and
        // rolelevel, and nulls become empty strings.
        if (this.role != null) {
            h5Params.put("serverid", this.role.getServerId() == null ? "" : this.role.getServerId());
            h5Params.put("servername", this.role.getServerName() == null ? "" : this.role.getServerName());
            h5Params.put("roleid", this.role.getRoleId() == null ? "" : this.role.getRoleId());
            h5Params.put("rolename", this.role.getRoleName() == null ? "" : this.role.getRoleName());
            h5Params.put("rolelevel", this.role.getRoleLevel() == null ? "" : this.role.getRoleLevel());
        }


        if (this.pay != null) {
            h5Params.put("gamecno", this.pay.getOrderId() == null ? "" : this.pay.getOrderId());
            h5Params.put("productid", this.pay.getProductId() == null ? "" : this.pay.getProductId());
            h5Params.put("extradata", this.pay.getExtraData() == null ? "" : this.pay.getExtraData());
            h5Params.put("productname", this.pay.getProductName() == null ? "" : this.pay.getProductName());
            h5Params.put("serverid", this.pay.getServerId() == null ? "" : this.pay.getServerId());
            h5Params.put("servername", this.pay.getServerName() == null ? "" : this.pay.getServerName());
            h5Params.put("roleid", this.pay.getRoleId() == null ? "" : this.pay.getRoleId());
            h5Params.put("rolename", this.pay.getRoleName() == null ? "" : this.pay.getRoleName());
            h5Params.put("rolelevel", this.pay.getLevel() == null ? "" : this.pay.getLevel());
        }

        String SW_FULL_SCREEN = AgreementHelper.getMetaData(SWApplication.context, "SW_FULL_SCREEN");
        // Any value other than exact lowercase "true", including a missing one, is sent as
        // "false".
        if (!"true".equals(SW_FULL_SCREEN)) {
            SW_FULL_SCREEN = "false";
        }
        h5Params.put("fullScreen", SW_FULL_SCREEN);
        h5Params.put("gamename", ResourceHelper.getString(SWApplication.context, "app_name"));
        h5Params.put("sdkVersion", "v9.0");
        h5Params.put("osPlatform", "android");

        // platform, gameid and adid keep any non-empty value already in the map, so a
        // caller-supplied value wins over meta-data.
        String platform = h5Params.get("platform");
        if (TextUtils.isEmpty(platform)) {
            h5Params.put("platform", AgreementHelper.getPlatform(SWApplication.context)); // 平台id
        }
        String gameid = h5Params.get("gameid");
        if (TextUtils.isEmpty(gameid)) {
            h5Params.put("gameid", AgreementHelper.getGameId(SWApplication.context)); // 游戏id
        }
        String adid = h5Params.get("adid");
        if (TextUtils.isEmpty(adid)) {
            h5Params.put("adid", AgreementHelper.getAdId(SWApplication.context)); // 广告id
        }


        // 增加剪切板字段
        h5Params.put("swClipboardText", clipboardText);

        // JSONObject copies the map's entries at this point.
        return new JSONObject(h5Params).toString();
    }

    public void setClipboardText(String clipboardText) {
        this.clipboardText = clipboardText;
    }

    /**
     * Uses the package manager label. If the package is not found it uses "Unknown", and if the
     * label is empty it uses a fixed prefix plus the package name.
     */
    private String getAppName() {
        PackageManager pm = SWApplication.context.getPackageManager();
        ApplicationInfo ai;
        try {
            ai = pm.getApplicationInfo(SWApplication.context.getApplicationInfo().packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            ai = null;
        }
        String appName = (String) (ai != null ? pm.getApplicationLabel(ai) : "Unknown");
        if (TextUtils.isEmpty(appName)) {
            appName = "未知应用名-包名-" + SWApplication.context.getApplicationInfo().packageName;
        }
        return appName;
    }

    public List<AdvParamItem> getAdvParams() {
        return advParams;
    }

    public void setAdvParams(List<AdvParamItem> advParams) {
        this.advParams = advParams;
    }

    public NetParamsReturnData getNetParamsReturnData() {
        return netParamsReturnData;
    }

    public void setNetParams(NetParamsReturnData netParamsReturnData) {
        this.netParamsReturnData = netParamsReturnData;
    }

    public boolean isRebateActivityActive() {
        return rebateActivityActive;
    }

    public void setRebateActivityActive(boolean rebateActivityActive) {
        this.rebateActivityActive = rebateActivityActive;
    }

    public String getLastCheckServerId() {
        return lastCheckServerId;
    }

    public void setLastCheckServerId(String lastCheckRebateStatusServerId) {
        this.lastCheckServerId = lastCheckRebateStatusServerId;// 记录每次请求服务器id
    }

    private static volatile PayManager instance;

    /**
     * Handles one order-status response. feedbackWhenFailed true marks the final attempt for this
     * order.
     */
    static class OrderStatusCallback implements ICallback<String> {
        final String orderId;
        final boolean feedbackWhenFailed;
        final PayManager payManager;

        OrderStatusCallback(PayManager payManager, String orderId, boolean feedbackWhenFailed) {
            this.payManager = payManager;
            this.orderId = orderId;
            this.feedbackWhenFailed = feedbackWhenFailed;
        }

        @Override
        public void onPositive(String response) {
            // The response is parsed with the shared Gson. A null result ends handling quietly,
            // with no retry, deletion or callback.
            OrderStatusReturnData pxxOrderStatusReturnData = HttpClient.gson.fromJson(response, OrderStatusReturnData.class);
            if (pxxOrderStatusReturnData == null) {
                return;
            }
            // Only status 2 takes the paid path. Any other status goes to the retry-or-fail branch
            // below.
            if (pxxOrderStatusReturnData.getStatus() == 2) {
                SWPayEntity payEntity = PayDatabase.getInstance().payDao()
                        .findByOrderId(this.orderId);
                // If the row is already gone, for example because another check of the same order
                // handled it, reporting is skipped, but the success callback below still runs.
                if (payEntity != null) {
                    String price = pxxOrderStatusReturnData.getPrice();
                    List<ReportDelay> reportDelays = pxxOrderStatusReturnData.getReportDelays();
                    if (reportDelays != null && reportDelays.size() > 0) {
                        int size = reportDelays.size();
                        int i = 0;
                        while (i < size) {
                            ReportDelay reportDelay = reportDelays.get(i);
                            if (reportDelay != null) {
                                // Delays are in seconds, and the cast to long is done before
                                // multiplying; a delay of 5 posts the report after 5000 ms.
                                this.payManager.mainHandler.postDelayed(new ReportDelayRunnable(this, reportDelay), ((long) reportDelay.getDelay()) * 1000);
                            }
                            i++;
                        }
                    } else {
                        Log.i("sdk-test", "report is empty");
                        LogHelper.log("report is empty");
                    }
                    // The row is deleted before reporting, so a later check of this order finds no
                    // row and does not report again.
                    this.payManager.deleteOrderFromDb(this.orderId);
                    // 回调
                    this.payManager.pay.setChannel(pxxOrderStatusReturnData.getChannel());
                    String payTime = pxxOrderStatusReturnData.getPayTime();
                    // Falls back to the price stored in the database row when the server sends
                    // none.
                    if (TextUtils.isEmpty(price)) {
                        price = payEntity.getPrice();
                    }
                    // Keeps the integer part by cutting at the first dot: "6.00" becomes "6" and
                    // "0.5" becomes "0".
                    String cleanPrice = price;
                    if (cleanPrice.contains(".")) {
                        cleanPrice = cleanPrice.substring(0, cleanPrice.indexOf("."));
                    }
                    CpsHelper.getInstance().reportPay(this.payManager.pay.getContext(), this.payManager.pay, orderId, cleanPrice, payTime);
                }

                this.payManager.deleteOrderFromDb(orderId);

                if (payManager.cancelled) {
                    return;
                } else if (payManager.payCallback != null) {
                    payManager.payCallback.onSuccess(null);
                }
                return;
            }
            // First attempt with a status other than 2: the row stays in the database and one
            // retry is posted after 300000 ms.
            if (!feedbackWhenFailed) {
                // 查单5分钟
                payManager.mainHandler.postDelayed(new RetryCheckRunnable(this), 5 * 60 * 1000);
            } else {
                // Final attempt still unpaid: the order is dropped, and payCallback is told unless
                // logged out.
                payManager.deleteOrderFromDb(orderId);
                if (payManager.cancelled) {
                    return;
                } else if (payManager.payCallback != null) {
                    payManager.payCallback.onFail(new SWError(pxxOrderStatusReturnData.getStatus(), "订单未支付"));
                }
            }
        }

        @Override
        public void onNegative(Bundle errorBundle) {
            // Request failures only show a toast. Nothing is retried or deleted and payCallback is
            // not called, so the row stays for a later orderStatusCallback round.
            if (this.payManager.pay.getContext() == null) {
                return;
            }
            if (errorBundle == null) {
                return;
            }
            ToastHelper.show(this.payManager.pay.getContext(), errorBundle.getString("errorMessage"));
        }

        /**
         * Keeps the whole callback so the retry reuses its manager and order id.
         */
        static class RetryCheckRunnable implements Runnable {
            final OrderStatusCallback orderStatusCallback;

            RetryCheckRunnable(OrderStatusCallback orderStatusCallback) {
                this.orderStatusCallback = orderStatusCallback;
            }

            @Override
            public void run() {
                // Rechecks the same order with feedbackWhenFailed true, so this retry is the last one.
                orderStatusCallback.payManager.checkOrderStatus(this.orderStatusCallback.orderId, true);
            }
        }

        /**
         * Built once per delayed report and posted by onPositive; the amount is read when it
         * fires, not when it is scheduled.
         */
        static class ReportDelayRunnable implements Runnable {

            final ReportDelay reportDelay;
            final OrderStatusCallback orderStatusCallback;

            ReportDelayRunnable(OrderStatusCallback orderStatusCallback, ReportDelay reportDelay) {
                this.orderStatusCallback = orderStatusCallback;
                this.reportDelay = reportDelay;
            }

            @Override
            public void run() {
                // Truncated the same way as the CPS price: "12.5" is reported as "12".
                String money = reportDelay.getMoney();
                if (money.contains(".")) {
                    money = money.substring(0, money.indexOf("."));
                }
                // The ad API is read when the runnable fires, so if it is null at that moment the
                // report is skipped without a retry.
                CommonAdApi commonAdApi = SWApplication.commonAdApi;
                if (commonAdApi != null) {
                    commonAdApi.reportPurchase(money);
                }
            }
        }
    }
}
