/*
 * Sealed marker that groups this package's punch destinations as DestinationSpec types.
 */
package com.brivivio.zalratra.punchimpl.screens.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec

sealed interface PunchTypedDestination<T> : DestinationSpec<T>
