package com.ixrato.pai.http.response;

import java.util.List;

import fenravia.com.moneyerp.http.BaseCallModel;

/**
 *   本类描述：外部合作人实体类
 */

public class OutsideOperator extends BaseCallModel {

    public List<DataBean> data;

    /**
     * The same {value, label, isSelected} node as the area tree.
     */
    public static class DataBean extends DictArealist.ChildrenBean {
    }
}
