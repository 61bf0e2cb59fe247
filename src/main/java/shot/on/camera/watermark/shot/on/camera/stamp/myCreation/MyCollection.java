/*
 * Lists the album folder once in onCreate, sorts the files by path, and hands the array to
 * ImageAdapter. The adapter decodes each file by URI into a centre-cropped grid cell. Because the
 * listing happens only at creation, files saved later appear only once the screen is created
 * again.
 */
package shot.on.camera.watermark.shot.on.camera.stamp.myCreation;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.Arrays;

import shot.on.camera.watermark.shot.on.camera.stamp.R;

/**
 * The album: a grid of every image that SaveImageActivity wrote to the album folder.
 */
public class MyCollection extends AppCompatActivity {

    /**
     * The album folder on external storage, named after the app; SaveImageActivity writes to it.
     */
    public static File albumFolder(Context context) {
        return new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        File[] files = albumFolder(this).listFiles();
        // listFiles returns null when the folder is missing or can't be read. The empty array
        // keeps the adapter from failing, and the grid simply shows nothing.
        if (files == null) {
            files = new File[0];
        }
        // File ordering compares path names as text. "Shot_" files therefore sort by their
        // generated digits, which need not match save order.
        Arrays.sort(files);
        ((GridView) findViewById(R.id.gridview)).setAdapter(new ImageAdapter(files));
    }

    /**
     * Positions index straight into the array, and an item's id is its position.
     */
    public class ImageAdapter extends BaseAdapter {
        private final File[] files;

        ImageAdapter(File[] files) {
            this.files = files;
        }

        public int getCount() {
            return files.length;
        }

        public Object getItem(int position) {
            return files[position];
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled cell when the grid offers one, and creates a new ImageView only
            // for a fresh cell.
            ImageView image = convertView == null ? new ImageView(MyCollection.this) : (ImageView) convertView;
            // The 400 height is in pixels, not density-independent units.
            image.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, 400));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setImageURI(Uri.fromFile(files[position]));
            return image;
        }
    }
}
