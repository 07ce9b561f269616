package com.google.android.youtube.player;

/** Stand-in for the YouTube Android Player API's initialization result; initialization always succeeds here, so none is given. */
public enum YouTubeInitializationResult {
}
