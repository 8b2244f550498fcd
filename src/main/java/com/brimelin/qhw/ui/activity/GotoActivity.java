/*
 * Shows the goto_activity layout and immediately starts the GestureLockActivity from the setting
 * package, using an intent with no extras. It never calls finish, so it stays on the back stack
 * beneath that screen.
 */
package com.brimelin.qhw.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.brimelin.qhw.R;
import com.brimelin.qhw.ui.activity.setting.GestureLockActivity;

public class GotoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goto_activity);
		Intent intent = new Intent(GotoActivity.this, GestureLockActivity.class);
		startActivity(intent);
	}
}
