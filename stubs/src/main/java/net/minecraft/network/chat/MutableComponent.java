// Stand-in for the host (Minecraft 1.20.1): a translatable text with its arguments and style.
package net.minecraft.network.chat;

import java.util.List;
import java.util.function.UnaryOperator;

public class MutableComponent implements Component {
    private final String key;
    private final Object[] args;
    private Style style = Style.f_131099_;

    MutableComponent(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public MutableComponent m_130938_(UnaryOperator<Style> change) {
        style = change.apply(style);
        return this;
    }

    @Override
    public Style m_7383_() {
        return style;
    }

    public String key() {
        return key;
    }

    public List<Object> args() {
        return List.of(args);
    }
}
