package com.zallevel.huilian.bean;

import com.zallevel.huilian.conn.PostJson_Shopinfo;

/**
 * 商品: the goods of a shop, as PostJson_Shopinfo reads them.
 */
public class ShangPinBean extends PostJson_Shopinfo.Info.GoodsList {
}
