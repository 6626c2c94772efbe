package com.pollfish.interfaces;

/**
 * Stand-in for the Pollfish survey SDK (stubs/): a listener that PollFish calls on the activity.
 */
public interface PollfishSurveyNotAvailableListener {
	void onPollfishSurveyNotAvailable();
}
