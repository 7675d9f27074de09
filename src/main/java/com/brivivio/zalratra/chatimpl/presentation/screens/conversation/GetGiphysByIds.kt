package com.brivivio.zalratra.chatimpl.presentation.screens.conversation

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.LogLevel
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.chatimpl.domain.models.GiphyData
import com.brivivio.zalratra.coredata.model.GiphyChatResponse
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.serialization.serializer

/**
 * Reports through callback as (json, null) on success, or (null, message) when no ids could be
 * read.
 */
internal suspend fun ChatConversationViewModel.getGiphysByIdsTask(params: String, callback: (String?, String?) -> Unit){
    val level = LogLevel.Error
    // Parse failures are logged and treated as missing params
    val giphyData = try {
        // Kotlinx is used when GiphyData and everything it nests are serializable; otherwise Moshi
        // decodes it.
        if (isKotlinXSerializableRecursive(typeOf<GiphyData>())) {
            KotlinxSerializerFactory.json.decodeFromString(serializer<GiphyData>(), params)
        } else {
            // The token's superclass keeps GiphyData as a type argument, which erasure would
            // otherwise drop.
            val type = (GiphyDataTypeToken().javaClass.genericSuperclass as ParameterizedType)
                .actualTypeArguments.first()
            moshiAdapter<GiphyData>(type).fromJson(params)
        }
    } catch (e: Exception) {
        if (level == LogLevel.Error) {
            Logger.error(e, LogCategory.General)
        } else {
            Logger.log(e.message ?: "JSON parsing failed", level, LogCategory.General)
        }
        null
    }

    val giphyIds = giphyData?.giphyIds

    // A parse failure and a missing giphyIds field both end here with the same message.
    if (giphyIds == null) {
        callback(null, "Required params not found")
        return
    }

    val response = getGiphysByIdsUseCase(giphyIds)
    val responseJson = if (isKotlinXSerializableRecursive(typeOf<GiphyChatResponse>())) {
        val json = KotlinxSerializerFactory.json
        json.encodeToString(json.serializersModule.serializer<GiphyChatResponse>(), response)
    } else {
        val type = (GiphyChatResponseTypeToken().javaClass.genericSuperclass as ParameterizedType)
            .actualTypeArguments.first()
        moshiAdapter<GiphyChatResponse>(type).toJson(response)
    }
    callback(responseJson, null)
}
