/*
 * Pairs a script with an action label in one immutable value.
 */
package com.brivivio.zalratra.chatimpl.presentation.screens.conversation

internal data class EvaluateCommand(
    val script: String,
    val action: String,
)
