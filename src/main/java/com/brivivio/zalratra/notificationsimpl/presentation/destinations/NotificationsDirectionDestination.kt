/*
 * Marks notification destinations that take no arguments, joining a Unit-typed destination with
 * DirectionDestinationSpec so the object itself can serve as a navigation target.
 */
package com.brivivio.zalratra.notificationsimpl.presentation.destinations

import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

sealed interface NotificationsDirectionDestination : NotificationsTypedDestination<Unit>, DirectionDestinationSpec
