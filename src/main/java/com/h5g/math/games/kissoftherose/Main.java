/*
 * Runs the engine from the command line. With first argument calc it prints engine.calculate() and
 * stops. Otherwise it parses one request (the third argument, or a bet of multiplier 1) bound to a
 * fresh context and runs args[1] base spins, each followed by a bonus spin while the context is
 * flagged.
 */
package com.h5g.math.games.kissoftherose;

import com.google.gson.Gson;
import com.h5g.math.EngineRequest;
import com.h5g.math.util.beans.context.Context;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

//does a game server's part: loads the engine with its settings and sends it requests
public class Main {
    private static final Gson GSON = new Gson();

    public static void main(String[] args) throws IOException {
        KissOfTheRose engine = loadEngine();
        if (args[0].equals("calc")) {
            System.out.println(engine.calculate());
            return;
        }
        // The same request and context serve every iteration, so a bonus flag left by one spin is
        // what the check below reads.
        EngineRequest request = readRequest(args.length > 2 ? args[2] : "{\"bet\":{\"multiplier\":1}}", engine.createContext());
        for (int i = 0; i < Integer.parseInt(args[1]); i++) {
            System.out.println(GSON.toJson(engine.doSpin(request)));
            if (request.getContext().isBonusFlag()) {
                System.out.println(GSON.toJson(engine.doBonusSpin(request)));
            }
        }
    }

    static KissOfTheRose loadEngine() throws IOException {
        // The settings resource is decoded as UTF-8 and closed by try-with-resources once Gson has
        // built the engine.
        try (Reader settings = new InputStreamReader(Main.class.getResourceAsStream("/kissoftherose.json"), StandardCharsets.UTF_8)) {
            KissOfTheRose engine = GSON.fromJson(settings, KissOfTheRose.class);
            engine.initializeEngine();
            return engine;
        }
    }

    static EngineRequest readRequest(String json, Context context) {
        EngineRequest request = GSON.fromJson(json, EngineRequest.class);
        // Any context the JSON carried is replaced here.
        request.setContext(context);
        return request;
    }
}
