// Crop screen of the image cropper's replacement (stubs/): it has no crop UI. It reads the source
// image, writes the whole of it as the crop to a file of the app and returns that file's Uri, or
// returns CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE when the source can't be read.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE);
        Uri source = getIntent().getParcelableExtra(CropImage.EXTRA_SOURCE);
        if (source != null) {
            try (InputStream in = getContentResolver().openInputStream(source)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    File crop = new File(getCacheDir(), "cropped.jpg");
                    try (OutputStream out = new FileOutputStream(crop)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    }
                    setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_RESULT, Uri.fromFile(crop)));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        finish();
    }
}
