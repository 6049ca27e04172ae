package com.beldetec.doafavour_user.util;

import android.content.Context;
import android.content.Intent;

import java.io.File;

public class InstallUtil {

    /**
     * Opens the system installer on a downloaded apk. The context may be a receiver's, so the
     * installer starts in a new task.
     */
    public static void install(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(StorageUtil.getUri(context, new File(apkPath)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
