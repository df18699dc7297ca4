/*
 * Holds one takeaway order as strings plus its goods, a PostJson_api_orderlist.goodlist list that
 * starts empty rather than null.
 */
package com.zallevel.huilian.bean;

import com.zallevel.huilian.conn.PostJson_api_orderlist;

import java.util.ArrayList;
import java.util.List;

/**
 * 外卖订单
 */
public class WaiMaiDingDanListViewBean {
    public String orderid, idordernumber, ordertime, checkinfo, avatar, title, keywords, number, account, fenrun;
    public List<PostJson_api_orderlist.goodlist> orderlist = new ArrayList<PostJson_api_orderlist.goodlist>();
}
