/*
 * Fetches the Android version setting through DesignerApi, parses it as a Version and tells
 * HostView whether its value is newer than the running version. Request failures are only logged,
 * so the view hears nothing in that case.
 */
package hostmvp;

import app.api.DesignerApi;
import app.attr.Attribute;
import app.attr.AttributeVisitor;
import app.tools.JsonUtils;

import com.galnelix.designer._common.gson.BaseData;
import com.galnelix.designer._common.gson.Version;

import log.Logger;

/**
 * Checks the app's version against the newest one in the server's settings.
 */
public class HostPresenter {

    private final HostView view;

    public HostPresenter(HostView view) {
        this.view = view;
    }

    public void checkVersion(final String currentVersion) {
        DesignerApi.getAndroidVersion(new AttributeVisitor<BaseData>() {
            @Override
            public void onAttribute(String tag, Attribute attribute) {
                Logger.error("checkVersion: " + attribute.getValue());
            }

            @Override
            public void onValue(String tag, BaseData value) {
                // A failed parse or a missing value counts as no new version, because isNewer
                // returns false for a null latest.
                Version version = JsonUtils.fromJson(value.getData(), Version.class);
                if (version != null && isNewer(version.getValue(), currentVersion)) {
                    view.onNewVersion(version.getValue());
                } else {
                    view.onNoNewVersion();
                }
            }
        });
    }

    /** Compares dotted versions part by part as numbers: "1.0.10" is newer than "1.0.9". */
    public static boolean isNewer(String latest, String current) {
        if (latest == null) return false;
        // split takes a regex, so the dot must be escaped.
        String[] latestParts = latest.split("\\.");
        String[] currentParts = current.split("\\.");
        // Missing parts count as 0, so "1.2" against "1.2.0" compares equal all the way and
        // returns false.
        for (int i = 0; i < Math.max(latestParts.length, currentParts.length); i++) {
            // Parts must be whole numbers: "1.0-beta" makes parseInt throw NumberFormatException.
            // current must not be null.
            int latestPart = i < latestParts.length ? Integer.parseInt(latestParts[i].trim()) : 0;
            int currentPart = i < currentParts.length ? Integer.parseInt(currentParts[i].trim()) : 0;
            // The first differing part decides: "2.0" against "1.9.9" stops at once with 2 > 1.
            if (latestPart != currentPart) return latestPart > currentPart;
        }
        return false;
    }
}
