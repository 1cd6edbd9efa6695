package com.galnelix.designer._common.gson;

import java.util.List;

/**
 * The table of countries and their calling codes that CountryCodeAdapter lists; one DataBean is
 * what SmsCodeActivity posts when a country is picked.
 */
public class SmsCode {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String countryName;

        private String countryPinyin;

        /** Calling code, without the leading "+". */
        private String phoneCode;

        private String countryCode;

        public String getCountryName() {
            return countryName;
        }

        public String getCountryPinyin() {
            return countryPinyin;
        }

        public String getPhoneCode() {
            return phoneCode;
        }

        public String getCountryCode() {
            return countryCode;
        }
    }
}
