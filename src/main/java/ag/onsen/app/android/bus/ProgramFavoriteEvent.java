/*
 * Fieldless event built with no arguments, told apart by its class alone.
 */
package ag.onsen.app.android.bus;

public class ProgramFavoriteEvent {

    public ProgramFavoriteEvent() {
    }
}
