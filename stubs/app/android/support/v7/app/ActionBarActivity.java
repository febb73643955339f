/*
 * Stand-in for the support library's ActionBarActivity (appcompat), which no registry here
 * serves. It is a plain Activity, so MainActivity builds and runs; the platform's own action bar
 * takes the place of the compat one.
 */
package android.support.v7.app;

import android.app.Activity;

/**
 * Declares nothing, so getSupportActionBar, which appcompat's class has, is missing here.
 */
public class ActionBarActivity extends Activity {
}
