/*
 * Gives a composable one RichTextState that is kept across recompositions by a key-less remember.
 */
package com.brivivio.zalratra.corepresentation.components.richtexteditor.model

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberRichTextState(): RichTextState = remember { RichTextState() }
