// Stand-in for the YouTube player library's activity (com.flipkart.youtubeview), which no registry
// reached here serves and which needs YouTube's servers to play: it only shows the id of the video
// it was asked to play, from its "videoId" extra.
package com.flipkart.youtubeview.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class YouTubeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Playing " + getIntent().getStringExtra("videoId"));
        setContentView(text);
    }
}
