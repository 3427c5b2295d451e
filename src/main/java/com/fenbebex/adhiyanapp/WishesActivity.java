/*
 * Shows fourteen images as a timed slideshow with a story-style progress bar, and starts the
 * background music service on opening. Each segment lasts ten seconds; when one ends or the image
 * is tapped, the listener shows the next image, and after the last segment the screen closes. The
 * mute menu action stops the music service.
 */
package com.fenbebex.adhiyanapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import java.util.Random;

import jp.shts.android.storiesprogressview.StoriesProgressView;

public class WishesActivity extends AppCompatActivity {

    StoriesProgressView storiesProgressView;
    ImageView imageView;
    Random r = new Random();
    int low = 0;
    int high = 13;
    int random = r.nextInt(high - low) + low;
    /**
     * Index of the image on screen; starts at 0 and only the progress listener advances it.
     */
    int count = 0;
    int[] resources = {R.drawable.taatha, R.drawable.sangeetha, R.drawable.bala, R.drawable.viji, R.drawable.saravanan, R.drawable.ganesh,
            R.drawable.ravi, R.drawable.santoshi, R.drawable.anu, R.drawable.aish, R.drawable.anand, R.drawable.kartik,
            R.drawable.kalpana, R.drawable.sharan};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wishes);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Wishes");
        }
        final Intent svc = new Intent(this, BackgroundSoundService.class);
        this.startService(svc);

        storiesProgressView = findViewById(R.id.stories);
        // One segment per image keeps segment and image indices in step, so after the fourteenth
        // segment the view calls onComplete instead of onNext.
        storiesProgressView.setStoriesCount(resources.length);
        storiesProgressView.setStoryDuration(10000L);
        storiesProgressView.setStoriesListener(new StoriesProgressView.StoriesListener() {
            @Override
            public void onNext() {
                // Pre-increment moves to the next index before the lookup, so going from 0 to 1
                // shows sangeetha.
                imageView.setImageResource(resources[++count]);
            }


            @Override
            public void onComplete() {

                // Nothing here stops the music service, so the track keeps playing after the
                // slideshow closes unless mute was chosen.
                finish();
            }
        });
        storiesProgressView.startStories();

        imageView = findViewById(R.id.image);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap ends the current segment early, which leads into onNext.
                storiesProgressView.skip();
            }
        });
        // Shows the first image; the listener changes it only as later segments begin.
        imageView.setImageResource(resources[count]);
    }

    @Override
    protected void onDestroy() {
        storiesProgressView.destroy();

        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_main_actions, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_mute:
                Intent svc = new Intent(getApplicationContext(), BackgroundSoundService.class);
                // Stopping the service runs its onDestroy, which stops and releases the player;
                // opening this screen again starts a new random track.
                this.stopService(svc);
                return true;

            case android.R.id.home:
                finish();
            // After finish the home case continues into default and returns the superclass result.
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
