package com.alrerix.uc.update;

import com.google.gson.annotations.SerializedName;

/**
 * Force Update info.
 */
public class UpdateInfo {
    /**
     * Force Update flag.
     */
    @SerializedName("isforceupdate")
    private int isForceUpdate;
    /** Update URL. */
    @SerializedName("url")
    private String url;
    /**
     * File size.
     */
    @SerializedName("filesize")
    private String fileSize;
    /** File MD5 */
    @SerializedName("md5")
    private String md5;
    /** Version information description. */
    @SerializedName("content")
    private String content;
    /** Time. */
    @SerializedName("time")
    private String time;
    /** Signature. */
    @SerializedName("sign")
    private String sign;

    /**
     * Gets whether it is a force update.
     *
     * @return The force update
     */
    public int getIsForceUpdate() {
        // Gson fills this from "isforceupdate"; if the key is missing it stays 0, the int default.
        return isForceUpdate;
    }

    /**
     * Sets whether it is a force update.
     *
     * @param isForceUpdate The force update
     */
    public void setIsForceUpdate(int isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }

    /**
     * Gets the update URL.
     *
     * @return The url
     */
    public String getUrl() {
        // Every other field is a String, so a missing key leaves it null, not empty.
        return url;
    }

    /**
     * Sets the update URL.
     *
     * @param updateUrl The url
     */
    public void setUrl(String updateUrl) {
        this.url = updateUrl;
    }

    /**
     * Gets the file size.
     *
     * @return The file size
     */
    public String getFileSize() {
        // The size arrives as text, so callers must parse it and handle null or non-numeric
        // values.
        return fileSize;
    }

    /**
     * Sets the file size.
     *
     * @param fileSize The file size
     */
    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * Gets the file MD5 value.
     *
     * @return The md5
     */
    public String getMd5() {
        // The MD5 is held as received; this class never compares it with any file.
        return md5;
    }

    /**
     * Sets the file MD5 value.
     *
     * @param md5 The md5
     */
    public void setMd5(String md5) {
        this.md5 = md5;
    }

    /**
     * Gets the version information description.
     *
     * @return The content
     */
    public String getContent() {
        return content;
    }

    /**
     * Sets the version information description.
     *
     * @param content The content
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Gets the time.
     *
     * @return The time
     */
    public String getTime() {
        // Time is kept as text with no parsing, so its format is whatever the server sends.
        return time;
    }

    /**
     * Sets the time.
     *
     * @param time The time
     */
    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Gets the signature.
     *
     * @return The sign
     */
    public String getSign() {
        // The signature is only stored; no check against the other fields happens in this class.
        return sign;
    }

    /**
     * Sets the signature.
     *
     * @param sign The sign
     */
    public void setSign(String sign) {
        this.sign = sign;
    }
}
