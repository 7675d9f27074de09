/*
 * Marks notification destinations that take no arguments, so each is itself a Direction.
 */
package com.brivivio.zalratra.notificationspresentation.destinations

import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

internal interface NotificationsDirectionDestination : NotificationsTypedDestination<Unit>, DirectionDestinationSpec
