/*
 * Destinations of this module that take no arguments, using Unit as their argument type.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.screens.destinations

import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

interface AiassistantDirectionDestination : AiassistantTypedDestination<Unit>,
    DirectionDestinationSpec
