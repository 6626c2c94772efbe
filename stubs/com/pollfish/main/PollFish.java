package com.pollfish.main;

import android.app.Activity;

import com.pollfish.constants.Position;
import com.pollfish.interfaces.PollfishSurveyNotAvailableListener;

/**
 * Stand-in for the Pollfish survey SDK (stubs/): the survey service can't be had here, so no survey
 * is ever available and no panel is shown.
 */
public class PollFish {

	/** Tells the activity, where it listens, that no survey is available. */
	public static void init(Activity activity, String apiKey, Position position, int padding) {
		if (activity instanceof PollfishSurveyNotAvailableListener)
			((PollfishSurveyNotAvailableListener) activity).onPollfishSurveyNotAvailable();
	}

	public static void customInit(Activity activity, String apiKey, Position position, int padding) {
		init(activity, apiKey, position, padding);
	}

	/** No panel is ever shown, so there is nothing to hide. */
	public static void hide() {
	}
}
