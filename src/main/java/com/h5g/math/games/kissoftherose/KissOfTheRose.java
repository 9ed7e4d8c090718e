/*
 * Drives a ways-pay slot game in which each wild (symbol 0) showing draws a multiplier, and every
 * win on that spin is multiplied by the sum of those draws. doSpin builds one base spin from reel
 * stops and a replacement schema, then evaluates ways wins and bonus scatters. A triggered bonus
 * sets a flag in the request context and asks for a bonus choice; doBonusSpin then plays a number
 * of spins fixed by that choice on the bonus strips and marks the bonus claimed. When the request
 * carries a gaffe, stops, replacements and multipliers come from it instead of the RNG. calculate
 * and the static waysCalcWithWildMultipliers enumerate every stop combination under each schema to
 * report hit probabilities split by how many wilds are visible.
 */
package com.h5g.math.games.kissoftherose;

import com.h5g.math.EngineRequest;
import com.h5g.math.EngineResponse;
import com.h5g.math.SlotEngine;
import com.h5g.math.util.ArrayHelper;
import com.h5g.math.util.WeightedTable;
import com.h5g.math.util.beans.Bet;
import com.h5g.math.util.beans.Gaffe;
import com.h5g.math.util.beans.SocialJackpot;
import com.h5g.math.util.beans.SpinRecord;
import com.h5g.math.util.beans.Symbol;
import com.h5g.math.util.beans.context.Context;
import com.h5g.math.util.beans.outcome.Outcome;
import com.h5g.math.util.beans.outcome.RandomMultiplierOutcome;
import com.h5g.math.util.beans.outcome.WaysOutcome;
import com.h5g.math.util.calculators.LinesCalculation;
import com.h5g.math.util.evaluators.ScattersEvaluation;
import com.h5g.math.util.evaluators.WaysEvaluation;
import com.h5g.math.util.logic.Memory;
import com.h5g.math.util.logic.Multiplier;
import com.h5g.math.util.logic.ReelStops;
import com.h5g.math.util.logic.Replacement;
import com.h5g.math.util.logic.VisibleWindow;

import java.util.ArrayList;
import java.util.List;

public class KissOfTheRose extends SlotEngine {
    /**
     * Payout table: row x holds the pays of symbol x, and column k pays k + 1 of a kind, matching
     * the last index filled by waysCalcWithWildMultipliers.
     */
    private short[][] pays;
    /**
     * Wild multiplier draws for base spins; doSpin only ever reads row 0.
     */
    private WeightedTable multiplierWeights;
    /**
     * Wild multiplier draws for bonus spins, with the row picked by the bonus choice.
     */
    private WeightedTable bonusMultiplierWeights;
    /**
     * Replacement schemas; one is chosen per spin and applied to the window together with the
     * blank symbol index.
     */
    private byte[][] schemas;
    /**
     * Cumulative weights, one per schema, with the total as the last entry.
     */
    private ArrayList<Integer> schemaWeights, bonusSchemaWeights;
    private SocialJackpot socialJackpot;
    /**
     * bonusSymbolType is the scatter type checked for the bonus and also handed to the social
     * jackpot; blankSymbolIndex is passed to every replacement call.
     */
    private int bonusSymbolType, blankSymbolIndex;
    /**
     * bonusSpinAwards feeds the scatter evaluation; bonusDurations is indexed by the request's
     * bonus choice to give the number of bonus spins.
     */
    private int[] bonusSpinAwards, bonusDurations;

    /**
     * No setup is needed because every table arrives through the setters.
     */
    @Override
    public void initializeEngine() {
        //nothing to do
    }

