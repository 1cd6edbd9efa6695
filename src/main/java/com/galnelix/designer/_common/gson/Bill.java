/*
 * Models a list of bill entries, each nesting a submitted product, its submission and that
 * submission's files. BillBean, SubmitProductBean, SubmitBean and SubmitFilesBean are all
 * Parcelable, so one BillBean can cross a Parcel whole, its nested beans written with it. At each
 * level writeToParcel writes fields in a fixed order and the protected Parcel constructor reads
 * them back in that same order. Each CREATOR hands that constructor to the Parcelable machinery.
 * Bill itself is not Parcelable and only wraps the list.
 */
package com.galnelix.designer._common.gson;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper whose list is null until setList is called.
 */
public class Bill {

    private List<BillBean> list;

    public List<BillBean> getList() {
        return list;
    }

    public void setList(List<BillBean> list) {
        this.list = list;
    }

    /**
     * One bill entry; its money is a float, so amounts are held approximately, and payStatus is a
     * numeric code turned into text by getPayStatusName.
     */
    public static class BillBean implements Parcelable {

        private long createdAt;

        private int id;

        private float money;

        private int payStatus;

        private int type;

        private SubmitProductBean SubmitProduct;

        public long getCreatedAt() {
            return createdAt;
        }

        public int getId() {
            return id;
        }

        public float getMoney() {
            return money;
        }

        public int getPayStatus() {
            return payStatus;
        }

        /**
         * Labels this entry's own payStatus by delegating to the int overload.
         */
        public String getPayStatusName() {
            return getPayStatusName(payStatus);
        }

        /**
         * Maps a status code to its Chinese label; a code outside the four cases, such as 3,
         * yields null, so callers that show this text must handle null.
         */
        public String getPayStatusName(int payStatus) {
            switch (payStatus) {// -1:拒绝    0:未结算    5:已结算    10:确认收到打款
                case 10:
                    return "确认收到打款";
                case 5:
                    return "已结算";
                case 0:
                    return "未结算";
                case -1:
                    return "拒绝";
                // Unknown codes give null here, unlike BillType.getName, which falls back to a
                // label.
                default:
                    return null;
            }
        }

        public SubmitProductBean getSubmitProduct() {
            return SubmitProduct;
        }

        public int getType() {
            return type;
        }

