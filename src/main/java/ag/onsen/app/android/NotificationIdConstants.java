/*
 * Maps a notification ID to the ID actually used; here it returns the input unchanged.
 */
package ag.onsen.app.android;

public class NotificationIdConstants {
    public static int normalizeId(int id) {
        return id;
    }
}
