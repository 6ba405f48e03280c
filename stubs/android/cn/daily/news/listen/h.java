package cn.daily.news.listen;

/** Stand-in for the audio player module's contract (a device, not rebuilt here). */
public interface h {
    /** Player state callback. */
    interface a {
        /** Playing stopped; nothing is current any more. */
        void f();

        /** Playing started (true) or paused (false). */
        void d(boolean playing);
    }

    /** What the player can play. */
    interface Item {
        String getId();
    }
}
