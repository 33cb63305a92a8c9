/*
 * Part of the Amplituda stand-in (the real library is served by no registry here): the error
 * processAudio throws when a source cannot be read or decoded.
 */
package linc.com.amplituda;

public final class AmplitudaProcessingException extends RuntimeException {
  AmplitudaProcessingException(String message, Throwable cause) {
    super(message, cause);
  }
}
