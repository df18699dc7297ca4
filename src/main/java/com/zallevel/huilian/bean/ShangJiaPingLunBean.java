/*
 * Holds one merchant comment as strings plus its picture list, which starts empty rather than
 * null.
 */
package com.zallevel.huilian.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家评论
 */
public class ShangJiaPingLunBean {
    public String userpic, username, userlevel, start, posttime, info, recontent;
    public List<PicList> picLists = new ArrayList<PicList>();

    public static class PicList {
        public String pic;
    }
}
