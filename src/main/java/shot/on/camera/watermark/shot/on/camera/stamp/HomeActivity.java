/*
 * Runs the home screen where the user picks or shoots a photo, crops it, stamps it with a logo and
 * two text lines, and passes the result to SaveImageActivity. onCreate wires the views, the
 * interstitial ad, storage and camera permissions, and a five-page ViewPager of settings
 * fragments. RefreshData reads the package-named SharedPreferences into fields and a live preview,
 * and onResume calls it again so that edits made in the fragments appear. A gallery pick (request
 * 101) or a picker result goes to the crop screen. The crop result makes onActivityResult reload
 * the settings, build bmLogo, call ProcessingBitmap and tempSave, store the temp path under
 * "temppath", and start SaveImageActivity. The fields set in onActivityResult must be ready before
 * ProcessingBitmap runs, and RefreshData needs img_save and the preview views that onCreate sets
 * up.
 */
package shot.on.camera.watermark.shot.on.camera.stamp;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.tabs.TabLayout;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import shot.on.camera.watermark.shot.on.camera.stamp.activity.SaveImageActivity;
import shot.on.camera.watermark.shot.on.camera.stamp.common.ChangeConsent_Activity;
import shot.on.camera.watermark.shot.on.camera.stamp.common.MiledAppsStudio_Const;
import shot.on.camera.watermark.shot.on.camera.stamp.common.Privacy_Policy_activity;
import shot.on.camera.watermark.shot.on.camera.stamp.fragment.AdvanceSettingFragment;
import shot.on.camera.watermark.shot.on.camera.stamp.fragment.FontSelectionFragment;
import shot.on.camera.watermark.shot.on.camera.stamp.fragment.LogoSelectionFragment;
import shot.on.camera.watermark.shot.on.camera.stamp.fragment.SortByFragment;
import shot.on.camera.watermark.shot.on.camera.stamp.fragment.SortOnFragment;
import shot.on.camera.watermark.shot.on.camera.stamp.myCreation.MyCollection;

/**
 * Keeps the preview views, a snapshot of the watermark settings and the bitmaps of the current
 * stamping run as instance fields. RefreshData, onActivityResult and ProcessingBitmap share these
 * fields instead of passing values between them.
 */
public class HomeActivity extends AppCompatActivity {
    LinearLayout linCamera, linGallery, linImport, linAlbum,linBack,linImportAlbum,linGalleryImageview;
    public LinearLayout lin_main,lin_mains;
    /**
     * Read from the separate "pref_ads" file. A value of 0 sends a plain ad request, and any other
     * value adds the non-personalized extras from getNonPersonalizedAdsBundle.
     */
    int ads_const;
    SharedPreferences spref;
    ImageView imgPreview,img_more,img_back;
    InterstitialAd mInterstitialAd;
    /**
     * The album click sets this to 1 before it may show the ad, and onAdClosed checks it to decide
     * whether to open MyCollection once the ad is dismissed.
     */
    int ad_code;
    /**
     * bm1 holds the decoded cropped photo and newBitmap holds the stamped copy; ProcessingBitmap
     * recycles both at its start. bmLogo is the chosen logo scaled to a square of sizepref + 86
     * pixels, for example 96x96 when sizepref is 10.
     */
    private Bitmap bm1 = null,newBitmap = null,bmLogo;
    /**
     * The same file as path. RefreshData and onActivityResult use its existence to choose between
     * the custom logo image and the logoid drawable when poss is 0.
     */
    File img_save;
    /**
     * logopref is a drawable resource id read from "logoid", with apple_logo as the default. poss
     * is read from "pos", and 0 enables the custom-image check.
     */
    public int logopref, poss;
    /**
     * Snapshot of the string settings: the two stamp texts, the corner name and the asset font
     * file name. RefreshData and onActivityResult reload them from preferences.
     */
    private String shotbypref,shotonpref, pospref, fontpref;
    private int sizepref, colorpref;
    Button btn_gallery,btn_camera,btn_creation;
    private static final int PERMISSION_REQUEST_CODE = 100;
    /**
     * Static, so it outlives this activity instance. onActivityResult sets it to the stamped
     * bitmap just before it starts SaveImageActivity, and it stays referenced until the next crop
     * overwrites it.
     */
    public static Bitmap mainbitmap;
    private Uri fileUri,source1;
    /**
     * String form of the img_save location. It is used both as a Uri for the preview ImageViews
     * and as a file path for BitmapFactory.decodeFile.
     */
    String path;
    public SharedPreferences sharedpreferences;
    public SharedPreferences.Editor editor;
    RelativeLayout layout;
    /**
     * Tracks whether lin_mains is at its expanded height of 2100 or its normal height of 1500. The
     * lin_main touch listener flips it each time it starts an animation.
     */
    public Boolean isBig = false;

