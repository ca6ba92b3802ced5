/*
 * The screen loading ends on; it adds nothing to Activity.
 */
package com.prilevel.tqc.ui;

import android.app.Activity;

public class MainActivity extends Activity {
}
