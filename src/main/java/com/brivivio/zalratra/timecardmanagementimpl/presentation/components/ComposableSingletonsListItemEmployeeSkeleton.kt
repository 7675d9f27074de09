/*
 * Provides composable lambdas for the employee list item skeleton. One fills a FlowRow with
 * shimmering placeholder tags, and the others preview ListItemEmployeeSkeleton in its Summary and
 * SearchResult types.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.components

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.corepresentation.components.shimmer
import com.brivivio.zalratra.designsystem.utils.PctyShimmerShape
import com.brivivio.zalratra.timecardmanagementimpl.presentation.model.EmployeeTimeCardTag

// Three shimmering placeholder tags
internal val listItemEmployeeSkeletonTagsContent: @Composable FlowRowScope.() -> Unit = {
  repeat(3) {
    // Each of the three copies passes the Approved tag along with a Modifier.shimmer that uses the
    // rounded shape.
    TimeCardTag(
      EmployeeTimeCardTag.Approved,
      Modifier.shimmer(PctyShimmerShape.Rounded)
    )
  }
}

internal val listItemEmployeeSummarySkeletonPreview: @Composable () -> Unit = {
  ListItemEmployeeSkeleton(ListItemEmployeeSkeletonType.Summary)
}

internal val listItemEmployeeSearchResultSkeletonPreview: @Composable () -> Unit = {
  ListItemEmployeeSkeleton(ListItemEmployeeSkeletonType.SearchResult)
}
