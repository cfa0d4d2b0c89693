/*
 * Describes one bid item with flat string fields for prices, taxes, dates and addresses. Nested
 * objects add its city, its province, house, car or land details, an office and two users. Every
 * amount and date is a String, so readers parse it themselves and must allow for null. The house,
 * car and land beans repeat the tax and coordinate fields of the top level, so one value can
 * appear in two places and this class does not keep the copies in step.
 */
package com.ixrato.pai.http.response;

import java.util.ArrayList;
import java.util.List;

/**
 * 标的基础对象类
 */

@SuppressWarnings("ALL")
public class BaseBidInfo {


    /**
     * Every field without an initializer starts null, so any of them can be null when it was never
     * set.
     */
    public String subjectMatterName;
    /**
     * cover and covers are separate fields, and neither is derived from the other.
     */
    public String covers;
    public String remark;
    public String stage;
    public String area;
    public String inquestId;
    public String cover;
    public String numbers;
    public String startintPrice;
    public String investigate;
    public String remarks;
    public String city;
    public String province;
    /**
     * Money values such as bond, reservePrice, finalPrice and price are text. Parse them before
     * comparing, because "100" sorts before "99" when compared as strings.
     */
    public String bond;
    public String type;
    /**
     * Date fields are plain strings in whatever format they arrive in, and nothing here parses or
     * checks them.
     */
    public String transferDate;
    public String inquestDate;
    public String auction;
    /**
     * These are nested objects, unlike the city and province strings above. The two forms can
     * disagree, and nothing here reconciles them.
     */
    public OfficeCity officeCity;
    public OfficeProvince officeProvince;
    public String biddingCycle;
    public String seal;
    public String updateBy;
    public String id;
    public String reservePrice;
    public String address;
    public String finalPrice;
    public String price;
    public String building;
    public String importantHString;
    public String importantHint;
    public String samples;
    public String executorName;
    public String inquestIdTwo;
    /**
     * These tax and fee fields repeat ones in AssetHouseBean, AssetCarBean and AssetLandBean, and
     * nothing copies values between the levels.
     */
    public String deedTax;
    public String transactionTax;
    public String openTax;
    public String otherTax;
    public String constructionTax;
    public String printingTax;
    public String mappingFee;
    public String registrationFee;
    /**
     * Areas are strings, so summing or comparing them needs a parse first.
     */
    public String publicArea;
    public String landArea;
    public String constructionArea;
    public String biddingAnnouncement;
    public String biddingInstructions;
    public String otherInstructions;
    public String status;
    public String vrImg;
    public String evaluateDate;

    public String auctionTime;
    public String auctionPlatform;
    public String mortgage;
    public String evaluationPrice;
    public String assetTime;

    /**
     * isShow is a String, not a boolean, so a check has to compare text rather than test a flag.
     */
    public String isShow;

    public String videoUrl;
    public String panoramicViewUrl;


    public String auctionLink;
    public String createBy;
    public String preemption;
    public String signInAddress;
    public String seeingTime;
    public String signInTime;
    public String productYears;
    public String signStringime;
    public String sampleInAddress;
    public String sealingSituation;
    public String sampleOutAddress;
    public String sampleOutTime;
    public String signOutAddress;
    public String signOutTime;
    public String sampleStringime;
    public String file;
    public String haveKey;


    public String decoration;        //装修
    /**
     * These top-level coordinates start null, while the house, car and land beans default theirs
     * to "". Only the top-level ones need a null check before a call such as isEmpty.
     */
    public String longitude;    // 经度
    public String latitude;    // 纬度
    public String locationName;    // 地址
    /**
     * The house, car and land detail objects are independent fields, and any of them may be null,
     * so check before reading their members.
     */
    public AssetHouseBean assetHouse;
    public AssetCarBean assetCar;
    public AssetLandBean assetLand;
    public SysOfficeBean sysOffice;
    public SysUserBean sysUser;
    public SysUserTwoBean sysUserTwo;
    public String carPlate;
    public String brand;
    /**
     * pdfMap and pdfMap2 have no initializer and can be null, unlike userJson, which starts as an
     * empty list.
     */
    public List<Pdf> pdfMap;
    public List<Pdf> pdfMap2;
    public List<String> userJson = new ArrayList<>();
    /**
     * Each entry carries three strings for a url, a bigUrl and a fileName, declared together on
     * one line.
     */
    public static class Pdf {
        public String url, bigUrl, fileName;
    }


    /**
     * These three taxes appear again in each asset bean under the same names.
     */
    public String personalTax;
    public String appreciationTax;
    public String sellerPrintingTax;



    /**
     * Only name and id are typed String. The rest are Object, so their runtime type is whatever
     * the parser produced and must be checked before any cast.
     */
    public static class OfficeCity {
        public Object parentId;

        public Object createBy;
        public String name;
        public Object updateBy;
        public Object code;
        public Object type;


        public Object remarks;
        public Object sort;
        public String id;

    }

    /**
     * Has the same fields as OfficeCity but is a separate type, so neither can be assigned to the
     * other.
     */
    public static class OfficeProvince {
        public Object parentId;

        public Object createBy;
        public String name;
        public Object updateBy;
        public Object code;
        public Object type;
        public Object remarks;
        public Object sort;
        public String id;

    }

    /**
     * House details, all strings. Only the three location fields start as "", and every other
     * field starts null.
     */
    public static class AssetHouseBean {

