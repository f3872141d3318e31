/*
 * Lists the four quarter-turn orientations, from no turn up to 270 degrees.
 */
package com.player.video.ImageEditor;

public enum Rotation {
    NORMAL,
    ROTATION_90,
    ROTATION_180,
    ROTATION_270;

}
