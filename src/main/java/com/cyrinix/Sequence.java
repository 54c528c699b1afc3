package com.cyrinix;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * Builder for a chain of timed steps that run one after another on the client tick.
 * Waiting is done with {@link Scheduler}, key taps with {@link MovementActions}.
 *
 * <pre>{@code
 * Sequence.create()
 *     .run(() -> ChatActions.printClient("go"))
 *     .wait(20)                               // one second
 *     .tapKey("jump", 100)                    // press, hold 2 ticks, release
 *     .waitUntil(PlayerInfo::isOnGround, 40)  // at most 2 seconds
 *     .start(() -> ChatActions.printClient("done"));
 * }</pre>
 *
 * <p>{@link #start} runs the steps up to the first wait at once; each later step runs on the
 * tick its wait ends. Nothing runs before {@code start}.
 */
public final class Sequence {

    /** A step receives the continuation that runs the rest of the sequence. */
    private final List<Consumer<Runnable>> steps = new ArrayList<>();

    private Sequence() {}

    public static Sequence create() {
        return new Sequence();
    }

    /** Runs {@code action}, then goes straight on to the next step in the same tick. */
    public Sequence run(Runnable action) {
        steps.add(next -> { action.run(); next.run(); });
        return this;
    }

    /** Waits {@code ticks} client ticks (20 per second) before the next step. */
    public Sequence wait(int ticks) {
        steps.add(next -> Scheduler.schedule(ticks, next));
        return this;
    }

    /**
     * Presses {@code key} (a {@link MovementActions#pressKey} name), holds it {@code durationMs}
     * milliseconds and releases it; the next step runs in the tick of the release.
     */
    public Sequence tapKey(String key, long durationMs) {
        steps.add(next -> {
            MovementActions.tapKey(key, durationMs);
            // Same delay MovementActions uses for the release, and queued after it, so the key is
            // already up when the next step runs.
            Scheduler.schedule((int) Math.max(1, durationMs / 50), next);
        });
        return this;
    }

    /**
     * Waits until {@code condition} is true, checking now and then once per tick. After
     * {@code timeoutTicks} ticks without it the sequence gives up waiting and goes on anyway.
     */
    public Sequence waitUntil(BooleanSupplier condition, int timeoutTicks) {
        steps.add(next -> poll(condition, timeoutTicks, 0, next));
        return this;
    }

    /** Starts the steps in order; {@code onDone} (may be null) runs after the last one. */
    public void start(Runnable onDone) {
        runFrom(0, onDone);
    }

    private void runFrom(int index, Runnable onDone) {
        if (index >= steps.size()) {
            if (onDone != null) onDone.run();
            return;
        }
        steps.get(index).accept(() -> runFrom(index + 1, onDone));
    }

    private static void poll(BooleanSupplier condition, int timeoutTicks, int elapsed, Runnable next) {
        if (condition.getAsBoolean() || elapsed >= timeoutTicks) next.run();
        else Scheduler.schedule(1, () -> poll(condition, timeoutTicks, elapsed + 1, next));
    }
}
