/*
 * Turns feed user records into the JSON text of a FetchUsersResponse. Each record's id becomes
 * guid and its displayName becomes fullName. The result is written by a Moshi adapter looked up
 * from the response type, which is recovered from an anonymous TypeToken subclass.
 */
@file:JvmName("GetCommunityFeedUsersUseCaseKt")

package com.brivivio.zalratra.chatdomain.usecases

import com.brivivio.zalratra.chatdomain.models.FetchUserItem
import com.brivivio.zalratra.chatdomain.models.FetchUsersResponse
import com.brivivio.zalratra.coredata.model.FeedUserResponseDto
import com.brivivio.zalratra.coredata.moshi.TypeToken
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

internal fun List<FeedUserResponseDto>.mapToJsonString(): String {
    // An empty input list gives a response with an empty users list.
    val response = FetchUsersResponse(users = this.map {
        FetchUserItem(
            guid = it.id,
            fullName = it.displayName
        )
    })
    // Resolve the generic type through an anonymous TypeToken subclass
    val type: Type = (object : TypeToken<FetchUsersResponse>() {}.javaClass.genericSuperclass as ParameterizedType)
        .actualTypeArguments.first()
    return type.moshiAdapter<FetchUsersResponse>().toJson(response)
}
