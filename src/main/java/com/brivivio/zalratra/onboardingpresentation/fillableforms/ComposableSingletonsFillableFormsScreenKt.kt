/*
 * Preview compositions for the fillable forms screen. Four of the lambdas build a
 * `FillableFormsViewModel.UiState.Loaded` from `MockData` and pass it to `Content`, together with
 * a slot lambda and two remembered no-op callbacks. The states are the default mock state, one
 * waiting participant, a waiting and an in-progress participant, and a completed task. Three of
 * the slot lambdas draw an unchecked, enabled `CheckboxFormField`, and the completed-task slot
 * draws nothing. Each slot is declared above the lambda that uses it, because a property
 * initializer can only read properties initialized before it.
 */
package com.brivivio.zalratra.onboardingpresentation.fillableforms

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.components.forms.CheckboxFormField
import com.brivivio.zalratra.onboardingpresentation.domain.model.FillableFormsTask
import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskStatus

// Preview content for the fillable forms screen; callbacks are remembered no-ops.
internal object `ComposableSingletons$FillableFormsScreenKt` {
  /**
   * Checkbox slot for the default-state preview, passed to `Content` by `lambda$156559886`. It
   * must be initialized first, or that lambda would read it as null.
   */
  val `lambda$1875148289`: Function2<Composer, Int, Unit> = composableLambdaInstance(1875148289, false, { `$composer`: Composer, `$changed`: Int ->
    sourceInformation(`$composer`, "C408@18464L98,411@18680L3,406@18339L363:FillableFormsScreen.kt#4wsk0k")
    // When the change bits show nothing new and the composer allows skipping, the else branch
    // keeps the previous output instead of running the body again.
    if (`$composer`.shouldExecute((`$changed` and 3) != 2, `$changed` and 1)) {
      if (isTraceInProgress()) {
        traceEventStart(1875148289, `$changed`, -1, "com.brivivio.zalratra.onboardingpresentation.fillableforms.ComposableSingletons${'$'}FillableFormsScreenKt.lambda$1875148289.<anonymous> (FillableFormsScreen.kt:406)")
      }
      // Vertical padding comes from the design system's `spacing.space_xl`, so previews follow
      // theme spacing rather than a fixed dp value.
      val modifier: Modifier = Modifier.padding(vertical = spacing.space_xl)
      // The opt-out label resource is formatted with the single argument "fillable form info", so
      // the preview label reads as real text and not a bare placeholder.
      val formLabel: String = stringResource(R.string.onboarding_task_detail_container_opt_out_label, arrayOf("fillable form info"), `$composer`, 0)
      sourceInformationMarkerStart(`$composer`, -1868747100, "CC(remember):FillableFormsScreen.kt#9igjgp")
      // On first composition `rememberedValue` returns `Composer.Empty`, so the lambda is created
      // and stored once. Later recompositions get the same instance back, which keeps the callback
      // argument equal between passes.
      var it: Any? = `$composer`.rememberedValue()
      if (it === Composer.Empty) {
        // The callback ignores the Boolean it receives, so tapping the checkbox changes no state
        // and `isChecked` stays false.
        it = { _: Boolean -> }
        `$composer`.updateRememberedValue(it)
      }
      sourceInformationMarkerEnd(`$composer`)
      // The checkbox is always unchecked and enabled here. The remembered value is cast back to
      // `(Boolean) -> Unit` because the slot table stores it as `Any?`.
      CheckboxFormField(formLabel = formLabel, isChecked = false, onCheckedChanged = it as (Boolean) -> Unit, modifier = modifier, isEnabled = true, `$composer` = `$composer`, `$changed` = 25008,
          0)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      // Skipping to the group end leaves the slot table where a full run would have left it, so
      // the next group still lines up.
      `$composer`.skipToGroupEnd()
    }
  }
) as Function2<Composer, Int, Unit>

