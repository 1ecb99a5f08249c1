// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner, not served by any registry): only the members this app calls.
package com.bigkoo.convenientbanner.holder;

/**
 * Makes a new Holder for each page the banner shows.
 */
public interface CBViewHolderCreator<H> {

    H createHolder();
}
