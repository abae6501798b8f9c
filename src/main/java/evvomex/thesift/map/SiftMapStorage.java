/*
 * Code that holds map data casts it to this interface to reach that map's SiftMapLayer.
 */
package evvomex.thesift.map;

/**
 * Implemented on map data by SiftMapDataMixin.
 */
public interface SiftMapStorage {
    SiftMapLayer theSift$colors();
}
