/*
 * Shows the bitmap that HomeActivity keeps in its static mainbitmap field, and on each tap of the
 * save button writes it as a new JPEG into MyCollection's album folder. The album grid then lists
 * it. The outcome is reported in a toast: the saved path, or "Not saved" on an IOException.
 */
package shot.on.camera.watermark.shot.on.camera.stamp.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import shot.on.camera.watermark.shot.on.camera.stamp.HomeActivity;
import shot.on.camera.watermark.shot.on.camera.stamp.R;
import shot.on.camera.watermark.shot.on.camera.stamp.myCreation.MyCollection;

/**
 * Shows the stamped image that HomeActivity hands on in mainbitmap. Save writes it as a new JPEG
 * into the album folder, so earlier saves stay.
 */
public class SaveImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_image);
        ((ImageView) findViewById(R.id.imgSaved)).setImageBitmap(HomeActivity.mainbitmap);
        findViewById(R.id.linSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is the same folder that MyCollection lists, so every file saved here shows
                // up in the album grid.
                File directory = MyCollection.albumFolder(SaveImageActivity.this);
                // mkdirs returns false when the folder already exists, and that result is not
                // checked. If the folder truly can't be made, createTempFile throws and the user
                // sees "Not saved".
                directory.mkdirs();
                try {
                    // createTempFile adds generated digits between "Shot_" and ".jpg" and fails
                    // rather than reuse a name. Repeated saves therefore never overwrite, and
                    // nothing deletes the file later.
                    File file = File.createTempFile("Shot_", ".jpg", directory);
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        // Quality 100 is the highest JPEG setting. JPEG stores no alpha channel.
                        HomeActivity.mainbitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    }
                    Toast.makeText(getApplicationContext(), "Saved to " + file.getPath(), Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Toast.makeText(getApplicationContext(), "Not saved", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
