package com.zallevel.huilian.bean;

/**
 * 外卖商家: the element type of PostJson_gold_payOut.Info's lists, which nothing fills.
 */
public class WaiMaiShangJiaListViewBean {
}
