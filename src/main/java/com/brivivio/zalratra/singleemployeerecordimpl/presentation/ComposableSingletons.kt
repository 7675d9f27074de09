package com.brivivio.zalratra.singleemployeerecordimpl.presentation

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.singleemployeerecord.R
import kotlinx.collections.immutable.persistentListOf

/**
 * Each lambda is a val of this object, so one instance is created when the object initialises and
 * every caller gets that same instance rather than a new lambda per recomposition.
 */
internal object ComposableSingletons {

    // region top bar
    val topBarTitleLambda: @Composable PctyTopBarLabelContent.() -> Unit = {
        PctyTopBarTextLabel(text = stringResource(R.string.single_employee_record_skill_detail_title))
    }
    // endregion

    // region loaded content
    val renewalTitleItemLambda: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.single_employee_record_skill_detail_renewal_title),
            modifier = Modifier.padding(
                top = spacing.space_md + spacing.space_2xl + spacing.space_md,
                bottom = spacing.space_md
            ),
            style = typography.heading.xxSmall
        )
    }

    // The Boolean argument is not used; the content is always the same sample loaded state.
    val loadedContentPreviewLambda: @Composable (Boolean) -> Unit = {
        LoadedContent(
            SingleEmployeeRecordSkillDetailViewModel.UiState.Loaded(
                skillName = "Commercial Driver’s License",
                certificationDate = null,
                status = SingleEmployeeRecordSkillDetailViewModel.UiState.Loaded.Status.Active,
                certificationNumber = UiText.DynamicString("None"),
                expirationDate = UiText.DynamicString("None"),
                courses = persistentListOf()
            )
        )
    }
    // endregion

    // region previews
    val loadedPreviewLambda: @Composable () -> Unit = {
        Content(
            uiState = previewLoadedUiState,
            onRetryClick = {},
            onNavigateUp = {}
        )
    }

    /**
     * Builds its own Loaded state instead of using previewLoadedUiState so the Renewal status is
     * shown; certificationDate is null and courses is empty, so this preview also covers a record
     * with no date and no courses.
     */
    val renewalPreviewLambda: @Composable () -> Unit = {
        Content(
            uiState = SingleEmployeeRecordSkillDetailViewModel.UiState.Loaded(
                skillName = "Commercial Driver’s License",
                certificationDate = null,
                status = SingleEmployeeRecordSkillDetailViewModel.UiState.Loaded.Status.Renewal,
                certificationNumber = UiText.DynamicString("—"),
                expirationDate = UiText.DynamicString("—"),
                courses = kotlinx.collections.immutable.persistentListOf()
            ),
            onRetryClick = {},
            onNavigateUp = {}
        )
    }

    /**
     * Loading and Error are used without arguments, so these previews need no sample data; the
     * callbacks are no-ops because a preview has nothing to navigate to or reload.
     */
    val loadingPreviewLambda: @Composable () -> Unit = {
        Content(
            uiState = SingleEmployeeRecordSkillDetailViewModel.UiState.Loading,
            onRetryClick = {},
            onNavigateUp = {}
        )
    }

    /**
     * Retry does nothing here, so tapping it in an interactive preview leaves the Error state on
     * screen.
     */
    val errorPreviewLambda: @Composable () -> Unit = {
        Content(
            uiState = SingleEmployeeRecordSkillDetailViewModel.UiState.Error,
            onRetryClick = {},
            onNavigateUp = {}
        )
    }
    // endregion
}
