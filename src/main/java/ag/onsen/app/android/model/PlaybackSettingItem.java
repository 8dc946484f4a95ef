/*
 * One row of a playback settings list with a title, an int type and a mutable selection flag.
 * Depending on the constructor it also holds either a Bookmark or a MenuSettingItem, and the other
 * stays null.
 */
package ag.onsen.app.android.model;

public class PlaybackSettingItem {

    private final String title;
    private final int type;
    /**
     * Set only by the Bookmark constructor, null otherwise.
     */
    private Bookmark bookmark;
    /**
     * Set only by the MenuSettingItem constructor, null otherwise.
     */
    private MenuSettingItem menuItem;
    /**
     * Starts unselected and changes only through setSelected.
     */
    private boolean isSelected = false;

    public PlaybackSettingItem(String title, int type, Bookmark bookmark) {
        this.title = title;
        this.type = type;
        this.bookmark = bookmark;
    }

    public PlaybackSettingItem(MenuSettingItem menuItem, String title, int type) {
        this.menuItem = menuItem;
        this.title = title;
        this.type = type;
    }

    public MenuSettingItem getMenuItem() {
        return menuItem;
    }

    public Bookmark getBookmark() {
        return bookmark;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
