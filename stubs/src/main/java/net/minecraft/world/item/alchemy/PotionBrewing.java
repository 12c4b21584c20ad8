// Stand-in for Minecraft's PotionBrewing: the registered brewing mixes and the lookup of what a mix brews.
package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.core.Holder;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class PotionBrewing {
    /** One mix: a container holding the input potion, plus the ingredient, brews the output potion. */
    public record Mix(Item container, Holder<Potion> input, Item ingredient, Holder<Potion> output) {}

    /**
     * One static list here; Minecraft keeps brewing per server.
     */
    private static final List<Mix> MIXES = new ArrayList<>();

    private PotionBrewing() {}

    public static void addMix(Mix mix) { MIXES.add(mix); }

    /** What brewing the ingredient into a container of the input potion gives, if any mix says so. */
    public static Optional<Holder<Potion>> mix(Item container, Holder<Potion> input, ItemStack ingredient) {
        return MIXES.stream().filter(m -> m.container() == container && m.input().equals(input) && ingredient.is(m.ingredient()))
                .map(Mix::output).findFirst();
    }
}
