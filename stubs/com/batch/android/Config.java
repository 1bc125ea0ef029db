/*
 * Keeps the key as given.
 */
package com.batch.android;

/**
 * Stand-in for the Batch SDK's configuration (Batch is a push service no registry here serves):
 * it only holds the API key it is given.
 */
public class Config {
    final String apiKey;

    public Config(String apiKey) {
        this.apiKey = apiKey;
    }
}
