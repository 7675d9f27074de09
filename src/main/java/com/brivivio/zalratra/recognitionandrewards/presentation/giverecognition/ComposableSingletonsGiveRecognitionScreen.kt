/*
 * Holds fixed composable lambdas for the give-recognition screen: the top bar title, an error
 * banner, reward, wand and warning icons, two forms of comment validation feedback, and a preview
 * of the whole screen. Each value is created once when the object initializes and is shared
 * afterwards. The lambdas that take an AnimatedVisibilityScope have no skip check and run their
 * body every time they are invoked. The others test the changed mask first and skip to the group
 * end when nothing changed. The preview path runs from preview into previewScreen, which renders
 * the screen from a hand-built loaded state and proxy contracts.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyBanner
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorMediumRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyGreen800
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextWhite
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.domain.model.RewardsAvailability
import com.brivivio.zalratra.recognitionandrewards.presentation.GiveRecognitionTestIds
import com.brivivio.zalratra.recognitionandrewards.presentation.components.defaultEditBadgeTileData
import com.brivivio.zalratra.recognitionandrewards.presentation.model.PrivacyVisibilityPickerType

import java.lang.reflect.Proxy

/**
 * UNCHECKED_CAST is suppressed for the cast of each lambda to its declared FunctionN type.
 */
