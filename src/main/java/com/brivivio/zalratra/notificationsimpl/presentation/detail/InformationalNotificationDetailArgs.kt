package com.brivivio.zalratra.notificationsimpl.presentation.detail

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Navigation arguments of the informational notification detail screen: the id of the message it
 * loads.
 */
@Parcelize
data class InformationalNotificationDetailArgs(
    val messageId: String,
) : Parcelable
