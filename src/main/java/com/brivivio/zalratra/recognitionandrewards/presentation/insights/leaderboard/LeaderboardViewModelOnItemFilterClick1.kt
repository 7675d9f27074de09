/*
 * Handles a tap on a leaderboard filter by sending a UI event through the view model's _uiEvent. A
 * badge filter only asks for the badge picker. A recipient filter first records an analytics
 * event, then converts its selected options to people-finder search items, encodes them as JSON
 * and sends that string with the recipient picker event. A filter of any other type matches
 * neither branch, so nothing is tracked or sent. Each instance holds one filter and the view model
 * it reports to.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.insights.leaderboard

import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.peoplefinder.presentation.model.PeopleFinderSearchItem
import com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.RecipientOptionUiModel
import java.lang.reflect.ParameterizedType
import kotlinx.serialization.encodeToString
import kotlin.reflect.typeOf

internal class LeaderboardViewModelOnItemFilterClick1(

    private val `$filter`: com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.FilterUiModel,

    private val `this$0`: LeaderboardViewModel,
) {

    suspend operator fun invoke() {
        when (`$filter`) {
            is com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.BadgeFilterUiModel -> {
               `this$0`._uiEvent.send(LeaderboardViewModel.UiEvent.ShowBadgeFilterPicker)
            }
            is com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.RecipientFilterUiModel -> {
               // Analytics are tracked before the JSON is built, so the tap is recorded even if
               // encoding later throws.
               `this$0`.trackAnalyticsActionUseCase(com.brivivio.zalratra.recognitionandrewards.domain.model.analytics.LeaderboardAnalyticsEvent.peopleFilterButtonTapped)
                // Each selected option becomes one search item, so the list keeps the selection's
                // order and size; an empty selection encodes as an empty JSON array.
                val selected = (`$filter` as com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.RecipientFilterUiModel).selected.map { RecipientOptionUiModel.toPeopleFinderSearchItem(it) }
                // Prefer kotlinx serialization when the whole type is serializable, otherwise fall back to Moshi.
                val json: String = if (isKotlinXSerializableRecursive(typeOf<List<PeopleFinderSearchItem>>())) {
                    KotlinxSerializerFactory.json.encodeToString(selected)
                } else {
                    // The token subclass records List<PeopleFinderSearchItem> in its generic
                    // superclass, so the full parameterized type survives erasure and can be read
                    // back here.
                    val genericSuperclass = LeaderboardViewModelOnItemFilterClick1InlinedToJson1().javaClass.genericSuperclass
                    val type = (genericSuperclass as ParameterizedType).actualTypeArguments.first()
                    moshiAdapter<List<PeopleFinderSearchItem>>(type).toJson(selected)!!
                }
               // The picker receives the current selection as a JSON string rather than as
               // objects, so the receiver must decode it with a matching format.
               `this$0`._uiEvent.send(
                   LeaderboardViewModel.UiEvent.ShowRecipientFilterPicker(
                       json
                   )
               )

            }
        }

    }

}
