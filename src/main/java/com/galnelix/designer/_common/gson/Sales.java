/*
 * Models sales grouped into Sale entries, each with a month string, a timestamp and a list of
 * SaleItems. Each SaleItem holds an int count and a ProductBean, which nests a submission with its
 * title and file list. The chain has the same shape as Bill's product chain, but none of these
 * types is Parcelable and they add no logic. Their SubmitFilesBean.getUrl returns the url as
 * stored, while Bill's version appends "?small".
 */
package com.galnelix.designer._common.gson;

import java.util.List;

public class Sales {

    /**
     * Null until set; callers must check before iterating.
     */
    private List<Sale> list;

    public List<Sale> getList() {
        return list;
    }

    public void setList(List<Sale> list) {
        this.list = list;
    }

    /**
     * One Sale entry; month is free text and timestamp a separate long, with nothing keeping them
     * consistent.
     */
    public static class Sale {

        private long timestamp;

        private List<SaleItem> items;

        private String month;


        public long getTimestamp() {
            return timestamp;
        }

        public List<SaleItem> getItems() {
            return items;
        }

        public String getMonth() {
            return month;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public void setItems(List<SaleItem> items) {
            this.items = items;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        /**
         * One product line: num counts units and product identifies the item.
         */
        public static class SaleItem {

            private int num;

            private ProductBean product;

            public int getNum() {
                return num;
            }

            public ProductBean getProduct() {
                return product;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public void setProduct(ProductBean product) {
                this.product = product;
            }

            /**
             * Keeps both its own id and a SubmitId string beside the nested Submit, whose id is a
             * separate field again.
             */
            public static class ProductBean {

                private String id;

                private SubmitBean Submit;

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
                 * A separate class from Bill's SubmitBean despite identical fields, so objects of
                 * one cannot be passed as the other.
                 */
                public static class SubmitBean {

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

                    public static class SubmitFilesBean {

                        private String SubmitId;

                        private String url;

                        public String getSubmitId() {
                            return SubmitId;
                        }

                        /**
                         * Returns the url unchanged, unlike Bill's SubmitFilesBean, which appends
                         * "?small".
                         */
                        public String getUrl() {
                            return url;
                        }

                        public void setSubmitId(String SubmitId) {
                            this.SubmitId = SubmitId;
                        }

                        public void setUrl(String url) {
                            this.url = url;
                        }
                    }
                }
            }
        }
    }
}
