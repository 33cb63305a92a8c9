/*
 * Static one-line helpers that build Android measurement, topics and tracing config builders,
 * create a named Binder, cast an object to a pixel-copy listener, and forward a styleable save
 * call to a ViewPager2. They keep no shared state and need no call order; each wraps one platform
 * call behind a plain static method.
 */
package androidx.tracing;

import android.adservices.measurement.DeletionRequest;
import android.adservices.measurement.WebSourceParams;
import android.adservices.topics.GetTopicsRequest;
import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Binder;
import android.util.AttributeSet;
import android.view.PixelCopy;
import android.webkit.TracingConfig;

import androidx.viewpager2.widget.ViewPager2;

public final /* synthetic */ class Trace$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ DeletionRequest.Builder m() {
        return new DeletionRequest.Builder();
    }

    public static /* synthetic */ WebSourceParams.Builder m(Uri uri) {
        return new WebSourceParams.Builder(uri);
    }

    public static /* synthetic */ GetTopicsRequest.Builder m_2() {
        return new GetTopicsRequest.Builder();
    }

    public static /* synthetic */ Binder m(String str) {
        return new Binder(str);
    }

    /**
     * Throws ClassCastException if obj is not such a listener; a null obj passes through as null.
     */
    public static /* synthetic */ PixelCopy.OnPixelCopyFinishedListener m(Object obj) {
        return (PixelCopy.OnPixelCopyFinishedListener) obj;
    }

    public static /* synthetic */ TracingConfig.Builder m_3() {
        return new TracingConfig.Builder();
    }

    /**
     * Empty body, so calling it has no effect.
     */
    public static /* synthetic */ void m_4() {
    }

    /**
     * Forwards all six arguments unchanged and in the same order.
     */
    public static /* synthetic */ void m(ViewPager2 viewPager2, Context context, int[] iArr, AttributeSet attributeSet, TypedArray typedArray, int i, int i2) {
        viewPager2.saveAttributeDataForStyleable(context, iArr, attributeSet, typedArray, i, i2);
    }

    /**
     * Also empty; calling it does nothing.
     */
    public static /* synthetic */ void m$1() {
    }
}
