// Stand-in for the ad SDK (ad services are not rebuilt): an ad that a listener hears of.
package com.google.ads;

public interface Ad {
}
