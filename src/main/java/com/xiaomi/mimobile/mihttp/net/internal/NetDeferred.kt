package com.xiaomi.mimobile.mihttp.net.internal

import kotlinx.coroutines.Deferred

/** A request's pending answer: await() returns the converted body or throws the request's error. */
class NetDeferred<M>(private val deferred: Deferred<M>) : Deferred<M> by deferred
