/*
 * Runs SDK setup from the first splash screen shown in each process.
 */
package com.weldemex.kuozhi.core.ui.app;

import android.app.Application;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.weldemex.kuozhi.core.util.SDKUtils;

/**
 * The launcher. It sets the SDKs going once per process; SDKUtils needs it as the top activity.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Static, so it lasts as long as the process: a recreated splash sees the same Application and
     * skips setup, while a new process starts at null and runs it again.
     */
    private static Application sInitializedFor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (sInitializedFor != getApplication()) {
            sInitializedFor = getApplication();
            SDKUtils.init(this);
        }
    }
}
