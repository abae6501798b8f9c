// Stand-in for the host (Minecraft 1.20.1): runs the vanilla commands the mod hooks, /locate structure <id> and /time set|add <ticks>, without Brigadier.
package net.minecraft.commands;

import net.minecraft.commands.arguments.ResourceOrTagKeyArgument;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.commands.LocateCommand;
import net.minecraft.server.commands.TimeCommand;

public class Commands {
    public int m_230957_(CommandSourceStack source, String command) {
        // Unlike Minecraft, no leading slash is stripped, and bad or unknown commands throw rather
        // than being reported to the source.
        String[] words = command.split(" ");
        return switch (words[0] + " " + words[1]) {
            case "locate structure" -> LocateCommand.m_214471_(source,
                    new ResourceOrTagKeyArgument.ResourceResult<>(ResourceKey.m_135785_(Registries.f_256944_, new ResourceLocation(words[2]))));
            case "time set" -> TimeCommand.m_139077_(source, Integer.parseInt(words[2]));
            case "time add" -> TimeCommand.m_139082_(source, Integer.parseInt(words[2]));
            default -> throw new IllegalArgumentException("Unknown command: " + command);
        };
    }

    public enum CommandSelection {
        ALL,
        DEDICATED,
        INTEGRATED
    }
}
