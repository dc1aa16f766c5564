package com.mivinor.tacz_accessory_table;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;

import standin.Game;

/**
 * Drives the stand-in game with typed lines and returns what it printed. The first game made
 * loads the mod, and what that printed is kept.
 */
final class GameRun {
    static final String LOADING = capture(Game::new);
    /** A table in reach, the held gun with a built-in iron sight, and two recipes. */
    static final String[] WORLD = {"table 2 64 0", "gun tacz:m4 scope=tacz:scope_iron",
        "recipe tacz:acog_recipe tacz:scope_acog minecraft:iron_ingot*3 minecraft:glass*2",
        "recipe tacz:silencer_recipe tacz:silencer minecraft:iron_ingot*1"};
    private final Game game = new Game();

    GameRun(String... lines) {
        play(lines);
    }

    /** A new game on WORLD, then the given lines. */
    static GameRun world(String... lines) {
        GameRun run = new GameRun(WORLD);
        run.play(lines);
        return run;
    }

    String play(String... lines) {
        return capture(() -> {
            for (String line : lines) {
                System.out.println("> " + line);
                game.execute(line);
            }
        });
    }

    static ServerPlayer server() {
        return Minecraft.m_91087_().serverLevel.players.get(0);
    }

    private static String capture(Runnable action) {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } finally {
            System.setOut(console);
        }
        console.print(printed.toString(StandardCharsets.UTF_8));
        return printed.toString(StandardCharsets.UTF_8);
    }
}
