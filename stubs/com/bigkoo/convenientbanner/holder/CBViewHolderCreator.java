package com.bigkoo.convenientbanner.holder;

/**
 * Stand-in for ConvenientBanner's CBViewHolderCreator: makes a new Holder for each banner page.
 */
public interface CBViewHolderCreator<H extends Holder<?>> {
    H createHolder();
}
