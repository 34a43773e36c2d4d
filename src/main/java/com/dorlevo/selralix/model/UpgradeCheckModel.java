/*
 * Carries a server's upgrade-check reply, parsed by Gson, alongside GeneralResponse's fields. It
 * holds an app version, a heading, a release note and a force-upgrade flag, all stored as plain
 * strings with no validation.
 */
package com.dorlevo.selralix.model;

import com.google.gson.annotations.SerializedName;

public class UpgradeCheckModel extends GeneralResponse {

    @SerializedName("app_version")
    private String appVersion;
    @SerializedName("heading")
    private String heading;
    @SerializedName("release_note")
    private String releaseNote;
    /**
     * The flag stays a String, so callers compare its text themselves. It is null when the key is
     * absent.
     */
    @SerializedName("force_upgrade")
    private String forceUpgrade;


    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getReleaseNote() {
        return releaseNote;
    }

    public void setReleaseNote(String releaseNote) {
        this.releaseNote = releaseNote;
    }

    public String getForceUpgrade() {
        return forceUpgrade;
    }

    public void setForceUpgrade(String forceUpgrade) {
        this.forceUpgrade = forceUpgrade;
    }
}
