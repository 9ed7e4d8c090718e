/*
 * Checks a window for a bonus trigger and returns an empty list when there is none.
 */
package com.h5g.math.util.evaluators;

import com.h5g.math.util.beans.Symbol;
import com.h5g.math.util.beans.outcome.BonusOutcome;
import com.h5g.math.util.beans.outcome.Outcome;
import com.h5g.math.util.logic.VisibleWindow;

import java.util.ArrayList;
import java.util.List;

public class ScattersEvaluation {
    //the bonus symbol counts anywhere on the window; bonusSpinAwards[count] above 0 triggers the bonus
    public static List<Outcome> evaluateBonus(byte[][] window, Symbol[] symbols, int bonusSymbol, int[] bonusSpinAwards) {
        List<Outcome> outcomes = new ArrayList<Outcome>();
        int count = VisibleWindow.countSymbolAppearances(window, bonusSymbol);
        // The length check comes first, so counts past the table's end trigger nothing. With
        // awards {0, 0, 0, 8}, three bonus symbols add BonusOutcome(8) and four add none.
        if (count < bonusSpinAwards.length && bonusSpinAwards[count] > 0) {
            outcomes.add(new BonusOutcome(bonusSpinAwards[count]));
        }
        return outcomes;
    }
}
