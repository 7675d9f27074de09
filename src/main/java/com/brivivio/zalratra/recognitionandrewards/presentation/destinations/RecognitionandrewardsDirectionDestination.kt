/*
 * Marks destinations of this module that take no navigation arguments, typed as Unit.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.destinations

import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

interface RecognitionandrewardsDirectionDestination :
    RecognitionandrewardsTypedDestination<Unit>,
    DirectionDestinationSpec
