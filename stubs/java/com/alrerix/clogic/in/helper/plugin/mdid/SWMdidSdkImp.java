package com.alrerix.clogic.in.helper.plugin.mdid;

/**
 * STAND-IN for the device id plug-in, which wraps an outside SDK that is not rebuilt here;
 * SdkReflectLoader loads it by this name.
 */
public class SWMdidSdkImp implements MdidSdkApi {
}
