package com.lorroza.app.widget.LoopBanner;

/**
 * Makes a new page holder for BannerNew; the object returned must be a BannerHolder.
 */
public interface HolderCreator {
    Object createHolder();
}
