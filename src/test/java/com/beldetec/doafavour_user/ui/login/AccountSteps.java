package com.beldetec.doafavour_user.ui.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.*;
import android.widget.*;

import com.beldetec.doafavour_user.AppTestBase;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.UserData;
import com.beldetec.doafavour_user.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.*;
import java.util.*;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps of the account screens, worked as a user and Android would work them. */
public final class AccountSteps {

    /** A tap; ButterKnife's listeners take the next tap only after the main looper has run. */
    public static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String enc(String s) throws java.io.UnsupportedEncodingException {
        return java.net.URLEncoder.encode(s, "UTF-8");
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The activity the screen started, built from the intent it built. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The main screen on the Me tab (city 北京 chosen, so no location lookup). */
    public static ActivityController<MainActivity> meTab() {
        Context app = RuntimeEnvironment.getApplication();
        UserData.getInstance().setCityId(app, 1);
        UserData.getInstance().setCity(app, "北京");
        Intent intent = new Intent(app, MainActivity.class).putExtra(MainActivity.MAIN_PAGE, MainActivity.PAGE_ME);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** Logs in on the login screen; returns the screen once it has closed or toasted. */
    public static LoginActivity logIn(String phone, String password) {
        ShadowToast.reset();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.editText_phone, phone);
        type(login, R.id.editText_password, password);
        click(login.findViewById(R.id.button_login));
        AppTestBase.waitUntil(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return login;
    }

    /** Opens the birthday picker, turns its wheels to the date and presses 确定. */
    public static void pickBirthday(Activity screen, int year, int month, int day) {
        click(screen.findViewById(R.id.pm_birthday));
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), views);
        List<NumberPicker> wheels = new ArrayList<>();
        for (View v : views) if (v instanceof NumberPicker) wheels.add((NumberPicker) v);
        wheels.get(0).setValue(year);
        wheels.get(1).setValue(month);
        wheels.get(2).setValue(day);
        for (View v : views) {
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) click(v);
        }
    }

    /**
     * Picks a cached image for the head and crops it as Android would, the screen re-created (as Android may do)
     * while the crop app runs; returns the cropped image.
     */
    public static byte[] pickAndCropHead(ActivityController<? extends Activity> controller) throws Exception {
        Activity screen = controller.get();
        click(screen.findViewById(R.id.pm_head));
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(1000, picker.requestCode);
        File photo = new File(screen.getCacheDir(), "photo.png");
        try (OutputStream out = new FileOutputStream(photo)) {
            out.write(png(0xFFFF0000));
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getAbsolutePath());
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", paths));

        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        byte[] cropped = png(0xFF2080C0);
        File dir = screen.getExternalCacheDir() != null ? screen.getExternalCacheDir() : screen.getCacheDir();
        try (OutputStream out = new FileOutputStream(new File(dir, output.getLastPathSegment()))) {
            out.write(cropped);
        }
        shadowOf(controller.recreate().get()).callOnActivityResult(crop.requestCode, Activity.RESULT_OK, null);
        return cropped;
    }

    private static byte[] png(int color) {
        Bitmap b = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
