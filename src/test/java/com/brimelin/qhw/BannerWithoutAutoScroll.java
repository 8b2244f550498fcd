package com.brimelin.qhw;

import com.brimelin.qhw.widget.FeatureGallery;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAbsSpinner;

/**
 * For every test (robolectric.properties): nothing pauses a test's screens, so the home banner's
 * auto-scroll thread would run on after the test, and each advance starts a Gallery fling that
 * re-posts itself until the clock moves, which Robolectric's idle() never does.
 */
@Implements(FeatureGallery.class)
public class BannerWithoutAutoScroll extends ShadowAbsSpinner {
    @Implementation
    public void startAutoScroll() {
    }
}
