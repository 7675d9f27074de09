/*
 * Converts a leaderboard DTO into a LeaderboardModel whose person is built from the entry's flat
 * fields. The image is mapped with the supplied base URL, the assignment goes through its own
 * mapper, and a null initials value becomes an empty string.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.brivivio.zalratra.coredata.model.toDomain
import com.brivivio.zalratra.recognitionandrewards.domain.model.LeaderboardModel
import com.brivivio.zalratra.recognitionandrewards.domain.model.Person
import com.brivivio.zalratra.recognitionandrewards.domain.model.toDomain

import timber.log.Timber

internal fun LeaderboardDto.toDomain(baseUrl: String): LeaderboardModel {
    // Case-insensitive name match, so "employee" and "EMPLOYEE" both select Employee; a value
    // matching no case yields null.
    val personType = Person.PersonType.values()
        .find { it.name.equals(type, true) }
    if (personType == null) {
        Timber.w("Can't parse `${Person.PersonType::class.java.simpleName}` enum class case by `$type` name.")
    }
    return LeaderboardModel(
        rank = rank,
        givenCount = givenCount,
        receivedCount = receivedCount,
        person = Person(
            personId = personId,
            // Unknown person types fall back to Employee
            type = personType ?: Person.PersonType.Employee,
            name = name,
            initials = initials.orEmpty(),
            imageFile = imageFile.toDomain(baseUrl),
            assignment = assignment.toDomain(),
            jobTitle = jobTitle,
        ),
    )
}
