/*
 * Holds fixed composable lambdas for the employee time card screen: slot content for the top bar,
 * a progress bar and loading list rows, plus seven full-screen renderings, each fed a hand-built
 * UiState. Each field is created once, when the object is first accessed, through
 * composableLambdaInstance with its own fixed key, and that same instance is reused wherever the
 * field is read. The full-screen entries share one pattern: build a UiState, wrap
 * EmployeeTimeCardsContract in a java.lang.reflect.Proxy, then pass both to
 * EmployeesTimeCardsScreen with an empty navigation callback. They differ in each pay period's
 * PayPeriodState, whether its time cards are null, and the loading flags.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.components.PctyLinearProgressIndicator
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.timecardmanagement.R
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodId
import com.brivivio.zalratra.timecardmanagementimpl.presentation.components.ListItemEmployeeSkeleton
import com.brivivio.zalratra.timecardmanagementimpl.presentation.components.ListItemEmployeeSkeletonType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list.EmployeesTimeCardsViewModel.UiState.LoadingState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list.EmployeesTimeCardsViewModel.UiState.PayPeriod
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list.EmployeesTimeCardsViewModel.UiState.PayPeriodState

import java.lang.reflect.Proxy

import kotlinx.collections.immutable.persistentMapOf

// Shared composable lambdas and previews of EmployeesTimeCardsScreen.
internal object `ComposableSingletons$EmployeesTimeCardsScreenKt` {
  /**
   * Takes the top bar content scope as its one argument and calls its text label with the
   * localized title. Because stringResource and MaterialTheme.colors are read inside the lambda,
   * the title and the surface color come from the locale and theme in effect where it is composed.
   * The Composer and Int in the cast type are the extra parameters the Compose runtime passes to
   * every composable lambda.
   */
  internal val `lambda$1278685035`: Function3<PctyTopBarLabelContent, Composer, Int, Unit> = composableLambdaInstance(
    key = 1278685035,
    tracked = false,
  ) @Composable { topBar: PctyTopBarLabelContent ->
    topBar.PctyTopBarTextLabel(
          label = stringResource(R.string.tcm_employee_time_cards_title),
          color = MaterialTheme.colors.surface
      )
  } as Function3<PctyTopBarLabelContent, Composer, Int, Unit>

  /**
   * The AnimatedVisibilityScope argument is ignored; the parameter only gives the lambda the shape
   * AnimatedVisibility expects for its content. The bar always spans the full available width.
   */
  internal val `lambda$_944294677`: Function3<AnimatedVisibilityScope, Composer, Int, Unit> = composableLambdaInstance(
    key = -944294677,
    tracked = false,
  ) @Composable { _: AnimatedVisibilityScope ->
    PctyLinearProgressIndicator(
        modifier = Modifier.fillMaxWidth(),
    )
  } as Function3<AnimatedVisibilityScope, Composer, Int, Unit>

  /**
   * Ignores its LazyItemScope, which matches the shape of a lazy list item's content, and draws
   * the loading section as a single item.
   */
  internal val `lambda$2003639242`: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(
    key = 2003639242,
    tracked = false,
  ) @Composable { _: LazyItemScope ->
    EmployeesTimeCardsScreenLoadingSectionContent()
  } as Function3<LazyItemScope, Composer, Int, Unit>

  /**
   * One skeleton row of the Summary type, also shaped as lazy item content with the scope unused.
   */
  internal val `lambda$_2049668734`: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(
    key = -2049668734,
    tracked = false,
  ) @Composable { _: LazyItemScope ->
    ListItemEmployeeSkeleton(
        type = ListItemEmployeeSkeletonType.Summary,
    )
  } as Function3<LazyItemScope, Composer, Int, Unit>

  /**
   * Case with no data: payPeriods is null rather than an empty map, and no loading flag is set, so
   * the screen receives neither periods nor any loading signal.
   */
  internal val `lambda$1973616619`: Function2<Composer, Int, Unit> = composableLambdaInstance(
    key = 1973616619,
    tracked = false,
  ) @Composable { ->
    val uiState = EmployeesTimeCardsViewModel.UiState(
        currentYear = 2,
        isDatesVisible = false,
        payPeriods = null,
        loadingState = LoadingState(
            isEmployeesLoading = false,
            isPermissionsUpdating = false,
            isPayPeriodsLoading = false,
        ),
    )
    // Contract whose calls are answered by the preview invocation handler
    val screenInteractions = Proxy.newProxyInstance(
        EmployeeTimeCardsContract::class.java.classLoader,
        arrayOf(EmployeeTimeCardsContract::class.java),
        ContractPreviewInvocationHandler(EmployeeTimeCardsContract::class.java),
    ) as EmployeeTimeCardsContract
    // The navigation callback is an empty lambda, so a request to open the assistant does nothing
    // in this rendering.
    EmployeesTimeCardsScreen(
        uiState = uiState,
        screenInteractions = screenInteractions,
        onNavigateToAiAssistant = {
        },
    )
  } as Function2<Composer, Int, Unit>

  /**
   * The only case with isDatesVisible true. It pairs a fully loaded period with
   * isPayPeriodsLoading true, so the screen receives period data and the top-level pay period
   * loading flag at the same time.
   */
  internal val `lambda$1499079520`: Function2<Composer, Int, Unit> = composableLambdaInstance(
    key = 1499079520,
    tracked = false,
  ) @Composable { ->
    val uiState = EmployeesTimeCardsViewModel.UiState(
        currentYear = 2,
        isDatesVisible = true,
        payPeriods = persistentMapOf(
              (
                  listOf(PayPeriodId("payPeriodId")) to PayPeriod(
                      timeCards = PreviewData.createEmployeeTimeCards("payPeriodId"),
                      uiLoadingState = PayPeriodState.Loaded(
                          isLoadingNext = false,
                      ),
                      isCanceled = false,
                  )
            ),
        ),
        loadingState = LoadingState(
            isEmployeesLoading = false,
            isPermissionsUpdating = false,
            isPayPeriodsLoading = true,
        ),
    )
    // Each rendering builds its own proxy. Proxy.newProxyInstance routes every contract method
    // call to the handler's invoke, so no view model sits behind the screen here.
    val screenInteractions = Proxy.newProxyInstance(
        EmployeeTimeCardsContract::class.java.classLoader,
        arrayOf(EmployeeTimeCardsContract::class.java),
        ContractPreviewInvocationHandler(EmployeeTimeCardsContract::class.java),
    ) as EmployeeTimeCardsContract
    // Same call shape as the other renderings; only uiState changes, which confines every
    // difference between them to the state.
    EmployeesTimeCardsScreen(
        uiState = uiState,
        screenInteractions = screenInteractions,
        onNavigateToAiAssistant = {
        },
    )
  } as Function2<Composer, Int, Unit>

  /**
   * A single period in PayPeriodState.Loading that already holds time cards, with isLoadingNext
   * false and every top-level loading flag false. This isolates the per-period loading state.
   */
  internal val `lambda$1716441759`: Function2<Composer, Int, Unit> = composableLambdaInstance(
    key = 1716441759,
    tracked = false,
  ) @Composable { ->
    val uiState = EmployeesTimeCardsViewModel.UiState(
        currentYear = 2,
        isDatesVisible = false,
        payPeriods = persistentMapOf(
              (
                  listOf(PayPeriodId("payPeriodId")) to PayPeriod(
                      timeCards = PreviewData.createEmployeeTimeCards("payPeriodId"),
                      uiLoadingState = PayPeriodState.Loading(
                          isLoadingNext = false,
                      ),
                      isCanceled = false,
                  )
              ),
        ),
        loadingState = LoadingState(
            isEmployeesLoading = false,
            isPermissionsUpdating = false,
            isPayPeriodsLoading = false,
        ),
    )
    // The handler receives the contract's class, and the proxy uses that interface's class loader,
    // so both work with the same interface definition.
    val screenInteractions = Proxy.newProxyInstance(
        EmployeeTimeCardsContract::class.java.classLoader,
        arrayOf(EmployeeTimeCardsContract::class.java),
        ContractPreviewInvocationHandler(EmployeeTimeCardsContract::class.java),
    ) as EmployeeTimeCardsContract
    // Apart from the period's state, this call matches the fully loaded case, so the two differ
    // only in Loading versus Loaded.
    EmployeesTimeCardsScreen(
        uiState = uiState,
        screenInteractions = screenInteractions,
        onNavigateToAiAssistant = {
        },
    )
  } as Function2<Composer, Int, Unit>

  /**
   * Two periods side by side: the first is loaded with time cards, the second is canceled, still
   * Loading and has null time cards. Each key is a one-element list of PayPeriodId, and the two
   * wrap different strings, so the map holds two entries.
   */
  internal val `lambda$524436181`: Function2<Composer, Int, Unit> = composableLambdaInstance(
    key = 524436181,
    tracked = false,
  ) @Composable { ->
    val uiState = EmployeesTimeCardsViewModel.UiState(
        currentYear = 2,
        isDatesVisible = false,
        payPeriods = persistentMapOf(
              (
                  listOf(PayPeriodId("payPeriodId")) to PayPeriod(
                      timeCards = PreviewData.createEmployeeTimeCards("payPeriodId"),
                      uiLoadingState = PayPeriodState.Loaded(
                          isLoadingNext = false,
                      ),
                      isCanceled = false,
                  )
              ),
              (
                  listOf(PayPeriodId("payPeriodId 2")) to PayPeriod(
                      timeCards = null,
                      uiLoadingState = PayPeriodState.Loading(
                          isLoadingNext = false,
                      ),
                      isCanceled = true,
                  )
              ),
        ),
        loadingState = LoadingState(
            isEmployeesLoading = false,
            isPermissionsUpdating = false,
            isPayPeriodsLoading = false,
        ),
    )
    // The cast is required because newProxyInstance returns Object. The instance implements only
    // EmployeeTimeCardsContract, so casting to that interface succeeds.
    val screenInteractions = Proxy.newProxyInstance(
        EmployeeTimeCardsContract::class.java.classLoader,
        arrayOf(EmployeeTimeCardsContract::class.java),
        ContractPreviewInvocationHandler(EmployeeTimeCardsContract::class.java),
    ) as EmployeeTimeCardsContract
    // The canceled period reaches the screen through the same map as the loaded one; only its own
    // isCanceled flag marks it as canceled.
    EmployeesTimeCardsScreen(
        uiState = uiState,
        screenInteractions = screenInteractions,
        onNavigateToAiAssistant = {
        },
    )
  } as Function2<Composer, Int, Unit>

  /**
   * A loaded period followed by one in PayPeriodState.Error that still carries time cards, so the
   * error state arrives together with existing data for that period.
   */
  internal val `lambda$_499022472`: Function2<Composer, Int, Unit> = composableLambdaInstance(
    key = -499022472,
    tracked = false,
  ) @Composable { ->
    val uiState = EmployeesTimeCardsViewModel.UiState(
        currentYear = 2,
        isDatesVisible = false,
        payPeriods = persistentMapOf(
              (
                  listOf(PayPeriodId("payPeriodId")) to PayPeriod(
                      timeCards = PreviewData.createEmployeeTimeCards("payPeriodId"),
                      uiLoadingState = PayPeriodState.Loaded(
                          isLoadingNext = false,
                      ),
                      isCanceled = false,
                  )
              ),
              (
                  listOf(PayPeriodId("payPeriodId 2")) to PayPeriod(
                      timeCards = PreviewData.createEmployeeTimeCards("payPeriodId 2"),
                      uiLoadingState = PayPeriodState.Error,
                      isCanceled = false,
                  )
              ),
        ),
        loadingState = LoadingState(
            isEmployeesLoading = false,
            isPermissionsUpdating = false,
            isPayPeriodsLoading = false,
        ),
    )
    // Results of contract calls come only from ContractPreviewInvocationHandler, since the proxy
    // has no other behavior behind it.
    val screenInteractions = Proxy.newProxyInstance(
        EmployeeTimeCardsContract::class.java.classLoader,
        arrayOf(EmployeeTimeCardsContract::class.java),
        ContractPreviewInvocationHandler(EmployeeTimeCardsContract::class.java),
    ) as EmployeeTimeCardsContract
    EmployeesTimeCardsScreen(
        uiState = uiState,
        screenInteractions = screenInteractions,
        onNavigateToAiAssistant = {
        },
    )
  } as Function2<Composer, Int, Unit>

  /**
   * Error with no data: a single period whose timeCards is null and whose state is Error. It is
   * the counterpart of the case above, where an error and time cards come together.
   */
  internal val `lambda$36658679`: Function2<Composer, Int, Unit> = composableLambdaInstance(
    key = 36658679,
    tracked = false,
  ) @Composable { ->
    val uiState = EmployeesTimeCardsViewModel.UiState(
        currentYear = 2,
        isDatesVisible = false,
        payPeriods = persistentMapOf(
              (
                  listOf(PayPeriodId("payPeriodId")) to PayPeriod(
                      timeCards = null,
                      uiLoadingState = PayPeriodState.Error,
                      isCanceled = false,
                  )
              ),
        ),
        loadingState = LoadingState(
            isEmployeesLoading = false,
            isPermissionsUpdating = false,
            isPayPeriodsLoading = false,
        ),
    )
    val screenInteractions = Proxy.newProxyInstance(
        EmployeeTimeCardsContract::class.java.classLoader,
        arrayOf(EmployeeTimeCardsContract::class.java),
        ContractPreviewInvocationHandler(EmployeeTimeCardsContract::class.java),
    ) as EmployeeTimeCardsContract
    // With only an errored, empty period in the map, the screen gets no time cards even though
    // payPeriods is non-null, unlike the first full-screen case, where payPeriods is null.
    EmployeesTimeCardsScreen(
        uiState = uiState,
        screenInteractions = screenInteractions,
        onNavigateToAiAssistant = {
        },
    )
  } as Function2<Composer, Int, Unit>

  /**
   * PayPeriodState.None with time cards present and no loading flag set, so the period carries
   * data but reports no loading activity of its own.
   */
  internal val `lambda$384304124`: Function2<Composer, Int, Unit> = composableLambdaInstance(
    key = 384304124,
    tracked = false,
  ) @Composable { ->
    val uiState = EmployeesTimeCardsViewModel.UiState(
        currentYear = 2,
        isDatesVisible = false,
        payPeriods = persistentMapOf(
              (
                  listOf(PayPeriodId("payPeriodId")) to PayPeriod(
                      timeCards = PreviewData.createEmployeeTimeCards("payPeriodId"),
                      uiLoadingState = PayPeriodState.None,
                      isCanceled = false,
                  )
              ),
        ),
        loadingState = LoadingState(
            isEmployeesLoading = false,
            isPermissionsUpdating = false,
            isPayPeriodsLoading = false,
        ),
    )
    val screenInteractions = Proxy.newProxyInstance(
        EmployeeTimeCardsContract::class.java.classLoader,
        arrayOf(EmployeeTimeCardsContract::class.java),
        ContractPreviewInvocationHandler(EmployeeTimeCardsContract::class.java),
    ) as EmployeeTimeCardsContract
    EmployeesTimeCardsScreen(
        uiState = uiState,
        screenInteractions = screenInteractions,
        onNavigateToAiAssistant = {
        },
    )
  } as Function2<Composer, Int, Unit>
}
