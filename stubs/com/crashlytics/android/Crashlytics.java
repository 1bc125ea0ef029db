package com.crashlytics.android;

/**
 * Plain stand-in for the Crashlytics crash-reporting kit: it reports nothing.
 */
public class Crashlytics {
}
