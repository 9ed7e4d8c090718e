package com.h5g.math.util.logic;

import com.h5g.math.util.beans.context.Context;

//keeps in the player's context whether a triggered bonus waits to be played
public class Memory {
    public static Context createNewFlagContextForBonus() {
        return new Context();
    }

    public static void updateFlagContextForBonusTriggered(Context context, boolean triggered) {
        context.setBonusFlag(triggered);
    }

    public static void updateFlagContextForBonusClaimed(Context context) {
        context.setBonusFlag(false);
    }
}