@Suppress("ktlint", "UNCHECKED_CAST")
internal object ComposableSingletonsGiveRecognitionScreenKt {
  /**
   * Draws the localized give-recognition title through the top bar label scope that the lambda is
   * invoked on.
   */
  val topBarTitle: Function3<PctyTopBarLabelContent, Composer, Int, Unit> =
      composableLambdaInstance(
          -1711929630,
          false,
      ) { topBarScope: PctyTopBarLabelContent, composer: Composer, changed: Int ->
        sourceInformation(composer, "C471@26544L56,470@26487L140:GiveRecognitionScreen.kt#h1dii1")
        // Marks whether the top bar scope differs from the last composition
        var dirty = changed
        // If the caller has not already said whether the scope changed, the composer is asked.
        // When bit 8 is set the scope is compared by identity with changedInstance; otherwise it
        // is compared by equality with changed. A changed scope marks 4 and an unchanged one marks
        // 2.
        if ((dirty and 6) == 0) {
          dirty =
              dirty or
                  if (if ((dirty and 8) == 0) composer.changed(topBarScope) else composer.changedInstance(topBarScope)) 4
                  else 2
        }
        // The body runs unless the masked flags read exactly 18. A scope marked 4 above leaves bit
        // 1 clear, so it always runs.
        if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
          if (isTraceInProgress()) {
            traceEventStart(
                -1711929630,
                dirty,
                -1,
                "com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.ComposableSingletons\$GiveRecognitionScreenKt.lambda\$-1711929630.<anonymous> (GiveRecognitionScreen.kt:470)",
            )
          }

          // The dirty bits for the scope are shifted up by 15 and masked to 0x70000, then combined
          // with the label content's stability. With dirty = 4 the shifted part is 0x20000.
          topBarScope.PctyTopBarTextLabel(
              text = stringResource(R.string.rnr_give_recognition_title, composer, 0),
              composer = composer,
              changed = (PctyTopBarLabelContent.`$stable` shl 15) or ((dirty shl 15) and 0x70000),
              offset = 30,
          )

          if (isTraceInProgress()) {
            traceEventEnd()
          }
        } else {
          composer.skipToGroupEnd()
        }
      } as Function3<PctyTopBarLabelContent, Composer, Int, Unit>

  /**
   * Draws an error banner for the given message and ignores the animated visibility scope. There
   * is no skip check, so the body runs on every invocation and only the trace calls are
   * conditional.
   */
  val errorBanner: Function4<AnimatedVisibilityScope, String, Composer, Int, Unit> =
      composableLambdaInstance(
          -942710606,
          false,
      ) { _: AnimatedVisibilityScope, errorMessage: String, composer: Composer, changed: Int ->
        sourceInformation(composer, "C489@27495L62,488@27445L392:GiveRecognitionScreen.kt#h1dii1")
        if (isTraceInProgress()) {
          traceEventStart(
              -942710606,
              changed,
              -1,
              "com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.ComposableSingletons\$GiveRecognitionScreenKt.lambda\$-942710606.<anonymous> (GiveRecognitionScreen.kt:488)",
          )
        }

        // The banner shows a warning icon and the message in white text on a medium red container.
        // Only bits 4 to 6 of the incoming mask (changed and 0x70) are forwarded.
        PctyBanner(
            leadingIcon =
                painterResource(
                    com.brivivio.zalratra.designsystem.R.drawable.ic_warning_circle,
                    composer,
                    0,
                ),
            text = errorMessage,
            containerColor = legacyErrorMediumRed,
            modifier = Modifier.testTag(GiveRecognitionTestIds.errorBanner),
            contentColor = legacyTextWhite,
            composer = composer,
            changed = changed and 0x70,
            offset = 224,
        )

        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } as Function4<AnimatedVisibilityScope, String, Composer, Int, Unit>

  /**
   * Draws the filled dollar-circle icon tinted green. Its null content description marks it as
   * decorative.
   */
  val rewardIcon: Function2<Composer, Int, Unit> =
      composableLambdaInstance(
          -996130486,
          false,
      ) { composer: Composer, changed: Int ->
        sourceInformation(composer, "C887@42683L68,886@42635L261:GiveRecognitionScreen.kt#h1dii1")
        // Skips only when the two low bits of changed read 2. With changed = 0 the mask gives 0
        // and the icon is drawn.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
          if (isTraceInProgress()) {
            traceEventStart(
                -996130486,
                changed,
                -1,
                "com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.ComposableSingletons\$GiveRecognitionScreenKt.lambda\$-996130486.<anonymous> (GiveRecognitionScreen.kt:886)",
            )
          }

          Icon(
              painter =
                  painterResource(
                      com.brivivio.zalratra.designsystem.R.drawable.ic_dollar_filled_circle,
                      composer,
                      0,
                  ),
              contentDescription = null,
              tint = legacyGreen800,
              composer = composer,
              changed = 48,
              offset = 4,
          )

          if (isTraceInProgress()) {
            traceEventEnd()
          }
        } else {
          composer.skipToGroupEnd()
        }
      } as Function2<Composer, Int, Unit>

  /**
   * Draws the wand icon in the light text color, with the theme's xxs spacing at the start and xs
   * spacing at the end.
   */
  val wandIcon: Function2<Composer, Int, Unit> =
      composableLambdaInstance(
          -1979580307,
          false,
      ) { composer: Composer, changed: Int ->
        sourceInformation(composer, "C920@44386L52,915@44119L465:GiveRecognitionScreen.kt#h1dii1")
        // Uses the same two-bit test as rewardIcon: a value of 2 skips and anything else draws.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
          if (isTraceInProgress()) {
            traceEventStart(
                -1979580307,
                changed,
                -1,
                "com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.ComposableSingletons\$GiveRecognitionScreenKt.lambda\$-1979580307.<anonymous> (GiveRecognitionScreen.kt:915)",
            )
          }

          Icon(
              painter =
                  painterResource(
                      com.brivivio.zalratra.designsystem.R.drawable.ic_wand,
                      composer,
                      0,
                  ),
              contentDescription = null,
              modifier =
                  Modifier.padding(
                      start = spacing.space_xxs,
                      end = spacing.space_xs,
                  ),
              tint = legacyTextLight,
              composer = composer,
              changed = 48,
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
   * Wraps previewScreen in the snackbar host state provider. previewScreen is declared further
   * down in the object, but it is read only when this lambda runs, after the object has finished
   * initializing, so the value is set by then.
   */
  val preview: Function2<Composer, Int, Unit> =
      composableLambdaInstance(
          -1685681746,
          false,
      ) { composer: Composer, changed: Int ->
        sourceInformation(composer, "C1114@51894L1695:GiveRecognitionScreen.kt#h1dii1")
        // Only this outer preview checks the mask on behalf of the provider call; previewScreen
        // checks its own mask again when it is invoked.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
          if (isTraceInProgress()) {
            traceEventStart(
                -1685681746,
                changed,
                -1,
                "com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.ComposableSingletons\$GiveRecognitionScreenKt.lambda\$-1685681746.<anonymous> (GiveRecognitionScreen.kt:1114)",
            )
          }

          LocalSnackbarHostStateProvider(
              previewScreen,
              composer,
              6,
          )

          if (isTraceInProgress()) {
            traceEventEnd()
          }
        } else {
          composer.skipToGroupEnd()
        }
      } as Function2<Composer, Int, Unit>

  /**
   * Shows the comment validation message for the given state, tagged with the empty-comment error
   * test id. The visibility scope is ignored and there is no skip check.
   */
  val emptyCommentError:
      Function4<AnimatedVisibilityScope, GiveRecognitionViewModel.CommentValidationError, Composer, Int, Unit> =
      composableLambdaInstance(
          1210831697,
          false,
      ) { _: AnimatedVisibilityScope,
          state: GiveRecognitionViewModel.CommentValidationError,
          composer: Composer,
          changed: Int ->
        sourceInformation(composer, "C595@31535L154:GiveRecognitionScreen.kt#h1dii1")
        if (isTraceInProgress()) {
          traceEventStart(
              1210831697,
              changed,
              -1,
              "com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.ComposableSingletons\$GiveRecognitionScreenKt.lambda\$1210831697.<anonymous> (GiveRecognitionScreen.kt:595)",
          )
        }

        // Moves the state's bits from positions 4 to 6 down to positions 1 to 3 and adds UiText's
        // stability. For example, changed = 0x20 gives (0x20 shr 3) and 14 = 4.
        CommentValidationInfo(
            state = state,
            modifier = Modifier.testTag(GiveRecognitionTestIds.emptyCommentError),
            composer = composer,
            changed = ((changed shr 3) and 14) or UiText.`$stable`,
            e = 0,
        )

        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } as Function4<AnimatedVisibilityScope, GiveRecognitionViewModel.CommentValidationError, Composer, Int, Unit>

  /**
   * Draws the same validation message as emptyCommentError, but with no test-tag modifier and with
   * e set to 2 instead of 0.
   */
  val commentValidationInfo:
      Function4<AnimatedVisibilityScope, GiveRecognitionViewModel.CommentValidationError, Composer, Int, Unit> =
      composableLambdaInstance(
          -755015779,
          false,
      ) { _: AnimatedVisibilityScope,
          state: GiveRecognitionViewModel.CommentValidationError,
          composer: Composer,
          changed: Int ->
        sourceInformation(composer, "C842@40513L36:GiveRecognitionScreen.kt#h1dii1")
        if (isTraceInProgress()) {
          traceEventStart(
              -755015779,
              changed,
              -1,
              "com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.ComposableSingletons\$GiveRecognitionScreenKt.lambda\$-755015779.<anonymous> (GiveRecognitionScreen.kt:842)",
          )
        }

        // Applies the same shift as emptyCommentError: bits 4 to 6 of changed move down by 3 and
        // are kept by the mask 14.
        CommentValidationInfo(
            state = state,
            composer = composer,
            changed = UiText.`$stable` or ((changed shr 3) and 14),
            e = 2,
        )

        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } as Function4<AnimatedVisibilityScope, GiveRecognitionViewModel.CommentValidationError, Composer, Int, Unit>

  /**
   * Draws a small red warning icon with medium spacing after it. The visibility scope is ignored
   * and there is no skip check.
   */
  val warningIcon: Function3<AnimatedVisibilityScope, Composer, Int, Unit> =
      composableLambdaInstance(
          -576373024,
          false,
      ) { _: AnimatedVisibilityScope, composer: Composer, changed: Int ->
        sourceInformation(composer, "C667@34584L62,661@34366L377:GiveRecognitionScreen.kt#h1dii1")
        if (isTraceInProgress()) {
          traceEventStart(
              -576373024,
              changed,
              -1,
              "com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.ComposableSingletons\$GiveRecognitionScreenKt.lambda\$-576373024.<anonymous> (GiveRecognitionScreen.kt:661)",
          )
        }

        // Padding comes before size in the modifier chain, so the icon itself keeps the Sm size
        // and the end spacing is added outside it.
        Icon(
            painter =
                painterResource(
                    com.brivivio.zalratra.designsystem.R.drawable.ic_warning_circle,
                    composer,
                    0,
                ),
            contentDescription = null,
            modifier =
                Modifier
                    .padding(
                        end = spacing.space_md,
                    )
                    .size(PctyIconSize.Sm.value),
            tint = legacyErrorRed,
            composer = composer,
            changed = 48,
            offset = 0,
        )

        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } as Function3<AnimatedVisibilityScope, Composer, Int, Unit>

  /**
   * Renders the full screen in its loaded state from fixed sample values, with both contracts
   * supplied as proxies.
   */
  val previewScreen: Function2<Composer, Int, Unit> =
      composableLambdaInstance(
          828304229,
          false,
      ) { composer: Composer, changed: Int ->
        sourceInformation(composer, "C1115@51939L1640:GiveRecognitionScreen.kt#h1dii1")
        // The two-bit skip test here guards the whole screen call, so a skipped run leaves the
        // previously rendered preview untouched.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
          if (isTraceInProgress()) {
            traceEventStart(
                828304229,
                changed,
                -1,
                "com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.ComposableSingletons\$GiveRecognitionScreenKt.lambda\$828304229.<anonymous> (GiveRecognitionScreen.kt:1115)",
            )
          }

          // The sample state has two empty recipient lists with both flags false, the default edit
          // badge tile, an empty comment, public visibility, an enabled reward that reads 100
          // against a 900 remainder, attachment set to true, no separate badge, and loading off.
          // Every method the screen calls on either contract is routed to the proxy's invocation
          // handler.
          GiveRecognitionScreen(
              uiState =
                  GiveRecognitionViewModel.UiState.Loaded(
                      originator =
                          GiveRecognitionViewModel.OriginatorUiState(
                              name = "Yep, that's me",
                          ),
                      recipients =
                          GiveRecognitionViewModel.RecipientsUiState(
                              emptyList(),
                              emptyList(),
                              false,
                              false,
                          ),
                      badgeUiState =
                          GiveRecognitionViewModel.BadgeUiState(
                              badge = defaultEditBadgeTileData,
                              allBadgesAreUnavailable = false,
                          ),
                      comment =
                          GiveRecognitionViewModel.CommentUiState(
                              comment = "",
                              null,
                          ),
                      visibilityPickerType = PrivacyVisibilityPickerType.Public,
                      reward =
                          GiveRecognitionViewModel.RewardUiState(
                              badgeValue = UiText.DynamicString("\$100"),
                              availableValue =
                                  UiText.DynamicString("\$100 Total Boost, \$900 Remaining"),
                              availability = RewardsAvailability.Enabled,
                          ),
                      attachmentUiState =
                          GiveRecognitionViewModel.AttachmentUiState(
                              attachment = true,
                              null,
                              null,
                          ),
                      badge = null,
                      isLoading = false,
                  ),
              // Preview contracts are dynamic proxies backed by the preview invocation handler
              contract =
                  Proxy.newProxyInstance(
                      GiveRecognitionScreenContract::class.java.classLoader,
                      arrayOf(GiveRecognitionScreenContract::class.java),
                      ContractPreviewInvocationHandler(GiveRecognitionScreenContract::class.java),
                  ) as GiveRecognitionScreenContract,
              bottomBarContract =
                  Proxy.newProxyInstance(
                      GiveRecognitionBottomBarContract::class.java.classLoader,
                      arrayOf(GiveRecognitionBottomBarContract::class.java),
                      ContractPreviewInvocationHandler(GiveRecognitionBottomBarContract::class.java),
                  ) as GiveRecognitionBottomBarContract,
              composer = composer,
              changed = 0,
          )

          // Closes the trace started above, and only while a trace is still being recorded.
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        } else {
          composer.skipToGroupEnd()
        }
      } as Function2<Composer, Int, Unit>
}
