package com.brivivio.zalratra.singleemployeerecordimpl.presentation

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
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
import com.brivivio.zalratra.singleemployeerecord.R
import com.brivivio.zalratra.singleemployeerecordimpl.domain.model.SingleEmployeeRecordSkillStatus
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.SingleEmployeeRecordSkillsViewModel.UiState
import java.lang.reflect.Proxy
import kotlinx.collections.immutable.persistentListOf

internal object `ComposableSingletons$SingleEmployeeRecordSkillsScreenKt` {
  /**
   * Top bar title taken from the skills title string.
   */
  internal val `lambda$_857525385`: @Composable PctyTopBarLabelContent.() -> Unit = {
    PctyTopBarTextLabel(
      text = stringResource(R.string.single_employee_record_skills_title),
    )
  }

  /**
   * Differs from the "others" tag only in label and role (Attention here, Neutral there). Both are
   * inactive and shimmerable, with space_md below.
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
   * Vertical gap of space_xl between list sections.
   */
  internal val `lambda$_193729048`: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(spacing.space_xl))
  }

  /**
   * Neutral counterpart of the renewal tag above; type and modifier are otherwise identical.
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
   * The Boolean argument is never read. Items 1 and 3 share title, date and status, so only the id
   * tells them apart. Expired list and both search queries are empty.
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
   * Base case: previewLoadedUiState unchanged, with an empty search query.
   */
  internal val `lambda$_590561205`: @Composable () -> Unit = {
    Content(
      uiState = previewLoadedUiState,
      searchQuery = "",
      screenContract = previewContract(),
    )
  }

  /**
   * Same data as the base case, but the Expired tab is selected.
   */
  internal val `lambda$1260434292`: @Composable () -> Unit = {
    Content(
      uiState = previewLoadedUiState.copy(tab = UiState.Loaded.Tab.Expired),
      searchQuery = "",
      screenContract = previewContract(),
    )
  }

  /**
   * Only the active list is emptied; tab and every other field come from previewLoadedUiState.
   */
  internal val `lambda$1120251932`: @Composable () -> Unit = {
    Content(
      uiState = previewLoadedUiState.copy(activeSkills = persistentListOf()),
      searchQuery = "",
      screenContract = previewContract(),
    )
  }

  /**
   * Expired tab with an empty expired list, so that tab has no rows to show.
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
   * The same query goes into the state and the searchQuery argument, so the two always agree here.
   */
  internal val `lambda$_1486335020`: @Composable () -> Unit = {
    Content(
      uiState = previewLoadedUiState.copy(searchQuery = "qwerty"),
      searchQuery = "qwerty",
      screenContract = previewContract(),
    )
  }

  /**
   * Loading state with no skill data.
   */
  internal val `lambda$319559499`: @Composable () -> Unit = {
    Content(
      uiState = UiState.Loading,
      searchQuery = "",
      screenContract = previewContract(),
    )
  }

  /**
   * Error state with no skill data.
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
