/*
 * Response that lists lot statuses in data, each one a name and a status string.
 */
package com.ixrato.pai.http.response;

import java.util.List;

import fenravia.com.moneyerp.http.BaseCallModel;

/**
 *   本类描述：标的状态实体类
 */

public class AssetStatus extends BaseCallModel {

    public List<DataBean> data;

    public static class DataBean {
        public String name;
        public String status;
    }
}
