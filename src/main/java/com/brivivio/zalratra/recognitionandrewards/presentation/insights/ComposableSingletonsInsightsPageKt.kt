/*
 * Holds composable lambdas for the insights page: a filter-chip expand icon and five full
 * InsightsPage renders. Each page render gets a fixed InsightsViewModel.UiState built from
 * InsightsPreviewData and a proxy InsightsContract. Each field is created once, when the object
 * initializes. composableLambdaInstance wraps it under its integer key, and the result is cast to
 * a plain function type that takes the Composer and an Int. The five page states differ in which
 * sections are Loaded, Error or Loading, and in their counts.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.insights

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.filter.PctyFilterChipIcon
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.model.GivenAndReceivedUiModel
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.model.LeaderboardSortUiType
import java.lang.reflect.Proxy

/**
 * Covers the casts of each wrapped lambda to Function2 or Function3, which would otherwise warn as
 * unchecked.
 */
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$InsightsPageKt` {
  /**
   * Receiver lambda: the PctyFilterChipIcon scope comes first in Function3, ahead of the Composer
   * and the Int, so callers invoke it on a chip-icon scope. Field names mirror their keys, with _
   * standing for the minus sign.
   */
  internal val `lambda$_1150981105`: Function3<PctyFilterChipIcon, Composer, Int, Unit> =
      composableLambdaInstance(
          -1150981105,
          false,
          @Composable
          fun PctyFilterChipIcon.() {
            // Only draws the expand icon; the receiver scope is not otherwise used.
            PctyFilterChipExpandIcon()
          },
      ) as Function3<PctyFilterChipIcon, Composer, Int, Unit>

  /**
   * Fully loaded page: filters present, 25 given against 35 received, and the leaderboard showing
   * InsightsPreviewData.leaderboardList.
   */
  internal val `lambda$1799220398`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(
          1799220398,
          false,
          @Composable
          {
            // The interface class is needed twice below: for its class loader, and as the single
            // proxied interface.
            val contractType: Class<*> = InsightsContract::class.java
            // Every page state in this object uses LeaderboardSortUiType.Received, so none of them
            // shows another sort order.
            val uiState: InsightsViewModel.UiState =
                InsightsViewModel.UiState(
                    filtersUiState =
                        InsightsViewModel.UiState.FiltersUiState(
                            filters = InsightsPreviewData.insightsFilters
                        ),
                    givenAndReceivedUiState =
                        InsightsViewModel.UiState.GivenAndReceivedUiState.Loaded(
                            insightsGivenAndReceivedInfo =
                                GivenAndReceivedUiModel(
                                    amountGiven = 25L,
                                    amountReceived = 35L,
                                )
                        ),
                    sortingType = LeaderboardSortUiType.Received,
                    leaderboardState =
                        InsightsViewModel.UiState.LeaderboardUiState.Loaded(
                            entries = InsightsPreviewData.leaderboardList
                        ),
                )
            // Proxy.newProxyInstance sends every contract method call to
            // ContractPreviewInvocationHandler, so the page renders without a view model.
            // InsightsContract must stay an interface, or this call throws
            // IllegalArgumentException.
            val contract: InsightsContract =
                Proxy.newProxyInstance(
                    contractType.getClassLoader(),
                    arrayOf<Class<*>>(contractType),
                    ContractPreviewInvocationHandler(contractType),
                )
                    as InsightsContract
            // All five page lambdas pass a uiState and a proxy contract built the same way; only
            // the uiState changes between them.
            InsightsPage(uiState, contract)
          },
      ) as Function2<Composer, Int, Unit>

  /**
   * The given-and-received section fails with the general error string while the leaderboard is
   * Loaded, so one section's error is shown beside loaded content.
   */
  internal val `lambda$_1289457539`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(
          -1289457539,
          false,
          @Composable
          {
            val contractType: Class<*> = InsightsContract::class.java
            val uiState: InsightsViewModel.UiState =
                InsightsViewModel.UiState(
                    filtersUiState =
                        InsightsViewModel.UiState.FiltersUiState(
                            filters = InsightsPreviewData.insightsFilters
                        ),
                    givenAndReceivedUiState =
                        InsightsViewModel.UiState.GivenAndReceivedUiState.Error(
                            errorMessage = UiText.StringResource(R.string.general_error)
                        ),
                    sortingType = LeaderboardSortUiType.Received,
                    leaderboardState =
                        InsightsViewModel.UiState.LeaderboardUiState.Loaded(
                            entries = InsightsPreviewData.leaderboardList
                        ),
                )
            // The proxy is built inside the lambda body without remember, so each composition of
            // this lambda makes a new one.
            val contract: InsightsContract =
                Proxy.newProxyInstance(
                    contractType.getClassLoader(),
                    arrayOf<Class<*>>(contractType),
                    ContractPreviewInvocationHandler(contractType),
                )
                    as InsightsContract
            InsightsPage(uiState, contract)
          },
      ) as Function2<Composer, Int, Unit>

  /**
   * Reverse of the previous state: the counts are Loaded with 25 given and 120 received, and the
   * leaderboard is in Error with the general error string.
   */
  internal val `lambda$_1113314888`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(
          -1113314888,
          false,
          @Composable
          {
            val contractType: Class<*> = InsightsContract::class.java
            val uiState: InsightsViewModel.UiState =
                InsightsViewModel.UiState(
                    filtersUiState =
                        InsightsViewModel.UiState.FiltersUiState(
                            filters = InsightsPreviewData.insightsFilters
                        ),
                    givenAndReceivedUiState =
                        InsightsViewModel.UiState.GivenAndReceivedUiState.Loaded(
                            insightsGivenAndReceivedInfo =
                                GivenAndReceivedUiModel(
                                    amountGiven = 25L,
                                    amountReceived = 120L,
                                )
                        ),
                    sortingType = LeaderboardSortUiType.Received,
                    leaderboardState =
                        InsightsViewModel.UiState.LeaderboardUiState.Error(
                            errorMessage = UiText.StringResource(R.string.general_error)
                        ),
                )
            val contract: InsightsContract =
                Proxy.newProxyInstance(
                    contractType.getClassLoader(),
                    arrayOf<Class<*>>(contractType),
                    ContractPreviewInvocationHandler(contractType),
                )
                    as InsightsContract
            InsightsPage(uiState, contract)
          },
      ) as Function2<Composer, Int, Unit>

  /**
   * Both sections are Loading. filtersUiState is left out, so the UiState constructor's default
   * applies instead of the preview filters.
   */
  internal val `lambda$_1779937423`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(
          -1779937423,
          false,
          @Composable
          {
            val contractType: Class<*> = InsightsContract::class.java
            val uiState: InsightsViewModel.UiState =
                InsightsViewModel.UiState(
                    givenAndReceivedUiState =
                        InsightsViewModel.UiState.GivenAndReceivedUiState.Loading,
                    sortingType = LeaderboardSortUiType.Received,
                    leaderboardState =
                        InsightsViewModel.UiState.LeaderboardUiState.Loading,
                )
            val contract: InsightsContract =
                Proxy.newProxyInstance(
                    contractType.getClassLoader(),
                    arrayOf<Class<*>>(contractType),
                    ContractPreviewInvocationHandler(contractType),
                )
                    as InsightsContract
            InsightsPage(uiState, contract)
          },
      ) as Function2<Composer, Int, Unit>

  /**
   * Empty case: zero given, zero received and an empty leaderboard list, all Loaded, to show how
   * the page renders with no data.
   */
  internal val `lambda$599822199`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(
          599822199,
          false,
          @Composable
          {
            val contractType: Class<*> = InsightsContract::class.java
            val uiState: InsightsViewModel.UiState =
                InsightsViewModel.UiState(
                    filtersUiState =
                        InsightsViewModel.UiState.FiltersUiState(
                            filters = InsightsPreviewData.insightsFilters
                        ),
                    givenAndReceivedUiState =
                        InsightsViewModel.UiState.GivenAndReceivedUiState.Loaded(
                            insightsGivenAndReceivedInfo =
                                GivenAndReceivedUiModel(0L, 0L)
                        ),
                    sortingType = LeaderboardSortUiType.Received,
                    leaderboardState =
                        InsightsViewModel.UiState.LeaderboardUiState.Loaded(
                            entries = emptyList()
                        ),
                )
            val contract: InsightsContract =
                Proxy.newProxyInstance(
                    contractType.getClassLoader(),
                    arrayOf<Class<*>>(contractType),
                    ContractPreviewInvocationHandler(contractType),
                )
                    as InsightsContract
            InsightsPage(uiState, contract)
          },
      ) as Function2<Composer, Int, Unit>
}
