package com.zallevel.huilian.bean;

/**
 * 区域: an area of the city.
 */
public class QuYuBean {
    public String id, title;
}
