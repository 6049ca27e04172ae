package cn.jpush.android.api;

import java.util.Set;

/**
 * Stand-in for JPush's TagAliasCallback: the answer to setAliasAndTags (code 0 = success), on the
 * main thread.
 */
public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
