package shot.on.camera.watermark.shot.on.camera.stamp.custom;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Makes the custom logo: takes an image from the user and writes it as PNG to
 * PG/shape_Img.png on external storage, the file that HomeActivity and the Logo tab use for pos 0.
 * Cancelled, it closes and writes nothing.
 */
public class ShapeMainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select Logo"), 101);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
            File directory = new File(Environment.getExternalStorageDirectory(), "PG");
            directory.mkdirs();
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                try (FileOutputStream out = new FileOutputStream(new File(directory, "shape_Img.png"))) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        finish();
    }
}
