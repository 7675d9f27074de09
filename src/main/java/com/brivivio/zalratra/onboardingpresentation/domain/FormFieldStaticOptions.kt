/*
 * Maps a form field's value code to a fixed list of selectable options, each pairing a backend
 * code with a string resource id for its display label. Five private maps hold the
 * code-to-resource pairs, and getOptions picks one by value code and turns its entries into
 * BaseFormField.Option.Static items in an immutable list. VeteranStatus, IdentifyAsLegalGender and
 * DisabilityStatus share one map, so all three offer the same answers. Nothing here modifies the
 * maps after initialization, so repeated calls with the same code give equal lists.
 */
package com.brivivio.zalratra.onboardingpresentation.domain

import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.domain.model.BaseFormField
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toPersistentList
import timber.log.Timber

/**
 * A singleton with no mutable state, so getOptions can be called directly from any caller without
 * creating or sharing an instance.
 */
internal object FormFieldStaticOptions {

    /**
     * Keys are the codes carried by the option and values are string resource ids for the shown
     * labels; mapOf keeps insertion order, so "P" comes before "S" in the resulting option list.
     */
    private val priorityOptions = mapOf(
        "P" to R.string.onboarding_form_field_priority_option_primary,
        "S" to R.string.onboarding_form_field_priority_option_secondary,
    )

    /**
     * Listed alphabetically by code, and that order carries straight into the option list because
     * getOptions keeps map order, so inserting an entry in the middle changes where it appears.
     * Keys are full words used verbatim as option codes, including spaces and hyphens such as
     * "Step Father" and "Brother-in-Law".
     */
    private val relationshipOptions = mapOf(
        "Aunt" to R.string.onboarding_form_field_relationship_option_aunt,
        "Boyfriend" to R.string.onboarding_form_field_relationship_option_boyfriend,
        "Brother" to R.string.onboarding_form_field_relationship_option_brother,
        "Brother-in-Law" to R.string.onboarding_form_field_relationship_option_brother_in_law,
        "Clergy" to R.string.onboarding_form_field_relationship_option_clergy,
        "Cousin" to R.string.onboarding_form_field_relationship_option_cousin,
        "Daughter" to R.string.onboarding_form_field_relationship_option_daughter,
        "Doctor" to R.string.onboarding_form_field_relationship_option_doctor,
        "Domestic Partner" to R.string.onboarding_form_field_relationship_option_domestic_partner,
        "Ex-Spouse" to R.string.onboarding_form_field_relationship_option_ex_spouse,
        "Father" to R.string.onboarding_form_field_relationship_option_father,
        "Father-in-Law" to R.string.onboarding_form_field_relationship_option_father_in_law,
        "Fiance" to R.string.onboarding_form_field_relationship_option_fiance,
        "Friend" to R.string.onboarding_form_field_relationship_option_friend,
        "Girlfriend" to R.string.onboarding_form_field_relationship_option_girlfriend,
        "Godfather" to R.string.onboarding_form_field_relationship_option_godfather,
        "Godmother" to R.string.onboarding_form_field_relationship_option_godmother,
        "Grandfather" to R.string.onboarding_form_field_relationship_option_grandfather,
        "Grandmother" to R.string.onboarding_form_field_relationship_option_grandmother,
        "Grandparent" to R.string.onboarding_form_field_relationship_option_grandparent,
        "Husband" to R.string.onboarding_form_field_relationship_option_husband,
        "In-Law" to R.string.onboarding_form_field_relationship_option_in_law,
        "Mother" to R.string.onboarding_form_field_relationship_option_mother,
        "Mother-in-Law" to R.string.onboarding_form_field_relationship_option_mother_in_law,
        "Neighbor" to R.string.onboarding_form_field_relationship_option_neighbor,
        "Nephew" to R.string.onboarding_form_field_relationship_option_nephew,
        "Niece" to R.string.onboarding_form_field_relationship_option_niece,
        "Other" to R.string.onboarding_form_field_relationship_option_other,
        "Parent" to R.string.onboarding_form_field_relationship_option_parent,
        "Partner" to R.string.onboarding_form_field_relationship_option_partner,
        "Physician" to R.string.onboarding_form_field_relationship_option_physician,
        "Relative" to R.string.onboarding_form_field_relationship_option_relative,
        "Roommate" to R.string.onboarding_form_field_relationship_option_roommate,
        "Sibling" to R.string.onboarding_form_field_relationship_option_sibling,
        "Significant Other" to R.string.onboarding_form_field_relationship_option_significant_other,
        "Sister" to R.string.onboarding_form_field_relationship_option_sister,
        "Sister-in-Law" to R.string.onboarding_form_field_relationship_option_sister_in_law,
        "Son" to R.string.onboarding_form_field_relationship_option_son,
        "Spouse" to R.string.onboarding_form_field_relationship_option_spouse,
        "Step Father" to R.string.onboarding_form_field_relationship_option_step_father,
        "Step Mother" to R.string.onboarding_form_field_relationship_option_step_mother,
        "Uncle" to R.string.onboarding_form_field_relationship_option_uncle,
        "Wife" to R.string.onboarding_form_field_relationship_option_wife,
    )

