/*
 * Stand-in for the Amplituda library's result type (the real library is served by no registry
 * here). Written from the app's calls: amplitudesAsList().
 */
package linc.com.amplituda;

import java.util.Collections;
import java.util.List;

/**
 * Amplitudes of one audio source: one value from 0 to 100 per second of audio.
 */
public final class AmplitudaResult {
  private final String source;
  private final List<Integer> amplitudes;

  AmplitudaResult(String source, List<Integer> amplitudes) {
    this.source = source;
    this.amplitudes = Collections.unmodifiableList(amplitudes);
  }

  public String getAudioSource() {
    return source;
  }

  public List<Integer> amplitudesAsList() {
    return amplitudes;
  }
}
