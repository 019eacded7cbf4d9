/*
 * Holds the details needed to enter a course room: ids, a token and password, the user's role and
 * nickname, an entry URL and host, and a flag for hiding the leave dialog. It is a plain
 * Serializable carrier with getters and setters. @Keep stops code shrinking from renaming or
 * removing it.
 */
package com.melderio.cyvonex.engine.course_detail.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class CourseRoomBean implements Serializable {
    /**
     * Unset numeric and boolean fields stay at 0 and false, and unset strings stay null. No setter
     * checks its input.
     */
    private int vendorId;
    private boolean hiddenLeaveDialog;

    private long roomId;
    private String appId;
    private String bizId;
    private String clientId;
    /**
     * These fields are public and also have accessors, so callers may read or set them either way
     * with the same effect.
     */
    public String nickName;
    public String pid;
    public String role;
    /**
     * Unlike the public fields around it, the token is reachable only through getToken and
     * setToken.
     */
    private String token;
    public String serial;
    public String password;
    public String enterUrl;

    public String getRoomType() {
        return roomType;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public String roomType;

    public boolean isHiddenLeaveDialog() {
        return hiddenLeaveDialog;
    }

    public void setHiddenLeaveDialog(boolean hiddenLeaveDialog) {
        this.hiddenLeaveDialog = hiddenLeaveDialog;
    }

    public String getEnterUrl() {
        return enterUrl;
    }

    public void setEnterUrl(String enterUrl) {
        this.enterUrl = enterUrl;
    }

    public int getVendorId() {
        return vendorId;
    }

    /**
     * Declared among the methods but kept like any other field. It is null until setHost is
     * called.
     */
    private String host;

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setVendorId(int vendorId) {
        this.vendorId = vendorId;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
