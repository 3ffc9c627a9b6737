/*
 * Collects constants for chat-screen code as fields of an interface, so each is implicitly public,
 * static and final and is read as AioConstants.NAME or inherited by implementing classes. Section
 * comments group them into counts, states, modes, message types, timings, flags, offsets, string
 * keys and scene numbers. Primitive and String fields set from constant expressions are
 * compile-time constants, so their values are copied into calling classes, and a changed value
 * takes effect there only after those classes are recompiled.
 */
package com.tencent.mobileqq.utils;

public interface AioConstants {
    ///////////////////////////////////////////////////////////////////////////
    // 1. 基础数值常量
    ///////////////////////////////////////////////////////////////////////////
    int DEFAULT_MODE = 0;
    int LIST_PAGE_SIZE = 15;
    int GRID_SPAN_COUNT = 16;
    int STATE_IDLE = 0;
    int STATE_ACTIVE = 1;

    ///////////////////////////////////////////////////////////////////////////
    // 2. 字符串键
    ///////////////////////////////////////////////////////////////////////////
    String DELETE_MSG_EXTRA = "msg_to_delete";
    String DELETE_MSG_TYPE_EXTRA = "delete_msg_type";

    ///////////////////////////////////////////////////////////////////////////
    // 3. 超时与请求码
    ///////////////////////////////////////////////////////////////////////////
    int TIMEOUT_SECONDS = 30;
    int REQUEST_CODE_PICK = 124;
    int RESULT_CODE_OK = 0;

    ///////////////////////////////////////////////////////////////////////////
    // 4. 模式常量
    ///////////////////////////////////////////////////////////////////////////
    int MODE_SINGLE = 1;
    int MODE_MULTI = 2;

    ///////////////////////////////////////////////////////////////////////////
    // 5. 消息类型常量
    ///////////////////////////////////////////////////////////////////////////
    int TYPE_TEXT = 2;
    int TYPE_IMAGE = 3;
    int TYPE_VOICE = 4;
    int TYPE_VIDEO = 5;
    int TYPE_FILE = 6;
    int TYPE_LOCATION = 7;

    ///////////////////////////////////////////////////////////////////////////
    // 6. 时间与性能常量
    ///////////////////////////////////////////////////////////////////////////
    long CACHE_EXPIRE_MS = 5 * 60 * 1000;
    int LEVEL_LOW = 1;
    int LEVEL_MID = 2;
    int LEVEL_HIGH = 3;
    int LEVEL_MAX = 4;

    ///////////////////////////////////////////////////////////////////////////
    // 7. 动画与交互常量
    ///////////////////////////////////////////////////////////////////////////
    int ANIM_DURATION_MS = 300;
    int LONG_PRESS_MS = 500;
    int SCROLL_DELAY_MS = 300;

    ///////////////////////////////////////////////////////////////////////////
    // 8. UI 颜色
    ///////////////////////////////////////////////////////////////////////////
    int COLOR_RED = 0xFFFF0000;

    ///////////////////////////////////////////////////////////////////////////
    // 9. 数字键常量
    ///////////////////////////////////////////////////////////////////////////
    int OPTION_THREE = 3;
    int OPTION_FIVE = 5;
    int OPTION_ONE = 1;
    int OPTION_TWO = 2;

    int PRIORITY_3 = 3;
    int PRIORITY_4 = 4;
    int PRIORITY_5 = 5;
    int PRIORITY_6 = 6;
    int PRIORITY_7 = 7;
    int PRIORITY_8 = 8;
    int PRIORITY_9 = 9;
    int PRIORITY_10 = 10;
    int PRIORITY_11 = 11;
    int PRIORITY_12 = 12;
    int PRIORITY_13 = 13;
    int PRIORITY_14 = 14;

    ///////////////////////////////////////////////////////////////////////////
    // 10. 位运算常量 (16进制处理)
    ///////////////////////////////////////////////////////////////////////////
    int FLAG_BIT_1 = 0x1;               // 最低位
    int FLAG_NONE = 0x0;               // 空位

    int FLAG_BIT_16 = 0x10000;          // 第 17 位
    int FLAG_BIT_17 = 0x20000;          // 第 18 位
    /**
     * Equals FLAG_BIT_16 | FLAG_BIT_17, so (x & FLAG_MASK_17_16) >>> 16 yields 0 to 3; for x =
     * 0x30005 that gives 3, while x & FLAG_LOW_MASK gives 5.
     */
    int FLAG_MASK_17_16 = 0x30000;      // 16+17
    int FLAG_LOW_MASK = 0xFFFF;         // 取低 16 位
    
    int ZERO_OFFSET = 0;
    int OFFSET_ONE = 1;
    int OFFSET_TWO = 2;
    int OFFSET_THREE = 3;
    int OFFSET_FOUR = 4;
    int OFFSET_FIVE = 5;
    int OFFSET_SIX = 6;

    ///////////////////////////////////////////////////////////////////////////
    // 13. 键名
    ///////////////////////////////////////////////////////////////////////////
    String RECENT_CALL_KEY = "key_recent_call";
    String AIO_FROM_TYPE_KEY = "aio_from_type";

    ///////////////////////////////////////////////////////////////////////////
    // 14. 场景标识常量
    ///////////////////////////////////////////////////////////////////////////
    int SCENE_1 = 1;
    int SCENE_2 = 2;
    int SCENE_3 = 3;
    int SCENE_4 = 4;
    int SCENE_5 = 5;
    int SCENE_6 = 6;
    int SCENE_7 = 7;
    int SCENE_8 = 8;
    int SCENE_9 = 9;
    int SCENE_LIMIT_99 = 99;

    // 15. 通用数量
    int COUNT_2 = 2;
}
