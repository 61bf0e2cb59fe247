/*
 * Robolectric tests of HomeActivity's state at start: the default stamp and its single corner, the
 * tabs, and the permission request. Further tests cover when permissions are requested again and
 * how the preview controls react. Drawables are compared through the colour of one pixel, because
 * loaded drawables are distinct objects even when they come from the same resource.
 */
package shot.on.camera.watermark.shot.on.camera.stamp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /** The colour of the first pixel of a drawable resource, to tell the placeholders apart. */
    static int colorOf(View view, int drawableId) {
        // Reads the corner pixel (0,0) of a freshly decoded resource. This works as a fingerprint
        // for placeholder images of one colour.
        return BitmapFactory.decodeResource(view.getResources(), drawableId).getPixel(0, 0);
    }

    static int colorOf(Drawable drawable) {
        // Throws ClassCastException for any drawable that is not a BitmapDrawable.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // Reads the centre pixel instead of the corner. The equality checks below hold only when a
        // resource's corner and centre colours match.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void startShowsDefaultStampInLeftBottomCornerOnly() {
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);

        TextView shotOn = activity.findViewById(R.id.text_font_left_bottom);
        TextView shotBy = activity.findViewById(R.id.text_shot_on_left_bottom);
        assertEquals("Shot On :Robolectric", shotOn.getText().toString());
        assertEquals("Shot By :" + activity.getString(R.string.text), shotBy.getText().toString());
        assertEquals(Color.parseColor("#424980"), shotOn.getCurrentTextColor());
        ImageView logo = activity.findViewById(R.id.selectedimage_left_bottom);
        // The default preview logo must come from the apple_logo resource.
        assertEquals(colorOf(logo, R.drawable.apple_logo), colorOf(logo.getDrawable()));

        // Of the four corner containers, only the bottom-left one is shown at start.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lin_left_bottom).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lin_top_left).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lin_bottom_right).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lin_top_right).getVisibility());

        TabLayout tabs = activity.findViewById(R.id.tabs);
        String[] titles = {"Logo", "Shot On", "Shot By", "Font", "Color"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            // Tab 0 shows the selected logo icon. Tabs 1 to 4 all show the same unselected icon.
            assertEquals(colorOf(tabs, i == 0 ? R.drawable.ic_logo_icon_tab_selected : R.drawable.ic_shot_on_icon_tab),
                    colorOf(tabs.getTabAt(i).getIcon()));
        }

        // All three permissions are requested together in this order when the activity starts.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void permissionsAreAskedUntilAllAreGrantedUnlessARationaleIsPending() {
        // Even with CAMERA already granted, the request still lists all three permissions. Nothing
        // is trimmed to only the missing ones.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        HomeActivity cameraOnly = Robolectric.setupActivity(HomeActivity.class);
        assertEquals(3, shadowOf(cameraOnly).getLastRequestedPermission().requestedPermissions.length);

        // Once a rationale is pending for READ_EXTERNAL_STORAGE, a new HomeActivity makes no
        // permission request at all.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        assertNull(shadowOf(Robolectric.setupActivity(HomeActivity.class)).getLastRequestedPermission());
    }

    /**
     * Sends only an ACTION_DOWN at (10,10), with no ACTION_UP. It then advances the main looper by
     * 500 ms so any delayed work from the touch runs before the asserts.
     */
    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void previewControlsSwapBackgroundsSizeAndPanels() {
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        View portrait = activity.findViewById(R.id.linPortrait);
        View landscape = activity.findViewById(R.id.linLandscape);
        View preview = activity.findViewById(R.id.imgPreview);

        // Landscape selection swaps both tab backgrounds and the preview background. Portrait then
        // swaps them back.
        landscape.performClick();
        assertEquals(colorOf(preview, R.drawable.tab_select_bg_land), colorOf(landscape.getBackground()));
        assertEquals(colorOf(preview, R.drawable.tab_unselect_bg_port), colorOf(portrait.getBackground()));
        assertEquals(colorOf(preview, R.drawable.preview_landscape), colorOf(preview.getBackground()));
        portrait.performClick();
        assertEquals(colorOf(preview, R.drawable.tab_select_bg_port), colorOf(portrait.getBackground()));
        assertEquals(colorOf(preview, R.drawable.preview_portrait), colorOf(preview.getBackground()));

        // Each touch toggles the height: the first sets 2100, the second restores 1500.
        touch(activity.lin_main);
        assertEquals(2100, activity.lin_mains.getLayoutParams().height);
        touch(activity.lin_main);
        assertEquals(1500, activity.lin_mains.getLayoutParams().height);

        View importAlbum = activity.findViewById(R.id.linImportAlbum);
        View sources = activity.findViewById(R.id.linGalleryImageview);
        // Import hides the import/album row and shows the source choices. Back reverses both.
        activity.findViewById(R.id.linImport).performClick();
        assertEquals(View.GONE, importAlbum.getVisibility());
        assertEquals(View.VISIBLE, sources.getVisibility());
        activity.findViewById(R.id.linBack).performClick();
        assertEquals(View.VISIBLE, importAlbum.getVisibility());
        assertEquals(View.GONE, sources.getVisibility());
    }
}
