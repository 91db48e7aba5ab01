/*
 * Sets up the Flutter engine in two steps. First it installs a process-wide handler that writes
 * the stack trace of any uncaught exception to crash.txt in the files directory and then hands the
 * exception on. Then it routes the channel's calls to a ChannelDispatcher built with 1 and this
 * activity.
 */
package com.designer1974.devoo_radio;

import android.util.Log;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;

import unnamed.ChannelDispatcher;

/**
 * The launcher activity: joins the app's method channel to ChannelDispatcher and keeps the last
 * crash in crash.txt for lastCrash.
 */
public class MainActivity extends FlutterActivity {
    public static final String CHANNEL = "devoo_radio/native";

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        // The handler in place before this one is kept so the usual crash handling still runs
        // after the trace is written.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        File crashFile = new File(getFilesDir(), "crash.txt");
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            try {
                // writeText overwrites the file, so it holds only the latest crash; a failed write
                // is swallowed so the previous handler is still reached.
                FilesKt.writeText(crashFile, Log.getStackTraceString(error), Charsets.UTF_8);
            } catch (Exception ignored) {
            }
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        });
        new MethodChannel(flutterEngine.getDartExecutor(), CHANNEL).setMethodCallHandler(new ChannelDispatcher(1, this));
    }
}
