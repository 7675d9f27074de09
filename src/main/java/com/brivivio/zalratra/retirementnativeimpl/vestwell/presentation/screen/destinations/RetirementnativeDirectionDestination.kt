/*
 * Marks this module's argument-free destinations, which are typed with Unit and can be navigated
 * to directly as a Direction.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.destinations

import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

interface RetirementnativeDirectionDestination : RetirementnativeTypedDestination<Unit>, DirectionDestinationSpec
