/*
 * Robolectric tests that start the app through its launcher intent and walk the text screens as a
 * user would: filling the shared text list, opening a row in the pager, and sharing from both
 * screens. Helpers carry each started intent from one activity to the next, taking it off
 * Robolectric's queue, and they idle the main looper so posted work settles before assertions. The
 * video tests reuse launch, follow and sharedIntent.
 */
package com.video.videostatus2018.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.video.videostatus2018.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The start (job 1) and the status text jobs (9 and 10), from the launcher activity as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class TextJobsTest {
    /**
     * Subject expected on every shared text: the store listing for the app's package.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=com.video.videostatus2018";

    /** Starts the manifest's launcher activity. */
    static MainActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.video.videostatus2018");
        // Fails early if the manifest's launcher points anywhere other than MainActivity.
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        // setup runs create, start and resume, so the views and the filled static list exist on
        // return.
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    /** Starts the activity that from last asked for, checking it is of the given class. */
    static <T extends Activity> T follow(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next start
        // in order.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, next).setup().get();
        // Runs work posted during setup, so layouts and posted page changes are done before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The ACTION_SEND inside the chooser that the activity started last. */
    static Intent sharedIntent(Activity from) {
        Intent chooser = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    @Test
    public void startFillsTextsAndOpensBothLists() {
        MainActivity main = launch();
        // Four texts come from the sar_list resource; index 2 holds the third one.
        assertEquals(4, ListActivity.al_sar.size());
        assertEquals("Good things take time.", ListActivity.al_sar.get(2).getStr_sar());
        main.findViewById(R.id.btn_video).performClick();
        assertEquals(ListofVideoActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.btn_text).performClick();
        follow(main, ListActivity.class);
    }

    static ListActivity textList() {
        MainActivity main = launch();
        main.findViewById(R.id.btn_text).performClick();
        return follow(main, ListActivity.class);
    }

    @Test
    public void textListSharesARowAndOpensThePagerOnIt() {
        ListActivity list = textList();
        RecyclerView rv = list.findViewById(R.id.rv_list);
        assertEquals(4, rv.getAdapter().getItemCount());
        View row = rv.findViewHolderForAdapterPosition(1).itemView;
        // Position 1 is the second text, checked as rendered from its HTML.
        assertEquals("Dream big, work hard, stay humble.", ((TextView) row.findViewById(R.id.tv_sar)).getText().toString());
        row.findViewById(R.id.iv_share).performClick();
        Intent send = sharedIntent(list);
        assertEquals("text/html", send.getType());
        assertEquals(STORE, send.getStringExtra(Intent.EXTRA_SUBJECT));
        // Read as a CharSequence since the text is put in that form; toString drops any styling.
        assertEquals("Dream big, work hard, stay humble.", send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
        row.performClick();
        SarPagerActivity pager = follow(list, SarPagerActivity.class);
        // The pager opens on the tapped row, here index 1.
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.vp_sar)).getCurrentItem());
        list.findViewById(R.id.iv_back).performClick();
        // The back view finishes the list activity.
        assertTrue(list.isFinishing());
    }

    @Test
    public void pagerOpensOnTheTappedRowAndSharesThePageShownAfterASwipe() {
        ListActivity list = textList();
        ((RecyclerView) list.findViewById(R.id.rv_list)).findViewHolderForAdapterPosition(2).itemView.performClick();
        SarPagerActivity pager = follow(list, SarPagerActivity.class);
        ViewPager vp = pager.findViewById(R.id.vp_sar);
        assertEquals(2, vp.getCurrentItem());
        swipeLeft(vp);
        // The swipe moves from the tapped page 2 to page 3, the last of the four, and the share
        // must send that page's text rather than the tapped row's.
        assertEquals(3, vp.getCurrentItem());
        pager.findViewById(R.id.iv_share).performClick();
        Intent send = sharedIntent(pager);
        assertEquals(STORE, send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Smile, it costs nothing.", send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
        pager.findViewById(R.id.iv_back).performClick();
        assertTrue(pager.isFinishing());
    }

    /** Drags a finger quickly from the right of the pager to its left, as a user swipes. */
    static void swipeLeft(View view) {
        // All events share one down time t and step 10 ms apart, so the whole drag takes 60 ms.
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        // Starting 10 pixels in from the right edge keeps the touch inside the view.
        int right = view.getWidth() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, right, y, 0));
        for (int i = 1; i <= 5; i++) {
            // Move i lands at right minus i sixths of right. With right 1070 that is about 892,
            // 713, 535, 357 and 178, so five sixths of the drag is covered in 50 ms.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, right - i * right / 6f, y, 0));
        }
        // The finger lifts where the last move ended, at right/6.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, right / 6f, y, 0));
        // Advances the looper clock by a second so the page scroll finishes before the current
        // item is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
