/*
 * Defines shared nav types that let route arguments carry ChatBotLaunchContext and
 * ChatBotFeedbackReactionNavArg values, each built by the library's enum nav type from the enum's
 * Java class.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.screens.navtype

import com.brivivio.zalratra.coredomain.model.ChatBotLaunchContext
import com.brivivio.zalratra.corepresentation.navigation.navargs.chatbot.ChatBotFeedbackReactionNavArg
import com.ramcosta.composedestinations.navargs.primitives.DestinationsEnumNavType

val chatBotLaunchContextEnumNavType =
    DestinationsEnumNavType(
        enumType = ChatBotLaunchContext::class.java,
    )


val chatBotFeedbackReactionNavArgEnumNavType =
    DestinationsEnumNavType(
        enumType = ChatBotFeedbackReactionNavArg::class.java,
    )
