// Stand-in for the host (GeckoLib 4 for 1.20.1): a model's baked geometry; none is loaded here.
package software.bernie.geckolib.cache.object;

public class BakedGeoModel {
}
