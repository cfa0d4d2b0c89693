/*
 * Converts between the short codes the server stores and the Chinese labels shown to users, for
 * orientation, yes/no pairs, lease, auction mode, land, vehicle, decoration and auction-stage
 * fields. Each *Show method maps a code to its label, and the matching *Upload method maps that
 * label back, so a pair round-trips within its own table. Picture categories and item status are
 * mapped in one direction only. The ARR lists hold the labels offered for picking. Every method
 * returns an empty string for null, blank or unknown input and keeps no state.
 */
package com.ixrato.pai.utils.selection;

import java.util.Arrays;
import java.util.List;

/**
 * Holds only static members, so callers use it without an instance.
 */
public class SelectionClient {

    /**
     * Arrays.asList gives fixed-size lists: set works, but add or remove throws
     * UnsupportedOperationException, and a set would change the shared static for every user.
     * Position here is not the code: 有 is at index 0, but getHaveNoUpload gives "1" for it.
     */
    public static final List<String> HAVE_NO_ARR = Arrays.asList("有", "无");
    /**
     * The same reversal applies here: 是 sits at index 0, while getIsNoUpload returns "1" for it
     * and 否 at index 1 returns "0".
     */
    public static final List<String> IS_NO_ARR = Arrays.asList("是", "否");
    /**
     * Here the index equals the code: 线上 at 0 uploads as "0", and 线下 at 1 uploads as "1".
     */
    public static final List<String> ON_OFF_LINE_ARR = Arrays.asList("线上", "线下");
    /**
     * The order matches getOrientedShow, so index 5 (南北) is also code "5" and index 9 (西北) is code
     * "9".
     */
    public static final List<String> ORIENTED_ARR = Arrays.asList("东", "南", "西", "北", "东西", "南北", "东南", "西南", "东北", "西北");
    /**
     * The index and code differ here: 已租 is index 0 but code "1", and 未租 is index 1 but code "0";
     * only 不详 lines up, at 2.
     */
    public static final List<String> LEASE_ARR = Arrays.asList("已租", "未租", "不详");
    /**
     * The index equals the code used by getDecorationShow, for example 毛坯 at index 4 is "4".
     */
    public static final List<String> DECORATION_ARR = Arrays.asList("豪华装修", "精装修", "中装修", "简装修", "毛坯", "其他");
    /**
     * The index equals the fuel code, for example 电 at index 3 is "3" and 其他 at 5 is "5".
     */
    public static final List<String> FUELTYPE_ARR = Arrays.asList("汽油", "柴油", "混合油", "电", "太阳能", "其他");
    /**
     * The index equals the emission code, for example 国Ⅲ at index 2 is "2" and 其他 at 6 is "6".
     */
    public static final List<String> STANDARD_ARR = Arrays.asList("国Ⅰ", "国Ⅱ", "国Ⅲ", "国Ⅳ", "国Ⅴ", "国Ⅵ", "其他");
    /**
     * The index equals the car type code, for example 摩托车 at index 4 is "4".
     */
    public static final List<String> CARTYPE_ARR = Arrays.asList("轿车", "客车", "载货车", "挂车", "摩托车", "其他");
    /**
     * The index equals the nature code, for example 出租 at index 3 is "3".
     */
    public static final List<String> NATURE_ARR = Arrays.asList("货运", "客运", "营运", "出租", "其他");
    /**
     * The index equals the stage code, for example 变卖 at index 2 is "2".
     */
    public static final List<String> STAGE_ARR =  Arrays.asList("第一次拍卖", "第二次拍卖", "变卖");



    /**
     * 东西南北
     */
    public static String getOrientedShow(String type) {
        // trim() is used only for the blank test; the comparisons below use type as given, so " 0"
        // or "0 " passes this test but matches no branch and still returns "".
        if (type == null || type.trim().length() == 0) {
            return "";
        } else {
            // Codes "0" to "9" map in the order of ORIENTED_ARR; for example "6" gives 东南, while
            // anything else, such as "10", falls to the final else.
            if (type.equals("0")) {
                return "东";
            } else if (type.equals("1")) {
                return "南";
            } else if (type.equals("2")) {
                return "西";
            } else if (type.equals("3")) {
                return "北";
            } else if (type.equals("4")) {
                return "东西";
            } else if (type.equals("5")) {
                return "南北";
            } else if (type.equals("6")) {
                return "东南";
            } else if (type.equals("7")) {
                return "西南";
            } else if (type.equals("8")) {
                return "东北";
            } else if (type.equals("9")) {
                return "西北";
            } else {
                return "";
            }
        }
    }

