/*
 * Adapts U8's user-plugin interface to the OverSeaFengQuSDK singleton, forwarding login, logout,
 * exit, setup, extra-data and sub-key calls to it.
 */
package com.dorvaza.fengqu;

import android.support.v4.app.FragmentActivity;

import com.ssu8.sdk.U8SDK;
import com.ssu8.sdk.U8UserAdapter;
import com.ssu8.sdk.UserExtraData;
import com.ssu8.sdk.utils.Arrays;

public class OverSeaFengQuUser extends U8UserAdapter {

	/**
	 * Only these four names make isSupportMethod return true; submitExtraData and getGameSubKey
	 * are forwarded but not listed.
	 */
	private String[] supportedMethods = {"login", "switchLogin", "logout", "exit"};
	private FragmentActivity context;

	public OverSeaFengQuUser(FragmentActivity activity){
		context = activity;
		// The SDK is initialized with U8's SDK params when the adapter is built, so this runs
		// before any other forwarded call on this object.
		OverSeaFengQuSDK.getInstance().initSDK(U8SDK.getInstance().getSDKParams());
	}

	@Override
	public void setupWithParams(String params) {
		OverSeaFengQuSDK.getInstance().setupWithParams(params);
	}

	@Override
	public void login() {
		// Only login receives the stored activity; the other forwarded calls pass no context.
		OverSeaFengQuSDK.getInstance().login(context);
	}

	@Override
	public void switchLogin() {
		OverSeaFengQuSDK.getInstance().switchLogin();
	}

	@Override
	public void logout() {
		OverSeaFengQuSDK.getInstance().logout();
	}
	
	@Override
	public void exit() {
		OverSeaFengQuSDK.getInstance().exitSDK();
	}

	@Override
	public void submitExtraData(UserExtraData data) {
		OverSeaFengQuSDK.getInstance().submitExtraData(data);
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		return Arrays.contain(supportedMethods, methodName);
	}

	@Override
	public String getGameSubKey() {
		return OverSeaFengQuSDK.getInstance().getGameSubKey();
	}
}
