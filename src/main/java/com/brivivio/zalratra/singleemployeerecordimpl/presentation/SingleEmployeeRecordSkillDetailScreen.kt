/*
 * Renders the detail screen for one employee skill. The screen takes its state from a view model
 * and shows one of three bodies inside a scaffold with a back button: a loading shimmer, an error
 * with a retry button, or the loaded details. The loaded body is a lazy list with the skill name,
 * optional notes and status, the issued and expiration dates, and any renewals. The loading body
 * reuses that same loaded layout with fixed placeholder data under a shimmer provider, so the
 * shimmerable modifiers in the loaded layout also decide what shimmers while loading.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.presentation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.PctyShimmerShape
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.divider.PctyDivider
import com.brivivio.zalratra.designsystem.zest.components.divider.PctyDividerType
import com.brivivio.zalratra.designsystem.zest.components.error.PctyErrorContent
import com.brivivio.zalratra.designsystem.zest.components.list.PctyListItem
import com.brivivio.zalratra.designsystem.zest.components.tag.PctyStatusTag
import com.brivivio.zalratra.designsystem.zest.components.tag.PctyStatusTagRole
import com.brivivio.zalratra.designsystem.zest.components.tag.PctyStatusTagSize
import com.brivivio.zalratra.designsystem.zest.components.tag.PctyStatusTagType
import com.brivivio.zalratra.designsystem.zest.modifier.ShimmerProvider
import com.brivivio.zalratra.designsystem.zest.modifier.shimmerable
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.singleemployeerecord.R
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.SingleEmployeeRecordSkillDetailViewModel.UiState
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.SingleEmployeeRecordSkillDetailViewModel.UiState.Loaded.RenewalUiState
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.SingleEmployeeRecordSkillDetailViewModel.UiState.Loaded.Status

import kotlinx.collections.immutable.persistentListOf

import org.koin.compose.viewmodel.koinViewModel

@Composable
fun SingleEmployeeRecordSkillDetailScreen(
    navigator: ScreenNavigator,
) {
    // This must run before the skill view model is resolved, because that view model is looked up
    // in the shared view model's scope and so shares its dependencies.
    val sharedViewModel = scopedSingleEmployeeRecordSharedViewModel(navigator = navigator)
    val viewModel = koinViewModel<SingleEmployeeRecordSkillDetailViewModel>(scope = sharedViewModel.getScope())
    // Collection follows the lifecycle, so state updates are not collected while the screen is
    // below the started state.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // Content takes plain state and callbacks, so the previews below can drive it without a view
    // model or navigator.
    Content(
        state = state,
        onNavigateUp = navigator::navigateUp,
        onRetry = viewModel::onRetryButtonClick,
    )
}

@Composable
private fun Content(
    state: UiState,
    onNavigateUp: () -> Unit,
    onRetry: () -> Unit,
) {
    PctyScaffold(
        topBar = {
            PctyTopBar(
                title = { Text(text = stringResource(R.string.single_employee_record_skill_detail_title)) },
                titleAlignment = Alignment.CenterStart,
                navigationIcon = { PctyTopBarBackButton(onClick = onNavigateUp) },
            )
        },
        backgroundColor = colors.background.primary,
    ) {
        // In the loaded branch, state is smart-cast to UiState.Loaded and passed on unchanged.
        when (state) {
            is UiState.Loading -> Loading()
            is UiState.Error -> PctyErrorContent(
                onRetryButtonClick = onRetry,
                message = stringResource(R.string.single_employee_record_skill_detail_error),
                illustration = CoreR.drawable.img_error,
            )
            is UiState.Loaded -> LoadedContent(loaded = state)
        }
    }
}

@Composable
private fun LoadedContent(loaded: UiState.Loaded) {
    // The padding is applied to the content rather than the list, so items scroll through the
    // padded area.
    LazyColumn(
        contentPadding = PaddingValues(
            horizontal = spacing.space_xl,
            vertical = spacing.space_md,
        ),
    ) {
        // Item keys must be unique within the list, and a duplicate key makes LazyColumn throw.
        // The fixed keys here differ from each other and from the "renewal ..." keys below.
        item(key = "skill name") {
            Text(
                modifier = Modifier
                    .shimmerable()
                    .padding(bottom = spacing.space_md),
                text = loaded.skillName,
                style = typography.heading.xSmall,
            )
        }

        // A null notes value drops the whole item, so no empty gap is left.
        if (loaded.notes != null) {
            item(key = "notes") {
                Text(
                    modifier = Modifier.padding(bottom = spacing.space_md),
                    text = loaded.notes,
                    style = typography.body.base,
                )
            }
        }

        // With no status, the status row and its divider are both left out, and the list goes
        // straight to the issued date.
        if (loaded.status != null) {
            item(key = "status") {
                // The tag text and colour role both come from the status. The text uses its textId
                // and the role uses tagRole below.
                PctyListItem(
                    heading = stringResource(R.string.single_employee_record_skill_detail_status_label),
                    modifier = Modifier.heightIn(min = 64.dp),
                    trailing = {
                        PctyStatusTag(
                            text = stringResource(loaded.status.textId),
                            type = PctyStatusTagType.Subdued(loaded.status.tagRole(), PctyStatusTagSize.Default, false),
                            modifier = Modifier.shimmerable(PctyShimmerShape.Content),
                        )
                    },
                )
                // The divider is emitted inside the same item as its row, so the two are added,
                // removed and keyed together.
                PctyDivider(type = PctyDividerType.Cell())
            }
        }

        // The issued and expiration rows are always present, whatever the status or renewals.
        item(key = "issued date") {
            PctyListItem(
                heading = stringResource(R.string.single_employee_record_skill_detail_issued_date_label),
                modifier = Modifier.heightIn(min = 64.dp),
                trailing = {
                    Text(
                        modifier = Modifier.shimmerable(),
                        text = loaded.issuedDate.asString(),
                        style = typography.label.base,
                    )
                },
            )
            PctyDivider(type = PctyDividerType.Cell())
        }

        item(key = "expiration date") {
            PctyListItem(
                heading = stringResource(R.string.single_employee_record_skill_detail_expiration_date_label),
                modifier = Modifier.heightIn(min = 64.dp),
                trailing = {
                    Text(
                        modifier = Modifier.shimmerable(),
                        text = loaded.expirationDate.asString(),
                        style = typography.label.base,
                    )
                },
            )
            PctyDivider(type = PctyDividerType.Cell())
        }

        // The title and the renewal rows are emitted only when at least one renewal exists. An
        // empty list shows neither.
        if (loaded.renewals.isNotEmpty()) {
            item(key = "renewal title") {
                Text(
                    modifier = Modifier
                        .shimmerable()
                        .padding(top = spacing.space_xl, bottom = spacing.space_md),
                    text = stringResource(R.string.single_employee_record_skill_detail_renewal_title),
                    style = typography.label.cell,
                )
            }

            itemsIndexed(
                items = loaded.renewals,
                key = { _, renewal -> "renewal ${renewal.id}" },
            ) { index, renewal ->
                PctyListItem(
                    heading = stringResource(R.string.single_employee_record_skill_detail_issued_date_label),
                    modifier = Modifier.heightIn(min = 64.dp),
                    trailing = {
                        Text(
                            modifier = Modifier.shimmerable(),
                            text = renewal.issuedDate.asString(),
                            style = typography.label.base,
                        )
                    },
                )
                PctyListItem(
                    heading = stringResource(R.string.single_employee_record_skill_detail_expiration_date_label),
                    modifier = Modifier.heightIn(min = 64.dp),
                    trailing = {
                        Text(
                            modifier = Modifier.shimmerable(),
                            text = renewal.expirationDate.asString(),
                            style = typography.label.base,
                        )
                    },
                )
                // Dividers appear only between renewals. With two renewals, lastIndex is 1, so the
                // item at index 0 gets a divider and the item at index 1 does not.
                if (index < loaded.renewals.lastIndex) {
                    PctyDivider(type = PctyDividerType.Cell())
                }
            }
        }
    }
}

// Shimmers over placeholder content while the skill is loading.
@Composable
private fun Loading() {
    // The placeholder has notes, a status and two renewals, so the loading layout shows every
    // optional section. It does not reflect the size of the real record.
    ShimmerProvider(isLoading = true) { LoadedContent(loaded = previewLoadedUiState) }
}

/**
 * The when has no else branch, so adding a Status value fails to compile until it is mapped here.
 * Active maps to Info, Renewal to Attention and Expired to Critical.
 */
