/*
 * Decides which inherited default each member uses for argument-free punch destinations.
 * PunchTypedDestination<Unit> and DirectionDestinationSpec both supply these members, so each
 * override names one supertype through super<...>.
 */
package com.brivivio.zalratra.punch.screens.destinations

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDeepLink
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

interface PunchDirectionDestination : PunchTypedDestination<Unit>, DirectionDestinationSpec {
    /**
     * Parsing from a Bundle or a SavedStateHandle, and building the Direction in invoke, come from
     * DirectionDestinationSpec.
     */
    override fun argsFrom(bundle: Bundle?): Unit =
        super<DirectionDestinationSpec>.argsFrom(bundle)

    override fun argsFrom(savedStateHandle: SavedStateHandle): Unit =
        super<DirectionDestinationSpec>.argsFrom(savedStateHandle)

    /**
     * Parsing from a NavBackStackEntry, and the arguments, deep links and style, come from
     * PunchTypedDestination instead.
     */
    override fun argsFrom(navBackStackEntry: NavBackStackEntry): Unit =
        super<PunchTypedDestination>.argsFrom(navBackStackEntry)

    override val arguments: List<NamedNavArgument>
        get() = super<PunchTypedDestination>.arguments

    override val deepLinks: List<NavDeepLink>
        get() = super<PunchTypedDestination>.deepLinks

    override val style: DestinationStyle
        get() = super<PunchTypedDestination>.style

    override fun invoke(navArgs: Unit): Direction =
        super<DirectionDestinationSpec>.invoke(navArgs)
}
