package app.image.core;

public class AppRuntime {

    public enum NetworkType {
        UNKNOWN, WIFI, NET_2G, NET_3G, NET_4G
    }

    /**
     * Replaces the mobile network detection when set on {@link AppContextProvider}.
     */
    public interface Fallback {
        void reset();
    }
}
