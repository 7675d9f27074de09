/*
 * Holds composable lambdas for the single-day timecard screen. Each one is built once with a fixed
 * integer key through composableLambdaInstance and then reused, so no new lambda is allocated on
 * each composition. The first lambda draws the payroll lockout banner inside an AnimatedVisibility
 * scope; the rest are preview content. Most previews come in pairs: an inner lambda calls
 * SingleDayScreen with a variant of PreviewData.uiState and a proxy SingleDayContract, and an
 * outer lambda hands that inner lambda to LocalSnackbarHostStateProvider. Every preview body
 * follows the same order: ask the composer whether to run, open a trace section if tracing, draw,
 * close the trace, or else skip to the group end.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.Day
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.ApprovalActionState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.components.PayrollLockoutBanner
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.component.AddActionState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.AdjustmentUiModel
import java.lang.reflect.Proxy
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

// Composable lambdas of SingleDayScreen.kt that are created once and shared.
@Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE", "UNUSED_ANONYMOUS_PARAMETER", "FunctionName", "ObjectPropertyName", "ObjectPropertyNaming", "PropertyName")
internal object `ComposableSingletons$SingleDayScreenKt` {
  /**
   * Content lambda with an AnimatedVisibilityScope parameter, so it can fill an AnimatedVisibility
   * content slot; it never reads the scope and only draws PayrollLockoutBanner. Unlike the preview
   * lambdas below, it has no shouldExecute check, so its body runs every time the runtime invokes
   * it. The key 263121354 given to composableLambdaInstance is passed again to traceEventStart, so
   * traces can be matched to this lambda.
   */
  internal val `lambda$263121354`: Function3<AnimatedVisibilityScope, Composer, Int, Unit> = composableLambdaInstance(263121354, false) { scope: AnimatedVisibilityScope, composer: Composer, changed: Int ->
    sourceInformation(composer, "C316@17371L22:SingleDayScreen.kt#oaum8l")
    // The trace start and end are each guarded by isTraceInProgress, so nothing is emitted when no
    // trace is recording. Any new early exit must still reach traceEventEnd to keep the pair
    // balanced.
    if (isTraceInProgress()) {
      traceEventStart(263121354, changed, -1, "com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.ComposableSingletons${'$'}SingleDayScreenKt.lambda$263121354.<anonymous> (SingleDayScreen.kt:316)")
    }
    // Passing 0 as the changed flags sets no force bit and no stability hints, so
    // PayrollLockoutBanner decides on its own whether it can skip.
    PayrollLockoutBanner(composer, 0)
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  } as Function3<AnimatedVisibilityScope, Composer, Int, Unit>

