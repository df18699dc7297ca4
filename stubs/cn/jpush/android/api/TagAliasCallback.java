// Stand-in for JPush (the served jar lacks this API): there is no push service here.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