  /**
   * Preview of the unmodified `MockData.mockLoadedState`, using the checkbox slot declared just
   * above.
   */
  val `lambda$156559886`: Function2<Composer, Int, Unit> = composableLambdaInstance(156559886, false, { `$composer`: Composer, `$changed`: Int ->
    sourceInformation(`$composer`, "C403@18245L2,404@18285L2,401@18159L568:FillableFormsScreen.kt#4wsk0k")
    if (`$composer`.shouldExecute((`$changed` and 3) != 2, `$changed` and 1)) {
      if (isTraceInProgress()) {
        traceEventStart(156559886, `$changed`, -1, "com.brivivio.zalratra.onboardingpresentation.fillableforms.ComposableSingletons${'$'}FillableFormsScreenKt.lambda$156559886.<anonymous> (FillableFormsScreen.kt:401)")
      }
      sourceInformationMarkerStart(`$composer`, 130198160, "CC(remember):FillableFormsScreen.kt#9igjgp")
      // First of two separately keyed remembered no-op callbacks. Each sits inside its own marker
      // pair, so the two values stay in distinct slots and are never swapped.
      var firstAction: Any? = `$composer`.rememberedValue()
      if (firstAction === Composer.Empty) {
        firstAction = {}
        `$composer`.updateRememberedValue(firstAction)
      }
      sourceInformationMarkerEnd(`$composer`)
      sourceInformationMarkerStart(`$composer`, 130199440, "CC(remember):FillableFormsScreen.kt#9igjgp")
      // The second callback is remembered on its own so that both arguments to `Content` keep a
      // stable identity.
      var secondAction: Any? = `$composer`.rememberedValue()
      if (secondAction === Composer.Empty) {
        secondAction = {}
        `$composer`.updateRememberedValue(secondAction)
      }
      sourceInformationMarkerEnd(`$composer`)
      // `Content` receives the state, the checkbox slot and the two callbacks in that order. The
      // casts restore the `() -> Unit` type lost when the values were stored.
      Content(MockData.mockLoadedState, `lambda$1875148289`,
          firstAction as () -> Unit, secondAction as () -> Unit, `$composer`, 3504)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      `$composer`.skipToGroupEnd()
    }
  }
) as Function2<Composer, Int, Unit>

  /**
   * Same checkbox slot as above, kept as its own instance for the single-participant preview
   * below.
   */
  val `lambda$-627412646`: Function2<Composer, Int, Unit> = composableLambdaInstance(-627412646, false, { `$composer`: Composer, `$changed`: Int ->
    sourceInformation(`$composer`, "C441@19641L98,444@19857L3,439@19516L363:FillableFormsScreen.kt#4wsk0k")
    if (`$composer`.shouldExecute((`$changed` and 3) != 2, `$changed` and 1)) {
      if (isTraceInProgress()) {
        traceEventStart(-627412646, `$changed`, -1, "com.brivivio.zalratra.onboardingpresentation.fillableforms.ComposableSingletons${'$'}FillableFormsScreenKt.lambda$-627412646.<anonymous> (FillableFormsScreen.kt:439)")
      }
      val modifier: Modifier = Modifier.padding(vertical = spacing.space_xl)
      val formLabel: String = stringResource(R.string.onboarding_task_detail_container_opt_out_label, arrayOf("fillable form info"), `$composer`, 0)
      sourceInformationMarkerStart(`$composer`, -1648119875, "CC(remember):FillableFormsScreen.kt#9igjgp")
      var it: Any? = `$composer`.rememberedValue()
      if (it === Composer.Empty) {
        it = { _: Boolean -> }
        `$composer`.updateRememberedValue(it)
      }
      sourceInformationMarkerEnd(`$composer`)
      CheckboxFormField(formLabel = formLabel, isChecked = false, onCheckedChanged = it as (Boolean) -> Unit, modifier = modifier, isEnabled = true, `$composer` = `$composer`, `$changed` = 25008,
          0)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      `$composer`.skipToGroupEnd()
    }
  }
) as Function2<Composer, Int, Unit>

  /**
   * Preview with exactly one participant, who is waiting.
   */
  val `lambda$-1773189011`: Function2<Composer, Int, Unit> = composableLambdaInstance(-1773189011, false, { `$composer`: Composer, `$changed`: Int ->
    sourceInformation(`$composer`, "C436@19422L2,437@19462L2,423@18897L1007:FillableFormsScreen.kt#4wsk0k")
    if (`$composer`.shouldExecute((`$changed` and 3) != 2, `$changed` and 1)) {
      if (isTraceInProgress()) {
        traceEventStart(-1773189011, `$changed`, -1, "com.brivivio.zalratra.onboardingpresentation.fillableforms.ComposableSingletons${'$'}FillableFormsScreenKt.lambda$-1773189011.<anonymous> (FillableFormsScreen.kt:423)")
      }
      // Only `participants` is overridden on `MockData.mockUiData`, and the result replaces the
      // UiData inside `mockLoadedState`. Every other field keeps its mock value. The lone entry
      // uses position `Single`, the position used here for a one-element list.
      val mockLoadedData: FillableFormsViewModel.UiState.Loaded = MockData.mockLoadedState.copy(MockData.mockUiData.copy(participants = listOf(FillableFormsViewModel.UiState.Loaded.UiData.ParticipantUi(
          "Charlotte Smith", FillableFormsTask.Participant.Status.Waiting, "Waiting",
          FillableFormsViewModel.UiState.Loaded.UiData.ParticipantUi.ParticipantPosition.Single))))
      sourceInformationMarkerStart(`$composer`, 1067394063, "CC(remember):FillableFormsScreen.kt#9igjgp")
      var firstAction: Any? = `$composer`.rememberedValue()
      if (firstAction === Composer.Empty) {
        firstAction = {}
        `$composer`.updateRememberedValue(firstAction)
      }
      sourceInformationMarkerEnd(`$composer`)
      sourceInformationMarkerStart(`$composer`, 1067395343, "CC(remember):FillableFormsScreen.kt#9igjgp")
      var secondAction: Any? = `$composer`.rememberedValue()
      if (secondAction === Composer.Empty) {
        secondAction = {}
        `$composer`.updateRememberedValue(secondAction)
      }
      sourceInformationMarkerEnd(`$composer`)
      // The checkbox slot `lambda$-627412646` was declared just before this lambda, so it is
      // already set when this body runs.
      Content(mockLoadedData, `lambda$-627412646`, firstAction as () -> Unit, secondAction as () -> Unit, `$composer`,
          3504)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      `$composer`.skipToGroupEnd()
    }
  }
) as Function2<Composer, Int, Unit>

