package com.Garravo.app;

/**
 * Splash keeps a field of this type and calls nothing on it.
 */
public class GPSTracker {
}
