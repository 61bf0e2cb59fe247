/*
 * Shows a grid of logo drawables and, on a tap, stores the chosen resource id under "logoid" and
 * its grid index under "pos" in the package-named preferences, then asks HomeActivity to refresh.
 * The first cell is a custom-shape entry: its thumbnail is PG/shape_Img.png on external storage
 * when that file exists, and tapping it opens ShapeMainActivity. When AdMob is active, that launch
 * waits for an interstitial ad to close if one is loaded. The ad's close listener loads the next
 * ad and starts ShapeMainActivity only when ad_code was set by a tap on the custom cell.
 */
package shot.on.camera.watermark.shot.on.camera.stamp.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

import shot.on.camera.watermark.shot.on.camera.stamp.HomeActivity;
import shot.on.camera.watermark.shot.on.camera.stamp.R;
import shot.on.camera.watermark.shot.on.camera.stamp.common.MiledAppsStudio_Const;
import shot.on.camera.watermark.shot.on.camera.stamp.custom.ShapeMainActivity;

public class LogoSelectionFragment extends Fragment
{
    /**
     * Rebuilt on every onCreateView; list index equals grid position, so index 0 must stay the
     * custom-shape placeholder that the adapter and click handler special-case.
     */
    public static ArrayList<Integer> logos;
    public SharedPreferences sharedpreferences;
    public SharedPreferences.Editor editor;
    public ImageView slectedimage;
    RelativeLayout layout;
    Drawable drawable;
    /**
     * Resource id currently shown in slectedimage, read back from "logoid".
     */
    public int logopref;


       /**
        * img_save and path name the same PNG: the File is used for the exists check and the string
        * for setImageURI.
        */
       File img_save;
    String path;
    InterstitialAd mInterstitialAd;
    SharedPreferences spref;
    /**
     * ads_const comes from "pref_ads", where 0 means a plain request. ad_code becomes 1 after a
     * tap on the custom cell, telling onAdClosed to open the shape editor.
     */
    int ads_const,ad_code;

