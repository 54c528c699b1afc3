/*
 * Keeps a tick counter and a list of delayed tasks. add schedules an action at the current tick
 * plus at least one tick and returns a token, and cancel marks the task holding that token. tick
 * advances the counter, removes tasks that are due or cancelled, and then runs the due actions in
 * the order they were added.
 */
package com.cyrinix.impl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Delayed-execution scheduler. Tasks added via add() are evaluated
 * each client tick and executed once the delay expires.
 */
public final class SchedulerState {
    private static final SchedulerState INSTANCE = new SchedulerState();
    private SchedulerState() {}
    public static SchedulerState getInstance() { return INSTANCE; }

    private long currentTick = 0;
    private final List<Task> pending = new ArrayList<>();
    private final AtomicInteger nextToken = new AtomicInteger(1);

    /** Called once per client tick. Runs ready tasks and then returns. */
    public void tick() {
        // The counter moves before the check, so a task added at tick 5 with delay 1 gets
        // executeAt 6 and runs on the very next tick call.
        currentTick++;
        if (pending.isEmpty()) return;

        // Due actions are gathered first and run only after the loop. An action that calls add, as
        // a repeating task does, therefore never changes the list while the iterator walks it, and
        // anything it adds waits for a later tick.
        List<Runnable> toRun = new ArrayList<>();
        Iterator<Task> it = pending.iterator();
        while (it.hasNext()) {
            Task t = it.next();
            if (!t.cancelled && currentTick >= t.executeAt) {
                toRun.add(t.action);
                it.remove();
            } else if (t.cancelled) {
                it.remove();
            }
        }
        for (Runnable r : toRun) {
            // A failing action is only printed, and the other actions gathered for this tick still
            // run.
            try { r.run(); } catch (Exception e) {
                System.err.println("[PlayerAPI] Scheduler task error: " + e.getMessage());
            }
        }
    }

    public int add(long delayTicks, Runnable action) {
        int token = nextToken.getAndIncrement();
        // A delay of zero or less is raised to 1, so an action never runs in the same tick it was
        // scheduled.
        pending.add(new Task(currentTick + Math.max(1, delayTicks), action, token));
        return token;
    }

    /** Adds under a token handed out before, so a repeating task keeps the token cancel takes. */
    public void add(long delayTicks, Runnable action, int token) {
        pending.add(new Task(currentTick + Math.max(1, delayTicks), action, token));
    }

    public void cancel(int token) {
        // Only the first task with a matching token is marked, and it is removed on the next tick.
        for (Task t : pending) {
            if (t.token == token) { t.cancelled = true; break; }
        }
    }

    /**
     * Drops every task at once, with no marking step.
     */
    public void cancelAll() { pending.clear(); }

    public long getCurrentTick() { return currentTick; }

    private static final class Task {
        final long executeAt;
        final Runnable action;
        final int token;
        boolean cancelled = false;
        Task(long executeAt, Runnable action, int token) {
            this.executeAt = executeAt; this.action = action; this.token = token;
        }
    }
}
