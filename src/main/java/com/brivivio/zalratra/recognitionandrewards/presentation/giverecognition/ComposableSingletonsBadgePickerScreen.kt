/*
 * Holds the fixed composable lambdas for the badge picker. One draws the picker body for the idle,
 * loading and error states, one draws the no-match message, and one previews the picker content
 * with four sample badges and no-op callbacks. Each value is built once when the object
 * initializes and is then shared by every caller. All three work the same way: the changed mask
 * decides whether the body runs or skips, trace events wrap the body while tracing is active, and
 * then UI is emitted or the composer skips to the group end.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.components.EmptyStateType
import com.brivivio.zalratra.corepresentation.components.PctyEmptyStatePlaceholder
import com.brivivio.zalratra.corepresentation.components.picker.PctyPickerRowSkeleton
import com.brivivio.zalratra.corepresentation.components.picker.PctyPickerState
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionBadge
import com.brivivio.zalratra.recognitionandrewards.presentation.RecognitionAndRewardsTestIds
import com.brivivio.zalratra.recognitionandrewards.presentation.components.BadgePickerEmptyResultMessage
import com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.BadgeOptionUiModel
import com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.BadgeStateHolder

/**
 * UNCHECKED_CAST is suppressed because every lambda is cast to its FunctionN type, and the preview
 * also casts remembered Any? values back to callback types.
 */