// ===== SingleDayScreen default preview =====

  internal val `lambda$_353815005`: (Composer, Int) -> Unit = composableLambdaInstance(-353815005, false) { composer: Composer, changed: Int ->
    sourceInformation(composer, "C760@33366L134:SingleDayScreen.kt#oaum8l")
    // The first argument is false only when the low two bits of changed equal 0b10. For example,
    // changed = 2 gives 2 and 3 = 2, so the composer may skip; changed = 0 or changed = 1 gives a
    // value other than 2, so the body runs. The second argument passes the force-recompose bit
    // (changed and 1) through, so a forced pass is not skipped.
    if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 0b0001)) {
      if (isTraceInProgress()) {
        // The trace key matches the composableLambdaInstance key above; the changed value is
        // forwarded so the trace records why this body ran.
        traceEventStart(-353815005, changed, -1, "com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.ComposableSingletons${'$'}SingleDayScreenKt.lambda$-353815005.<anonymous> (SingleDayScreen.kt:760)")
      }
      // Default preview: the unmodified PreviewData.uiState. The contract is a
      // java.lang.reflect.Proxy that implements SingleDayContract and routes every interface call
      // to ContractPreviewInvocationHandler, so no real contract object is needed. The proxy is
      // built inside the body, so a fresh one is made on every run. Passing 0b0000 gives
      // SingleDayScreen no stability hints, so it compares its arguments itself.
      SingleDayScreen(
        PreviewData.uiState,
        Proxy.newProxyInstance(
          SingleDayContract::class.java.classLoader,
          arrayOf<Class<*>>(SingleDayContract::class.java),
          ContractPreviewInvocationHandler(SingleDayContract::class.java)
        ) as SingleDayContract,
        composer,
        0b0000
      )
      // Closes the trace section opened above; it only runs on the executing branch, which matches
      // where traceEventStart was called.
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      // When the composer decides not to execute, skipToGroupEnd keeps the output from the
      // previous composition of this group instead of drawing again.
      composer.skipToGroupEnd()
    }
  } as (Composer, Int) -> Unit

  /**
   * Outer half of the default preview pair. It draws nothing itself and only wraps the inner
   * lambda so SingleDayScreen runs inside whatever LocalSnackbarHostStateProvider supplies.
   */
  internal val `lambda$812920172`: (Composer, Int) -> Unit = composableLambdaInstance(812920172, false) { composer: Composer, changed: Int ->
    sourceInformation(composer, "C759@33321L189:SingleDayScreen.kt#oaum8l")
    if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 0b0001)) {
      if (isTraceInProgress()) {
        traceEventStart(812920172, changed, -1, "com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.ComposableSingletons${'$'}SingleDayScreenKt.lambda$812920172.<anonymous> (SingleDayScreen.kt:759)")
      }
      // In the changed word, each parameter gets three bits after the force bit. 0b0110 puts 0b011
      // in the first parameter's slot, which marks the passed lambda as static. That holds because
      // it is a singleton field of this object that never changes.
      LocalSnackbarHostStateProvider(`lambda$_353815005`, composer, 0b0110)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  } as (Composer, Int) -> Unit

// ===== SingleDayScreen already approved preview =====

  internal val `lambda$_152966982`: (Composer, Int) -> Unit = composableLambdaInstance(-152966982, false) { composer: Composer, changed: Int ->
    sourceInformation(composer, "C774@33688L375:SingleDayScreen.kt#oaum8l")
    if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 0b0001)) {
      if (isTraceInProgress()) {
        traceEventStart(-152966982, changed, -1, "com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.ComposableSingletons${'$'}SingleDayScreenKt.lambda$-152966982.<anonymous> (SingleDayScreen.kt:774)")
      }
      // Already-approved preview: only loadedEntries is replaced, with a copy of
      // PreviewData.loadedEntries in which approvalActionState is AlreadyApproved and
      // showApprovalActions is true. Every other field keeps its PreviewData value.
      SingleDayScreen(
        PreviewData.uiState.copy(
          loadedEntries = PreviewData.loadedEntries.copy(
            approvalActionState = ApprovalActionState.AlreadyApproved,
            showApprovalActions = true
          )
        ),
        Proxy.newProxyInstance(
          SingleDayContract::class.java.classLoader,
          arrayOf<Class<*>>(SingleDayContract::class.java),
          ContractPreviewInvocationHandler(SingleDayContract::class.java)
        ) as SingleDayContract,
        composer,
        0b0000
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  } as (Composer, Int) -> Unit

  /**
   * Outer wrapper for the already-approved preview. It follows the same snackbar-provider pattern,
   * and its own key keeps its group distinct from the other pairs.
   */
  internal val `lambda$1628014339`: (Composer, Int) -> Unit = composableLambdaInstance(1628014339, false) { composer: Composer, changed: Int ->
    sourceInformation(composer, "C773@33643L430:SingleDayScreen.kt#oaum8l")
    if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 0b0001)) {
      if (isTraceInProgress()) {
        traceEventStart(1628014339, changed, -1, "com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.ComposableSingletons${'$'}SingleDayScreenKt.lambda$1628014339.<anonymous> (SingleDayScreen.kt:773)")
      }
      LocalSnackbarHostStateProvider(`lambda$_152966982`, composer, 0b0110)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  } as (Composer, Int) -> Unit

