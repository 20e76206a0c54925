/*
 * Builds the launcher activity and runs its main looper. It checks that the phone field and the
 * sign-in button are visible, then draws the window's decor view into a bitmap and writes it to
 * target/splash.png.
 */
package com.brinotix.nomnom;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.brinotix.nomnom.view.Splash;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's start command: the launcher activity against the back-end stand-in, leaving
 * target/splash.png of the screen it shows.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest extends JobTest {

    @Test
    public void splashShowsTheSignInForm() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Runs main-looper tasks due within the next four seconds of simulated time, so work the
        // splash posts with a delay up to that has run before the visibility checks.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.phone).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.sign_in).getVisibility());

        View root = splash.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        FileOutputStream out = new FileOutputStream("target/splash.png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
