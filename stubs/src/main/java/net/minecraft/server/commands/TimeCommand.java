// Stand-in for the host (Minecraft 1.20.1): /time set and /time add move every level's day time; the result is the source level's time of day.
package net.minecraft.server.commands;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;

public class TimeCommand {
    public static int m_139077_(CommandSourceStack source, int time) {
        // No feedback message is sent here, unlike the host.
        for (ServerLevel level : source.m_81377_().m_129785_()) level.m_8615_(time);
        return (int) (source.m_81372_().m_46468_() % 24000L);
    }

    public static int m_139082_(CommandSourceStack source, int amount) {
        for (ServerLevel level : source.m_81377_().m_129785_()) level.m_8615_(level.m_46468_() + amount);
        return (int) (source.m_81372_().m_46468_() % 24000L);
    }
}