    @Override
    public EngineResponse doSpin(EngineRequest request) {
        EngineResponse response = new EngineResponse();

        int[] stops = (request.getGaffe() != null) ?
            //this is a rigged game, and the gaffe specifies to activate this particular spin
            ReelStops.gaffeBaseStops(request.getGaffe(), getReelStrips())
        :
            //choose stops randomly
            ReelStops.randomStops(getRng(), getNumberOfReels(), getReelStrips())
        ;

        // The replacement comes from the gaffe only when it supplies one, so a gaffe can fix the
        // stops while the schema is still drawn at random from schemaWeights.
        byte[] replacement = (request.getGaffe() != null && request.getGaffe().getReplacement() != null) ?
            request.getGaffe().getReplacement() :
            Replacement.randomReplacement(getRng(), getNumberOfReels(), getSchemas(), getSchemaWeights())
        ;

        byte[][] visibleWindow = VisibleWindow.generateVisibleWindow(stops, getReelStrips(), getNumberOfReels(), getNumberOfStops());
        // Replacement must run before any evaluation so that the jackpot, ways wins and scatters
        // all see the final symbols.
        Replacement.performReplacement(visibleWindow, replacement, getBlankSymbolIndex());

        SpinRecord baseSpin = new SpinRecord(stops, replacement);

        //handle special outcomes that are generated BEFORE the regular wins are evaluated
        if (getSocialJackpot() != null) {
            // The progressive configuration must be set on the shared jackpot object before it
            // generates an outcome for this request.
            getSocialJackpot().setProgressiveConfig(request.getProgressiveConfig());
            baseSpin.addOutcomes(getSocialJackpot().generateOutcomeAndUpdateResponse(
                response,
                request.getBet(),
                request.getGaffe(),
                visibleWindow,
                new int[] {getBonusSymbolType()},
                getRng()
            ));
        }
        baseSpin.setVisibleWindow(visibleWindow); //add this in to the base spin

        //count wins; the wild multipliers are applied to them afterwards
        baseSpin.addOutcomes(WaysEvaluation.evaluate(visibleWindow, request.getBet(), getSymbols(), getPays()));
        // Scatters are evaluated only in the base game; doBonusSpin evaluates ways wins alone, so
        // bonus spins never set the bonus trigger.
        baseSpin.addOutcomes(ScattersEvaluation.evaluateBonus(visibleWindow, getSymbols(), getBonusSymbolType(), getBonusSpinAwards()));

        int[] gaffedMultipliers = null;
        // The gaffe option is a comma list of multipliers for the wilds in order; tokens that are
        // not integers are dropped, so "2,x,5" yields 2 then 5, and a list with no integers leaves
        // gaffedMultipliers null.
        if (request.getGaffe() != null && request.getGaffe().getOption() != null) {
            List<Integer> multipliers = new ArrayList<Integer>();
            for (String gaffe : request.getGaffe().getOption().split(",")) {
                if (Gaffe.isInteger(gaffe)) {
                    multipliers.add(Integer.parseInt(gaffe));
                }
            }

            if (multipliers.size() > 0) {
                gaffedMultipliers = new int[multipliers.size()];
                int i = 0;
                for (Integer mul : multipliers) {
                    gaffedMultipliers[i++] = mul;
                }
            }
        }

        //draw a multiplier for each wild (symbol 0) on screen and apply their sum to all wins
        int currentMultiplier, currentMultiplierTotal = 0;
        // The wild count is re-read on each pass, but the window no longer changes, so the loop
        // runs once per wild.
        for (int i = 0; i < VisibleWindow.countSymbolAppearances(visibleWindow, 0); i++) {
            // The i-th wild takes the i-th gaffed value when it exists and is positive; wilds
            // beyond the list, or with zero or negative entries, draw from row 0 of the base
            // table.
            currentMultiplier = (gaffedMultipliers != null && i < gaffedMultipliers.length && gaffedMultipliers[i] > 0) ?
                gaffedMultipliers[i] :
                getMultiplierWeights().drawValue(0, getRng())
            ;

            // Multipliers are summed, not multiplied: wilds drawing 2 and 3 give every win a
            // factor of 5, and each draw is also recorded as its own outcome.
            currentMultiplierTotal += currentMultiplier;
            baseSpin.addOutcome(new RandomMultiplierOutcome(currentMultiplier, -1));
        }

        // With no wilds the total stays 0 and wins are left as evaluated rather than multiplied by
        // zero.
        if (currentMultiplierTotal > 0) {
            Multiplier.multiplyAllWins(baseSpin, currentMultiplierTotal);
        }

        //flag in the context whether the bonus was triggered
        Memory.updateFlagContextForBonusTriggered(request.getContext(), baseSpin.bonusTriggered());
        // A trigger makes the response require a bonus choice; that choice later selects the spin
        // count and the multiplier row in doBonusSpin.
        if (baseSpin.bonusTriggered()) {
            response.setBonusChoiceRequired();
        }

        response.addSpin(baseSpin);
        return response;
    }

    @Override
    public Context createContext() {
        // The flag context created here is the one doSpin updates on each base spin and
        // doBonusSpin marks as claimed.
        return Memory.createNewFlagContextForBonus();
    }

