/*
 * Adapts a PunchFlowContract receiver into a (String) -> Unit value whose arity-1 descriptor names
 * onNoteUpdate.
 */
package com.brivivio.zalratra.punchimpl.screens.flow

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to [PunchFlowContract.onNoteUpdate].
 */
internal class NoteUpdateReference(
    receiver: Any,
) : FunctionReferenceImpl(
    1,
    receiver,
    PunchFlowContract::class.java,
    "onNoteUpdate",
    "onNoteUpdate(Ljava/lang/String;)V",
    0,
),
    (String) -> Unit {
    /**
     * The note is forwarded as given; the non-null String type keeps null out for Kotlin callers.
     */
    override fun invoke(note: String) {
        (receiver as PunchFlowContract).onNoteUpdate(note)
    }
}
