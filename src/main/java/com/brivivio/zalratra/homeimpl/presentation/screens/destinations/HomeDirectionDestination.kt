package com.brivivio.zalratra.homeimpl.presentation.screens.destinations

import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

/**
 * A "direction"-type [HomeTypedDestination] for screens that take
 * no navigation input arguments.
 */
public interface HomeDirectionDestination :
    HomeTypedDestination<Unit>,
    DirectionDestinationSpec
