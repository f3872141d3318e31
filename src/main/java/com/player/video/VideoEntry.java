/*
 * Holds an integer code and a text label, both given in the constructor and read through getters.
 */
package com.player.video;

public class VideoEntry {
    int code;
    String label;

    public VideoEntry(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public int getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }
}
