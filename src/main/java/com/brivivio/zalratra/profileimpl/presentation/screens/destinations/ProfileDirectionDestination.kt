/*
 * Sealed parent type for profile screen destinations that take no navigation arguments.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.destinations

import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

sealed interface ProfileDirectionDestination : ProfileTypedDestination<Unit>, DirectionDestinationSpec
