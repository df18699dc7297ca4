// Stand-in for JPush (the served jar lacks this API): there is no push service here; it keeps the
// alias it was given and reports success.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    /** The alias last set, as the push service would hold it. */
    public static String alias;

    public static void init(Context context) {
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        JPushInterface.alias = alias;
        callback.gotResult(0, alias, null);
    }
}
