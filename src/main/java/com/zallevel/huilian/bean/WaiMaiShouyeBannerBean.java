package com.zallevel.huilian.bean;

/**
 * 外卖首页广告: the element type of PostJson_gold_payOut.Info's lists, which nothing fills.
 */
public class WaiMaiShouyeBannerBean {
}
