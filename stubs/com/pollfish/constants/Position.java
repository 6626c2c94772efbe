package com.pollfish.constants;

/**
 * Stand-in for the Pollfish survey SDK (stubs/): where the survey panel would show.
 */
public enum Position {
	TOP_LEFT
}
