/*
 * Collects what one engine call returns: the spin records in the order added, plus two flags that
 * can only be set, never cleared. Main prints it with Gson, so both flags appear in the JSON even
 * when false.
 */
package com.h5g.math;

import com.h5g.math.util.beans.SpinRecord;

import java.util.ArrayList;
import java.util.List;

public class EngineResponse {
    private boolean bonusChoiceRequired, jackpotWon;
    private final List<SpinRecord> spins = new ArrayList<SpinRecord>();

    public void setBonusChoiceRequired() {
        bonusChoiceRequired = true;
    }

    //tells the host to reset its jackpot pool
    public void setJackpotWon() {
        jackpotWon = true;
    }

    public boolean isJackpotWon() {
        return jackpotWon;
    }

    public void addSpin(SpinRecord spin) {
        spins.add(spin);
    }

    public List<SpinRecord> getSpins() {
        return spins;
    }
}
