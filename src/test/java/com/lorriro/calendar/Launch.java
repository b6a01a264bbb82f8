/*
 * Finds the launcher activity by resolving a MAIN/LAUNCHER intent for the app's own package,
 * builds it with Robolectric and lets the main looper run. It then walks the decor view, printing
 * every visible TextView with text, and draws the same view into a bitmap saved as a PNG. NATIVE
 * graphics mode makes Robolectric render real pixels.
 */
package com.lorriro.calendar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start, with Robolectric as the host: starts the manifest's launcher activity (after the
 * manifest's Application), prints the texts on the screen and saves a picture of it to
 * target/screen.png. Its name keeps it out of the plain test run; `mvn -q test -Dtest=Launch`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // resolveActivity returns null when no launcher activity is declared, and the run then
        // ends with a NullPointerException here.
        String name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        // setClassName makes the intent explicit for the resolved class, and the activity receives
        // it as its getIntent().
        Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(name), intent.setClassName(app, name)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        print(screen);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        // FileOutputStream needs the target directory to exist under the working directory. The
        // try block closes the stream.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: " + png.getAbsolutePath());
    }

    private static void print(View view) {
        // A view that is not visible skips its whole subtree, so text inside an invisible layout
        // is never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
