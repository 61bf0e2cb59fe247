package shot.on.camera.watermark.shot.on.camera.stamp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import shot.on.camera.watermark.shot.on.camera.stamp.activity.SaveImageActivity;

/** Test helpers that run the app's flows as a user does, playing the outside apps' part. */
final class AppFlows {

    static final int PHOTO_COLOR = Color.rgb(240, 240, 240);

    static void writePhoto(File file, int width, int height) throws IOException {
        writeImage(file, width, height, PHOTO_COLOR);
    }

    static void writeImage(File file, int width, int height, int color) throws IOException {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The gallery chooser that the activity opened with requestCode returns the image file. */
    static void pickFromGallery(Activity activity, int requestCode, File image) {
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
    }

    /** Runs the crop screen that HomeActivity started, and hands its result back. */
    static void crop(HomeActivity activity) {
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        CropImageActivity screen = Robolectric.buildActivity(CropImageActivity.class, crop.intent).create().get();
        shadowOf(activity).receiveResult(crop.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Stamps a photo through linGallery and the crop screen; returns the intent for SaveImageActivity. */
    static Intent stampFromGallery(HomeActivity activity, File photo) {
        activity.findViewById(R.id.linImport).performClick();
        activity.findViewById(R.id.linGallery).performClick();
        pickFromGallery(activity, 101, photo);
        crop(activity);
        Intent save = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveImageActivity.class.getName(), save.getComponent().getClassName());
        return save;
    }
}
