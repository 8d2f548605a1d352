// Stand-in for bfgLib's bfgActivity, the publisher SDK's base activity: a plain Activity.
package com.telvator.bfglib;

import android.app.Activity;

public class bfgActivity extends Activity {
}
