/*
 * Bundles one callback per kind of native request; data takes three strings and each of the others
 * takes two.
 */
package com.brivivio.zalratra.chatpresentation.screens.conversation

class ChatNativeHandlers(
    val data: (String, String, String) -> Unit,
    val api: (String, String) -> Unit,
    val fileApi: (String, String) -> Unit,
    val pasteboard: (String, String) -> Unit,
    val fileSelector: (String, String) -> Unit,
    val microphonePermissions: (String, String) -> Unit,
    val nativeInput: (String, String) -> Unit,
)
