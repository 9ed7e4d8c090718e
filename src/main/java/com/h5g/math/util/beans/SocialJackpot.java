/*
 * Decides whether a spin wins the shared jackpot pool. With no progressive config set, nothing can
 * hit. Otherwise the window must show at least one listed symbol, and then the gaffe's flag, or a
 * random draw when there is no gaffe, decides. A hit marks the response and returns the pool's
 * value as one outcome.
 */
package com.h5g.math.util.beans;

import com.h5g.math.EngineResponse;
import com.h5g.math.util.beans.outcome.Outcome;
import com.h5g.math.util.logic.VisibleWindow;

import java.util.Collections;
import java.util.List;
import java.util.Random;

public class SocialJackpot {
    private int odds; //one hit in odds spins at bet multiplier 1
    /**
     * transient, so Gson leaves it out of the settings and it has to be set through the setter.
     */
    private transient ProgressiveConfig progressiveConfig;

    public void setProgressiveConfig(ProgressiveConfig progressiveConfig) {
        this.progressiveConfig = progressiveConfig;
    }

    //the jackpot can hit only while the window shows one of the given symbols
    public List<Outcome> generateOutcomeAndUpdateResponse(EngineResponse response, Bet bet, Gaffe gaffe, byte[][] visibleWindow, int[] symbols, Random rng) {
        if (progressiveConfig == null) {
            return Collections.emptyList();
        }
        boolean shown = false;
        for (int symbol : symbols) {
            shown |= VisibleWindow.countSymbolAppearances(visibleWindow, symbol) > 0;
        }
        // The draw hits with chance multiplier / odds: odds 5 at multiplier 1 hits one draw in
        // five, and a multiplier at or above odds always hits.
        boolean hit = shown && (gaffe != null ? gaffe.isJackpot() : rng.nextDouble() * odds < bet.getMultiplier());
        if (!hit) {
            return Collections.emptyList();
        }
        response.setJackpotWon();
        // The pool value is returned unscaled by the bet.
        return Collections.singletonList(new Outcome(progressiveConfig.getValue()));
    }
}
