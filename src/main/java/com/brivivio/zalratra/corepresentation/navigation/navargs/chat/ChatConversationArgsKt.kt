/*
 * Lets callers pass any List, which is copied into a new ArrayList.
 */
@file:JvmName("ChatConversationArgsKt")

package com.brivivio.zalratra.corepresentation.navigation.navargs.chat

fun ChatConversationArgs(chatId: String?, recipientIds: List<String>) = ChatConversationArgs(chatId, ArrayList(recipientIds))
