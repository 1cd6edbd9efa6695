/*
 * Holds two strings, encrypt and express, with getters and setters and no logic of its own.
 */
package com.galnelix.designer._common.gson;

public class Sign {

    private String encrypt;

    private String express;

    public String getEncrypt() {
        return encrypt;
    }

    public String getExpress() {
        return express;
    }

    public void setEncrypt(String encrypt) {
        this.encrypt = encrypt;
    }

    public void setExpress(String express) {
        this.express = express;
    }
}
