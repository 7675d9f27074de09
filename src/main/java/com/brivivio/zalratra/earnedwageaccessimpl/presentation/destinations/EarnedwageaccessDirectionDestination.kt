/*
 * Groups this module's argument-free destinations as library direction specs whose navigation
 * arguments are Unit.
 */
package com.brivivio.zalratra.earnedwageaccessimpl.presentation.destinations

import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

interface EarnedwageaccessDirectionDestination : DirectionDestinationSpec, EarnedwageaccessTypedDestination<Unit>
