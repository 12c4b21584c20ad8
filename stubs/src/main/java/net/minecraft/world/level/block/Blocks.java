// Stand-in for Minecraft's Blocks: the vanilla blocks the mod (and its tags) use, registered in BuiltInRegistries.BLOCK.
package net.minecraft.world.level.block;

import java.util.List;
import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluids;

public class Blocks {
    public static final Block AIR = register("air", Block::new, Properties.of().air().noCollision().replaceable());
    public static final Block STONE = register("stone");
    public static final Block COBBLESTONE = register("cobblestone");
    public static final Block DIRT = register("dirt");
    public static final Block GRASS_BLOCK = register("grass_block");
    public static final Block MUD = register("mud");
    public static final Block CLAY = register("clay");
    public static final Block SAND = register("sand");
    public static final Block GRAVEL = register("gravel");
    public static final Block SNOW = register("snow", SnowLayerBlock::new, Properties.of());
    public static final Block SNOW_BLOCK = register("snow_block");
    public static final Block POWDER_SNOW = register("powder_snow", Block::new, Properties.of().noCollision());
    public static final Block ICE = register("ice");
    public static final Block PACKED_ICE = register("packed_ice");
    public static final Block WATER = register("water", p -> new LiquidBlock(Fluids.WATER, p), Properties.of().noCollision().replaceable());
    public static final Block LAVA = register("lava", p -> new LiquidBlock(Fluids.LAVA, p), Properties.of().noCollision().replaceable());
    public static final Block JUNGLE_LOG = register("jungle_log");
    public static final Block DARK_OAK_LOG = register("dark_oak_log");
    public static final Block PALE_OAK_LOG = register("pale_oak_log");
    public static final Block OAK_LEAVES = register("oak_leaves");
    public static final Block JUNGLE_LEAVES = register("jungle_leaves");
    public static final Block OAK_TRAPDOOR = register("oak_trapdoor");
    public static final Block VINE = register("vine", Block::new, Properties.of().noCollision().replaceable());
    public static final Block CAVE_VINES = register("cave_vines", Block::new, Properties.of().noCollision());
    public static final Block CAVE_VINES_PLANT = register("cave_vines_plant", Block::new, Properties.of().noCollision());
    public static final Block TWISTING_VINES = register("twisting_vines", Block::new, Properties.of().noCollision());
    public static final Block WEEPING_VINES = register("weeping_vines", Block::new, Properties.of().noCollision());
    public static final Block LILY_PAD = register("lily_pad", Block::new, Properties.of().noCollision());
    public static final Block WHEAT = register("wheat", CropBlock::new, Properties.of().noCollision());
    public static final Block SWEET_BERRY_BUSH = register("sweet_berry_bush", SweetBerryBushBlock::new, Properties.of().noCollision());
    public static final Block HAY_BLOCK = register("hay_block");
    public static final Block MELON = register("melon");
    public static final Block BOOKSHELF = register("bookshelf");
    public static final Block LECTERN = register("lectern", LecternBlock::new, Properties.of());
    public static final Block TNT = register("tnt");

    static {
        for (Block b : List.of(OAK_LEAVES, JUNGLE_LEAVES)) BlockTags.LEAVES.add(id(b));
        for (Block b : List.of(JUNGLE_LOG, DARK_OAK_LOG, PALE_OAK_LOG)) BlockTags.LOGS.add(id(b));
        BlockTags.TRAPDOORS.add(id(OAK_TRAPDOOR));
        for (Block b : List.of(ICE, PACKED_ICE)) BlockTags.ICE.add(id(b));
        BlockTags.MINEABLE_WITH_AXE.addTag(BlockTags.LOGS);
        for (Block b : List.of(OAK_TRAPDOOR, BOOKSHELF, LECTERN, MELON)) BlockTags.MINEABLE_WITH_AXE.add(id(b));
    }

    private static Identifier id(Block b) { return BuiltInRegistries.BLOCK.getKey(b); }

    /**
     * Blocks made by this overload are plain Block instances with default properties, unlike
     * Minecraft, where grass, leaves, trapdoors and ice have their own classes and strengths.
     */
    private static Block register(String name) { return register(name, Block::new, Properties.of()); }

    private static Block register(String name, Function<Properties, Block> factory, Properties properties) {
        ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("minecraft", name));
        return Registry.register(BuiltInRegistries.BLOCK, key, factory.apply(properties.setId(key)));
    }
}
