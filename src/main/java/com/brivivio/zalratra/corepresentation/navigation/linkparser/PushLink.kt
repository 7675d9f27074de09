package com.brivivio.zalratra.corepresentation.navigation.linkparser

data class PushLink(val type: Int, val entityId: EntityId = EntityId(emptyList())) {

    // Supports entity ids that can't be represented by a single String, such as compound ids.
    // Represent each part of the entity id as a String and ensure they are in the correct order.
    data class EntityId(val parts: List<String>) {

        internal fun firstPartOrNull(): String? {
            // An empty first part counts as absent and gives null.
            return parts.firstOrNull()?.ifEmpty { null }
        }

        internal fun lastPartOrNull(): String? {
            return parts.lastOrNull()?.ifEmpty { null }
        }

        internal operator fun plus(entityId: EntityId): EntityId {
            // Builds a new list: this id's parts followed by the argument's parts; neither operand
            // changes.
            return EntityId(parts.toMutableList().also { it.addAll(entityId.parts) })
        }

        companion object {
            internal fun from(id: String) = EntityId(listOf(id))
            internal fun parseCombinedId(parts: List<String>): String = parts.joinToString(separator = "|")
            /**
             * Parts are joined with "|", so a part containing "|" splits into extra parts here; a
             * null id gives no parts.
             */
            fun fromCombinedId(combinedId: String?): EntityId = EntityId(combinedId?.split("|") ?: emptyList())
        }
    }
}