// ===== SingleDayScreen entries and adjustments preview =====

  internal val `lambda$1571224430`: (Composer, Int) -> Unit = composableLambdaInstance(1571224430, false) { composer: Composer, changed: Int ->
    sourceInformation(composer, "C793@34255L603:SingleDayScreen.kt#oaum8l")
    if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 0b0001)) {
      if (isTraceInProgress()) {
        traceEventStart(1571224430, changed, -1, "com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.ComposableSingletons${'$'}SingleDayScreenKt.lambda$1571224430.<anonymous> (SingleDayScreen.kt:793)")
      }
      // Entries-and-adjustments preview: turns on showAddFormButton, fills mainEntries and
      // adjustments from the PreviewData factories, and sets addActionState to Collapsed(false).
      // The nested copy keeps the remaining loadedEntries fields at their PreviewData defaults.
      SingleDayScreen(
        PreviewData.uiState.copy(
          showAddFormButton = true,
          loadedEntries = PreviewData.loadedEntries.copy(
            mainEntries = PreviewData.createMainEntries(false, false, false),
            adjustments = PreviewData.createAdjustments(false, false)
          ),
          addActionState = AddActionState.Collapsed(false)
        ),
        Proxy.newProxyInstance(
          SingleDayContract::class.java.classLoader,
          arrayOf<Class<*>>(SingleDayContract::class.java),
          ContractPreviewInvocationHandler(SingleDayContract::class.java)
        ) as SingleDayContract,
        composer,
        0b0000
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  } as (Composer, Int) -> Unit

  /**
   * Outer wrapper for the entries-and-adjustments preview.
   */
  internal val `lambda$315903287`: (Composer, Int) -> Unit = composableLambdaInstance(315903287, false) { composer: Composer, changed: Int ->
    sourceInformation(composer, "C792@34210L658:SingleDayScreen.kt#oaum8l")
    if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 0b0001)) {
      if (isTraceInProgress()) {
        traceEventStart(315903287, changed, -1, "com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.ComposableSingletons${'$'}SingleDayScreenKt.lambda$315903287.<anonymous> (SingleDayScreen.kt:792)")
      }
      LocalSnackbarHostStateProvider(`lambda$1571224430`, composer, 0b0110)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  } as (Composer, Int) -> Unit

// ===== SingleDayScreen loading preview =====

  internal val `lambda$_1859216549`: (Composer, Int) -> Unit = composableLambdaInstance(-1859216549, false) { composer: Composer, changed: Int ->
    sourceInformation(composer, "C814@35045L173:SingleDayScreen.kt#oaum8l")
    if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 0b0001)) {
      if (isTraceInProgress()) {
        traceEventStart(-1859216549, changed, -1, "com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.ComposableSingletons${'$'}SingleDayScreenKt.lambda$-1859216549.<anonymous> (SingleDayScreen.kt:814)")
      }
      // Loading preview: loadedEntries is replaced as a whole by the EntriesUiState.Loading value
      // instead of being copied, so no entry data from PreviewData reaches the screen in this
      // state.
      SingleDayScreen(
        PreviewData.uiState.copy(loadedEntries = SingleDayStateHandler.EntriesUiState.Loading),
        Proxy.newProxyInstance(
          SingleDayContract::class.java.classLoader,
          arrayOf<Class<*>>(SingleDayContract::class.java),
          ContractPreviewInvocationHandler(SingleDayContract::class.java)
        ) as SingleDayContract,
        composer,
        0b0000
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  } as (Composer, Int) -> Unit

  /**
   * Outer wrapper for the loading preview.
   */
  internal val `lambda$_1109028878`: (Composer, Int) -> Unit = composableLambdaInstance(-1109028878, false) { composer: Composer, changed: Int ->
    sourceInformation(composer, "C813@35000L228:SingleDayScreen.kt#oaum8l")
    if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 0b0001)) {
      if (isTraceInProgress()) {
        traceEventStart(-1109028878, changed, -1, "com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.ComposableSingletons${'$'}SingleDayScreenKt.lambda$-1109028878.<anonymous> (SingleDayScreen.kt:813)")
      }
      LocalSnackbarHostStateProvider(`lambda$_1859216549`, composer, 0b0110)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  } as (Composer, Int) -> Unit