    @Override
    public EngineResponse doBonusSpin(EngineRequest request) {
        EngineResponse response = new EngineResponse();

        // Unlike the base game, one gaffe position is shared by the whole bonus: with bonus option
        // "3,5" the first wild of the feature gets 3 and the next wild, in any spin, gets 5.
        int[] gaffedMultipliers = null;
        int gaffePos = 0;
        if (request.getGaffe() != null && request.getGaffe().getBonusOption() != null) {
            List<Integer> multipliers = new ArrayList<Integer>();
            for (String gaffe : request.getGaffe().getBonusOption().split(",")) {
                if (Gaffe.isInteger(gaffe)) {
                    multipliers.add(Integer.parseInt(gaffe));
                }
            }

            if (multipliers.size() > 0) {
                gaffedMultipliers = new int[multipliers.size()];
                int i = 0;
                for (Integer mul : multipliers) {
                    gaffedMultipliers[i++] = mul;
                }
            }
        }

        int[] stops;
        byte[] replacement;
        byte[][] visibleWindow;
        int currentMultiplier, currentMultiplierTotal;
        // The bonus choice indexes bonusDurations to set how many spins are played, and all of
        // them go into this one response.
        for (int spin = 0; spin < getBonusDurations()[request.getBonusChoice()]; spin++) {
            stops = (request.getGaffe() != null) ?
                //this is a rigged game, and the gaffe specifies to activate this particular spin
                ReelStops.gaffeBonusStops(request.getGaffe(), getBonusReelStrips(), spin, getRng(), getNumberOfReels())
                :
                //choose stops randomly
                ReelStops.randomStops(getRng(), getNumberOfReels(), getBonusReelStrips())
            ;

            // Any gaffe at all routes the replacement through the gaffe helper, keyed by spin
            // index and given the RNG and the bonus schema weights.
            replacement = (request.getGaffe() != null) ?
                Replacement.gaffeBonusReplacement(request.getGaffe(), spin, getRng(), getNumberOfReels(), getSchemas(), getBonusSchemaWeights())
                :
                Replacement.randomReplacement(getRng(), getNumberOfReels(), getSchemas(), getBonusSchemaWeights())
            ;

            // Bonus spins read the bonus strips and bonus schema weights but share the base pays,
            // symbols and visible height.
            visibleWindow = VisibleWindow.generateVisibleWindow(stops, getBonusReelStrips(), getNumberOfReels(), getNumberOfStops());
            Replacement.performReplacement(visibleWindow, replacement, getBlankSymbolIndex());
            SpinRecord bonusSpin = new SpinRecord(stops, replacement);
            bonusSpin.setIsBonus();
            bonusSpin.setVisibleWindow(visibleWindow);

            //count wins; the wild multipliers are applied to them afterwards
            bonusSpin.addOutcomes(WaysEvaluation.evaluate(visibleWindow, request.getBet(), getSymbols(), getPays()));

            //draw a multiplier for each wild (symbol 0) on screen and apply their sum to all wins
            currentMultiplierTotal = 0;
            // Because the total was reset just above, each spin's wins are multiplied only by that
            // spin's own wilds.
            for (int i = 0; i < VisibleWindow.countSymbolAppearances(visibleWindow, 0); i++) {
                // gaffePos advances only when a positive value is used, so a zero or negative
                // entry is never passed and every later wild draws from the bonus-choice row of
                // the bonus table.
                currentMultiplier = (gaffedMultipliers != null && gaffePos < gaffedMultipliers.length && gaffedMultipliers[gaffePos] > 0) ?
                    gaffedMultipliers[gaffePos++] :
                    getBonusMultiplierWeights().drawValue(request.getBonusChoice(), getRng())
                ;

                currentMultiplierTotal += currentMultiplier;
                bonusSpin.addOutcome(new RandomMultiplierOutcome(currentMultiplier, -1));
            }

            if (currentMultiplierTotal > 0) {
                Multiplier.multiplyAllWins(bonusSpin, currentMultiplierTotal);
            }

            response.addSpin(bonusSpin);
        }

        // The bonus is marked claimed once, after all spins have been built.
        Memory.updateFlagContextForBonusClaimed(request.getContext());

        return response;
    }

