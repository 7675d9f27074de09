/*
 * Holds one top-bar title body and four previews of the cost centers screen, each a single shared
 * composable lambda instance stored in a singleton object. The title body receives a
 * PctyTopBarLabelContent, works out whether it changed, and draws the cost_centers_title string
 * through it. Each preview picks one CostCentersViewModel.UiState, wraps CostCentersContract in a
 * reflective proxy, and calls CostCentersScreen. In every body, drawing runs only when
 * shouldExecute allows it, between optional trace markers; otherwise the composer skips to the
 * group end.
 */
package com.brivivio.zalratra.costcentersimpl.presentation.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.costcenters.R
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterAssignment
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterLevelWithAssignment
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark

import java.lang.reflect.Proxy

import kotlinx.collections.immutable.persistentListOf

object `ComposableSingletons$CostCentersScreenKt` {
  /**
   * Title body used with a top-bar label scope. Unlike the other bodies in these singletons, it
   * reads its parameter, so it first settles the changed bits for `it` before deciding whether to
   * run.
   */
  internal val `lambda$-110155639`: Function3<PctyTopBarLabelContent, Composer, Int, Unit> =
      composableLambdaInstance(-110155639, false, {
      it: PctyTopBarLabelContent, composer: Composer, changed: Int ->
    var changed = changed
    sourceInformation(composer, "C97@5252L51,96@5199L229:CostCentersScreen.kt#xw6v11")
    // When bits 1-2 are zero, `it` is compared here, using composer.changed if bit 3 is clear and
    // changedInstance if it is set. A change ORs in 4 and no change ORs in 2. For example, changed
    // = 0 with no change becomes 2, the same value the comment below maps to 0x10000.
    if (changed and 6 == 0) {
      changed = changed or if (if (changed and 8 == 0) composer.changed(it) else composer.changedInstance(it)) 4 else 2
    }
    // The body is skipped only when the bits picked by 19 read exactly 18, meaning bits 1 and 4
    // set and bit 0 clear. The value 2 from the example above gives 2 and 19 = 2, so the body
    // runs.
    if (composer.shouldExecute(changed and 19 != 18, changed and 1)) {
      if (isTraceInProgress()) {
        traceEventStart(-110155639, changed, -1,
            "com.brivivio.zalratra.costcentersimpl.presentation.screens.ComposableSingletons\$CostCentersScreenKt.lambda$-110155639.<anonymous> (CostCentersScreen.kt:96)")
      }
      // Centred title in legacyTextDark. `changed shl 15 and 0x70000` moves the flags for `it`
      // from bits 1-3 up to bits 16-18, so the callee gets the comparison made above. For example,
      // 2 (same) becomes 0x10000.
      it.PctyTopBarTextLabel(stringResource(R.string.cost_centers_title, composer, 0), null,
            legacyTextDark, null, TextAlign.Center, composer,
            PctyTopBarLabelContent.`$stable` shl 15 or (changed shl 15 and 0x70000), 10)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  }) as Function3<PctyTopBarLabelContent, Composer, Int, Unit>

  /**
   * Preview of the Loaded state with four levels: two Assigned, each carrying an assignment, and
   * two Unassigned, with the Boolean flags mixed true and false. Both Unassigned entries use 3 as
   * their first value.
   */
  internal val `lambda$-1800050462`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1800050462, false, { composer: Composer, changed:
      Int ->
    sourceInformation(composer, "C208@9705L1665:CostCentersScreen.kt#xw6v11")
    if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
      if (isTraceInProgress()) {
        traceEventStart(-1800050462, changed, -1,
            "com.brivivio.zalratra.costcentersimpl.presentation.screens.ComposableSingletons\$CostCentersScreenKt.lambda$-1800050462.<anonymous> (CostCentersScreen.kt:208)")
      }
      val uiState = CostCentersViewModel.UiState.Loaded(
          persistentListOf<CostCenterLevelWithAssignment>(
              CostCenterLevelWithAssignment.Assigned(1, "Division", true, CostCenterAssignment("123", 4, 1, "BH0", "HARBOR BOSTON", true)), 
              CostCenterLevelWithAssignment.Assigned(2, "State", false, CostCenterAssignment("1234", 4, 1, "AT", "HOME", true)), 
              CostCenterLevelWithAssignment.Unassigned(3, "Branch", true), 
              CostCenterLevelWithAssignment.Unassigned(3, "Truck Number", false)))
      // Preview contract whose calls are handled by a no-op invocation handler
      val contract = Proxy.newProxyInstance(
          CostCentersContract::class.java.classLoader,
          arrayOf(CostCentersContract::class.java),
          ContractPreviewInvocationHandler(CostCentersContract::class.java)
      ) as CostCentersContract
      // The stability flag of CostCenterLevelWithAssignment is passed as the screen's changed
      // bits.
      CostCentersScreen(uiState, contract, composer, CostCenterLevelWithAssignment.`$stable`)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  }) as Function2<Composer, Int, Unit>

