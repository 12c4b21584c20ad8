// Stand-in for Minecraft's Fluids: the fluid kinds, registered in BuiltInRegistries.FLUID.
package net.minecraft.world.level.material;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.FluidTags;

public class Fluids {
    public static final Fluid EMPTY = register("empty");
    public static final Fluid WATER = register("water");
    public static final Fluid LAVA = register("lava");

    static {
        FluidTags.WATER.add(BuiltInRegistries.FLUID.getKey(WATER));
        FluidTags.LAVA.add(BuiltInRegistries.FLUID.getKey(LAVA));
    }

    private static Fluid register(String name) {
        return Registry.register(BuiltInRegistries.FLUID, Identifier.fromNamespaceAndPath("minecraft", name), new Fluid());
    }
}