    /**
     * This is the inverse of getOrientedShow, and the label must match exactly: 东南 gives "6",
     * while 南东 or a label with surrounding spaces gives "".
     */
    public static String getOrientedUpload(String type) {
        if (type == null || type.trim().length() == 0) {
            return "";
        } else {
            if (type.equals("东")) {
                return "0";
            } else if (type.equals("南")) {
                return "1";
            } else if (type.equals("西")) {
                return "2";
            } else if (type.equals("北")) {
                return "3";
            } else if (type.equals("东西")) {
                return "4";
            } else if (type.equals("南北")) {
                return "5";
            } else if (type.equals("东南")) {
                return "6";
            } else if (type.equals("西南")) {
                return "7";
            } else if (type.equals("东北")) {
                return "8";
            } else if (type.equals("西北")) {
                return "9";
            } else {
                return "";
            }
        }
    }

    /**
     * 0 无 1 有
     */
    public static String getHaveNoShow(String type) {
        // Uses the same blank check; "0" is 无 and "1" is 有, which is the reverse of their order in
        // HAVE_NO_ARR.
        if (type == null || type.trim().length() == 0) {
            return "";
        } else {
            if (type.equals("0")) {
                return "无";
            } else if (type.equals("1")) {
                return "有";
            } else {
                return "";
            }
        }
    }

    /**
     * This is the inverse of getHaveNoShow, so getHaveNoUpload(getHaveNoShow("1")) is "1"; any
     * label other than 有 or 无 gives "".
     */
    public static String getHaveNoUpload(String type) {
        if (type == null || type.trim().length() == 0) {
            return "";
        } else {
            if (type.equals("无")) {
                return "0";
            } else if (type.equals("有")) {
                return "1";
            } else {
                return "";
            }
        }
    }

    /**
     * 0 否 1 是
     */
    public static String getIsNoShow(String type) {
        // "0" gives 否 and "1" gives 是; any other code, including "2" or "true", gives "".
        if (type == null || type.trim().length() == 0) {
            return "";
        } else {
            if (type.equals("0")) {
                return "否";
            } else if (type.equals("1")) {
                return "是";
            } else {
                return "";
            }
        }
    }

    /**
     * This is the inverse of getIsNoShow: 否 becomes "0" and 是 becomes "1", so the display order
     * 是/否 in IS_NO_ARR does not give the codes.
     */
    public static String getIsNoUpload(String type) {
        if (type == null || type.trim().length() == 0) {
            return "";
        } else {
            if (type.equals("否")) {
                return "0";
            } else if (type.equals("是")) {
                return "1";
            } else {
                return "";
            }
        }
    }

    /**
     * 出租标识 0 未租 1 已租 2 不详
     */
    public static String getLeaseShow(String type) {
        // There are three codes: "0" is 未租, "1" is 已租 and "2" is 不详; "3" and up give "".
        if (type == null || type.trim().length() == 0) {
            return "";
        } else {
            if (type.equals("0")) {
                return "未租";
            } else if (type.equals("1")) {
                return "已租";
            } else if (type.equals("2")) {
                return "不详";
            } else {
                return "";
            }
        }
    }

    /**
     * This is the inverse of getLeaseShow, for example 不详 gives "2" and 已租 gives "1".
     */
    public static String getLeaseUpload(String type) {
        if (type == null || type.trim().length() == 0) {
            return "";
        } else {
            if (type.equals("未租")) {
                return "0";
            } else if (type.equals("已租")) {
                return "1";
            } else if (type.equals("不详")) {
                return "2";
            } else {
                return "";
            }
        }
    }

    /**
     * 拍卖方式 0 线上 1 线下
     */
    public static String getAuctionShow(String type) {
        // Code "0" is online (线上) and "1" is offline (线下), following the order of ON_OFF_LINE_ARR.
        if (type == null || type.trim().length() == 0) {
            return "";
        } else {
            if (type.equals("0")) {
                return "线上";
            } else if (type.equals("1")) {
                return "线下";
            } else {
                return "";
            }
        }
    }

