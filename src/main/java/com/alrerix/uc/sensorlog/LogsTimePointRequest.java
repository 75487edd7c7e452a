/*
 * Builds one time-point report. The constructor keeps a point label and three orientation strings.
 * buildParams adds them to the base parameters with the stored rid and, when PayManager has a
 * current role, the role and server fields. buildUrl targets ct=message&ac=logsTimePoint, and
 * toString gives a readable summary for logs.
 */
package com.alrerix.uc.sensorlog;

import android.content.Context;

import com.alrerix.sdk.entity.SWRoleEntity;
import com.alrerix.uc.net.BaseRequest;
import com.alrerix.uc.net.RequestParams;
import com.alrerix.uc.pay.PayManager;
import com.alrerix.uc.pay.PrefsHelper;

public class LogsTimePointRequest extends BaseRequest {
    /**
     * Label of the report, such as "online" when sent from SwPilingHelper.
     */
    private final String point;

    private final String sensorHeading;

    private final String sensorTilt;

    private final String sensorRoll;

    /**
     * The orientation values arrive as strings already formatted by the caller, in degrees when
     * SwPilingHelper sends them.
     */
    public LogsTimePointRequest(Context context, String point, String sensorHeading, String sensorTilt, String sensorRoll) {
        super(context);
        this.point = point;
        this.sensorHeading = sensorHeading;
        this.sensorTilt = sensorTilt;
        this.sensorRoll = sensorRoll;
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams map = super.buildParams();

        // rid is read from preferences when the parameters are built, not at construction, so a
        // rid saved after the request was created is still sent.
        String rid = PrefsHelper.getRid(context);

        map.put("rid", rid);
        map.put("point", point);
        map.put("sensorheading", sensorHeading);
        map.put("sensortilt", sensorTilt);
        map.put("sensorroll", sensorRoll);

        // When getRole returns null, the six role and server keys are left out entirely rather
        // than sent empty.
        SWRoleEntity loginRoleInfo = PayManager.getInstance().getRole();
        if (loginRoleInfo != null) {
            map.put("roleid", loginRoleInfo.getRoleId());
            map.put("rolename", loginRoleInfo.getRoleName());
            map.put("rolelevel", loginRoleInfo.getRoleLevel());
            map.put("serverid", loginRoleInfo.getServerId());
            map.put("servername", loginRoleInfo.getServerName());
            map.put("viplevel", loginRoleInfo.getVipLevel());
        }

        return map;
    }

    @Override
    public String buildUrl() {
        return getBaseUrl().concat("ct=message&ac=logsTimePoint");
    }

    // 这个方法打印log日志要看
    @Override
    public String toString() {
        // Reads rid again, so the logged value reflects preferences at logging time and can differ
        // from what buildParams sent if rid changed in between.
        String rid = PrefsHelper.getRid(context);
        return "LogsTimePointRequest{" +
                "point='" + point + '\'' +
                ", sensorHeading='" + sensorHeading + '\'' +
                ", sensorTilt='" + sensorTilt + '\'' +
                ", sensorRoll='" + sensorRoll + '\'' +
                ", rid='" + rid + '\'' +
                '}';
    }
}
