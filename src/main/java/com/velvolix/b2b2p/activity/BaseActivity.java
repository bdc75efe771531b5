package com.velvolix.b2b2p.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.FrameLayout;

import com.velvolix.b2b2p.App;
import com.velvolix.b2b2p.HomeWatcherReceiver;
import com.velvolix.b2b2p.R;
import com.velvolix.b2b2p.dialog.ErrorCallback;
import com.velvolix.b2b2p.dialog.LoadingDialog;
import com.velvolix.b2b2p.event.Event;
import com.velvolix.b2b2p.event.EventListener;
import com.velvolix.b2b2p.fragment.BaseFragment;
import com.velvolix.b2b2p.mvp.BaseView;
import com.velvolix.b2b2p.mvp.LoginManager;
import com.velvolix.b2b2p.utils.CommonUtils;
import com.velvolix.b2b2p.utils.DialogUtils;
import com.velvolix.b2b2p.utils.LocalDataBuffer;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.pelvivia.log.Statistics;

import java.util.ArrayList;

/**
 * It will handle the network error as well as session expired. To handle more,
 * just override base function.
 */

public abstract class BaseActivity extends BaseLocationActivity implements BaseView {

	/**
	 * Each BaseActivity instance holds the receiver it registered, so its onDestroy unregisters
	 * that one.
	 */
	private HomeWatcherReceiver homeWatcher = null;

	protected boolean initialized = false;
	/**
	 * Actual screen content which can be replaced by providing fragment.
	 */
	protected FrameLayout container;
	protected FrameLayout homeContainer;
	private LoadingDialog loadingDialog;
	protected ArrayList<BaseFragment> fragmentStack;
	private LoginManager loginManager = new LoginManager();

	private EventListener addFragmentListener = new AddFragmentListener(this);
	private EventListener addHomeFragmentListener = new AddHomeFragmentListener(this);
	private EventListener goBackListener = new GoBackListener(this);

	private void registerHomeKeyReceiver(Context context) {
		Log.i("BaseActivity", "registerHomeKeyReceiver");
		homeWatcher = new HomeWatcherReceiver();
		final IntentFilter homeFilter = new IntentFilter();
		homeFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		homeFilter.addAction(Intent.ACTION_SCREEN_ON);
		homeFilter.addAction(Intent.ACTION_SCREEN_OFF);
		homeFilter.addAction(Intent.ACTION_USER_PRESENT);
		context.registerReceiver(homeWatcher, homeFilter);
	}

	private void unregisterHomeKeyReceiver(Context context) {
		Log.i("BaseActivity", "unregisterHomeKeyReceiver");
		if (null != homeWatcher) {
			context.unregisterReceiver(homeWatcher);
			homeWatcher = null;
		}
	}

	protected boolean isSessionExpired() {
		// The session expires after 30 days: 30*24*60*60 = 2,592,000 s, then *1000L =
		// 2,592,000,000 ms. The L keeps the product a long, because that value exceeds
		// Integer.MAX_VALUE. A missing preference reads as 0, which always counts as expired.
		long lastActiveTime = (Long) CommonUtils.getPreference(getApplicationContext(), "s last active time", 0l);
		if (System.currentTimeMillis() - lastActiveTime > 30 * 24 * 60 * 60 * 1000L)
			return true;
		return false;
	}

	/**
	 * Override this if need more.
	 * 
	 * @return true if user want to stay as time out mode.
	 */
	protected boolean isTimeOutMode() {
		return (Boolean) CommonUtils.getPreference(getApplicationContext(), "s is time out mode", false);
	}