    /**
     * This is the inverse of getAuctionShow: 线上 gives "0" and 线下 gives "1"; anything else gives
     * "".
     */
    public static String getAuctionUpload(String type) {
        if (type == null || type.trim().length() == 0) {
            return "";
        } else {
            if (type.equals("线上")) {
                return "0";
            } else if (type.equals("线下")) {
                return "1";
            } else {
                return "";
            }
        }
    }


    /**
     * 图片种类
     */
    public static String getBusinessType(String type) {
        // This works one way only: it maps a picture category label to its code by testing labels
        // top to bottom and returning at the first match. For example, 车架号 passes every earlier
        // test and returns "B14", and 意见反馈 returns "Z01". This class has no method that maps these
        // codes back to labels.
        if (type == null || type.trim().length() == 0) {
            return "";
        } else {
            if (type.equals("执行裁定书")) {
                return "A01";
            } else if (type.equals("委托告知书")) {
                // The A-prefixed codes run in order from A01 to A16, ending with 其他; for example
                // 卧室 gives "A10".
                return "A02";
            } else if (type.equals("小区大门")) {
                return "A03";
            } else if (type.equals("小区环境")) {
                return "A04";
            } else if (type.equals("标的物楼外观")) {
                return "A05";
            } else if (type.equals("单元门入口")) {
                return "A06";
            } else if (type.equals("房屋入口")) {
                return "A07";
            } else if (type.equals("客厅")) {
                return "A08";
            } else if (type.equals("餐厅")) {
                return "A09";
            } else if (type.equals("卧室")) {
                return "A10";
            } else if (type.equals("厨房")) {
                return "A11";
            } else if (type.equals("卫生间")) {
                return "A12";
            } else if (type.equals("阳台")) {
                return "A13";
            } else if (type.equals("物业入口")) {
                return "A14";
            } else if (type.equals("室内图")) {
                return "A15";
            } else if (type.equals("其他")) {
                return "A16";
            } else if (type.equals("执行裁定书")) {
                return "B01";
            } else if (type.equals("委托告知书")) {
                return "B02";
            } else if (type.equals("车前脸")) {
                // The vehicle picture categories run from 车前脸 "B03" through 车架号 "B14", each step
                // adding one.
                return "B03";
            } else if (type.equals("左侧")) {
                return "B04";
            } else if (type.equals("右侧")) {
                return "B05";
            } else if (type.equals("车后部")) {
                return "B06";
            } else if (type.equals("驾驶前排空间")) {
                return "B07";
            } else if (type.equals("驾驶后排空间")) {
                return "B08";
            } else if (type.equals("引擎舱")) {
                return "B09";
            } else if (type.equals("后备箱")) {
                return "B10";
            } else if (type.equals("仪表盘")) {
                return "B11";
            } else if (type.equals("中控台")) {
                return "B12";
            } else if (type.equals("车辆铭牌")) {
                return "B13";
            } else if (type.equals("车架号")) {
                return "B14";
            } else if (type.equals("执行裁定书")) {
                return "C01";
            } else if (type.equals("委托告知书")) {
                return "C02";
            } else if (type.equals("标的物外景")) {
                // 标的物外景, 标的物内景 and 附属设备 take C03, C04 and C05.
                return "C03";
            } else if (type.equals("标的物内景")) {
                return "C04";
            } else if (type.equals("附属设备")) {
                return "C05";
            } else if (type.equals("拍卖公告")) {
                // The remaining categories use their own letter prefixes, D, X, P, S, Y and Z,
                // each numbered from 01 within its prefix; for example 新增的图片 is "P02".
                return "D01";
            } else if (type.equals("竞买须知")) {
                return "D02";
            } else if (type.equals("现场场景")) {
                return "X01";
            } else if (type.equals("材料公告")) {
                return "X02";
            } else if (type.equals("抓取的图片")) {
                return "P01";
            } else if (type.equals("新增的图片")) {
                return "P02";
            } else if (type.equals("流程更改图片")) {
                return "S01";
            } else if (type.equals("标的反馈")) {
                return "Y01";
            } else if (type.equals("意见反馈")) {
                // 意见反馈 is the last label tested; a label not listed above, or one padded with
                // spaces, falls to the final else and returns "".
                return "Z01";
            } else {
                return "";
            }
        }
    }


