package com.h5g.math.util.logic;

import com.h5g.math.util.beans.Gaffe;

import java.util.List;
import java.util.Random;

public class Replacement {
    //weights are cumulative, the last entry is the total
    public static byte[] randomReplacement(Random rng, int numberOfReels, byte[][] schemas, List<Integer> weights) {
        int draw = rng.nextInt(weights.get(weights.size() - 1));
        int schema = 0;
        while (draw >= weights.get(schema)) {
            schema++;
        }
        return schemas[schema];
    }

    //a random replacement where the gaffe has none for this bonus spin
    public static byte[] gaffeBonusReplacement(Gaffe gaffe, int spin, Random rng, int numberOfReels, byte[][] schemas, List<Integer> bonusSchemaWeights) {
        byte[][] replacements = gaffe.getBonusReplacements();
        return (replacements != null && spin < replacements.length) ? replacements[spin] : randomReplacement(rng, numberOfReels, schemas, bonusSchemaWeights);
    }

    //on reel r every blank becomes replacement[r]
    public static void performReplacement(byte[][] rows, byte[] replacement, int blank) {
        for (int reel = 0; reel < rows.length; reel++) {
            for (int i = 0; i < rows[reel].length; i++) {
                if (rows[reel][i] == blank) {
                    rows[reel][i] = replacement[reel];
                }
            }
        }
    }
}
