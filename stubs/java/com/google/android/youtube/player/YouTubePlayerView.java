// Stand-in for the YouTube player library (not served here): the app uses it only as a field type.
package com.google.android.youtube.player;

public class YouTubePlayerView {
}
