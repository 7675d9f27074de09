package com.brivivio.zalratra.punchv2impl.screens.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec

/**
 * Destination with typed navigation arguments.
 */
interface AsyncPunchTypedDestination<T> : DestinationSpec<T>
