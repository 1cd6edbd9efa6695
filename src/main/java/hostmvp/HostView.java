package hostmvp;

/**
 * Screen side of HostPresenter: the result of the version check.
 */
public interface HostView {
    void onNoNewVersion();

    /** version: the newest version that the server names. */
    void onNewVersion(String version);
}
