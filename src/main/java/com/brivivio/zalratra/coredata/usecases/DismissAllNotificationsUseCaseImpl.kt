/*
 * Clears every notification this app has posted through NotificationManagerCompat; it holds only
 * the Context and keeps no state between calls.
 */
package com.brivivio.zalratra.coredata.usecases

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.brivivio.zalratra.base.annotations.IgnoreByKover

@IgnoreByKover
class DismissAllNotificationsUseCaseImpl(private val context: Context) :
    DismissAllNotificationsUseCase {

    override fun invoke() {
        NotificationManagerCompat.from(context).cancelAll()
    }
}
