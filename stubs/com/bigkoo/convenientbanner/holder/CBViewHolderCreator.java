/*
 * Small working replacement for the ConvenientBanner library's holder factory (the library can't
 * be had here): gives a new Holder for each banner page.
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {

	H createHolder();
}
