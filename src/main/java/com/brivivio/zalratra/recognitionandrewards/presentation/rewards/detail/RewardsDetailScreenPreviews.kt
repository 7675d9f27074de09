/*
 * Renders the rewards detail screen in design-time previews, one for each detail state: loaded
 * redeem history, loaded boost history, loading and error. Each preview builds a
 * RewardsDetailViewModel.UiState by hand. It passes that state to RewardsDetailScreen inside
 * BrivivioTheme, with a RewardsDetailScreenCallbacks whose three lambdas are empty, so no view
 * model or injection is involved. The two loaded previews fill the transfers map from
 * getDummyBalanceData or getDummyBoostData and give each helper today's date in the device's
 * default zone. The previews share no state and can render in any order.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.formatAsUsDate
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InjectorModuleDefinition
import com.brivivio.zalratra.base.injector.containsDefinition
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.base.injector.parametersOf
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.AvatarSize
import com.brivivio.zalratra.corepresentation.components.EmptyStateType
import com.brivivio.zalratra.corepresentation.components.PctyEmptyStatePlaceholder
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyShimmerBox
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RewardsDetailNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RewardsDetailType
import com.brivivio.zalratra.corepresentation.theme.BackgroundWhite
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.corepresentation.theme.Graphite100
import com.brivivio.zalratra.corepresentation.theme.Graphite1300
import com.brivivio.zalratra.corepresentation.theme.Graphite200
import com.brivivio.zalratra.corepresentation.theme.Graphite300
import com.brivivio.zalratra.corepresentation.theme.Graphite400
import com.brivivio.zalratra.corepresentation.theme.Graphite700
import com.brivivio.zalratra.corepresentation.theme.spacing
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.corepresentation.utils.hasReachedPaginationThreshold
import com.brivivio.zalratra.recognitionandrewards.R as RnrR
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.detail.RewardsDetailViewModel.DetailState
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.model.RewardsItemUiModel
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus
import kotlinx.datetime.todayIn
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.dsl.new
import org.koin.core.parameter.ParametersHolder
import org.koin.core.registry.ScopeRegistry
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * This is the loaded redeem case. The title comes from a string resource, the subtitle is a masked
 * account label, and pagination is set to Idle.
 */
@Preview
@Composable
private fun RewardsDetailScreenLoadedRedeemPreview() {
    // The preview date comes from the system clock and zone, so the section headers move with the
    // day the preview is rendered.
    BrivivioTheme {
        // Every callback is empty, so back, load-more and pull-to-refresh do nothing when the
        // preview is run interactively.
        RewardsDetailScreen(
            state = RewardsDetailViewModel.UiState(
                title = UiText.StringResource(RnrR.string.rnr_rewards_redeem_card),
                subtitle = "US BANK (...5555)",
                detailState = DetailState.Loaded(
                    transfers = getDummyBalanceData(Clock.System.todayIn(TimeZone.currentSystemDefault())),
                    pagination = DetailState.Loaded.Pagination.Idle,
                )
            ),
            callbacks = RewardsDetailScreenCallbacks(
                onBackButtonClick = { },
                onLoadMoreItems = { },
                onPullRefresh = { }
            )
        )
    }
}

/**
 * This is the loaded boost case. The title is a person's name passed as a literal DynamicString
 * instead of a resource, and the transfers come from getDummyBoostData, so each row carries a
 * positive amount and avatar initials.
 */
@Preview
@Composable
private fun RewardsDetailScreenLoadedBoostPreview() {
    BrivivioTheme {
        // Subtitle, pagination and callbacks match the redeem preview, so the two loaded previews
        // differ only in title and row data.
        RewardsDetailScreen(
            state = RewardsDetailViewModel.UiState(
                title = UiText.DynamicString("Jordan Sample"),
                subtitle = "US BANK (...5555)",
                detailState = DetailState.Loaded(
                    transfers = getDummyBoostData(Clock.System.todayIn(TimeZone.currentSystemDefault())),
                    pagination = DetailState.Loaded.Pagination.Idle,
                )
            ),
            callbacks = RewardsDetailScreenCallbacks(
                onBackButtonClick = { },
                onLoadMoreItems = { },
                onPullRefresh = { }
            )
        )
    }
}

/**
 * This is the loading case. detailState is the Loading object, so no transfer map is built and
 * neither data helper nor the clock is read.
 */
