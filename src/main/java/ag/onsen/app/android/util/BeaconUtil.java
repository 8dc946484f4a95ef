/*
 * Reads a beacon's three identifiers: the first as a string, the second and third as ints.
 */
package ag.onsen.app.android.util;

import org.altbeacon.beacon.Beacon;

public final class BeaconUtil {

    public static String getUuid(Beacon beacon) {
        return beacon.getId1().toString();
    }

    public static int getMajor(Beacon beacon) {
        return beacon.getId2().toInt();
    }

    public static int getMinor(Beacon beacon) {
        return beacon.getId3().toInt();
    }
}
