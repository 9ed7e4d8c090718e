/*
 * Abstract base for a slot engine whose strips, symbols and stop count Gson fills from settings.
 * initializeEngine must run before doSpin or doBonusSpin, as Main.loadEngine does.
 */
package com.h5g.math;

import com.h5g.math.util.beans.Symbol;
import com.h5g.math.util.beans.context.Context;

import java.util.Random;

public abstract class SlotEngine {
    /**
     * Each row is one reel's strip of symbol indexes into symbols; bonus spins are cut from the
     * bonus set.
     */
    private byte[][] reelStrips, bonusReelStrips;
    private Symbol[] symbols;
    private int numberOfStops; //rows shown per reel
    /**
     * Unseeded, so spins differ from run to run; transient keeps Gson from reading or writing it.
     */
    private final transient Random rng = new Random();

    public abstract void initializeEngine();

    public abstract EngineResponse doSpin(EngineRequest request);

    public abstract EngineResponse doBonusSpin(EngineRequest request);

    public abstract Context createContext();

    public byte[][] getReelStrips() {
        return reelStrips;
    }

    public byte[][] getBonusReelStrips() {
        return bonusReelStrips;
    }

    public Symbol[] getSymbols() {
        return symbols;
    }

    public int getNumberOfStops() {
        return numberOfStops;
    }

    /**
     * The reel count comes from the base strips, not the bonus strips.
     */
    public int getNumberOfReels() {
        return reelStrips.length;
    }

    public Random getRng() {
        return rng;
    }
}
