/*
 * Holds one saved address as strings; isdefault "1" marks the default.
 */
package com.zallevel.huilian.bean;

/**
 * 收货地址
 */
public class DiZhiListViewBean {
    public String id;
    public String name;
    public String mobile;
    public String isdefault;
    public String address;
    public String jingdu;
    public String weidu;
}
