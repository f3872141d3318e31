package com.player.video.ImageEditor.filters;

import android.content.Context;

/**
 * Lưu giữ Context được truyền vào khi tạo bộ lọc
 */

public class ContextHolder {
    /**
     * Overwritten by every FilterFactory.createFilter call, even when the type is null.
     */
    public static Context context;
}
