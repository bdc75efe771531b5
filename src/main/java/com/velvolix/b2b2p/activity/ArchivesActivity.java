/*
 * Opens one archives screen picked by the integer "type" intent extra, which defaults to 2. Types
 * 3, 4 and 5 show the account or security, password and verify fragments when the stored user
 * counts as logged in. Otherwise they show a plain ArchivesFragment carrying that type as
 * "FRAGMENT_ID_KEY", plus a warning toast. Each fragment shown is pushed onto the inherited
 * fragmentStack, which BaseActivity's back handling reads.
 */
package com.velvolix.b2b2p.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.velvolix.b2b2p.R;
import com.velvolix.b2b2p.fragment.BaseFragment;
import com.velvolix.b2b2p.fragment.archives.ArchivesAccountFragment;
import com.velvolix.b2b2p.fragment.archives.ArchivesFragment;
import com.velvolix.b2b2p.fragment.archives.ArchivesPasswordFragment;
import com.velvolix.b2b2p.fragment.archives.ArchivesSecurityFragment;
import com.velvolix.b2b2p.fragment.archives.ArchivesVerifyFragment;
import com.velvolix.b2b2p.model.User;
import com.velvolix.b2b2p.utils.CommonUtils;
import com.velvolix.b2b2p.utils.LocalDataBuffer;

/**
 * Security activity
 */
public class ArchivesActivity extends BaseActivity {

	@Override
	protected void setupContent() {

	}

	@Override
	public void onBackPressed() {
		// A single remaining fragment still gets onGoBack rather than the activity finishing
		// directly. Only an empty stack, such as after an unknown type that showed nothing, falls
		// through to the default back behaviour.
		if (fragmentStack == null || currentFragment() == null) {
			super.onBackPressed();
		} else {
			currentFragment().onGoBack();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before super.onCreate, because BaseActivity.onCreate looks up the
		// container frame with findViewById and creates fragmentStack.
		setContentView(R.layout.activity_security);
		super.onCreate(savedInstanceState);
		int type = 2;
		if (getIntent() != null) {
			type = getIntent().getIntExtra("type", 2);
		}

		// Any type outside 2 to 5 shows no fragment at all and leaves fragmentStack empty.
		switch (type) {
		case 2:
			showDefaultFragment();
			break;
		case 3:
			showAccountFragment();
			break;
		case 4:
			showPasswordFragment();
			break;
		case 5:
			showVerifyFragment();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void openFragmentById(int id) {
		Bundle args = new Bundle();
		args.putInt("FRAGMENT_ID_KEY", id);
		ArchivesFragment fragment = new ArchivesFragment();
		fragment.setArguments(args);
		showFragment(fragment);
		showApplyWarning();
	}

	/**
	 * show background fragment
	 * 
	 * @param fragment
	 *            particular fragment
	 */
	private void showFragment(BaseFragment fragment) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// The replace is not added to the back stack, so the fragment manager keeps no history and
		// fragmentStack alone tracks this fragment.
		transaction.replace(container.getId(), fragment);
		transaction.commit();
		fragmentStack.add(fragment);
	}

	/**
	 * show default fragment
	 */
	private void showDefaultFragment() {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		ArchivesFragment fragment = new ArchivesFragment();
		transaction.replace(container.getId(), fragment);
		transaction.commit();
		fragmentStack.add(fragment);
	}

	/**
	 * When logged in, show ArchivesAccountFragment if the user's flag 3 is set,
	 * otherwise ArchivesSecurityFragment; when not logged in, open fragment 3
	 */
	private void showAccountFragment() {
		if (isLoggedIn()) {
			User user = LocalDataBuffer.getInstance().getUser();
			// Example: flag 3 equal to 1 gives the account fragment; 0 or any other value gives
			// the security fragment.
			if (user != null && user.getFlag(3) == 1) {
				ArchivesAccountFragment fragment = new ArchivesAccountFragment();
				showFragment(fragment);
			} else {
				ArchivesSecurityFragment fragment = new ArchivesSecurityFragment();
				showFragment(fragment);
			}
		} else {
			openFragmentById(3);
		}
	}

	private void showPasswordFragment() {
		if (isLoggedIn()) {
			ArchivesPasswordFragment fragment = new ArchivesPasswordFragment();
			showFragment(fragment);
		} else {
			openFragmentById(4);
		}
	}

	private void showVerifyFragment() {
		if (isLoggedIn()) {
			ArchivesVerifyFragment fragment = new ArchivesVerifyFragment();
			showFragment(fragment);
		} else {
			openFragmentById(5);
		}
	}

	private void showApplyWarning() {
		CommonUtils.showToast(this, R.string.xyj_apply_waining1);
	}

	protected boolean isLoggedIn() {
		User user = LocalDataBuffer.getInstance().getUser();
		// Logged in means a stored user whose flag 2 holds any non-zero value.
		if (user != null && user.getFlag(2) != 0) {
			return true;
		}
		return false;
	}

}