    /**
     * Returns true only when external storage write, external storage read and camera are all
     * granted. If any one is missing, the callers call requestPermission instead of creating the
     * storage folder.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(HomeActivity.this, WRITE_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(HomeActivity.this, READ_EXTERNAL_STORAGE);
        int result2 = ContextCompat.checkSelfPermission(HomeActivity.this, CAMERA);
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED && result2 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Requests the three permissions together, but only when the system reports that no rationale
     * is needed for any of them. If any one of them would show a rationale, nothing is requested
     * and no explanation is shown.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void requestPermission() {

        if (!ActivityCompat.shouldShowRequestPermissionRationale(HomeActivity.this, WRITE_EXTERNAL_STORAGE)
                && !ActivityCompat.shouldShowRequestPermissionRationale(HomeActivity.this, READ_EXTERNAL_STORAGE)
                && !ActivityCompat.shouldShowRequestPermissionRationale(HomeActivity.this, CAMERA)) {
            ActivityCompat.requestPermissions(HomeActivity.this,
                    new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, CAMERA},
                    PERMISSION_REQUEST_CODE);
        }

    }

    /**
     * Only logs the outcome. The storage folder is created later, when onResume runs again and
     * checkPermission passes.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Indexes 0, 1 and 2 follow the order of the request array in requestPermission:
                // write storage, read storage, camera. All three must be granted for the granted
                // branch.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {

                    Log.e("value", "Permission Granted, Now you can use local drive .");

                } else {

                    Log.e("value", "Permission Denied, You cannot use local drive .");

                }
                break;
        }
    }

    ViewPager viewPager;
    /**
     * One icon per page, in the same order as the fragments added in setupViewPager. Entry 0 is
     * the selected variant because page 0 is shown first.
     */
    private int[] tabIcons = {

            R.drawable.ic_logo_icon_tab_selected,
            R.drawable.ic_shot_on_icon_tab,
            R.drawable.ic_edit_icon_tab,
            R.drawable.ic_font_icon_tab,
            R.drawable.ic_color_icon_tab
    };
    /**
     * Lin_first and Lin_second are public so that code outside this class can reach them; no code
     * shown here uses them.
     */
    public LinearLayout Lin_first, Lin_second;
    /**
     * Each of these four containers is the preview for one corner. RefreshData makes only the one
     * that matches the "position" setting visible.
     */
    LinearLayout lin_top_left, lin_left_bottom, lin_bottom_right, lin_top_right;
    /**
     * The text_font_* views show the "shoton" text and the text_shot_on_* views show the "shotby"
     * text, which is the reverse of what their names suggest (see RefreshData).
     */
    TextView text_font_left_top, text_font_left_bottom, text_font_bottom_right, text_font_top_right;
    TextView text_shot_on_left_top, text_shot_on_left_bottom, text_shot_on_bottom_right, text_shot_on_top_right;
    ImageView selectedimage_left_top, selectedimage_left_bottom, selectedimage_bottom_right, selectedimage_top_right;

    /**
     * Must run after tabLayout.setupWithViewPager, because that call creates the tabs from the
     * adapter's pages. Before it, getTabAt has no tabs to return.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void setupTabIcons() {

        tabLayout.getTabAt(0).setIcon(tabIcons[0]);
        tabLayout.getTabAt(1).setIcon(tabIcons[1]);
        tabLayout.getTabAt(2).setIcon(tabIcons[2]);
        tabLayout.getTabAt(3).setIcon(tabIcons[3]);
        tabLayout.getTabAt(4).setIcon(tabIcons[4]);
    }

    TabLayout tabLayout;

    LinearLayout linPortrait;
    LinearLayout linLandscape;


    /**
     * Starts loading the next interstitial. It is called once during setup and again in
     * onAdClosed, so that a fresh ad can be ready for the next album tap. The consent flag
     * ads_const only changes which extras the request carries.
     */
    private void requestNewInterstitial() {
        if (ads_const == 0) {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                    .build();

            mInterstitialAd.loadAd(adRequest);
        } else {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                    .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                    .build();

            mInterstitialAd.loadAd(adRequest);
        }


    }

