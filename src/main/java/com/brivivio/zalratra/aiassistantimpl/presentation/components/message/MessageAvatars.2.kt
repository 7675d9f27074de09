package com.brivivio.zalratra.aiassistantimpl.presentation.components.message

import androidx.compose.runtime.Composable

/**
 * Wraps the no-argument BotAvatar so it can be handed around as a plain composable slot.
 */
val botAvatarPreview: @Composable () -> Unit = { BotAvatar() }
