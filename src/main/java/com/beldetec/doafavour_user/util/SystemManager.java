/*
 * Runs shell commands from the app. One method writes a command into an su shell and waits for its
 * exit code; the other starts a chmod 777 process on a path and does not wait for it.
 */
package com.beldetec.doafavour_user.util;

import android.util.Log;

import java.io.DataOutputStream;
import java.io.IOException;

public class SystemManager {

    // Runs the command in a root shell; returns its exit code, or -1 on failure
    public static int RootCommand(String command) {
        int temp = -1;
        Process process = null;
        DataOutputStream os = null;
        try {
            process = Runtime.getRuntime().exec("su");
            os = new DataOutputStream(process.getOutputStream());
            // The trailing exit line ends the su shell, and waitFor cannot return until that shell
            // exits.
            os.writeBytes(command + "\n");
            os.writeBytes("exit\n");
            os.flush();
            temp = process.waitFor();
            Log.d("SystemManager", "i:" + temp);
        } catch (Exception e) {
            Log.d("SystemManager", e.getMessage());
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                process.destroy();
            } catch (Exception e) {
            }
        }
        return temp;
    }

    /**
     * exec starts chmod and returns at once, so the mode may not be applied yet when this method
     * returns, and its exit code is never read. The path is joined into one command string, which
     * exec splits on whitespace.
     */
    public static void setPermission(String filePath) {
        String command = "chmod 777 " + filePath;
        Runtime runtime = Runtime.getRuntime();
        try {
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
