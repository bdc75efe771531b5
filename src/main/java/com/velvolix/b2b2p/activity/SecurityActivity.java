/*
 * Hosts SecurityFragment as the only content of this screen. The layout is set before
 * super.onCreate, and the fragment is then placed into the container view.
 */
package com.velvolix.b2b2p.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.velvolix.b2b2p.R;
import com.velvolix.b2b2p.fragment.f.SecurityFragment;

public class SecurityActivity extends BaseActivity {

	private void showSecurityFragment() {
		FragmentManager fm = this.getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		SecurityFragment fragment = new SecurityFragment();
		// The fragment is also added to fragmentStack, so it becomes that stack's first entry.
		transaction.replace(container.getId(), fragment);
		transaction.commit();
		fragmentStack.add(fragment);
	}

	@Override
	protected void setupContent() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_security);
		super.onCreate(savedInstanceState);
		showSecurityFragment();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