  /**
   * Checkbox slot for the two-participant preview.
   */
  val `lambda$428246137`: Function2<Composer, Int, Unit> = composableLambdaInstance(428246137, false, { `$composer`: Composer, `$changed`: Int ->
    sourceInformation(`$composer`, "C480@21110L98,483@21326L3,478@20985L363:FillableFormsScreen.kt#4wsk0k")
    if (`$composer`.shouldExecute((`$changed` and 3) != 2, `$changed` and 1)) {
      if (isTraceInProgress()) {
        traceEventStart(428246137, `$changed`, -1, "com.brivivio.zalratra.onboardingpresentation.fillableforms.ComposableSingletons${'$'}FillableFormsScreenKt.lambda$428246137.<anonymous> (FillableFormsScreen.kt:478)")
      }
      val modifier: Modifier = Modifier.padding(vertical = spacing.space_xl)
      val formLabel: String = stringResource(R.string.onboarding_task_detail_container_opt_out_label, arrayOf("fillable form info"), `$composer`, 0)
      sourceInformationMarkerStart(`$composer`, -772311268, "CC(remember):FillableFormsScreen.kt#9igjgp")
      var it: Any? = `$composer`.rememberedValue()
      if (it === Composer.Empty) {
        it = { _: Boolean -> }
        `$composer`.updateRememberedValue(it)
      }
      sourceInformationMarkerEnd(`$composer`)
      CheckboxFormField(formLabel = formLabel, isChecked = false, onCheckedChanged = it as (Boolean) -> Unit, modifier = modifier, isEnabled = true, `$composer` = `$composer`, `$changed` = 25008,
          0)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      `$composer`.skipToGroupEnd()
    }
  }
) as Function2<Composer, Int, Unit>

  /**
   * Preview with two participants: one waiting, one in progress.
   */
  val `lambda$1151075404`: Function2<Composer, Int, Unit> = composableLambdaInstance(1151075404, false, { `$composer`: Composer, `$changed`: Int ->
    sourceInformation(`$composer`, "C475@20891L2,476@20931L2,456@20072L1301:FillableFormsScreen.kt#4wsk0k")
    if (`$composer`.shouldExecute((`$changed` and 3) != 2, `$changed` and 1)) {
      if (isTraceInProgress()) {
        traceEventStart(1151075404, `$changed`, -1, "com.brivivio.zalratra.onboardingpresentation.fillableforms.ComposableSingletons${'$'}FillableFormsScreenKt.lambda$1151075404.<anonymous> (FillableFormsScreen.kt:456)")
      }
      // With two entries, the positions run `First` then `Last`, while the one-entry list above
      // uses `Single`. Each entry carries its status enum and a display label that match each
      // other, for example `InProgress` with "In progress".
      val mockLoadedData: FillableFormsViewModel.UiState.Loaded = MockData.mockLoadedState.copy(MockData.mockUiData.copy(participants = listOf(FillableFormsViewModel.UiState.Loaded.UiData.ParticipantUi(
          "Charlotte Smith", FillableFormsTask.Participant.Status.Waiting, "Waiting",
          FillableFormsViewModel.UiState.Loaded.UiData.ParticipantUi.ParticipantPosition.First),
          FillableFormsViewModel.UiState.Loaded.UiData.ParticipantUi("David McKinon", FillableFormsTask.Participant.Status.InProgress,
              "In progress", FillableFormsViewModel.UiState.Loaded.UiData.ParticipantUi.ParticipantPosition.Last))))
      sourceInformationMarkerStart(`$composer`, -1918072594, "CC(remember):FillableFormsScreen.kt#9igjgp")
      var firstAction: Any? = `$composer`.rememberedValue()
      if (firstAction === Composer.Empty) {
        firstAction = {}
        `$composer`.updateRememberedValue(firstAction)
      }
      sourceInformationMarkerEnd(`$composer`)
      sourceInformationMarkerStart(`$composer`, -1918071314, "CC(remember):FillableFormsScreen.kt#9igjgp")
      // As in the other previews, the second callback gets its own remember key, so it never
      // reuses the first callback's slot.
      var secondAction: Any? = `$composer`.rememberedValue()
      if (secondAction === Composer.Empty) {
        secondAction = {}
        `$composer`.updateRememberedValue(secondAction)
      }
      sourceInformationMarkerEnd(`$composer`)
      Content(mockLoadedData, `lambda$428246137`, firstAction as () -> Unit,
          secondAction as () -> Unit, `$composer`, 3504)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      `$composer`.skipToGroupEnd()
    }
  }
) as Function2<Composer, Int, Unit>

