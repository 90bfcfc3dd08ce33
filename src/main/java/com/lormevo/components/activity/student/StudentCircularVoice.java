/*
 * Plays one of three remote audio tracks through a single static MediaPlayer, with a title, a
 * play/pause button and a progress bar. setupViews creates the player, registers its listeners and
 * then calls playTrack(1). playTrack resets the player and starts asynchronous preparation, and
 * onPrepared wires the play button, so play cannot be pressed before a track is ready. While
 * playing, a runnable on the main handler polls the position every 100 ms and writes it to the
 * progress bar, whose maximum is 10000. Back and restart both return to the circular list.
 */
package com.lormevo.components.activity.student;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.lormevo.components.R;
import com.lormevo.components.utils2.ProgressCalculator;

public class StudentCircularVoice extends AppCompatActivity {

    private View parentView;
    private TextView titleText;
    private FloatingActionButton playButton;
    private ProgressBar progressBar;
    ImageButton prevButton;
    ImageButton nextButton;
    /**
     * Static, so the last loaded URI is shared by all instances of this screen.
     */
    private static Uri audioUri;

    /**
     * Static as well; each call to setupViews replaces it with a new player, and onDestroy and the
     * back handler release it.
     */
    private static MediaPlayer mediaPlayer;

    private Handler handler = new Handler();
    private ProgressCalculator progressCalculator;

