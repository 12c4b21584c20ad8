// Stand-in for Minecraft's FoodProperties: how much hunger and saturation a food gives.
package net.minecraft.world.food;

public record FoodProperties(int nutrition, float saturation) {
    public static class Builder {
        private int nutrition;
        private float saturationModifier;

        public Builder nutrition(int nutrition) { this.nutrition = nutrition; return this; }
        public Builder saturationModifier(float modifier) { this.saturationModifier = modifier; return this; }
        /** Saturation is nutrition x modifier x 2. */
        public FoodProperties build() { return new FoodProperties(nutrition, nutrition * saturationModifier * 2.0f); }
    }
}