    /**
     * Called once after the ad listener is set and again after each close, so a fresh ad can be
     * ready for the next custom-cell tap.
     */
    private void requestNewInterstitial() {

        if (ads_const == 0) {

            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                    .build();
            mInterstitialAd.loadAd(adRequest);
        }
        else {


            // Any nonzero ads_const lands here and adds the non-personalized extras.
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                    .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                    .build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    /**
     * The "npa" = "1" pair is passed to AdMobAdapter as network extras to request non-personalized
     * ads.
     */
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.activity_select_logo, container, false);
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/PG");
        if (!myDir.exists())
        {
            myDir.mkdirs();
        }
        // The file may not exist yet; the adapter checks it each time cell 0 is drawn.
        img_save= new File(root+"/PG","shape_Img.png");
        path=root+"/PG/shape_Img.png";

        logos = new ArrayList<>();
        logos.add(R.drawable.shape_0);
        logos.add(R.drawable.apple_logo);
        logos.add(R.drawable.moto_logo);
        logos.add(R.drawable.mi_logo);
        logos.add(R.drawable.samsung_logo);
        logos.add(R.drawable.xperia_logo);
        logos.add(R.drawable.mi_a1);
        logos.add(R.drawable.cam_1);
        logos.add(R.drawable.cam_2);
        logos.add(R.drawable.cam_3);
        logos.add(R.drawable.op_logo);
        logos.add(R.drawable.leco_icon);
        logos.add(R.drawable.asus_logo);
        logos.add(R.drawable.cyanogen_logo);
        logos.add(R.drawable.micromax_logo);
        logos.add(R.drawable.huwai_logo);
        logos.add(R.drawable.yu_logo);
        logos.add(R.drawable.lg_logo);
        logos.add(R.drawable.l_logo);
        logos.add(R.drawable.h_logo);
        logos.add(R.drawable.oppo_logo);
        logos.add(R.drawable.vivo_logo);
        logos.add(R.drawable.c_logo);
        logos.add(R.drawable.nokia_logo);
        logos.add(R.drawable.nubio_logo);
        logos.add(R.drawable.htc_logo);

        sharedpreferences = getActivity().getSharedPreferences(getContext().getPackageName(), Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
        slectedimage = view.findViewById(R.id.selectedimage);
        final GridView gridview = view.findViewById(R.id.gridview);
        // With nothing saved, the preview falls back to the drawable at logos index 1.
        logopref = sharedpreferences.getInt("logoid", R.drawable.apple_logo);
        slectedimage.setImageResource(logopref);

        spref = getActivity().getSharedPreferences("pref_ads", Context.MODE_PRIVATE);
        ads_const = spref.getInt("ads_const", 0);

        // The ad object is created even when AdMob is inactive; it then has no unit id and loads
        // nothing, so isLoaded() is false and a custom-cell tap starts ShapeMainActivity at once.
        mInterstitialAd = new InterstitialAd(getActivity());
        if(MiledAppsStudio_Const.isActive_adMob) {
            mInterstitialAd.setAdUnitId(MiledAppsStudio_Const.INTRESTITIAL_AD_PUB_ID);

            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Load the next interstitial.
                    requestNewInterstitial();

                    // Only a custom-cell tap sets ad_code, so closing the ad in any other case
                    // just reloads it.
                    if(ad_code==1){
                        editor.putInt("pos", 0);
                        editor.apply();

                        Intent s=new Intent(getActivity(),ShapeMainActivity.class);
                        s.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(s);

                    }
                }

            });
            requestNewInterstitial();
        }

        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


        view.findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        gridview.setAdapter(new ImageAdapter(getContext(), logos));
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {


                    // Position 0 has three outcomes: no ad object or no loaded ad starts the
                    // editor now, while a loaded ad is shown and the launch moves to onAdClosed.
                    if (position == 0) {
                        ad_code = 1;
                        if (mInterstitialAd == null) {
                            editor.putInt("pos", 0);
                            editor.apply();

                            Intent s=new Intent(getActivity(),ShapeMainActivity.class);
                            s.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(s);
                        } else if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        } else {

                            editor.putInt("pos", 0);
                            editor.apply();

                            Intent s=new Intent(getActivity(),ShapeMainActivity.class);
                            s.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(s);
                        }



                    }

                    // Every position reaches this save, position 0 included, so tapping the custom
                    // cell also stores pos 0 and the placeholder's id as "logoid". Example:
                    // tapping position 3 stores pos 3 and logoid logos.get(3).
                    editor.putInt("pos", position);
                    editor.apply();

                    editor.putInt("logoid", logos.get(position));
                    editor.apply();
                    // apply() updates the in-memory preferences at once, so this read returns the
                    // id just written.
                    logopref = sharedpreferences.getInt("logoid", 0);
                    slectedimage.setImageResource(logopref);
                    ((HomeActivity) getActivity()).RefreshData();


            }
        });
        return view;
    }


    /**
     * Inner, not static, so getView can read the fragment's img_save and path.
     */
    public class ImageAdapter extends BaseAdapter {
        private ArrayList<Integer> arrayList;

        // Context
        private Context context;

        // Constructor
        public ImageAdapter(Context c, ArrayList<Integer> arrayList) {
            context = c;
            this.arrayList = arrayList;
        }

        public int getCount() {
            return arrayList.size();
        }

        public Object getItem(int position) {
            return arrayList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Each branch sets the image, so a recycled convertView never keeps the previous cell's
         * picture.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater li = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = li.inflate(R.layout.image_item, null);

            }
            if (position == 0) {
                // Cell 0 shows the saved PNG if present, otherwise a default "create shape" icon;
                // the list entry at index 0 is never drawn.
                if (img_save.exists()) {
                    ((ImageView) convertView.findViewById(R.id.icon_item)).setImageURI(Uri.parse(path));
                } else {
                    ((ImageView) convertView.findViewById(R.id.icon_item)).setImageResource(R.drawable.custom_shape_create_default_icon);
                }
            } else {
                ((ImageView) convertView.findViewById(R.id.icon_item)).setImageResource(this.arrayList.get(position));
            }
            return convertView;
        }

    }
}
