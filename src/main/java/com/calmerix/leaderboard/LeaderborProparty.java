/*
 * Keeps one shared, lazily created set of leaderboard values: the two request URLs, the device id,
 * the board id and type, and the player's name and score, each changed by a setter between
 * requests. The remaining getters return fixed values, such as level "1", a limit of 100, "desc"
 * order, duration "all" and several empty strings. The user id is the device id read under a
 * second name.
 */
package com.calmerix.leaderboard;

/**
 * The leaderboard's settings and the player's values, read by LeaderBoardMainUtil for every
 * request. The player is known to the leaderboard by the device id.
 */
public class LeaderborProparty {
	/**
	 * Built by the first getInstance call and then kept for the life of the process, so every
	 * caller reads and writes the same values.
	 */
	private static LeaderborProparty leaderborProparty = null;

	private String scoreBaseURL = "http://YOUR_LEADERBOARD_SERVER/getScore";
	private String saveScoreBaseURL = "http://YOUR_LEADERBOARD_SERVER/saveScore";
	private String deviceId = "";
	private String leaderboardId = "";
	private String leaderBordType = "";
	private String name = "";
	/**
	 * Stays 0 until the game copies its count in; MainGame does this each time Leaderboard is
	 * pressed, before sending.
	 */
	private int score = 0;

	public static LeaderborProparty getInstance() {
		if (leaderborProparty == null) {
			leaderborProparty = new LeaderborProparty();
		}
		return leaderborProparty;
	}

	public String getScoreBaseURL() {
		return scoreBaseURL;
	}

	public void setScoreBaseURL(String scoreBaseURL) {
		this.scoreBaseURL = scoreBaseURL;
	}

	public String getSaveScoreBaseURL() {
		return saveScoreBaseURL;
	}

	public void setSaveScoreBaseURL(String saveScoreBaseURL) {
		this.saveScoreBaseURL = saveScoreBaseURL;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getLeaderboardId() {
		return leaderboardId;
	}

	public void setLeaderboardId(String leaderboardId) {
		this.leaderboardId = leaderboardId;
	}

	public String getLeaderBordType() {
		return leaderBordType;
	}

	public void setLeaderBordType(String leaderBordType) {
		this.leaderBordType = leaderBordType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	/**
	 * Reads the device id field, so setDeviceId changes the user id too; for example, after
	 * setDeviceId("device-1") both getters return "device-1".
	 */
	public String getUserId() {
		return deviceId;
	}

	public String getUserIdType() {
		return "deviceId";
	}

	public String getLevel() {
		return "1";
	}

	public String getpId() {
		return "";
	}

	public String getRank() {
		return "";
	}

	public String getExtra1() {
		return "";
	}

	public String getExtra2() {
		return "";
	}

	public String getExtraStr1() {
		return "";
	}

	public String getExtraStr2() {
		return "";
	}

	public String getComment() {
		return "";
	}

	/**
	 * Fixed at 100, with no setter, so every request gets the same limit.
	 */
	public int getLimit() {
		return 100;
	}

	public String getOrder() {
		return "desc";
	}

	public String getOrder1() {
		return "";
	}

	public String getDuration() {
		return "all";
	}

	public String getScoreFilterText() {
		return "Top Scores";
	}
}
