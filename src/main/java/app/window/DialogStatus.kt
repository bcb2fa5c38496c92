/*
 * Holds integer status codes: unknown is -1, none is 0, active is 1.
 */
package app.window

abstract class DialogStatus {

    companion object {
        const val STATUS_UNKNOWN = -1
        const val STATUS_NONE = 0
        const val STATUS_ACTIVE = 1
    }
}
