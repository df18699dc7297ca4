// Stand-in for ShareSDK (not served anywhere): no client app is installed here, so every share reports onError.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context, String appKey) {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
