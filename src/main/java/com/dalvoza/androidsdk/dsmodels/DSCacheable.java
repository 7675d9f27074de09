package com.dalvoza.androidsdk.dsmodels;

/**
 * Whether a template can be cached for offline use, and if not, why.
 */
public class DSCacheable {
    private boolean cacheable = true;
    private String errorDetails = null;

    public boolean isCacheable() {
        return cacheable;
    }

    public void setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
    }

    /**
     * Sets whether the template can be cached together with the reasons it can't.
     */
    public void setCacheable(boolean cacheable, String errorDetails) {
        this.cacheable = cacheable;
        this.errorDetails = errorDetails;
    }

    public String getErrorDetails() {
        return errorDetails;
    }

    public void setErrorDetails(String errorDetails) {
        this.errorDetails = errorDetails;
    }
}