// ===== SingleDayScreen error preview =====

  internal val `lambda$814598823`: (Composer, Int) -> Unit = composableLambdaInstance(814598823, false) { composer: Composer, changed: Int ->
    sourceInformation(composer, "C828@35403L171:SingleDayScreen.kt#oaum8l")
    if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 0b0001)) {
      if (isTraceInProgress()) {
        traceEventStart(814598823, changed, -1, "com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.ComposableSingletons${'$'}SingleDayScreenKt.lambda$814598823.<anonymous> (SingleDayScreen.kt:828)")
      }
      // Error preview: loadedEntries becomes EntriesUiState.Error, and the rest of
      // PreviewData.uiState, such as the week and day data, stays as it is.
      SingleDayScreen(
        PreviewData.uiState.copy(loadedEntries = SingleDayStateHandler.EntriesUiState.Error),
        Proxy.newProxyInstance(
          SingleDayContract::class.java.classLoader,
          arrayOf<Class<*>>(SingleDayContract::class.java),
          ContractPreviewInvocationHandler(SingleDayContract::class.java)
        ) as SingleDayContract,
        composer,
        0b0000
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  } as (Composer, Int) -> Unit

  /**
   * Outer wrapper for the error preview.
   */
  internal val `lambda$_891881218`: (Composer, Int) -> Unit = composableLambdaInstance(-891881218, false) { composer: Composer, changed: Int ->
    sourceInformation(composer, "C827@35358L226:SingleDayScreen.kt#oaum8l")
    if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 0b0001)) {
      if (isTraceInProgress()) {
        traceEventStart(-891881218, changed, -1, "com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.ComposableSingletons${'$'}SingleDayScreenKt.lambda$-891881218.<anonymous> (SingleDayScreen.kt:827)")
      }
      LocalSnackbarHostStateProvider(
        `lambda$814598823`, composer,
        0b0110
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  } as (Composer, Int) -> Unit

// ===== SingleDayScreen supervisor banner preview =====

  internal val `lambda$_920877099`: (Composer, Int) -> Unit = composableLambdaInstance(-920877099, false) { composer: Composer, changed: Int ->
    sourceInformation(composer, "C842@35783L209:SingleDayScreen.kt#oaum8l")
    if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 0b0001)) {
      if (isTraceInProgress()) {
        traceEventStart(-920877099, changed, -1, "com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.ComposableSingletons${'$'}SingleDayScreenKt.lambda$-920877099.<anonymous> (SingleDayScreen.kt:842)")
      }
      // Supervisor banner preview: only supervisorErrorBannerUiState changes, to the
      // Shown.Supervisor.PendingCorrections case, so the entries area keeps the default loaded
      // data under the banner.
      SingleDayScreen(
        PreviewData.uiState.copy(supervisorErrorBannerUiState = SingleDayStateHandler.UiState.ErrorBannerUiState.Shown.Supervisor.PendingCorrections),
        Proxy.newProxyInstance(
          SingleDayContract::class.java.classLoader,
          arrayOf<Class<*>>(SingleDayContract::class.java),
          ContractPreviewInvocationHandler(SingleDayContract::class.java)
        ) as SingleDayContract,
        composer,
        0b0000
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  } as (Composer, Int) -> Unit

  /**
   * Outer wrapper for the supervisor banner preview.
   */
  internal val `lambda$_224009940`: (Composer, Int) -> Unit = composableLambdaInstance(-224009940, false) { composer: Composer, changed: Int ->
    sourceInformation(composer, "C841@35738L264:SingleDayScreen.kt#oaum8l")
    if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 0b0001)) {
      if (isTraceInProgress()) {
        traceEventStart(-224009940, changed, -1, "com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.ComposableSingletons${'$'}SingleDayScreenKt.lambda$-224009940.<anonymous> (SingleDayScreen.kt:841)")
      }
      LocalSnackbarHostStateProvider(
        `lambda$_920877099`, composer,
        0b0110
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  } as (Composer, Int) -> Unit

  internal val `lambda$1387019052`: (Composer, Int) -> Unit = composableLambdaInstance(1387019052, false) { composer: Composer, changed: Int ->
    sourceInformation(composer, "C856@36177L236:SingleDayScreen.kt#oaum8l")
    if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 0b0001)) {
      if (isTraceInProgress()) {
        traceEventStart(1387019052, changed, -1, "com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.ComposableSingletons${'$'}SingleDayScreenKt.lambda$1387019052.<anonymous> (SingleDayScreen.kt:856)")
      }
      // Sets the alreadyApproved flag on loadedEntries, which is a different field from the
      // approvalActionState set in the already-approved preview. Here approvalActionState and
      // showApprovalActions keep their PreviewData values.
      SingleDayScreen(
        PreviewData.uiState.copy(loadedEntries = PreviewData.loadedEntries.copy(alreadyApproved = true)),
        Proxy.newProxyInstance(
          SingleDayContract::class.java.classLoader,
          arrayOf<Class<*>>(SingleDayContract::class.java),
          ContractPreviewInvocationHandler(SingleDayContract::class.java)
        ) as SingleDayContract,
        composer,
        0b0000
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  } as (Composer, Int) -> Unit

  /**
   * Outer wrapper for the alreadyApproved-flag preview.
   */
  internal val `lambda$_319460989`: (Composer, Int) -> Unit = composableLambdaInstance(-319460989, false) { composer: Composer, changed: Int ->
    sourceInformation(composer, "C855@36132L291:SingleDayScreen.kt#oaum8l")
    if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 0b0001)) {
      if (isTraceInProgress()) {
        traceEventStart(-319460989, changed, -1, "com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.ComposableSingletons${'$'}SingleDayScreenKt.lambda$-319460989.<anonymous> (SingleDayScreen.kt:855)")
      }
      LocalSnackbarHostStateProvider(
        `lambda$1387019052`, composer,
        0b0110
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  } as (Composer, Int) -> Unit

// ===== SingleDayScreen certification preview =====

  internal val `lambda$_1888903612`: (Composer, Int) -> Unit = composableLambdaInstance(-1888903612, false) { composer: Composer, changed: Int ->
    sourceInformation(composer, "C872@36622L336:SingleDayScreen.kt#oaum8l")
    if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 0b0001)) {
      if (isTraceInProgress()) {
        traceEventStart(-1888903612, changed, -1, "com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.ComposableSingletons${'$'}SingleDayScreenKt.lambda$-1888903612.<anonymous> (SingleDayScreen.kt:872)")
      }
      // Certification preview: shows the certify checkbox and supplies the certification text as a
      // literal, so the screen shows this sentence beside the checkbox instead of text from
      // PreviewData.
      SingleDayScreen(
        PreviewData.uiState.copy(
          showCertifyCheckbox = true,
          timeCardCertification = "I certify that the hours reported on my timecard are correct."
        ),
        Proxy.newProxyInstance(
          SingleDayContract::class.java.classLoader,
          arrayOf<Class<*>>(SingleDayContract::class.java),
          ContractPreviewInvocationHandler(SingleDayContract::class.java)
        ) as SingleDayContract,
        composer,
        0b0000
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  } as (Composer, Int) -> Unit

  /**
   * Outer wrapper for the certification preview.
   */
  internal val `lambda$_1192036453`: (Composer, Int) -> Unit = composableLambdaInstance(-1192036453, false) { composer: Composer, changed: Int ->
    sourceInformation(composer, "C871@36577L391:SingleDayScreen.kt#oaum8l")
    if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 0b0001)) {
      if (isTraceInProgress()) {
        traceEventStart(-1192036453, changed, -1, "com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.ComposableSingletons${'$'}SingleDayScreenKt.lambda$-1192036453.<anonymous> (SingleDayScreen.kt:871)")
      }
      LocalSnackbarHostStateProvider(
        `lambda$_1888903612`, composer,
        0b0110
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  } as (Composer, Int) -> Unit

// ===== SingleDayScreen preview with the first adjustment changed =====

  internal val `lambda$787301270`: (Composer, Int) -> Unit = composableLambdaInstance(787301270, false) { composer: Composer, changed: Int ->
    sourceInformation(composer, "C890@37244L962:SingleDayScreen.kt#oaum8l")
    if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 0b0001)) {
      if (isTraceInProgress()) {
        // The trace is opened before the adjustment list is built, so the time spent in the
        // PreviewData factory calls falls inside this lambda's trace section.
        traceEventStart(787301270, changed, -1, "com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.ComposableSingletons${'$'}SingleDayScreenKt.lambda$787301270.<anonymous> (SingleDayScreen.kt:889)")
      }
      // The list is built once and stored, so take(1) and drop(1) below read the same items and
      // the result keeps its original order.
      val adjustments = PreviewData.createAdjustments(false, false)
      // Only the first adjustment gets showSubtitle = true. For example, [A, B, C] becomes [A with
      // subtitle, B, C]; a one-item list becomes just the changed item; an empty list stays empty.
      // The when is used as an expression with no else, so it must cover every AdjustmentUiModel
      // subtype, and a new subtype needs its own branch here. toImmutableList turns the
      // concatenated list back into the immutable type the state expects.
      SingleDayScreen(
        PreviewData.uiState.copy(
          showAddFormButton = true,
          loadedEntries = PreviewData.loadedEntries.copy(
            mainEntries = PreviewData.createMainEntries(false, false),
            adjustments = (adjustments.take(1)
              .map { adjustment ->
                when (adjustment) {
                  is AdjustmentUiModel.Flat -> adjustment.copy(showSubtitle = true)
                  is AdjustmentUiModel.Piece -> adjustment.copy(showSubtitle = true)
                }
              } + adjustments.drop(1)).toImmutableList()
          ),
          addActionState = AddActionState.Collapsed(false)
        ),
        Proxy.newProxyInstance(
          SingleDayContract::class.java.classLoader,
          arrayOf<Class<*>>(SingleDayContract::class.java),
          ContractPreviewInvocationHandler(SingleDayContract::class.java)
        ) as SingleDayContract,
        composer,
        0b0000
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  } as (Composer, Int) -> Unit

  /**
   * Outer wrapper for the first-adjustment preview.
   */
  internal val `lambda$_1381600353`: (Composer, Int) -> Unit = composableLambdaInstance(-1381600353, false) { composer: Composer, changed: Int ->
    sourceInformation(composer, "C888@37103L1113:SingleDayScreen.kt#oaum8l")
    if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 0b0001)) {
      if (isTraceInProgress()) {
        traceEventStart(-1381600353, changed, -1, "com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.ComposableSingletons${'$'}SingleDayScreenKt.lambda$-1381600353.<anonymous> (SingleDayScreen.kt:888)")
      }
      LocalSnackbarHostStateProvider(
        `lambda$787301270`, composer,
        0b0110
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  } as (Composer, Int) -> Unit

// ===== AlertDialog preview =====

  internal val `lambda$431966704`: (Composer, Int) -> Unit = composableLambdaInstance(431966704, false) { composer: Composer, changed: Int ->
    sourceInformation(composer, "C921@38547L11,917@38332L237:SingleDayScreen.kt#oaum8l")
    if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 0b0001)) {
      if (isTraceInProgress()) {
        traceEventStart(431966704, changed, -1, "com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.ComposableSingletons${'$'}SingleDayScreenKt.lambda$431966704.<anonymous> (SingleDayScreen.kt:917)")
      }
      // AlertDialog preview in the shown state, using the TimeCardLockedChangesConfirmation type
      // with the argument "1".
      val shown = AlertDialogUiState.Shown(AlertDialogType.TimeCardLockedChangesConfirmation("1"))
      // Remembered no-op click handler
      sourceInformationMarkerStart(composer, -1491817957, "CC(remember):SingleDayScreen.kt#9igjgp")
      // Remember pattern: rememberedValue returns Composer.Empty on the first composition only.
      // Creating the no-op handler then and storing it means every later run gets the same
      // instance back, so AlertDialog sees an unchanged callback.
      var onClick = composer.rememberedValue()
      if (onClick === Composer.Empty) {
        onClick = { _: AlertDialogType, _: AlertDialogButton -> }
        // Storing the value is what makes the next rememberedValue call return this lambda instead
        // of Empty; without it a new handler would be made on every run.
        composer.updateRememberedValue(onClick)
      }
      // Closes the remember marker opened above; start and end must stay paired for the recorded
      // source information to line up.
      sourceInformationMarkerEnd(composer)
      // 0b0011_0000 puts 0b011 in the second parameter's slot, which marks the remembered click
      // handler as static. The dialog state gets no hint, because it is built anew on each run.
      AlertDialog(
        shown, onClick as (AlertDialogType, AlertDialogButton) -> Unit, composer, 0b0011_0000
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  } as (Composer, Int) -> Unit

// ===== DayPicker preview =====

  internal val `lambda$_632306762`: (Composer, Int) -> Unit = composableLambdaInstance(-632306762, false) { composer: Composer, changed: Int ->
    sourceInformation(composer, "C933@38767L2,931@38688L92:SingleDayScreen.kt#oaum8l")
    if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 0b0001)) {
      if (isTraceInProgress()) {
        traceEventStart(-632306762, changed, -1, "com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.ComposableSingletons${'$'}SingleDayScreenKt.lambda$-632306762.<anonymous> (SingleDayScreen.kt:931)")
      }
      // DayPicker gets the whole preview uiState, so it draws the weeks and selection from
      // PreviewData.
      val uiState = PreviewData.uiState
      // Remembered no-op day selection handler
      sourceInformationMarkerStart(composer, -2056406696, "CC(remember):SingleDayScreen.kt#9igjgp")
      // Same first-composition check as in the AlertDialog preview; the stored (Day) -> Unit
      // lambda ignores the day it receives, so tapping a day in the preview changes nothing.
      var onDaySelected = composer.rememberedValue()
      if (onDaySelected === Composer.Empty) {
        onDaySelected = { _: Day -> }
        composer.updateRememberedValue(onDaySelected)
      }
      sourceInformationMarkerEnd(composer)
      // The same 0b0011_0000 layout marks the remembered onDaySelected callback as static, while
      // uiState gets no hint.
      DayPicker(
        uiState, onDaySelected as (Day) -> Unit, composer, 0b0011_0000
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  } as (Composer, Int) -> Unit

// ===== DayFirstLetters preview =====

  internal val `lambda$_763761179`: (Composer, Int) -> Unit = composableLambdaInstance(-763761179, false) { composer: Composer, changed: Int ->
    sourceInformation(composer, "C943@38905L87:SingleDayScreen.kt#oaum8l")
    if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 0b0001)) {
      if (isTraceInProgress()) {
        traceEventStart(-763761179, changed, -1, "com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.ComposableSingletons${'$'}SingleDayScreenKt.lambda$-763761179.<anonymous> (SingleDayScreen.kt:943)")
      }
      // Full-week case: seven single-letter labels, with repeated letters allowed because the list
      // is positional.
      DayFirstLetters(
        persistentListOf("S", "S", "M", "T", "W", "T", "F"), composer,
        0b0110
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  } as (Composer, Int) -> Unit

  internal val `lambda$2081710417`: (Composer, Int) -> Unit = composableLambdaInstance(2081710417, false) { composer: Composer, changed: Int ->
    sourceInformation(composer, "C952@39126L57:SingleDayScreen.kt#oaum8l")
    if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 0b0001)) {
      if (isTraceInProgress()) {
        traceEventStart(2081710417, changed, -1, "com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.ComposableSingletons${'$'}SingleDayScreenKt.lambda$2081710417.<anonymous> (SingleDayScreen.kt:952)")
      }
      // A single label, for how DayFirstLetters lays out a list much shorter than a week.
      DayFirstLetters(
        persistentListOf("F"), composer,
        0b0110
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  } as (Composer, Int) -> Unit

  internal val `lambda$1922173600`: (Composer, Int) -> Unit = composableLambdaInstance(1922173600, false) { composer: Composer, changed: Int ->
    sourceInformation(composer, "C961@39315L62:SingleDayScreen.kt#oaum8l")
    if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 0b0001)) {
      if (isTraceInProgress()) {
        traceEventStart(1922173600, changed, -1, "com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.ComposableSingletons${'$'}SingleDayScreenKt.lambda$1922173600.<anonymous> (SingleDayScreen.kt:961)")
      }
      // Two labels, a second short-list case between the single-letter and full-week previews.
      DayFirstLetters(
        persistentListOf("F", "M"), composer,
        0b0110
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  } as (Composer, Int) -> Unit

// ===== DayRow preview =====

  internal val `lambda$_738786892`: (Composer, Int) -> Unit = composableLambdaInstance(-738786892, false) { composer: Composer, changed: Int ->
    sourceInformation(composer, "C974@39693L2,970@39493L213:SingleDayScreen.kt#oaum8l")
    if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 0b0001)) {
      if (isTraceInProgress()) {
        traceEventStart(-738786892, changed, -1, "com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.ComposableSingletons${'$'}SingleDayScreenKt.lambda$-738786892.<anonymous> (SingleDayScreen.kt:970)")
      }
      // selectedDay can be null, and DayRow needs a non-null day, so this preview draws nothing
      // when PreviewData has no selection.
      val day = PreviewData.uiState.selectedDay
      if (day == null) {
        // The trace section is already open at this point, so it is closed before the early
        // return; otherwise the start and end calls would be unbalanced.
        if (isTraceInProgress()) {
          traceEventEnd()
        }
        // Returns from this lambda only. The remember markers below have not been opened yet, so
        // none are left unclosed.
        return@composableLambdaInstance
      }
      // Takes the first week, so PreviewData.uiState.weeks must hold at least one entry for this
      // preview to render.
      val week = PreviewData.uiState.weeks[0]
      // Remembered no-op day selection handler
      sourceInformationMarkerStart(composer, -1304592650, "CC(remember):SingleDayScreen.kt#9igjgp")
      // Remembered no-op day handler, created once on the first composition and returned unchanged
      // afterwards.
      var onDaySelected = composer.rememberedValue()
      if (onDaySelected === Composer.Empty) {
        onDaySelected = { _: Day -> }
        composer.updateRememberedValue(onDaySelected)
      }
      sourceInformationMarkerEnd(composer)
      // 0b1101_1000_0000 sets 0b011 in the third and fourth parameter slots, marking the literal
      // true and the remembered handler as static. The day and week get no hints, so DayRow
      // compares them itself.
      DayRow(
        day, week, true, onDaySelected as (Day) -> Unit, composer,
        0b1101_1000_0000
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      // Same skip path as the other previews: on a skipped pass the previously drawn DayRow stays
      // in place.
      composer.skipToGroupEnd()
    }
  } as (Composer, Int) -> Unit
}
