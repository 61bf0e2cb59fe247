/*
 * Fills a disabled text field with Build.MODEL and, on Done, saves "Shot on " plus the trimmed
 * text under "shoton" in the package-named preferences, then asks HomeActivity to refresh. Because
 * the user cannot edit the field, the saved value comes from the model string; an empty field gets
 * an error and nothing is saved.
 */
package shot.on.camera.watermark.shot.on.camera.stamp.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import shot.on.camera.watermark.shot.on.camera.stamp.HomeActivity;
import shot.on.camera.watermark.shot.on.camera.stamp.R;

public class SortOnFragment extends Fragment {

    private SharedPreferences pref;
    public SharedPreferences.Editor editor;
    EditText edtShotOn;
    private String shotonpref,shotbypref;
    LinearLayout linDone, linEditText;

    @SuppressLint("ClickableViewAccessibility")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_sorton_new, container, false);
        linDone = view.findViewById(R.id.linDone);
        linEditText = view.findViewById(R.id.linEditText);
        edtShotOn = view.findViewById(R.id.edtShotOn);

        // These are the same package-named preferences the logo and "Shot By" fragments write to.
        pref = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
        editor = pref.edit();
        shotonpref = pref.getString("shoton", null);


        // Disabling the field stops user edits, so Done always saves the text set here.
        edtShotOn.setText(Build.MODEL);
        edtShotOn.setEnabled(false);

        linDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String inputText = edtShotOn.getText().toString();
                String inputShotOn = "Shot on " + inputText.trim();
                // Unlike the "Shot By" check, this tests the untrimmed text: a field holding only
                // spaces passes and saves "Shot on " with nothing after it.
                if (!inputText.isEmpty()) {
                    editor.putString("shoton", inputShotOn);
                    editor.apply();
                    ((HomeActivity) getActivity()).RefreshData();
                } else {
                    edtShotOn.setError("Fill Value");
                }
            }
        });


        edtShotOn.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        return view;
    }
}
