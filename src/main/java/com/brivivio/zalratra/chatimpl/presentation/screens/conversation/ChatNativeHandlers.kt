/*
 * Groups seven callbacks into one value so they can be passed together; data takes three strings,
 * each other callback takes two.
 */
package com.brivivio.zalratra.chatimpl.presentation.screens.conversation

internal class ChatNativeHandlers(
    val data: (String, String, String) -> Unit,
    val api: (String, String) -> Unit,
    val fileApi: (String, String) -> Unit,
    val pasteboard: (String, String) -> Unit,
    val fileSelector: (String, String) -> Unit,
    val microphonePermissions: (String, String) -> Unit,
    val nativeInput: (String, String) -> Unit,
)
