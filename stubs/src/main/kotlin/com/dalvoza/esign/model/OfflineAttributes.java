// Stand-in for the e-signature REST client library, which no registry serves: only the members the
// in-tree SDK calls, written from its callers.
package com.dalvoza.esign.model;

/**
 * What an offline signing recorded: device, location, eSign id and hash.
 */
public class OfflineAttributes {
    private String accountEsignId = null;
    private String deviceModel = null;
    private String deviceName = null;
    private String gpsLatitude = null;
    private String gpsLongitude = null;
    private String offlineSigningHash = null;

    public String getAccountEsignId() {
        return accountEsignId;
    }

    public void setAccountEsignId(String accountEsignId) {
        this.accountEsignId = accountEsignId;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setGpsLatitude(String gpsLatitude) {
        this.gpsLatitude = gpsLatitude;
    }

    public void setGpsLongitude(String gpsLongitude) {
        this.gpsLongitude = gpsLongitude;
    }

    public String getOfflineSigningHash() {
        return offlineSigningHash;
    }

    public void setOfflineSigningHash(String offlineSigningHash) {
        this.offlineSigningHash = offlineSigningHash;
    }
}
