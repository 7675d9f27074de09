/*
 * Declares the earned wage access navigation graph as a Compose Destinations NavGraphSpec. It
 * holds three values: a fixed route for the graph, a lookup from each destination's route to its
 * spec, and the destination shown when the graph is entered. The host navigation reads these
 * values, and nothing here navigates by itself.
 */
package com.brivivio.zalratra.earnedwageaccessimpl.presentation

import com.brivivio.zalratra.earnedwageaccessimpl.presentation.destinations.CalculationScreenDestination
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.destinations.ConfirmPhoneNumberScreenDestination
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.destinations.LandingScreenDestination
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.destinations.PaymentDetailScreenDestination
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.destinations.PaymentHistoryScreenDestination
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.destinations.PaymentSettingsScreenDestination
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.destinations.SubmissionSuccessScreenDestination
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.destinations.TransactionAmountScreenDestination
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.destinations.TransferDetailsScreenDestination
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route

object EarnedwageaccessNavGraph : NavGraphSpec {
  override val route = "earnedwageaccess"

  /**
   * The map is keyed by each destination's own route through associateBy. If two destinations
   * shared a route, the later one in this list would silently replace the earlier one.
   */
  override val destinationsByRoute: Map<String, DestinationSpec<*>> = listOf(
    LandingScreenDestination,
    CalculationScreenDestination,
    PaymentSettingsScreenDestination,
    ConfirmPhoneNumberScreenDestination,
    TransferDetailsScreenDestination,
    TransactionAmountScreenDestination,
    PaymentDetailScreenDestination,
    PaymentHistoryScreenDestination,
    SubmissionSuccessScreenDestination,
  ).associateBy { it.route }

  /**
   * Landing is also registered in the map above, so the start route resolves to a known
   * destination.
   */
  override val startRoute: Route = LandingScreenDestination
}
