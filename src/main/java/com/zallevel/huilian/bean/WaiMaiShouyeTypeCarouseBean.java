package com.zallevel.huilian.bean;

/**
 * 外卖首页分类: the element type of PostJson_gold_payOut.Info's lists, which nothing fills.
 */
public class WaiMaiShouyeTypeCarouseBean {
}
