// Stand-in for the host (Minecraft 1.20.1): a command argument naming a registry entry by id (tags are not read here).
package net.minecraft.commands.arguments;

import net.minecraft.resources.ResourceKey;

public class ResourceOrTagKeyArgument {
    public interface Result<T> {
        String m_245390_();
    }

    public record ResourceResult<T>(ResourceKey<T> f_243909_) implements Result<T> {
        @Override
        public String m_245390_() {
            return f_243909_.m_135782_().toString();
        }
    }
}
