/*
 * Fieldless marker event that has only the default constructor.
 */
package ag.onsen.app.android.bus;

public class ServiceConnectedEvent {
}
