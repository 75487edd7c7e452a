package com.alrerix.clogic.in.task;

/**
 * The base of the reply classes parsed from the platform's JSON.
 */
public class BaseInfo {
}
