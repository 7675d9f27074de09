/*
 * Common parent type tying each timecard management destination to its argument type T.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec

public interface TimecardmanagementTypedDestination<T : Any> : DestinationSpec<T>
