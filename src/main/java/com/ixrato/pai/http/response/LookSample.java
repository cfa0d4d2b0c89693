/*
 * Response whose data is a list of DataBean rows, each pairing an inquestDate string with its own
 * id and a baseId. code and data2 to data4 stay untyped Object.
 */
package com.ixrato.pai.http.response;

import java.util.List;

import fenravia.com.moneyerp.http.BaseCallModel;

public class LookSample extends BaseCallModel {

    /**
     * code : {}
     * data : [{"inquestDate":"2019-04-11 01:00:00","id":"f777d75e0b5c4bf39ef52179bb0d87d4","user":null,"baseId":"bb4e8b331f654bf691f68b4ee598a1f7","createBy":null,"updateBy":null,"remarks":null,"type":null,"status":null},{"inquestDate":"2019-04-11 09:00:00","id":"774c7e5364c44fda86dbfbfcc002d7c5","user":null,"baseId":"bb4e8b331f654bf691f68b4ee598a1f7","createBy":null,"updateBy":null,"remarks":null,"type":null,"status":null},{"inquestDate":"2019-04-11 09:29:26","id":"a4b45bcfb9784cb1b493f4a2bf766f6f","user":null,"baseId":"bb4e8b331f654bf691f68b4ee598a1f7","createBy":null,"updateBy":null,"remarks":null,"type":null,"status":null},{"inquestDate":"2019-04-11 15:00:00","id":"69f15b44eacb469f91f75dfb13cfc91d","user":null,"baseId":"bb4e8b331f654bf691f68b4ee598a1f7","createBy":null,"updateBy":null,"remarks":null,"type":null,"status":null},{"inquestDate":"2019-04-12 01:00:00","id":"b0d90dc230bf4e59a821d6ec925bc277","user":null,"baseId":"bb4e8b331f654bf691f68b4ee598a1f7","createBy":null,"updateBy":null,"remarks":null,"type":null,"status":null},{"inquestDate":"2019-04-12 01:00:00","id":"b62ac80f0fc148ceb052f2024814df74","user":null,"baseId":"bb4e8b331f654bf691f68b4ee598a1f7","createBy":null,"updateBy":null,"remarks":null,"type":null,"status":null}]
     * data2 : {}
     * data3 : {}
     * data4 : {}
     */


    public Object code;
    /**
     * These Object slots hold whatever the parser builds, so cast them only after checking the
     * runtime type.
     */
    public Object data2;
    public Object data3;
    public Object data4;

    /**
     * data can be null when it was never set, so check it before iterating.
     */
    public List<DataBean> data;

    /**
     * inquestDate is a string holding a date and time that nothing here parses. Sorting the
     * strings orders rows by time only while every value keeps the same fixed-width, year-first
     * layout.
     */
    public static class DataBean {
        /**
         * inquestDate : 2019-04-11 01:00:00
         * id : f777d75e0b5c4bf39ef52179bb0d87d4
         * user : null
         * baseId : bb4e8b331f654bf691f68b4ee598a1f7
         * createBy : null
         * updateBy : null
         * remarks : null
         * type : null
         * status : null
         */

        public String inquestDate;
        public String id;
        /**
         * baseId and inquestDate may repeat across rows, so neither identifies a row on its own.
         */
        public String baseId;
        /**
         * The Object fields from createBy through user carry whatever the parser yields, so check
         * their type before any cast.
         */
        public Object createBy;
        public Object updateBy;
        public Object remarks;
        public Object type;
        public Object status;
        public Object user;


    }
}
