/*
 * Two price kinds for a submission, each pairing a numeric id (1 or 2) with a display label.
 */
package com.galnelix.designer._common.gson;

public enum SubmitPriceType {

    BUYOUT(1, "买断"), BUYSALES(2, "提成");

    private int id;
    private String name;

    SubmitPriceType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
