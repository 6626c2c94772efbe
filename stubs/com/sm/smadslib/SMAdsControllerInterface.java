package com.sm.smadslib;

import java.util.HashMap;

/**
 * Stand-in for the SM ad SDK's listener (stubs/): how SMAdsController answers getAds.
 */
public interface SMAdsControllerInterface {
	void AdsError(int AdsError);

	void AdsRecived(HashMap<String, String> hashMap);
}
