/*
 * Defines test tags that mark the tasks screen's root view and its loaded content.
 */
package com.brivivio.zalratra.homepresentation.screens.tasks

import com.brivivio.zalratra.corepresentation.utils.TestId

object TasksTestIds {
    val rootView: TestId.Tag = TestId.Tag("tasks.root")
    val loadedContent: TestId.Tag = TestId.Tag("tasks.loaded")
}
