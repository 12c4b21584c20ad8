// Stand-in for Minecraft's Potions: the potion kinds the mod brews with.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Holder;

public final class Potions {
    public static final Holder<Potion> WATER = Holder.direct(new Potion("water"));
    public static final Holder<Potion> INVISIBILITY = Holder.direct(new Potion("invisibility"));

    private Potions() {}
}
