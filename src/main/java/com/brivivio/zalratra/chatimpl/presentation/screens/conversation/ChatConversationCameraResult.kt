/*
 * Wraps an optional photo Uri in a Parcelable data class, so it can travel in a Bundle; a null
 * photoUri means no photo.
 */
package com.brivivio.zalratra.chatimpl.presentation.screens.conversation

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
public data class ChatConversationCameraResult(
    val photoUri: Uri?,
): Parcelable
