package com.newland.mtypex.dispatch;

/**
 * Task lifecycle states, from PREPARED through to a final outcome.
 */
enum TaskState {

    /**
     * 新建，尚未开始
     */
    PREPARED,

    /**
     * 任务已取消
     */
    CANCEL,

    /**
     * 已被执行
     */
    RUNNING,

    /**
     * 执行成功
     */
    SUCCESS,

    /**
     * 执行超时
     */
    TIMEOUT,

    /**
     * 被中断
     */
    CAUGHTINTERRUPT

}
