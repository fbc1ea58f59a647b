/*
 * Names the operations screens are opened for. NONE is ordinal 0 and COMPRESS_VIDEO is 1, so
 * inserting or reordering an entry shifts every later value.
 */
package com.elveren.videocompressor.model

/**
 * Screens dispatch on the ordinal (HomeActivity, SelectMediaActivity, BaseActivity's icons), so
 * the order is part of the contract.
 */
enum class OperationType {
    NONE,
    COMPRESS_VIDEO,
    EXTRACT_MUSIC,
    ADD_WATERMARK,
    CHANGE_AUDIO,
    CUT_VIDEO,
    CONCATE_VIDEO,
    ROTATE_VIDEO,
    SPEED_VIDEO,
    MY_VIDEO,
    RATE_5_STAR
}
