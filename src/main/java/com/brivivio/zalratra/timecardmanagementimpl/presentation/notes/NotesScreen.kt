/*
 * Shows a list of time card notes passed in through navigation arguments, with a close button that
 * navigates up and a tap on a note that sends that note's date back to the calling screen as a
 * result. NotesScreen turns the arguments into domain notes and wires the navigation callbacks
 * into NotesScreenContent, which only renders. toNavArgs and toNotes copy the same four fields
 * between the two note shapes, so a caller builds arguments with one and this screen reads them
 * back with the other.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.notes

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCardNote
import com.brivivio.zalratra.timecardmanagementimpl.presentation.notes.components.Note
import com.brivivio.zalratra.timecardmanagement.R
import com.ramcosta.composedestinations.result.ResultBackNavigator

@Composable
fun NotesScreen(
    navArgs: NotesNavArgs,
    navigator: ScreenNavigator,
    dateResultBackNavigator: ResultBackNavigator<NotesResult>,
) {
    // Keyed on navArgs, so the mapping reruns only when a different argument object arrives, not
    // on every recomposition.
    val notes = remember(navArgs) { navArgs.toNotes() }

    NotesScreenContent(
        notes = notes,
        onCloseButtonClick = navigator::navigateUp,
        onNoteClick = { note -> dateResultBackNavigator.navigateBack(result = NotesResult(note.date)) },
    )
}

@Composable
internal fun NotesScreenContent(
    notes: List<TimeCardNote>,
    onCloseButtonClick: () -> Unit,
    onNoteClick: (TimeCardNote) -> Unit,
) {
    PctyScaffold(
        topBar = {
            PctyTopBar(
                showDivider = true,
                title = { PctyTopBarTextLabel(pluralStringResource(id = R.plurals.tcm_notes_title, notes.size, notes.size)) },
                titleAlignment = Alignment.CenterStart,
                actions = { PctyTopBarCloseButton(onCloseButtonClick) },
            )
        },
        backgroundColor = MaterialTheme.colors.surface,
        content = {
            LazyColumn {
                items(items = notes) { note ->
                    Note(
                        note = note,
                        onClick = { onNoteClick(note) }
                    )
                }
            }
        }
    )
}

fun NotesNavArgs.toNotes(): List<TimeCardNote> =
    notes.map { note ->
        TimeCardNote(
            isSupervisorNote = note.isSupervisorNote,
            text = note.text,
            date = note.date,
            type = note.type,
        )
    }

/**
 * This is the inverse of toNotes, so a round trip keeps all four fields.
 */
fun List<TimeCardNote>.toNavArgs(): NotesNavArgs =
    NotesNavArgs(
        notes = this.map { note ->
            NotesNavArgs.NoteNavArg(
                isSupervisorNote = note.isSupervisorNote,
                text = note.text,
                date = note.date,
                type = note.type,
            )
        }
    )
