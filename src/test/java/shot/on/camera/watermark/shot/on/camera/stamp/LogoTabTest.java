/*
 * Robolectric tests of the Logo tab. A tapped logo must be stored in preferences, shown in the
 * preview, and drawn into the stamped bitmap. Cell 0 builds a custom logo through
 * ShapeMainActivity, and a cancelled pick writes no file. AppFlows stands in for the gallery and
 * the crop screen.
 */
package shot.on.camera.watermark.shot.on.camera.stamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static shot.on.camera.watermark.shot.on.camera.stamp.HomeActivityTest.colorOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import shot.on.camera.watermark.shot.on.camera.stamp.custom.ShapeMainActivity;

@RunWith(RobolectricTestRunner.class)
public class LogoTabTest {

    private static int previewLogoColor(HomeActivity activity) {
        return colorOf(((ImageView) activity.findViewById(R.id.selectedimage_left_bottom)).getDrawable());
    }

    /**
     * Stamps a 300x300 photo through the full gallery and crop flow. It returns the pixel at (31,
     * 250) of the result, the point where the tests expect the logo to land.
     */
    private static int stampedLogoColor(HomeActivity activity) throws Exception {
        File photo = new File(activity.getCacheDir(), "gallery.png");
        AppFlows.writePhoto(photo, 300, 300);
        AppFlows.stampFromGallery(activity, photo);
        return HomeActivity.mainbitmap.getPixel(31, 250);
    }

    @Test
    public void tappedLogoIsStoredShownAndStamped() throws Exception {
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        GridView grid = activity.findViewById(R.id.gridview);
        // The grid's position and id are both 3 here, and the stored pos must equal that position.
        grid.performItemClick(grid.getChildAt(3), 3, 3);

        // The logo settings live in the preferences file named after the package.
        SharedPreferences pref = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        assertEquals(3, pref.getInt("pos", -1));
        assertEquals(R.drawable.mi_logo, pref.getInt("logoid", -1));
        int logoColor = colorOf(grid, R.drawable.mi_logo);
        // The selected-logo view, the preview and the stamped bitmap must all show the same logo.
        assertEquals(logoColor, colorOf(((ImageView) activity.findViewById(R.id.selectedimage)).getDrawable()));
        assertEquals(logoColor, previewLogoColor(activity));
        assertEquals(logoColor, stampedLogoColor(activity));
    }

    @Test
    public void customLogoIsMadeFromTheUsersImageAndUsed() throws Exception {
        // The controller is kept so the test can pause and resume the same activity later.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = home.get();
        GridView grid = activity.findViewById(R.id.gridview);
        // Cell 0 opens ShapeMainActivity instead of selecting a built-in logo.
        grid.performItemClick(grid.getChildAt(0), 0, 0);

        Intent shape = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShapeMainActivity.class.getName(), shape.getComponent().getClassName());
        ShapeMainActivity screen = Robolectric.buildActivity(ShapeMainActivity.class, shape).setup().get();
        int custom = Color.rgb(0, 128, 255);
        File image = new File(activity.getCacheDir(), "logo.png");
        AppFlows.writeImage(image, 80, 80, custom);
        // ShapeMainActivity must have opened its chooser with request code 101.
        AppFlows.pickFromGallery(screen, 101, image);
        assertTrue(screen.isFinishing());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "PG/shape_Img.png").exists());

        // The custom logo is expected to be picked up again on resume, once the file exists.
        home.pause().resume();
        assertEquals(custom, previewLogoColor(activity));
        // Asking for a fresh view of cell 0 shows what the grid now draws there.
        ImageView cell = (ImageView) grid.getAdapter().getView(0, null, grid);
        assertEquals(custom, colorOf(cell.getDrawable()));
        assertEquals(custom, stampedLogoColor(activity));
    }

    @Test
    public void cancelledCustomLogoWritesNothing() {
        ShapeMainActivity screen = Robolectric.setupActivity(ShapeMainActivity.class);
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        // A cancelled chooser returns no data. The screen must still finish.
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertTrue(screen.isFinishing());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "PG/shape_Img.png").exists());
    }
}
