/*
 * Contract for async request results: a typed response, a raw string, or a failure.
 */
package com.xiaomi.mimobile.business.network

interface NetworkCallback<T> {
    fun onResponse(response: T?)

    fun onResponse(response: String?)

    fun onFailure()
}