    /**
     * Returns the AdMob network extras bundle with "npa" set to "1", which requests
     * non-personalized ads for the AdMobAdapter.
     */
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }

    @SuppressLint("ClickableViewAccessibility")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        lin_main = findViewById(R.id.lin_main);
        lin_mains = findViewById(R.id.lin_mains);
        Lin_first = findViewById(R.id.lin_first);
        Lin_second = findViewById(R.id.lin_second);
        linLandscape = findViewById(R.id.linLandscape);
        linPortrait = findViewById(R.id.linPortrait);
        imgPreview = findViewById(R.id.imgPreview);


        img_more = findViewById(R.id.img_more);
        img_back = findViewById(R.id.img_back);

        // A preferences file separate from the package-named one that holds the watermark
        // settings.
        spref = getSharedPreferences("pref_ads", Context.MODE_PRIVATE);
        ads_const = spref.getInt("ads_const", 0);




        // Created even when ads are disabled. In that case it never gets a unit id or a request,
        // so isLoaded stays false and the album button opens MyCollection directly.
        mInterstitialAd = new InterstitialAd(this);

        if (MiledAppsStudio_Const.isActive_adMob) {

            // set the ad unit ID
            mInterstitialAd.setAdUnitId(MiledAppsStudio_Const.INTRESTITIAL_AD_PUB_ID);

            // Dismissing the ad first queues the next load, then continues the navigation that the
            // album tap postponed by setting ad_code to 1.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {

                    requestNewInterstitial();
                    if (ad_code == 1) {
                        Intent i = new Intent(getApplicationContext(), MyCollection.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                    }

                }
            });
            requestNewInterstitial();

        }

        // From Android M onward, storage access is checked at run time, so the PG folder is
        // created only once access is granted. On older versions permissions are granted at
        // install, so the folder is created straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkPermission()) {
                String ex_storage = Environment.getExternalStorageDirectory().toString();
                File cacheDir = new File(ex_storage + "/" + "PG");
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }

            } else {

                requestPermission();
            }
        } else {
            String ex_storage = Environment.getExternalStorageDirectory().toString();
            File cacheDir = new File(ex_storage + "/" + "PG");
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
        }



        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A new popup is inflated on every tap, so menu state never carries over between openings.
        img_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popup = new PopupMenu(HomeActivity.this, img_more);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.menu_main, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {

                            case android.R.id.home:
                                finish();
                                return true;


                            case R.id.change_consent:
                                Intent i = new Intent(getApplicationContext(), ChangeConsent_Activity.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                                return true;
                            case R.id.privacy:
                                Intent ii = new Intent(getApplicationContext(), Privacy_Policy_activity.class);
                                ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(ii);
                                return true;


                            case R.id.share:

                                // Sharing only opens when isOnline reports a connected or
                                // connecting network; otherwise a centered toast is shown and the
                                // menu click is still consumed.
                                if (isOnline()) {

                                    Intent sendIntent = new Intent();
                                    sendIntent.setAction(Intent.ACTION_SEND);
                                    sendIntent.putExtra(Intent.EXTRA_TEXT, "Hi! I'm using a Shot On Camera Watermark application. Check it out: http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
                                    sendIntent.setType("text/plain");
                                    sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(Intent.createChooser(sendIntent, "Share with Friends"));
                                } else {
                                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();

                                }

                                return true;

                            case R.id.contact:
                                // The "message/rfc822" type limits the chooser to mail handlers.
                                // ActivityNotFoundException is caught and ignored so that a device
                                // with no handler does not crash.
                                Intent email = new Intent(Intent.ACTION_SEND);
                                email.setType("message/rfc822");
                                email.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@studio.example"});
                                email.putExtra(Intent.EXTRA_SUBJECT, "");
                                email.putExtra(Intent.EXTRA_TEXT, "");
                                try {
                                    startActivity(Intent.createChooser(email, "Send mail..."));
                                } catch (ActivityNotFoundException ex) {

                                }

                                return true;
                            case R.id.rate:
                                if (isOnline()) {
                                    // Opens the app's store listing by package name.
                                    // FLAG_ACTIVITY_NEW_TASK lets the viewer run in its own task.
                                    Intent j = new Intent(Intent.ACTION_VIEW, Uri
                                            .parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()));
                                    j.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    j.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(j);
                                } else {
                                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();

                                }
                                return true;
                            // Any other menu id is still reported as handled, so the popup closes
                            // without further action.
                            default:
                                return true;
                        }
                    }
                });
                popup.show();
            }
        });

        // The portrait and landscape toggles only swap background drawables; they store no setting
        // and do not affect the stamped output.
        linPortrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linPortrait.setBackgroundResource(R.drawable.tab_select_bg_port);
                linLandscape.setBackgroundResource(R.drawable.tab_unselect_bg_land);
                imgPreview.setBackgroundResource(R.drawable.preview_portrait);
            }
        });

        linLandscape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linPortrait.setBackgroundResource(R.drawable.tab_unselect_bg_port);
                linLandscape.setBackgroundResource(R.drawable.tab_select_bg_land);
                imgPreview.setBackgroundResource(R.drawable.preview_landscape);
            }
        });

        // Animates the height of lin_mains in pixels between 1500 and 2100 over 400 ms, in
        // whichever direction isBig calls for. No touch action type is checked, so every event
        // delivered to this listener starts a new toggle.
        lin_main.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (isBig == false) {
                    ValueAnimator va = ValueAnimator.ofInt(1500, 2100);
                    va.setDuration(400);
                    va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            // Each animation frame writes the interpolated value, for example
                            // about 1800 halfway through, into the layout params. requestLayout is
                            // what makes the new height take effect on screen.
                            Integer value = (Integer)animation.getAnimatedValue();
                            lin_mains.getLayoutParams().height = value.intValue();
                            lin_mains.requestLayout();
                        }
                    });

                    va.start();
                    isBig = true;
                }
                else {
                    ValueAnimator va = ValueAnimator.ofInt(2100, 1500);
                    va.setDuration(400);
                    va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            Integer value = (Integer)animation.getAnimatedValue();
                            lin_mains.getLayoutParams().height = value.intValue();
                            lin_mains.requestLayout();
                        }
                    });
                    va.start();
                    isBig = false;
                }
                // Returning false leaves the touch unconsumed, so other handlers on lin_main still
                // see it.
                return false;
            }
        });

        selectedimage_left_top = findViewById(R.id.selectedimage_left_top);
        selectedimage_left_bottom = findViewById(R.id.selectedimage_left_bottom);
        selectedimage_bottom_right = findViewById(R.id.selectedimage_bottom_right);
        selectedimage_top_right = findViewById(R.id.selectedimage_top_right);

        text_font_left_top = findViewById(R.id.text_font_left_top);
        text_font_left_bottom = findViewById(R.id.text_font_left_bottom);
        text_font_bottom_right = findViewById(R.id.text_font_bottom_right);
        text_font_top_right = findViewById(R.id.text_font_top_right);

        text_shot_on_left_top = findViewById(R.id.text_shot_on_left_top);
        text_shot_on_left_bottom = findViewById(R.id.text_shot_on_left_bottom);
        text_shot_on_bottom_right = findViewById(R.id.text_shot_on_bottom_right);
        text_shot_on_top_right = findViewById(R.id.text_shot_on_top_right);
        lin_top_left = findViewById(R.id.lin_top_left);
        lin_left_bottom = findViewById(R.id.lin_left_bottom);
        lin_bottom_right = findViewById(R.id.lin_bottom_right);
        lin_top_right = findViewById(R.id.lin_top_right);

        btn_gallery = findViewById(R.id.btn_gallery);
        btn_camera = findViewById(R.id.btn_camera);
        btn_creation = findViewById(R.id.btn_creation);
        linGalleryImageview = findViewById(R.id.linGalleryImageview);
        linBack = findViewById(R.id.linBack);
        linCamera = findViewById(R.id.linCamera);
        linGallery = findViewById(R.id.linGallery);
        linImportAlbum = findViewById(R.id.linImportAlbum);
        linImport = findViewById(R.id.linImport);
        linAlbum = findViewById(R.id.linAlbum);

        // The import and back buttons switch between two panels, the import/album choice and the
        // camera/gallery buttons, by swapping GONE and VISIBLE.
        linImport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linImportAlbum.setVisibility(View.GONE);
                linGalleryImageview.setVisibility(View.VISIBLE);
            }
        });
        // If an ad is loaded it is shown, and navigation to MyCollection waits for onAdClosed. If
        // there is no ad object or nothing is loaded yet, MyCollection opens immediately.
        linAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ad_code = 1;
                if (mInterstitialAd == null) {
                    Intent i = new Intent(HomeActivity.this.getApplicationContext(), MyCollection.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                } else {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        Intent i = new Intent(HomeActivity.this.getApplicationContext(), MyCollection.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                    }
                }
            }
        });

        linBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linImportAlbum.setVisibility(View.VISIBLE);
                linGalleryImageview.setVisibility(View.GONE);
            }
        });

        linCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the cropper library's combined camera and gallery picker. Its result comes
                // back to onActivityResult with CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE.
                CropImage.startPickImageActivity(HomeActivity.this);
            }
        });

        linGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // The 101 request code marks a plain gallery pick; onActivityResult forwards that
                // Uri to the crop screen.
                startActivityForResult(Intent.createChooser(intent, "Select File"), 101);
            }
        });

        // Creates the PG folder again regardless of the permission branch above, so that img_save
        // and path point into an existing folder whenever access allows it.
        String ex_storage = Environment.getExternalStorageDirectory().toString();
        File cacheDir = new File(ex_storage + "/" + "PG");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        // Location of the custom logo image that is used when pos is 0 and the file exists.
        img_save = new File(ex_storage + "/" + "PG", "shape_Img.png");
        path = ex_storage + "/" + "PG/shape_Img.png";
        // Settings live in a preferences file named after the package, the same file that
        // RefreshData reopens. editor is reused later to store "temppath".
        sharedpreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();

        viewPager = findViewById(R.id.viewpager);
        if (viewPager != null) {
            setupViewPager(viewPager);
        }
        if (viewPager != null) {

            // Swaps each tab to its selected or unselected drawable so that exactly one tab looks
            // active. For example, position 2 shows ic_edit_icon_tab_selected and the unselected
            // variant on the other four tabs.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                @Override
                public void onPageSelected(int position) {

                    if (position == 0) {
                        tabLayout.getTabAt(0).setIcon(R.drawable.ic_logo_icon_tab_selected);
                        tabLayout.getTabAt(1).setIcon(R.drawable.ic_shot_on_icon_tab);
                        tabLayout.getTabAt(2).setIcon(R.drawable.ic_edit_icon_tab);
                        tabLayout.getTabAt(3).setIcon(R.drawable.ic_font_icon_tab);
                        tabLayout.getTabAt(4).setIcon(R.drawable.ic_color_icon_tab);

                    } else if (position == 1) {
                        tabLayout.getTabAt(0).setIcon(R.drawable.ic_logo_icon_tab);
                        tabLayout.getTabAt(1).setIcon(R.drawable.ic_shot_on_icon_tab_selected);
                        tabLayout.getTabAt(2).setIcon(R.drawable.ic_edit_icon_tab);
                        tabLayout.getTabAt(3).setIcon(R.drawable.ic_font_icon_tab);
                        tabLayout.getTabAt(4).setIcon(R.drawable.ic_color_icon_tab);

                    } else if (position == 2) {
                        tabLayout.getTabAt(0).setIcon(R.drawable.ic_logo_icon_tab);
                        tabLayout.getTabAt(1).setIcon(R.drawable.ic_shot_on_icon_tab);
                        tabLayout.getTabAt(2).setIcon(R.drawable.ic_edit_icon_tab_selected);
                        tabLayout.getTabAt(3).setIcon(R.drawable.ic_font_icon_tab);
                        tabLayout.getTabAt(4).setIcon(R.drawable.ic_color_icon_tab);

                    } else if (position == 3) {
                        tabLayout.getTabAt(0).setIcon(R.drawable.ic_logo_icon_tab);
                        tabLayout.getTabAt(1).setIcon(R.drawable.ic_shot_on_icon_tab);
                        tabLayout.getTabAt(2).setIcon(R.drawable.ic_edit_icon_tab);
                        tabLayout.getTabAt(3).setIcon(R.drawable.ic_font_icon_tab_selected);
                        tabLayout.getTabAt(4).setIcon(R.drawable.ic_color_icon_tab);

                    } else if (position == 4) {
                        tabLayout.getTabAt(0).setIcon(R.drawable.ic_logo_icon_tab);
                        tabLayout.getTabAt(1).setIcon(R.drawable.ic_shot_on_icon_tab);
                        tabLayout.getTabAt(2).setIcon(R.drawable.ic_edit_icon_tab);
                        tabLayout.getTabAt(3).setIcon(R.drawable.ic_font_icon_tab);
                        tabLayout.getTabAt(4).setIcon(R.drawable.ic_color_icon_tab_selected);

                    }


                }

                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }

        // tabLayout is assigned after the page listener is registered. That works because the
        // listener only reads tabLayout when the page changes, and that happens after this point.
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        setupTabIcons();

        RefreshData();


    }

    /**
     * Returns false when there is no active network, and true when the active network is connected
     * or in the middle of connecting.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the settings every time the screen returns, so changes made in the fragments or
        // in other activities show in the preview. On first launch this runs right after the
        // RefreshData call at the end of onCreate.
        RefreshData();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkPermission()) {
                String ex_storage = Environment.getExternalStorageDirectory().toString();
                File cacheDir = new File(ex_storage + "/" + "PG");
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }


            } else {

                requestPermission();
            }
        } else {
            String ex_storage = Environment.getExternalStorageDirectory().toString();
            File cacheDir = new File(ex_storage + "/" + "PG");
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
        }

    }

    /**
     * Adds five pages in a fixed order: logo, shot on, shot by, font, color. The indexes must
     * match tabIcons and the position checks in onPageSelected.
     */
    private void setupViewPager(ViewPager viewPager) {
        Adapter adapter = new Adapter(getSupportFragmentManager());
        adapter.addFragment(new LogoSelectionFragment(), "Logo");
        adapter.addFragment(new SortOnFragment(), "Shot On");
        adapter.addFragment(new SortByFragment(), "Shot By");
        adapter.addFragment(new FontSelectionFragment(), "Font");
        adapter.addFragment(new AdvanceSettingFragment(), "Color");

        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps two parallel lists that addFragment extends together, so index i in both lists
     * describes the same page. getCount follows the fragment list.
     */
    class Adapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitles.get(position);
        }

    }

    @SuppressLint("SetTextI18n")
    public void RefreshData() {
        sharedpreferences = getSharedPreferences(getApplicationContext().getPackageName(), Context.MODE_PRIVATE);
        logopref = sharedpreferences.getInt("logoid", R.drawable.apple_logo);
        poss = sharedpreferences.getInt("pos", 0);
        // With poss 0, the custom image at path is preferred while that file exists. In every
        // other case all four previews show the logopref drawable.
        if (poss == 0) {
            if (img_save.exists()) {
                selectedimage_left_top.setImageURI(Uri.parse(path));
                selectedimage_left_bottom.setImageURI(Uri.parse(path));
                selectedimage_bottom_right.setImageURI(Uri.parse(path));
                selectedimage_top_right.setImageURI(Uri.parse(path));
            } else {
                selectedimage_left_top.setImageResource(logopref);
                selectedimage_left_bottom.setImageResource(logopref);
                selectedimage_bottom_right.setImageResource(logopref);
                selectedimage_top_right.setImageResource(logopref);
            }
        } else {
            selectedimage_left_top.setImageResource(logopref);
            selectedimage_left_bottom.setImageResource(logopref);
            selectedimage_bottom_right.setImageResource(logopref);
            selectedimage_top_right.setImageResource(logopref);
        }


        Log.e("logoid", "" + logopref);
        Log.e("pos", "" + poss);
        // The default text is "Shot On :" followed by the capitalized device model; a model of
        // "pixel 7a" becomes "Shot On :Pixel 7A".
        shotonpref = sharedpreferences.getString("shoton", "Shot On :" + capitalize(Build.MODEL));
        sizepref = sharedpreferences.getInt("size", 10);
        // Colors are stored as packed ARGB ints. The default comes from the hex string "#424980".
        colorpref = sharedpreferences.getInt("color", Color.parseColor("#424980"));
        fontpref = sharedpreferences.getString("font", "Watermark.ttf");

        shotbypref = sharedpreferences.getString("shotby", "Shot By :" + getResources().getString(R.string.text));
        pospref = sharedpreferences.getString("position", "LEFT-BOTTOM");

        // Four separate checks, each of which sets all four visibilities. A known value shows
        // exactly one corner; an unrecognized string leaves the visibilities as the layout or the
        // previous call left them.
        if (pospref.equals("LEFT-BOTTOM")) {
            lin_left_bottom.setVisibility(View.VISIBLE);
            lin_top_left.setVisibility(View.GONE);
            lin_bottom_right.setVisibility(View.GONE);
            lin_top_right.setVisibility(View.GONE);
        }
        if (pospref.equals("BOTTOM-RIGHT")) {
            lin_left_bottom.setVisibility(View.GONE);
            lin_top_left.setVisibility(View.GONE);
            lin_bottom_right.setVisibility(View.VISIBLE);
            lin_top_right.setVisibility(View.GONE);
        }
        if (pospref.equals("LEFT-TOP")) {
            lin_left_bottom.setVisibility(View.GONE);
            lin_top_left.setVisibility(View.VISIBLE);
            lin_bottom_right.setVisibility(View.GONE);
            lin_top_right.setVisibility(View.GONE);
        }
        if (pospref.equals("TOP-RIGHT")) {
            lin_left_bottom.setVisibility(View.GONE);
            lin_top_left.setVisibility(View.GONE);
            lin_bottom_right.setVisibility(View.GONE);
            lin_top_right.setVisibility(View.VISIBLE);
        }

        // The shot-by string goes to the text_shot_on_* views and the shot-on string goes to the
        // text_font_* views further down. Keep this crosswise mapping if the layout is changed.
        text_shot_on_left_top.setText("" + shotbypref);
        text_shot_on_left_bottom.setText("" + shotbypref);
        text_shot_on_bottom_right.setText("" + shotbypref);
        text_shot_on_top_right.setText("" + shotbypref);

        // TextView.setTextSize takes scaled sp units here, while ProcessingBitmap uses sizepref as
        // raw pixels, so the preview and the stamped image differ in scale.
        text_shot_on_left_top.setTextSize(sizepref);
        text_shot_on_left_bottom.setTextSize(sizepref);
        text_shot_on_bottom_right.setTextSize(sizepref);
        text_shot_on_top_right.setTextSize(sizepref);

        text_shot_on_left_top.setTextColor(colorpref);
        text_shot_on_left_bottom.setTextColor(colorpref);
        text_shot_on_bottom_right.setTextColor(colorpref);
        text_shot_on_top_right.setTextColor(colorpref);

        text_font_left_top.setText("" + shotonpref);
        text_font_left_bottom.setText("" + shotonpref);
        text_font_bottom_right.setText("" + shotonpref);
        text_font_top_right.setText("" + shotonpref);

        text_font_left_top.setTextSize(sizepref);
        text_font_left_bottom.setTextSize(sizepref);
        text_font_bottom_right.setTextSize(sizepref);
        text_font_top_right.setTextSize(sizepref);

        text_font_left_top.setTextColor(colorpref);
        text_font_left_bottom.setTextColor(colorpref);
        text_font_bottom_right.setTextColor(colorpref);
        text_font_top_right.setTextColor(colorpref);

        // A new Typeface is loaded from assets for each of the eight views on every refresh.
        // fontpref must name a file in the assets folder.
        text_font_left_top.setTypeface(Typeface.createFromAsset(getAssets(), fontpref));
        text_font_left_bottom.setTypeface(Typeface.createFromAsset(getAssets(), fontpref));
        text_font_bottom_right.setTypeface(Typeface.createFromAsset(getAssets(), fontpref));
        text_font_top_right.setTypeface(Typeface.createFromAsset(getAssets(), fontpref));

        text_shot_on_left_top.setTypeface(Typeface.createFromAsset(getAssets(), fontpref));
        text_shot_on_left_bottom.setTypeface(Typeface.createFromAsset(getAssets(), fontpref));
        text_shot_on_bottom_right.setTypeface(Typeface.createFromAsset(getAssets(), fontpref));
        text_shot_on_top_right.setTypeface(Typeface.createFromAsset(getAssets(), fontpref));


    }

    /**
     * Inserts the bitmap into the device's shared image collection through MediaStore under the
     * title "Title", and parses the returned location string into a Uri.
     */
    private Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {
                Log.e("gallery", " " + data.getData());
                // The Uri picked in the gallery goes to the cropper, whose result comes back to
                // this method with CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                CropImage.activity(data.getData()).start(this);

            }
            // PICK_IMAGE_CHOOSER_REQUEST_CODE is the request code of the picker opened by
            // CropImage.startPickImageActivity. getPickImageResultUri resolves whether the user
            // took a camera shot or picked a file.
            if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE) {

                Uri imageUri = CropImage.getPickImageResultUri(this, data);
                CropImage.activity(imageUri).start(this);

                Log.e("picker", "  " + imageUri);
            }


            if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);

                if (resultCode == RESULT_OK) {
                    // These values are reread from preferences so that the stamp matches the
                    // current settings. colorpref is not reread here; it keeps the value from the
                    // last RefreshData.
                    shotonpref = sharedpreferences.getString("shoton", "Shot On :" + capitalize(Build.MODEL));
                    shotbypref = sharedpreferences.getString("shotby", "Shot By :" + getResources().getString(R.string.text));
                    fontpref = sharedpreferences.getString("font", "Watermark.ttf");
                    sizepref = sharedpreferences.getInt("size", 10);
                    pospref = sharedpreferences.getString("position", "LEFT-BOTTOM");
                    logopref = sharedpreferences.getInt("logoid", R.drawable.apple_logo);

                    // The Uri of the cropped image. ProcessingBitmap and tempSave both read it.
                    source1 = result.getUri();

                    Bitmap mybitmaps = null;
                    // poss 0 selects the custom logo stored at path (PG/shape_Img.png) while that
                    // file exists; otherwise, and for any other value, the logoid drawable resource
                    // is used.
                    if (poss == 0) {

                        if (img_save.exists()) {
                            mybitmaps = BitmapFactory.decodeFile(path);
                        } else {
                            mybitmaps = BitmapFactory.decodeResource(getResources(), logopref);
                        }
                    } else {
                        mybitmaps = BitmapFactory.decodeResource(getResources(), logopref);
                    }

                    // Scales the chosen logo to a square of sizepref + 86 pixels. ProcessingBitmap
                    // scales it again for drawing and uses this width in its right-side offsets.
                    bmLogo = Bitmap.createScaledBitmap(mybitmaps, sizepref + 86, sizepref + 86, true);

                    // Must run after the settings and bmLogo are set above, because
                    // ProcessingBitmap reads them all from fields. Its result is published through
                    // the static mainbitmap.
                    mainbitmap = ProcessingBitmap();
                    // tempSave writes a separate JPEG of the cropped but unstamped image and
                    // returns its path, or null if that fails. commit writes synchronously, so the
                    // value is stored before SaveImageActivity starts.
                    editor.putString("temppath", tempSave(source1));
                    editor.commit();
                    startActivity(new Intent(this, SaveImageActivity.class));

                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    CropImage.activity().setGuidelines(CropImageView.Guidelines.ON).start(this);
                }
            }

        }
    }

    /**
     * Decodes source1, draws it onto a new bitmap of the same size, and then, when both texts are
     * set, draws the shot-on line, the shot-by line and a resized logo in the corner named by
     * pospref. It relies on colorpref, sizepref, fontpref, pospref, shotonpref, shotbypref and
     * bmLogo already being set.
     */
    private Bitmap ProcessingBitmap() {

        try {


            // Frees the bitmaps from the previous run before new ones are decoded, which limits
            // peak memory use when several photos are stamped in a row.
            if (bm1 != null && !bm1.isRecycled()) {
                bm1.recycle();
                bm1 = null;
            }
            if (newBitmap != null && !newBitmap.isRecycled()) {
                newBitmap.recycle();
                newBitmap = null;
            }

            // On IOException this method returns null, because newBitmap was cleared just above.
            // If either text is null it returns an unmarked copy of the image.
            InputStream in = getContentResolver().openInputStream(source1);
            bm1 = BitmapFactory.decodeStream(in);
            in.close();

            // getConfig can return null for some decoded formats, and createBitmap needs a config,
            // so ARGB_8888 is used as the fallback.
            Bitmap.Config config = bm1.getConfig();
            if (config == null) {
                config = Bitmap.Config.ARGB_8888;
            }

            // A blank bitmap with the photo drawn onto it serves as a mutable copy, since a
            // decoded bitmap may not be writable by a Canvas.
            newBitmap = Bitmap.createBitmap(bm1.getWidth(), bm1.getHeight(), config);

            Canvas newCanvas = new Canvas(newBitmap);

            newCanvas.drawBitmap(bm1, 0, 0, null);

            if (shotonpref != null && shotbypref != null) {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(colorpref);

                // The shot-on line is drawn at twice the shot-by size; with sizepref 10, that is
                // 20 px against 10 px. Only this paint uses the chosen font; paint1 keeps the
                // default typeface.
                paint.setTextSize(2 * sizepref);
                paint.setTypeface(Typeface.createFromAsset(getAssets(), fontpref));
                paint.setStyle(Paint.Style.FILL);
                // Each text line gets a black shadow with a radius of 2 px, offset 2 px right and
                // 2 px down, so it stays readable on light photos.
                paint.setShadowLayer(2f, 2f, 2f, Color.BLACK);
                Rect bounds = new Rect();
                // bounds holds the measured box of the shot-on text, and its width drives the
                // right-side x positions. bounds1 holds the box of the shot-by text, and its
                // height spaces the two lines vertically.
                paint.getTextBounds(shotonpref, 0, shotonpref.length(), bounds);

                Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint1.setColor(colorpref);
                paint1.setTextSize(sizepref);
                paint1.setStyle(Paint.Style.FILL);
                paint1.setShadowLayer(2f, 2f, 2f, Color.BLACK);
                Rect bounds1 = new Rect();
                paint1.getTextBounds(shotbypref, 0, shotbypref.length(), bounds1);


                // The logo that is actually drawn is sizepref + 50 pixels square, for example
                // 60x60 when sizepref is 10, while bmLogo itself is 96x96.
                Bitmap bmRes1 = Bitmap.createScaledBitmap(bmLogo, sizepref + 50, sizepref + 50, true);

                // Text is drawn before the logo in every corner, so the logo ends up on top where
                // the two overlap.
                if (pospref.contains("LEFT-TOP")) {
                    Log.e("LEFT-TOP ", "LEFT-TOP");
                    // With sizepref 10 and a 60 px logo, both lines start at x 105. The shot-by
                    // baseline is at y 61 and the shot-on baseline is at 50 minus the shot-by
                    // height. The logo sits at (20, 20).
                    newCanvas.drawText(shotonpref, bmRes1.getWidth() + 45, bmRes1.getHeight() - bounds1.height() - 10, paint);
                    newCanvas.drawText(shotbypref, bmRes1.getWidth() + 45, bmRes1.getHeight() + 1, paint1);
                    newCanvas.drawBitmap(bmRes1, 20, 20, null);
                }
                if (pospref.contains("LEFT-BOTTOM")) {
                    Log.e("LEFT-BOTTOM done", "LEFT-BOTTOM");
                    // For a canvas 1000 px high with a 60 px logo, the text starts at x 80. The
                    // shot-by baseline is at y 980, the shot-on baseline is at 970 minus the
                    // shot-by height, and the logo's top-left corner is at (1, 920).
                    newCanvas.drawText(shotonpref, bmRes1.getWidth() + 20, newCanvas.getHeight() - 30 - bounds1.height(), paint);
                    newCanvas.drawText(shotbypref, bmRes1.getWidth() + 20, newCanvas.getHeight() - 20, paint1);
                    newCanvas.drawBitmap(bmRes1, 1, newCanvas.getHeight() - bmRes1.getHeight() - 20, null);
                }

                if (pospref.contains("BOTTOM-RIGHT")) {
                    Log.e("BOTTOM-RIGHT ", "BOTTOM-RIGHT" + newCanvas.getWidth());
                    // The x position moves left by the shot-on width plus 10 px per shot-by
                    // character. With width 1080, a 200 px shot-on width and a 12-character
                    // shot-by text, the text starts at 760 and the logo at 1080 - 200 - (96 + 120)
                    // - 50 = 614, with its top at height - 60 - 50.
                    newCanvas.drawText(shotonpref, newCanvas.getWidth() - bounds.width() - shotbypref.length() * 10, newCanvas.getHeight() - 70 - bounds1.height(), paint);
                    newCanvas.drawText(shotbypref, newCanvas.getWidth() - bounds.width() - shotbypref.length() * 10, newCanvas.getHeight() - 50, paint1);
                    newCanvas.drawBitmap(bmRes1, newCanvas.getWidth() - bounds.width() - (bmLogo.getWidth() + shotbypref.length() * 10) - 50, newCanvas.getHeight() - bmRes1.getHeight() - 50, null);

                }

                if (pospref.contains("TOP-RIGHT")) {
                    Log.e("TOP-RIGHT ", "TOP-RIGHT BY " + shotbypref.length());
                    Log.e("TOP-RIGHT ", "TOP-RIGHT ON " + shotonpref.length());
                    Log.e("TOP-RIGHT ", "TOP-RIGHT SIZE " + sizepref);

                    // Here the offset is only 2 px per shot-by character. For the same numbers as
                    // the bottom-right example, the text starts at x 856 and the logo at 1080 -
                    // 200 - (96 + 24 + 10) = 750, with its top at y 45.
                    newCanvas.drawText(shotonpref, newCanvas.getWidth() - bounds.width() - (shotbypref.length() * 2), bmRes1.getHeight() - bounds1.height() + 30, paint);
                    newCanvas.drawText(shotbypref, newCanvas.getWidth() - bounds.width() - (shotbypref.length() * 2), bmRes1.getHeight() + 35, paint1);
                    newCanvas.drawBitmap(bmRes1, newCanvas.getWidth() - bounds.width() - (bmLogo.getWidth() + shotbypref.length() * 2 + 10), 45, null);
                }

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returns the field rather than a local variable, so the caller receives whatever
        // newBitmap holds after the steps above.
        return newBitmap;
    }

    /**
     * Writes the cropped source image, without the stamp, as a quality-100 JPEG named after the
     * app_name string inside the hidden ".tempshoton" folder on external storage. The file name is
     * fixed, so each run replaces the previous file.
     */
    private String tempSave(Uri input) {
        String app_name;
        String ex_storage = Environment.getExternalStorageDirectory().toString();
        File directory = new File(ex_storage + "/" + ".tempshoton");
        // create storage directories, if they don't exist
        if (!directory.exists()) {
            directory.mkdirs();
        }
        app_name = getString(R.string.app_name);
        File file = new File(directory, app_name + ".jpg");
        try {
            InputStream in = getContentResolver().openInputStream(input);
            Bitmap b = BitmapFactory.decodeStream(in);
            in.close();
            // Any older file is removed first so that FileOutputStream starts a fresh file.
            if (file.exists()) {
                file.delete();
            }
            // Returns the path on success and null if reading or writing fails.
            try (FileOutputStream out = new FileOutputStream(file)) {
                b.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                return file.getPath();
            } catch (Exception e) {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Uppercases the first letter of the string and the first letter after each whitespace
     * character, and leaves every other character as it is. A null or empty input is returned
     * unchanged.
     */
    private static String capitalize(String source) {

        if (TextUtils.isEmpty(source)) {
            return source;
        }

        final char[] chars = source.toCharArray();
        char ch;
        StringBuilder sb = new StringBuilder();
        boolean capitalizeNext = true;
        for (int i = 0; i < chars.length; i++) {
            ch = chars[i];
            // capitalizeNext stays true across digits and symbols until a letter appears, so
            // "pixel 7a" becomes "Pixel 7A": the space sets the flag, '7' leaves it set, and 'a'
            // is uppercased.
            if (capitalizeNext && Character.isLetter(ch)) {

                ch = Character.toUpperCase(ch);
                capitalizeNext = false;
            } else if (Character.isWhitespace(ch)) {

                capitalizeNext = true;
            }
            sb.append(ch);

        }

        return sb.toString();

    }

}
