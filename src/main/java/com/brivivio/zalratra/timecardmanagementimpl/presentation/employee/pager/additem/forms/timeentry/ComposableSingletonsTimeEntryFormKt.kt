/*
 * Supplies preview renderings of TimeEntryForm that need no real contract implementation. Each
 * lambda builds a state with PreviewData.createTimeEntryUiState and pairs it with a FormContract
 * made by java.lang.reflect.Proxy, which sends every method call on the contract to a
 * ContractPreviewInvocationHandler. The lambdas differ only in the arguments passed to
 * createTimeEntryUiState. Each run of a lambda makes a new proxy, so no contract object is shared
 * between previews. The only common data is the settings object held inside PreviewData.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.timeentry

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCardSubmissionView
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.FormContract
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.ScreenType
import java.lang.reflect.Proxy

/** Holds the preview lambdas of [TimeEntryForm], each backed by a proxy [FormContract]. */
object ComposableSingletonsTimeEntryFormKt {

  /**
   * Renders the form with every createTimeEntryUiState default: the note is optional, the
   * correction reason is optional, and the screen type is ScreenType.TimeEntry.Add(true, false).
   */
  @Suppress("ObjectPropertyNaming")
  internal val lambda1: @Composable () -> Unit = {
    TimeEntryForm(
        PreviewData.createTimeEntryUiState(),
        Proxy.newProxyInstance(
            FormContract::class.java.classLoader,
            arrayOf(FormContract::class.java),
            ContractPreviewInvocationHandler(FormContract::class.java),
        ) as FormContract,
    )
  }

  /**
   * Passes the same arguments as lambda1, so it renders the same default state.
   */
  @Suppress("ObjectPropertyNaming")
  internal val lambda2: @Composable () -> Unit = {
    TimeEntryForm(
        PreviewData.createTimeEntryUiState(),
        Proxy.newProxyInstance(
            FormContract::class.java.classLoader,
            arrayOf(FormContract::class.java),
            ContractPreviewInvocationHandler(FormContract::class.java),
        ) as FormContract,
    )
  }

  /**
   * Differs from the default state only in the note field, which is created as required so the
   * form can show that case.
   */
  @Suppress("ObjectPropertyNaming")
  internal val lambda3: @Composable () -> Unit = {
    TimeEntryForm(
        PreviewData.createTimeEntryUiState(
            isNoteRequired = true,
        ),
        Proxy.newProxyInstance(
            FormContract::class.java.classLoader,
            arrayOf(FormContract::class.java),
            ContractPreviewInvocationHandler(FormContract::class.java),
        ) as FormContract,
    )
  }

  /**
   * Switches the screen type to AddMultipleEntries with the DurationOnly submission view and keeps
   * the note required. The next three lambdas keep this setup and change only the submission view.
   */
  @Suppress("ObjectPropertyNaming")
  internal val lambda4: @Composable () -> Unit = {
    TimeEntryForm(
        PreviewData.createTimeEntryUiState(
            isNoteRequired = true,
            screenType =
                ScreenType.TimeEntry.AddMultipleEntries(
                    TimeCardSubmissionView.DurationOnly
                ),
        ),
        Proxy.newProxyInstance(
            FormContract::class.java.classLoader,
            arrayOf(FormContract::class.java),
            ContractPreviewInvocationHandler(FormContract::class.java),
        ) as FormContract,
    )
  }

  /**
   * Uses the StartTimeDuration submission view and otherwise matches lambda4.
   */
  @Suppress("ObjectPropertyNaming")
  internal val lambda5: @Composable () -> Unit = {
    TimeEntryForm(
        PreviewData.createTimeEntryUiState(
            isNoteRequired = true,
            screenType =
                ScreenType.TimeEntry.AddMultipleEntries(
                    TimeCardSubmissionView.StartTimeDuration
                ),
        ),
        Proxy.newProxyInstance(
            FormContract::class.java.classLoader,
            arrayOf(FormContract::class.java),
            ContractPreviewInvocationHandler(FormContract::class.java),
        ) as FormContract,
    )
  }

  /**
   * Uses the StartTimeEndTime submission view and otherwise matches lambda4.
   */
  @Suppress("ObjectPropertyNaming")
  internal val lambda6: @Composable () -> Unit = {
    TimeEntryForm(
        PreviewData.createTimeEntryUiState(
            isNoteRequired = true,
            screenType =
                ScreenType.TimeEntry.AddMultipleEntries(
                    TimeCardSubmissionView.StartTimeEndTime
                ),
        ),
        Proxy.newProxyInstance(
            FormContract::class.java.classLoader,
            arrayOf(FormContract::class.java),
            ContractPreviewInvocationHandler(FormContract::class.java),
        ) as FormContract,
    )
  }

  /**
   * Uses the StartTimeEndTimeLunch submission view. Together with lambda4 to lambda6 it covers the
   * four submission views these previews exercise.
   */
  @Suppress("ObjectPropertyNaming")
  internal val lambda7: @Composable () -> Unit = {
    TimeEntryForm(
        PreviewData.createTimeEntryUiState(
            isNoteRequired = true,
            screenType =
                ScreenType.TimeEntry.AddMultipleEntries(
                    TimeCardSubmissionView.StartTimeEndTimeLunch
                ),
        ),
        Proxy.newProxyInstance(
            FormContract::class.java.classLoader,
            arrayOf(FormContract::class.java),
            ContractPreviewInvocationHandler(FormContract::class.java),
        ) as FormContract,
    )
  }
}
