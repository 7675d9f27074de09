/*
 * Holds the chat id and recipient ids passed to a chat conversation screen.
 */
package com.brivivio.zalratra.corepresentation.navigation.navargs.chat

data class ChatConversationArgs(val chatId: String?, val recipientIds: ArrayList<String>)
