package com.solvevex.baseLibrary.app;

import android.app.Application;

/**
 * Base Application of the apps built on this library.
 */
public class BaseApp extends Application {

}
