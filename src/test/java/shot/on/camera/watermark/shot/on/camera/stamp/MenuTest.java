/*
 * Robolectric tests of HomeActivity's overflow menu: consent, privacy, share, rate and contact.
 * Every test goes through choose, which opens the popup from img_more and clicks the matching
 * item. The tests then check the started intent, the stored preference, or the toast shown when
 * offline.
 */
package shot.on.camera.watermark.shot.on.camera.stamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shot.on.camera.watermark.shot.on.camera.stamp.common.ChangeConsent_Activity;
import shot.on.camera.watermark.shot.on.camera.stamp.common.Privacy_Policy_activity;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * The store page for this package. It is expected at the end of the share text and as the rate
     * intent's data.
     */
    private static final String STORE_LINK = "http://play.google.com/store/apps/details?id=shot.on.camera.watermark.shot.on.camera.stamp";

    /**
     * Depth-first search that returns the first ListView in the view tree, or null when there is
     * none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /** Opens the overflow menu from img_more and taps the item; returns the screen started, if any. */
    static Intent choose(HomeActivity activity, int itemId) {
        // Clears earlier starts so the value returned below comes only from this menu choice.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.img_more).performClick();
        // The overflow menu opens as a popup window, so its list is found in the latest popup's
        // content.
        ListView list = findList(shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == itemId) {
                // The view passed is null, so the click depends only on the position and the id.
                list.performItemClick(null, i, i);
            }
        }
        // Returns null when the item started nothing, as in the offline case.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void consentChoiceIsStoredAndReadByHome() {
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        int[] choices = {R.id.linNonPersonalized, R.id.linPersonalized};
        // Runs expected = 1, then 0. choices[1 - expected] picks linNonPersonalized for 1 and
        // linPersonalized for 0, so each value is written over the other.
        for (int expected = 1; expected >= 0; expected--) {
            Intent consent = choose(activity, R.id.change_consent);
            assertEquals(ChangeConsent_Activity.class.getName(), consent.getComponent().getClassName());
            ChangeConsent_Activity screen = Robolectric.buildActivity(ChangeConsent_Activity.class, consent).setup().get();
            screen.findViewById(choices[1 - expected]).performClick();
            assertTrue(screen.isFinishing());
            assertEquals(expected, activity.getSharedPreferences("pref_ads", Context.MODE_PRIVATE).getInt("ads_const", -1));
            // A fresh HomeActivity must read the value just stored in "pref_ads".
            assertEquals(expected, Robolectric.setupActivity(HomeActivity.class).ads_const);
        }
    }

    @Test
    public void privacyScreenShowsPolicy() {
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        Intent privacy = choose(activity, R.id.privacy);
        assertEquals(Privacy_Policy_activity.class.getName(), privacy.getComponent().getClassName());
        Privacy_Policy_activity screen = Robolectric.buildActivity(Privacy_Policy_activity.class, privacy).setup().get();
        TextView policy = screen.findViewById(R.id.txtPolicy);
        assertEquals(activity.getString(R.string.privacy_policy), policy.getText().toString());
        // isShown also requires every ancestor to be visible, not just the text view.
        assertTrue(policy.isShown());
    }

    @Test
    public void shareRateAndContactStartTheirIntents() {
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        Intent share = choose(activity, R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Share wraps an ACTION_SEND intent in a chooser, and the check reads the inner intent.
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE_LINK));

        Intent rate = choose(activity, R.id.rate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse(STORE_LINK), rate.getData());

        // Contact also goes through a chooser. Its inner mail intent must carry exactly one
        // recipient.
        Intent mail = choose(activity, R.id.contact).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals(1, mail.getStringArrayExtra(Intent.EXTRA_EMAIL).length);
    }

    @Test
    public void offlineShareAndRateOnlyShowToast() {
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        // A null active network makes the app treat the device as offline.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (int item : new int[]{R.id.share, R.id.rate}) {
            // Resetting first ensures the toast checked below comes from this choice.
            ShadowToast.reset();
            assertNull(choose(activity, item));
            assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        }
    }
}
