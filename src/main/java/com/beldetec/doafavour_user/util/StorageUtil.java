package com.beldetec.doafavour_user.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.beldetec.doafavour_user.BaseApplication;

import java.io.File;

public class StorageUtil {

    /**
     * A new file in the app's cache for a cropped head image.
     */
    public static File getOutputFile() {
        Context context = BaseApplication.sApplicationContext;
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return new File(dir, "head_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * A Uri another app may open: from Android 7 a content Uri of the app's FileProvider
     * (authority: package name + ".fileprovider", declared in the manifest).
     */
    static Uri getUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }
}
