package com.galnelix.designer._common.gson;

/**
 * One app setting from GET /setting: its name (Settings) and value, e.g. the newest Android version
 * or its download address. Also posted as the event that tells screens a newer version exists.
 */
public class Version {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
