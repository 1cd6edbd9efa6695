/*
 * Bundles a Photo with an int position and an isAdd flag in a mutable holder with no logic of its
 * own.
 */
package com.galnelix.designer._common.gson;

import app.photopicker.Photo;

public class EventSelectImage {

    private Photo photoEntity;
    private int position;
    /**
     * False until setAdd(true) is called; setAdd takes the value as "add".
     */
    private boolean isAdd;

    public Photo getPhotoEntity() {
        return photoEntity;
    }

    public int getPosition() {
        return position;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public void setPhotoEntity(Photo photoEntity) {
        this.photoEntity = photoEntity;
    }

    public void setPosition(int position) {
        this.position = position;
    }

}