    /**
     * Single-letter codes; this "P" is unrelated to the "P" in priorityOptions because each value
     * code selects exactly one map in getOptions.
     */
    private val primaryPhoneOptions = mapOf(
        "H" to R.string.onboarding_form_field_primary_phone_option_home,
        "M" to R.string.onboarding_form_field_primary_phone_option_mobile,
        "P" to R.string.onboarding_form_field_primary_phone_option_pager,
        "W" to R.string.onboarding_form_field_primary_phone_option_work,
    )

    /**
     * Two-letter codes for US states, territories and Canadian provinces. Entries are not ordered
     * by code: "AB" sits between "AK" and "AS", and getOptions keeps this declared order rather
     * than sorting.
     */
    private val stateOptions = mapOf(
        "AL" to R.string.onboarding_form_field_state_option_alabama,
        "AK" to R.string.onboarding_form_field_state_option_alaska,
        "AB" to R.string.onboarding_form_field_state_option_alberta,
        "AS" to R.string.onboarding_form_field_state_option_american_samoa,
        "AZ" to R.string.onboarding_form_field_state_option_arizona,
        "AR" to R.string.onboarding_form_field_state_option_arkansas,
        "BC" to R.string.onboarding_form_field_state_option_british_columbia,
        "CA" to R.string.onboarding_form_field_state_option_california,
        "CO" to R.string.onboarding_form_field_state_option_colorado,
        "CT" to R.string.onboarding_form_field_state_option_connecticut,
        "DE" to R.string.onboarding_form_field_state_option_delaware,
        "FL" to R.string.onboarding_form_field_state_option_florida,
        "GA" to R.string.onboarding_form_field_state_option_georgia,
        "GU" to R.string.onboarding_form_field_state_option_guam,
        "HI" to R.string.onboarding_form_field_state_option_hawaii,
        "ID" to R.string.onboarding_form_field_state_option_idaho,
        "IL" to R.string.onboarding_form_field_state_option_illinois,
        "IN" to R.string.onboarding_form_field_state_option_indiana,
        "IA" to R.string.onboarding_form_field_state_option_iowa,
        "KS" to R.string.onboarding_form_field_state_option_kansas,
        "KY" to R.string.onboarding_form_field_state_option_kentucky,
        "LA" to R.string.onboarding_form_field_state_option_louisiana,
        "ME" to R.string.onboarding_form_field_state_option_maine,
        "MB" to R.string.onboarding_form_field_state_option_manitoba,
        "MD" to R.string.onboarding_form_field_state_option_maryland,
        "MA" to R.string.onboarding_form_field_state_option_massachusetts,
        "MI" to R.string.onboarding_form_field_state_option_michigan,
        "MN" to R.string.onboarding_form_field_state_option_minnesota,
        "MS" to R.string.onboarding_form_field_state_option_mississippi,
        "MO" to R.string.onboarding_form_field_state_option_missouri,
        "MT" to R.string.onboarding_form_field_state_option_montana,
        "NE" to R.string.onboarding_form_field_state_option_nebraska,
        "NV" to R.string.onboarding_form_field_state_option_nevada,
        "NB" to R.string.onboarding_form_field_state_option_new_brunswick,
        "NH" to R.string.onboarding_form_field_state_option_new_hampshire,
        "NJ" to R.string.onboarding_form_field_state_option_new_jersey,
        "NM" to R.string.onboarding_form_field_state_option_new_mexico,
        "NY" to R.string.onboarding_form_field_state_option_new_york,
        "NL" to R.string.onboarding_form_field_state_option_newfoundland,
        "NC" to R.string.onboarding_form_field_state_option_north_carolina,
        "ND" to R.string.onboarding_form_field_state_option_north_dakota,
        "MP" to R.string.onboarding_form_field_state_option_northern_mariana_islands,
        "NT" to R.string.onboarding_form_field_state_option_northwest_territories,
        "NS" to R.string.onboarding_form_field_state_option_nova_scotia,
        "NU" to R.string.onboarding_form_field_state_option_nunavut,
        "OH" to R.string.onboarding_form_field_state_option_ohio,
        "OK" to R.string.onboarding_form_field_state_option_oklahoma,
        "ON" to R.string.onboarding_form_field_state_option_ontario,
        "OR" to R.string.onboarding_form_field_state_option_oregon,
        "PA" to R.string.onboarding_form_field_state_option_pennsylvania,
        "PE" to R.string.onboarding_form_field_state_option_price_edward,
        "PR" to R.string.onboarding_form_field_state_option_puerto_rico,
        "QC" to R.string.onboarding_form_field_state_option_quebec,
        "RI" to R.string.onboarding_form_field_state_option_rhode_island,
        "SK" to R.string.onboarding_form_field_state_option_saskatchewan,
        "SC" to R.string.onboarding_form_field_state_option_south_carolina,
        "SD" to R.string.onboarding_form_field_state_option_south_dakota,
        "TN" to R.string.onboarding_form_field_state_option_tennessee,
        "TX" to R.string.onboarding_form_field_state_option_texas,
        "VI" to R.string.onboarding_form_field_state_option_us_virgin_islands,
        "UM" to R.string.onboarding_form_field_state_option_united_states_minor_outlying_islands,
        "UT" to R.string.onboarding_form_field_state_option_utah,
        "VT" to R.string.onboarding_form_field_state_option_vermont,
        "VA" to R.string.onboarding_form_field_state_option_virginia,
        "WA" to R.string.onboarding_form_field_state_option_washington,
        "DC" to R.string.onboarding_form_field_state_option_washington_dc,
        "WV" to R.string.onboarding_form_field_state_option_west_virginia,
        "WI" to R.string.onboarding_form_field_state_option_wisconsin,
        "WY" to R.string.onboarding_form_field_state_option_wyoming,
        "YT" to R.string.onboarding_form_field_state_option_yukon,
    )

