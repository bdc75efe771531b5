/*
 * Holds a maximum and a current volume for five audio kinds as plain float pairs, and can be
 * passed around through Java serialization. The getters and setters pass values straight through.
 * No range is checked, and nothing ties a current value to its maximum.
 */
package com.selronia.common.entity;

import java.io.Serializable;

/**
 * Keeps its fields package-private, so other classes in this package can read or write them
 * directly without going through the accessors.
 */
public class VolumeEntity implements Serializable {

	/**
	 * 通话最大音量
	 */
	float callMax;

	/**
	 * 通话当前音量
	 */
	float callCurrent;

	/**
	 * 系统最大音量
	 */
	float systemMax;

	/**
	 * 系统当前音量
	 */
	float systemCurrent;

	/**
	 * 铃声最大音量
	 */
	float ringMax;

	/**
	 * 铃声当前音量
	 */
	float ringCurrent;

	/**
	 * 音乐最大音量
	 */
	float musicMax;

	/**
	 * 音乐当前音量
	 */
	float musicCurrent;

	/**
	 * 提醒最大音量
	 */
	float alarmMax;

	/**
	 * 提醒当前音量
	 */
	float alarmCurrent;

	/**
	 * Like every accessor below, this returns or stores the raw float unchanged, so negative
	 * values or values above the matching maximum are kept as given.
	 */
	public float getCallMax() {
		return callMax;
	}

	public void setCallMax(float callMax) {
		this.callMax = callMax;
	}

	public float getCallCurrent() {
		return callCurrent;
	}

	public void setCallCurrent(float callCurrent) {
		this.callCurrent = callCurrent;
	}

	public float getSystemMax() {
		return systemMax;
	}

	public void setSystemMax(float systemMax) {
		this.systemMax = systemMax;
	}

	public float getSystemCurrent() {
		return systemCurrent;
	}

	public void setSystemCurrent(float systemCurrent) {
		this.systemCurrent = systemCurrent;
	}

	public float getRingMax() {
		return ringMax;
	}

	public void setRingMax(float ringMax) {
		this.ringMax = ringMax;
	}

	public float getRingCurrent() {
		return ringCurrent;
	}

	public void setRingCurrent(float ringCurrent) {
		this.ringCurrent = ringCurrent;
	}

	public float getMusicMax() {
		return musicMax;
	}

	public void setMusicMax(float musicMax) {
		this.musicMax = musicMax;
	}

	public float getMusicCurrent() {
		return musicCurrent;
	}

	public void setMusicCurrent(float musicCurrent) {
		this.musicCurrent = musicCurrent;
	}

	public float getAlarmMax() {
		return alarmMax;
	}

	public void setAlarmMax(float alarmMax) {
		this.alarmMax = alarmMax;
	}

	public float getAlarmCurrent() {
		return alarmCurrent;
	}

	public void setAlarmCurrent(float alarmCurrent) {
		this.alarmCurrent = alarmCurrent;
	}

}
