// Stand-in for ShareSDK (not served anywhere): no client app is installed here, so every share reports onError.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";

    public static class ShareParams extends Platform.ShareParams {
    }
}
