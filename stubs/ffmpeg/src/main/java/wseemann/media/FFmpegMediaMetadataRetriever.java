/*
 * Stand-in for FFmpegMediaMetadataRetriever (wseemann.media), whose served package holds only
 * Android native code (FFmpeg through JNI) that cannot load on this JVM. Written from the app's
 * calls (media/LoadPreviewThumbnail.kt, media/FFmpegVideoFrameDecoder.kt): new
 * FFmpegMediaMetadataRetriever(), setDataSource(url, headers), getFrameAtTime(timeUs, option),
 * OPTION_CLOSEST, release(). It decodes no video: getFrameAtTime gives no frame (null), so the
 * callers' own no-frame paths run. No served pure-Java decoder can take its place here: the app's
 * videos are HLS (a playlist of MPEG-TS segments fetched with an asset token, which these callers
 * do not send), and JCodec's frame grabber reads MP4 containers only, not MPEG-TS or playlists.
 */
package wseemann.media;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * Takes frames out of a video source. Here no frame can be decoded, so every request gives null.
 */
public class FFmpegMediaMetadataRetriever {
  /** The frame nearest to the requested time, whether or not it is a key frame. */
  public static final int OPTION_CLOSEST = 3;

  private String path;
  private final Map<String, String> headers = new HashMap<>();

  public FFmpegMediaMetadataRetriever() {
  }

  /**
   * Sets the source (a URL or a file path) and the request headers sent with it.
   */
  public void setDataSource(String path, Map<String, String> headers) {
    if (path == null || path.isEmpty()) {
      throw new IllegalArgumentException("No data source");
    }
    this.path = path;
    this.headers.clear();
    if (headers != null) {
      this.headers.putAll(headers);
    }
  }

  /**
   * The frame at timeUs (microseconds) chosen by option; null, as no video is decoded here.
   */
  public Bitmap getFrameAtTime(long timeUs, int option) {
    if (path == null) {
      throw new IllegalStateException("setDataSource was not called");
    }
    return null;
  }

  /**
   * Forgets the source; the retriever can be given a new one.
   */
  public void release() {
    path = null;
    headers.clear();
  }
}
