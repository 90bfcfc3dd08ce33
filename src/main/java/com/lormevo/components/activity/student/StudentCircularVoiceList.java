/*
 * Lets the user pick one of three remote tracks with three buttons and play it with a seek bar and
 * labels for elapsed and total time. One MediaPlayer is reused throughout. loadTrack resets it and
 * starts asynchronous preparation, and onPrepared sets the prepared flag that the play/pause tap
 * checks. A runnable re-posted every second while playing moves the seek bar and the elapsed
 * label, and when a track ends, track 0 is loaded again.
 */
package com.lormevo.components.activity.student;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lormevo.components.R;

public class StudentCircularVoiceList extends AppCompatActivity {

    private MediaPlayer mediaPlayer;
    private SeekBar seekBar;
    private TextView currentTimeText, totalDurationText;
    private static Uri trackUri;
    private Handler handler = new Handler();
    private Button buttonOne;
    private Button buttonTwo;
    private Button buttonThree;
    /**
     * False from the start of loadTrack until onPrepared; while it is false, play taps are ignored
     * and errors show a toast.
     */
    private boolean prepared;

    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            long currentDuration = mediaPlayer.getCurrentPosition();
            currentTimeText.setText(formatTime(currentDuration));
        }
    };

    /**
     * Splits milliseconds into hours, minutes and seconds; hours appear only when nonzero, and
     * only seconds are zero-padded. Example: 3,725,000 ms gives 1 h, 2 min, 5 s, so "1:2:05";
     * 65,000 ms gives "1:05"; 0 gives "0:00".
     */
    private String formatTime(long milliseconds) {
        String timerString = "";
        int hours = (int) (milliseconds / (1000 * 60 * 60));
        int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerString = hours + ":";
        }

        timerString += minutes + ":";
        if (seconds < 10) {
            timerString += "0";
        }
        timerString += seconds;
        return timerString;
    }

    /**
     * Sets the bar as a percentage on its 0 to 100 scale, e.g. 30,000 ms of 120,000 ms gives 25.
     * It re-posts the updater one second later only while playing, so the loop ends on pause.
     */
    private void updateSeekBar() {
        if (mediaPlayer.isPlaying()) {
            seekBar.setProgress((int) (((float) mediaPlayer.getCurrentPosition() / mediaPlayer.getDuration()) * 100));
            handler.postDelayed(progressUpdater, 1000);
        }
    }

    /**
     * Index 0, 1 and 2 pick a track. Any other index reuses the last URI, which is static and
     * shared across instances. The total-time label is filled once preparation has completed.
     */
    private void loadTrack(int index) {
        try {
            // Cancels pending updates and resets the bar, the elapsed label and the icon before
            // the player is reset, so nothing from the old track stays on screen.
            handler.removeCallbacks(progressUpdater);
            seekBar.setProgress(0);
            currentTimeText.setText(formatTime(0));
            ((ImageView) findViewById(R.id.imagePlayPause)).setImageResource(R.drawable.ic_play_circle);
            prepared = false;
            // setDataSource is only allowed on an idle player, so a loaded track is dropped first.
            mediaPlayer.reset();
            if (index == 0) {
                trackUri = Uri.parse("https://media-host.example/app_music/raja_raja_chozan.mp3");
            }
            if (index == 1) {
                trackUri = Uri.parse("https://media-host.example/app_music/mandram_vandha.mp3");
            }
            if (index == 2) {
                trackUri = Uri.parse("https://media-host.example/app_music/enna_satham.mp3");
            }
            mediaPlayer.setDataSource(getApplicationContext(), trackUri);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Updates are removed before release so a pending runnable does not query a released
        // player.
        handler.removeCallbacks(progressUpdater);
        mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // Back opens the circular list as a new activity and closes this one.
        Intent intent = new Intent(getBaseContext(), StudentCircular.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_circular_voice_list);

        buttonOne = findViewById(R.id.btn_one);
        buttonTwo = findViewById(R.id.btn_two);
        buttonThree = findViewById(R.id.btn_three);

        final ImageView playPause = findViewById(R.id.imagePlayPause);
        final TextView currentTime = findViewById(R.id.txtCurrentTime);
        final TextView totalDuration = findViewById(R.id.txtTotalDuration);
        final SeekBar seekBar = findViewById(R.id.playerSeekBar);
        // The local views are copied into fields so that loadTrack and the runnable can reach them
        // outside onCreate.
        this.seekBar = seekBar;
        currentTimeText = currentTime;
        totalDurationText = totalDuration;

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                totalDurationText.setText(formatTime(mp.getDuration()));
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true during preparation marks the error handled, so the completion
                // listener is not called. Once prepared, returning false lets MediaPlayer call
                // onCompletion, which reloads track 0.
                if (!prepared) {
                    Toast.makeText(StudentCircularVoiceList.this, "Error " + what, Toast.LENGTH_SHORT).show();
                    return true;
                }
                return false;
            }
        });
        // Max 100 matches the percentage computed in updateSeekBar and the percent passed to the
        // buffering listener.
        seekBar.setMax(100);

        playPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer.isPlaying()) {
                    handler.removeCallbacks(progressUpdater);
                    mediaPlayer.pause();
                    playPause.setImageResource(R.drawable.ic_play_circle);
                } else if (prepared) {
                    mediaPlayer.start();
                    playPause.setImageResource(R.drawable.ic_pause);
                    updateSeekBar();
                }
            }
        });

        // Load the first track
        loadTrack(0);

        // Registered after loadTrack(0) has begun preparing. MediaPlayer delivers its callbacks on
        // the main thread, which onCreate still holds, so none can fire before these listeners are
        // set.
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                seekBar.setSecondaryProgress(percent);
            }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // These labels are set to "0.00", but loadTrack(0) then sets the elapsed label to
                // formatTime(0), "0:00"; the total label keeps "0.00" until the reloaded track
                // prepares.
                seekBar.setProgress(0);
                playPause.setImageResource(R.drawable.ic_play_circle);
                currentTime.setText("0.00");
                totalDuration.setText("0.00");

                mediaPlayer.reset();
                loadTrack(0); // Load the first track after completion
            }
        });

        // Each button loads a fixed track (one gives index 0, two gives 1, three gives 2); loading
        // stops any playback, and play must be tapped again once the track has prepared.
        buttonOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadTrack(0);
            }
        });

        buttonTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadTrack(1);
            }
        });

        buttonThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadTrack(2);
            }
        });
    }
}
