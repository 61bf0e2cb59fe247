/*
 * Lets the user type a name and, on Done, saves it as "Shot By " plus the trimmed text under
 * "shotby" in the package-named preferences, then asks HomeActivity to refresh. Blank input puts
 * an error on the field and saves nothing.
 */
package shot.on.camera.watermark.shot.on.camera.stamp.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import shot.on.camera.watermark.shot.on.camera.stamp.HomeActivity;
import shot.on.camera.watermark.shot.on.camera.stamp.R;

public class SortByFragment extends Fragment {
    public SharedPreferences.Editor editor;
    public TextView shotBy;
    EditText edtShotOn;
    private SharedPreferences pref;
    private String shotbypref;
    LinearLayout linDone, linEditText;

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_sortby, container, false);
        linDone = view.findViewById(R.id.linDone);
        linEditText = view.findViewById(R.id.linEditText);
        edtShotOn = view.findViewById(R.id.edtShotOn);

        linDone.setOnClickListener(new View.OnClickListener() {

            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {

                String inputText = edtShotOn.getText().toString();
                // Example: input "  my name " becomes "Shot By my name".
                String inputShotBy = "Shot By " + inputText.trim();

                // Text made only of whitespace counts as empty here.
                if (!inputText.trim().isEmpty()) {
                    editor.putString("shotby", inputShotBy);
                    editor.apply();
                    ((HomeActivity) getActivity()).RefreshData();
                } else {
                    edtShotOn.setError("Fill Value");
                }
            }
        });


        // The editor is set after the click listener is attached; this works because the listener
        // can only fire once the view is on screen.
        pref = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
        editor = pref.edit();

        shotbypref = pref.getString("shotby", null);

        return view;
    }
}
