/*
 * Holds composable lambdas as fields of one object and joins them into two fake bottom-sheet
 * scaffolds, each pairing a top bar with PunchInfoScreenContent. One scaffold shows a loading
 * header with string-resource benefits. The other shows an icon header, literal text and a primary
 * button. Each top-bar field points at its own label and action fields, so each scaffold is a
 * small tree of field references.
 */
package com.brivivio.zalratra.punchv2impl.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.brivivio.zalratra.corepresentation.components.PctyFakeBottomSheetScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.PctyTopBarAction
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.punchv2.presentation.model.PunchInfoHeader

/**
 * Some fields name fields declared below them. That only works because each reference is read
 * inside a lambda body when it runs, not while the object is being initialized.
 */
@Suppress("ktlint")
internal object ComposableSingletonsPunchInfoScreenContentKt {
  // Preview scaffold showing the loading header
  internal val `lambda$301764966`: @Composable () -> Unit = {
    PctyFakeBottomSheetScaffold(
      topBar = `lambda$1224012172`,
      content = `lambda$-68834024`,
    )
  }

  /**
   * Close action for the "Hello There" bar. Its click handler is empty, so tapping it changes
   * nothing.
   */
  internal val `lambda$-1818275703`: @Composable PctyTopBarAction.() -> Unit = {
    PctyTopBarActionIcon(
      iconRes = painterResource(
          id = com.brivivio.zalratra.designsystem.R.drawable.ic_close
      ),
      contentDescription = null,
      onClick = {},
    )
  }

  /**
   * Content of the icon-header scaffold, and the only content here that sets content and button.
   * The benefits list shows how a newline in the string splits a single bullet's text.
   */
  internal val `lambda$962972245`: @Composable BoxScope.() -> Unit = {
    PunchInfoScreenContent(
      headline = PunchInfoHeader.Icon(
          com.brivivio.zalratra.designsystem.R.drawable.ic_location_pin
      ),
      subTitle = UiText.DynamicString("Did you ever hear the Tragedy of Darth Plagueis the Wise?"),
      benefits = listOf(
          UiText.DynamicString("I thought not."),
          UiText.DynamicString("It's not a story the Jedi would tell you.\nIt's a Sith legend."),
        ),
      content = UiText.DynamicString("Darth Plagueis... was a Dark Lord of the Sith so powerful and so wise, he could use the Force to influence the midi-chlorians... to create... life. He had such a knowledge of the dark side, he could even keep the ones he cared about... from dying."),
      button = PunchInfoButton.PrimaryButton(
          title = UiText.DynamicString("Fall to dark side"),
          onClick = {},
        ),
    )
  }

  /**
   * Same close icon and empty click as the other bar, kept as a separate field for the "Anakin"
   * bar.
   */
  internal val `lambda$1603748996`: @Composable PctyTopBarAction.() -> Unit = {
    PctyTopBarActionIcon(
      iconRes = painterResource(
          id = com.brivivio.zalratra.designsystem.R.drawable.ic_close
      ),
      contentDescription = null,
      onClick = {},
    )
  }

  /**
   * Label shown in the loading scaffold's bar.
   */
  internal val `lambda$810642525`: @Composable PctyTopBarLabelContent.() -> Unit = {
    PctyTopBarTextLabel(
      text = "Hello There",
    )
  }

  /**
   * Top bar for the loading scaffold, joining the "Hello There" label with the first close action.
   */
  internal val `lambda$1224012172`: @Composable BoxScope.() -> Unit = {
    PctyTopBar(
      showActions = true,
      labelContent = `lambda$810642525`,
      actions = `lambda$-1818275703`,
    )
  }

  /**
   * Leaves content and button unset, so PunchInfoScreenContent's own defaults for them apply.
   */
  internal val `lambda$-68834024`: @Composable BoxScope.() -> Unit = {
    PunchInfoScreenContent(
      headline = PunchInfoHeader.Loading,
      subTitle = UiText.DynamicString("General Kenobi"),
      benefits = listOf(
          UiText.StringResource(com.brivivio.zalratra.punchv2.R.string.punch_map_location_permissions_point1),
          UiText.StringResource(com.brivivio.zalratra.punchv2.R.string.punch_map_location_permissions_point2),
        ),
    )
  }

  /**
   * Label shown in the icon scaffold's bar.
   */
  internal val `lambda$-476391120`: @Composable PctyTopBarLabelContent.() -> Unit = {
    PctyTopBarTextLabel(
      text = "Anakin",
    )
  }

  /**
   * Top bar for the icon scaffold, joining the "Anakin" label with the second close action.
   */
  internal val `lambda$221117025`: @Composable BoxScope.() -> Unit = {
    PctyTopBar(
      showActions = true,
      labelContent = `lambda$-476391120`,
      actions = `lambda$1603748996`,
    )
  }

  // Preview scaffold showing an icon header with a primary button
  internal val `lambda$1789655239`: @Composable () -> Unit = {
    PctyFakeBottomSheetScaffold(
      topBar = `lambda$221117025`,
      content = `lambda$962972245`,
    )
  }
}
