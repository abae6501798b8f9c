/*
 * Code that holds a player casts it to this interface to reach that player's flight object, as
 * MonarchFlightMovementMixin does.
 */
package evvomex.thesift.item;

/**
 * Gives each player its Monarch Elytra flight state; mixin/MonarchFlightPlayerMixin adds it to
 * Player.
 */
public interface MonarchFlightAccess {
    MonarchFlight theSift$monarchFlight();
}
