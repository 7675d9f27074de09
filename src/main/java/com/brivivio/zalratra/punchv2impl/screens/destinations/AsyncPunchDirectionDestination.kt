package com.brivivio.zalratra.punchv2impl.screens.destinations

import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

/**
 * Destination without navigation arguments.
 */
interface AsyncPunchDirectionDestination : AsyncPunchTypedDestination<Unit>, DirectionDestinationSpec
