/*
 * Stand-in for the Amplituda library's Cache option (the real library is served by no registry
 * here, and runs on FFmpeg through JNI). Written from the app's calls: Cache.withParams(state).
 */
package linc.com.amplituda;

/**
 * Says whether Amplituda may keep and reuse the amplitudes it computed for an audio source.
 */
public final class Cache {
  /** Compute every time and keep nothing. */
  public static final int NONE = 1;
  /** Reuse the amplitudes kept for the same source, computing and keeping them the first time. */
  public static final int REUSE = 2;
  /** Compute again and replace what was kept for the source. */
  public static final int REFRESH = 3;

  private final int state;

  private Cache(int state) {
    this.state = state;
  }

  public static Cache withParams(int state) {
    if (state != NONE && state != REUSE && state != REFRESH) {
      throw new IllegalArgumentException("Unknown cache state: " + state);
    }
    return new Cache(state);
  }

  int getState() {
    return state;
  }
}