        public String id ;
        public String baseId ;
        public String remarks ;
        public String createBy ;
        public String updateBy ;
        public String warrants ;
        public String deedTax ;
        public String operating ;
        public String transactionTax ;
        public String openTax ;
        public String lease ;
        public String otherTax ;
        public String constructionTax ;
        public String registrationFee ;
        public String printingTax ;
        public String mappingFee ;
        public String personalTax ;
        public String appreciationTax ;
        public String sellerPrintingTax ;
        public String productYears ;
        public String transfer ;
        public String vacate ;
        public String purposes ;
        public String landNature ;
        public String landUse ;
        public String landArea ;
        public String file ;
        public String floor ;
        public String buildingAge ;
        public String kitchen ;
        public String hall ;
        public String mortgage ;
        public String seal ;
        public String haveKey ;
        public String parking ;
        public String naturalGas ;
        public String market ;
        public String balcony ;
        public String intake ;
        public String decoration ;
        public String electrical ;
        public String water ;
        public String elevator ;
        public String guard ;
        public String traffic ;
        public String kindergarten ;
        public String allFloor;
        public String middleSchool;
        public String primarySchool;
        public String hospital;
        public String environment;
        public String supportingFacilities;
        public String developer;
        public String constructionArea;
        public String publicArea ;
        public String building;
        public String video;
        public String room;

        public String longitude = "";
        public String latitude = "";
        public String locationName = "";

        /**
         * Each fee field below has a matching field with a Source suffix, stored separately and
         * not linked in code.
         */
        public String oriented;
        public String coalFee;
        public String electricityFee;
        public String waterFee;
        public String heatingFee;
        public String propertyFee;
        public String otherFee;
        public String electricityFeeSource;
        public String waterFeeSource;
        public String coalFeeSource;
        public String heatingFeeSource;
        public String propertyFeeSource;
        public String otherFeeSource;
        public String propertyCompany;
        public String propertyCompanyTwo;
        public String propertyPhone;




    }

    /**
     * warrants and the three location fields default to "", and every other field starts null.
     */
    public static class AssetCarBean {

        public String id ;
        public String baseId ;
        public String remarks ;
        public String createBy ;
        public String updateBy ;
        public String warrants = "";
        public String deedTax ;
        public String transactionTax ;
        public String otherTax ;
        public String openTax ;
        public String constructionTax ;
        public String printingTax ;
        public String mappingFee ;
        public String registrationFee ;
        public String personalTax ;
        public String appreciationTax ;
        public String sellerPrintingTax ;
        public String taxes ;
        public String mortgage ;
        public String sealingSituation ;
        public String haveKey ;
        public String carPlate ;
        public String engineNumber ;
        public String engineType ;
        public String displacement ;
        public String brand;
        public String Type;
        public String nature;
        public String standard;
        public String exteriorImage;
        public String vin;
        public String releaseDate;
        public String registerDate;
        public String examineDate;
        public String insuranceDate;
        public String defect;
        public String violation;
        public String evaluation;
        public String carColor;
        public String mileage;
        public String carType;
        public String seat;
        public String enginePower;
        public String fuelType;
        public String gearBoxType;
        public String toDeploy;
        public String file;
        public String video;
        public String StringeriorImage;
        public String otherImage;

        public String longitude = "";
        public String latitude = "";
        public String locationName = "";



    }

    /**
     * Land details, where only the three location fields default to "" and every other field
     * starts null.
     */
    public static class AssetLandBean {

        public String id ;
        public String baseId ;
        public String remarks;
        public String createBy ;
        public String updateBy ;
        public String warrants;
        public String deedTax ;
        public String transactionTax ;
        public String openTax ;
        public String otherTax ;
        public String constructionTax ;
        public String personalTax ;
        public String registrationFee ;
        public String appreciationTax ;
        public String printingTax ;
        public String sellerPrintingTax ;
        public String mappingFee ;
        public String mortgage ;
        public String sealingSituation ;
        public String haveKey ;
        public String operating ;
        public String purposes ;
        public String landNature ;
        public String landUse ;
        public String landArea ;
        public String productYears ;
        public String lease;
        public String file;
        public String video;
        public String vacate ;
        public String taxSituation ;
        public String transferSituation ;
        public String other ;
        public String supportingFacilities ;
        public String constructionArea;
        public String publicArea ;
        public String subordinate;

        public String longitude = "";
        public String latitude = "";
        public String locationName = "";
        public String image;


    }

    /**
     * Has the same field list as SysUserBean but is a separate type, so a value of one can only
     * become the other by copying field by field.
     */
    public static class SysUserTwoBean {
        public String company;
        public String companyId;
        public String createBy;
        public String email;
        public String id;
        /**
         * A primitive boolean, so it reads false when never set, never null.
         */
        public boolean judge;
        public String loginDate;
        public String loginFlag;
        public String loginIp;
        public String loginName;
        public String menuList;
        public String mobile;
        public String name;
        public String no;
        public String office;
        public String password;
        public String phone;
        public String photo;
        public String remarks;
        public String updateBy;
        public String userType;
    }

    public static class SysUserBean {
        public String company;
        public String companyId;
        public String createBy;
        public String email;
        public String id;
        public boolean judge;
        public String loginDate;
        public String loginFlag;
        public String loginIp;
        public String loginName;
        public String menuList;
        public String mobile;
        public String name;
        public String no;
        public String office;
        public String password;
        public String phone;
        public String photo;
        public String remarks;
        public String updateBy;
        public String userType;
    }

    /**
     * All strings, including sort and grade, so ordering by sort compares text, where "10" comes
     * before "9", unless the value is parsed first.
     */
    public static class SysOfficeBean {
        public String address;
        public String areaId;
        public String code;
        public String createBy;
        public String deputyPerson;
        public String email;
        public String fax;
        public String grade;
        public String id;
        public String master;
        public String name;
        public String parentId;
        public String parentIds;
        public String phone;
        public String primaryPerson;
        public String remarks;
        public String sort;
        public String type;
        public String updateBy;
        public String useable;
        public String zipCode;
    }

}
