package com.zallevel.huilian.bean;

/**
 * 费用明细: one entry of the gold account.
 */
public class FeiYongMingXiBean {
    public String money, note, ordernum, posttime, bank, bankname, name, state, yue, ri;
}