        public void setCreatedAt(long createdAt) {
            this.createdAt = createdAt;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMoney(float money) {
            this.money = money;
        }

        public void setPayStatus(int payStatus) {
            this.payStatus = payStatus;
        }

        public void setSubmitProduct(SubmitProductBean SubmitProduct) {
            this.SubmitProduct = SubmitProduct;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Parcelable so that BillBean.writeToParcel can write it with writeParcelable.
         */
        public static class SubmitProductBean implements Parcelable {

            private SubmitBean Submit;

            private String id;

            private String SubmitId;

            public String getId() {
                return id;
            }

            public SubmitBean getSubmit() {
                return Submit;
            }

            public String getSubmitId() {
                return SubmitId;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setSubmit(SubmitBean Submit) {
                this.Submit = Submit;
            }

            public void setSubmitId(String SubmitId) {
                this.SubmitId = SubmitId;
            }

            /**
             * Declared because adding the Parcel constructor removes Java's implicit no-arg
             * constructor.
             */
            public SubmitProductBean() {
            }

            /**
             * Reads id, SubmitId, then Submit, matching writeToParcel; changing the order on one
             * side only would shift every later read.
             */
            protected SubmitProductBean(Parcel in) {
                id = in.readString();
                SubmitId = in.readString();
                // Passes SubmitBean's class loader so its CREATOR can be found; a Submit written
                // as null reads back as null.
                Submit = in.readParcelable(SubmitBean.class.getClassLoader());
            }

            /**
             * The Parcelable framework looks up this public static CREATOR to rebuild instances
             * and arrays.
             */
            public static final Creator<SubmitProductBean> CREATOR = new Creator<SubmitProductBean>() {
                @Override
                public SubmitProductBean createFromParcel(Parcel in) {
                    return new SubmitProductBean(in);
                }

                @Override
                public SubmitProductBean[] newArray(int size) {
                    return new SubmitProductBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Write order must stay id, SubmitId, Submit to match the Parcel constructor.
                dest.writeString(id);
                dest.writeString(SubmitId);
                dest.writeParcelable(Submit, flags);

            }

            /**
             * Holds a submission's id, title and file list, and parcels the list with
             * writeList/readList.
             */
            public static class SubmitBean implements Parcelable {

                private String id;

                private String title;

                private List<SubmitFilesBean> SubmitFiles;

                public String getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }

                public List<SubmitFilesBean> getSubmitFiles() {
                    return SubmitFiles;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setSubmitFiles(List<SubmitFilesBean> SubmitFiles) {
                    this.SubmitFiles = SubmitFiles;
                }

                public SubmitBean() {
                }

                /**
                 * Reads id and title, then the file list, in writeToParcel's order.
                 */
                protected SubmitBean(Parcel in) {
                    id = in.readString();
                    title = in.readString();
                    // readList fills an existing list, so one is created first; a SubmitFiles
                    // written as null therefore comes back as an empty list, not null.
                    SubmitFiles = new ArrayList<>();
                    // The SubmitFilesBean class loader lets each element written by writeList be
                    // rebuilt through its CREATOR.
                    in.readList(SubmitFiles, SubmitFilesBean.class.getClassLoader());
                }


                /**
                 * One file of a submission; its url field is stored raw and changed only on read.
                 */
                public static class SubmitFilesBean implements Parcelable {

                    private String SubmitId;

                    private String url;

                    public String getSubmitId() {
                        return SubmitId;
                    }

                    /**
                     * Appends "?small" on every read, so a stored "a.jpg" returns "a.jpg?small"
                     * and a null url returns "null?small"; writeToParcel uses the field itself, so
                     * the suffix is never stored or doubled.
                     */
                    public String getUrl() {
                        return url + "?small";
                    }

                    public void setSubmitId(String SubmitId) {
                        this.SubmitId = SubmitId;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }


                    public SubmitFilesBean() {
                    }

                    /**
                     * Reads url then SubmitId, the order writeToParcel writes them in.
                     */
                    protected SubmitFilesBean(Parcel in) {
                        url = in.readString();
                        SubmitId = in.readString();
                    }

                    public static final Creator<SubmitFilesBean> CREATOR = new Creator<SubmitFilesBean>() {
                        @Override
                        public SubmitFilesBean createFromParcel(Parcel in) {
                            return new SubmitFilesBean(in);
                        }

                        @Override
                        public SubmitFilesBean[] newArray(int size) {
                            return new SubmitFilesBean[size];
                        }
                    };

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {

                        dest.writeString(url);
                        dest.writeString(SubmitId);
                    }


                }

                /**
                 * Framework entry point for rebuilding SubmitBean from a Parcel.
                 */
                public static final Creator<SubmitBean> CREATOR = new Creator<SubmitBean>() {
                    @Override
                    public SubmitBean createFromParcel(Parcel in) {
                        return new SubmitBean(in);
                    }

                    @Override
                    public SubmitBean[] newArray(int size) {
                        return new SubmitBean[size];
                    }
                };

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(id);
                    dest.writeString(title);
                    // writeList writes each element with its class name, which the readList in the
                    // Parcel constructor relies on.
                    dest.writeList(SubmitFiles);
                }


            }
        }

        /**
         * Kept explicit since the Parcel constructor would otherwise remove the no-arg one.
         */
        public BillBean() {
        }

        /**
         * Order is id, money, createdAt, type, payStatus, SubmitProduct, not the field declaration
         * order; it must mirror writeToParcel exactly.
         */
        protected BillBean(Parcel in) {
            id = in.readInt();
            money = in.readFloat();
            createdAt = in.readLong();
            type = in.readInt();
            payStatus = in.readInt();
            // A null SubmitProduct written by writeParcelable reads back as null.
            SubmitProduct = in.readParcelable(SubmitProductBean.class.getClassLoader());
        }

        public static final Creator<BillBean> CREATOR = new Creator<BillBean>() {
            @Override
            public BillBean createFromParcel(Parcel in) {
                return new BillBean(in);
            }

            @Override
            public BillBean[] newArray(int size) {
                return new BillBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Any new field must be added here and in the Parcel constructor at the same position.
            dest.writeInt(id);
            dest.writeFloat(money);
            dest.writeLong(createdAt);
            dest.writeInt(type);
            dest.writeInt(payStatus);
            dest.writeParcelable(SubmitProduct, flags);
        }

    }
}
