package com.alrerix.uc.anti;

import com.alrerix.uc.sensorlog.SwPilingHelper;

/**
 * Anti-addiction's part of the session: its online time-point reports end at logout.
 */
public class AntiAddictionManager {
    private static final AntiAddictionManager instance = new AntiAddictionManager();

    public static AntiAddictionManager getInstance() {
        return instance;
    }

    /**
     * Ends the online time-point reports, if SwPilingHelper sends them.
     */
    public void stop() {
        SwPilingHelper pilingHelper = SwPilingHelper.peekInstance();
        if (pilingHelper != null) {
            pilingHelper.stopPolling();
        }
    }
}
