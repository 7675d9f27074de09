/*
 * Holds ready-made composable lambdas for two skill screens in two objects: top bar labels, fixed
 * list items such as section tags, a spacer and a heading, and preview renderings. Each object
 * field is created once, when its object is first used, so every read returns the same lambda
 * instance. Each preview lambda builds or copies a UiState and passes it to Content or
 * LoadedContent. Detail-screen previews pass empty callbacks. Skills-list previews pass a proxy
 * contract from previewContract. previewLoadedUiState is read here but built elsewhere, and
 * several previews derive their variants from it with copy.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.presentation

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.tag.PctyStatusTag
import com.brivivio.zalratra.designsystem.zest.components.tag.PctyStatusTagRole
import com.brivivio.zalratra.designsystem.zest.components.tag.PctyStatusTagSize
import com.brivivio.zalratra.designsystem.zest.components.tag.PctyStatusTagType
import com.brivivio.zalratra.designsystem.zest.modifier.shimmerable
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.singleemployeerecord.R
import com.brivivio.zalratra.singleemployeerecordimpl.domain.model.SingleEmployeeRecordSkillStatus
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.SingleEmployeeRecordSkillsViewModel.UiState
import java.lang.reflect.Proxy
import kotlinx.collections.immutable.persistentListOf

/**
 * Lambdas for the skill detail screen: its top bar title, the renewal section heading and
 * previews. The heading's top padding is the sum of space_md, space_2xl and space_md, while its
 * bottom padding is only space_md. The gap above the heading is therefore larger than the gap
 * below it by space_md plus space_2xl.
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
     * Builds a Loaded state inline with status Renewal, a null certificationDate, dash strings for
     * the number and expiration date, and no courses. The other loaded preview instead reads the
     * shared previewLoadedUiState.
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
     * Loading carries no data. The retry and navigate-up callbacks are empty, so pressing any
     * control in this preview does nothing.
     */
    val loadingPreviewLambda: @Composable () -> Unit = {
        Content(
            uiState = SingleEmployeeRecordSkillDetailViewModel.UiState.Loading,
            onRetryClick = {},
            onNavigateUp = {}
        )
    }

    /**
     * Error state with an empty onRetryClick, so a retry press in the preview leaves the state
     * unchanged.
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

/**
 * Lambdas for the skills list screen. Its previews differ from the detail ones: instead of
 * separate callbacks, they hand Content a proxy screen contract built by previewContract.
 */
internal object `ComposableSingletons$SingleEmployeeRecordSkillsScreenKt` {
    /**
     * Top bar label read from the skills title string resource at composition time.
     */
    internal val `lambda$_857525385`: @Composable PctyTopBarLabelContent.() -> Unit = {
        PctyTopBarTextLabel(
            text = stringResource(R.string.single_employee_record_skills_title),
        )
    }

    /**
     * Tag heading the renewal group: a Subdued tag with the Attention role and active set to
     * false. Padding is chained after shimmerable, so space_md is added below the tag inside the
     * shimmerable modifier.
     */
    internal val `lambda$_341131599`: @Composable LazyItemScope.() -> Unit = {
        PctyStatusTag(
            label = stringResource(R.string.single_employee_record_skills_active_tag_renewal),
            type = PctyStatusTagType.Subdued(
                role = PctyStatusTagRole.Attention,
                size = PctyStatusTagSize.Default,
                active = false
            ),
            modifier = Modifier.shimmerable().padding(bottom = spacing.space_md),
        )
    }

