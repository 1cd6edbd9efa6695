package com.galnelix.designer._common.gson;

/**
 * The names of the server's settings that GET /setting answers.
 */
public enum Settings {

    ANDROID_VERSION("android_version"), ANDROID_DOWNLOAD_URL("android_download_url");

    private String name;

    Settings(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
