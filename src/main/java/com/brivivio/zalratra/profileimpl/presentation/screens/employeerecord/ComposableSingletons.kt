/*
 * Three fixed composable lambdas render employee-record UI from hard-coded sample data instead of
 * a live view model. The first draws a single row item. The other two build a UiState.Content
 * holding three cost centers and pass it, a boolean flag and four remembered no-op callbacks to
 * EmployeeRecordScreenContent. Each lambda runs in the same order: record source information, ask
 * shouldExecute whether to run or skip, open a trace section only while tracing is active, emit
 * the UI, then close the trace.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.employeerecord

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.profile.presentation.model.CostCenters
import com.brivivio.zalratra.profile.presentation.model.EmployeeRecord

/**
 * rememberedValue returns an untyped value that is cast back to concrete callback types before
 * use, and each lambda instance is cast to Function2.
 */
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$EmployeeRecordScreenKt` {
  /**
   * The integer key given to composableLambdaInstance is reused in traceEventStart, so trace
   * events match this lambda's group only while both numbers stay equal.
   */
  internal val `lambda$_1762904708`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(
          -1762904708,
          false,
      ) { composer: Composer, changed: Int ->
        sourceInformation(composer, "C261@10159L97:EmployeeRecordScreen.kt#avmcsa")
        // The low two bits of changed carry the caller's change state. For example, changed = 2
        // gives 2 and 3 = 2, so the first argument is false and the body may be skipped. changed =
        // 0 makes the first argument true, so the body runs.
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
          if (isTraceInProgress()) {
            traceEventStart(
                -1762904708,
                changed,
                -1,
                "com.brivivio.zalratra.profileimpl.presentation.screens.employeerecord.ComposableSingletons\$EmployeeRecordScreenKt.lambda\$-1762904708.<anonymous> (EmployeeRecordScreen.kt:261)",
            )
          }
          // Passes fixed phone text and a subtitle, with null for the two trailing parameters.
          EmployeeRecordRowItem(
              "Phone",
              "5550001234",
              "This is a subtitle",
              null,
              null,
              composer,
              438,
              24,
          )
          // traceEventEnd sits under the same isTraceInProgress check as traceEventStart, so start
          // and end stay paired.
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        } else {
          // On a skip, the composer jumps past this group's recorded content so later groups stay
          // aligned with the previous composition.
          composer.skipToGroupEnd()
        }
      } as Function2<Composer, Int, Unit>

  /**
   * Renders the full screen content with a null second state value and the flag set to false.
   */
  internal val `lambda$1568642780`: Function2<Composer, Int, Unit> = composableLambdaInstance(
      1568642780, false) { composer: Composer, changed: Int ->
    sourceInformation(
        composer,
        "C282@10896L2,281@10859L2,284@10968L2,283@10932L2,269@10373L608:EmployeeRecordScreen.kt#avmcsa",
    )
    if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
      if (isTraceInProgress()) {
        traceEventStart(
            1568642780,
            changed,
            -1,
            "com.brivivio.zalratra.profileimpl.presentation.screens.employeerecord.ComposableSingletons\$EmployeeRecordScreenKt.lambda\$1568642780.<anonymous> (EmployeeRecordScreen.kt:269)",
        )
      }
      // Three CostCenters entries give the list a fixed, non-empty size, so any cost-center rows
      // in the content have data to show.
      val state: EmployeeRecordViewModel.UiState = EmployeeRecordViewModel.UiState.Content(
          EmployeeRecord(listOf(CostCenters("One"), CostCenters("Two"), CostCenters("Three"))),
          null,
      )

      // Each no-op callback is remembered so it keeps its identity across recompositions
      sourceInformationMarkerStart(composer, -67792258, "CC(remember):EmployeeRecordScreen.kt#9igjgp")
      // On first composition rememberedValue returns Composer.Empty, so the lambda is created and
      // stored. Later compositions read back the stored instance without creating a new one.
      var firstStringCallback = composer.rememberedValue()
      if (firstStringCallback == Composer.Empty) {
        firstStringCallback = { _: String -> }
        composer.updateRememberedValue(firstStringCallback)
      }
      sourceInformationMarkerEnd(composer)

      sourceInformationMarkerStart(composer, -67793442, "CC(remember):EmployeeRecordScreen.kt#9igjgp")
      var secondStringCallback = composer.rememberedValue()
      if (secondStringCallback == Composer.Empty) {
        secondStringCallback = { _: String -> }
        composer.updateRememberedValue(secondStringCallback)
      }
      sourceInformationMarkerEnd(composer)

      sourceInformationMarkerStart(composer, -67789954, "CC(remember):EmployeeRecordScreen.kt#9igjgp")
      // This callback accepts a DestinationTo.AiAssistant.Root and ignores it, so a navigation
      // request from the content has no effect here.
      var aiAssistantCallback = composer.rememberedValue()
      if (aiAssistantCallback == Composer.Empty) {
        aiAssistantCallback = { _: DestinationTo.AiAssistant.Root -> }
        composer.updateRememberedValue(aiAssistantCallback)
      }
      sourceInformationMarkerEnd(composer)

      sourceInformationMarkerStart(composer, -67791106, "CC(remember):EmployeeRecordScreen.kt#9igjgp")
      var noArgCallback = composer.rememberedValue()
      if (noArgCallback == Composer.Empty) {
        noArgCallback = { }
        composer.updateRememberedValue(noArgCallback)
      }
      sourceInformationMarkerEnd(composer)

      // Arguments follow the callee's order: state, flag, two string callbacks, the assistant
      // callback, then the no-arg callback. The casts restore function types on the untyped
      // remembered values.
      EmployeeRecordScreenContent(
          state,
          false,
          firstStringCallback as (String) -> Unit,
          secondStringCallback as (String) -> Unit,
          aiAssistantCallback as (DestinationTo.AiAssistant.Root) -> Unit,
          noArgCallback as () -> Unit,
          composer,
          EmployeeRecord.`$stable` or 0x36db0,
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }

    else

    {
      composer.skipToGroupEnd()
    }

  } as Function2<Composer, Int, Unit>

  /**
   * Repeats the previous lambda step for step but uses distinct remember keys, so its slots do not
   * collide with the previous lambda's.
   */
  internal val `lambda$1638794553`: Function2<Composer, Int, Unit> = composableLambdaInstance(
      1638794553, false) { composer: Composer, changed: Int ->
    sourceInformation(
        composer,
        "C306@11629L2,305@11592L2,308@11701L2,307@11665L2,293@11101L613:EmployeeRecordScreen.kt#avmcsa",
    )
    if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
      if (isTraceInProgress()) {
        traceEventStart(
            1638794553,
            changed,
            -1,
            "com.brivivio.zalratra.profileimpl.presentation.screens.employeerecord.ComposableSingletons\$EmployeeRecordScreenKt.lambda\$1638794553.<anonymous> (EmployeeRecordScreen.kt:293)",
        )
      }
      // The second value is "userName" instead of null, the only change to the state compared with
      // the previous lambda.
      val state: EmployeeRecordViewModel.UiState = EmployeeRecordViewModel.UiState.Content(
          EmployeeRecord(listOf(CostCenters("One"), CostCenters("Two"), CostCenters("Three"))),
          "userName",
      )

      // Each no-op callback is remembered so it keeps its identity across recompositions
      sourceInformationMarkerStart(composer, -1371414981, "CC(remember):EmployeeRecordScreen.kt#9igjgp")
      var firstStringCallback = composer.rememberedValue()
      if (firstStringCallback == Composer.Empty) {
        firstStringCallback = { _: String -> }
        composer.updateRememberedValue(firstStringCallback)
      }
      sourceInformationMarkerEnd(composer)

      sourceInformationMarkerStart(composer, -1371416165, "CC(remember):EmployeeRecordScreen.kt#9igjgp")
      var secondStringCallback = composer.rememberedValue()
      if (secondStringCallback == Composer.Empty) {
        secondStringCallback = { _: String -> }
        composer.updateRememberedValue(secondStringCallback)
      }
      sourceInformationMarkerEnd(composer)

      sourceInformationMarkerStart(composer, -1371412677, "CC(remember):EmployeeRecordScreen.kt#9igjgp")
      var aiAssistantCallback = composer.rememberedValue()
      if (aiAssistantCallback == Composer.Empty) {
        aiAssistantCallback = { _: DestinationTo.AiAssistant.Root -> }
        composer.updateRememberedValue(aiAssistantCallback)
      }
      sourceInformationMarkerEnd(composer)

      sourceInformationMarkerStart(composer, -1371413829, "CC(remember):EmployeeRecordScreen.kt#9igjgp")
      var noArgCallback = composer.rememberedValue()
      if (noArgCallback == Composer.Empty) {
        noArgCallback = { }
        composer.updateRememberedValue(noArgCallback)
      }
      sourceInformationMarkerEnd(composer)

      // The flag is true here and false in the previous lambda, so the content receives the other
      // branch of that boolean.
      EmployeeRecordScreenContent(
          state,
          true,
          firstStringCallback as (String) -> Unit,
          secondStringCallback as (String) -> Unit,
          aiAssistantCallback as (DestinationTo.AiAssistant.Root) -> Unit,
          noArgCallback as () -> Unit,
          composer,
          EmployeeRecord.`$stable` or 0x36db0,
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }

    else

    {
      // Skips this group's content when shouldExecute returns false, matching the other two
      // lambdas.
      composer.skipToGroupEnd()
    }

  } as Function2<Composer, Int, Unit>
}
