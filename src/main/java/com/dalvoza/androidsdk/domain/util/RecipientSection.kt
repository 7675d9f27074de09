package com.dalvoza.androidsdk.domain.util

/**
 * Recipient sections that can be mapped with recipient on the basis of routing order.
 */
enum class RecipientSection {
    /**
     * EnumMap iterates in this declaration order, so reordering changes section order.
     */
    COMPLETED,
    CURRENT,
    /**
     * Also holds every recipient that is not a signer.
     */
    WAITING
}
