package com.xiaomi.milogsdk.holder

/**
 * Steps of a store-initiated log retrieval, as reported to the store (status broadcast) and the
 * tracker; codes from 4000 on are failures.
 */
enum class UploadStatus(val code: Int) {
    RETRIEVAL_START(1000),
    ZIP_FINISH(2000),
    WRITE_TO_MARKET_FINISH(3000),
    RETRIEVAL_SUCCESS(3001),
    BAD_PARAMETERS(4000),
    REPLAY_CHECK_FAILED(4001),
    ZIP_FAIL(4002),
    NO_MARKET_URI(4003),
    WRITE_TO_MARKET_FAIL(4004),
    RETRIEVAL_FAILED(4005),
}
