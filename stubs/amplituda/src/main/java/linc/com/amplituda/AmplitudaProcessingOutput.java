/*
 * Stand-in for the Amplituda library's processing output (the real library is served by no
 * registry here). Written from the app's calls: processAudio(...).get().
 */
package linc.com.amplituda;

/**
 * What processAudio hands back; get() gives the result.
 */
public final class AmplitudaProcessingOutput {
  private final AmplitudaResult result;

  AmplitudaProcessingOutput(AmplitudaResult result) {
    this.result = result;
  }

  public AmplitudaResult get() {
    return result;
  }
}
