/*
 * Common supertype that the notifications graph uses to list its destinations together.
 */
package com.brivivio.zalratra.notificationspresentation.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec

internal interface NotificationsTypedDestination<T> : DestinationSpec<T>
