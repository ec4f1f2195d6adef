// Stand-in for the JPush SDK's TagAliasCallback: no push service here, so the stand-in never calls it.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int status, String alias, Set<String> tags);
}
