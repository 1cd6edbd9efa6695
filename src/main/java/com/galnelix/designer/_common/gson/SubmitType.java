/*
 * Gson model of the submission tag list, where each TypeBean can also travel through a Parcel,
 * carrying the pick state along with its id, name and category.
 */
package com.galnelix.designer._common.gson;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Gson model of the submission tags. Each tag's type is its category: 0 clothing, 1 style,
 * anything else element.
 */
public class SubmitType {

    private List<TypeBean> list;

    public List<TypeBean> getList() {
        return list;
    }

    public static class TypeBean implements Parcelable {
        private String id;
        private String name;
        private int type;
        /**
         * Pick state on the client, changed through setSelected; TypeAdapter shows it with a check
         * mark and red text, and it survives parcelling.
         */
        private boolean selected;

        public TypeBean() {
        }

        /**
         * Reads in exactly the order writeToParcel writes (id, name, type, then the selected
         * byte), so the two methods must always change together.
         */
        protected TypeBean(Parcel in) {
            id = in.readString();
            name = in.readString();
            type = in.readInt();
            // Any non-zero byte reads as selected; writeToParcel only ever writes 1 or 0.
            selected = in.readByte() != 0;
        }

        public static final Creator<TypeBean> CREATOR = new Creator<TypeBean>() {
            @Override
            public TypeBean createFromParcel(Parcel in) {
                return new TypeBean(in);
            }

            @Override
            public TypeBean[] newArray(int size) {
                return new TypeBean[size];
            }
        };

        @Override
        public int describeContents() {
            // No file descriptors are written, so there are no content flags to report.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            dest.writeInt(type);
            dest.writeByte((byte) (selected ? 1 : 0));
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