    /**
     * Builds a text report with one table per wild count, first for the base strips and schemas,
     * then for the bonus strips and bonus schemas; labels read "0 WILDS", "1 WILD", "2 WILDS" and
     * so on.
     */
    public String calculate() {
        StringBuilder report = new StringBuilder();
        double hitFreqs[][][];
        hitFreqs = waysCalcWithWildMultipliers(getSymbols(), getPays(), getReelStrips(), getSchemas(), getSchemaWeights(), getBlankSymbolIndex(), getNumberOfStops());
        for (int i = 0; i < hitFreqs.length; i++) {
            report.append("\nBASE HIT PROBABILITIES (").append(i).append(" WILD").append(i == 1 ? "" : "S").append(" SHOWING):\n").append(ArrayHelper.prettyPrintHitsTable(hitFreqs[i])).append("\n");
        }

        hitFreqs = waysCalcWithWildMultipliers(getSymbols(), getPays(), getBonusReelStrips(), getSchemas(), getBonusSchemaWeights(), getBlankSymbolIndex(), getNumberOfStops());
        for (int i = 0; i < hitFreqs.length; i++) {
            report.append("\nBONUS HIT PROBABILITIES (").append(i).append(" WILD").append(i == 1 ? "" : "S").append(" SHOWING):\n").append(ArrayHelper.prettyPrintHitsTable(hitFreqs[i])).append("\n");
        }

        return report.toString();
    }

    //special math calculator function to pull out contributions from the various wild multiplier values
    public static double[][][] waysCalcWithWildMultipliers(
        Symbol[] symbols,
        short[][] pays,
        byte[][] reels,
        byte[][] schemas,
        List<Integer> schemaWeights,
        int blankSymbolIndex,
        int numberOfStops
    ) {
        // Every reel is given the same visible height, numberOfStops, before delegating to the
        // per-reel overload.
        int[] reelMatrix = new int[reels.length];
        for (int i = 0; i < reels.length; i++) {
            reelMatrix[i] = numberOfStops;
        }
        return waysCalcWithWildMultipliers(symbols, pays, reels, schemas, schemaWeights, blankSymbolIndex, reelMatrix);
    }

    public static double[][][] waysCalcWithWildMultipliers(
        Symbol[] symbols,
        short[][] pays,
        byte[][] reels,
        byte[][] schemas,
        List<Integer> schemaWeights,
        int blankSymbolIndex,
        int[] reelMatrix
    ) {
        //pays[x] is the payout array for symbol x
        //hitFreqs[i][j][k] = probability of a ways win of symbol j with k + 1 of a kind while i wilds are on screen,
        //weighted over all replacement schemas

        double hitFreqs[][][] = new double[4][symbols.length][pays[0].length];
        // Frequencies are kept per schema so that each table can be scaled by its own schema
        // weight afterwards.
        double[][][][] schemaHitFreqs = new double[schemas.length][4][symbols.length][pays[0].length];
        // A bet with multiplier 1 is all the evaluator needs; only way counts, not paid amounts,
        // are read from its outcomes.
        Bet bet = new Bet();
        bet.setMultiplier(1);

        //total number of stop combinations of all reels
        int totalCombinations = 1;
        // Product of the strip lengths; for example, five reels of 50 stops give 50^5 =
        // 312,500,000 combinations, each evaluated once per schema.
        for (byte[] reel : reels) { totalCombinations *= reel.length; }
        for (int schema = 0; schema < schemas.length; schema++) {
            // Stops start at all zeros, and the do-while evaluates that first combination before
            // iterateStops advances them until it returns false.
            int stops[] = new int[reels.length];

            byte[][] localStrips = new byte[reels.length][];

            for (int reel = 0; reel < localStrips.length; reel++) {
                // Strips are cloned so that applying the schema to whole strips leaves the shared
                // reel arrays intact for the next schema and for live spins.
                localStrips[reel] = reels[reel].clone();
            }
            Replacement.performReplacement(localStrips, schemas[schema], blankSymbolIndex);

            do {
                byte[][] visibleWindow = VisibleWindow.generateVisibleWindow(stops, localStrips, reels.length, reelMatrix);
                // The wild count picks the second index of schemaHitFreqs; no multiplier is
                // applied here, so the results stay split by wild count.
                int numberOfWilds = VisibleWindow.countSymbolAppearances(visibleWindow, 0);

                List<Outcome> outcomes = WaysEvaluation.evaluate(visibleWindow, bet, symbols, pays);
                for (Outcome outcome : outcomes) {
                    // Each way adds 1/totalCombinations; 12 ways on one window out of 1,000
                    // combinations adds 0.012 to that symbol's entry at index ofAKindCount - 1.
                    WaysOutcome waysOutcome = (WaysOutcome) outcome;
                    //totalCombinations is considered to be the total number of events in a chance symbol group
                    schemaHitFreqs[schema][numberOfWilds][waysOutcome.getWinningType()][waysOutcome.getOfAKindCount() - 1] += (double)waysOutcome.getNumberOfWays() / totalCombinations;
                }
            } while (LinesCalculation.iterateStops(stops, localStrips));
        }

        //schema weights are cumulative, the last entry is the total
        int schemaWeightSum = schemaWeights.get(schemaWeights.size() - 1);
        double currentWeight;
        for (int schema = 0; schema < schemas.length; schema++) {
            // A schema's weight is its cumulative entry minus the previous one, over the total:
            // cumulative 10, 30, 60 gives 10/60, 20/60 and 30/60, so the result is the
            // schema-weighted average of the tables.
            currentWeight = (double)(schema == 0 ? schemaWeights.get(schema) : (schemaWeights.get(schema) - schemaWeights.get(schema - 1))) / schemaWeightSum;
            for (int i = 0; i < hitFreqs.length; i++) {
                for (int symbol = 0; symbol < hitFreqs[i].length; symbol++) {
                    for (int kind = 0; kind < hitFreqs[i][symbol].length; kind++) {
                        hitFreqs[i][symbol][kind] += currentWeight * schemaHitFreqs[schema][i][symbol][kind];
                    }
                }
            }
        }

        return hitFreqs;
    }

