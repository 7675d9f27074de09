/*
 * Base for this module's argument-free destinations, each of which is usable directly as a
 * Direction.
 */
package com.brivivio.zalratra.securityarea.presentation.destinations

import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

public sealed interface SecurityareaDirectionDestination : SecurityareaTypedDestination<Unit>,
        DirectionDestinationSpec
