/*
 * Builds four fixed sample inputs for LeaderboardCard, one per lambda, and renders the card with
 * them. Each lambda creates its own LeaderboardUiState from InsightsViewModel, picks a
 * LeaderboardSortUiType and passes both to LeaderboardCard. Nothing is shared between the lambdas,
 * and every value is rebuilt each time one runs, so they can be invoked in any order. Data moves
 * one way, from hard-coded values into the card, and no callback leads back to a view model.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.components

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.coredata.utils.images.ImageFile
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.recognitionandrewards.domain.model.Assignment
import com.brivivio.zalratra.recognitionandrewards.domain.model.Person
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.InsightsViewModel
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.model.LeaderboardItemUiModel
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.model.LeaderboardSortUiType

/**
 * Preview content for [LeaderboardCard] in its loading, error, loaded and empty states.
 * All callbacks are no-ops.
 */
object `ComposableSingletons$LeaderboardCardKt` {

    /**
     * Loading carries no data, so the only input that varies here is the selected tab, Given.
     */
    internal val `lambda$1007952857`: @Composable () -> Unit = {
        val state = InsightsViewModel.UiState.LeaderboardUiState.Loading
        val selectedLeaderboardType = LeaderboardSortUiType.Given
        LeaderboardCard(
            state = state,
            selected = selectedLeaderboardType,
            onLeaderBoardTypeSelected = {},
            onTryAgainClick = {},
            onItemClick = {},
        )
    }

    /**
     * The error message is wrapped as a UiText string resource, not literal text, so this sample
     * uses the same general_error text the resource defines.
     */
    internal val `lambda$489624270`: @Composable () -> Unit = {
        val state = InsightsViewModel.UiState.LeaderboardUiState.Error(
            errorMessage = UiText.StringResource(R.string.general_error),
        )
        val selectedLeaderboardType = LeaderboardSortUiType.Given
        LeaderboardCard(
            state = state,
            selected = selectedLeaderboardType,
            onLeaderBoardTypeSelected = {},
            onTryAgainClick = {},
            onItemClick = {},
        )
    }

    /**
     * Three rows come from one base item through copy. The second and third change only the first
     * positional argument (1L becomes 2L and 3L) and the person's name and initials, so 25L, 30L
     * and every other person field stay the same in all rows. This is the only sample with the
     * Received tab selected.
     */
    internal val `lambda$179201574`: @Composable () -> Unit = {
        val item = LeaderboardItemUiModel(
            1L,
            25L,
            30L,
            person = Person(
                employeeId = "",
                type = Person.PersonType.Employee,
                name = "Emily Alba",
                initials = "EA",
                imageFile = ImageFile(
                    baseName = null,
                    location = ImageFile.FileLocation.Legacy,
                ),
                role = Assignment(
                    companyId = "",
                    title = "",
                ),
                jobTitle = "Employee",
            ),
        )
        val state = InsightsViewModel.UiState.LeaderboardUiState.Loaded(
            data = listOf(
                item,
                item.copy(
                    2L,
                    person = item.person.copy(
                        name = "Edmond Danton",
                        initials = "ED",
                    ),
                ),
                item.copy(
                    3L,
                    person = item.person.copy(
                        name = "Anette Beauty",
                        initials = "AB",
                    ),
                ),
            ),
        )
        val selectedLeaderboardType = LeaderboardSortUiType.Received
        LeaderboardCard(
            state = state,
            selected = selectedLeaderboardType,
            onLeaderBoardTypeSelected = {},
            onTryAgainClick = {},
            onItemClick = {},
        )
    }

    /**
     * Loaded with zero items differs from Loading because the card gets a finished state with an
     * empty list, so the card's no-entries case is shown.
     */
    internal val `lambda$-702019415`: @Composable () -> Unit = {
        val state = InsightsViewModel.UiState.LeaderboardUiState.Loaded(
            data = emptyList<LeaderboardItemUiModel>(),
        )
        val selectedLeaderboardType = LeaderboardSortUiType.Given
        LeaderboardCard(
            state = state,
            selected = selectedLeaderboardType,
            onLeaderBoardTypeSelected = {},
            onTryAgainClick = {},
            onItemClick = {},
        )
    }
}