    /**
     * A lazy-list item holding only vertical space of space_xl, used as a gap between item groups.
     */
    internal val `lambda$_193729048`: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(spacing.space_xl))
    }

    /**
     * Same layout as the renewal tag above, but with the Neutral role and the label for the other
     * skills.
     */
    internal val `lambda$_897592023`: @Composable LazyItemScope.() -> Unit = {
        PctyStatusTag(
            label = stringResource(R.string.single_employee_record_skills_active_tag_others),
            type = PctyStatusTagType.Subdued(
                role = PctyStatusTagRole.Neutral,
                size = PctyStatusTagSize.Default,
                active = false
            ),
            modifier = Modifier.shimmerable().padding(bottom = spacing.space_md),
        )
    }

    /**
     * The Boolean argument is ignored. Three Active skills sit on the Active tab with no expired
     * skills. Two entries share the title "First Aid Response" while their ids, "1" and "3",
     * differ. searchQuery is given twice, once inside the state and once as a parameter, both
     * empty here.
     */
    internal val `lambda$1558525631`: @Composable (Boolean) -> Unit = {
        LoadedContent(
            uiState = UiState.Loaded(
                tab = UiState.Loaded.Tab.Active,
                activeSkills = persistentListOf(
                    UiState.Loaded.SkillUiState(
                        id = "1",
                        title = "First Aid Response",
                        date = UiText.DynamicString("Expiration date: Jan 31, 2026"),
                        status = SingleEmployeeRecordSkillStatus.Active,
                    ),
                    UiState.Loaded.SkillUiState(
                        id = "2",
                        title = "Commercial Driver’s License",
                        date = UiText.DynamicString("Expiration date: None"),
                        status = SingleEmployeeRecordSkillStatus.Active,
                    ),
                    UiState.Loaded.SkillUiState(
                        id = "3",
                        title = "First Aid Response",
                        date = UiText.DynamicString("Expiration date: Jan 31, 2026"),
                        status = SingleEmployeeRecordSkillStatus.Active,
                    ),
                ),
                expiredSkills = persistentListOf(),
                searchQuery = "",
            ),
            searchQuery = "",
            onTabClick = { },
            onSkillClick = { },
            onSearchQueryChange = { },
        )
    }

    /**
     * The shared loaded state with no changes and an empty query. Every contract call goes to the
     * proxy's handler.
     */
    internal val `lambda$_590561205`: @Composable () -> Unit = {
        Content(
            uiState = previewLoadedUiState,
            searchQuery = "",
            screenContract = previewContract(),
        )
    }

    /**
     * copy changes only the tab to Expired. The skill lists and query stay those of
     * previewLoadedUiState.
     */
    internal val `lambda$1260434292`: @Composable () -> Unit = {
        Content(
            uiState = previewLoadedUiState.copy(tab = UiState.Loaded.Tab.Expired),
            searchQuery = "",
            screenContract = previewContract(),
        )
    }

    /**
     * Only activeSkills is emptied. The tab stays as previewLoadedUiState sets it.
     */
    internal val `lambda$1120251932`: @Composable () -> Unit = {
        Content(
            uiState = previewLoadedUiState.copy(activeSkills = persistentListOf()),
            searchQuery = "",
            screenContract = previewContract(),
        )
    }

    /**
     * Switches to the Expired tab and empties expiredSkills in one copy. Emptying the list alone
     * would keep the original tab.
     */
    internal val `lambda$_1075294573`: @Composable () -> Unit = {
        Content(
            uiState = previewLoadedUiState.copy(
                tab = UiState.Loaded.Tab.Expired,
                expiredSkills = persistentListOf(),
            ),
            searchQuery = "",
            screenContract = previewContract(),
        )
    }

    /**
     * The query "qwerty" is set both in the state and in the searchQuery parameter, so the two
     * inputs agree.
     */
    internal val `lambda$_1486335020`: @Composable () -> Unit = {
        Content(
            uiState = previewLoadedUiState.copy(searchQuery = "qwerty"),
            searchQuery = "qwerty",
            screenContract = previewContract(),
        )
    }

    /**
     * Loading carries no skills, but Content still takes a contract, so the proxy is built here
     * too.
     */
    internal val `lambda$319559499`: @Composable () -> Unit = {
        Content(
            uiState = UiState.Loading,
            searchQuery = "",
            screenContract = previewContract(),
        )
    }

    /**
     * Error state rendered with an empty query and the proxy contract. As in the loading preview,
     * there is no loaded data to show.
     */
    internal val `lambda$547831703`: @Composable () -> Unit = {
        Content(
            uiState = UiState.Error,
            searchQuery = "",
            screenContract = previewContract(),
        )
    }

    // Preview contract whose calls are handled by ContractPreviewInvocationHandler.
    private fun previewContract(): SingleEmployeeRecordSkillsScreenContract =
        Proxy.newProxyInstance(
            SingleEmployeeRecordSkillsScreenContract::class.java.classLoader,
            arrayOf(SingleEmployeeRecordSkillsScreenContract::class.java),
            ContractPreviewInvocationHandler(SingleEmployeeRecordSkillsScreenContract::class.java),
        ) as SingleEmployeeRecordSkillsScreenContract
}
