/*
 * Defines the navigation graph for the recognition and rewards screens as a Compose Destinations
 * NavGraphSpec. The graph object gives the library three things when it builds the navigation
 * host: its own route string, the destination shown first, and a lookup from route string to
 * destination spec. The lookup is built once, when the object is first accessed, by indexing a
 * fixed list of typed destinations by their routes. A route that is not in that list finds no spec
 * here, so a new screen destination has to be added to the list before this graph can resolve it.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation

import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.AddCommentScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.AttachmentOptionsScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.BadgeDescriptionScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.BadgeFilterScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.BadgePickerScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.BankAccountPickerScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.BoostRecognitionScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.ConfirmBoostRecognitionScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.DateRangeFilterPickerScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.EmbeddedVideoScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.GiveRecognitionScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.ImageDetailScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.LeaderboardScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.OriginatorPickerScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.PeopleGroupFilterPickerScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.PrivacySelectionScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.ReactionsDetailScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.RecentCelebrationsScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.RecipientProfileSearchScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.RecognitionAndRewardsPagerScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.RecognitionDetailScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.RecognitionandrewardsTypedDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.RefineAIAssistScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.ReportRecognitionScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.RewardActivationScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.RewardDetailScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.RewardsCashOutScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.RewardsCatalogScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.RewardsTransactionsScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.WorkspaceSettingsScreenDestination
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route

/**
 * A singleton, so every caller shares one route map, built eagerly during object initialization
 * rather than on each lookup. The list is typed as RecognitionandrewardsTypedDestination, so only
 * destinations of that type can be registered here, while the map exposes them through the wider
 * DestinationSpec type.
 */
public object RecognitionandrewardsNavGraph : NavGraphSpec {
  /**
   * Identifies the graph as a whole, separate from its destinations' routes; navigating to this
   * string enters the graph, which then opens at startRoute.
   */
  final override val route: String = "recognitionandrewards"

  /**
   * The start destination is also an entry of destinationsByRoute, so the graph can resolve its
   * own first screen. The map is built with associateBy, which means that if two destinations
   * shared a route string, the later one in the list would silently replace the earlier one and
   * make it unreachable by route; route keys therefore need to stay unique. Apart from that, list
   * order has no effect on lookups.
   */
  final override val startRoute: Route = RecognitionAndRewardsPagerScreenDestination

  // All destinations of this graph, keyed by their route
  final override val destinationsByRoute: Map<String, DestinationSpec<*>> =
    listOf<RecognitionandrewardsTypedDestination<*>>(
      PeopleGroupFilterPickerScreenDestination,
      LeaderboardScreenDestination,
      DateRangeFilterPickerScreenDestination,
      GiveRecognitionScreenDestination,
      BoostRecognitionScreenDestination,
      ConfirmBoostRecognitionScreenDestination,
      EmbeddedVideoScreenDestination,
      RefineAIAssistScreenDestination,
      BadgePickerScreenDestination,
      OriginatorPickerScreenDestination,
      PrivacySelectionScreenDestination,
      RewardsCatalogScreenDestination,
      RewardsCashOutScreenDestination,
      BankAccountPickerScreenDestination,
      RewardActivationScreenDestination,
      RewardDetailScreenDestination,
      BadgeFilterScreenDestination,
      RecentCelebrationsScreenDestination,
      AttachmentOptionsScreenDestination,
      RewardsTransactionsScreenDestination,
      BadgeDescriptionScreenDestination,
      AddCommentScreenDestination,
      ReactionsDetailScreenDestination,
      RecipientProfileSearchScreenDestination,
      RecognitionDetailScreenDestination,
      ReportRecognitionScreenDestination,
      RecognitionAndRewardsPagerScreenDestination,
      WorkspaceSettingsScreenDestination,
      ImageDetailScreenDestination,
    ).associateBy { it.route }
}
