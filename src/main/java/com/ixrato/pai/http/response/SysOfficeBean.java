/*
 * Plain holder that does not extend BaseCallModel; only id is typed String, and every other field
 * is Object, so reading those needs a cast or toString.
 */
package com.ixrato.pai.http.response;

/**
 *   本类描述：  存放在MyApplication中的用户相关信息
 */

public class SysOfficeBean {
    public Object master;
    public Object code;
    public Object grade;
    public Object sort;
    public Object primaryPerson;
    public Object parentIds;
    public Object updateBy;
    public Object useable;
    public Object remarks;
    public Object deputyPerson;
    public Object areaId;
    public Object type;
    public Object email;
    public Object address;
    public String id;
    public Object fax;
    public Object createBy;
    public Object name;
    public Object zipCode;
    public Object parentId;
    public Object phone;
}
