package com.ixrato.pai.http.response;

/**
 * An item type, not a whole response, so it does not extend BaseCallModel.
 */
public class SignInfo {

    /**
     * signInTime : null
     * createBy : null
     * baseId : 2
     * id : 4
     * latitude : 120
     * longitude : 120
     * inquestDate : 2017-11-02 00:00:00
     * whether : 1
     * remarks : null
     * type : 01
     * status : 01
     * updateBy : null
     */

    public String signInTime;
    public Object createBy;
    public String baseId;
    public String id;
    /**
     * Coordinates are kept as text and must be parsed before use.
     */
    public String latitude;
    public String longitude;
    public String inquestDate;
    public String whether;
    public Object remarks;
    public String signInAddress;
    public String type;// ZC  白酒土地  THDZ 调度
    public String status;//   01 01 已竞价 02 执行中 03签到 04 已完成
    public Object updateBy;
}
