package com.newland.me.message.pin;

/**
 * Where a piece of MAC data stands when the data goes in several requests.
 */
public enum BlockPosition {
    FIRST_BLOCK,
    NEXT_BLOCK,
    LAST_BLOCK,
    ONLY_BLOCK
}