  /**
   * Preview of the Loading state, an object value that needs no data. The screen gets 6 as its
   * changed bits here, as it does in the Empty and Error previews.
   */
  internal val `lambda$1503977294`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1503977294, false, { composer: Composer, changed:
      Int ->
    sourceInformation(composer, "C258@11484L120:CostCentersScreen.kt#xw6v11")
    if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
      if (isTraceInProgress()) {
        traceEventStart(1503977294, changed, -1,
            "com.brivivio.zalratra.costcentersimpl.presentation.screens.ComposableSingletons\$CostCentersScreenKt.lambda$1503977294.<anonymous> (CostCentersScreen.kt:258)")
      }
      val uiState = CostCentersViewModel.UiState.Loading
      val contract = Proxy.newProxyInstance(
          CostCentersContract::class.java.classLoader,
          arrayOf(CostCentersContract::class.java),
          ContractPreviewInvocationHandler(CostCentersContract::class.java)
      ) as CostCentersContract
      CostCentersScreen(uiState, contract, composer, 6)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  }) as Function2<Composer, Int, Unit>

  /**
   * Preview of the Empty state, built the same way as the Loading preview.
   */
  internal val `lambda$1239336863`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1239336863, false, { composer: Composer, changed:
      Int ->
    sourceInformation(composer, "C269@11716L118:CostCentersScreen.kt#xw6v11")
    if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
      if (isTraceInProgress()) {
        traceEventStart(1239336863, changed, -1,
            "com.brivivio.zalratra.costcentersimpl.presentation.screens.ComposableSingletons\$CostCentersScreenKt.lambda$1239336863.<anonymous> (CostCentersScreen.kt:269)")
      }
      val uiState = CostCentersViewModel.UiState.Empty
      val contract = Proxy.newProxyInstance(
          CostCentersContract::class.java.classLoader,
          arrayOf(CostCentersContract::class.java),
          ContractPreviewInvocationHandler(CostCentersContract::class.java)
      ) as CostCentersContract
      CostCentersScreen(uiState, contract, composer, 6)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  }) as Function2<Composer, Int, Unit>

  /**
   * Preview of the Error state, which likewise needs no data beyond the state object itself.
   */
  internal val `lambda$1821158682`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1821158682, false, { composer: Composer, changed:
      Int ->
    sourceInformation(composer, "C280@11946L118:CostCentersScreen.kt#xw6v11")
    if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
      if (isTraceInProgress()) {
        traceEventStart(1821158682, changed, -1,
            "com.brivivio.zalratra.costcentersimpl.presentation.screens.ComposableSingletons\$CostCentersScreenKt.lambda$1821158682.<anonymous> (CostCentersScreen.kt:280)")
      }
      val uiState = CostCentersViewModel.UiState.Error
      val contract = Proxy.newProxyInstance(
          CostCentersContract::class.java.classLoader,
          arrayOf(CostCentersContract::class.java),
          ContractPreviewInvocationHandler(CostCentersContract::class.java)
      ) as CostCentersContract
      CostCentersScreen(uiState, contract, composer, 6)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  }) as Function2<Composer, Int, Unit>
}
