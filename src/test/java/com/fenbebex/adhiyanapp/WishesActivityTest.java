/*
 * Robolectric tests that launch WishesActivity and check its action bar, menu, slideshow timing
 * and the BackgroundSoundService it starts. JUnit makes a new test instance for each test method,
 * so the field initializers give every test a freshly set-up activity and its image view. The
 * helper shown() reads which drawable resource the image displays. The helper idle() moves the
 * main looper's clock forward, which fires the delayed callbacks that drive the slideshow.
 */
package com.fenbebex.adhiyanapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.widget.ImageView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class WishesActivityTest {
    ActivityController<WishesActivity> controller = Robolectric.buildActivity(WishesActivity.class).setup();
    WishesActivity activity = controller.get();
    ImageView image = activity.findViewById(R.id.image);

    int shown() {
        // This gives the resource id the drawable was inflated from, so it only works when the
        // image was set from a resource.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    void idle(long millis) {
        // This runs every task posted to the main looper that falls due within the given span,
        // including the progress view's delayed ticks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void launchShowsFirstWishAndStartsMusic() {
        var bar = activity.getSupportActionBar();
        assertEquals("Wishes", bar.getTitle());
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals(R.drawable.taatha, shown());
        assertEquals(BackgroundSoundService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void musicPicksAnyTrackLoopsItAndFollowsPauseStartStopDestroy() {
        // The provider gives every data source an empty MediaInfo, so the shadow player accepts
        // any track the service picks.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        var tracks = new java.util.HashSet<Integer>();
        // The service is created 100 times to see every track. If the pick were uniform, one of
        // the 5 tracks would be missed with a chance of about 5 × 0.8^100 ≈ 1e-9.
        for (int i = 0; i < 100; i++) {
            Robolectric.buildService(BackgroundSoundService.class).create();
            // sMediaPlayer is static, so after each create it holds the newest service's player.
            tracks.add(shadowOf(BackgroundSoundService.sMediaPlayer).getSourceResId());
        }
        assertEquals(5, tracks.size());
        var service = Robolectric.buildService(BackgroundSoundService.class).create();
        var player = BackgroundSoundService.sMediaPlayer;
        assertTrue(player.isLooping() && player.isPlaying());
        service.get().onPause();
        assertFalse(player.isPlaying());
        // This calls onStartCommand with flags 0 and startId 1, and playback should resume.
        service.startCommand(0, 1);
        assertTrue(player.isPlaying());
        BackgroundSoundService.onStop();
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player).getState());
        service.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void muteStopsMusic() {
        shadowOf(activity).clickMenuItem(R.id.action_mute);
        assertEquals(BackgroundSoundService.class.getName(),
                shadowOf(activity).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void upClosesScreen() {
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void slideshowShowsEachWishForTenSecondsThenFinishes() {
        // Index 0 is already shown at launch, so the loop starts at 1. After 13 steps of 10 s (130
        // s) the image shows resources[13], and one more 10 s step completes the last story, which
        // finishes the activity.
        for (int i = 1; i < 14; i++) {
            idle(10000);
            assertEquals(activity.resources[i], shown());
        }
        assertFalse(activity.isFinishing());
        idle(10000);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tapShowsNextWish() {
        image.performClick();
        assertEquals(R.drawable.sangeetha, shown());
    }

    @Test
    public void destroyJustBeforeNextWishStopsStories() {
        // 9950 ms is 50 ms short of the first story's end. Destroying now must cancel the pending
        // tick, so even 200 s later the first wish is still shown.
        idle(9950);
        controller.pause().stop().destroy();
        idle(200000);
        assertEquals(R.drawable.taatha, shown());
    }
}
