// Stand-in for Google Mobile Ads, which is not served here: the status of an initialization.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
