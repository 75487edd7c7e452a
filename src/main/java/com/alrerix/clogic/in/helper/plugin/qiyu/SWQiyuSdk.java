package com.alrerix.clogic.in.helper.plugin.qiyu;

/**
 * The customer service plug-in, loaded by name through SdkReflectLoader.
 */
public interface SWQiyuSdk {
}
