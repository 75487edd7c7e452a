package com.alrerix.clogic.in.helper.plugin.qiyu;

/**
 * STAND-IN for the customer service plug-in, which wraps an outside SDK that is not rebuilt
 * here; SdkReflectLoader loads it by this name.
 */
public class SWQiyuSdkImp implements SWQiyuSdk {
}
