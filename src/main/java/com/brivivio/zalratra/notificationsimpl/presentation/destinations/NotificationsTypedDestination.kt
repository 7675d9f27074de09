/*
 * Sealed root of this module's destinations, typed by argument class, so every implementation sits
 * in this package.
 */
package com.brivivio.zalratra.notificationsimpl.presentation.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec

sealed interface NotificationsTypedDestination<T : Any> : DestinationSpec<T>