    /**
     * Re-posts itself only while the player is playing, so polling stops on its own after a pause
     * or completion; the play click posts it again.
     */
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (mediaPlayer.isPlaying()) {
                // Run each 100ms
                handler.postDelayed(this, 100);
            }
        }
    };

    ImageView backButton;

    /**
     * Index 1 and 0 each pick their own track. Any other value, including 2 from the next button,
     * loads the third. prepareAsync() loads the source in the background, the play button is wired
     * once it is ready, and a failure shows the exception message.
     */
    private void playTrack(int index) {


        try {
            // setDataSource is only allowed on an idle player, so a loaded track is dropped first.
            handler.removeCallbacks(progressUpdater);
            mediaPlayer.reset();

            if (index == 1) {
                titleText.setText("Enna satham intha nearm");
                audioUri = Uri.parse("https://media-host.example/app_music/enna_satham.mp3");
                mediaPlayer.setDataSource(getApplicationContext(), audioUri);
                mediaPlayer.prepareAsync();
            } else if (index == 0) {
                titleText.setText("Mandram vantha thenralukku");
                audioUri = Uri.parse("https://media-host.example/app_music/mandram_vandha.mp3");
                mediaPlayer.setDataSource(getApplicationContext(), audioUri);
                mediaPlayer.prepareAsync();
            } else {
                titleText.setText("Raja raja chozan");
                audioUri = Uri.parse("https://media-host.example/app_music/raja_raja_chozan.mp3");
                mediaPlayer.setDataSource(getApplicationContext(), audioUri);
                mediaPlayer.prepareAsync();
            }

        } catch (Exception e) {
            // A failure from reset, setDataSource or prepareAsync lands here; the steps below
            // still run, so the play button stays unwired until a later track prepares.
            Snackbar.make(parentView, e.getMessage(), Snackbar.LENGTH_SHORT).show();
        }

        // The play button stays unwired until the new track is prepared, and shows play again.
        progressCalculator = new ProgressCalculator();
        playButton.setOnClickListener(null);
        playButton.setImageResource(R.drawable.ic_play_arrow);
        progressBar.setProgress(0);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onBackPressed() {

        // Stops playback so the button shows play again; the update runnable is then removed
        // before release so it never queries a released player.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            playButton.setImageResource(R.drawable.ic_play_arrow);
        }

        handler.removeCallbacks(progressUpdater);
        mediaPlayer.release();
        // Opens the circular list as a new activity instead of returning through the back stack.
        Intent intent = new Intent(getBaseContext(), StudentCircular.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_circular_voice);


        // Only the title is set here; the views and the player are set up in setupViews.
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Voice Circular");

        backButton = findViewById(R.id.button_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stops but does not release the player; release happens in onDestroy once finish
                // takes effect.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }

                Intent intent = new Intent(getBaseContext(), StudentCircular.class);
                startActivity(intent);
                finish();
            }
        });


        setupViews();
    }

    /**
     * Update the progressbar
     */
    private void updateProgress() {
        // Reads duration and position in milliseconds and passes both to ProgressCalculator; the
        // result goes to a bar whose max is 10000.
        long totalDuration = mediaPlayer.getDuration();
        long currentDuration = mediaPlayer.getCurrentPosition();

        // Calculate total % of progression
        progressBar.setProgress(progressCalculator.calculatePercent(
                currentDuration,
                totalDuration
        ));
    }

    /**
     * Setup player
     */
    private void setupViews() {

        parentView = findViewById(R.id.parent_view);
        Animation animation = AnimationUtils.loadAnimation(StudentCircularVoice.this, R.anim.zoom_enter);

        parentView.setAnimation(animation);
        parentView.animate();
        animation.start();

        titleText = (TextView) findViewById(R.id.textView15);
        titleText.setText("Circular title goes here");

        playButton = findViewById(R.id.bt_play);
        progressBar = findViewById(R.id.song_progressbar);

        prevButton = findViewById(R.id.bt_prev);
        nextButton = findViewById(R.id.bt_next);

        // Previous always loads track 0 and next always loads track 2, so these buttons pick fixed
        // tracks rather than stepping through a list.
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                playTrack(0);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                playTrack(2);
            }
        });

        // Created before any listener is set and before playTrack, which calls reset and
        // setDataSource on it.
        mediaPlayer = new MediaPlayer();

        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            playButton.setImageResource(R.drawable.ic_play_arrow);
        }

        // At the end of a track only the icon switches back to play; the player stays in its
        // completed state, so a later play tap starts the same track from the beginning.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                playButton.setImageResource(R.drawable.ic_play_arrow);

            }
        });
        // Preparation is asynchronous, so the play button gets its handler here, only once the
        // source is ready to start.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                setupPlayButton();
            }
        });
        // Must precede prepareAsync(), which playTrack(1) calls below, for the stream type to take
        // effect.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        // Max 10000 is set before the first track loads, so every update falls in the 0 to 10000
        // range.
        progressBar.setProgress(0);
        progressBar.setMax(10000);

        playTrack(1);
    }

    /**
     * Setup the play button click listener.
     * Used to change the playback state
     */
    private void setupPlayButton() {
        // Toggles between pause and start. On start it posts the progress runnable at once, and
        // the runnable then re-posts itself every 100 ms while playing.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    playButton.setImageResource(R.drawable.ic_play_arrow);
                } else {
                    mediaPlayer.start();
                    playButton.setImageResource(R.drawable.ic_pause);
                    handler.post(progressUpdater);
                }
            }
        });


    }

    /**
     * Custom event handler
     */
    public void controlClick(View view) {
        switch (view.getId()) {
            case R.id.bt_next:
                toggleSelected((ImageButton) view);
                Snackbar.make(parentView, "Next", Snackbar.LENGTH_SHORT)
                        .show();
                break;
            case R.id.bt_prev:
                toggleSelected((ImageButton) view);
                Snackbar.make(parentView, "Previous", Snackbar.LENGTH_SHORT)
                        .show();
                break;
            default:
                break;
        }
    }

    /**
     * Flips a "selected" tag stored under the button's own id and returns the new state: true when
     * the tag was absent and is now set, false when it was present and is cleared. The same red
     * filter is applied in both branches.
     */
    private boolean toggleSelected(ImageButton imageButton) {
        if (((String) imageButton.getTag(imageButton.getId())) != null) {
            imageButton.setColorFilter(getResources().getColor (R.color.red_500), PorterDuff.Mode.SRC_ATOP);
            imageButton.setTag(imageButton.getId(), null);
            return false;
        } else {
            imageButton.setTag(imageButton.getId(), "selected");
            imageButton.setColorFilter(getResources().getColor (R.color.red_500), PorterDuff.Mode.SRC_ATOP);
            return true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending progress updates are removed before the player is released, so the runnable
        // never runs against a released player.
        handler.removeCallbacks(progressUpdater);
        mediaPlayer.release();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Coming back from the background leaves this screen for the circular list instead of
        // resuming playback.
        startActivity(new Intent(getApplicationContext(), StudentCircular.class));

        finish();
    }
}
