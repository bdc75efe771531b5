/*
 * Process-wide in-memory cache of data received from the server: the current user, bank and usage
 * lists, provinces, products, and the last reject message. The values live in static fields behind
 * one eagerly created instance, and getters return the stored objects themselves, or null until
 * they are set. setUser is the only setter with logic of its own.
 */
package com.velvolix.b2b2p.utils;

import com.velvolix.b2b2p.net.request.task.ImageTask;
import com.velvolix.b2b2p.model.Bank;
import com.velvolix.b2b2p.model.Product;
import com.velvolix.b2b2p.model.Province;
import com.velvolix.b2b2p.model.RejectMessage;
import com.velvolix.b2b2p.model.AccountStatus;
import com.velvolix.b2b2p.model.User;

import java.util.ArrayList;

public class LocalDataBuffer {


	/**
	 * 服务端拒绝信息
	 */
	private static RejectMessage rejustMessage;
	private static User user;
	private static ArrayList<Bank> banks;
	private static ArrayList<Bank> usages;
	private static ArrayList<Province> provinces;
	private static ArrayList<Product> products;

	private static LocalDataBuffer instance = new LocalDataBuffer();
		
	private LocalDataBuffer() {
	}
	
	public static LocalDataBuffer getInstance() {
		return instance;
	}

	public ArrayList<Bank> getBanks() {
		return banks;
	}

	public ArrayList<Product> getProducts() {
		return products;
	}

	public ArrayList<Province> getProvinces() {
		return provinces;
	}

	public RejectMessage getRejustMessage() {
		return rejustMessage;
	}

	public ArrayList<Bank> getUsages() {
		return usages;
	}

	public User getUser() {
		return user;
	}

	public void setBanks(ArrayList<Bank> banks) {
		LocalDataBuffer.banks = banks;
	}

	public void setProducts(ArrayList<Product> products) {
		LocalDataBuffer.products = products;
	}

	public void setProvinces(ArrayList<Province> provinces) {
		LocalDataBuffer.provinces = provinces;
	}

	public void setRejustMessage(RejectMessage rejustMessage) {
		LocalDataBuffer.rejustMessage = rejustMessage;
	}

	public void setUsages(ArrayList<Bank> usages) {
		LocalDataBuffer.usages = usages;
	}

	/**
	 * Builds a status with an empty message and hands it to the public overload. A null user adds
	 * nothing.
	 */
	private void addAccountStatus(User user, int type, int status) {
		AccountStatus accountStatus = new AccountStatus();

		accountStatus.setType(type);

		accountStatus.setMessage("");

		accountStatus.setStatus(status);

		addAccountStatus(user, accountStatus);
	}

	/**
	 * Appends to the user's own list without checking for duplicates.
	 */
	final void addAccountStatus(User user, AccountStatus accountStatus) {

		if (null != user) {
			user.getAccountStatuses().add(accountStatus);
		}
	}
	/**
	 * Clears only the cached user. Banks, provinces, products and the other fields are kept.
	 */
	private void clearPersonalData() {


		if (null != LocalDataBuffer.user) {

			LocalDataBuffer.user = null;
		}
	}

	/**
	 * With a stored id A and an incoming id B, the cache is cleared and B is stored. With the same
	 * id, the user is replaced without clearing. If either user is null, the cache is cleared and
	 * the incoming value, possibly null, is stored.
	 */
	public void setUser(User user) {

		if (null != LocalDataBuffer.user && null != user) {

			if (!LocalDataBuffer.user.getId().equals(user.getId())) {
				clearPersonalData();
			}
		} else {
			clearPersonalData();
		}
		LocalDataBuffer.user = user;
	}

	/**
	 * Starts an ImageTask for the user's image id, with a callback bound to this buffer and that
	 * user. A null user starts nothing.
	 */
	private void updateImageDataStatus(User user) {
		if (null != user) {
			ImageTask task = new ImageTask(user.getImageId());
			task.execute(new ImageStatusCallback(this, user));
		}
	}
}
