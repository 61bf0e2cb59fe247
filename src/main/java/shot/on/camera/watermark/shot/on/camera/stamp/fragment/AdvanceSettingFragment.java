/*
 * Shows a grid of fixed colour swatches and saves the tapped one as the stamp colour. onCreateView
 * opens the package-named preferences file and fills the GridView through MyListAdapter with
 * COLORS. A tap writes COLORS[position] as an int under "color", then asks the hosting
 * HomeActivity to RefreshData so the stamp is redrawn. The adapter and the click handler index the
 * same array, so the swatch shown at a position is the colour that position saves.
 */
package shot.on.camera.watermark.shot.on.camera.stamp.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import shot.on.camera.watermark.shot.on.camera.stamp.HomeActivity;
import shot.on.camera.watermark.shot.on.camera.stamp.R;

public class AdvanceSettingFragment extends Fragment {
    ImageView txtEng1;
    GridView gridView;
    public SharedPreferences.Editor editor;
    private int sizepref;
    private SharedPreferences pref;
    public TextView dstampsize;
    AlertDialog alertDialog1;
    /**
     * Palette as packed colour ints; parseColor of a six-digit hex gives a fully opaque colour.
     * The order here sets both the swatch order in the grid and the value each tap saves.
     */
    static int[] COLORS = new int[]{
            Color.parseColor("#303242"),
            Color.parseColor("#394359"),
            Color.parseColor("#f2be8d"),
            Color.parseColor("#ba6c65"),
            Color.parseColor("#a45fbe"),
            Color.parseColor("#485188"),
            Color.parseColor("#3e3636"),
            Color.parseColor("#d72323"),
            Color.parseColor("#f5eded"),
            Color.parseColor("#611a26"),
            Color.parseColor("#2185d5"),
            Color.parseColor("#3a4750"),
            Color.parseColor("#d45ada"),
            Color.parseColor("#dd4747"),
            Color.parseColor("#ed6d54"),
            Color.parseColor("#ffbe5b"),
            Color.parseColor("#ffe559"),
            Color.parseColor("#ff6d3f"),
            Color.parseColor("#2cdec7"),
            Color.parseColor("#c457a2"),
            Color.parseColor("#3774ff"),
            Color.parseColor("#ffffff"),
            Color.parseColor("#83c7d4"),
            Color.parseColor("#87c97f")
    };


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_adavnce, container, false);

        gridView = v.findViewById(R.id.gridView);


        // The file takes the package name, the same one the font fragments open, so all three
        // screens share one set of keys.
        pref = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
        editor = pref.edit();
        dstampsize = v.findViewById(R.id.dstampsize);



        // The adapter gets the same COLORS array the click handler reads, so swatch i is drawn
        // with COLORS[i].
        MyListAdapter mAdapter = new MyListAdapter(getContext(), R.layout.item_color_text, COLORS);


        gridView.setAdapter(mAdapter);


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint("ResourceType")
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position is the grid index; for example, tapping the third swatch stores
                // COLORS[2], the #f2be8d colour, as an int.
                editor.putInt("color", COLORS[position]);
                // apply() updates the in-memory preferences before returning, so RefreshData
                // already reads the new colour even though the disk write finishes later.
                editor.apply();
                ((HomeActivity) getActivity()).RefreshData();
            }

        });

        return v;

    }

    /**
     * Adapter over an int colour array: getCount is the array length and each cell tints one item
     * image with its colour. getItem and getItemId carry no data, so click handling indexes the
     * array by position rather than asking the adapter.
     */
    public class MyListAdapter extends BaseAdapter {

        int[] colorss;
        int resource;
        Context context;


        public MyListAdapter(Context context, int resourceId, int[] array) {

            this.context = context;
            this.resource = resourceId;
            this.colorss = array;
        }

        public int getCount() {
            return colorss.length;
        }

        public Object getItem(int i) {
            return null;
        }

        public long getItemId(int i) {
            return 0;
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @SuppressLint("ResourceType")
        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            LayoutInflater mInflated = LayoutInflater.from(context);
            // A new item view is inflated on every call with no parent, so the grid does not
            // supply layout params to the inflated root.
            View view = mInflated.inflate(resource, null, false);

            // txtEng1 is a field of the fragment, so after binding it refers to whichever cell was
            // bound last.
            txtEng1 = view.findViewById(R.id.txtEng1);
            // The ImageView colour filter tints the image with the swatch colour, so one drawable
            // serves every entry.
            txtEng1.setColorFilter(colorss[position]);


            return view;

        }
    }

}
