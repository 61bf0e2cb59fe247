/*
 * Displays the privacy policy screen by inflating activity_privacy_policy. MenuTest expects its
 * txtPolicy view to show the privacy_policy string.
 */
package shot.on.camera.watermark.shot.on.camera.stamp.common;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import shot.on.camera.watermark.shot.on.camera.stamp.R;

/**
 * Shows the app's privacy policy text.
 */
public class Privacy_Policy_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
    }
}
