/*
 * Holds the account switch screen's Compose lambdas as values of a single object, so each lambda
 * is created once and the same instance is reused wherever it is passed. The top bar lambda reuses
 * the label lambda declared above it. The two preview lambdas build a Loaded UiState from
 * PreviewData and render DefaultCompanyContent or Content with no-op callbacks, so they show
 * layout without any view model or navigation.
 */
package com.brivivio.zalratra.accountswitchimpl.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.brivivio.zalratra.accountswitch.R
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlue900
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1000
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.spacing

import kotlinx.collections.immutable.toPersistentList

/**
 * Composable lambdas shared by the account switch screen and its previews.
 */
object ComposableSingletons {
  /**
   * Shows the select-your-company string in the theme's surface color; topBar passes it as the
   * bar's label content.
   */
  internal val topBarLabel: @Composable PctyTopBarLabelContent.() -> Unit = {
    PctyTopBarTextLabel(
      text = stringResource(id = R.string.account_switch_select_your_company),
      textColor = MaterialTheme.colors.surface,
    )
  }

  /**
   * Same text and color as topBarLabel, but kept as a separate lambda instance.
   */
  internal val secondaryTopBarLabel: @Composable PctyTopBarLabelContent.() -> Unit = {
    PctyTopBarTextLabel(
      text = stringResource(id = R.string.account_switch_select_your_company),
      textColor = MaterialTheme.colors.surface,
    )
  }

  /**
   * A null contentDescription means accessibility services do not announce this icon.
   */
  internal val closeIcon: @Composable () -> Unit = {
    Icon(
      painter = painterResource(id = com.brivivio.zalratra.designsystem.R.drawable.ic_close),
      contentDescription = null,
    )
  }

  // Arrow icon of the expandable section, turned upside down while expanded
  internal val expandIcon: @Composable AnimatedContentScope.(Boolean) -> Unit = { expanded ->
    val modifier: Modifier = Modifier.padding(end = spacing.space_md).size(PctyIconSize.Xl.value)
    Icon(
      painter = painterResource(id = com.brivivio.zalratra.designsystem.R.drawable.ic_arrow_down),
      contentDescription = null,
      modifier = if (expanded) modifier.rotate(180f) else modifier,
      tint = legacyBlue900,
    )
  }

  /**
   * The LazyItemScope receiver means this is emitted as one item inside a lazy list. The
   * emptyListContent test tag lets UI tests find the empty-results message.
   */
  internal val emptySearchResults: @Composable LazyItemScope.() -> Unit = {
    Text(
      text = stringResource(id = R.string.account_switch_search_empty_results),
      modifier = Modifier.padding(vertical = spacing.space_7xl).fillMaxWidth().testTag(
          AccountSwitchTestIds.emptyListContent),
      color = legacyGraphite1000,
      textAlign = TextAlign.Center,
      style = legacyBody1Regular,
    )
  }

  /**
   * Pairs the graphite background with topBarLabel, so both top bar styles share one label.
   */
  internal val topBar: @Composable BoxScope.() -> Unit = {
    PctyTopBar(
      backgroundColor = legacyGraphite1300,
      labelContent = topBarLabel,
    )
  }

  /**
   * Shows the state while an account switch is in progress: isSwitchingAccount is true, no company
   * is selected and the search text is empty.
   */
  internal val defaultCompanyContentPreview: @Composable () -> Unit = {
    val companyList = buildList<AccountSwitchViewModel.ListItem> {
      // copy returns a new item with isSelected set, leaving the shared PreviewData.admin
      // unchanged for other previews.
      add(PreviewData.admin.copy(isSelected = true))
      addAll(PreviewData.companies)
    }.toPersistentList()
    val `data` = AccountSwitchViewModel.UiState.Loaded(searchText = "", companies = companyList, selectedCompany = null,
        screenState = AccountSwitchViewModel.ScreenState.Idle, isSwitchingAccount = true, expandState = false,
        isEligibleForAiAccountSwitch = false)
    DefaultCompanyContent(
      data = `data`,
      onCompanySelected = {},
      openLink = {},
      onAiAccountSwitchClicked = {},
      onSearchTextChanged = {},
      onCancelClicked = {}
    )
  }

  /**
   * Shows the error state: the screen state carries the company error banner string, and the first
   * preview company is marked as selected.
   */
  internal val contentPreview: @Composable () -> Unit = {
    val companyList = buildList<AccountSwitchViewModel.ListItem> {
      // The admin entry goes first, so the list order is admin, then companies, then accounts.
      add(PreviewData.admin.copy(isSelected = true))
      addAll(PreviewData.companies)
      // Accounts are included only in this preview, because Content takes an onAccountSelected
      // callback that DefaultCompanyContent does not.
      addAll(PreviewData.accounts)
    }.toPersistentList()
    val `data` = AccountSwitchViewModel.UiState.Loaded(searchText = "", companies = companyList, selectedCompany =
        PreviewData.companies.first().toSelectableItem(), screenState = AccountSwitchViewModel.ScreenState.Error(
        UiText.StringResource(R.string.account_switch_company_error_banner)), isSwitchingAccount = false,
        expandState = false, isEligibleForAiAccountSwitch = false)
    Content(
      data = `data`,
      onCompanySelected = {},
      onAccountSelected = {},
      openLink = {},
      onAiAccountSwitchClicked = {},
      onSearchTextChanged = {},
      onCancelClicked = {}
    )
  }
}
