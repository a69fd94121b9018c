/*
 * The game's start in its host here, Robolectric: it does the host's part and no more. It starts
 * MainActivity through its lifecycle as Android would, then plays GLSurfaceView's thread, which
 * under Robolectric never gets a surface: onSurfaceCreated, onSurfaceChanged with the display's
 * size, and onDrawFrame, with StandInGL10 for the device's OpenGL ES, until the title has slid in
 * and given way to the help screen. It prints the screen states and the planes each drew, and
 * writes the title, the help screen and the score panel to target/*.png. Run it with
 * mvn test -Dtest=StartGame; the plain mvn test leaves it out.
 */
package com.peltevik.andrhunting;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame {

    @Test
    public void start() throws IOException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class)
                .create().start().resume().get();
        Myrender renderer = activity.renderer;
        StandInGL10 gl = new StandInGL10();
        DisplayMetrics display = activity.getResources().getDisplayMetrics();
        renderer.onSurfaceCreated(gl.gl, null);
        renderer.onSurfaceChanged(gl.gl, display.widthPixels, display.heightPixels);
        System.out.println("Display " + display.widthPixels + "x" + display.heightPixels
                + ", " + renderer.root.size() + " planes in the scene");

        int frame = 0;
        int state = renderer.root.inicia;
        System.out.println("after onCreate: inicia=" + state);
        while (renderer.root.inicia != 0) {
            renderer.onDrawFrame(gl.gl);
            frame++;
            // Every 20th frame of the slide, and each frame that changes the state from -2 on.
            if ((frame % 20 == 1 && renderer.root.inicia < -1)
                    || (renderer.root.inicia != state && renderer.root.inicia >= -1)) {
                state = renderer.root.inicia;
                System.out.println("frame " + frame + ": inicia=" + state
                        + ", text screen z=" + renderer.root.get(renderer.root.iposii).z
                        + ", planes drawn=" + gl.drawsThisFrame);
                if (state == -1) write(renderer.root.bmmybm, "target/title.png");
            }
        }
        write(renderer.root.bmmybm, "target/screen.png");
        write(renderer.root.bpanel, "target/panel.png");
    }

    private static void write(Bitmap bitmap, String file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + file);
    }
}
