/*
 * Aliases giving this module short names for the library scopes that destination Content functions
 * run in: one with typed arguments, one with none.
 */
package com.brivivio.zalratra.calendarimpl.presentation.screen.destinations

import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.DestinationScopeWithNoDependencies

typealias CalendarTypedDestinationScope<T> = DestinationScope<T>

typealias CalendarDirectionDestinationScope = DestinationScopeWithNoDependencies<Unit>
