/*
 * Runs a two-step check: one request gets the newest version, and only if that version is newer is
 * a second request made for the download URL. A failed request at either step ends in
 * onUpdateUrl(null). A version that is not newer, or cannot be parsed, ends in onUpToDate. The
 * view is held for the whole chain with no way to detach it.
 */
package version;

import app.api.DesignerApi;
import app.attr.Attribute;
import app.attr.AttributeVisitor;
import app.tools.JsonUtils;

import com.galnelix.designer._common.gson.BaseData;
import com.galnelix.designer._common.gson.Version;

/**
 * The settings' update check: asks for the newest version and, when it is newer than the app's,
 * for its download address.
 */
public class UpdatePresenter {

    private final UpdateView view;

    public UpdatePresenter(UpdateView view) {
        this.view = view;
    }

    public void load(final String currentVersion) {
        DesignerApi.getAndroidVersion(new AttributeVisitor<BaseData>() {
            @Override
            public void onAttribute(String tag, Attribute attribute) {
                view.onUpdateUrl(null);
            }

            @Override
            public void onValue(String tag, BaseData value) {
                Version version = JsonUtils.fromJson(value.getData(), Version.class);
                // A null parse result counts as up to date. The remote version goes first and the
                // app's current version second.
                if (version != null && hostmvp.HostPresenter.isNewer(version.getValue(), currentVersion)) {
                    loadDownloadUrl();
                } else {
                    view.onUpToDate();
                }
            }
        });
    }

    private void loadDownloadUrl() {
        DesignerApi.getAndroidDownloadUrl(new AttributeVisitor<BaseData>() {
            @Override
            public void onAttribute(String tag, Attribute attribute) {
                view.onUpdateUrl(null);
            }

            @Override
            public void onValue(String tag, BaseData value) {
                // The download reply uses the same Version shape, and its value field holds the
                // URL. A null parse result becomes a null URL.
                Version url = JsonUtils.fromJson(value.getData(), Version.class);
                view.onUpdateUrl(url == null ? null : url.getValue());
            }
        });
    }
}
