/*
 * Contract for creating a notification channel and showing a notification with title, text and
 * Bundle.
 */
package com.brivivio.zalratra.corepresentation.notification

import android.os.Bundle

interface BrivivioNotificationHandler {
    fun createNotificationChannel()

    fun showNotification(
        title: String,
        text: String,
        bundle: Bundle
    )
}
