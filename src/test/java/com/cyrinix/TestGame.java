package com.cyrinix;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

/**
 * Boots the stand-in game in-process the way the start command does (the sample world, the mods'
 * entrypoints, mixins from the agent Surefire runs with) and plays input lines, returning what the
 * game printed.
 */
final class TestGame {
    private static Minecraft mc;

    private TestGame() {}

    /** The running game, booted on first use with dev mode on. */
    static synchronized Minecraft boot() {
        if (mc == null) {
            try {
                mc = Main.boot(Path.of("stubs/world.json"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            PlayerAPIConfig.getInstance().devMode = true;
            play("leave", "join", "tick");
        }
        return mc;
    }

    /** Leaves and joins the sample world again: a fresh level and player, commands rebuilt. */
    static Minecraft rejoin() {
        boot();
        // Tasks an earlier test scheduled (a smooth look, a repeating task) would act on the new player.
        Scheduler.cancelAll();
        play("leave", "join", "tick");
        return mc;
    }

    /** Plays the lines as standard input would and returns everything printed meanwhile. */
    static synchronized String play(String... lines) {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true, StandardCharsets.UTF_8));
        try {
            for (String line : lines) Main.handle(line);
        } finally {
            System.setOut(out);
        }
        String printed = buf.toString(StandardCharsets.UTF_8);
        out.print(printed);
        return printed;
    }
}
