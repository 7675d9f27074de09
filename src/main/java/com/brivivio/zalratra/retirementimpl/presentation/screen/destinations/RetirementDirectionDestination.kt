/*
 * Retirement destinations that take no arguments, so each one can serve directly as a Direction.
 */
package com.brivivio.zalratra.retirementimpl.presentation.screen.destinations

import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

interface RetirementDirectionDestination :
    RetirementTypedDestination<Unit>,
    DirectionDestinationSpec