@Suppress("ktlint", "UNCHECKED_CAST")
internal object ComposableSingletonsBadgePickerScreenKt {
  /**
   * Emits content for the given picker state. The state is compared by its enum ordinal, so a
   * state that has not changed lets the whole block be skipped.
   */
  val pickerStateContent: Function3<PctyPickerState, Composer, Int, Unit> =
      composableLambdaInstance(
          1891760766,
          false,
      ) { pickerState: PctyPickerState, composer: Composer, changed: Int ->
        sourceInformation(composer, "C:BadgePickerScreen.kt#h1dii1")
        // Marks whether the picker state differs from the last composition
        var dirty = changed
        // When the caller has not already marked the state as same or different, the composer is
        // asked by comparing the ordinal. Example: changed = 0 and the state moved from Loading to
        // Error, so composer.changed returns true and dirty becomes 4.
        if ((dirty and 6) == 0) {
          dirty = dirty or if (composer.changed(pickerState.ordinal)) 4 else 2
        }
        // The body runs unless the masked flags equal exactly 18, which is bits 1 and 4 set and
        // bit 0 clear. With dirty = 4 from the example the mask gives 0, so the body runs. A state
        // marked 4 can never match, because bit 1 stays clear. The low bit of dirty is passed
        // along as well.
        if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
          // Trace events are emitted only while a trace is being recorded. Each start here is
          // matched by traceEventEnd after the when.
          if (isTraceInProgress()) {
            traceEventStart(
                1891760766,
                dirty,
                -1,
                "com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.ComposableSingletons\$BadgePickerScreenKt.lambda\$1891760766.<anonymous> (BadgePickerScreen.kt:100)",
            )
          }
          // Each branch opens its own replace group with a distinct key. Switching between states
          // therefore replaces the previous branch's slots instead of reusing them.
          when (pickerState) {
            // Idle draws nothing, but it still opens and closes its own group so its slot position
            // stays distinct from the other branches.
            PctyPickerState.Idle -> {
              composer.startReplaceGroup(-1115221841)
              composer.endReplaceGroup()
            }

            PctyPickerState.Loading -> {
              composer.startReplaceGroup(-1115782197)
              sourceInformation(composer, "*103@5104L23")
              // Two skeleton rows stand in for the list while it loads.
              repeat(2) {
                PctyPickerRowSkeleton(composer, 0)
              }
              composer.endReplaceGroup()
            }

            PctyPickerState.Error -> {
              composer.startReplaceGroup(-1115612069)
              sourceInformation(composer, "110@5359L51,108@5232L321")
              // The error view is a small empty-state placeholder with the fetch-error title and
              // an alert illustration, pushed 48dp down from the top.
              PctyEmptyStatePlaceholder(
                  title =
                      stringResource(
                          R.string.rnr_fetch_error_title,
                          composer,
                          0,
                      ),
                  modifier =
                      Modifier.padding(
                          top = 48.dp,
                      ),
                  type =
                      EmptyStateType.Small(
                          icon =
                              com.brivivio.zalratra.corepresentation.R.drawable.img_illustration_alert,
                      ),
                  composer = composer,
                  changed = (EmptyStateType.Small.`$stable` shl 15) or 0x30,
                  offset = 92,
              )
              composer.endReplaceGroup()
            }

            else -> {
              composer.startReplaceGroup(1210931544)
              composer.endReplaceGroup()
              // Any state not matched above closes its group before throwing
              // NoWhenBranchMatchedException.
              throw NoWhenBranchMatchedException()
            }
          }

          if (isTraceInProgress()) {
            traceEventEnd()
          }
        } else {
          // When skipping, the composer keeps the content emitted by the last run of this block.
          composer.skipToGroupEnd()
        }
      } as Function3<PctyPickerState, Composer, Int, Unit>

  /**
   * Draws the empty-result message tagged with the badge picker's not-found test id, so UI tests
   * can find it. With no parameters of its own, only the incoming changed mask decides whether it
   * runs.
   */
  val badgeNotFoundContent: Function2<Composer, Int, Unit> =
      composableLambdaInstance(
          -2025088553,
          false,
      ) { composer: Composer, changed: Int ->
        sourceInformation(composer, "C89@4426L92:BadgePickerScreen.kt#h1dii1")
        // Skips only when the two low bits of changed equal 2. For example, changed = 0 gives 0,
        // so the message is drawn.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
          if (isTraceInProgress()) {
            traceEventStart(
                -2025088553,
                changed,
                -1,
                "com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.ComposableSingletons\$BadgePickerScreenKt.lambda\$-2025088553.<anonymous> (BadgePickerScreen.kt:89)",
            )
          }

          BadgePickerEmptyResultMessage(
              modifier =
                  Modifier.testTag(
                      RecognitionAndRewardsTestIds.BadgePicker.badgeNotFoundContent,
                  ),
              composer = composer,
              changed = 0,
              offset = 0,
          )

          if (isTraceInProgress()) {
            traceEventEnd()
          }
        } else {
          composer.skipToGroupEnd()
        }
      } as Function2<Composer, Int, Unit>

  /**
   * Preview that feeds Content a fixed UiState holding four sample badges, together with three
   * remembered no-op callbacks.
   */
  val contentPreview: Function2<Composer, Int, Unit> =
      composableLambdaInstance(
          165097386,
          false,
      ) { composer: Composer, changed: Int ->
        sourceInformation(
            composer,
            "C167@7466L2,168@7504L2,169@7542L2,143@6220L1335:BadgePickerScreen.kt#h1dii1",
        )
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
          if (isTraceInProgress()) {
            traceEventStart(
                165097386,
                changed,
                -1,
                "com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.ComposableSingletons\$BadgePickerScreenKt.lambda\$165097386.<anonymous> (BadgePickerScreen.kt:143)",
            )
          }

          // The sample list is rebuilt on every run of this block. Indices 0 to 3 become the texts
          // Option 1 to Option 4 and Description 1 to Description 4, so index 2 yields Option 3
          // and Description 3. Each badge carries the white background color's string form as a
          // color value.
          val badge =
              (0 until 4).map {
                BadgeOptionUiModel(
                    badgeData =
                        RecognitionBadge(
                            null,
                            "companyId",
                            RecognitionBadge.RecognitionBadgeType.Standard,
                            "Option ${it + 1}",
                            "Description ${it + 1}",
                            legacyBackgroundWhite.toString(),
                            RecognitionBadge.BadgeProgramType.None,
                            null,
                        ),
                    subHeader = UiText.DynamicString("Option ${it + 1}"),
                )
              }

          // rememberedValue returns Composer.Empty until a value has been written. The no-op
          // lambda is therefore created and stored on the first run only, and later runs get the
          // same instance back, which keeps Content's callback inputs unchanged between
          // recompositions.
          sourceInformationMarkerStart(composer, -255161812, "CC(remember):BadgePickerScreen.kt#9igjgp")
          var onClickDismiss = composer.rememberedValue()
          if (onClickDismiss == Composer.Empty) {
            onClickDismiss = {}
            composer.updateRememberedValue(onClickDismiss)
          }
          sourceInformationMarkerEnd(composer)

          // The same remember pattern applies to the selection callback, which ignores the badge
          // it receives.
          sourceInformationMarkerStart(composer, -255160596, "CC(remember):BadgePickerScreen.kt#9igjgp")
          var onClickSelect = composer.rememberedValue()
          if (onClickSelect == Composer.Empty) {
            onClickSelect = { _: BadgeOptionUiModel -> }
            composer.updateRememberedValue(onClickSelect)
          }
          sourceInformationMarkerEnd(composer)

          // The same remember pattern applies to the search-query callback, which ignores the
          // query string.
          sourceInformationMarkerStart(composer, -255159380, "CC(remember):BadgePickerScreen.kt#9igjgp")
          var onClickUpdateSearchQuery = composer.rememberedValue()
          if (onClickUpdateSearchQuery == Composer.Empty) {
            onClickUpdateSearchQuery = { _: String -> }
            composer.updateRememberedValue(onClickUpdateSearchQuery)
          }
          sourceInformationMarkerEnd(composer)

          // The remembered values come back typed as Any?, so each one is cast to the callback
          // type Content takes.
          Content(
              uiState =
                  BadgePickerViewModel.UiState(
                      badgeStateHolder =
                          BadgeStateHolder(
                              badgeList = badge,
                          ),
                  ),
              onClickDismiss = onClickDismiss as () -> Unit,
              onClickSelect = onClickSelect as (BadgeOptionUiModel) -> Unit,
              onClickUpdateSearchQuery = onClickUpdateSearchQuery as (String) -> Unit,
              composer = composer,
              changed = 3504,
          )

          if (isTraceInProgress()) {
            traceEventEnd()
          }
        } else {
          // When skipping, the preview's previously emitted content stays in place.
          composer.skipToGroupEnd()
        }
      } as Function2<Composer, Int, Unit>
}
