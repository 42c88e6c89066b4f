package com.pelvalix.ScreenAdapt;

/**
 * Callback that receives screen adaptation information as one string message.
 */
public interface AdaptationListener {
	/**
	 * return 屏幕适配信息
	 * 
	 * @param msg
	 */
	void ScreenAdaptation(String msg);

}
