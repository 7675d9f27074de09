/*
 * Captures Boolean as TypeToken's argument for the notification-permission decoder's Moshi path.
 */
package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken

class IsNotificationPermissionRequestedTypeToken : TypeToken<Boolean>()
