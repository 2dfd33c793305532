/*
 * Entity for the "Master" collection: @Key maps id to "_id" and Version to a field of the same
 * name, read by testAgainstMaster.
 */
package com.Miredor.android;

import com.google.api.client.util.Key;

public class KinveyMasterObject {
    @Key("_id")
    private String id;

    @Key
    private double Version;

    public double getVersion() {
        return Version;
    }

    public void setVersion(double Version) {
        this.Version = Version;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