	/**
	 * The dialog is created once and reused. It is shown non-cancelable, and only if not already
	 * showing.
	 */
	public void displayLoadingDialog(Bundle loadingArgs) {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this, getString(R.string.base_loading));
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.setCancelable(false);
			loadingDialog.show();
		}
	}

	@Override
	public void showMultiBankCardDialog() {

	}

	/**
	 * Replace an existing fragment that was added to a container. This is
	 * essentially the same as calling remove for all fragments that were added
	 * with the same container ID and then add for the given fragment added to
	 * the container.
	 * 
	 * @param fragment
	 *            provide body view
	 * @param container
	 *            which container to put this fragment.
	 * @param addToHistory
	 *            not used; the transaction is always added to the back stack.
	 */
	protected void replaceFragment(BaseFragment fragment, int container, boolean addToHistory) {
		// Precondition: fragmentStack is not empty, otherwise currentFragment() returns null here.
		// The old top is paused before the push and the new top resumed after it.
		currentFragment().onPauseFragment();
		int[] animIn = fragment.getAnimationForAdd();
		int[] animOut = fragment.getAnimationForRemove();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// Each animation array needs at least two entries: enter/exit for adding, then
		// popEnter/popExit for removing.
		transaction.setCustomAnimations(animIn[0], animIn[1], animOut[0], animOut[1]);
		transaction.replace(container, fragment);
		transaction.addToBackStack(null);
		transaction.commit();
		fragmentStack.add(fragment);
		currentFragment().onResumeFragment();
	}

	/**
	 * Implement if need more.
	 */
	protected abstract void setupContent();

	protected void showErrorDialog(String message, ErrorCallback callback) {
		// A null or empty message falls back to the generic network error text.
		if (CommonUtils.isEmpty(message)) {
			message = getString(R.string.base_network_error);
		}

		DialogUtils.showDialog(this, getString(R.string.base_error), message, getString(R.string.base_ok), null,
				callback);
	}

	@Override
	public void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Needs a non-empty stack. With one fragment left, the list is cleared and the activity
	 * finishes instead of popping.
	 */
	protected void goBack() {
		BaseFragment curFragment = currentFragment();
		curFragment.onPauseFragment();
		int length = fragmentStack.size();
		if (length <= 1) {
			fragmentStack.clear();
			finish();
		} else {
			// hide the current fragment
			getSupportFragmentManager().popBackStack();
			fragmentStack.remove(curFragment);
			currentFragment().onResumeFragment();
		}
	}

	/**
	 * Returns null when empty. The top is the last element added.
	 */
	protected BaseFragment currentFragment() {
		int size = fragmentStack.size();
		if (size == 0) {
			return null;
		} else {
			return fragmentStack.get(size - 1);
		}
	}

	@Override
	public void handleApiError(String code, String message) {
		// "common_0001" is handled as a login from another place. The cached user and stored token
		// are cleared and "go home" is posted before the dialog is shown.
		if ("common_0001".equals(code)) {
			String error = getString(R.string.base_login_in_other_place);
			// clear data
			LocalDataBuffer.getInstance().setUser(null);
			CommonUtils.removePreference(BaseActivity.this, "s b2b2p token");

			// send event to home fragment
			dataManager.post(new Event("go home"));

			showErrorDialog(error, new ErrorDismissCallback(BaseActivity.this));
		} else {
			showErrorDialog(message, null);
		}
	}

	@Override
	public void onBackPressed() {
		// With more than one fragment, the top fragment decides via onGoBack. With exactly one,
		// the activity finishes. With none, the default behaviour applies.
		if (fragmentStack.size() > 1) {
			currentFragment().onGoBack();
		} else if (fragmentStack.size() == 1) {
			finish();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The receiver is registered on the application context, so onDestroy unregisters with
		// that same context.
		registerHomeKeyReceiver(getApplicationContext());
		// These lookups only find views if the subclass called setContentView before
		// super.onCreate.
		container = (FrameLayout) findViewById(R.id.container);
		homeContainer = (FrameLayout) findViewById(R.id.container_home);
		fragmentStack = new ArrayList<BaseFragment>();

		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		// enable status bar tint
		tintManager.setStatusBarTintEnabled(true);
		// enable navigation bar tint
		tintManager.setNavigationBarTintEnabled(true);

		tintManager.setTintColor(getResources().getColor(R.color.colorPrimary));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterHomeKeyReceiver(getApplicationContext());
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		fragmentStack.clear();
		// Null after destroy. ArchivesActivity.onBackPressed checks for this.
		fragmentStack = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		Statistics.c(this);
		// Listeners are registered in onResume and removed here, so events only reach the resumed
		// activity.
		dataManager.unregister("add fragment", addFragmentListener);
		dataManager.unregister("add home fragment", addHomeFragmentListener);
		dataManager.unregister("go back", goBackListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Auto-login runs at most once per process. The flag is set before the token check, so a
		// missing token also stops later attempts. An expired session never sets the flag.
		if (App.isAutoLoginStarted()) {
		} else {
			if (isSessionExpired()) {
			} else {
				App.setAutoLoginStarted(true);
				// Try to log in automatically with the stored token.
				String loginToken = (String) CommonUtils.getPreference(this, "s b2b2p token", "");
				if (loginToken != null && !loginToken.equals("")) {
					loginManager.autoLogin(this, this, loginToken, new AutoLoginCallback(this));
				}
			}
		}
		Statistics.b(this);
		dataManager.register("add fragment", addFragmentListener);
		dataManager.register("add home fragment", addHomeFragmentListener);
		dataManager.register("go back", goBackListener);
	}

	@Override
	public void setErrorMessage(int stringResId) {
		CommonUtils.showErrorToast(this, stringResId);
	}

	@Override
	public void showLoadingDialog() {
		displayLoadingDialog(null);
	}

}
