/*
 * Draws a full-width bar of legacy height with a divider on top: the left side shows the selected
 * skin tone's emoji beside a title string, and the right side shows a row of tappable tone
 * circles. The caller owns the selection. EmojiSkinTonePicker passes the selected tone and the
 * click callback to each EmojiToneVariant, which reports its own tone when tapped and outlines
 * itself when it equals the selection. Nothing here stores state, so the outline only moves when
 * the caller recomposes with a new tone.
 */
package com.brivivio.zalratra.emojipicker.presentation

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLinkDefault
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBarHeight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacySubtitle2ListItem
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.emojipicker.R
import com.brivivio.zalratra.emojipicker.presentation.model.EmojiSkinTone

@Composable
fun EmojiSkinTonePicker(selectedSkinTone: EmojiSkinTone, onSkinToneClick: (EmojiSkinTone) -> Unit) {
    Box(
        modifier = Modifier
            .height(LegacyBarHeight.m48)
            .fillMaxWidth(),
    ) {
        // The Box sets no content alignment, so the divider sits at the top edge while both rows
        // are placed by their own align modifiers.
        Divider()

        Row(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = spacing.space_lg),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The emoji shown here is always the current selection, so it changes together with
            // the outlined circle.
            Text(text = selectedSkinTone.unicode, fontSize = 18.sp)
            Text(
                text = stringResource(id = R.string.emoji_default_skin_variant_title),
                modifier = Modifier.padding(start = spacing.space_xs),
                style = legacySubtitle2ListItem.copy(color = legacyTextDark)
            )
        }

        // Anchoring this row at CenterEnd and the label row at CenterStart lets both share the one
        // bar.
        Row(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = spacing.space_lg),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top,
        ) {
            // Only these six tones get circles. A selected tone outside this list still shows on
            // the left but outlines no circle.
            EmojiToneVariant(EmojiSkinTone.Variant1, selectedSkinTone, onSkinToneClick)
            EmojiToneVariant(EmojiSkinTone.Variant2, selectedSkinTone, onSkinToneClick)
            EmojiToneVariant(EmojiSkinTone.Variant3, selectedSkinTone, onSkinToneClick)
            EmojiToneVariant(EmojiSkinTone.Variant4, selectedSkinTone, onSkinToneClick)
            EmojiToneVariant(EmojiSkinTone.Variant5, selectedSkinTone, onSkinToneClick)
            EmojiToneVariant(EmojiSkinTone.Variant6, selectedSkinTone, onSkinToneClick)
        }
    }
}

@Composable
private fun EmojiToneVariant(tone: EmojiSkinTone, selectedSkinTone: EmojiSkinTone, onSkinToneClick: (EmojiSkinTone) -> Unit) {
    // Clipping before clickable makes both the ripple and the touch area circular. Remembering the
    // lambda by tone and callback reuses it until either changes.
    val ripple = Modifier.clip(CircleShape).clickableWithRippleEffect(
        onClick = remember(tone, onSkinToneClick) { { onSkinToneClick(tone) } }
    )
    // The border goes on after the clip, so the outline follows the same circle as the ripple.
    val selectedMod = if (tone == selectedSkinTone) {
        ripple.border(borders.weight.heaviest, legacyTextLinkDefault, CircleShape)
    } else {
        ripple
    }
    Box(
        modifier = selectedMod,
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = tone.unicode,
            modifier = Modifier
                .padding(spacing.space_xs)
                .align(Alignment.Center),
            fontSize = 18.sp
        )
    }
}

@Preview
@Composable
private fun EmojiDefaultSkinTonePreview() {
    LegacyBrivivioTheme {
        // Variant1 is selected and clicks do nothing, so the outline stays on the first circle.
        EmojiSkinTonePicker(EmojiSkinTone.Variant1) {}
    }
}
