package com.bootstrap;

import app.database.EventUploader;

/**
 * Starts the stats uploads when analytics starts: sends what earlier runs cached.
 */
public class Bootstrap {

    public static void start() {
        EventUploader uploader = EventUploader.getInstance();
        uploader.uploadPending();
        uploader.uploadBatch();
        uploader.uploadOtherBatch();
    }
}
