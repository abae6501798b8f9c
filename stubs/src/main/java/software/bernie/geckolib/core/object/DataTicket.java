// Stand-in for the host (GeckoLib 4 for 1.20.1): the key of one kind of data an animation state carries.
package software.bernie.geckolib.core.object;

public class DataTicket<D> {
    /**
     * Ignores the id and type, which GeckoLib stores.
     */
    public DataTicket(String id, Class<? extends D> objectType) {
    }
}
