/*
 * Robolectric tests of the Shot On, Shot By, Font and Color tabs in HomeActivity's pager. Each
 * change must be stored in the package-named preferences and shown in the preview. The Font tab
 * also covers size and corner, and FontPositionFragment is tested hosted on its own. Empty text
 * fields must be refused with an error.
 */
package shot.on.camera.watermark.shot.on.camera.stamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import shot.on.camera.watermark.shot.on.camera.stamp.fragment.FontPositionFragment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTabsTest {

    /**
     * JUnit makes a new instance for each test, so each test starts with its own HomeActivity.
     */
    private final HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
    private final SharedPreferences pref = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);

    /** Selects the tab's page as a user does and returns the page's view. */
    private View page(int position) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Idling the main looper lets the pager attach the page's fragment before its view is
        // read.
        pager.setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        // This relies on getItem returning the fragment already attached. A newly made fragment
        // would have no view.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    private TextView preview(int id) {
        return activity.findViewById(id);
    }

    private static void tapItem(AdapterView<?> grid, int position) {
        // getChildAt works only for children that are laid out, so the position must be on screen.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    @Test
    public void shotOnDoneStoresModelAndEmptyFieldIsRefused() {
        View page = page(1);
        EditText field = page.findViewById(R.id.edtShotOn);
        // The Shot On field is disabled, so Done stores the text already in it.
        assertFalse(field.isEnabled());
        page.findViewById(R.id.linDone).performClick();
        assertEquals("Shot on robolectric", pref.getString("shoton", null));
        assertEquals("Shot on robolectric", preview(R.id.text_font_left_bottom).getText().toString());

        // commit writes synchronously, so the key is surely gone before the refusal is checked.
        pref.edit().remove("shoton").commit();
        field.setText("");
        page.findViewById(R.id.linDone).performClick();
        assertEquals("Fill Value", field.getError().toString());
        assertFalse(pref.contains("shoton"));
    }

    @Test
    public void shotByDoneStoresNameAndEmptyFieldIsRefused() {
        View page = page(2);
        EditText field = page.findViewById(R.id.edtShotOn);
        // The Shot By field starts empty, so the first Done must be refused and store nothing.
        page.findViewById(R.id.linDone).performClick();
        assertEquals("Fill Value", field.getError().toString());
        assertFalse(pref.contains("shotby"));

        field.setText("Ann Lee");
        page.findViewById(R.id.linDone).performClick();
        assertEquals("Shot By Ann Lee", pref.getString("shotby", null));
        assertEquals("Shot By Ann Lee", preview(R.id.text_shot_on_left_bottom).getText().toString());
    }

    /**
     * Compares typefaces by the width of the same text, because Typeface instances are not
     * comparable by equality.
     */
    private static float width(Typeface typeface) {
        Paint paint = new Paint();
        paint.setTypeface(typeface);
        return paint.measureText("Shot On");
    }

    @Test
    public void fontSizeAndCornerAreStoredAndPreviewed() {
        View page = page(3);
        TextView shotOn = preview(R.id.text_font_left_bottom);
        float defaultWidth = width(shotOn.getTypeface());
        ((AdapterView<?>) page.findViewById(R.id.list)).getChildAt(2).performClick();
        assertEquals("AmitaBold.ttf", pref.getString("font", null));
        float chosenWidth = width(Typeface.createFromAsset(activity.getAssets(), "AmitaBold.ttf"));
        // Unless the chosen font measures differently from the default, the next check would prove
        // nothing.
        assertNotEquals(defaultWidth, chosenWidth, 0.01f);
        assertEquals(chosenWidth, width(shotOn.getTypeface()), 0.01f);

        page.findViewById(R.id.linMenuSize).performClick();
        // Row 3 of the size dialog is 13.
        tapItem(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), 3);
        assertEquals(13, pref.getInt("size", 0));
        assertEquals("13", ((TextView) page.findViewById(R.id.txtSize)).getText().toString());
        // The size is applied in sp. Pixels are 13 × scaledDensity, for example 26 px when
        // scaledDensity is 2.
        assertEquals(13 * activity.getResources().getDisplayMetrics().scaledDensity, shotOn.getTextSize(), 0.01f);

        page.findViewById(R.id.linMenuPosition).performClick();
        PopupMenu corners = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's listener directly with item 3, which must map to TOP-RIGHT.
        shadowOf(corners).getOnMenuItemClickListener().onMenuItemClick(corners.getMenu().getItem(3));
        assertEquals("TOP-RIGHT", pref.getString("position", null));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lin_top_right).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lin_left_bottom).getVisibility());
    }

    @Test
    public void cornerListHostedByHomeStoresCorner() {
        FontPositionFragment corners = new FontPositionFragment();
        // Hosting the fragment directly checks that it works outside the pager too.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, corners).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = corners.getView().findViewById(R.id.list);
        // Row 2 of the corner list reads BOTTOM-RIGHT.
        assertEquals("BOTTOM-RIGHT", ((TextView) list.getChildAt(2)).getText().toString());
        list.getChildAt(2).performClick();
        assertEquals("BOTTOM-RIGHT", pref.getString("position", null));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lin_bottom_right).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lin_left_bottom).getVisibility());
    }

    @Test
    public void colorSwatchIsStoredAndPreviewed() {
        // Swatch 7 of the Color tab is #d72323, which must be stored and applied to the Shot By
        // text.
        tapItem(page(4).findViewById(R.id.gridView), 7);
        assertEquals(Color.parseColor("#d72323"), pref.getInt("color", 0));
        assertEquals(Color.parseColor("#d72323"), preview(R.id.text_shot_on_left_bottom).getCurrentTextColor());
    }
}
