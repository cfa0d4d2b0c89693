/*
 * Response with a nullable Boolean flag in isData and the inquest id in data2.
 */
package com.ixrato.pai.http.response;

import fenravia.com.moneyerp.http.BaseCallModel;

/**
 *   本类描述：是否主勘验人实体类
 */

public class IsMaster extends BaseCallModel {

    public Boolean isData;
    /**
     * The inquest id.
     */
    public String data2;
}
