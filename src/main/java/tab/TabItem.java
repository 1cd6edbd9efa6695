package tab;

/**
 * One item of the bottom tab bar: its icons when selected and not, and its title.
 */
public class TabItem {

    private final int selectedIcon;
    private final int normalIcon;
    private final String title;

    public TabItem(int selectedIcon, int normalIcon, String title) {
        this.selectedIcon = selectedIcon;
        this.normalIcon = normalIcon;
        this.title = title;
    }

    public int getSelectedIcon() {
        return selectedIcon;
    }

    public int getNormalIcon() {
        return normalIcon;
    }

    public String getTitle() {
        return title;
    }
}
