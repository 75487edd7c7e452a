/*
 * Builds the customer service request from the base parameters plus the user id, the role details
 * (or, with no role, the parameters from addUserParams) and the hid held by PayManager; the URL
 * selects the info/customerService action.
 */
package com.alrerix.uc.customerservice;

import android.app.Activity;

import com.alrerix.clogic.out.SWUser;
import com.alrerix.sdk.entity.SWRoleEntity;
import com.alrerix.uc.net.BaseRequest;
import com.alrerix.uc.net.RequestParams;
import com.alrerix.uc.pay.PayManager;

/**
 * The customer service request.
 */
public class CustomerServiceRequest extends BaseRequest {
    /**
     * Instantiates a new customer service request.
     *
     * @param activity the activity
     */
    public CustomerServiceRequest(Activity activity) {
        super(activity);
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams requestMap = super.buildParams();

        // The user is read without a null check, so a user must already be set in PayManager
        // before the parameters are built.
        SWUser loginBokUser = PayManager.getInstance().getUser();
        requestMap.put("rid", loginBokUser.getUserId());
        SWRoleEntity loginRoleInfo = PayManager.getInstance().getRole();
        if (loginRoleInfo != null) {
            requestMap.put("serverid", loginRoleInfo.getServerId());
            requestMap.put("servername", loginRoleInfo.getServerName());
            requestMap.put("roleid", loginRoleInfo.getRoleId());
            requestMap.put("rolename", loginRoleInfo.getRoleName());
            requestMap.put("rolelevel", loginRoleInfo.getRoleLevel());
        } else {
            // The map that addUserParams returns replaces requestMap, so hid is then added to that
            // returned map.
            requestMap = addUserParams(requestMap, loginBokUser.getUserId());
        }
        String okHid = PayManager.getInstance().getHid();
        requestMap.put("hid", okHid);

        return requestMap;
    }

    @Override
    public String buildUrl() {
        return getBaseUrl().concat("ct=info&ac=customerService");
    }
}
