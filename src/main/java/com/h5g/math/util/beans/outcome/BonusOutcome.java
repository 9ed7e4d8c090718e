package com.h5g.math.util.beans.outcome;

//the bonus scatter landed enough times to trigger the bonus
public class BonusOutcome extends Outcome {
    private final int award;

    public BonusOutcome(int award) {
        super(0);
        this.award = award;
    }
}