    /**
     * 标的状态  "0"(录单中),"1"(待勘验),"2"(勘验中),"3"(已勘验),"4"(检查中),"5"(审核中),
     * "6"(审核完成),"7"(看样排期中),"8"(不安排看样),
     * "9"(看样预约中),"10"(预约结束),"11"(即将开始),
     * "12"(拍卖进行中),"13"(拍卖结束),"14"(流拍),"15"(中止),"16"(撤回),"17"(标的结束)
     */
    public static String getStatusLabel(String type) {
        // This works one way only: status codes "0" to "17" become labels. Each code is compared
        // as a whole string, so "12" gives 拍卖进行中 and is never taken as "1".
        if (type == null || type.trim().length() == 0) {
            return "";
        } else {
            if (type.equals("0")) {
                return "录单中";
            } else if (type.equals("1")) {
                return "待勘验";
            } else if (type.equals("2")) {
                return "勘验中";
            } else if (type.equals("3")) {
                return "已勘验";
            } else if (type.equals("4")) {
                return "检查中";
            } else if (type.equals("5")) {
                return "审核中";
            } else if (type.equals("6")) {
                return "审核完成";
            } else if (type.equals("7")) {
                return "看样排期中";
            } else if (type.equals("8")) {
                return "不安排看样";
            } else if (type.equals("9")) {
                return "看样预约中";
            } else if (type.equals("10")) {
                return "预约结束";
            } else if (type.equals("11")) {
                return "即将开始";
            } else if (type.equals("12")) {
                return "拍卖进行中";
            } else if (type.equals("13")) {
                return "拍卖结束";
            } else if (type.equals("14")) {
                return "流拍";
            } else if (type.equals("15")) {
                return "中止";
            } else if (type.equals("16")) {
                return "撤回";
            } else if (type.equals("17")) {
                // "17" is the highest code; "18", "-1" and "012" all reach the final else and give
                // "".
                return "标的结束";
            } else {
                return "";
            }
        }
    }

    /**
     * 国地 0:国有土地 1:集体土地
     */
    public static String getLandNatureShow(String type) {
        // "0" gives 国有土地 and "1" gives 集体土地; any other value gives "".
        if (type == null || type.trim().length() == 0) {
            return "";
        } else {
            if (type.equals("0")) {
                return "国有土地";
            } else if (type.equals("1")) {
                return "集体土地";
            } else {
                return "";
            }
        }
    }

    /**
     * This is the inverse of getLandNatureShow: 国有土地 gives "0" and 集体土地 gives "1".
     */
    public static String getLandNatureUpload(String type) {
        if (type == null || type.trim().length() == 0) {
            return "";
        } else {
            if (type.equals("国有土地")) {
                return "0";
            } else if (type.equals("集体土地")) {
                return "1";
            } else {
                return "";
            }
        }
    }

    /**
     * 土地用途 0:商业用地 1:综合用地 2:住宅用地 3:工业用地 4:其他用地
     */
    public static String getLandUseShow(String type) {
        // There are five codes, "0" to "4"; for example "2" gives 住宅用地. No list constant in this
        // class holds these labels.
        if (type == null || type.trim().length() == 0) {
            return "";
        } else {
            if (type.equals("0")) {
                return "商业用地";
            } else if (type.equals("1")) {
                return "综合用地";
            } else if (type.equals("2")) {
                return "住宅用地";
            } else if (type.equals("3")) {
                return "工业用地";
            } else if (type.equals("4")) {
                return "其他用地";
            } else {
                return "";
            }
        }
    }

    /**
     * This is the inverse of getLandUseShow: 商业用地 gives "0" and 其他用地 gives "4".
     */
    public static String getLandUseUpload(String type) {
        if (type == null || type.trim().length() == 0) {
            return "";
        } else {
            if (type.equals("商业用地")) {
                return "0";
            } else if (type.equals("综合用地")) {
                return "1";
            } else if (type.equals("住宅用地")) {
                return "2";
            } else if (type.equals("工业用地")) {
                return "3";
            } else if (type.equals("其他用地")) {
                return "4";
            } else {
                return "";
            }
        }
    }

