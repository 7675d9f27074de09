/*
 * Holds four composable lambdas as mutable properties, each typed for the slot it fills: one
 * content block for a PctyTopBarLabelContent receiver, one for a BoxScope receiver and two with no
 * receiver. The top-bar lambda shows the update-contact title as a PctyTopBarTextLabel. The body
 * lambda stacks three texts in a Column. The scroll modifier comes before the space_4xl padding,
 * so that padding sits inside the scrolled content and moves with it. The last two lambdas call
 * SteppedUpAuthUpdateContactScreen with empty callbacks and differ only in isContinueEnabled, true
 * in one and false in the other.
 */
package com.brivivio.zalratra.securityareaimpl.presentation.steppedupauthentication.updatecontact

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyTitle1Regular
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.securityarea.R

/** A singleton class to hold all the Jetpack Compose Composable lambda functions. */
internal object `ComposableSingletons$SteppedUpAuthUpdateContactScreenKt` {

  /** Top bar title text */
  internal var `lambda$-278168843`: @Composable PctyTopBarLabelContent.() -> Unit =
      {
        PctyTopBarTextLabel(
          text = stringResource(R.string.sua_update_contact_information_top_bar_title),
        )
      }

  /** Scrollable body of the update contact screen: title, description and recommendation */
  internal var `lambda$-851536837`: @Composable BoxScope.() -> Unit =
      {
        Column(
          modifier =
            Modifier.verticalScroll(rememberScrollState()).padding(spacing.space_4xl),
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.Start,
        ) {
          // The heading passes FontWeight.W300 alongside legacyTitle1Regular, and an explicit Text
          // parameter takes precedence over the matching value in the style. Its space_xl bottom
          // padding sets the smaller gap between the heading and the description.
          Text(
            text = stringResource(R.string.sua_update_contact_information_title),
            modifier = Modifier.padding(bottom = spacing.space_xl),
            fontWeight = FontWeight.W300,
            style = legacyTitle1Regular,
          )
          // The description sets an explicit legacyTextLight colour over legacyBody1Regular, and
          // the recommendation below repeats the same colour, style and space_3xl spacing so the
          // two paragraphs match.
          Text(
            text = stringResource(R.string.sua_update_contact_information_description),
            modifier = Modifier.padding(bottom = spacing.space_3xl),
            color = legacyTextLight,
            style = legacyBody1Regular,
          )
          // The recommendation is the last child, yet it keeps its space_3xl bottom padding. That
          // gap adds to the Column's outer space_4xl padding at the end of the scrollable area.
          Text(
            text = stringResource(R.string.sua_update_contact_information_recommendation),
            modifier = Modifier.padding(bottom = spacing.space_3xl),
            color = legacyTextLight,
            style = legacyBody1Regular,
          )
        }
      }

  /** Preview content with the continue action enabled */
  internal var `lambda$1950724595`: @Composable () -> Unit =
      {
        SteppedUpAuthUpdateContactScreen(
          onBackPress = {},
          onSubmitClick = {},
          onNavigateBack = {},
          isContinueEnabled = true,
        )
      }

  /** Preview content with the continue action disabled */
  internal var `lambda$455343347`: @Composable () -> Unit =
      {
        SteppedUpAuthUpdateContactScreen(
          onBackPress = {},
          onSubmitClick = {},
          onNavigateBack = {},
          isContinueEnabled = false,
        )
      }
}
