/*
 * Handle for one monitoring trace: it is started, given attributes, then completed or cancelled.
 */
package com.brivivio.zalratra.monitoring.monitors

interface ITrace {

    fun start()

    fun complete()

    fun cancel()

    fun putAttributes(vararg attributes: Pair<String, String>)
}
