package unnamed;

/**
 * A source of player events; owner is the player it belongs to.
 */
public final class EventSource {
    public final PlayerHost owner;

    public EventSource(PlayerHost owner) {
        this.owner = owner;
    }
}
