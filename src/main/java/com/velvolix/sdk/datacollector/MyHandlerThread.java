package com.velvolix.sdk.datacollector;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.HashMap;

/**
 * Runs Entry's posted messages one at a time on its own looper thread.
 */
class MyHandlerThread extends HandlerThread implements Handler.Callback {

	final Entry entry;

	public MyHandlerThread(Entry entry,String name) {
		super(name);
		this.entry = entry;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Values are Entry's message ids: 8 init, 1 start, 2 enter, 3 leave, 4 custom, 5 pause, 6
		// resume, 7 end.
		if(msg.what == 8){
			LogEvent.getInstance().setBasicProperty(entry.getBasicProperty());
		}else if(msg.what == 1){
			 LogEvent.getInstance().firstTime();
		}else if(msg.what == 2){
			Object[] args = (Object[]) msg.obj;
			LogEvent.getInstance().enterlogEvent((String) args[0], (HashMap<String, String>) args[1]);
		}else if (msg.what == 3) {
			LogEvent.getInstance().leavelogEvent();
		}else if(msg.what == 4){
			Object[] args = (Object[]) msg.obj;
			LogEvent.getInstance().customizelogEvent((String) args[0], (Long) args[1], (Long) args[2], (HashMap<String, String>) args[3], (String) args[4]);
		}else if(msg.what == 5){
			LogEvent.getInstance().pauseLogEvent();
		}else if(msg.what == 6){
			LogEvent.getInstance().resumeLogEvent();
		}else if(msg.what == 7){
			LogEvent.getInstance().lastaffair(entry.pagecount);
		}
		// Every message, including an unknown id, is reported as handled.
		return true;
	}

}
