package com.dalvoza.androidsdk.dsmodels;

/**
 * Kind of a sign-here tab: a drawn signature or a stamp. description is the stampType value the
 * REST API uses.
 */
public enum DSStampType {
    SIGNATURE("signature"),
    STAMP("stamp");

    /**
     * All values, indexed by ordinal as stored in the database.
     */
    public static final DSStampType[] values = values();

    private final String description;

    DSStampType(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
