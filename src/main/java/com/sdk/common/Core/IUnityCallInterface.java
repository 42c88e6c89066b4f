/*
 * Declares the entry points for Unity's scripts: init, login, logout and account switching,
 * payment and balance queries, role and statistics reports, achievements, clipboard, pause and
 * resource release, and OBB checks. The five String-returning methods hand their answer straight
 * back, and each other method returns void.
 */
package com.sdk.common.Core;

/**
 * The calls that Unity's scripts make on the SDK manager.
 */
public interface IUnityCallInterface
{
	void Init();

	void SwitchAccount();

	void QuitGame();

	String GetChannelLabel();

	String GetAppVersionName();

	void CopyTextToClipboard(String text);

	void SendRoleInfo(String jsonStr);

	void Login(String extrasParams);

	void SendStatisticsEvent(int eventType);

	void Pay(int type, int priceTier, String currency, int amount, String trxID, String productName, String productDesc);

	void OnUnlockAcheive(String acheiveInfo);

	void OnShowAcheives();

	void LoginRapidly();

	void Logout();

	void ShowCenter();

	void ShowGoogleCS();

	void ReqBalance();

	void ReqGetAllVCBundleList();

	void ReleaseResource();

	void OnApplicationPause(boolean pause);

	String CheckUseOBB();

	String CheckOBBComplete();

	String GetPackageCodePath();
}
