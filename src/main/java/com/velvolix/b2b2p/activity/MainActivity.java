/*
 * Hosts the app's home screen, swapping fragments in R.id.container_home and tracking them in
 * fragmentStack, while HomePresenter loads data and calls back through the HomeView methods here.
 * onCreate sets up the push, statistics and Agent SDKs, registers event-bus listeners, starts the
 * presenter and checks for an update. Each onResume registers the showHome receiver and decides
 * between relaunching LoginActivity, logging in with the stored token or doing nothing; onPause
 * undoes those registrations. Login runs as a result request with code 2047, and a fragment asked
 * for before login waits in pendingFragment until it succeeds.
 */
package com.velvolix.b2b2p.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import com.adhoc.adhocsdk.AdhocTracker;
import com.baidu.mobstat.StatService;
import com.velvolix.b2b2p.App;
import com.velvolix.b2b2p.R;
import com.velvolix.b2b2p.dialog.BankCardSelectDialog;
import com.velvolix.b2b2p.dialog.HomeGuideDialog;
import com.velvolix.b2b2p.fragment.BaseFragment;
import com.velvolix.b2b2p.fragment.BannerClickListener;
import com.velvolix.b2b2p.fragment.MemberFragment;
import com.velvolix.b2b2p.fragment.SplashHandler;
import com.velvolix.b2b2p.fragment.d.AddressFragment;
import com.velvolix.b2b2p.fragment.d.HelpFragment;
import com.velvolix.b2b2p.fragment.d.HomeFragment;
import com.velvolix.b2b2p.fragment.d.OrderFragment;
import com.velvolix.b2b2p.fragment.d.WalletFragment;
import com.velvolix.b2b2p.fragment.c.CartFragment;
import com.velvolix.b2b2p.fragment.c.CouponFragment;
import com.velvolix.b2b2p.fragment.c.FavoriteFragment;
import com.velvolix.b2b2p.fragment.c.ProfileFragment;
import com.velvolix.b2b2p.fragment.c.SettingsFragment;
import com.velvolix.b2b2p.fragment.g.MessageFragment;
import com.velvolix.b2b2p.event.Event;
import com.velvolix.b2b2p.event.EventListener;
import com.velvolix.b2b2p.mvp.ErrorView;
import com.velvolix.b2b2p.mvp.a.HomePresenter;
import com.velvolix.b2b2p.mvp.a.HomeView;
import com.velvolix.b2b2p.model.BankCardInfo;
import com.velvolix.b2b2p.model.MessageInfo;
import com.velvolix.b2b2p.model.User;
import com.velvolix.b2b2p.utils.AppFlags;
import com.velvolix.b2b2p.utils.CheckVersionUtils;
import com.velvolix.b2b2p.utils.CommonUtils;
import com.velvolix.b2b2p.utils.DateUtils;
import com.velvolix.b2b2p.utils.DialogUtils;
import com.velvolix.b2b2p.utils.EventTracker;
import com.velvolix.b2b2p.utils.LocalDataBuffer;
import com.velvolix.b2b2p.utils.LocationStore;
import com.velvolix.b2b2p.utils.UpdateEvent;
import com.velvolix.sdk.datacollector.Agent;
import com.igexin.sdk.PushManager;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements HomeView, ErrorView {

	private static String TAG = "MainActivity";
	/**
	 * The activity is passed twice because it implements both HomeView and ErrorView.
	 */
	HomePresenter presenter = new HomePresenter(this, this);
	/**
	 * Receives "com.velvolix.b2b2p.main.showHome" broadcasts only between onResume and onPause,
	 * since it is registered and unregistered there.
	 */
	BroadcastReceiver homeReceiver = new HomeReceiver(this);
	/**
	 * Fragment to open once login returns RESULT_OK; it is posted as an "add fragment" event and
	 * then set back to null, so it opens at most once.
	 */
	private BaseFragment pendingFragment;

	/**
	 * Makes the given fragment the only screen: the container content is replaced, the old stack
	 * is popped and cleared, and the new fragment is added, so fragmentStack ends with exactly one
	 * entry.
	 */
	private void pushFragment(BaseFragment baseFragment) {
		FragmentManager fm = this.getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.replace(R.id.container_home, baseFragment);
		transaction.commit();
		clearFragmentStack();
		fragmentStack.add(baseFragment);
	}

	/**
	 * Passing null drops any fragment that was still waiting. The request code 2047 is also sent
	 * as an extra, and onActivityResult matches that same code.
	 */
	private void launchLogin(BaseFragment pendingFragment) {
		this.pendingFragment = pendingFragment;
		final Intent intent = new Intent();
		intent.setClass(this, LoginActivity.class);
		intent.putExtra("request code", 2047);
		startActivityForResult(intent, 2047);
	}

	/**
	 * The lock is required only when all three stored values agree: a non-empty token, the switch
	 * on and a non-empty saved pattern.
	 */
	private boolean isPatternLockRequired() {
		String b2b2pToken = (String) CommonUtils.get(this, "s b2b2p token", "");
		boolean isPatternSwitchOn = (Boolean) CommonUtils.get(this, "pattern switch store key", false);
		String pattern = (String) CommonUtils.get(this, "pattern store key", "");
		return !CommonUtils.isEmpty(b2b2pToken) && isPatternSwitchOn && !CommonUtils.isEmpty(pattern);
	}

	/**
	 * Sends the last server version stored by onVersionChecked, or 0 if none was ever stored, so
	 * the presenter can compare it with the server.
	 */
	private void checkUpdate() {
		long updateVersion = (Long) CommonUtils.get(this, "s update version", 0L);
		String channel = LocationStore.getChannel();
		presenter.checkVersion(updateVersion, channel);
	}

	private void clearFragmentStack() {
		popToRoot();
		fragmentStack.clear();
	}

	/**
	 * An empty saved pattern counts as off even when the switch flag is true.
	 */
	private boolean isPatternSwitchOn() {
		String pattern = (String) CommonUtils.get(this, "pattern store key", "");
		return CommonUtils.isEmpty(pattern) ? false : (Boolean) CommonUtils.get(this, "pattern switch store key", false);
	}

	/**
	 * Does nothing when the stack holds one fragment or none. Otherwise the top fragment is paused
	 * once, then entries are popped one at a time until only the root remains.
	 */
	final void popToRoot() {
		if (fragmentStack != null && fragmentStack.size() > 1) {
			currentFragment().onPauseFragment();
			while (fragmentStack.size() > 1) {
				try {
					// An IllegalStateException here is caught and printed, so the list entry below
					// is still removed and the loop still ends.
					getSupportFragmentManager().popBackStack();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
				fragmentStack.remove(currentFragment());
			}
		}
	}

	@Override
	public void updateBadge(int systemMessageCount) {
		// The count is forwarded only when the top fragment is a SplashHandler; on any other
		// screen it is dropped.
		if (fragmentStack != null && currentFragment() != null && currentFragment() instanceof SplashHandler) {
			((SplashHandler) currentFragment()).updateBadge(systemMessageCount);
		}
	}

	@Override
	public void onNetworkError() {
		CommonUtils.showToast(getApplicationContext(), R.string.base_network_error);
	}

	@Override
	protected void setupContent() {
		// Home data is reloaded only when the root screen is showing.
		if (fragmentStack != null && fragmentStack.size() <= 1) {
			presenter.loadHomeData();
		}
	}

	@Override
	public void onMessagesLoaded(int ret, ArrayList<MessageInfo> messageInfos) {
		// Counts messages whose read flag is 0 and adds ret. For example, ret 2 with flags 0, 1, 0
		// gives 2 unread, stores the read flag as true and shows a badge of 4. An empty list
		// removes the flag and shows ret alone.
		int unreadCount = 0;
		for (MessageInfo messageInfo : messageInfos) {
			if (messageInfo.getReadFlag() == 0) {
				unreadCount++;
			}
		}
		if (unreadCount > 0) {
			CommonUtils.put(this, "s user_message_read_flag", true);
		} else {
			CommonUtils.remove(this, "s user_message_read_flag");
		}
		updateBadge(ret + unreadCount);
	}

	@Override
	public void onSystemMessagesLoaded(ArrayList<MessageInfo> messageInfos) {
		// If no install time is stored yet, the current time is used, so only messages created
		// from now on could count.
		long installTime = (Long) CommonUtils.get(this, "s cache_install_time", System.currentTimeMillis());
		int unreadCount = 0;
		for (MessageInfo messageInfo : messageInfos) {
			long createTime = DateUtils.parse(messageInfo.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
			if (createTime >= installTime) {
				// Read state is kept per message under the install-time key plus the message id; a
				// missing entry reads as 0, which counts as unread. Messages created before the
				// install time are skipped whatever their flag.
				int flag = (Integer) CommonUtils.get(this, "s cache_install_time" + messageInfo.getId(), 0);
				if (flag == 0) {
					unreadCount++;
				}
			}
		}
		if (unreadCount > 0) {
			CommonUtils.put(this, "s system_message_read_flag", true);
		} else {
			CommonUtils.remove(this, "s system_message_read_flag");
		}
		// The count goes to the presenter, not straight to updateBadge.
		presenter.updateSystemUnread(unreadCount);
	}

	@Override
	public void onLoginSuccess(String id) {
		// An Agent failure is only printed, so the stored id and the home reload below still
		// happen.
		try {
			Agent.setUserId(id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		CommonUtils.put(getApplicationContext(), "s b2b2p id", (Object) id);
		// Logging in clears time-out mode and restamps the last active time, the same key onPause
		// updates.
		CommonUtils.put(getApplicationContext(), "s is time out mode", false);
		long lastActiveTime = System.currentTimeMillis();
		CommonUtils.put(getApplicationContext(), "s last active time", lastActiveTime);
		presenter.loadHomeData();
	}

	@Override
	public void onVersionChecked(long serverVersion, String url) {
		// The server version is saved before the URL check, so it is kept even when no download is
		// offered.
		CommonUtils.put(this, "s update version", serverVersion);
		if (CommonUtils.isEmpty(url)) {
			return;
		}
		// With a network the update event is posted at once; without one, a confirm dialog is
		// shown and given the URL.
		if (CommonUtils.isNetworkAvailable(this)) {
			UpdateEvent updateEvent = new UpdateEvent();
			updateEvent.setUrl(url);
			CheckVersionUtils.postUpdateEvent(updateEvent);
		} else {
			DialogUtils.showConfirmDialog(this, getString(R.string.more_version_check_title), getString(R.string.more_version_check_download_failed),
					new UpdateDialogListener(this, url));
		}
	}

	@Override
	public void onNoNewVersion(String updateContent) {
		CommonUtils.showMessageToast(this, getString(R.string.download_no_new_version, updateContent));
	}

	@Override
	public void showBankCardSelect(ArrayList<BankCardInfo> bankCardInfos) {
		BankCardSelectDialog dialog = new BankCardSelectDialog(this);
		dialog.setBankCardList(bankCardInfos);
		dialog.setOnBankCardSelectListener(new BankCardSelectListener(this));
		dialog.show();
	}

	@Override
	public void showSelectBankCardSuccess() {
		CommonUtils.showToast(this, R.string.select_bank_card_dialog_message_success);
	}

	@Override
	public void showHomeFragment() {
		// Returns early when home is already on top, so it is not replaced with a fresh
		// HomeFragment.
		if (fragmentStack != null && currentFragment() != null && currentFragment() instanceof HomeFragment) {
			return;
		}
		pushFragment(new HomeFragment());
	}

	@Override
	public void showOrderFragment() {
		pushFragment(new OrderFragment());
	}

	@Override
	public void showWalletFragment() {
		pushFragment(new WalletFragment());
	}

	@Override
	public void showProfileFragment() {
		pushFragment(new ProfileFragment());
	}

	@Override
	public void showSettingsFragment() {
		pushFragment(new SettingsFragment());
	}

	@Override
	public void showCouponFragment() {
		pushFragment(new CouponFragment());
	}

	@Override
	public void showFavoriteFragment() {
		pushFragment(new FavoriteFragment());
	}

	@Override
	public void showCartFragment() {
		pushFragment(new CartFragment());
	}

	@Override
	public void showAddressFragment() {
		pushFragment(new AddressFragment());
	}

	@Override
	public void showHelpFragment() {
		pushFragment(new HelpFragment());
	}

	protected boolean isLoggedIn() {
		// Login state comes only from whether the LocalDataBuffer singleton holds a user.
		return LocalDataBuffer.getInstance().getUser() != null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results from launchLogin, which uses request code 2047, are handled here.
		if (requestCode == 2047) {
			if (resultCode == RESULT_OK) {
				if (pendingFragment != null) {
					eventBus.post(new Event("add fragment", pendingFragment));
					// Cleared after posting so a later login result cannot open the same fragment
					// again.
					pendingFragment = null;
				}
				if (null != data) {
					boolean userRegister = data.getBooleanExtra("user register", false);
					// After registration the stack goes back to the root, and the home guide
					// dialog shows only when the "home_guide" experiment flag is true (false by
					// default).
					if (userRegister) {
						popToRoot();
						boolean show = AdhocTracker.getExperimentFlags(this).getBooleanFlag("home_guide", false);
						if (show) {
							new HomeGuideDialog(this, new HomeGuideListener(this)).show();
						}

					}
					boolean otherLogin = data.getBooleanExtra("other login", false);
					if (otherLogin) {
						popToRoot();
					}
					// The pattern guide is offered at most once: the flag is stored before the
					// check, and the guide is posted 400 ms later only on API 14 or higher when no
					// pattern lock is on yet.
					boolean showGuide = (Boolean) CommonUtils.get(this, "s guide pattern", false);
					if (!showGuide && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						CommonUtils.put(this, "s guide pattern", true);
						if (!isPatternSwitchOn()) {
							new Handler().postDelayed(new PatternGuideRunnable(this), 400);
						}
					}
				}
				// The presenter is told on every RESULT_OK, even when no data intent came back.
				presenter.onLoginResult();
			} else {
				// If login is cancelled while the user is in time-out mode, the activity closes
				// instead of showing stale content.
				if (isLoggedIn() && isTimeOutMode()) {
					finish();
				}
			}

		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		// Both header buttons open their screen by posting an "add fragment" event rather than
		// calling pushFragment, after logging the click.
		switch (view.getId()) {

		case R.id.header_member_button:
			EventTracker.trackClick(this, "home_me");
			eventBus.post(new Event("add fragment", new MemberFragment()));
			break;
		case R.id.header_message_button:
			EventTracker.trackClick(this, "home_news");
			eventBus.post(new Event("add fragment", new MessageFragment()));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate.
		setContentView(R.layout.activity_main);
		super.onCreate(savedInstanceState);
		Log.e(TAG, "onCreate--start");
		PushManager.getInstance().initialize(this.getApplicationContext());
		StatService.setAppChannel(this, getString(R.string.app_channel), true);
		String b2b2pID = (String) CommonUtils.get(getApplicationContext(), "s b2b2p id", "");
		// SDK setup is wrapped so that an Agent failure does not stop the activity from being
		// created. The id is "" when no login has been stored.
		try {
			Agent.instance(this, getString(R.string.app_id), getString(R.string.app_channel));
			Agent.setUserId(b2b2pID);
			Agent.startSession();
		} catch (Exception e) {
			e.printStackTrace();
		}
		eventBus.register("request location", requestLocationListener);
		eventBus.register("login", loginListener);
		eventBus.register("go home", goHomeListener);
		// Posted after requestLocationListener is registered, so this activity's own listener can
		// handle it.
		eventBus.post(new Event("request location"));
		CheckVersionUtils.register(this);
		presenter.start();
		checkUpdate();
		CommonUtils.initAppState(this);
		Log.e(TAG, "onCreate--end");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the same three listeners that onCreate registered.
		eventBus.unregister("request location", requestLocationListener);
		eventBus.unregister("login", loginListener);
		eventBus.unregister("go home", goHomeListener);
		CheckVersionUtils.unregister(this);
		User currentUser = LocalDataBuffer.getInstance().getUser();
		// The user lives in the LocalDataBuffer singleton, so these -1 values outlive this
		// activity.
		if (currentUser != null) {
			currentUser.setBalanceFlag(-1);
			currentUser.setCouponCount(-1);
			currentUser.setFavoriteCount(-1);
			currentUser.setCartCount(-1);
			currentUser.setOrderCount(-1);
		}
		try {
			Agent.endSession(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		App.setSessionActive(false);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			// Keeps getIntent() returning the newest intent; a null intent leaves the old one in
			// place.
			setIntent(intent);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the register call in onResume.
		eventBus.unregister("event update", eventUpdateListener);

		// The time the user left is recorded only while logged in and not already timed out.
		if (isLoggedIn() && !isTimeOutMode()) {
			long lastActiveTime = System.currentTimeMillis();
			CommonUtils.put(getApplicationContext(), "s last active time", lastActiveTime);
		}
		if (fragmentStack != null && currentFragment() != null) {
			currentFragment().onPauseFragment();
		}
		unregisterReceiver(homeReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.e(TAG, "onCreate--onResume--start");
		// On the first resume the current time is stored as the install time, which
		// onSystemMessagesLoaded compares message dates against.
		long cacheTime = (Long) CommonUtils.get(this, "s cache_install_time", 0L);
		if (0 == cacheTime) {
			cacheTime = System.currentTimeMillis();
			CommonUtils.put(this, "s cache_install_time", cacheTime);
		}

		eventBus.register("event update", eventUpdateListener);
		// Paired with unregisterReceiver in onPause: each resume registers it, each pause removes it.
		IntentFilter filter = new IntentFilter("com.velvolix.b2b2p.main.showHome");
		registerReceiver(homeReceiver, filter);
		// A logged-in user already in time-out mode goes straight to login. An expired session
		// first switches time-out mode on, so a cancelled login then finishes the activity in
		// onActivityResult.
		if (isLoggedIn()) {
			if (isTimeOutMode()) {
				launchLogin(null);
			} else if (isSessionExpired()) {
				CommonUtils.put(this, "s is time out mode", true);
				launchLogin(null);
			}
		} else {
			// Without a user, an app-wide refresh, reload or restart flag sends the stack back to
			// the root before login is tried.
			if (AppFlags.needRefresh || AppFlags.needReload || AppFlags.needRestart) {
				popToRoot();
			}
			if (!isSessionExpired()) {
				// With an unexpired session, login uses the stored token unless a pattern lock is
				// set, in which case the login screen is shown.
				if (!isPatternLockRequired()) {
					String b2b2pToken = (String) CommonUtils.get(this, "s b2b2p token", "");
					presenter.loginWithToken(b2b2pToken);
				} else {
					launchLogin(null);
				}
			} else {
				// An expired session without a user only sets time-out mode, and opens login only
				// when a pattern lock is configured.
				CommonUtils.put(this, "s is time out mode", true);
				if (isPatternLockRequired() && isTimeOutMode() && isSessionExpired()) {
					launchLogin(null);
				}
			}
		}
		Log.e(TAG, "onCreate--onResume--end");
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Home data loads at the root, or on a deeper stack whose top fragment is a
		// BannerClickListener while home data has not loaded yet.
		if (fragmentStack.size() <= 1) {
			presenter.loadHomeData();
		} else if (fragmentStack.size() > 1 && currentFragment() instanceof BannerClickListener && !presenter.isHomeLoaded()) {
			presenter.loadHomeData();
		}
	}

	private EventListener goHomeListener = new EventListener() {
		@Override
		public void handleEvent(Event event) {
			popToRoot();
		}

	};

	private EventListener loginListener = new EventListener() {
		@Override
		public void handleEvent(Event event) {
			launchLogin(null);
		}
	};

	private EventListener requestLocationListener = new EventListener() {

		@Override
		public void handleEvent(Event event) {
			LocationStore.getInstance().requestLocation2();
		}
	};
	private EventListener eventUpdateListener = new EventListener() {
		@Override
		public void handleEvent(Event event) {
			// Only UpdateEvent payloads are forwarded; any other event data is ignored.
			if (event.getData() != null && event.getData() instanceof UpdateEvent) {

				CheckVersionUtils.onEventCheckVersionPost((UpdateEvent) event.getData());
			}
		}
	};
}
