package com.solvevex.baseLibrary.app;

import android.app.Activity;

/**
 * Base Activity of the apps built on this library.
 */
public class BaseActivity extends Activity {

}
