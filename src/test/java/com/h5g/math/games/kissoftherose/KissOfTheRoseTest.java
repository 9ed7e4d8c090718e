/*
 * Checks the game engine loaded through Main from its real settings, with one context per test
 * instance. Base spins, rigged spins, bonus play, the jackpot and the hit-rate calculation are
 * each exercised. Requests are written as JSON with unquoted keys and single-quoted strings, which
 * Gson accepts by default. assertCutFrom rebuilds each spin's window from its recorded stops and
 * replacement, so it catches any mismatch between the record and what was shown.
 */
package com.h5g.math.games.kissoftherose;

import com.google.gson.Gson;
import com.h5g.math.EngineRequest;
import com.h5g.math.EngineResponse;
import com.h5g.math.util.beans.SocialJackpot;
import com.h5g.math.util.beans.SpinRecord;
import com.h5g.math.util.beans.Symbol;
import com.h5g.math.util.beans.context.Context;
import com.h5g.math.util.beans.outcome.Outcome;
import com.h5g.math.util.beans.outcome.RandomMultiplierOutcome;
import com.h5g.math.util.evaluators.WaysEvaluation;
import com.h5g.math.util.logic.Replacement;
import com.h5g.math.util.logic.VisibleWindow;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class KissOfTheRoseTest {
    /**
     * JUnit 5 creates a new instance for each test method by default, so every test starts with a
     * fresh engine and an unflagged context.
     */
    private final KissOfTheRose engine = Main.loadEngine();
    private final Context context = engine.createContext();

    /**
     * Declares the exception that loadEngine can throw during field initialization.
     */
    KissOfTheRoseTest() throws Exception {
    }

    private EngineRequest request(String fields) {
        // The fields text begins with its own comma, as in ",bonusChoice:2", so it follows the bet
        // directly.
        return Main.readRequest("{bet:{multiplier:1}" + fields + "}", context);
    }

    private static List<Long> wins(SpinRecord spin) {
        List<Long> wins = new ArrayList<>();
        spin.getOutcomes().forEach(o -> wins.add(o.getWin()));
        return wins;
    }

    /**
     * Only RandomMultiplierOutcome entries are collected, in outcome order.
     */
    private static List<Integer> multipliers(SpinRecord spin) {
        List<Integer> multipliers = new ArrayList<>();
        for (Outcome o : spin.getOutcomes()) {
            if (o instanceof RandomMultiplierOutcome) {
                multipliers.add(((RandomMultiplierOutcome) o).getMultiplier());
            }
        }
        return multipliers;
    }

    private static void assertCutFrom(byte[][] strips, SpinRecord spin) {
        // The window is cut for 5 reels of 3 rows, then every cell holding 7 takes the reel's
        // replacement symbol, which matches how these tests expect the engine to build it.
        byte[][] window = VisibleWindow.generateVisibleWindow(spin.getStops(), strips, 5, 3);
        Replacement.performReplacement(window, spin.getReplacement(), 7);
        assertArrayEquals(window, spin.getVisibleWindow());
    }

    @Test
    void randomBaseSpinsMultiplyWaysWinsBySumOfWildMultipliers() {
        EngineRequest request = request("");
        for (int i = 0; i < 200; i++) {
            SpinRecord spin = engine.doSpin(request).getSpins().get(0);
            assertCutFrom(engine.getReelStrips(), spin);
            byte[][] window = spin.getVisibleWindow();
            // One multiplier outcome is expected per cell of symbol 0 on the window.
            assertEquals(VisibleWindow.countSymbolAppearances(window, 0), multipliers(spin).size());
            int total = multipliers(spin).stream().mapToInt(Integer::intValue).sum();
            List<Long> expected = new ArrayList<>();
            WaysEvaluation.evaluate(window, request.getBet(), engine.getSymbols(), engine.getPays())
                .forEach(o -> expected.add(o.getWin() * Math.max(total, 1)));
            // Ways wins must come first among the outcomes, so only that leading slice is
            // compared.
            assertEquals(expected, wins(spin).subList(0, expected.size()));
        }
    }

    @Test
    void gaffedSpinShowsItsWindowAndAddsTheGaffedMultipliers() {
        SpinRecord spin = engine.doSpin(request(",gaffe:{stops:[8,10,1,5,0],replacement:[1,2,3,4,5],option:'3,x,5'}")).getSpins().get(0);
        // reels 0 and 1 wrap round their strips
        assertArrayEquals(new byte[][] {{1, 2, 1}, {4, 0, 1}, {2, 4, 0}, {3, 4, 4}, {3, 5, 5}}, spin.getVisibleWindow());
        // 1: 3 of a kind, 2 x 2 x 1 ways x 50; 2: 3 of a kind, 1 x 1 x 2 ways x 40; both times 3 + 5
        assertEquals(List.of(1600L, 640L, 0L, 0L), wins(spin));
        // The window shows symbol 0 twice, and exactly two multipliers are recorded.
        assertEquals(List.of(3, 5), multipliers(spin));
        assertFalse(context.isBonusFlag());
    }

    @Test
    void threeBonusSymbolsFlagTheContextAndAskForAChoiceUntilASpinWithout() {
        Gson gson = new Gson();
        // The requirement is read from the serialized JSON because EngineResponse has no getter
        // for it.
        assertTrue(gson.toJson(engine.doSpin(request(",gaffe:{stops:[4,2,0,1,2]}"))).contains("\"bonusChoiceRequired\":true"));
        assertTrue(context.isBonusFlag());
        // A following spin without the trigger clears both the requirement and the context flag.
        assertTrue(gson.toJson(engine.doSpin(request(",gaffe:{stops:[8,10,1,5,0]}"))).contains("\"bonusChoiceRequired\":false"));
        assertFalse(context.isBonusFlag());
    }

    @Test
    void bonusChoicePlaysItsDurationWithItsMultiplierRow() {
        // Bonus spins 0 and 1 get rigged stops and only spin 0 a rigged replacement; every later
        // bonus spin is drawn randomly.
        EngineRequest request = request(",bonusChoice:0,gaffe:{stops:[4,2,0,1,2],bonusStops:[[0,0,0,0,0],[0,6,1,2,0]],"
            + "bonusReplacements:[[5,5,5,5,5]],bonusOption:'2,0,4'}");
        engine.doSpin(request);
        // One doBonusSpin call plays the whole bonus: all 12 spins come back in one response, and
        // the flag is cleared afterwards.
        List<SpinRecord> spins = engine.doBonusSpin(request).getSpins();
        assertFalse(context.isBonusFlag());
        assertEquals(12, spins.size());
        // Spin 0 is cut at stops 0, 0, 0, 0, 0, with every blank turned into 5.
        assertArrayEquals(new byte[][] {{1, 5, 2}, {0, 2, 5}, {1, 0, 3}, {3, 1, 0}, {2, 4, 5}}, spins.get(0).getVisibleWindow());
        assertArrayEquals(new int[] {0, 6, 1, 2, 0}, spins.get(1).getStops());
        List<Integer> multipliers = new ArrayList<>();
        for (SpinRecord spin : spins) {
            assertTrue(spin.isBonus());
            assertCutFrom(engine.getBonusReelStrips(), spin);
            multipliers.addAll(multipliers(spin));
        }
        // the gaffe's 2 goes to the first wild; its 0 is never consumed, so the 4 never comes
        assertEquals(2, multipliers.get(0));
        // Every later multiplier must be 1 or 3 under choice 0.
        assertTrue(multipliers.subList(1, multipliers.size()).stream().allMatch(m -> m == 1 || m == 3), multipliers.toString());

        // A new trigger with choice 2 and no bonus rigging must give 5 spins whose multipliers are
        // all 5 or 10.
        request = request(",bonusChoice:2,gaffe:{stops:[4,2,0,1,2]}");
        engine.doSpin(request);
        spins = engine.doBonusSpin(request).getSpins();
        assertEquals(5, spins.size());
        for (SpinRecord spin : spins) {
            assertCutFrom(engine.getBonusReelStrips(), spin);
            assertTrue(multipliers(spin).stream().allMatch(m -> m == 5 || m == 10));
        }
    }

    @Test
    void jackpotNeedsThePoolTheSymbolAndTheGaffeFlagOrTheDraw() {
        // Pool 5000, rigged jackpot and option '3': the first outcome must be 15000, three times
        // the pool.
        EngineResponse response = engine.doSpin(request(",progressiveConfig:{value:5000},gaffe:{stops:[4,10,10,1,2],option:'3',jackpot:true}"));
        assertTrue(response.isJackpotWon());
        assertEquals(15000, response.getSpins().get(0).getOutcomes().get(0).getWin());
        // Each case lacks one condition: the gaffe's jackpot flag, a window showing a jackpot
        // symbol, or a progressive config.
        for (String fields : new String[] {
            ",progressiveConfig:{value:5000},gaffe:{stops:[4,10,10,1,2]}",
            ",progressiveConfig:{value:5000},gaffe:{stops:[8,10,1,5,0],jackpot:true}",
            ",gaffe:{stops:[4,10,10,1,2],jackpot:true}"}) {
            assertFalse(engine.doSpin(request(fields)).isJackpotWon(), fields);
        }

        // With odds 5 at multiplier 1, each unrigged spin that shows a jackpot symbol hits with
        // chance 1/5, so 500 spins should give neither 0 nor 500 hits.
        engine.setSocialJackpot(new Gson().fromJson("{odds:5}", SocialJackpot.class));
        EngineRequest request = request(",progressiveConfig:{value:5000}");
        int hits = 0;
        for (int i = 0; i < 500; i++) {
            hits += engine.doSpin(request).isJackpotWon() ? 1 : 0;
        }
        assertTrue(hits > 0 && hits < 500, "hits: " + hits);
    }

    @Test
    void hitRatesMatchAHandWorkedReelSet() {
        // Symbol 0 is the only wild here.
        Symbol[] symbols = new Gson().fromJson("[{wild:true},{},{},{}]", Symbol[].class);
        short[][] pays = {{0, 0, 0}, {0, 5, 10}, {0, 0, 0}, {0, 0, 1}};
        byte[][] reels = {{1, 2}, {0, 1}, {1, 2}}; // 2 is the blank
        byte[][] schemas = {{3, 3, 3}, {1, 1, 1}};
        // blank as 3: of 8 windows, 1 1 1 and 1 0 1 pay 1 x3, 1 1 3 and 1 0 3 pay 1 x2, 3 0 3 pays 3 x3
        double[][][] hits = KissOfTheRose.waysCalcWithWildMultipliers(symbols, pays, reels, new byte[][] {schemas[0]}, List.of(7), 2, 1);
        // The asserted values fit the layout [wilds shown][symbol][kind − 1]. Windows 1 1 1 and 1
        // 1 3 have no wild and windows 1 0 1 and 1 0 3 have one; each set gives symbol 1 one 3 of
        // a kind and one 2 of a kind, at 1 of 8 each.
        assertArrayEquals(new double[] {0, 1 / 8.0, 1 / 8.0}, hits[0][1]);
        assertArrayEquals(new double[] {0, 1 / 8.0, 1 / 8.0}, hits[1][1]);
        assertArrayEquals(new double[] {0, 0, 1 / 8.0}, hits[1][3]);
        // blank as 1 at weight 3 of 4: every window pays 1 x3, half of them with the wild
        hits = KissOfTheRose.waysCalcWithWildMultipliers(symbols, pays, reels, schemas, List.of(1, 4), 2, 1);
        // The 13/32 is 1/8 of the windows under weight 1 of 4, plus 1/2 of them under weight 3 of
        // 4: 1/32 + 12/32.
        assertArrayEquals(new double[] {0, 1 / 32.0, 13 / 32.0}, hits[0][1]);
        assertArrayEquals(new double[] {0, 1 / 32.0, 13 / 32.0}, hits[1][1]);
        assertArrayEquals(new double[] {0, 0, 1 / 32.0}, hits[1][3]);
        // Two wilds never show, since only the middle reel holds symbol 0.
        assertEquals(0, hits[2][1][2]);

        // The real engine's report must contain the section for windows showing three wilds.
        assertTrue(engine.calculate().contains("BONUS HIT PROBABILITIES (3 WILDS SHOWING):"));
    }
}
