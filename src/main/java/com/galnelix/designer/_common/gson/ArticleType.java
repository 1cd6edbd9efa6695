/*
 * Article categories, each with a fixed numeric id from 1 to 4 in declaration order.
 */
package com.galnelix.designer._common.gson;

public enum ArticleType {

    SYSTEM(1), WEITAO(2), MATERIAL(3), SUBMIT(4);

    private int id;

    ArticleType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
