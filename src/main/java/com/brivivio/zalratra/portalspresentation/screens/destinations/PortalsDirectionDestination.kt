package com.brivivio.zalratra.portalspresentation.screens.destinations

import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

/**
 * Destination without any arguments.
 */
interface PortalsDirectionDestination : PortalsTypedDestination<Unit>, DirectionDestinationSpec
