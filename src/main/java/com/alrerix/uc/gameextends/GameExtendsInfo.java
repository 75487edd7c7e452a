package com.alrerix.uc.gameextends;

import com.google.gson.annotations.SerializedName;
import com.alrerix.clogic.in.task.BaseInfo;

/**
 * The game extension information.
 */
public class GameExtendsInfo extends BaseInfo {
    /** Age type. */
    @SerializedName("agetype")
    private String agetype;

    /**
     * Gets the age type.
     *
     * @return The age type
     */
    public String getAgeType() {
        // Holds the raw "agetype" string, or null when the response omits it; the accessors are
        // camel case but the key is not.
        return agetype;
    }

    /**
     * Sets the age type.
     *
     * @param agetype the age type
     */
    public void setAgeType(String agetype) {
        this.agetype = agetype;
    }
}
