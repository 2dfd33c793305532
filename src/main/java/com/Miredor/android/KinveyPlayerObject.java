/*
 * Holds one player record as the backend stores it. Each @Key field is read and written under its
 * own name, except id, which maps to "_id". The tests find the same keys, "version", "gmail",
 * "score" and "objectId", in Players records.
 */
package com.Miredor.android;

import com.google.api.client.util.Key;

public class KinveyPlayerObject {
    @Key("_id")
    private String id;

    @Key
    private String gmail;

    @Key
    private int score;

    @Key
    private double version;

    @Key
    private String objectId;

    public String getId() {
        return id;
    }

    public String getGmail() {
        return gmail;
    }

    public void setGmail(String gmail) {
        this.gmail = gmail;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public double getVersion() {
        return version;
    }

    public void setVersion(double version) {
        this.version = version;
    }
}
