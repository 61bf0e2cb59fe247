/*
 * Launches HomeActivity from the package's launcher intent under Robolectric on a 360x720 dp xhdpi
 * screen. It then draws the window's decor view into a bitmap and writes that bitmap as a PNG to
 * target/home.png.
 */
package shot.on.camera.watermark.shot.on.camera.stamp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric, its host: the launcher intent opens HomeActivity, and the
 * screen is written to target/home.png. Not a test; run it with `mvn test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // This is the same intent the launcher would send, so the activity it resolves to opens
        // here.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("shot.on.camera.watermark.shot.on.camera.stamp");
        Activity activity = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        View screen = activity.getWindow().getDecorView();
        // The decor view has been measured and laid out by setup(), so its size matches the
        // configured screen.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The path is relative to the working directory the test runs in.
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect on the output.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen written to " + png.getAbsolutePath());
    }
}
