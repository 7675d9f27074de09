/*
 * Holds fixed sample values for the assistant previews: one user avatar and a four-message
 * conversation. Both are read-only vals on a data object, so every preview that uses them sees the
 * same instances.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.components

import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantMessage
import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantMessageType
import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.coredomain.model.UserAvatarData
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

@IgnoreByKover
internal data object AiAssistantInputPreviewData {
    /**
     * Sample avatar whose initials match the given full name.
     */
    val userAvatar = UserAvatarData(
        fullName = "Henrietta Smith",
        initials = "HS",
        url = "",
    )
    /**
     * Messages alternate Question and Answer, with ids "1" to "4" in order. The last three
     * arguments (0, an empty list and null) are the same for all four entries.
     */
    val messages: PersistentList<AiAssistantMessage> = persistentListOf(
        AiAssistantMessage("1", AiAssistantMessageType.Question, "User question 1.", 0, listOf(), null),
        AiAssistantMessage("2", AiAssistantMessageType.Answer, "AiAssistant answer 1.", 0, listOf(), null),
        AiAssistantMessage("3", AiAssistantMessageType.Question, "User question 2.", 0, listOf(), null),
        AiAssistantMessage("4", AiAssistantMessageType.Answer, "AiAssistant answer 2.", 0, listOf(), null),
    )
}
