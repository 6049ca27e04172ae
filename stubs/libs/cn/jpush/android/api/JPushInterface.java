package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for JPush's JPushInterface. There is no push service: init, debug mode and resumePush
 * do nothing. setAliasAndTags keeps the alias and tags in lastAlias/lastTags and answers code 0
 * through its callback, posted on the main looper.
 */
public class JPushInterface {

    /** Stand-in state, not in the JPush API: the alias last set (null before any). */
    public static volatile String lastAlias;
    /** Stand-in state, not in the JPush API: a copy of the tags last set (null before any). */
    public static volatile Set<String> lastTags;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void resumePush(Context context) {
    }

    public static void setAliasAndTags(Context context, final String alias, Set<String> tags,
                                       final TagAliasCallback callback) {
        final Set<String> copy = tags == null ? null : new HashSet<>(tags);
        lastAlias = alias;
        lastTags = copy;
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, alias, copy);
            }
        });
    }
}
