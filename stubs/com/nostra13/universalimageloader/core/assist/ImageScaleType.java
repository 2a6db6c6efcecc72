// Stand-in for Universal Image Loader (ImageScaleType).
package com.nostra13.universalimageloader.core.assist;

public enum ImageScaleType {
    /** Sampled down by powers of two, staying at least the target size. */
    IN_SAMPLE_POWER_OF_2,
    /** Then scaled down to exactly the target size. */
    EXACTLY
}
