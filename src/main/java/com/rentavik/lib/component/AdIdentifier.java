package com.rentavik.lib.component;

/**
 * The Class <code>AdIdentifier</code> serves as a triplet of values that
 * sufficient for ad identification.
 */
public final class AdIdentifier {
    
    // =================================== FIELDS
    // ================================================//
    /** The publisher id. */
    private final String publisherId;

    /** The zone id. */
    private final String zoneId;

    /** The rvcr. */
    private final String rvcr;

    // =================================== CONSTRUCTOR
    // ===============================================//

    /**
     * Instantiates a new <code>AdIdentifier</code> instance.
     * 
     * @param apublisherId
     *            the publisher id.
     * @param azoneId
     *            the zone id.
     * @param aRvcr
     *            the rvc counter.
     */
    public AdIdentifier(String apublisherId, String azoneId, Integer aRvcr) {
        super();
        publisherId = apublisherId;
        zoneId = azoneId;
        // aRvcr must not be null, or this throws a NullPointerException. It is stored as text, so
        // an Integer 7 becomes "7" and is compared as a string.
        rvcr = aRvcr.toString();
    }

    // ===================================== GETTERS
    // ===================================================//

    /**
     * Gets the publisher id.
     * 
     * @return the publisher id
     */
    private String getPublisherId() {
        return publisherId;
    }

    /**
     * Gets the zone id.
     * 
     * @return the zone id
     */
    private String getZoneId() {
        return zoneId;
    }

    /**
     * Gets the rvc counter.
     * 
     * @return the rvc
     */
    public final String getRvcr() {
        return rvcr;
    }

    // ===================================== METHODS
    // ==================================================//

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean equals(Object obj) {

        boolean result = this == obj;
        if (!result) {
            result = obj != null;
            if (result) {
                result = getClass() == obj.getClass();
                if (result) {
                    AdIdentifier identifier2 = (AdIdentifier) obj;
                    // rvcr is never null after the constructor, so only the equals branch is taken
                    // for it.
                    if ((rvcr == null) ? (identifier2.rvcr == null) : rvcr
                            .equals(identifier2.rvcr)) {
                        if ((publisherId == null) ? (identifier2.publisherId == null)
                                : publisherId.equals(identifier2.publisherId)) {
                            result = (zoneId == null) ? (identifier2.zoneId == null)
                                    : zoneId.equals(identifier2.zoneId);
                        } else {
                            result = false;
                        }
                    } else {
                        result = false;
                    }
                }
            }
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int hashCode() {
        final int prime = 31;
        // Built from the same three fields as equals. Example: rvcr "1" (hash 49), both ids null
        // gives ((49 + 31) * 31 + 0) * 31 + 0 = 76880.
        return (((((((rvcr == null) ? 0 : rvcr.hashCode()) + prime) * prime) + ((publisherId == null) ? 0
                : publisherId.hashCode())) * prime) + ((zoneId == null) ? 0
                : zoneId.hashCode()));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String toString() {
        StringBuilder build = new StringBuilder();

        // Null ids are printed as "null".
        return build.append("Publiusher id: ").append(publisherId)
                .append(", zone id: ").append(zoneId).append(", rvcr: ")
                .append(rvcr).toString();
    }

}
