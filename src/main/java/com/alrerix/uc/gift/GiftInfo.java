package com.alrerix.uc.gift;

import com.google.gson.annotations.SerializedName;
import com.alrerix.clogic.in.task.BaseInfo;

/**
 * Gift information.
 */
public class GiftInfo extends BaseInfo {
    /** Gift pack id. */
    @SerializedName("giftid")
    private String giftid;
    /** Name. */
    @SerializedName("name")
    private String name;
    /** Detail. */
    @SerializedName("content")
    private String content;
    /** Number. */
    @SerializedName("num")
    private String num;

    /**
     * Gets the gift pack id.
     *
     * @return The gift id
     */
    public String getGiftId() {
        // Mapped from "giftid"; like every field here it is null when the key is missing.
        return giftid;
    }

    /**
     * Sets the gift pack id.
     *
     * @param giftid The gift id
     */
    public void setGiftId(String giftid) {
        this.giftid = giftid;
    }

    /**
     * Gets the name.
     *
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the name.
     *
     * @param name The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Gets the detail.
     *
     * @return The content
     */
    public String getContent() {
        return content;
    }

    /**
     * Sets the detail.
     *
     * @param content the content
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Gets the number.
     *
     * @return The num
     */
    public String getNum() {
        // The count arrives as a string and is not parsed here, so non-numeric text passes through
        // unchanged.
        return num;
    }

    /**
     * Sets the number.
     *
     * @param num The num
     */
    public void setNum(String num) {
        this.num = num;
    }
}
