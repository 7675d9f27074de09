/*
 * Builds the JSON body for toggling a reaction: the companion's toDto combines an emoji id,
 * session identity and origin type into five required strings, which Moshi writes under matching
 * keys.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto.community

import com.brivivio.zalratra.coredata.model.UserSession
import com.brivivio.zalratra.recognitionandrewards.domain.model.community.CommunityReactionOrigin
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ToggleReactionRequestDto(
    @Json(name = "type")
    val type: String,
    @Json(name = "feedItemType")
    val feedItemType: String,
    @Json(name = "username")
    val username: String,
    @Json(name = "companyId")
    val companyId: String,
    @Json(name = "employeeId")
    val employeeId: String
) {
    companion object {
        /**
         * emojiId goes out as type and origin.type as feedItemType; the session's companyCode is
         * sent under the companyId key.
         */
        fun toDto(emojiId: String, userSession: UserSession, origin: CommunityReactionOrigin): ToggleReactionRequestDto {
            return ToggleReactionRequestDto(
                type = emojiId,
                feedItemType = origin.type,
                username = userSession.userName,
                employeeId = userSession.employeeId,
                companyId = userSession.companyCode,
            )
        }
    }
}