    /**
     * 燃料种类 （0 汽油 1 柴油 2 混合油 3 电 4 太阳能 5 其他）
     */
    public static String getFuelTypeShow(String type) {
        // The codes follow the order of FUELTYPE_ARR: "3" gives 电 and "5" gives 其他.
        if (type == null || type.trim().length() == 0) {
            return "";
        } else {
            if (type.equals("0")) {
                return "汽油";
            } else if (type.equals("1")) {
                return "柴油";
            } else if (type.equals("2")) {
                return "混合油";
            } else if (type.equals("3")) {
                return "电";
            } else if (type.equals("4")) {
                return "太阳能";
            } else if (type.equals("5")) {
                return "其他";
            } else {
                return "";
            }
        }
    }
    /**
     * This is the inverse of getFuelTypeShow; here 其他 gives "5", while the same label gives "6" in
     * getStandardUpload and "4" in getNatureUpload, so each label maps only within its own table.
     */
    public static String getFuelTypeUpload(String type) {
        if (type == null || type.trim().length() == 0) {
            return "";
        } else {
            if (type.equals("汽油")) {
                return "0";
            } else if (type.equals("柴油")) {
                return "1";
            } else if (type.equals("混合油")) {
                return "2";
            } else if (type.equals("电")) {
                return "3";
            } else if (type.equals("太阳能")) {
                return "4";
            } else if (type.equals("其他")) {
                return "5";
            } else {
                return "";
            }
        }
    }

    /**
     * 排放标准 （0 国Ⅰ 1 国Ⅱ 2 国Ⅲ 3 国Ⅳ 4 国Ⅴ 5 国Ⅵ 6 其他）
     */
    public static String getStandardShow(String type) {
        // The codes follow the order of STANDARD_ARR; "6" gives 其他, the last entry.
        if (type == null || type.trim().length() == 0) {
            return "";
        } else {
            if (type.equals("0")) {
                return "国Ⅰ";
            } else if (type.equals("1")) {
                return "国Ⅱ";
            } else if (type.equals("2")) {
                return "国Ⅲ";
            } else if (type.equals("3")) {
                return "国Ⅳ";
            } else if (type.equals("4")) {
                return "国Ⅴ";
            } else if (type.equals("5")) {
                return "国Ⅵ";
            } else if (type.equals("6")) {
                return "其他";
            } else {
                return "";
            }
        }
    }

    /**
     * Matching is exact, so a label must use the same characters as STANDARD_ARR; for example 国Ⅳ
     * gives "3", while any lookalike spelling gives "".
     */
    public static String getStandardUpload(String type) {
        if (type == null || type.trim().length() == 0) {
            return "";
        } else {
            if (type.equals("国Ⅰ")) {
                return "0";
            } else if (type.equals("国Ⅱ")) {
                return "1";
            } else if (type.equals("国Ⅲ")) {
                return "2";
            } else if (type.equals("国Ⅳ")) {
                return "3";
            } else if (type.equals("国Ⅴ")) {
                return "4";
            } else if (type.equals("国Ⅵ")) {
                return "5";
            } else if (type.equals("其他")) {
                return "6";
            } else {
                return "";
            }
        }
    }

    /**
     * 车辆类型（0 轿车 1 客车 2 载货车 3 挂车 4 摩托车 5 其他）
     */
    public static String getCarTypeShow(String type) {
        // The codes follow the order of CARTYPE_ARR: "2" gives 载货车 and "5" gives 其他.
        if (type == null || type.trim().length() == 0) {
            return "";
        } else {
            if (type.equals("0")) {
                return "轿车";
            } else if (type.equals("1")) {
                return "客车";
            } else if (type.equals("2")) {
                return "载货车";
            } else if (type.equals("3")) {
                return "挂车";
            } else if (type.equals("4")) {
                return "摩托车";
            } else if (type.equals("5")) {
                return "其他";
            } else {
                return "";
            }
        }
    }

