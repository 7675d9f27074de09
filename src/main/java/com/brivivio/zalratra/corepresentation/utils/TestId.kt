package com.brivivio.zalratra.corepresentation.utils

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId

/**
 * Exposing test tags as resource IDs lets UI Automator find nodes by this tag.
 */
@OptIn(ExperimentalComposeUiApi::class)
fun Modifier.testTag(tag: String): Modifier =
    this
        .semantics { this.testTagsAsResourceId = true }
        .testTag(tag)

/**
 * Tags the node with the tag of [tag]; a null tag leaves the modifier unchanged.
 */
fun Modifier.testTag(tag: NativeTestId.Tag?): Modifier =
    if (tag == null) this else testTag(tag.tag)
