// Stand-in for the host (Minecraft 1.20.1).
package net.minecraft.world.food;

public class FoodProperties {
    public static class Builder {
        /**
         * Ignored here, as is the saturation; the host's builder keeps both.
         */
        public Builder m_38760_(int nutrition) {
            return this;
        }

        public Builder m_38758_(float saturationModifier) {
            return this;
        }

        public FoodProperties m_38767_() {
            return new FoodProperties();
        }
    }
}
