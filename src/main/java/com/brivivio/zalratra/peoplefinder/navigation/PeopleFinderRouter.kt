/*
 * Maps each people finder navigation destination to a screen direction carrying
 * NavigationParameters. Chat and workflow details open with no preselected recipients. Filter and
 * recognition rewards destinations carry their selection as a JSON string, which is decoded into a
 * list of search items before the screen is built. Any decoding failure is logged and treated as
 * an empty selection, so navigation still goes ahead.
 */
package com.brivivio.zalratra.peoplefinder.navigation

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.LogLevel
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ModuleRouter
import com.brivivio.zalratra.peoplefinder.presentation.destinations.PeopleFinderScreenDestination
import com.brivivio.zalratra.peoplefinder.presentation.model.PeopleFinderSearchItem
import com.ramcosta.composedestinations.spec.Direction
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.serialization.serializer

object PeopleFinderRouter : ModuleRouter<DestinationTo.PeopleFinder> {
    /**
     * Used as an expression without an else, this when must cover every destination subtype, so a
     * new subtype will not compile until it gets a branch here.
     */
    override fun direction(destination: DestinationTo.PeopleFinder): Direction = when (destination) {
        is DestinationTo.PeopleFinder.Chat -> {
            PeopleFinderScreenDestination(
                NavigationParameters(PeopleFinderType.Chat, listOf())
            )
        }

        is DestinationTo.PeopleFinder.WorkflowDetails -> {
            PeopleFinderScreenDestination(
                NavigationParameters(PeopleFinderType.WorkflowDetails, listOf())
            )
        }

        is DestinationTo.PeopleFinder.Filter -> {
            // This level decides which catch branch runs; with Error the exception object itself
            // goes to Logger.error instead of only its message.
            val level = LogLevel.Error
            // Kotlinx serialization when the type supports it, Moshi otherwise; failures are logged and yield null
            val selectedPeople: List<PeopleFinderSearchItem>? = try {
                // typeOf keeps the element type, so the check covers PeopleFinderSearchItem and
                // not just List.
                if (isKotlinXSerializableRecursive(typeOf<List<PeopleFinderSearchItem>>())) {
                    KotlinxSerializerFactory.json.decodeFromString(
                        serializer<List<PeopleFinderSearchItem>>(),
                        destination.selectedPeople
                    )
                } else {
                    // The anonymous TypeToken subclass records List<PeopleFinderSearchItem> in its
                    // generic superclass, which survives erasure; its first type argument is that
                    // full list type, handed to moshiAdapter.
                    val type = (object : TypeToken<List<PeopleFinderSearchItem>>() {}.javaClass
                        .genericSuperclass as ParameterizedType).actualTypeArguments.first()
                    // Moshi's fromJson returns null for a JSON null literal, which ends up as an
                    // empty list just like a parse failure.
                    moshiAdapter<List<PeopleFinderSearchItem>>(type).fromJson(destination.selectedPeople)
                }
            } catch (e: Exception) {
                if (level == LogLevel.Error) {
                    Logger.error(e, LogCategory.General)
                } else {
                    Logger.log(e.message ?: "JSON parsing failed", level, LogCategory.General)
                }
                // Returning null instead of rethrowing means malformed JSON opens the screen with
                // nobody preselected once orEmpty is applied below.
                null
            }
            // companyIds is left at its null default for the filter mode.
            PeopleFinderScreenDestination(
                NavigationParameters(
                    type = PeopleFinderType.Filter,
                    selectedRecipients = selectedPeople.orEmpty()
                )
            )
        }

        is DestinationTo.PeopleFinder.RecognitionRewards -> {
            // Same decoding as the filter branch, but reading the destination's selectedRecipients
            // string.
            val level = LogLevel.Error
            // Kotlinx serialization when the type supports it, Moshi otherwise; failures are logged and yield null
            val selectedRecipients: List<PeopleFinderSearchItem>? = try {
                if (isKotlinXSerializableRecursive(typeOf<List<PeopleFinderSearchItem>>())) {
                    KotlinxSerializerFactory.json.decodeFromString(
                        serializer<List<PeopleFinderSearchItem>>(),
                        destination.selectedRecipients
                    )
                } else {
                    val type = (object : TypeToken<List<PeopleFinderSearchItem>>() {}.javaClass
                        .genericSuperclass as ParameterizedType).actualTypeArguments.first()
                    moshiAdapter<List<PeopleFinderSearchItem>>(type).fromJson(destination.selectedRecipients)
                }
            } catch (e: Exception) {
                if (level == LogLevel.Error) {
                    Logger.error(e, LogCategory.General)
                } else {
                    Logger.log(e.message ?: "JSON parsing failed", level, LogCategory.General)
                }
                null
            }
            PeopleFinderScreenDestination(
                NavigationParameters(
                    type = if (destination.isCarbonCopy) {
                        PeopleFinderType.RecognitionRewardsCarbonCopy
                    } else {
                        PeopleFinderType.RecognitionRewards
                    },
                    selectedRecipients = selectedRecipients.orEmpty(),
                    companyIds = destination.companyIds
                )
            )
        }
    }
}