    /**
     * Holds a single entry, so a Country field built from these options offers only one choice,
     * code "USA".
     */
    private val countryOptions = mapOf("USA" to R.string.onboarding_form_field_country_option_usa)

    /**
     * Shared by three value codes in getOptions. Code "1" maps to the no label and "2" to the yes
     * label, so numeric order does not put yes first; "3" is the prefer-not-to-say answer.
     */
    private val yesNoNoAnswerOptions = mapOf(
        "1" to R.string.onboarding_form_field_yes_no_prefer_option_no,
        "2" to R.string.onboarding_form_field_yes_no_prefer_option_yes,
        "3" to R.string.onboarding_form_field_yes_no_prefer_option_prefer_not_to_say,
    )

    /**
     * Returns the options for valueCode in the declared order of the chosen map. A null, unknown
     * or differently cased code, such as "state" instead of "State", gets an empty list instead of
     * an error, so a caller cannot tell a missing mapping from a field with no choices. Example:
     * "Priority" yields two Static options, with codes "P" then "S".
     */
    fun getOptions(valueCode: String?): ImmutableList<BaseFormField.Option> {
        // Matching is exact, case-sensitive string equality; a null valueCode matches no branch
        // and falls into else.
        val map = when (valueCode) {
            "Country" -> countryOptions
            "VeteranStatus" -> yesNoNoAnswerOptions
            "IdentifyAsLegalGender" -> yesNoNoAnswerOptions
            "Priority" -> priorityOptions
            "PrimaryPhone" -> primaryPhoneOptions
            "Relationship" -> relationshipOptions
            "State" -> stateOptions
            "DisabilityStatus" -> yesNoNoAnswerOptions
            else -> {
                // Logged only at verbose level with the requested code interpolated, so a null
                // code appears in the message as the text "null".
                Timber.tag("FormFieldStaticOptions.getOptions").v("Unexpected $valueCode requested")
                // An empty map lets the mapping below run unchanged and produce an empty list
                // instead of throwing.
                mapOf()
            }
        }
        // Builds a new list on every call; iteration follows the map's insertion order, so the
        // declaration order above decides the order of options.
        return map.map {
            // Stores the resource id rather than resolved text, so building options here needs no
            // Context or locale.
            BaseFormField.Option.Static(
                code = it.key,
                valueResId = it.value
            )
        }.toPersistentList()
    }
}
