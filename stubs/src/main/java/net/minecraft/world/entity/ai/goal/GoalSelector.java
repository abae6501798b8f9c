// Stand-in for the host (Minecraft 1.20.1): runs a mob's goals each tick, in priority order; goals do not share out flags here.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.List;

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
