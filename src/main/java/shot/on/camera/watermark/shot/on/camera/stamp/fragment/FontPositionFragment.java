/*
 * Lists the four stamp corners and saves the tapped one as the stamp position. onCreateView binds
 * posList to a ListView through FontAdapter. Each row shows a label, and a tap writes the full
 * string under "position" in the package-named preferences file and then calls the host
 * HomeActivity's RefreshData. The position popup in FontSelectionFragment writes the same key, so
 * both screens change one shared setting.
 */
package shot.on.camera.watermark.shot.on.camera.stamp.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import shot.on.camera.watermark.shot.on.camera.stamp.HomeActivity;
import shot.on.camera.watermark.shot.on.camera.stamp.R;

public class FontPositionFragment extends Fragment {

    /**
     * These exact strings become the saved "position" value; FontSelectionFragment uses
     * "LEFT-BOTTOM" as its default for the same key.
     */
    String[] posList = {"LEFT-TOP", "LEFT-BOTTOM", "BOTTOM-RIGHT", "TOP-RIGHT"};
    private SharedPreferences sharedpreferences;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_position, container, false);
        v.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        ListView lv = v.findViewById(R.id.list);
        FontAdapter adapter = new FontAdapter(getActivity(), posList);
        lv.setAdapter(adapter);
        return v;
    }

    public class FontAdapter extends BaseAdapter {
        public Activity activity;
        public String[] data;
        private LayoutInflater inflater = null;
        public SharedPreferences.Editor editor;

        /**
         * The constructor sets the outer fragment's preferences field and takes its own editor
         * from it, so the activity must be attached before the adapter is built.
         */
        FontAdapter(Activity activity, String[] data) {
            this.activity = activity;
            this.data = data;
            FontPositionFragment.this.sharedpreferences = this.activity.getSharedPreferences(this.activity.getPackageName(), Context.MODE_PRIVATE);
            this.editor = FontPositionFragment.this.sharedpreferences.edit();
            this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * An empty array still yields one row, which getView fills with "No Data" and leaves
         * without a click handler.
         */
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
            // Rows are recycled: a new row stores a ViewHolder as its tag, and a reused row gets
            // the holder back from the tag instead of searching the view again.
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
                // The label is the text before the first dot; these names have no dot, so
                // "TOP-RIGHT" shows unchanged. A new listener is set on every bind, so a recycled
                // row saves the position it now shows rather than its earlier one.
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

            /**
             * The cast below requires the host to be HomeActivity; any other host throws
             * ClassCastException.
             */
            public void onClick(View v) {
                FontAdapter.this.editor.putString("position", FontAdapter.this.data[this.mPosition]);
                // commit() writes synchronously, so the value is stored before RefreshData runs.
                FontAdapter.this.editor.commit();
                ((HomeActivity) FontPositionFragment.this.getActivity()).RefreshData();
            }
        }
    }
}