@Preview
@Composable
private fun RewardsDetailScreenLoadingPreview() {
    BrivivioTheme {
        // Title and subtitle hold the same values as in the redeem preview, so this preview and
        // the loaded redeem one differ only in detailState.
        RewardsDetailScreen(
            state = RewardsDetailViewModel.UiState(
                title = UiText.StringResource(RnrR.string.rnr_rewards_redeem_card),
                subtitle = "US BANK (...5555)",
                detailState = DetailState.Loading,
            ),
            callbacks = RewardsDetailScreenCallbacks(
                onBackButtonClick = { },
                onLoadMoreItems = { },
                onPullRefresh = { }
            )
        )
    }
}
/**
 * The subtitle is left out here, so this preview relies on UiState's default for it.
 */
@Preview
@Composable
private fun RewardsDetailScreenErrorPreview() {
    BrivivioTheme {
        // The error holds a literal DynamicString message rather than a string resource. The card
        // string resource passed alongside it is the one the redeem previews use.
        RewardsDetailScreen(
            state = RewardsDetailViewModel.UiState(
                rewardsDetailType = UiText.StringResource(RnrR.string.rnr_rewards_redeem_card),
                detailState = DetailState.Error(
                    errorMessage = UiText.DynamicString("Generic Error"),
                )
            ),
            callbacks = RewardsDetailScreenCallbacks(
                onBackButtonClick = { },
                onLoadMoreItems = { },
                onPullRefresh = { }
            )
        )
    }
}

/**
 * Preview data holds three sections keyed by formatted dates: for a day D, the keys are D, D minus
 * 1 day and D minus 3 days. Each section lists the same item three times. The keys are distinct
 * dates, so mapOf keeps all three entries.
 */
fun getDummyBalanceData(localDate: LocalDate): Map<String, List<RewardsItemUiModel>> {
    // Builds one redemption row from three DynamicString texts, holding the action label, the
    // masked account and the amount. isPositiveAmount is false, and both avatar initials and
    // avatar URL are null.
    val mockItem = RewardsItemUiModel(
        id = "id",
        text = UiText.DynamicString(
            value = "Redemeed"
        ),
        text = UiText.DynamicString(
            value = "US BANK (...5555)"
        ),
        text = UiText.DynamicString(
            value = "$75"
        ),
        isPositiveAmount = false,
        avatarInitials = null,
        avatarUrl = null,
    )
    // The same instance appears three times, so every row shares id "id".
    val mockContent = listOf(mockItem, mockItem, mockItem)
    // mapOf keeps insertion order, so anything iterating the map sees D first, then D minus 1 day,
    // then D minus 3 days. Every value is the same mockContent list.
    return mapOf(
        localDate.formatAsUsDate() to mockContent,
        localDate.minus(1, DateTimeUnit.DAY).formatAsUsDate() to mockContent,
        localDate.minus(3, DateTimeUnit.DAY).formatAsUsDate() to mockContent,
    )
}

/**
 * These are the same three sections as the balance data, using a positive amount with avatar
 * initials and no URL.
 */
fun getDummyBoostData(localDate: LocalDate): Map<String, List<RewardsItemUiModel>> {
    // Builds one boost row whose three texts hold the recipient, the reason and the amount; id is
    // again the fixed string "id".
    val mockItem = RewardsItemUiModel(
        id = "id",
        text = UiText.DynamicString(
            value = "To Jordan Sample"
        ),
        text = UiText.DynamicString(
            value = "For Helping Hand"
        ),
        text = UiText.DynamicString(
            value = "$25"
        ),
        isPositiveAmount = true,
        avatarInitials = "AH",
        avatarUrl = null,
    )
    // Holds three references to the one item, so every row in every section repeats the same id,
    // texts and initials.
    val mockContent = listOf(mockItem, mockItem, mockItem)
    // Uses the same date offsets and key order as getDummyBalanceData; the two helpers differ only
    // in mockItem. An offset change belongs in both helpers if the two loaded previews are to keep
    // matching sections.
    return mapOf(
        localDate.formatAsUsDate() to mockContent,
        localDate.minus(1, DateTimeUnit.DAY).formatAsUsDate() to mockContent,
        localDate.minus(3, DateTimeUnit.DAY).formatAsUsDate() to mockContent,
    )
}
