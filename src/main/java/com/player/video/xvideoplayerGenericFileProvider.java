package com.player.video;

import androidx.core.content.FileProvider;

/**
 * Subclasses FileProvider without changes, so it behaves exactly like FileProvider.
 */
public class xvideoplayerGenericFileProvider extends FileProvider {
}
