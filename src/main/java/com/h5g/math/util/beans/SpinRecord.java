/*
 * Records one spin: the stops and replacement it was cut with, the window shown after replacement,
 * and its outcomes in the order added. The constructor fixes stops and replacement and stores the
 * arrays as given, not copied. The window, outcomes and bonus mark are filled in afterwards.
 */
package com.h5g.math.util.beans;

import com.h5g.math.util.beans.outcome.BonusOutcome;
import com.h5g.math.util.beans.outcome.Outcome;

import java.util.ArrayList;
import java.util.List;

public class SpinRecord {
    private final int[] stops;
    private final byte[] replacement;
    private byte[][] visibleWindow;
    /**
     * getOutcomes hands out this live list, so Multiplier.multiplyAllWins changes the recorded
     * wins in place.
     */
    private final List<Outcome> outcomes = new ArrayList<Outcome>();
    private boolean isBonus;

    public SpinRecord(int[] stops, byte[] replacement) {
        this.stops = stops;
        this.replacement = replacement;
    }

    public int[] getStops() {
        return stops;
    }

    public byte[] getReplacement() {
        return replacement;
    }

    public byte[][] getVisibleWindow() {
        return visibleWindow;
    }

    public void setVisibleWindow(byte[][] visibleWindow) {
        this.visibleWindow = visibleWindow;
    }

    public List<Outcome> getOutcomes() {
        return outcomes;
    }

    public void addOutcome(Outcome outcome) {
        outcomes.add(outcome);
    }

    public void addOutcomes(List<Outcome> outcomes) {
        this.outcomes.addAll(outcomes);
    }

    public boolean isBonus() {
        return isBonus;
    }

    /**
     * One-way: nothing here clears the mark.
     */
    public void setIsBonus() {
        isBonus = true;
    }

    /**
     * True as soon as any outcome is a BonusOutcome or one of its subclasses, such as the one
     * ScattersEvaluation adds.
     */
    public boolean bonusTriggered() {
        for (Outcome outcome : outcomes) {
            if (outcome instanceof BonusOutcome) {
                return true;
            }
        }
        return false;
    }
}
