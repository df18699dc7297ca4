/*
 * Holds only an empty Info type; it sends no request and parses nothing.
 */
package com.zallevel.huilian.conn;

public class PostJson_api_index {

    public static class Info {
    }
}
