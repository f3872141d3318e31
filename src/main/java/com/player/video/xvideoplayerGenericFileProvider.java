package com.player.video;

/**
 * Adds nothing of its own; all behaviour is inherited from its superclass.
 */
public class xvideoplayerGenericFileProvider extends b.h.e.b_2 {
}
