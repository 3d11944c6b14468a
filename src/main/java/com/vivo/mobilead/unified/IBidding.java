package com.vivo.mobilead.unified;

/** An ad sold by bidding: its price. */
public interface IBidding {
    int getPrice();
}
