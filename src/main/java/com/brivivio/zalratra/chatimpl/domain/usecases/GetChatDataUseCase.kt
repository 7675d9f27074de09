package com.brivivio.zalratra.chatimpl.domain.usecases

import android.content.Context
import androidx.annotation.StringRes
import com.brivivio.zalratra.chatimpl.domain.models.ChatDirectItem
import com.brivivio.zalratra.chatimpl.domain.models.ChatToken
import com.brivivio.zalratra.coredata.serialization.toJson
import com.brivivio.zalratra.coredomain.usecases.GetSelectedApiEnvironmentUseCase
import com.brivivio.zalratra.coredomain.usecases.GetUserSessionOrThrowUseCase
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The data the web chat asks for when it opens a chat, as JSON: the chat with its tokens and
 * members, the signed-in user, the API gateway to call, and the texts of the start-of-chat card,
 * resolved in the app's language.
 */
class GetChatDataUseCase(
    private val context: Context,
    private val getUserSessionOrThrowUseCase: GetUserSessionOrThrowUseCase,
    private val getSelectedApiEnvironmentUseCase: GetSelectedApiEnvironmentUseCase,
) {
    /**
     * The string resources of the start-of-chat card.
     */
    data class Translations(
        @StringRes val teamMemberMessage: Int,
        @StringRes val noTeamMemberMessage: Int,
        @StringRes val viewProfileButton: Int,
        @StringRes val viewActivityButton: Int,
        @StringRes val deactivatedReadonlyReason: Int,
    )

    suspend operator fun invoke(
        chatDirectItem: ChatDirectItem,
        userId: String,
        spDataSegment: String,
        translations: Translations,
    ): String {
        val session = getUserSessionOrThrowUseCase()
        val member = chatDirectItem.singleMember
        return ChatData(
            chatId = chatDirectItem.id,
            title = chatDirectItem.title,
            memberCount = chatDirectItem.memberCount,
            members = chatDirectItem.members.map { ChatData.Member(it.id, it.displayName, it.isDeactivated()) },
            targetUserGuid = chatDirectItem.getTargetUserGuid(),
            targetCompanyId = member?.companyId,
            targetEmployeeId = member?.employeeId,
            isReadOnly = chatDirectItem.isWithDeactivatedUser(),
            revision = chatDirectItem.revision,
            chatToken = chatDirectItem.chatToken,
            liveToken = chatDirectItem.liveToken,
            userId = userId,
            companyId = session.companyCode,
            employeeId = session.employeeId,
            spDataSegment = spDataSegment,
            apiGatewayUrl = getSelectedApiEnvironmentUseCase.getSelectedEnvironment().apiGatewayUrl,
            translations = ChatData.Texts(
                teamMemberMessage = context.getString(translations.teamMemberMessage),
                noTeamMemberMessage = context.getString(translations.noTeamMemberMessage, chatDirectItem.title),
                viewProfileButton = context.getString(translations.viewProfileButton),
                viewActivityButton = context.getString(translations.viewActivityButton),
                deactivatedReadonlyReason = context.getString(translations.deactivatedReadonlyReason),
            ),
        ).toJson()
    }

    @JsonClass(generateAdapter = true)
    data class ChatData(
        @Json(name = "chatId") val chatId: String,
        @Json(name = "title") val title: String,
        @Json(name = "memberCount") val memberCount: Int,
        @Json(name = "members") val members: List<Member>,
        @Json(name = "targetUserGuid") val targetUserGuid: String?,
        @Json(name = "targetCompanyId") val targetCompanyId: String?,
        @Json(name = "targetEmployeeId") val targetEmployeeId: String?,
        @Json(name = "isReadOnly") val isReadOnly: Boolean,
        @Json(name = "revision") val revision: Int,
        @Json(name = "chatToken") val chatToken: ChatToken?,
        @Json(name = "liveToken") val liveToken: ChatToken?,
        @Json(name = "userId") val userId: String,
        @Json(name = "companyId") val companyId: String,
        @Json(name = "employeeId") val employeeId: String,
        @Json(name = "spDataSegment") val spDataSegment: String,
        @Json(name = "apiGatewayUrl") val apiGatewayUrl: String,
        @Json(name = "translations") val translations: Texts,
    ) {
        @JsonClass(generateAdapter = true)
        data class Member(
            @Json(name = "id") val id: String,
            @Json(name = "displayName") val displayName: String,
            @Json(name = "isDeactivated") val isDeactivated: Boolean,
        )

        @JsonClass(generateAdapter = true)
        data class Texts(
            @Json(name = "teamMemberMessage") val teamMemberMessage: String,
            @Json(name = "noTeamMemberMessage") val noTeamMemberMessage: String,
            @Json(name = "viewProfileButton") val viewProfileButton: String,
            @Json(name = "viewActivityButton") val viewActivityButton: String,
            @Json(name = "deactivatedReadonlyReason") val deactivatedReadonlyReason: String,
        )
    }
}
