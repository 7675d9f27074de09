/*
 * Draws one Text made of a plain part followed by a styled part, and runs a callback only when a
 * tap lands inside the styled part. The two strings are joined with a space, and the same
 * character range gets both a span style and a string annotation under one tag. The latest text
 * layout is kept in remembered state so the tap handler can turn a touch position into a character
 * offset. Taps before the first layout do nothing. A preview shows it next to a checkbox.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Checkbox
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.designsystem.legacy.color.legacyBlue1000
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme

@Composable
fun PctyTextWithClickableSpan(
    nonClickableText: String,
    clickableText: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    textAlign: TextAlign = TextAlign.Left,
    tag: String = "CLICK",
    annotation: String = clickableText,
    style: TextStyle = LocalTextStyle.current,
    weight: FontWeight = FontWeight.Bold,
) {
    // Stays null until onTextLayout first reports a layout; the tap handler reads it to map
    // positions to offsets.
    val textLayoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }
    val fullText = "$nonClickableText $clickableText"
    // indexOf returns the first match, so if clickableText also appears inside nonClickableText,
    // that earlier copy is styled instead. For "Hi you" with "you", start is 3 and end is 6.
    val start = fullText.indexOf(clickableText).takeIf { it != -1 } ?: 0
    val end = start + clickableText.length

    // The style and the annotation use the same start-to-end range, so the coloured text is
    // exactly the text that responds to taps.
    val annotatedString = AnnotatedString.Builder(fullText).apply {
        addStyle(
            style = SpanStyle(
                color = legacyBlue1000,
                fontWeight = weight,
            ),
            start = start,
            end = end
        )
        // Only the tag is checked on tap; the annotation value, which defaults to clickableText,
        // is carried along but never read here.
        addStringAnnotation(
            tag = tag,
            annotation = annotation,
            start = start,
            end = end
        )
    }.toAnnotatedString()

    Text(
        text = annotatedString,
        modifier = modifier
            .pointerInput(annotatedString) {
                // Because pointerInput is keyed on annotatedString, the detector restarts when the
                // text changes, so taps never test an old string.
                detectTapGestures { pos ->
                    // Once the text is laid out, a tap fires onClick if it lands on the tagged span
                    textLayoutResult.value?.let { layoutResult ->
                        val offset = layoutResult.getOffsetForPosition(pos)
                        // This collects the annotations whose range covers the tapped offset. In
                        // "Hi you", offset 4 matches the tag, but offset 2, the space, does not.
                        val clicked = annotatedString
                            .getStringAnnotations(offset, offset)
                            .any { it.tag == tag }
                        if (clicked) {
                            onClick()
                        }
                    }
                }
            },
        textAlign = textAlign,
        onTextLayout = {
            textLayoutResult.value = it
        },
        style = style
    )
}

@Preview
@Composable
private fun ClickableTextPreview() {
    LegacyBrivivioTheme {
        Column(Modifier.padding(16.dp)) {

            Text("Check box example", modifier = Modifier.padding(bottom = 6.dp))
            // The checkbox state is local to the preview and separate from the clickable text.
            val checkedState = remember { mutableStateOf(false) }

            Row(verticalAlignment = Alignment.CenterVertically) {
                Checkbox(
                    checked = checkedState.value,
                    onCheckedChange = {
                        checkedState.value = it
                    },
                    modifier = Modifier.wrapContentWidth()
                )

                // Here onClick is empty, so tapping the span in the preview does nothing.
                PctyTextWithClickableSpan(
                    nonClickableText = "By checking this box, you agree that you have the authority to sign the item(s) through electronic means and that the Company will rely on your electronic signature with the same legal force and effect as a wet signature. An electronic signature can be a physical device, or a service, but most often it is a string of electronic characters and numbers that can be added to a form or to some other entry fields on a website.",
                    clickableText = "View forms legal.",
                    onClick = {},
                )
            }
        }
    }
}
