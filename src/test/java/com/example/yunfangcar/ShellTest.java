/*
 * Robolectric tests of how the app starts and of the main screen around its tabs. They cover the
 * first-run guide, switching tabs with the back key, the loading dialog's back key, and the counts
 * and dialogs that the backend replacement's start-up settings drive. Each test begins from
 * TestSupport.reset. launch and mainScreen build the screens, while shownTab and shown report
 * which fragment or dialog is on view. Backend.initd properties are set before mainScreen, so only
 * the screen built after them reads the new values.
 */
package com.example.yunfangcar;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.example.yunfangcar.View.NewYearDialog;
import com.example.yunfangcar.View.updateDialog;
import com.example.yunfangcar.activity.GuideActivity;
import com.example.yunfangcar.activity.MainActivity;
import com.example.yunfangcar.activity.SelectCarActivity;
import com.example.yunfangcar.activity.SplashActivity;
import com.example.yunfangcar.frament.find_fragment;
import com.example.yunfangcar.frament.home_fragment;
import com.example.yunfangcar.frament.mine_fragment;
import com.example.yunfangcar.frament.usecar_fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launch, the four tabs and what the start-up settings (rest/sys/initd) show. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {
    @Before
    public void setUp() {
        // Gives every test a fresh backend and a fresh EventBus, so replies and events meant for
        // an earlier test's screens never reach this one.
        TestSupport.reset();
    }

    /**
     * Builds MainActivity, runs 1 s of its delayed main-looper work, then builds whichever screen
     * it started. follow throws if it started none.
     */
    private static Activity launch() throws Exception {
        Activity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idleFor(1000);
        return TestSupport.follow(splash);
    }

    /**
     * Builds the main screen directly and returns once userCount in the userInfo preferences is
     * non-zero. 0 is the read default, so until then the value has not been written, and waitFor
     * gives up after 10 s.
     */
    private static SplashActivity mainScreen() throws Exception {
        SplashActivity main = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.waitFor(() -> main.getSharedPreferences("userInfo", 0).getInt("userCount", 0) != 0);
        return main;
    }

    /**
     * Class of the first visible fragment, or null when none is visible; tests compare it with the
     * tab they expect.
     */
    private static Class<?> shownTab(SplashActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f.isVisible()) return f.getClass();
        return null;
    }

    /**
     * Searches every dialog Robolectric has seen shown for one of the given type that is still
     * showing. A null result means none, which the dialog tests assert before changing a start-up
     * property.
     */
    private static <T extends Dialog> T shown(Class<T> type) {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (type.isInstance(d) && d.isShowing()) return type.cast(d);
        return null;
    }

    @Test
    public void firstLaunchShowsTheGuideAndTheNextGoesStraightToTheMainScreen() throws Exception {
        // A fresh run lands on GuideActivity; its start button is pressed on the third page (index
        // 2).
        Activity guide = launch();
        assertTrue(guide instanceof GuideActivity);
        ((ViewPager) guide.findViewById(R.id.guide_pager)).setCurrentItem(2);
        guide.findViewById(R.id.guide_start).performClick();
        assertTrue(TestSupport.follow(guide) instanceof SplashActivity);

        // A second launch in the same test skips the guide.
        assertTrue(launch() instanceof SplashActivity);
    }

    @Test
    public void eachTabOpensAndBackReturnsHomeThenExits() throws Exception {
        SplashActivity main = mainScreen();
        assertEquals(home_fragment.class, shownTab(main));
        int[] tabs = {R.id.menu_usecar, R.id.menu_find, R.id.menu_mine};
        Class<?>[] fragments = {usecar_fragment.class, find_fragment.class, mine_fragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // An always-true condition just idles the main looper once, letting the tab's fragment
            // transaction run.
            TestSupport.waitFor(() -> true);
            assertEquals(fragments[i], shownTab(main));
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            TestSupport.waitFor(() -> true);
            assertEquals(home_fragment.class, shownTab(main));
        }
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back on the home tab, unlike on the other tabs, finishes the screen.
        assertTrue(main.isFinishing());
    }

    @Test
    public void oneBackPressInTheLoadingDialogReachesTheScreenOnce() throws Exception {
        SplashActivity main = mainScreen();
        main.showProgress();
        int[] calls = {0};
        // calls counts how often the dialog hands the back key to the screen; the down and up of
        // one press must add up to 1, not 2.
        main.pd.setProgressDialog(() -> calls[0]++);
        main.pd.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.pd.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, calls[0]);
    }

    @Test
    public void homeCountsUpToTheBuyerCountFromInitd() throws Exception {
        Backend.initd().addProperty("buyCar_count", "2345");
        SplashActivity main = mainScreen();
        // The number counts up over time, so 2 s of looper time passes before reading; 2345 is
        // shown grouped as 2,345.
        TestSupport.idleFor(2000);
        assertEquals("2,345 人正在这里买车", ((TextView) main.findViewById(R.id.home_text)).getText().toString());
    }

    @Test
    public void adDialogShowsOnlyForAdsStateZeroAndOpensTheCarPicker() throws Exception {
        mainScreen();
        // With the default start-up settings no ad dialog appears.
        assertEquals(null, shown(NewYearDialog.class));

        // Set before the second mainScreen, so only the screen built next sees ads_state 0.
        Backend.initd().addProperty("ads_state", "0");
        SplashActivity main = mainScreen();
        TestSupport.waitFor(() -> shown(NewYearDialog.class) != null);
        shown(NewYearDialog.class).findViewById(R.id.new_year_btn).performClick();
        assertEquals(SelectCarActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void updateDialogShowsOnlyWhenTheVersionsDiffer() throws Exception {
        mainScreen();
        assertEquals(null, shown(updateDialog.class));

        // With apk_version 13 in initd the update dialog appears, where the default settings
        // showed none.
        Backend.initd().addProperty("apk_version", "13");
        mainScreen();
        assertTrue(shown(updateDialog.class) != null);
    }
}