    /**
     * This is the inverse of getCarTypeShow; 挂车 gives "3" and 其他 gives "5".
     */
    public static String getCarTypeUpload(String type) {
        if (type == null || type.trim().length() == 0) {
            return "";
        } else {
            if (type.equals("轿车")) {
                return "0";
            } else if (type.equals("客车")) {
                return "1";
            } else if (type.equals("载货车")) {
                return "2";
            } else if (type.equals("挂车")) {
                return "3";
            } else if (type.equals("摩托车")) {
                return "4";
            } else if (type.equals("其他")) {
                return "5";
            } else {
                return "";
            }
        }
    }

    /**
     * 车辆性质（0 货运 1 客运 2 营运 3 出租 4 其他）
     */
    public static String getNatureShow(String type) {
        // The codes follow the order of NATURE_ARR: "3" gives 出租 and "4" gives 其他.
        if (type == null || type.trim().length() == 0) {
            return "";
        } else {
            if (type.equals("0")) {
                return "货运";
            } else if (type.equals("1")) {
                return "客运";
            } else if (type.equals("2")) {
                return "营运";
            } else if (type.equals("3")) {
                return "出租";
            } else if (type.equals("4")) {
                return "其他";
            } else {
                return "";
            }
        }
    }
    /**
     * This is the inverse of getNatureShow; 营运 gives "2", and an unlisted label gives "".
     */
    public static String getNatureUpload(String type) {
        if (type == null || type.trim().length() == 0) {
            return "";
        } else {
            if (type.equals("货运")) {
                return "0";
            } else if (type.equals("客运")) {
                return "1";
            } else if (type.equals("营运")) {
                return "2";
            } else if (type.equals("出租")) {
                return "3";
            } else if (type.equals("其他")) {
                return "4";
            } else {
                return "";
            }
        }
    }

    /**
     * 装修情况（0 豪华装修 1 精装修 2 中装修 3 简装修 4 毛坯 5 其他）
     */
    public static String getDecorationShow(String type) {
        // The codes follow the order of DECORATION_ARR, from "0" for 豪华装修 to "5" for 其他.
        if (type == null || type.trim().length() == 0) {
            return "";
        } else {
            if (type.equals("0")) {
                return "豪华装修";
            } else if (type.equals("1")) {
                return "精装修";
            } else if (type.equals("2")) {
                return "中装修";
            } else if (type.equals("3")) {
                return "简装修";
            } else if (type.equals("4")) {
                return "毛坯";
            } else if (type.equals("5")) {
                return "其他";
            } else {
                return "";
            }
        }
    }

    /**
     * This is the inverse of getDecorationShow; 毛坯 gives "4" and 中装修 gives "2".
     */
    public static String getDecorationUpload(String type) {
        if (type == null || type.trim().length() == 0) {
            return "";
        } else {
            if (type.equals("豪华装修")) {
                return "0";
            } else if (type.equals("精装修")) {
                return "1";
            } else if (type.equals("中装修")) {
                return "2";
            } else if (type.equals("简装修")) {
                return "3";
            } else if (type.equals("毛坯")) {
                return "4";
            } else if (type.equals("其他")) {
                return "5";
            } else {
                return "";
            }
        }
    }

    /**
     * 拍卖阶段  0.第一次拍卖1.第二次拍卖2.变卖
     */
    public static String getStageShow(String type) {
        // "0" is the first auction, "1" the second and "2" is 变卖, in the same order as STAGE_ARR.
        if (type == null || type.trim().length() == 0) {
            return "";
        } else {
            if (type.equals("0")) {
                return "第一次拍卖";
            } else if (type.equals("1")) {
                return "第二次拍卖";
            } else if (type.equals("2")) {
                return "变卖";
            } else {
                return "";
            }
        }
    }

    /**
     * This is the inverse of getStageShow; 第二次拍卖 gives "1", and any other text, including a padded
     * label, gives "".
     */
    public static String getStageUpload(String type) {
        if (type == null || type.trim().length() == 0) {
            return "";
        } else {
            if (type.equals("第一次拍卖")) {
                return "0";
            } else if (type.equals("第二次拍卖")) {
                return "1";
            } else if (type.equals("变卖")) {
                return "2";
            } else {
                return "";
            }
        }
    }




}
