/*
 * Holds composable lambdas that each render ListItemEmployee with preview data, an empty click
 * callback and a trailing Summary block. Together they cover three rows: the stock PreviewData
 * employee, a long subtitle string, and a subtitle built by concatDisplayTitle with no tags and no
 * second summary value.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.components

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list.EmployeeAvatar
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list.concatDisplayTitle
import com.brivivio.zalratra.timecardmanagementimpl.presentation.model.EmployeeTimeCardTag
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

internal val listItemEmployeePreview: @Composable () -> Unit = {
  ListItemEmployee(PreviewData.employee, {}) {
    Summary("1.5 hr", "0.12 hr")
  }
}

/**
 * Copies every field of PreviewData.employee except subtitle, so the long text is the only
 * difference from the basic preview.
 */
internal val listItemEmployeeLongSubtitlePreview: @Composable () -> Unit = {
  ListItemEmployee(
    object : ListItemEmployeeUiState {
      override val id: String = PreviewData.employee.id
      override val avatar: EmployeeAvatar = PreviewData.employee.avatar
      override val fullName: String = PreviewData.employee.fullName
      override val subtitle: String = "This is a very long job position to preview two subtitle lines"
      override val tags: ImmutableList<EmployeeTimeCardTag> = PreviewData.employee.tags
    },
    {}
  ) {
    Summary("1.5 hr", "0.12 hr")
  }
}

internal val listItemEmployeeConcatTitlePreview: @Composable () -> Unit = {
  ListItemEmployee(
    object : ListItemEmployeeUiState {
      override val id: String = PreviewData.employee.id
      override val avatar: EmployeeAvatar = PreviewData.employee.avatar
      override val fullName: String = PreviewData.employee.fullName
      // Passes null as the first argument to concatDisplayTitle and the employee id as the second.
      override val subtitle = concatDisplayTitle(null, PreviewData.employee.id)
      // An empty persistent list gives this row no tags.
      override val tags: PersistentList<EmployeeTimeCardTag> = persistentListOf()
    },
    {}
  ) {
    // Summary without the second value
    Summary("1.5 hr", null)
  }
}
