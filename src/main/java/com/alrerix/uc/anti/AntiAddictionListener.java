package com.alrerix.uc.anti;

/**
 * Told of anti-addiction events; PayManager holds the one the game sets.
 */
public interface AntiAddictionListener {
}
