package com.vivo.ad.ending.card;

/** An ad's ending card that a float layer over it pauses while the layer shows and resumes after. */
public interface EndingCard {
    void pause();

    void resume();
}
