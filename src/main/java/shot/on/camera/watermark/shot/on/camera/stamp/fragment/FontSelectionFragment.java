/*
 * Builds the stamp text settings screen: a grid of bundled fonts, each drawn in its own typeface,
 * plus rows that open a position popup and a size dialog. Every choice goes to the package-named
 * preferences file under "font", "position" or "size", the keys the other fragments share. Each
 * change ends with HomeActivity.RefreshData so the stamp is redrawn. onCreateView reads the stored
 * size and position (defaults 10 and "LEFT-BOTTOM") to fill two summary labels, and the popup and
 * the dialog update those labels as they save.
 */
package shot.on.camera.watermark.shot.on.camera.stamp.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import shot.on.camera.watermark.shot.on.camera.stamp.HomeActivity;
import shot.on.camera.watermark.shot.on.camera.stamp.R;

public class FontSelectionFragment extends Fragment {

    LinearLayout linMenuPosition,linMenuSize;
    TextView txtPos,txtSize;
    private SharedPreferences sharedpreferences;
    private SharedPreferences pref;
    AlertDialog alertDialog1;
    public SharedPreferences.Editor editor;

    /**
     * These are asset file names, not display names: the adapter loads each one as a typeface and
     * saves the full name, extension included, under "font".
     */
    String[] fontlist = {
            "Watermark.ttf",
            "AmitaRegular.ttf",
            "AmitaBold.ttf",
            "ArvoRegular.ttf",
            "Caliby.ttf",
            "CookiRegular.ttf",
            "DancingScript.ttf",
            "HalidaSans.ttf",
            "HelveticaNeue.otf",
            "JuleeRegular.ttf",
            "NewWaltDisneyUI.ttf",
            "ReeniBeanie.ttf",
            "RobotoRegular.ttf",
            "SHRUTI.TTF",
            "Tracer.ttf",
            "YellowtailRegular.ttf"};


    /**
     * Allowed text sizes as strings for the dialog; the picked entry is parsed and saved as an
     * int.
     */
    String[] sizeList = {"10", "11", "12", "13", "14", "15"};

    @Nullable
    @SuppressLint("SetTextI18n")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_feature_advance, container, false);

        pref = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);

        editor = pref.edit();

        v.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {

            }
        });
        GridView lv = v.findViewById(R.id.list);
        FontAdapter adapter = new FontAdapter(getActivity(), fontlist);
        lv.setAdapter(adapter);


        linMenuPosition = v.findViewById(R.id.linMenuPosition);
        linMenuSize = v.findViewById(R.id.linMenuSize);

        txtPos = v.findViewById(R.id.txtPos);
        txtSize = v.findViewById(R.id.txtSize);

        // The default 10 is the first sizeList entry, so with nothing stored the label shows "10"
        // and the dialog preselects that row.
        int sizenumber = pref.getInt("size", 10);

        txtSize.setText("" + sizenumber);


        String position = pref.getString("position", "LEFT-BOTTOM");
        txtPos.setText("" + position);

        linMenuPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popup = new PopupMenu(getActivity(), linMenuPosition);
                //inflating menu from xml resource
                popup.getMenuInflater().inflate(R.menu.poupup_menu, popup.getMenu());

                //adding click listener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @SuppressLint("SetTextI18n")
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        // The menu item's title text itself is saved, so the popup's titles decide
                        // the stored value for the key that FontPositionFragment fills from
                        // posList.
                        editor.putString("position", item.getTitle().toString());
                        editor.apply();
                        txtPos.setText("" + item.getTitle());
                        ((HomeActivity) getActivity()).RefreshData();
                        return true;


                    }
                });

                //displaying the popup
                popup.show();

            }
        });


        linMenuSize.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View view) {
                sizeSelection();
            }
        });

        return v;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void sizeSelection() {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        alertDialogBuilder.setTitle("Text Size");
        // stringPos maps the stored int back to a row; for example, a stored 13 becomes "13",
        // which is found at index 3.
        alertDialogBuilder.setSingleChoiceItems(sizeList, stringPos(sizeList, String.valueOf(pref.getInt("size", 10))), new DialogInterface.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public void onClick(DialogInterface dialog, int item) {

                // The chosen string is parsed back to an int; for example, item 2 saves 12.
                editor.putInt("size", Integer.valueOf(sizeList[item]));
                editor.apply();
                txtSize.setText(sizeList[item]);
                ((HomeActivity) getActivity()).RefreshData();

                // Tapping an item in a single-choice list does not close the dialog by itself, so
                // it is dismissed here.
                alertDialog1.dismiss();
            }
        });
        alertDialog1 = alertDialogBuilder.create();
        alertDialog1.show();
    }

    /**
     * Returns the last index whose entry contains value as a substring, or 0 if none does, so an
     * unlisted stored size preselects the first row. With these two-digit sizes, each value
     * matches only its own entry.
     */
    public int stringPos(String[] array, String value) {
        int stringpos = 0;
        for (int i = 0; i < array.length; i++) {
            if (array[i].contains(value)) {
                stringpos = i;
            }
        }
        return stringpos;
    }

    /**
     * Same recycling adapter as in FontPositionFragment, but each row is drawn in its own font and
     * a tap saves that font's file name.
     */
    public class FontAdapter extends BaseAdapter {
        public Activity activity;
        public String[] data;
        private LayoutInflater inflater = null;
        public SharedPreferences.Editor editor;

        FontAdapter(Activity activity, String[] data) {
            this.activity = activity;
            this.data = data;
            FontSelectionFragment.this.sharedpreferences = this.activity.getSharedPreferences(this.activity.getPackageName(), Context.MODE_PRIVATE);
            this.editor = FontSelectionFragment.this.sharedpreferences.edit();
            this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            if (this.data.length <= 0) {
                return 1;
            }
            return this.data.length;
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View vi;
            if (convertView == null) {
                vi = this.inflater.inflate(R.layout.listitem, null);
                holder = new ViewHolder();
                holder.text = vi.findViewById(R.id.textitem);
                vi.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                vi = convertView;
            }
            if (this.data.length <= 0) {
                holder.text.setText("No Data");
            } else {
                // The stored file name is used directly as the asset path, so each font file must
                // sit at the root of the assets folder.
                holder.text.setTypeface(Typeface.createFromAsset(activity.getAssets(), data[position]));
                // The label drops the extension; for example, "HelveticaNeue.otf" shows as
                // "HelveticaNeue".
                holder.text.setText(this.data[position].split("\\.")[0]);
                vi.setOnClickListener(new OnItemClickListener(position));
            }
            return vi;
        }

        public class ViewHolder {
            public TextView text;
        }

        private class OnItemClickListener implements View.OnClickListener {
            private int mPosition;

            OnItemClickListener(int position) {
                this.mPosition = position;
            }

            public void onClick(View v) {
                // The full name with its extension is saved, the same string used above as the
                // asset path.
                FontAdapter.this.editor.putString("font", FontAdapter.this.data[this.mPosition]);
                FontAdapter.this.editor.commit();

                ((HomeActivity) getActivity()).RefreshData();
            }
        }
    }
}