private fun Status.tagRole(): PctyStatusTagRole = when (this) {
    Status.Active -> PctyStatusTagRole.Info
    Status.Renewal -> PctyStatusTagRole.Attention
    Status.Expired -> PctyStatusTagRole.Critical
}

/**
 * Loading uses this value as its shimmer placeholder, and the full preview uses it too. Changing
 * it changes both what the loading state lays out and what that preview shows.
 */
private val previewLoadedUiState = UiState.Loaded(
    skillName = "Commercial Driver’s License",
    notes = "User-typed notes go here",
    status = Status.Active,
    issuedDate = UiText.DynamicString("Jan 31, 2024"),
    expirationDate = UiText.DynamicString("Jan 31, 2026"),
    renewals = persistentListOf(
        RenewalUiState(
            id = "1",
            issuedDate = UiText.DynamicString("Feb 1, 2024"),
            expirationDate = UiText.DynamicString("Dec 31, 2024"),
        ),
        RenewalUiState(
            id = "2",
            issuedDate = UiText.DynamicString("Feb 1, 2023"),
            expirationDate = UiText.DynamicString("Dec 31, 2023"),
        ),
    ),
)

/**
 * This preview shows the loaded state with every section filled, including two renewals separated
 * by one divider.
 */
@Composable
@Preview(showBackground = true)
fun SingleEmployeeRecordSkillDetailPreview() {
    LegacyBrivivioTheme {
        Content(
            state = previewLoadedUiState,
            onNavigateUp = {},
            onRetry = {},
        )
    }
}

/**
 * The renewal list is empty here, so the renewal title and rows are skipped and the list ends
 * after the expiration date.
 */
@Composable
@Preview(showBackground = true)
fun SingleEmployeeRecordSkillDetailShortPreview() {
    LegacyBrivivioTheme {
        Content(
            state = UiState.Loaded(
                skillName = "Commercial Driver’s License",
                notes = "User-typed notes go here",
                status = Status.Active,
                issuedDate = UiText.DynamicString("Jan 31, 2024"),
                expirationDate = UiText.DynamicString("Jan 31, 2026"),
                renewals = persistentListOf(),
            ),
            onNavigateUp = {},
            onRetry = {},
        )
    }
}

/**
 * This preview shows the shimmer over the placeholder layout from Loading.
 */
@Composable
@Preview(showBackground = true)
fun SingleEmployeeRecordSkillDetailLoadingPreview() {
    LegacyBrivivioTheme {
        Content(
            state = UiState.Loading,
            onNavigateUp = {},
            onRetry = {},
        )
    }
}

/**
 * This preview shows the error body. Retry and back are no-ops here, so only the layout can be
 * checked.
 */
@Composable
@Preview(showBackground = true)
fun SingleEmployeeRecordSkillDetailErrorPreview() {
    LegacyBrivivioTheme {
        Content(
            state = UiState.Error,
            onNavigateUp = {},
            onRetry = {},
        )
    }
}
