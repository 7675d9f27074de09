package com.brivivio.zalratra.aiassistantimpl.presentation.components.message

import androidx.compose.runtime.Composable

/**
 * Same content as typingAnimation in Messages.kt.
 */
val typingAnimationPreview: @Composable () -> Unit = { TypingAnimation() }
