package com.zallevel.huilian.bean;

/**
 * 首页分类: only the element type of a list the home screen declares.
 */
public class ShouyeTypeBean {
}
