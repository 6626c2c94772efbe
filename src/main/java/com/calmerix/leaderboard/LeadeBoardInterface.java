package com.calmerix.leaderboard;

/**
 * Callbacks from LeaderBoardMainUtil; each is called from an HTTP response handler or a dialog
 * button.
 */
public interface LeadeBoardInterface {
	/*
	 * Result of scoreSendToServer in LeaderBoardMainUtil: 200 on success, -100 on failure.
	 */
	public void  sendScoreCallBack(int responseCode);
	/*
	 * Result of getScore in LeaderBoardMainUtil: 200 on success, -100 on failure.
	 */
	public void  getScoreCallBack(int responseCode);
	
	/*
	 * Called with the name entered in the dialog of enterUserName in LeaderBoardMainUtil.
	 */
	public void  leaderBoardNameCallBack(String enteredName);
}
