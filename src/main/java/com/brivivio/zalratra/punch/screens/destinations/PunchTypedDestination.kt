/*
 * Marker type that ties punch destinations to a typed navigation argument spec.
 */
package com.brivivio.zalratra.punch.screens.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec

interface PunchTypedDestination<T> : DestinationSpec<T>
