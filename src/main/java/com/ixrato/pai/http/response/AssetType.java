/*
 * Response that lists lot types in data. Each entry's label and value are private, so callers read
 * them only through the getters.
 */
package com.ixrato.pai.http.response;

import java.util.List;

import fenravia.com.moneyerp.http.BaseCallModel;

/**
 *   本类描述：标的类型实体类
 */

public class AssetType extends BaseCallModel {

    public List<DataBean> data;

    public static class DataBean {
        private String label;
        private String value;

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }
    }
}
