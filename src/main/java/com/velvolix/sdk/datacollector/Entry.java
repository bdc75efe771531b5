/*
 * Holds the single collector instance. begin builds it: it creates the basic property, starts a
 * MyHandlerThread and puts a static Handler on that thread's looper. It then restores Config, sets
 * the cache folder, initialises LogEvent and DailyManager, and queues INITSESSION. After that,
 * every public call only enqueues a message, so the LogEvent work runs in posting order on that
 * one thread. end queues ENDSESSION and clears the instance, after which begin can build a new
 * one.
 */
package com.velvolix.sdk.datacollector;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.velvolix.sdk.configuration.Config;
import com.velvolix.sdk.utils.BasicPropertyUtils;
import com.velvolix.sdk.utils.FileUtils;
import com.velvolix.sdk.utils.Logger;
import com.velvolix.sdk.utils.StringUtils;

import java.util.HashMap;
import java.util.UUID;

/**
 * Process-wide singleton. Public calls post a message id, and MyHandlerThread runs it. enterPage and
 * customize send their arguments with the message; endsession stores pagecount in a field.
 */
public class Entry {
	private static final String TAG = Entry.class.getSimpleName();
	long entry;
	long exit;
	String eventid;
	HashMap<String, String> customextra;
	String group;
	int pagecount;
	String url;
	private BasicProperty basic;
	HashMap<String, String> pageextra;

	/**
	 * MyHandlerThread.handleMessage tests msg.what against these ids.
	 */
	static final int STARTSESSION = 1;
	static final int ENTERPAGE = 2;
	static final int LEAVEPAGE = 3;
	static final int CUSTOMIZEEVENT = 4;
	static final int PAUSESESSION = 5;
	static final int RESUMESESSION = 6;
	static final int ENDSESSION = 7;
	static final int INITSESSION = 8;

	private static Entry instance = null;
	private static Handler handler = null;
	private MyHandlerThread handlerThread;
	private static final String PREFS_NAME = "dc";
	private Context mAppContext;

	private Entry(Context context, String appkey, String channel) {
		this.mAppContext = context.getApplicationContext();
		initBasicProperty(appkey, channel);
		handlerThread = new MyHandlerThread(this, "MyHandler");
		handlerThread.start();
		// The thread itself serves as the callback, so handleMessage runs on it. getLooper waits
		// until the thread has prepared its looper, which is why start must come first.
		handler = new Handler(handlerThread.getLooper(), handlerThread);

	}

	public static void begin(Context context, String appkey, String channel) {
		// Does nothing while an instance exists, or when context is null or appkey or channel is
		// empty.
		if (instance == null && context != null && !StringUtils.isEmpty(appkey)
				&& !StringUtils.isEmpty(channel)) {
			Logger.logD(TAG, "begin");
			instance = new Entry(context, appkey, channel);
			Entry entry = getInstance();
			if (entry != null) {
				entry.init();
			}
		}
	}

	private void clean() {
		instance = null;
	}

	public static void end(int pagecount) {
		Entry entry = getInstance();
		if (entry != null) {
			entry.endsession(pagecount);
		}
		Logger.logD(TAG, "end");

	}

	private void endsession(int pagecount) {
		this.pagecount = pagecount;
		// pagecount is set before queueing so that the handler reads this value. clean runs right
		// after, but the queued message still arrives, because the static handler and the thread's
		// entry reference outlive the instance field.
		handler.sendEmptyMessage(ENDSESSION);
		clean();
	}

	final BasicProperty getBasicProperty() {
		return basic;
	}

	public static Entry getInstance() {
		return instance;
	}

	public static String getLocalIp() {
		return LogEvent.getInstance().getLocalIp();
	}

	private SharedPreferences getSharedPreferences() {
		return mAppContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	private void init() {
		Config.restore(getSharedPreferences());
		FileUtils.setCacheFolder(mAppContext.getFilesDir().getPath());
		LogEvent.init(mAppContext, getBasicProperty());
		DailyManager.init(mAppContext);
		// Queued only after LogEvent.init has returned, so the handler's setBasicProperty call
		// comes after initialisation.
		handler.sendEmptyMessage(INITSESSION);

	}

	private void initBasicProperty(String appkey, String channel) {
		// Each construction creates a new random UUID, while the device id is read through
		// BasicPropertyUtils from the "dc" preferences.
		basic = new BasicProperty(appkey, UUID.randomUUID().toString(),
				BasicPropertyUtils.getDeviceid(getSharedPreferences()),
				channel);
	}

	/**
	 * The message carries its own copy of the arguments, so a second call before the handler runs
	 * does not change what the first message reads.
	 */
	public void customize(String eventid, long entry, long exit,
			HashMap<String, String> extra, String group) {
		// These fields only record the latest call; the handler reads the message array instead.
		this.eventid = eventid;
		this.entry = entry;
		this.exit = exit;
		this.customextra = extra;
		this.group = group;
		handler.obtainMessage(CUSTOMIZEEVENT, new Object[]{eventid, entry, exit, extra, group}).sendToTarget();
	}

	public void enterPage(String pageid, HashMap<String, String> extra) {
		// As in customize, the handler takes pageid and extra from the message, not from url and
		// pageextra.
		this.url = pageid;
		this.pageextra = extra;
		handler.obtainMessage(ENTERPAGE, new Object[]{pageid, extra}).sendToTarget();
	}

	public void leavepage() {
		handler.sendEmptyMessage(LEAVEPAGE);
	}

	public void pausesession() {
		handler.sendEmptyMessage(PAUSESESSION);
	}

	public void resumesession() {
		handler.sendEmptyMessage(RESUMESESSION);
	}

	public void setUserId(String userid) {
		LogEvent.getInstance().setUser(userid);
	}

	/**
	 * The instance methods post through the static handler, which begin creates; before begin,
	 * getInstance returns null.
	 */
	public void startsession() {
		handler.sendEmptyMessage(STARTSESSION);
	}

}
