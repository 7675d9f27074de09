/*
 * Gives the star-projected typed destination a short name for any notifications destination,
 * whatever its argument type.
 */
package com.brivivio.zalratra.notificationsimpl.presentation.destinations

typealias NotificationsDestination = NotificationsTypedDestination<*>
