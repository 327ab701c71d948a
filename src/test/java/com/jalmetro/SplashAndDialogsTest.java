/*
 * Robolectric tests for the splash screen and the SDK's dialogs. The splash shows the placeholder
 * ad until its countdown ends and finishes at once with an empty id. The back-press exit dialog
 * finishes the game only on the positive button. With no network, the tick offers the wireless
 * settings and holds the next interstitial for about fifty seconds. Each test begins from
 * SdkState.reset, so static SDK state and captured logs start empty.
 */
package com.jalmetro;

import static com.jalmetro.SdkState.events;
import static com.jalmetro.SdkState.idleFor;
import static com.jalmetro.SdkState.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jc.jinchanlib.core.AdRunTimeController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystem;

@RunWith(RobolectricTestRunner.class)
public class SplashAndDialogsTest {

    /**
     * Builds the splash as MainActivity does, with the ad id in the "SplashAd" extra. idleFor(0)
     * then runs the posted load result and, for a real id, the show.
     */
    private static SplashShowActivity splash(String adId) throws Exception {
        SdkState.reset();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashShowActivity.class).putExtra("SplashAd", adId);
        SplashShowActivity activity = Robolectric.buildActivity(SplashShowActivity.class, intent).setup().get();
        idleFor(0);
        return activity;
    }

    @Test
    public void splashShowsThePlaceholderAdUntilItIsDismissed() throws Exception {
        SplashShowActivity activity = splash("s1");
        // The content view's first child is the splash container. Its first child is the view the
        // splash ad added on show.
        ViewGroup container = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("AD", ((TextView) container.getChildAt(0)).getText().toString());
        assertFalse(activity.isFinishing());
        // ATSplashAd posts its dismiss 3000 ms after show, so three seconds of looper time are
        // needed before the activity finishes.
        idleFor(3);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void splashWithAnEmptyIdFinishesAtOnce() throws Exception {
        // An empty id makes ATSDK.takeLoadError return error 4001. The posted onNoAdError runs
        // inside splash()'s idleFor(0), and the activity has already finished by then.
        assertTrue(splash("").isFinishing());
    }

    @Test
    public void exitDialogYesFinishesTheGameAndNoKeepsItRunning() throws Exception {
        SdkState.reset();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleFor(0);

        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs anything the click posted before the activity's state is checked.
        idleFor(0);
        assertFalse(activity.isFinishing());

        // A second back press makes a new dialog. getLatestAlertDialog returns that newest one,
        // not the dismissed first one.
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutNetworkTheTickOffersTheSettingsAndWaitsFiftySeconds() throws Exception {
        ActivityController<?> controller = start("10001");
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored later.
        NetworkInfo network = manager.getActiveNetworkInfo();
        // A null active network makes the device look offline to the SDK's connectivity check.
        shadowOf(manager).setActiveNetworkInfo(null);

        // After 31 seconds the tick has run while offline. The settings dialog is up and no
        // interstitial request event was sent.
        idleFor(31);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(0, events("event_jc_requestInter"));
        // ShadowSystem.currentTimeMillis follows the clock that idleFor moves. The two checks
        // bracket the wait: not allowed 49 s from now, but allowed at 51 s.
        long now = ShadowSystem.currentTimeMillis();
        assertFalse(AdRunTimeController.getInstance().isTimeToShowInter(now + 49000));
        assertTrue(AdRunTimeController.getInstance().isTimeToShowInter(now + 51000));
        // Drains the splash intent queued during start, so the next call returns the settings
        // intent.
        shadowOf(controller.get()).getNextStartedActivity(); // the splash
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(controller.get()).getNextStartedActivity().getAction());

        shadowOf(manager).setActiveNetworkInfo(network);
        // Fifty seconds passes the offline wait. With the network back, the next tick sends
        // exactly one interstitial request.
        idleFor(50);
        assertEquals(1, events("event_jc_requestInter"));
    }
}
