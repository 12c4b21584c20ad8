// Stand-in for Minecraft's GoalSelector: runs goals by priority number (lower first) and control flags.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class GoalSelector {
    private static final class Entry {
        final int priority; final Goal goal; boolean running;
        Entry(int priority, Goal goal) { this.priority = priority; this.goal = goal; }
    }

    private final List<Entry> entries = new ArrayList<>();
    private final Map<Goal.Flag, Entry> locks = new EnumMap<>(Goal.Flag.class);
    private int ticks;

    public void addGoal(int priority, Goal goal) {
        int i = 0;
        while (i < entries.size() && entries.get(i).priority <= priority) i++;
        entries.add(i, new Entry(priority, goal));
    }

    /**
     * One game tick. Every other call (the first included) stops running goals that cannot
     * continue and starts idle ones that can, taking over flags held by goals with a higher
     * priority number; running goals are ticked then, and goals that ask for it on every call.
     */
    public void tick() {
        // Minecraft's Mob alternates tick and tickRunningGoals; this stub alternates inside tick.
        boolean full = ticks++ % 2 == 0;
        if (full) {
            for (Entry e : List.copyOf(entries)) if (e.running && !e.goal.canContinueToUse()) stop(e);
            for (Entry e : List.copyOf(entries)) {
                if (e.running || !flagsFree(e) || !e.goal.canUse()) continue;
                for (Goal.Flag f : e.goal.getFlags()) {
                    Entry holder = locks.get(f);
                    // This stub never checks whether the holder is interruptable, unlike
                    // Minecraft.
                    if (holder != null) stop(holder);
                    locks.put(f, e);
                }
                e.running = true;
                e.goal.start();
            }
        }
        for (Entry e : List.copyOf(entries)) if (e.running && (full || e.goal.requiresUpdateEveryTick())) e.goal.tick();
    }

    /** The goals that are running now. */
    public java.util.stream.Stream<Goal> getRunningGoals() { return entries.stream().filter(e -> e.running).map(e -> e.goal); }

    private boolean flagsFree(Entry e) {
        for (Goal.Flag f : e.goal.getFlags()) {
            Entry holder = locks.get(f);
            if (holder != null && holder.priority <= e.priority) return false;
        }
        return true;
    }

    private void stop(Entry e) {
        e.running = false;
        locks.values().removeIf(h -> h == e);
        e.goal.stop();
    }
}
