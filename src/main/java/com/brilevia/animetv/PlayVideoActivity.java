/*
 * Reads the "name" and "video" extras, the keys AdapterVideoFolder sends, and shows the name. It
 * then attaches a MediaController for play and seek controls and starts playback as soon as the
 * path is set.
 */
package com.brilevia.animetv;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays the video at the "video" path or URL and shows its "name".
 */
public class PlayVideoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        VideoView videoView = (VideoView) findViewById(R.id.videoView);
        tvTitle.setText(getIntent().getStringExtra("name"));
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(getIntent().getStringExtra("video"));
        videoView.start();
    }
}
