package com.zallevel.huilian.bean;

/**
 * 首页广告: only the element type of a list the home screen declares.
 */
public class ShouyeBannerBean {
}
