/*
 * Holds one setter helper per property of ListItemTrailingContentConfig, plus a small stateless
 * row with a text role dropdown and two text fields. Each helper takes the caller's callback, the
 * config the caller currently holds and a new value. It passes the callback a copy of that config
 * with just one field replaced. Nothing is stored here, so the caller must keep the resulting
 * config as its state and pass the latest one back in on the next edit. PreviewTwoTextFields
 * follows the same pattern: it shows the values it is given and reports every change through its
 * callbacks.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewPropertiesRow
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarProperties
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewEnumDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewZestIconsDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewBooleanDropdown
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewBadgeNumberProperties
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconProperties
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewStatusTagProperties
import android.text.TextUtils
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.ui.Alignment
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.list.PctyListItemTextRole
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemTrailingContent
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewBadgeNumberConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewInputText
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewStatusTagConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewTrendIndicatorConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesSize
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType.Common
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemTrailingContent.TrendIndicator.VerticalAlignment
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewCard
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewTrendIndicatorProperties
import com.brivivio.zalratra.designsystem.zest.theme.typography

/**
 * This helper and those below all rebuild the config by changing a single field and keeping every
 * other field from the passed config, then hand the result to function. Two edits built from the
 * same config therefore keep only the later change.
 */
internal fun listItemTrailingContentPropertiesLambda71Lambda70Lambda45Lambda44(
  function: (ListItemTrailingContentConfig) -> Unit,
  config: ListItemTrailingContentConfig,
  it: PreviewBadgeNumberConfig,
): Unit {
  // Example: a config with isEnabled true and supportingText "A" that is given a new badge config
  // reaches function with badgeNumber replaced, and with isEnabled and supportingText unchanged.
  function(config.copy(badgeNumber = it))
  return Unit
}

internal fun listItemTrailingContentPropertiesLambda71Lambda70Lambda48Lambda47(
  function: (ListItemTrailingContentConfig) -> Unit,
  config: ListItemTrailingContentConfig,
  it: Boolean,
): Unit {
  // Only isEnabled is written. Passing the value the config already has still calls function, with
  // an equal copy.
  function(config.copy(isEnabled = it))
  return Unit
}

internal fun listItemTrailingContentPropertiesLambda71Lambda70Lambda50Lambda49(
  function: (ListItemTrailingContentConfig) -> Unit,
  config: ListItemTrailingContentConfig,
  it: String,
): Unit {
  // supportingText here and auxText below both take a String. Swapping the two helpers would still
  // compile, but would edit the wrong field.
  function(config.copy(supportingText = it))
  return Unit
}

internal fun listItemTrailingContentPropertiesLambda71Lambda70Lambda52Lambda51(
  function: (ListItemTrailingContentConfig) -> Unit,
  config: ListItemTrailingContentConfig,
  it: String,
): Unit {
  function(config.copy(auxText = it))
  return Unit
}

internal fun listItemTrailingContentPropertiesLambda71Lambda70Lambda54Lambda53(
  function: (ListItemTrailingContentConfig) -> Unit,
  config: ListItemTrailingContentConfig,
  it: PctyListItemTextRole,
): Unit {
  function(config.copy(textRole = it))
  return Unit
}

internal fun listItemTrailingContentPropertiesLambda71Lambda70Lambda57Lambda56(
  function: (ListItemTrailingContentConfig) -> Unit,
  config: ListItemTrailingContentConfig,
  it: PreviewIconPropertiesConfig,
): Unit {
  // iconStart and iconEnd share PreviewIconPropertiesConfig, so the start and end icon helpers are
  // told apart only by the field they copy into.
  function(config.copy(iconStart = it))
  return Unit
}

internal fun listItemTrailingContentPropertiesLambda71Lambda70Lambda59Lambda58(
  function: (ListItemTrailingContentConfig) -> Unit,
  config: ListItemTrailingContentConfig,
  it: PreviewIconPropertiesConfig,
): Unit {
  function(config.copy(iconEnd = it))
  return Unit
}

internal fun listItemTrailingContentPropertiesLambda71Lambda70Lambda61Lambda60(
  function: (ListItemTrailingContentConfig) -> Unit,
  config: ListItemTrailingContentConfig,
  it: String,
): Unit {
  // avatarText is set from a plain String. The badge, status tag and trend indicator are instead
  // replaced as whole config objects.
  function(config.copy(avatarText = it))
  return Unit
}

internal fun listItemTrailingContentPropertiesLambda71Lambda70Lambda63Lambda62(
  function: (ListItemTrailingContentConfig) -> Unit,
  config: ListItemTrailingContentConfig,
  it: PctyButtonType.Common,
): Unit {
  // buttonState accepts only PctyButtonType.Common values, not any PctyButtonType.
  function(config.copy(buttonState = it))
  return Unit
}

internal fun listItemTrailingContentPropertiesLambda71Lambda70Lambda65Lambda64(
  function: (ListItemTrailingContentConfig) -> Unit,
  config: ListItemTrailingContentConfig,
  it: PreviewStatusTagConfig,
): Unit {
  function(config.copy(statusTag = it))
  return Unit
}

internal fun listItemTrailingContentPropertiesLambda71Lambda70Lambda67Lambda66(
  function: (ListItemTrailingContentConfig) -> Unit,
  config: ListItemTrailingContentConfig,
  it: PreviewTrendIndicatorConfig,
): Unit {
  // The trend indicator config and its alignment are separate fields, so replacing the indicator
  // here keeps whatever alignment the passed config has.
  function(config.copy(trendIndicator = it))
  return Unit
}

internal fun listItemTrailingContentPropertiesLambda71Lambda70Lambda69Lambda68(
  function: (ListItemTrailingContentConfig) -> Unit,
  config: ListItemTrailingContentConfig,
  it: PctyListItemTrailingContent.TrendIndicator.VerticalAlignment,
): Unit {
  // Likewise, changing the alignment leaves the trend indicator config itself untouched.
  function(config.copy(trendIndicatorAlignment = it))
  return Unit
}

/**
 * Draws a role picker and two text fields in one properties row and keeps no state of its own.
 * Each control shows the value passed in and sends edits to its own callback, so the caller must
 * write them back for typing to appear.
 */
@Composable
private fun PreviewTwoTextFields(
  firstText: String,
  onFirstTextChange: (String) -> Unit,
  secondText: String,
  onSecondTextChange: (String) -> Unit,
  role: PctyListItemTextRole,
  onRoleChange: (PctyListItemTextRole) -> Unit,
) {
  // Modifier.weight on the fields compiles only because the content of PreviewPropertiesRow runs
  // in a scope that provides weight.
  PreviewPropertiesRow {
    // The dropdown lists every text role in declaration order.
    PctyDropdown(
      items = PctyListItemTextRole.entries.toTypedArray(),
      selectedItem = role,
      onItemSelected = onRoleChange,
    )
    // Both text fields have the same weight, so they split the remaining width of the row equally.
    TextField(
      value = firstText,
      onValueChange = onFirstTextChange,
      label = { Text("First text") },
      modifier = Modifier.weight(1f),
    )
    // The second field reports through onSecondTextChange only, so an edit here never changes
    // firstText.
    TextField(
      value = secondText,
      onValueChange = onSecondTextChange,
      label = { Text("Second text") },
      modifier = Modifier.weight(1f),
    )
  }
}
