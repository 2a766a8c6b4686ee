/*
 * Contract for a module SDK: one-time setup with the Application, binding to the host activity,
 * and then the forwarding of that activity's lifecycle and result callbacks.
 */
package com.talvilin.commonsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

/**
 * A module SDK: MGP gives it the Application once, MgActivityPtr the host activity and its
 * lifecycle.
 */
public interface BaseSdk {
    void initApp(Application application);

    void init(Activity activity);

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
