// Stand-in for the host (Minecraft 1.20.1): runs a mob's goals each tick, in priority order; goals do not share out flags here.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class GoalSelector {
    private final List<Goal> goals = new ArrayList<>();
    private final List<Integer> priorities = new ArrayList<>();
    private final List<Goal> running = new ArrayList<>();

    public void m_25352_(int priority, Goal goal) {
        int index = 0;
        while (index < priorities.size() && priorities.get(index) <= priority) index++;
        goals.add(index, goal);
        priorities.add(index, priority);
    }

    public void m_262460_(Predicate<Goal> filter) {
        for (int i = goals.size() - 1; i >= 0; i--) {
            if (!filter.test(goals.get(i))) continue;
            // A running goal is dropped here without its m_8041_ call, whereas the host stops it
            // first.
            running.remove(goals.get(i));
            goals.remove(i);
            priorities.remove(i);
        }
    }

    /** Stops the goals that may not go on, starts the ones that may, then ticks the running ones. */
    public void m_25373_() {
        for (Goal goal : new ArrayList<>(running)) {
            if (!goal.m_8045_()) {
                running.remove(goal);
                goal.m_8041_();
            }
        }
        for (Goal goal : goals) {
            if (!running.contains(goal) && goal.m_8036_()) {
                running.add(goal);
                goal.m_8056_();
            }
        }
        for (Goal goal : running) goal.m_8037_();
    }
}
