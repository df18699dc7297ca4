/*
 * Holds process-wide static state: a mutable integer and a list of Activity references any class
 * may modify.
 */
package com.zallevel.huilian.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 存放全局公共变量，供其他Activity使用
 *
 */
public class PublicWay {
    /**
     * Not final, so any caller can reassign it at runtime.
     */
    public static  int num=9;
    //存放Activity
    public static List<Activity> activityList = new ArrayList<Activity>();

}
