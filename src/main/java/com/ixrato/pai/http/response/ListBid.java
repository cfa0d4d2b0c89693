/*
 * A flat row for a bid list, built only from String fields with no nested objects. Unlike
 * BaseBidInfo it carries no house, car or land details.
 */
package com.ixrato.pai.http.response;

/**
 * 竞拍列表返回标的
 */

@SuppressWarnings("ALL")
public class ListBid {

    /**
     * Every field starts null, so any of them can be missing and needs a check before use.
     */
    public String id;
    public String city;
    public String area;
    public String subjectMatterName;
    public String province;
    public String address;
    public String numbers;
    /**
     * Prices here are text, so parse them before comparing, because "1000" is less than "999" as a
     * string.
     */
    public String reservePrice;
    public String investigate;
    public String inquestId;
    public String finalPrice;
    /**
     * inquestDate and inquestDates are two separate fields, and neither is filled from the other.
     */
    public String inquestDate;
    public String inquestDates;
    public String seeingTime;
    public String bond;
    public String preemption;
    public String auction;
    public String remark;
    public String remarks;
    public String type;
    public String transferDate;
    public String vrImg;
    public String price;
    public String samples;
    public String biddingCycle;
    /**
     * inquestIdTwo and inquestIdThree are separate from inquestId and from each other.
     */
    public String inquestIdTwo;
    public String inquestIdThree;
    public String createBy;
    public String updateBy;
    public String importantHString;

    public String assetTime;
    public String auctionTime;
    public String auctionLink;
    public String auctionPlatform;
    public String evaluationPrice;
    public String evaluateDate;
    public String signOutAddress;
    public String signInAddress;
    public String signOutTime;
    public String signStringime;
    public String sampleStringime;
    public String getLink;
    public String sampleInAddress;
    public String sampleOutAddress;
    public String sampleOutTime;
    public String audit;
    public String otherInstructions;
    public String reserveNumber;
    public String startStringPrice;
    /**
     * isShow is text, not a boolean, so a test compares strings.
     */
    public String isShow;
    public String whether;
    public String reallyNumber;
    public String status;
//    竞拍独
    public String biddingAnnouncement;
    public String biddingInstructions;
    public String dateType;
    public String covers;
    /**
     * seeingTimeTwo is kept apart from seeingTime, and nothing here links the two.
     */
    public String seeingTimeTwo;
    public String executorName;

}
