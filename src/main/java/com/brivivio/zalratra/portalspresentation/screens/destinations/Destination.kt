package com.brivivio.zalratra.portalspresentation.screens.destinations

import com.ramcosta.composedestinations.spec.DirectionDestinationSpec
import com.ramcosta.composedestinations.spec.TypedDestinationSpec

// Sealed versions of the library destination specs, limited to this module's screens.
sealed interface PortalsTypedDestination<T> : TypedDestinationSpec<T>

/**
 * Fixes the argument type to Unit, so these destinations take no navigation arguments.
 */
sealed interface PortalsDirectionDestination : PortalsTypedDestination<Unit>, DirectionDestinationSpec
