/*
 * Notified on the UI thread once a FileMoveTask batch has finished.
 */
package com.player.video.Hidden;

public interface MoveCallback {

	public void onMoveComplete();
}
