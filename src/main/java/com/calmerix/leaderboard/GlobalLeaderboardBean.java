/*
 * Carries one leaderboard row as plain text properties that are set one by one and read back
 * unchanged, with nothing computed from them.
 */
package com.calmerix.leaderboard;

/**
 * One row of the global leaderboard, as LeaderBoardMainUtil parses it and GlobalLeaderBoardAdapter
 * shows it.
 */
public class GlobalLeaderboardBean {
	/**
	 * Every field starts as "" rather than null, so a row that never received some value still
	 * reads as empty text.
	 */
	private String name = "";
	/**
	 * The score stays as the text it was set to; nothing here parses it or checks its range.
	 */
	private String score = "";
	private String country = "";
	private String cityName = "";
	private String sn = "";
	private String difficultyLevel = "";

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public void setDifficultyLevel(String difficultyLevel) {
		this.difficultyLevel = difficultyLevel;
	}
}
