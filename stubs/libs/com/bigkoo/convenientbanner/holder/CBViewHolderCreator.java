/*
 * Small replacement for ConvenientBanner 2.0.5's holder factory (the no-argument createHolder()),
 * as this app uses it: one new Holder per banner page.
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<VH extends Holder> {
    VH createHolder();
}
