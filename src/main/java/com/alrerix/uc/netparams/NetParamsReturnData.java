package com.alrerix.uc.netparams;

import com.alrerix.clogic.in.task.BaseInfo;

/**
 * The network parameters the platform returns, held by PayManager.
 */
public class NetParamsReturnData extends BaseInfo {
}
