// Stand-in for Minecraft's Items: the vanilla items the mod reads, each registered in BuiltInRegistries.ITEM; also fills the item tags the mod and the stand-in read.
package net.minecraft.world.item;

import java.util.EnumMap;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    /** What an empty stack holds. */
    public static final Item AIR = item("air");
    public static final Item HAY_BLOCK = block("hay_block", Blocks.HAY_BLOCK), MELON = block("melon", Blocks.MELON),
            SAND = block("sand", Blocks.SAND), GRAVEL = block("gravel", Blocks.GRAVEL), DIRT = block("dirt", Blocks.DIRT),
            CLAY = block("clay", Blocks.CLAY);
    /**
     * None of these carry food properties, so Item.use passes on them, unlike Minecraft, where the
     * meats, fish, berries, carrot and cookie are eaten.
     */
    public static final Item LEATHER = item("leather"), RABBIT = item("rabbit"), FEATHER = item("feather"),
            SWEET_BERRIES = item("sweet_berries"), HONEYCOMB = item("honeycomb"), BONE = item("bone"), SALMON = item("salmon"),
            COOKIE = item("cookie"), RABBIT_FOOT = item("rabbit_foot"), MELON_SEEDS = item("melon_seeds"),
            GOLD_NUGGET = item("gold_nugget"), IRON_NUGGET = item("iron_nugget"), COPPER_NUGGET = item("copper_nugget"),
            WHEAT_SEEDS = item("wheat_seeds"), WHEAT = item("wheat"), STICK = item("stick"), SPIDER_EYE = item("spider_eye"),
            COCOA_BEANS = item("cocoa_beans"), COD = item("cod"), TROPICAL_FISH = item("tropical_fish"),
            SLIME_BALL = item("slime_ball"), ROTTEN_FLESH = item("rotten_flesh"), NETHERITE_SCRAP = item("netherite_scrap"),
            MELON_SLICE = item("melon_slice"), GLISTERING_MELON_SLICE = item("glistering_melon_slice"),
            GLASS_BOTTLE = item("glass_bottle"), FLINT = item("flint"), DIAMOND = item("diamond"), CARROT = item("carrot"),
            RESIN_CLUMP = item("resin_clump"), RABBIT_HIDE = item("rabbit_hide"), PRISMARINE_SHARD = item("prismarine_shard"),
            PRISMARINE_CRYSTALS = item("prismarine_crystals"), NAUTILUS_SHELL = item("nautilus_shell"),
            GLOW_BERRIES = item("glow_berries"), BONE_MEAL = item("bone_meal"), BEEF = item("beef"), PORKCHOP = item("porkchop"),
            MUTTON = item("mutton"), CHICKEN = item("chicken"), COOKED_BEEF = item("cooked_beef"),
            COOKED_PORKCHOP = item("cooked_porkchop"), COOKED_MUTTON = item("cooked_mutton"),
            COOKED_CHICKEN = item("cooked_chicken"), RED_MUSHROOM = item("red_mushroom"), BROWN_MUSHROOM = item("brown_mushroom"),
            SPRUCE_SAPLING = item("spruce_sapling"), POPLAR_SAPLING = item("poplar_sapling"), LEAF_LITTER = item("leaf_litter"),
            SUNFLOWER = item("sunflower"), CHEST = item("chest");
    /** Named by the mod's data (taxidermy recipe, hunter trades), not its code. */
    public static final Item OAK_PLANKS = item("oak_planks"), EMERALD = item("emerald");
    public static final Item SADDLE = single("saddle"), POTION = single("potion"), MILK_BUCKET = single("milk_bucket"),
            ENCHANTED_BOOK = single("enchanted_book"), BUCKET = item("bucket", Item::new, new Item.Properties().stacksTo(16));
    public static final Item ARROW = item("arrow"), WATER_BUCKET = single("water_bucket");
    public static final Item SHEARS = item("shears", Item::new, new Item.Properties().durability(238));
    /**
     * Only durability is set; Minecraft's diamond sword also has attack damage, attack speed and
     * enchantability.
     */
    public static final Item DIAMOND_SWORD = item("diamond_sword", Item::new, new Item.Properties().durability(1561));
    public static final Item DIAMOND_AXE = item("diamond_axe", Item::new, new Item.Properties().axe(ToolMaterial.DIAMOND, 5.0f, -3.0f));
    /**
     * Bundles here stack to 64 and start with no BUNDLE_CONTENTS component; Minecraft's stack to
     * one and start with empty contents.
     */
    public static final Item BUNDLE = item("bundle", BundleItem::new, new Item.Properties());
    public static final ColorSet DYED_BUNDLE = ColorSet.of(c -> item(c.name().toLowerCase() + "_bundle", BundleItem::new, new Item.Properties()));
    /**
     * Wool is a plain item here, not a BlockItem as in Minecraft, so it places nothing and byBlock
     * never finds it.
     */
    public static final ColorSet WOOL = ColorSet.of(c -> item(c.name().toLowerCase() + "_wool"));
    public static final ColorSet DYE = ColorSet.of(c -> item(c.name().toLowerCase() + "_dye", DyeItem::new, new Item.Properties().component(DataComponents.DYE, c)));

    static {
        // Tag members are added in code; Minecraft loads item tags from data packs, and its TagKey
        // holds no members.
        ItemTags.BUNDLES.add(key(BUNDLE));
        for (Item bundle : DYED_BUNDLE.byColor().values()) ItemTags.BUNDLES.add(key(bundle));
        // The "supported items" tags of the vanilla enchantments (see Enchantments.bootstrap).
        tag("enchantable/sword", DIAMOND_SWORD);
        tag("enchantable/sharp_weapon", DIAMOND_SWORD, DIAMOND_AXE);
        tag("enchantable/mining", DIAMOND_AXE, SHEARS);
        tag("enchantable/mining_loot", DIAMOND_AXE);
        tag("enchantable/durability", DIAMOND_SWORD, DIAMOND_AXE, SHEARS);
    }

    private Items() {}

    /** Loads this class, so the vanilla items are registered. */
    public static void bootstrap() {}

    private static Identifier key(Item item) { return BuiltInRegistries.ITEM.getKey(item); }
    private static void tag(String path, Item... items) {
        TagKey<Item> tag = TagKey.create(Registries.ITEM, Identifier.withDefaultNamespace(path));
        for (Item i : items) tag.add(key(i));
    }
    private static Item item(String name) { return item(name, Item::new, new Item.Properties()); }
    private static Item single(String name) { return item(name, Item::new, new Item.Properties().stacksTo(1)); }
    private static Item block(String name, Block block) { return item(name, p -> new BlockItem(block, p), new Item.Properties()); }
    private static <T extends Item> T item(String name, Function<Item.Properties, T> factory, Item.Properties properties) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name));
        return Registry.register(BuiltInRegistries.ITEM, key, factory.apply(properties.setId(key)));
    }

    /** Sixteen items of one kind, one per dye color (wool, dyed bundles). */
    public record ColorSet(Map<DyeColor, Item> byColor) {
        static ColorSet of(Function<DyeColor, Item> make) {
            Map<DyeColor, Item> m = new EnumMap<>(DyeColor.class);
            for (DyeColor c : DyeColor.values()) m.put(c, make.apply(c));
            return new ColorSet(m);
        }
        public Item white() { return byColor.get(DyeColor.WHITE); }
        public Item orange() { return byColor.get(DyeColor.ORANGE); }
        public Item magenta() { return byColor.get(DyeColor.MAGENTA); }
        public Item lightBlue() { return byColor.get(DyeColor.LIGHT_BLUE); }
        public Item yellow() { return byColor.get(DyeColor.YELLOW); }
        public Item lime() { return byColor.get(DyeColor.LIME); }
        public Item pink() { return byColor.get(DyeColor.PINK); }
        public Item gray() { return byColor.get(DyeColor.GRAY); }
        public Item lightGray() { return byColor.get(DyeColor.LIGHT_GRAY); }
        public Item cyan() { return byColor.get(DyeColor.CYAN); }
        public Item purple() { return byColor.get(DyeColor.PURPLE); }
        public Item blue() { return byColor.get(DyeColor.BLUE); }
        public Item brown() { return byColor.get(DyeColor.BROWN); }
        public Item green() { return byColor.get(DyeColor.GREEN); }
        public Item red() { return byColor.get(DyeColor.RED); }
        public Item black() { return byColor.get(DyeColor.BLACK); }
    }
}
