/*
 * Picks the first screen of the login flow and records which path was taken in two static flags.
 * If an unlock pattern is stored and switched on, is not yet unlocked, and the device runs Android
 * 4.0 or later, the pattern screen is shown. Otherwise a saved account name leads to account
 * login, and no saved name leads to registration.
 */
package com.velvolix.b2b2p.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.velvolix.b2b2p.R;
import com.velvolix.b2b2p.fragment.login.LoginAccountFragment;
import com.velvolix.b2b2p.fragment.login.LoginRegisterFragment;
import com.velvolix.b2b2p.fragment.pattern.PatternFragment;
import com.velvolix.b2b2p.utils.AppFlags;
import com.velvolix.b2b2p.utils.CommonUtils;

public class LoginActivity extends BaseActivity {
	/**
	 * These are static, so other classes can read them without a reference to this activity; both
	 * stay false when the pattern screen is shown.
	 */
	public static boolean hasAccount = false;
	public static boolean isNewUser = false;

	@Override
	protected void setupContent() {
	}

	private void showAccountLoginFragment() {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		LoginAccountFragment fragment = new LoginAccountFragment();
		transaction.replace(container.getId(), fragment);
		transaction.commit();
		fragmentStack.add(fragment);
	}

	private void showRegisterFragment() {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		LoginRegisterFragment fragment = new LoginRegisterFragment();
		transaction.replace(container.getId(), fragment);
		transaction.commit();
		fragmentStack.add(fragment);
	}

	private void showPatternFragment() {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		PatternFragment fragment = new PatternFragment();
		transaction.replace(container.getId(), fragment);
		transaction.commit();
		fragmentStack.add(fragment);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before super.onCreate, which finds the container view that the fragments are
		// placed in.
		setContentView(R.layout.activity_login);
		super.onCreate(savedInstanceState);
		if (isPatternEnabled() && !AppFlags.patternUnlocked && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			showPatternFragment();
		} else {
			String userName = (String) CommonUtils.getPreference(LoginActivity.this, "s account", "");
			if (!CommonUtils.isEmpty(userName)) {
				hasAccount = true;
				showAccountLoginFragment();
			} else {
				isNewUser = true;
				showRegisterFragment();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Reset here so the next instance starts with both flags false.
		hasAccount = false;
		isNewUser = false;
	}

	private boolean isPatternEnabled() {
		String pattern = (String) CommonUtils.getPreference(this, "pattern store key", "");
		// An empty or missing pattern turns the lock off whatever the switch preference says.
		if (pattern == null || pattern.length() == 0) {
			return false;
		}
		return (Boolean) CommonUtils.getPreference(this, "pattern switch store key", false);
	}
}
