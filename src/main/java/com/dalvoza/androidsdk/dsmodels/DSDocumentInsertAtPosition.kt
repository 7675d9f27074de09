package com.dalvoza.androidsdk.dsmodels

/**
 * Where an added document is placed among the envelope's documents.
 */
@Suppress("unused")
enum class DSDocumentInsertAtPosition {
    /**
     * Inserts the document at the beginning of the envelope.
     */
    BEGINNING,

    /**
     * Inserts the document at the end of the envelope.
     */
    END,
}
