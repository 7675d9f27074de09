/*
 * Reports the system clock's current instant as milliseconds since the Unix epoch.
 */
package com.brivivio.zalratra.base

import kotlinx.datetime.Clock

internal class TimeProviderImpl : TimeProvider {
    override fun now(): Long = Clock.System.now().toEpochMilliseconds()
}
