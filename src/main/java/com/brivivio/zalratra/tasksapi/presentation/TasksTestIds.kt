/*
 * Holds fixed test tags for the tasks screen and builds one tag per task item.
 */
package com.brivivio.zalratra.tasksapi.presentation

import com.brivivio.zalratra.corepresentation.utils.NativeTestId

object TasksTestIds {
    val rootView     = NativeTestId.Tag("tasks.root")
    val loadedContent = NativeTestId.Tag("tasks.loaded")
    val scrollableContainer = NativeTestId.Tag("tasks.scrollable_container")
    /**
     * Each category gets its own tag, e.g. "abc" gives "tasks.task_item.abc".
     */
    fun forTaskItem(category: String) = NativeTestId.Tag("tasks.task_item.$category")
}