  /**
   * Empty slot for the completed preview. Apart from the skip check and the trace calls it emits
   * no UI, so that state shows no checkbox.
   */
  val `lambda$1116199057`: Function2<Composer, Int, Unit> = composableLambdaInstance(1116199057, false, { `$composer`: Composer, `$changed`: Int ->
    sourceInformation(`$composer`, "C:FillableFormsScreen.kt#4wsk0k")
    if (`$composer`.shouldExecute((`$changed` and 3) != 2, `$changed` and 1)) {
      if (isTraceInProgress()) {
        traceEventStart(1116199057, `$changed`, -1, "com.brivivio.zalratra.onboardingpresentation.fillableforms.ComposableSingletons${'$'}FillableFormsScreenKt.lambda$1116199057.<anonymous> (FillableFormsScreen.kt:511)")
      }
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      `$composer`.skipToGroupEnd()
    }
  }
) as Function2<Composer, Int, Unit>

  /**
   * Preview of a finished task with one participant who has completed.
   */
  val `lambda$1086867166`: Function2<Composer, Int, Unit> = composableLambdaInstance(1086867166, false, { `$composer`: Composer, `$changed`: Int ->
    sourceInformation(`$composer`, "C510@22187L2,512@22263L2,495@21552L724:FillableFormsScreen.kt#4wsk0k")
    if (`$composer`.shouldExecute((`$changed` and 3) != 2, `$changed` and 1)) {
      if (isTraceInProgress()) {
        traceEventStart(1086867166, `$changed`, -1, "com.brivivio.zalratra.onboardingpresentation.fillableforms.ComposableSingletons${'$'}FillableFormsScreenKt.lambda$1086867166.<anonymous> (FillableFormsScreen.kt:495)")
      }
      val mockData: FillableFormsViewModel.UiState.Loaded.UiData = MockData.mockUiData
      // The single participant is `Completed` at position `Single`, matching the task-level status
      // set below.
      val participants: List<FillableFormsViewModel.UiState.Loaded.UiData.ParticipantUi> = listOf(FillableFormsViewModel.UiState.Loaded.UiData.ParticipantUi("Charlotte Smith",
          FillableFormsTask.Participant.Status.Completed, "Completed",
          FillableFormsViewModel.UiState.Loaded.UiData.ParticipantUi.ParticipantPosition.Single))
      // Three fields change together here: `taskStatus`, `participants` and `signStatus`. All
      // other UiData fields still come from `MockData.mockUiData`.
      val mockLoadedData: FillableFormsViewModel.UiState.Loaded = MockData.mockLoadedState.copy(mockData.copy(taskStatus = TaskStatus.Completed, participants = participants, signStatus = FillableFormsTask.SignStatus.Completed))
      sourceInformationMarkerStart(`$composer`, 802314240, "CC(remember):FillableFormsScreen.kt#9igjgp")
      var firstAction: Any? = `$composer`.rememberedValue()
      if (firstAction === Composer.Empty) {
        firstAction = {}
        `$composer`.updateRememberedValue(firstAction)
      }
      sourceInformationMarkerEnd(`$composer`)
      sourceInformationMarkerStart(`$composer`, 802316672, "CC(remember):FillableFormsScreen.kt#9igjgp")
      var secondAction: Any? = `$composer`.rememberedValue()
      if (secondAction === Composer.Empty) {
        secondAction = {}
        `$composer`.updateRememberedValue(secondAction)
      }
      sourceInformationMarkerEnd(`$composer`)
      // The completed state is paired with the empty slot, so the checkbox from the other previews
      // is left out. The callbacks are the same kind of remembered no-ops used elsewhere.
      Content(mockLoadedData, `lambda$1116199057`, firstAction as () -> Unit, secondAction as () -> Unit,
          `$composer`, 3504)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      `$composer`.skipToGroupEnd()
    }
  }
) as Function2<Composer, Int, Unit>
}
