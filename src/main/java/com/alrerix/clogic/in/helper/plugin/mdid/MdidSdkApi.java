package com.alrerix.clogic.in.helper.plugin.mdid;

/**
 * The device id plug-in, loaded by name through SdkReflectLoader.
 */
public interface MdidSdkApi {
}
