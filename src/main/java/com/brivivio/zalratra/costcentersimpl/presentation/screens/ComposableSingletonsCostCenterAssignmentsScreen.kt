/*
 * Holds the composable bodies that serve as lazy-list item content and as previews for the cost
 * center assignments screen. Each body is created once with composableLambdaInstance and kept as a
 * field of a singleton object, so every reference shares the same instance. The three item bodies
 * draw a full-width progress bar, a placeholder saying assignments are unavailable, and a loading
 * selection row. The five preview bodies each build a fixed UiState and a reflective contract
 * proxy, then call CostCenterAssignmentsScreen. Every body runs in the same order: ask
 * shouldExecute, open a trace section if tracing is on, draw, close the section, and otherwise
 * skip to the group end.
 */
package com.brivivio.zalratra.costcentersimpl.presentation.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.components.EmptyStateType
import com.brivivio.zalratra.corepresentation.components.PctyEmptyStatePlaceholder
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.costcenters.R
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterAssignment
import com.brivivio.zalratra.costcentersapi.presentation.components.LoadingSelectionRow
import com.brivivio.zalratra.designsystem.zest.theme.colors

import java.lang.reflect.Proxy

import kotlinx.collections.immutable.persistentListOf

object `ComposableSingletons$CostCenterAssignmentsScreenKt` {
  /**
   * Item content: a full-width LinearProgressIndicator with no progress value, coloured with the
   * theme's primary content colour over its primary background and drawn with butt stroke caps.
   * The LazyItemScope argument `it` is received but never read.
   */
  internal val `lambda$-1136727245`: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(-1136727245, false, {
      it: LazyItemScope, composer: Composer, changed: Int ->
    sourceInformation(composer,
        "C153@6695L6,154@6757L6,152@6642L215:CostCenterAssignmentsScreen.kt#xw6v11")
    // shouldExecute gets false as its first argument only when the bits picked by 17 read exactly
    // 16. For example, changed = 16 gives 16 and 17 = 16, so the body may be skipped, while
    // changed = 17 gives 17 and the body runs. The low bit of changed goes along as the second
    // argument.
    if (composer.shouldExecute(changed and 17 != 16, changed and 1)) {
      // traceEventStart and traceEventEnd are each guarded by isTraceInProgress, so nothing is
      // recorded when no trace is running. The start call passes the lambda's key, the changed
      // bits and a readable label for the section.
      if (isTraceInProgress()) {
        traceEventStart(-1136727245, changed, -1,
            "com.brivivio.zalratra.costcentersimpl.presentation.screens.ComposableSingletons\$CostCenterAssignmentsScreenKt.lambda$-1136727245.<anonymous> (CostCenterAssignmentsScreen.kt:152)")
      }
      LinearProgressIndicator(
          modifier = Modifier.fillMaxWidth(),
          color = colors.content.primary,
          backgroundColor = colors.background.primary,
          StrokeCap.Butt,
          composer,
          6,
          8,
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      // Reached when shouldExecute declines: the composer keeps what this group emitted last time
      // instead of running the body again.
      composer.skipToGroupEnd()
    }
  }) as Function3<LazyItemScope, Composer, Int, Unit>

  /**
   * Item content for when assignments cannot be shown: a placeholder with the
   * cost_centers_assignments_unavailable string and the Normal empty-state type, with null for the
   * action label, click handler, modifier, image and image description.
   */
  internal val `lambda$678571641`: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(678571641, false, {
      it: LazyItemScope, composer: Composer, changed: Int ->
    sourceInformation(composer,
        "C213@9080L69,211@8961L207:CostCenterAssignmentsScreen.kt#xw6v11")
    if (composer.shouldExecute(changed and 17 != 16, changed and 1)) {
      if (isTraceInProgress()) {
        traceEventStart(678571641, changed, -1,
            "com.brivivio.zalratra.costcentersimpl.presentation.screens.ComposableSingletons\$CostCenterAssignmentsScreenKt.lambda$678571641.<anonymous> (CostCenterAssignmentsScreen.kt:211)")
      }
      // The stability flag of EmptyStateType.Normal is shifted left by 15, the same shift the
      // top-bar label call in the cost centers singletons applies, so it lands in bits 16-18
      // rather than in the low bits.
      PctyEmptyStatePlaceholder(
          message = stringResource(R.string.cost_centers_assignments_unavailable, composer, 0), 
          actionButtonLabel = null, 
          onActionClick = null, 
          modifier = null, 
          imageRes = null, 
          emptyStateType = EmptyStateType.Normal(), 
          imageContentDescription = null, 
          composer, 
          EmptyStateType.Normal.`$stable` shl 15, 
          94)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  }) as Function3<LazyItemScope, Composer, Int, Unit>

  /**
   * Item content that shows a single LoadingSelectionRow, passing 0.dp and false as its first two
   * arguments; the item scope is unused.
   */
  internal val `lambda$-209465896`: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(-209465896, false, {
      it: LazyItemScope, composer: Composer, changed: Int ->
    sourceInformation(composer, "C219@9271L21:CostCenterAssignmentsScreen.kt#xw6v11")
    if (composer.shouldExecute(changed and 17 != 16, changed and 1)) {
      if (isTraceInProgress()) {
        traceEventStart(-209465896, changed, -1,
            "com.brivivio.zalratra.costcentersimpl.presentation.screens.ComposableSingletons\$CostCenterAssignmentsScreenKt.lambda$-209465896.<anonymous> (CostCenterAssignmentsScreen.kt:219)")
      }
      LoadingSelectionRow(0.dp, false, composer, 0, 3)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  }) as Function3<LazyItemScope, Composer, Int, Unit>

  /**
   * Preview of the Loaded state with paging Idle, an empty string and null as the last field, so
   * no extra assignment is supplied beyond the lists.
   */
  internal val `lambda$819100085`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(819100085, false, { composer: Composer, changed:
      Int ->
    sourceInformation(composer, "C274@10826L2078:CostCenterAssignmentsScreen.kt#xw6v11")
    // The same skip test as the item bodies, but masking bits 0 and 1. changed = 2 gives 2 and 3 =
    // 2, so shouldExecute is told nothing changed, while changed = 0 or 3 keeps the body running.
    if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
      if (isTraceInProgress()) {
        traceEventStart(819100085, changed, -1,
            "com.brivivio.zalratra.costcentersimpl.presentation.screens.ComposableSingletons\$CostCenterAssignmentsScreenKt.lambda$819100085.<anonymous> (CostCenterAssignmentsScreen.kt:274)")
      }
      // The first ListSections list holds one assignment equal field by field to the first entry
      // of the three-entry second list, and both trailing ListSections flags are true. The two
      // Booleans after ListSections are true then false.
      val uiState = CostCenterAssignmentsViewModel.UiState.Loaded(
          "Select Department",
          CostCenterAssignmentsViewModel.UiState.Loaded.ListSections(
              persistentListOf(CostCenterAssignment("123", 4, 2, "BH0", "Leeroy", true)), 
              persistentListOf(
                  CostCenterAssignment("123", 4, 2, "BH0", "Leeroy", true), 
                  CostCenterAssignment("1234", 5, 2, "XYZ", "Jenkins", true), 
                  CostCenterAssignment("1235", 6, 2, "SHM", "Mourne", true)
              ), 
              true, 
              true), 
          true, 
          false, 
          "", 
          CostCenterAssignmentsViewModel.PagingState.Idle, 
          null)
      // Preview contract whose calls are handled by a no-op invocation handler
      val contract = Proxy.newProxyInstance(
          CostCenterAssignmentsContract::class.java.classLoader,
          arrayOf(CostCenterAssignmentsContract::class.java),
          ContractPreviewInvocationHandler(CostCenterAssignmentsContract::class.java)
      ) as CostCenterAssignmentsContract
      // ORing the same CostCenterAssignment stability flag three times yields that flag unchanged,
      // and the screen receives it as its changed bits.
      CostCenterAssignmentsScreen(
          uiState, 
          contract, 
          composer, 
          CostCenterAssignment.`$stable` or
                CostCenterAssignment.`$stable` or 
                CostCenterAssignment.`$stable`)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  }) as Function2<Composer, Int, Unit>

  /**
   * Preview that differs from the one above in two places: the last ListSections flag is false,
   * and the last field holds an assignment whose id and text are not equal to any entry in the
   * lists.
   */
  internal val `lambda$950282722`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(950282722, false, { composer: Composer, changed:
      Int ->
    sourceInformation(composer, "C332@13035L2333:CostCenterAssignmentsScreen.kt#xw6v11")
    if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
      if (isTraceInProgress()) {
        traceEventStart(950282722, changed, -1,
            "com.brivivio.zalratra.costcentersimpl.presentation.screens.ComposableSingletons\$CostCenterAssignmentsScreenKt.lambda$950282722.<anonymous> (CostCenterAssignmentsScreen.kt:332)")
      }
      val uiState = CostCenterAssignmentsViewModel.UiState.Loaded(
          "Select Department",
          CostCenterAssignmentsViewModel.UiState.Loaded.ListSections(
              persistentListOf(CostCenterAssignment("123", 4, 2, "BH0", "Leeroy", true)), 
              persistentListOf(
                  CostCenterAssignment("123", 4, 2, "BH0", "Leeroy", true), 
                  CostCenterAssignment("1234", 5, 2, "XYZ", "Jenkins", true), 
                  CostCenterAssignment("1235", 6, 2, "SHM", "Mourne", true)
              ), 
              true, 
              false), 
          true, 
          false, 
          "", 
          CostCenterAssignmentsViewModel.PagingState.Idle, 
          CostCenterAssignment("12233", 4, 2, "BH0Test", "LeeroTest", true))
      // A new proxy is built every time this body runs, because nothing here wraps it in remember.
      // The other previews build theirs the same way.
      val contract = Proxy.newProxyInstance(
          CostCenterAssignmentsContract::class.java.classLoader,
          arrayOf(CostCenterAssignmentsContract::class.java),
          ContractPreviewInvocationHandler(CostCenterAssignmentsContract::class.java)
      ) as CostCenterAssignmentsContract
      CostCenterAssignmentsScreen(
          uiState, 
          contract, 
          composer, 
          CostCenterAssignment.`$stable` or
                CostCenterAssignment.`$stable` or 
                CostCenterAssignment.`$stable`)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  }) as Function2<Composer, Int, Unit>

  /**
   * Preview with paging in progress: PagingState.Loading, the second Boolean after ListSections
   * set to true, and a last field equal in every field to the first entry of both lists.
   */
  internal val `lambda$249851151`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(249851151, false, { composer: Composer, changed:
      Int ->
    sourceInformation(composer, "C397@15508L2325:CostCenterAssignmentsScreen.kt#xw6v11")
    if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
      if (isTraceInProgress()) {
        traceEventStart(249851151, changed, -1,
            "com.brivivio.zalratra.costcentersimpl.presentation.screens.ComposableSingletons\$CostCenterAssignmentsScreenKt.lambda$249851151.<anonymous> (CostCenterAssignmentsScreen.kt:397)")
      }
      val uiState = CostCenterAssignmentsViewModel.UiState.Loaded(
          "Select Department",
          CostCenterAssignmentsViewModel.UiState.Loaded.ListSections(
              persistentListOf(CostCenterAssignment("123", 4, 2, "BH0", "Leeroy", true)), 
              persistentListOf(
                  CostCenterAssignment("123", 4, 2, "BH0", "Leeroy", true), 
                  CostCenterAssignment("1234", 5, 2, "XYZ", "Jenkins", true), 
                  CostCenterAssignment("1235", 6, 2, "SHM", "Mourne", true)
              ), 
              true, 
              true), 
          true, 
          true, 
          "", 
          CostCenterAssignmentsViewModel.PagingState.Loading, 
          CostCenterAssignment("123", 4, 2, "BH0", "Leeroy", true))
      val contract = Proxy.newProxyInstance(
          CostCenterAssignmentsContract::class.java.classLoader,
          arrayOf(CostCenterAssignmentsContract::class.java),
          ContractPreviewInvocationHandler(CostCenterAssignmentsContract::class.java)
      ) as CostCenterAssignmentsContract
      CostCenterAssignmentsScreen(
          uiState, 
          contract, 
          composer, 
          CostCenterAssignment.`$stable` or
                CostCenterAssignment.`$stable` or 
                CostCenterAssignment.`$stable`)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  }) as Function2<Composer, Int, Unit>

  /**
   * Preview of the Loading state, which carries only the title string. The screen is called with 0
   * as its changed bits instead of the stability flag used by the Loaded previews.
   */
  internal val `lambda$215501544`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(215501544, false, { composer: Composer, changed:
      Int ->
    sourceInformation(composer, "C462@17957L198:CostCenterAssignmentsScreen.kt#xw6v11")
    if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
      if (isTraceInProgress()) {
        traceEventStart(215501544, changed, -1,
            "com.brivivio.zalratra.costcentersimpl.presentation.screens.ComposableSingletons\$CostCenterAssignmentsScreenKt.lambda$215501544.<anonymous> (CostCenterAssignmentsScreen.kt:462)")
      }
      val uiState =
          CostCenterAssignmentsViewModel.UiState.Loading("Select Department")
      val contract = Proxy.newProxyInstance(
          CostCenterAssignmentsContract::class.java.classLoader,
          arrayOf(CostCenterAssignmentsContract::class.java),
          ContractPreviewInvocationHandler(CostCenterAssignmentsContract::class.java)
      ) as CostCenterAssignmentsContract
      CostCenterAssignmentsScreen(uiState, contract, composer, 0)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  }) as Function2<Composer, Int, Unit>

  /**
   * Preview of Loaded with both lists empty, both ListSections flags false and paging at
   * EndReached, while the last field still holds an assignment. It shows the screen drawing empty
   * lists with that field set.
   */
  internal val `lambda$-962856647`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-962856647, false, { composer: Composer, changed:
      Int ->
    sourceInformation(composer, "C473@18277L961:CostCenterAssignmentsScreen.kt#xw6v11")
    if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
      if (isTraceInProgress()) {
        traceEventStart(-962856647, changed, -1,
            "com.brivivio.zalratra.costcentersimpl.presentation.screens.ComposableSingletons\$CostCenterAssignmentsScreenKt.lambda$-962856647.<anonymous> (CostCenterAssignmentsScreen.kt:473)")
      }
      val uiState = CostCenterAssignmentsViewModel.UiState.Loaded(
          "Select Department",
          CostCenterAssignmentsViewModel.UiState.Loaded.ListSections(
              persistentListOf<CostCenterAssignment>(), 
              persistentListOf<CostCenterAssignment>(), 
              false, 
              false), 
          true, 
          true, 
          "", 
          CostCenterAssignmentsViewModel.PagingState.EndReached, 
          CostCenterAssignment("123", 4, 2, "BH0", "Leeroy", true))
      val contract = Proxy.newProxyInstance(
          CostCenterAssignmentsContract::class.java.classLoader,
          arrayOf(CostCenterAssignmentsContract::class.java),
          ContractPreviewInvocationHandler(CostCenterAssignmentsContract::class.java)
      ) as CostCenterAssignmentsContract
      CostCenterAssignmentsScreen(
          uiState, 
          contract, 
          composer, 
          CostCenterAssignment.`$stable` or
                CostCenterAssignment.`$stable` or 
                CostCenterAssignment.`$stable`)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  }) as Function2<Composer, Int, Unit>

  /**
   * Preview of the Error state, which carries only the title. Like the Loading preview, it passes
   * 0 as the screen's changed bits.
   */
  internal val `lambda$1389461748`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1389461748, false, { composer: Composer, changed:
      Int ->
    sourceInformation(composer, "C504@19360L182:CostCenterAssignmentsScreen.kt#xw6v11")
    if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
      if (isTraceInProgress()) {
        traceEventStart(1389461748, changed, -1,
            "com.brivivio.zalratra.costcentersimpl.presentation.screens.ComposableSingletons\$CostCenterAssignmentsScreenKt.lambda$1389461748.<anonymous> (CostCenterAssignmentsScreen.kt:504)")
      }
      val uiState =
          CostCenterAssignmentsViewModel.UiState.Error("Select Department")
      val contract = Proxy.newProxyInstance(
          CostCenterAssignmentsContract::class.java.classLoader,
          arrayOf(CostCenterAssignmentsContract::class.java),
          ContractPreviewInvocationHandler(CostCenterAssignmentsContract::class.java)
      ) as CostCenterAssignmentsContract
      CostCenterAssignmentsScreen(uiState, contract, composer,
          0)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  }) as Function2<Composer, Int, Unit>
}
