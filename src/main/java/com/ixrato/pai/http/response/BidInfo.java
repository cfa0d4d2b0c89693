package com.ixrato.pai.http.response;

import fenravia.com.moneyerp.http.BaseCallModel;

/**
 *   本类描述：标的信息实体类 (common/bidInfo; no caller reads its fields)
 */

public class BidInfo extends BaseCallModel {
}
