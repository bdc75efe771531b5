/*
 * A background thread whose handleMessage maps each Entry message id to one LogEvent call, running
 * the calls one at a time in queue order. ENTERPAGE and CUSTOMIZEEVENT unpack the Object array
 * that Entry builds. ENDSESSION reads entry.pagecount, which Entry writes before queueing.
 */
package com.velvolix.sdk.datacollector;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.HashMap;

class MyHandlerThread extends HandlerThread implements Handler.Callback {

	final Entry entry;

	public MyHandlerThread(Entry entry,String name) {
		super(name);
		this.entry = entry;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if(msg.what == Entry.INITSESSION){
			LogEvent.getInstance().setBasicProperty(entry.getBasicProperty());
		}else if(msg.what == Entry.STARTSESSION){
			 LogEvent.getInstance().firstTime();
		}else if(msg.what == Entry.ENTERPAGE){
			Object[] args = (Object[]) msg.obj;
			LogEvent.getInstance().enterlogEvent((String) args[0], (HashMap<String, String>) args[1]);
		}else if (msg.what == Entry.LEAVEPAGE) {
			LogEvent.getInstance().leavelogEvent();
		}else if(msg.what == Entry.CUSTOMIZEEVENT){
			Object[] args = (Object[]) msg.obj;
			// args[1] and args[2] hold Long because Entry's long parameters were boxed into the
			// array, and unboxing them gives the original values back.
			LogEvent.getInstance().customizelogEvent((String) args[0], (Long) args[1], (Long) args[2], (HashMap<String, String>) args[3], (String) args[4]);
		}else if(msg.what == Entry.PAUSESESSION){
			LogEvent.getInstance().pauseLogEvent();
		}else if(msg.what == Entry.RESUMESESSION){
			LogEvent.getInstance().resumeLogEvent();
		}else if(msg.what == Entry.ENDSESSION){
			LogEvent.getInstance().lastaffair(entry.pagecount);
		}
		// Returns true for every id, including unknown ones, so the Handler never falls through to
		// its own handleMessage.
		return true;
	}

}
