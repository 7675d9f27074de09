/*
 * A test view model keeps four editable notification fields (title, message, type and entity id)
 * in separate state flows and merges them into one UI state. Field changes from the screen update
 * the flows directly. The send action reads their current values and asks the notification handler
 * to show a notification that carries type and entity id as Bundle extras. The notification
 * channel is created at construction, before any send can run.
 */
package com.brivivio.zalratra.qaimpl.presentation.notification

import android.os.Bundle
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.notification.BrivivioNotificationHandler
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine

class TriggerNotificationViewModel(
    private val brivivioNotificationHandler: BrivivioNotificationHandler,
) : ViewModel(), UserSessionViewModel {
    private val title = MutableStateFlow("Test Notification")
    private val message = MutableStateFlow("Test notification message")
    private val type = MutableStateFlow<Int?>(null)
    private val entityId = MutableStateFlow("")

    /**
     * Combine emits a new UiState whenever any of the four flows changes. The initial value sets
     * the button to disabled because type starts as null.
     */
    val uiState: StateFlow<UiState> = stateInWhileSubscribed(
        combine(
            title, message, type, entityId
        ) { title, message, type, entityId ->
            UiState(
                title = title,
                message = message,
                type = type,
                entityId = entityId,
                isSendNotificationButtonDisabled = type == null,
            )
        },
        UiState(
            title = title.value,
            message = message.value,
            type = type.value,
            entityId = entityId.value,
            isSendNotificationButtonDisabled = true,
        )
    )

    init {
        brivivioNotificationHandler.createNotificationChannel()
    }

    fun onTitleChange(text: String) {
        title.value = text
    }

    fun onMessageChange(text: String) {
        message.value = text
    }

    fun onTypeChange(selectedType: String) {
        // toIntOrNull gives null for blank or non-numeric input. For example, "7" gives 7, while
        // "" or "abc" gives null and disables sending again.
        type.value = selectedType.toIntOrNull()
    }

    fun onEntityIdChange(text: String) {
        entityId.value = text
    }

    fun onSendNotificationClick() {
        brivivioNotificationHandler.showNotification(
            title.value,
            message.value,
            Bundle().apply {
                // Type is stored as a String extra, or as null when unset. An untouched entity id
                // is sent as an empty string.
                putString("type", type.value?.toString())
                putString("entityId", entityId.value)
            }
        )
    }

    data class UiState(
        val title: String,
        val message: String,
        val type: Int?,
        val entityId: String,
        val isSendNotificationButtonDisabled: Boolean,
    )
}