    /**
     * The getters return the stored arrays and lists themselves, so a caller that changes them
     * changes later spins too.
     */
    public short[][] getPays() {
        return pays;
    }

    public WeightedTable getMultiplierWeights() {
        return multiplierWeights;
    }

    public WeightedTable getBonusMultiplierWeights() {
        return bonusMultiplierWeights;
    }

    public byte[][] getSchemas() {
        return schemas;
    }

    public ArrayList<Integer> getSchemaWeights() {
        return schemaWeights;
    }

    public ArrayList<Integer> getBonusSchemaWeights() {
        return bonusSchemaWeights;
    }

    public int getBonusSymbolType() {
        return bonusSymbolType;
    }

    public int getBlankSymbolIndex() {
        return blankSymbolIndex;
    }

    public int[] getBonusSpinAwards() {
        return bonusSpinAwards;
    }

    public int[] getBonusDurations() {
        return bonusDurations;
    }

    public SocialJackpot getSocialJackpot() { return socialJackpot; }

    public void setPays(short[][] pays) {
        this.pays = pays;
    }

    public void setMultiplierWeights(WeightedTable multiplierWeights) {
        this.multiplierWeights = multiplierWeights;
    }

    public void setBonusMultiplierWeights(WeightedTable bonusMultiplierWeights) {
        this.bonusMultiplierWeights = bonusMultiplierWeights;
    }

    public void setSchemas(byte[][] schemas) {
        this.schemas = schemas;
    }

    /**
     * As waysCalcWithWildMultipliers reads them, these entries are cumulative, with the total
     * last.
     */
    public void setSchemaWeights(ArrayList<Integer> schemaWeights) {
        this.schemaWeights = schemaWeights;
    }

    public void setBonusSchemaWeights(ArrayList<Integer> bonusSchemaWeights) {
        this.bonusSchemaWeights = bonusSchemaWeights;
    }

    public void setSocialJackpot(SocialJackpot socialJackpot) {
        this.socialJackpot = socialJackpot;
    }

    public void setBonusSymbolType(int bonusSymbolType) {
        this.bonusSymbolType = bonusSymbolType;
    }

    public void setBlankSymbolIndex(int blankSymbolIndex) {
        this.blankSymbolIndex = blankSymbolIndex;
    }

    public void setBonusSpinAwards(int[] bonusSpinAwards) {
        this.bonusSpinAwards = bonusSpinAwards;
    }

    /**
     * Needs an entry for every bonus choice a request can carry, since doBonusSpin indexes this
     * array with it directly.
     */
    public void setBonusDurations(int[] bonusDurations) {
        this.bonusDurations = bonusDurations;
    }
}
