package app.sdk.ads.core.ad.slot;

/**
 * The ad slot (source) id in use in this process.
 */
public class SlotRegistry {
    private static final SlotRegistry INSTANCE = new SlotRegistry();
    private volatile String sourceId;

    public static SlotRegistry getInstance() {
        return INSTANCE;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }
}
