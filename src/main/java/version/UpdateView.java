package version;

/**
 * Screen side of the settings' update check.
 */
public interface UpdateView {
    void onUpToDate();

    /** url: where the newer version is downloaded; null when it could not be had. */
    void onUpdateUrl(String url);
}
