/*
 * Walks the app's start path in one Robolectric test and prints each step. setupActivity creates
 * and resumes the splash, and advancing the main looper lets its delayed work run. The activity
 * intent the splash then fired is reused to build the home activity. Next, an ImeHost built for a
 * plain text field receives typed text. The save helper draws a view into a bitmap and writes it
 * as a PNG, and it lays out views that have never been laid out.
 */
package com.velralia.myphotokeyboard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.InputType;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start: Robolectric plays the phone. Opens the launcher activity, lets the splash timer run
 * out, shows the home screen, then starts the keyboard for a text field and types "Hi there."
 * through its keys. Screenshots go to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        System.out.println("Launcher: " + splash.getClass().getSimpleName());
        // Runs tasks queued on the paused main looper for 7 seconds of simulated time. If the
        // splash has started nothing by then, next is null and the following line fails.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        System.out.println("After 7 s the splash opens: " + next.getComponent().getShortClassName());
        // Building home from the intent the splash sent gives it the same extras; setup drives
        // create, start and resume.
        Activity home = Robolectric.buildActivity(HomeStartActivity.class, next).setup().get();
        System.out.println("Home screen shown: " + home.getClass().getSimpleName()
                + (home.isFinishing() ? " (finishing)" : ""));
        // Null when home started no activity while it was being set up.
        Intent setup = Shadows.shadowOf(home).getNextStartedActivity();
        if (setup != null) {
            System.out.println("Home asks first for: " + setup.getComponent().getShortClassName());
        }
        save(home.getWindow().getDecorView(), "home.png");

        ImeHost host = new ImeHost(InputType.TYPE_CLASS_TEXT);
        System.out.println("Keyboard shown for a text field");
        host.type("Hi there.");
        System.out.println("Typed into the field: " + host.field.getText());
        save(host.ime.view, "keyboard.png");
    }

    private static void save(View view, String name) throws Exception {
        int width = view.getResources().getDisplayMetrics().widthPixels;
        // A width of 0 means the view was never laid out. It is measured at the exact screen width
        // with an unconstrained height, so a 320-pixel-wide screen gives a 320 by natural-height
        // bitmap.
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // Any result is accepted, since the folder may already exist; the path is relative to the
        // working directory.
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getPath());
    }
}
