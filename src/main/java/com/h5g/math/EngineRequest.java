/*
 * Holds one request's inputs as Gson builds them from JSON in Main.readRequest. Only the context
 * has a setter, so the caller attaches the player's Context after parsing.
 */
package com.h5g.math;

import com.h5g.math.util.beans.Bet;
import com.h5g.math.util.beans.Gaffe;
import com.h5g.math.util.beans.ProgressiveConfig;
import com.h5g.math.util.beans.context.Context;

public class EngineRequest {
    private Bet bet;
    /**
     * Stays null when the JSON has no gaffe field, which SocialJackpot treats as an unrigged spin.
     */
    private Gaffe gaffe;
    private Context context;
    /**
     * Stays 0 when the JSON leaves it out.
     */
    private int bonusChoice;
    private ProgressiveConfig progressiveConfig;

    public Bet getBet() {
        return bet;
    }

    public Gaffe getGaffe() {
        return gaffe;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public int getBonusChoice() {
        return bonusChoice;
    }

    public ProgressiveConfig getProgressiveConfig() {
        return progressiveConfig;
    }
}
