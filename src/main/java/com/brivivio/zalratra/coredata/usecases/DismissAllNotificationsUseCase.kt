/*
 * Contract for clearing the app's notifications, invoked like a function.
 */
package com.brivivio.zalratra.coredata.usecases

interface DismissAllNotificationsUseCase {
    operator fun invoke()
}
