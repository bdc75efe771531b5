package com.velvolix.sdk.datacollector;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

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
			LogEvent.getInstance().enterlogEvent(entry.url, entry.pageextra);
		}else if (msg.what == 3) {
			LogEvent.getInstance().leavelogEvent();
		}else if(msg.what == 4){
			LogEvent.getInstance().customizelogEvent(entry.eventid, entry.entry, entry.exit, entry.customextra, entry.group);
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
