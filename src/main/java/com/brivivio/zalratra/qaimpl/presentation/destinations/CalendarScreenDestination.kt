/*
 * Registers the calendar screen as a navigation destination that takes no arguments and draws
 * CalendarScreen.
 */
package com.brivivio.zalratra.qaimpl.presentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.qaimpl.presentation.calendar.CalendarScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

/**
 * Destination for [CalendarScreen].
 */
public object CalendarScreenDestination : QaDirectionDestination {

    override val baseRoute: String = "calendar_screen"

    /**
     * With no arguments, the route is just the base route.
     */
    override val route: String = baseRoute

    /**
     * The object serves as its own Direction, so navigating to it needs no built path.
     */
    public operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        CalendarScreen()
    }
}
