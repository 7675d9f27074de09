package com.dalvoza.androidsdk.util

/**
 * Enum class representing In Person Signer Types
 * @property[ipsType] Type of IPS, as a String
 */
enum class IpsType(val ipsType: String) {
    /**
     * getIpsType matches these strings exactly, so renaming one changes which inputs parse.
     */
    IN_PERSON_SIGNER("inpersonsigner"),
    NOTARY("notary");

    companion object {
        val values: Array<IpsType> = IpsType.values()

        /**
         * Returns the IpsType for the given IPS type.
         *
         * @param ipsType IPS type string.
         * @return the IpsType based on the IPS type string passed in
         */
        fun getIpsType(ipsType: String?): IpsType? {
            // The match is case-sensitive. A null or unknown string returns null rather than a
            // default.
            return values.filter {
                ipsType == it.ipsType
            }.firstOrNull()
        }
    }
}
