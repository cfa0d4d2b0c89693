/*
 * Response that holds the court list as area-tree nodes in data.
 */
package com.ixrato.pai.http.response;

import java.util.List;

import fenravia.com.moneyerp.http.BaseCallModel;

/**
 *   本类描述：法院列表实体类
 */

public class AllCourt extends BaseCallModel {

    public List<DictArealist.ChildrenBean> data;
}
