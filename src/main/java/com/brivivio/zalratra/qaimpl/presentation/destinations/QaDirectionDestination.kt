/*
 * Combines the Unit-typed QA destination with a spec for argument-free destinations.
 */
package com.brivivio.zalratra.qaimpl.presentation.destinations

import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

interface QaDirectionDestination: QaTypedDestination<Unit>, DirectionDestinationSpec
