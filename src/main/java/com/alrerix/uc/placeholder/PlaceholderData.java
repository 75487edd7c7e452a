package com.alrerix.uc.placeholder;

import com.alrerix.clogic.in.task.BaseInfo;

/**
 * The placeholder configuration, held by PayManager.
 */
public class PlaceholderData extends BaseInfo {
}
