package shot.on.camera.watermark.shot.on.camera.stamp.common;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import shot.on.camera.watermark.shot.on.camera.stamp.R;

/**
 * Lets the user choose personalised or non-personalised ads. The choice is stored as ads_const in
 * the "pref_ads" preferences, 0 personalised and 1 non-personalised, then the screen closes.
 */
public class ChangeConsent_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_consent);
        findViewById(R.id.linPersonalized).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveConsent(0);
            }
        });
        findViewById(R.id.linNonPersonalized).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveConsent(1);
            }
        });
    }

    private void saveConsent(int ads_const) {
        getSharedPreferences("pref_ads", Context.MODE_PRIVATE).edit().putInt("ads_const", ads_const).apply();
        finish();
    }
}
