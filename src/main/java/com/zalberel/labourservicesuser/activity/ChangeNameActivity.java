package com.zalberel.labourservicesuser.activity;

import android.app.Activity;

// SHELL: to be written
public class ChangeNameActivity extends Activity {
}
