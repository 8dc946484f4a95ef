/*
 * Holds one playback-settings row: a fixed type and an enabled flag the menu can change later.
 */
package ag.onsen.app.android.model;

/**
 * A menu row of the playback settings: type 0 speed, 1 play from bookmark, 2 play next, 3 play
 * previous. A disabled row is shown greyed out.
 */
public class MenuSettingItem {

    private final int type;
    /**
     * Not final, so setEnabled can grey the row out or bring it back without building a new item.
     */
    private boolean enabled;

    public MenuSettingItem(int type, boolean enabled) {
        this.type = type;
        this.enabled = enabled;
    }

    public int getType() {
        return type;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
