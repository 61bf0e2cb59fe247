/*
 * Robolectric tests that drive HomeActivity through its gallery, camera and album flows and check
 * the stamped photo by sampling its pixels. Each stamping run leaves its result in the static
 * HomeActivity.mainbitmap, so every test reads that field right after the call that stamps. The
 * stamp's layout comes from the "position", "size" and "color" entries of the preferences named
 * after the package. Tests write these entries either before HomeActivity is set up or between two
 * stamping runs. The helpers hasColor and columnsWith scan rectangles of the bitmap for one exact
 * colour, and assertLeftBottomStamp builds on hasColor to check the default layout.
 */
package shot.on.camera.watermark.shot.on.camera.stamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static shot.on.camera.watermark.shot.on.camera.stamp.HomeActivityTest.colorOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import shot.on.camera.watermark.shot.on.camera.stamp.activity.SaveImageActivity;
import shot.on.camera.watermark.shot.on.camera.stamp.myCreation.MyCollection;

@RunWith(RobolectricTestRunner.class)
public class StampTest {

    /** True when some pixel of the area has exactly the colour. */
    static boolean hasColor(Bitmap bitmap, int left, int top, int right, int bottom, int color) {
        // The scan runs column by column and returns at the first match. Both right and bottom are
        // exclusive, so an empty area (left >= right) gives false.
        for (int x = left; x < right; x++) {
            for (int y = top; y < bottom; y++) {
                if (bitmap.getPixel(x, y) == color) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The leftmost and rightmost x of the pixels of exactly the colour in the rows top to bottom. */
    static int[] columnsWith(Bitmap bitmap, int top, int bottom, int color) {
        // The range starts inverted, for example {400, -1} on a 400 px wide bitmap, so that the
        // first match sets both ends.
        int[] range = {bitmap.getWidth(), -1};
        // Every column of the bitmap is scanned, but only the rows from top (inclusive) to bottom
        // (exclusive).
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = top; y < bottom; y++) {
                if (bitmap.getPixel(x, y) == color) {
                    range[0] = Math.min(range[0], x);
                    range[1] = Math.max(range[1], x);
                }
            }
        }
        return range;
    }

    /** The default LEFT-BOTTOM stamp of size 10: a 60 px logo at (1, h - 80), text from x = 80. */
    static void assertLeftBottomStamp(Bitmap stamped, int logoColor) {
        // Rows are measured from the bottom so the check fits any photo height. The logo spans x
        // 1..60 and y h-80..h-20, so (31, h-50) is its centre.
        int h = stamped.getHeight();
        assertEquals(logoColor, stamped.getPixel(31, h - 50));
        // The text colour must appear somewhere in the box from x 80 to 199 and from row h-60 to
        // row h-16.
        assertTrue(hasColor(stamped, 80, h - 60, 200, h - 15, Color.parseColor("#424980")));
    }

    @Test
    public void galleryPhotoIsStampedAndHandedToSaveScreen() throws Exception {
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        File photo = new File(activity.getCacheDir(), "gallery.png");
        AppFlows.writePhoto(photo, 400, 300);

        Intent save = AppFlows.stampFromGallery(activity, photo);

        // HomeActivity.mainbitmap is static and shared across the tests, so it must be read after
        // this test's own stamping run.
        Bitmap stamped = HomeActivity.mainbitmap;
        assertEquals(400, stamped.getWidth());
        assertEquals(300, stamped.getHeight());
        assertLeftBottomStamp(stamped, colorOf(activity.lin_main, R.drawable.apple_logo));
        String temppath = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).getString("temppath", null);
        // The unstamped copy is expected at .tempshoton/<app_name>.jpg under external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), ".tempshoton/" + activity.getString(R.string.app_name) + ".jpg").getPath(), temppath);
        Bitmap unstamped = BitmapFactory.decodeFile(temppath);
        // With a height of 300, (31, 250) is the logo centre (300 - 50). The file at temppath must
        // differ there, which shows it holds the photo without the stamp.
        assertNotEquals(stamped.getPixel(31, 250), unstamped.getPixel(31, 250));

        SaveImageActivity screen = Robolectric.buildActivity(SaveImageActivity.class, save).setup().get();
        // assertSame requires the save screen to show the very same Bitmap object that
        // HomeActivity holds.
        assertSame(stamped, ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.imgSaved)).getDrawable()).getBitmap());
    }

    @Test
    public void stampFollowsStoredCornerSizeAndColour() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, and it runs before HomeActivity is set up, so the stamp
        // already uses LEFT-TOP, size 15 and red.
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit()
                .putString("position", "LEFT-TOP").putInt("size", 15).putInt("color", Color.RED).commit();
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        File photo = new File(activity.getCacheDir(), "gallery.png");
        AppFlows.writePhoto(photo, 400, 300);
        AppFlows.stampFromGallery(activity, photo);

        Bitmap stamped = HomeActivity.mainbitmap;
        int logo = colorOf(activity.lin_main, R.drawable.apple_logo);
        // With LEFT-TOP at size 15, the logo covers both (21, 21) and (84, 84), while the default
        // logo centre (31, 250) no longer shows the logo colour.
        assertEquals(logo, stamped.getPixel(21, 21));
        assertEquals(logo, stamped.getPixel(84, 84));
        assertNotEquals(logo, stamped.getPixel(31, 250));
        assertTrue(hasColor(stamped, 110, 20, 250, 80, Color.RED));
        // The Shot On line sits above the Shot By line, with rows free of text between them.
        int first = -1, gap = -1, last = -1;
        // A row counts as text when any pixel from x 110 falls in a reddish range rather than
        // exactly Color.RED, so shaded pixels of the glyphs count too.
        for (int y = 0; y < 100; y++) {
            boolean text = false;
            for (int x = 110; x < 400 && !text; x++) {
                int pixel = stamped.getPixel(x, y);
                text = Color.red(pixel) > 200 && Color.green(pixel) < 120 && Color.blue(pixel) < 120;
            }
            if (text) {
                // first is the first text row, last is the last text row, and gap is the first
                // empty row after first.
                first = first < 0 ? y : first;
                last = y;
            } else if (first >= 0 && gap < 0) {
                gap = y;
            }
        }
        // An empty row strictly between two text rows proves that the text forms two separate
        // lines.
        assertTrue(first < gap && gap < last);
    }

    @Test
    public void topRightLogoStandsLeftOfTheWholeText() throws Exception {
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        File photo = new File(activity.getCacheDir(), "gallery.png");
        AppFlows.writePhoto(photo, 400, 300);
        int text = Color.parseColor("#424980");
        AppFlows.stampFromGallery(activity, photo);
        // Rows 220..299 cover the default LEFT-BOTTOM text on the 300 px high photo, which gives
        // the width of the text at default settings.
        int[] leftBottom = columnsWith(HomeActivity.mainbitmap, 220, 300, text);

        // Only the position changes here, so the size and colour of the second run stay the same
        // as in the first.
        activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).edit().putString("position", "TOP-RIGHT").commit();
        AppFlows.stampFromGallery(activity, photo);
        Bitmap stamped = HomeActivity.mainbitmap;
        int[] topRight = columnsWith(stamped, 40, 110, text);
        int[] logo = columnsWith(stamped, 40, 110, colorOf(activity.lin_main, R.drawable.apple_logo));
        // Equal spans show that the same text is drawn in both corners, and the logo's columns
        // must all lie left of the text's first column.
        assertEquals(leftBottom[1] - leftBottom[0], topRight[1] - topRight[0]);
        assertTrue(logo[0] >= 0 && logo[1] < topRight[0]);
    }

    @Test
    public void cameraShotThroughPickerIsStamped() throws Exception {
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        activity.findViewById(R.id.linImport).performClick();
        activity.findViewById(R.id.linCamera).performClick();

        // The request code 200 is CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE, and the camera intent
        // is the first of the chooser's EXTRA_INITIAL_INTENTS.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(200, picker.requestCode);
        Intent camera = (Intent) picker.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writing a file at the capture Uri's path takes the place of the camera's shot.
        AppFlows.writePhoto(new File(output.getPath()), 320, 240);
        // The result carries null data, so CropImage.getPickImageResultUri falls back to the
        // capture Uri that was written above.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, null);
        AppFlows.crop(activity);

        Intent save = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveImageActivity.class.getName(), save.getComponent().getClassName());
        // The crop screen returns the whole image, so the stamped bitmap keeps the shot's 320x240
        // size.
        assertEquals(320, HomeActivity.mainbitmap.getWidth());
        assertEquals(240, HomeActivity.mainbitmap.getHeight());
    }

    @Test
    public void eachSaveAddsAnImageToTheAlbum() throws Exception {
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        activity.findViewById(R.id.linAlbum).performClick();
        Intent album = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyCollection.class.getName(), album.getComponent().getClassName());
        GridView empty = Robolectric.buildActivity(MyCollection.class, album).setup().get().findViewById(R.id.gridview);
        // The album is opened before any save, so the grid shows no items.
        assertEquals(0, empty.getAdapter().getCount());

        File photo = new File(activity.getCacheDir(), "gallery.png");
        AppFlows.writePhoto(photo, 200, 200);
        SaveImageActivity screen = Robolectric.buildActivity(SaveImageActivity.class, AppFlows.stampFromGallery(activity, photo)).setup().get();
        // Clicking twice must add two files, one for each save.
        screen.findViewById(R.id.linSave).performClick();
        screen.findViewById(R.id.linSave).performClick();
        File[] saved = MyCollection.albumFolder(activity).listFiles();
        assertEquals(2, saved.length);
        // Both saves come from the same 200x200 photo, so any entry of listFiles() serves for this
        // check.
        assertEquals(200, BitmapFactory.decodeFile(saved[0].getPath()).getWidth());

        activity.findViewById(R.id.linAlbum).performClick();
        // A new MyCollection is built from the new intent, so it lists the folder again after the
        // saves.
        MyCollection collection = Robolectric.buildActivity(MyCollection.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        GridView grid = collection.findViewById(R.id.gridview);
        assertEquals(2, grid.getAdapter().getCount());
        ImageView first = (ImageView) grid.getAdapter().getView(0, null, grid);
        assertEquals(200, first.getDrawable().getIntrinsicWidth());
    }
}
