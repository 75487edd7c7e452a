package com.alrerix.clogic.in.task;

/**
 * The base of the reply messages parsed from the platform's JSON.
 */
public class BaseMessage extends BaseInfo {
}
