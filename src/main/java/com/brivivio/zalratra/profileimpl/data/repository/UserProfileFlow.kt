/*
 * Maps a flow of JSON strings to domain UserProfile values. It parses each string with the
 * repository's Moshi adapter for UserProfileData and then converts it with mapToDomain.
 */
package com.brivivio.zalratra.profileimpl.data.repository

import com.brivivio.zalratra.profileimpl.data.model.UserProfileData
import com.brivivio.zalratra.profileimpl.data.model.mapToDomain
import com.brivivio.zalratra.profileimpl.domain.model.UserProfile
import com.squareup.moshi.JsonDataException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserProfileFlow(
    private val source: Flow<String?>,
    private val repository: UserProfileRepositoryImpl,
) : Flow<UserProfile?> {
    override suspend fun collect(collector: FlowCollector<UserProfile?>) {
        source.collect { json ->
            val parsed = json?.let {
                try {
                    repository.moshi.adapter(UserProfileData::class.java).fromJson(it)?.mapToDomain()
                } catch (_: JsonDataException) {
                    null
                }
            }

            collector.emit(parsed)
        }
    }
}
