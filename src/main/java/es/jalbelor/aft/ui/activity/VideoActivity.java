/*
 * Plays the video whose URL arrives in EXTRA_URL, using an ExoPlayer bound to the layout's
 * PlayerView. The playback position is kept in currentVideoPosition across lifecycle changes.
 * onPause saves it and pauses; onStop saves it and releases the player, setting it to null.
 * onResume either seeks and resumes the existing player or rebuilds it, and initializePlayer seeks
 * to the saved position.
 */
package es.jalbelor.aft.ui.activity;

import android.net.Uri;
import android.os.Bundle;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import es.jalbelor.aft.R;

import java.util.ArrayList;
import java.util.List;

public class VideoActivity extends BaseActivity {

    public static final String EXTRA_URL = "EXTRA_URL";

    private ExoPlayer exoPlayer;

    @BindView(R.id.video_view) PlayerView videoView;

    /**
     * Starts at 0 ms, so the first playback begins at the start of the video.
     */
    private long currentVideoPosition = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initializePlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (exoPlayer != null) {
            currentVideoPosition = exoPlayer.getCurrentPosition();
            exoPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (exoPlayer != null) {
            exoPlayer.seekTo(currentVideoPosition);
            exoPlayer.play();
        } else {
            // The player is null here after onStop has released it; rebuilding it restores the
            // saved position.
            initializePlayer();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        releasePlayer();
    }

    private void initializePlayer() {
        Uri videoUri = Uri.parse(getIntent().getStringExtra(EXTRA_URL));

        exoPlayer = new ExoPlayer.Builder(this).build();
        videoView.setPlayer(exoPlayer);

        MediaItem mediaItem = MediaItem.fromUri(videoUri);
        exoPlayer.setMediaItem(mediaItem);
        exoPlayer.prepare();
        // Seeking after prepare restores the saved position when the player is rebuilt after
        // onStop.
        exoPlayer.seekTo(currentVideoPosition);
        exoPlayer.play();
    }

    private void releasePlayer() {
        if (exoPlayer != null) {
            currentVideoPosition = exoPlayer.getCurrentPosition();
            exoPlayer.release();
            // Setting the field to null lets onResume detect the release and rebuild the player.
            exoPlayer = null;
        }
    }

    @Override
    protected List<Object> getModules() {
        return new ArrayList<>();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_video;
    }
}
