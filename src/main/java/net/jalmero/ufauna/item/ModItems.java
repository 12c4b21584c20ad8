/*
 * Builds and registers the mod's items under the "cubeanimals" namespace, one public static final
 * field per item, each initialised by a call to register. register turns a path into an item
 * registry key, stamps that key onto the properties, lets the given factory build the item and
 * adds it to the built-in item registry, so items enter the registry in declaration order when the
 * class is first initialised. Some items are anonymous subclasses that add tooltip lines read from
 * the stack's custom data and custom model data components. The Identifier constants beside many
 * items are built separately from the same path strings and are not used by register.
 */
package net.jalmero.ufauna.item;

import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.MobBucketItem;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.ToolMaterial;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.CustomModelData;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.material.Fluids;
import net.jalmero.ufauna.block.ModBlocks;
import net.jalmero.ufauna.entity.ModEntities;

import org.jspecify.annotations.NonNull;

/**
 * Holds no instance state; every item exists once, created by a field initializer that runs when
 * the class is initialised.
 */
public class ModItems {

    // SPAWN EGGS
    public static final Identifier SNAIL_SPAWN_EGG_ID =
            Identifier.fromNamespaceAndPath("cubeanimals", "snail_spawn_egg");

    /**
     * Each spawn egg is a SpawnEggItem whose properties name the entity type it spawns, so the
     * matching ModEntities field must already hold a valid entity type when this initializer runs.
     */
    public static final Item SNAIL_SPAWN_EGG = register(
            "snail_spawn_egg",
            SpawnEggItem::new,
            new Item.Properties().spawnEgg(ModEntities.SNAIL)
    );

    /**
     * The Identifier constants are not passed to register, which builds its own identifier from
     * the name string; when renaming an item, change both strings or the constant will point at a
     * different registry entry.
     */
    public static final Identifier BARNOWL_SPAWN_EGG_ID =
            Identifier.fromNamespaceAndPath("cubeanimals", "barnowl_spawn_egg");

    public static final Item BARNOWL_SPAWN_EGG = register(
            "barnowl_spawn_egg",
            SpawnEggItem::new,
            new Item.Properties().spawnEgg(ModEntities.BARNOWL)
    );

    public static final Identifier EAGLE_SPAWN_EGG_ID =
            Identifier.fromNamespaceAndPath("cubeanimals", "eagle_spawn_egg");

    public static final Item EAGLE_SPAWN_EGG = register(
            "eagle_spawn_egg",
            SpawnEggItem::new,
            new Item.Properties().spawnEgg(ModEntities.EAGLE)
    );

    public static final Identifier TIGER_SPAWN_EGG_ID =
            Identifier.fromNamespaceAndPath("cubeanimals", "tiger_spawn_egg");

    public static final Item TIGER_SPAWN_EGG = register(
            "tiger_spawn_egg",
            SpawnEggItem::new,
            new Item.Properties().spawnEgg(ModEntities.TIGER)
    );

    public static final Identifier ROEDEER_SPAWN_EGG_ID =
            Identifier.fromNamespaceAndPath("cubeanimals", "roedeer_spawn_egg");


    public static final Item ROEDEER_SPAWN_EGG = register(
        "roedeer_spawn_egg",
         SpawnEggItem::new,
         new Item.Properties().spawnEgg(ModEntities.ROEDEER)
);

    public static final Identifier ANTILOPE_SPAWN_EGG_ID =
            Identifier.fromNamespaceAndPath("cubeanimals", "antilope_spawn_egg"
    );

    public static final Item ANTILOPE_SPAWN_EGG = register(
            "antilope_spawn_egg",
            SpawnEggItem::new,
            new Item.Properties().spawnEgg(ModEntities.ANTILOPE)
    );

    public static final Identifier BISON_SPAWN_EGG_ID =
            Identifier.fromNamespaceAndPath("cubeanimals", "bison_spawn_egg"
    );

    public static final Item BISON_SPAWN_EGG = register(
            "bison_spawn_egg",
            SpawnEggItem::new,
            new Item.Properties().spawnEgg(ModEntities.BISON)
    );

    public static final Identifier KOMODODRAGON_SPAWN_EGG_ID =
            Identifier.fromNamespaceAndPath("cubeanimals", "komododragon_spawn_egg"
    );

    public static final Item KOMODODRAGON_SPAWN_EGG = register(
            "komododragon_spawn_egg",
            SpawnEggItem::new,
            new Item.Properties().spawnEgg(ModEntities.KOMODODRAGON)
    );

    public static final Identifier RATTLESNAKE_SPAWN_EGG_ID =
            Identifier.fromNamespaceAndPath("cubeanimals", "rattlesnake_spawn_egg"
    );

    public static final Item RATTLESNAKE_SPAWN_EGG = register(
            "rattlesnake_spawn_egg",
            SpawnEggItem::new,
            new Item.Properties().spawnEgg(ModEntities.RATTLESNAKE)
    );

    public static final Identifier FENNEC_SPAWN_EGG_ID =
            Identifier.fromNamespaceAndPath("cubeanimals", "fennec_spawn_egg"
    );

    public static final Item FENNEC_SPAWN_EGG = register(
            "fennec_spawn_egg",
            SpawnEggItem::new,
            new Item.Properties().spawnEgg(ModEntities.FENNEC)
    );

    public static final Identifier CROCODILE_SPAWN_EGG_ID =
            Identifier.fromNamespaceAndPath("cubeanimals", "crocodile_spawn_egg");

    public static final Item CROCODILE_SPAWN_EGG = register(
            "crocodile_spawn_egg",
            SpawnEggItem::new,
            new Item.Properties().spawnEgg(ModEntities.CROCODILE)
    );

    public static final Identifier TOUCAN_SPAWN_EGG_ID =
            Identifier.fromNamespaceAndPath("cubeanimals", "toucan_spawn_egg");

    public static final Item TOUCAN_SPAWN_EGG = register(
            "toucan_spawn_egg",
            SpawnEggItem::new,
            new Item.Properties().spawnEgg(ModEntities.TOUCAN)
    );

    public static final Identifier SNOWLEOPARD_SPAWN_EGG_ID =
            Identifier.fromNamespaceAndPath("cubeanimals", "snowleopard_spawn_egg");

    public static final Item SNOWLEOPARD_SPAWN_EGG = register(
            "snowleopard_spawn_egg",
            SpawnEggItem::new,
            new Item.Properties().spawnEgg(ModEntities.SNOWLEOPARD)
    );

    public static final Identifier CAPUCHIN_SPAWN_EGG_ID =
            Identifier.fromNamespaceAndPath("cubeanimals", "capuchin_spawn_egg");

    public static final Item CAPUCHIN_SPAWN_EGG = register(
            "capuchin_spawn_egg",
            SpawnEggItem::new,
            new Item.Properties().spawnEgg(ModEntities.CAPUCHIN)
    );

    public static final Identifier MOOSE_SPAWN_EGG_ID =
            Identifier.fromNamespaceAndPath("cubeanimals", "moose_spawn_egg");

    public static final Item MOOSE_SPAWN_EGG = register(
            "moose_spawn_egg",
            SpawnEggItem::new,
            new Item.Properties().spawnEgg(ModEntities.MOOSE)
    );

    public static final Identifier MARMOT_SPAWN_EGG_ID =
            Identifier.fromNamespaceAndPath("cubeanimals", "marmot_spawn_egg");

    public static final Item MARMOT_SPAWN_EGG = register(
            "marmot_spawn_egg",
            SpawnEggItem::new,
            new Item.Properties().spawnEgg(ModEntities.MARMOT)
    );

    public static final Identifier PIRANHA_SPAWN_EGG_ID =
            Identifier.fromNamespaceAndPath("cubeanimals", "piranha_spawn_egg");

    public static final Item PIRANHA_SPAWN_EGG = register(
            "piranha_spawn_egg",
            SpawnEggItem::new,
            new Item.Properties().spawnEgg(ModEntities.PIRANHA)
    );

    public static final Identifier SHARK_SPAWN_EGG_ID =
            Identifier.fromNamespaceAndPath("cubeanimals", "shark_spawn_egg");

    public static final Item SHARK_SPAWN_EGG = register(
            "shark_spawn_egg",
            SpawnEggItem::new,
            new Item.Properties().spawnEgg(ModEntities.SHARK)
    );

    public static final Identifier BLACKBEAR_SPAWN_EGG_ID =
            Identifier.fromNamespaceAndPath("cubeanimals", "blackbear_spawn_egg");

    public static final Item BLACKBEAR_SPAWN_EGG = register(
            "blackbear_spawn_egg",
            SpawnEggItem::new,
            new Item.Properties().spawnEgg(ModEntities.BLACKBEAR)
    );

    public static final Identifier REINDEER_SPAWN_EGG_ID =
            Identifier.fromNamespaceAndPath("cubeanimals", "reindeer_spawn_egg");

    public static final Item REINDEER_SPAWN_EGG = register(
            "reindeer_spawn_egg",
            SpawnEggItem::new,
            new Item.Properties().spawnEgg(ModEntities.REINDEER)
    );

    public static final Identifier WALRUS_SPAWN_EGG_ID =
            Identifier.fromNamespaceAndPath("cubeanimals", "walrus_spawn_egg");

    public static final Item WALRUS_SPAWN_EGG = register(
            "walrus_spawn_egg",
            SpawnEggItem::new,
            new Item.Properties().spawnEgg(ModEntities.WALRUS)
    );

    /**
     * From here on the spawn eggs have no companion Identifier constant; only the path string
     * given to register identifies them.
     */
    public static final Item CRICKET_SPAWN_EGG = register(
            "cricket_spawn_egg",
            SpawnEggItem::new,
            new Item.Properties().spawnEgg(ModEntities.CRICKET)
    );

    public static final Item CHAMELEON_SPAWN_EGG = register(
            "chameleon_spawn_egg",
            SpawnEggItem::new,
            new Item.Properties().spawnEgg(ModEntities.CHAMELEON)
    );

    public static final Item ELEPHANT_SPAWN_EGG = register(
            "elephant_spawn_egg",
            SpawnEggItem::new,
            new Item.Properties().spawnEgg(ModEntities.ELEPHANT)
    );

    public static final Item MOUSE_SPAWN_EGG = register(
            "mouse_spawn_egg",
            SpawnEggItem::new,
            new Item.Properties().spawnEgg(ModEntities.MOUSE)
    );

    public static final Item SAWFISH_SPAWN_EGG = register(
            "sawfish_spawn_egg",
            SpawnEggItem::new,
            new Item.Properties().spawnEgg(ModEntities.SAWFISH)
    );

    public static final Item REDDEER_SPAWN_EGG = register(
            "reddeer_spawn_egg",
            SpawnEggItem::new,
            new Item.Properties().spawnEgg(ModEntities.REDDEER)
    );

    // Saw Items & Sword
    public static final Item SAWFISH_SAW = register("sawfish_saw", Item::new, new Item.Properties());

    /**
     * A lambda is needed instead of a constructor reference because SawSwordItem takes a tool
     * material, two float values and an int besides the properties; those numbers go straight to
     * its constructor and only that class decides their use.
     */
    public static final Item SAW_SWORD = register(
            "saw_sword",
            props -> new SawSwordItem(ToolMaterial.IRON, 4.0f, -2.2f, props, 10),
            new Item.Properties()
    );

    /**
     * Same pattern as the iron version, with a different material and different numbers; note the
     * second float here is -2.4 while the iron sword passes -2.2.
     */
    public static final Item GOLD_SAW_SWORD = register(
            "gold_saw_sword",
            props -> new SawSwordItem(ToolMaterial.GOLD, 5.0f, -2.4f, props, 30),
            new Item.Properties()
    );

    public static final Item DIAMOND_SAW_SWORD = register(
            "diamond_saw_sword",
            props -> new SawSwordItem(ToolMaterial.DIAMOND, 6.0f, -2.4f, props, 12),
            new Item.Properties()
    );

    public static final Item NETHERITE_SAW_SWORD = register(
            "netherite_saw_sword",
            props -> new SawSwordItem(ToolMaterial.NETHERITE, 7.0f, -2.4f, props, 15),
            new Item.Properties()
    );

    // Cricket & other items
    public static final Item CRICKET = register("cricket", Item::new, new Item.Properties());
    /**
     * Edible because of the food properties: 3 nutrition with a 0.3 saturation modifier, which the
     * food builder turns into 3 * 0.3 * 2 = 1.8 saturation.
     */
    public static final Item CRICKET_WITH_HONEY = register(
            "cricket_with_honey",
            Item::new,
            new Item.Properties().food(new FoodProperties.Builder().nutrition(3).saturationModifier(0.3F).build())
    );
    /**
     * These items use default properties and add no behaviour of their own in this class.
     */
    public static final Item CHAMELEON_SKIN = register("chameleon_skin", Item::new, new Item.Properties());
    public static final Item FENNEC_HEAD = register("fennec_head", Item::new, new Item.Properties());
    public static final Item ELEPHANT_SADDLE = register( "elephant_saddle", Item::new, new Item.Properties());
    public static final Item ELEPHANT_CHAIR = register( "elephant_chair", Item::new, new Item.Properties());
    public static final Item ELEPHANT_CANOPY = register( "elephant_canopy", Item::new, new Item.Properties());
    public static final Item SHARK_TOOTH = register("shark_tooth", Item::new, new Item.Properties());
    /**
     * The durability of 16 gives the net 16 points of wear before it breaks, and stacksTo(1) keeps
     * each net in its own slot so its damage stays per stack.
     */
    public static final Item LANDING_NET = register( "landing_net", LandingNetItem::new, new Item.Properties().durability(16).stacksTo(1));

    /**
     * Anonymous Item subclass whose only change is the tooltip; the lines are added in the order
     * the builder receives them.
     */
    public static final Item REDDEER_ANTLERS = register( "reddeer_antlers",
            settings -> new Item(settings) {
                // Always adds the blue item-group line first, then at most two gray label lines:
                // one for an "Antlers" value and one for a "Variant" value, each shown only if
                // that key exists in the stack's custom data.
                @Override
                public void appendHoverText(@NonNull ItemStack itemStack, Item.@NonNull TooltipContext context, @NonNull TooltipDisplay display, Consumer<Component> builder, @NonNull TooltipFlag tooltipFlag) {
                    // Blaue Zeile: Mod-Itemgruppe
                    builder.accept(
                            Component.translatable("itemgroup.cubeanimals.cubeanimals_items")
                                    .withStyle(style -> style.withColor(ChatFormatting.BLUE))
                    );

                    // Grauer Label + Wert
                    CustomData component = itemStack.get(DataComponents.CUSTOM_DATA);
                    // A stack without custom data returns null here, and then the tooltip shows
                    // only the item-group line.
                    if (component != null) {
                        CompoundTag data = component.copyTag();

                        // The key check keeps the line from appearing when the key is absent; if
                        // the key exists but holds another tag type, the Optional is empty and 0
                        // is shown instead.
                        if (data.contains("Antlers")) {
                            // The value is read as a signed byte, so stored values range from -128
                            // to 127 and are printed in that form; for a stored 3 the line reads
                            // the translated size label, a space, then "3" in dark gray.
                            byte antlers = data.getByte("Antlers").orElse((byte) 0);
                            Component desc = Component.literal(Byte.toString(antlers))
                                    .withStyle(style -> style.withColor(ChatFormatting.DARK_GRAY));

                            builder.accept(
                                    Component.translatable("cubeanimals.antlers_size").withStyle(style -> style.withColor(ChatFormatting.GRAY))
                                            .append(" ").append(desc)
                            );
                        }

                        if (data.contains("Variant")) {
                            // Read as an int with 0 as the fallback for a wrongly typed tag; a
                            // stored 2 yields the translated variant label followed by " 2".
                            int variant = data.getInt("Variant").orElse(0);
                            Component desc = Component.literal(Integer.toString(variant))
                                    .withStyle(style -> style.withColor(ChatFormatting.DARK_GRAY));

                            builder.accept(
                                    Component.translatable("cubeanimals.antlers_variant").withStyle(style -> style.withColor(ChatFormatting.GRAY))
                                            .append(" ").append(desc)
                            );
                        }

                    }
                }

            }, new Item.Properties()
    );

    /**
     * Plain item with default properties; unlike the crocodile egg it is not tied to a block.
     */
    public static final Identifier EAGLE_EGG_ID = Identifier.fromNamespaceAndPath("cubeanimals", "eagle_egg");
    public static final Item EAGLE_EGG = register("eagle_egg", Item::new, new Item.Properties());

    public static final Identifier RAW_VENISON_ID = Identifier.fromNamespaceAndPath("cubeanimals", "raw_venison");
    /**
     * Raw meats use RawMeatItem while their cooked forms are plain items, so any raw-only effect
     * lives in that class; here 4 nutrition and a 0.3 modifier give 4 * 0.3 * 2 = 2.4 saturation.
     */
    public static final Item RAW_VENISON = register(
            "raw_venison",
            RawMeatItem::new,
            new Item.Properties().food(new FoodProperties.Builder().nutrition(4).saturationModifier(0.3F).build())
    );

    public static final Identifier COOKED_VENISON_ID = Identifier.fromNamespaceAndPath("cubeanimals", "cooked_venison");
    /**
     * 9 nutrition with a 0.8 modifier gives 9 * 0.8 * 2 = 14.4 saturation.
     */
    public static final Item COOKED_VENISON = register(
            "cooked_venison",
            Item::new,
            new Item.Properties().food(new FoodProperties.Builder().nutrition(9).saturationModifier(0.8F).build())
    );

    public static final Identifier RAW_REPTILE_MEAT_ID = Identifier.fromNamespaceAndPath("cubeanimals", "raw_reptile_meat");
    public static final Item RAW_REPTILE_MEAT = register(
            "raw_reptile_meat",
            RawMeatItem::new,
            new Item.Properties().food(new FoodProperties.Builder().nutrition(4).saturationModifier(0.3F).build())
    );

    public static final Identifier COOKED_REPTILE_MEAT_ID = Identifier.fromNamespaceAndPath("cubeanimals", "cooked_reptile_meat");
    /**
     * 7 nutrition with a 0.6 modifier gives 7 * 0.6 * 2 = 8.4 saturation, against 2.4 for the raw
     * reptile meat.
     */
    public static final Item COOKED_REPTILE_MEAT = register(
            "cooked_reptile_meat",
            Item::new,
            new Item.Properties().food(new FoodProperties.Builder().nutrition(7).saturationModifier(0.6F).build())
    );

    public static final Identifier RAW_SHARK_MEAT_ID = Identifier.fromNamespaceAndPath("cubeanimals", "raw_shark_meat");
    public static final Item RAW_SHARK_MEAT = register(
            "raw_shark_meat",
            RawMeatItem::new,
            new Item.Properties().food(new FoodProperties.Builder().nutrition(5).saturationModifier(0.4F).build())
    );

    public static final Identifier COOKED_SHARK_MEAT_ID = Identifier.fromNamespaceAndPath("cubeanimals", "cooked_shark_meat");
    /**
     * 10 nutrition with a 0.8 modifier gives 16 saturation.
     */
    public static final Item COOKED_SHARK_MEAT = register(
            "cooked_shark_meat",
            Item::new,
            new Item.Properties().food(new FoodProperties.Builder().nutrition(10).saturationModifier(0.8F).build())
    );

    public static final Identifier RAW_SNAIL_MEAT_ID = Identifier.fromNamespaceAndPath("cubeanimals", "raw_snail_meat");
    /**
     * Snail meats give 1 nutrition each; the nether and golden raw variants differ from the plain
     * one only in their 0.2 saturation modifier.
     */
    public static final Item RAW_SNAIL_MEAT = register(
            "raw_snail_meat",
            RawMeatItem::new,
            new Item.Properties().food(new FoodProperties.Builder().nutrition(1).saturationModifier(0.1F).build())
    );

    public static final Identifier RAW_NETHER_SNAIL_MEAT_ID = Identifier.fromNamespaceAndPath("cubeanimals", "raw_nether_snail_meat");
    public static final Item RAW_NETHER_SNAIL_MEAT = register(
            "raw_nether_snail_meat",
            RawMeatItem::new,
            new Item.Properties().food(new FoodProperties.Builder().nutrition(1).saturationModifier(0.2F).build())
    );

    public static final Identifier RAW_GOLDEN_SNAIL_MEAT_ID = Identifier.fromNamespaceAndPath("cubeanimals", "raw_golden_snail_meat");
    public static final Item RAW_GOLDEN_SNAIL_MEAT = register(
            "raw_golden_snail_meat",
            RawMeatItem::new,
            new Item.Properties().food(new FoodProperties.Builder().nutrition(1).saturationModifier(0.2F).build())
    );

    public static final Identifier COOKED_SNAIL_MEAT_ID = Identifier.fromNamespaceAndPath("cubeanimals", "cooked_snail_meat");
    /**
     * Cooked snail and cooked golden snail each have their own item class rather than plain Item,
     * so eating them may do more than restore food.
     */
    public static final Item COOKED_SNAIL_MEAT = register(
            "cooked_snail_meat",
            CookedSnailItem::new,
            new Item.Properties().food(new FoodProperties.Builder().nutrition(2).saturationModifier(0.2F).build())
    );

    public static final Identifier COOKED_GOLDEN_SNAIL_MEAT_ID = Identifier.fromNamespaceAndPath("cubeanimals", "cooked_golden_snail_meat");
    public static final Item COOKED_GOLDEN_SNAIL_MEAT = register(
            "cooked_golden_snail_meat",
            CookedGoldenSnailItem::new,
            new Item.Properties().food(new FoodProperties.Builder().nutrition(2).saturationModifier(0.3F).build())
    );

    public static final Identifier RAW_BIRD_LEG_ID = Identifier.fromNamespaceAndPath("cubeanimals", "raw_bird_leg");
    /**
     * The raw and cooked bird legs use their own item classes, RawBirdLegItem and
     * CookedBirdLegItem, instead of RawMeatItem and plain Item.
     */
    public static final Item RAW_BIRD_LEG = register(
            "raw_bird_leg",
            RawBirdLegItem::new,
            new Item.Properties().food(new FoodProperties.Builder().nutrition(4).saturationModifier(0.3F).build())
    );

    public static final Identifier COOKED_BIRD_LEG_ID = Identifier.fromNamespaceAndPath("cubeanimals", "cooked_bird_leg");
    public static final Item COOKED_BIRD_LEG = register(
            "cooked_bird_leg",
            CookedBirdLegItem::new,
            new Item.Properties().food(new FoodProperties.Builder().nutrition(6).saturationModifier(0.5F).build())
    );

    public static final Identifier HARDTACK_ID = Identifier.fromNamespaceAndPath("cubeanimals", "hardtack");
    /**
     * A high modifier on low nutrition: 3 * 0.8 * 2 = 4.8 saturation.
     */
    public static final Item HARDTACK = register(
            "hardtack",
            Item::new,
            new Item.Properties().food(new FoodProperties.Builder().nutrition(3).saturationModifier(0.8F).build())
    );

    public static final Identifier HARDTACK_WITH_HONEY_ID = Identifier.fromNamespaceAndPath("cubeanimals", "hardtack_with_honey");
    /**
     * Twice the nutrition of plain hardtack with the same modifier, so 6 * 0.8 * 2 = 9.6
     * saturation.
     */
    public static final Item HARDTACK_WITH_HONEY = register(
            "hardtack_with_honey",
            Item::new,
            new Item.Properties().food(new FoodProperties.Builder().nutrition(6).saturationModifier(0.8F).build())
    );

    public static final Identifier BUCKET_OF_PIRANHA_ID = Identifier.fromNamespaceAndPath("cubeanimals", "bucket_of_piranha");
    /**
     * Emptying the bucket places water and lets the piranha out, like a vanilla fish bucket; it
     * stacks to one to match filled buckets.
     */
    public static final Item BUCKET_OF_PIRANHA = register(
            "bucket_of_piranha",
            settings -> new MobBucketItem(ModEntities.PIRANHA, Fluids.WATER, SoundEvents.BUCKET_EMPTY_FISH, settings),
            new Item.Properties().stacksTo(1)
    );

    public static final Identifier SLEEP_ARROW_ID = Identifier.fromNamespaceAndPath("cubeanimals", "sleep_arrow");
    /**
     * The three sleep arrows share SleepArrowItem and differ only in the integer given to its
     * constructor; each stacks to 64.
     */
    public static final Item SLEEP_ARROW = register(
            "sleep_arrow",
            settings -> new SleepArrowItem(settings, 0), // 0 = kurz
            new Item.Properties().stacksTo(64)
    );

    public static final Identifier SLEEP_ARROW_MEDIUM_ID = Identifier.fromNamespaceAndPath("cubeanimals", "sleep_arrow_medium");
    public static final Item SLEEP_ARROW_MEDIUM = register(
            "sleep_arrow_medium",
            settings -> new SleepArrowItem(settings, 1), // 1 = mittel
            new Item.Properties().stacksTo(64)
    );

    public static final Identifier SLEEP_ARROW_LONG_ID = Identifier.fromNamespaceAndPath("cubeanimals", "sleep_arrow_long");
    public static final Item SLEEP_ARROW_LONG = register(
            "sleep_arrow_long",
            settings -> new SleepArrowItem(settings, 2), // 2 = lang
            new Item.Properties().stacksTo(64)
    );

    /**
     * Has no Identifier constant, unlike the sleep arrows.
     */
    public static final Item WATER_ARROW = register(
            "water_arrow",
            WaterArrowItem::new,
            new Item.Properties().stacksTo(64)
    );


    public static final Identifier KOMODODRAGON_SALIVA_ID = Identifier.fromNamespaceAndPath("cubeanimals", "komododragon_saliva");
    public static final Item KOMODODRAGON_SALIVA = register("komododragon_saliva", Item::new, new Item.Properties());

    public static final Identifier RATTLESNAKE_VENOM_ID = Identifier.fromNamespaceAndPath("cubeanimals", "rattlesnake_venom");
    public static final Item RATTLESNAKE_VENOM = register("rattlesnake_venom", Item::new, new Item.Properties());

    public static final Identifier GUIDE_BOOK_ID = Identifier.fromNamespaceAndPath("cubeanimals", "guide_book");
    /**
     * GuideBookItem is built with the same properties-only constructor as a plain item.
     */
    public static final Item GUIDE_BOOK = register("guide_book", GuideBookItem::new, new Item.Properties());

    public static final Identifier CROCODILE_EGG_ID = Identifier.fromNamespaceAndPath("cubeanimals", "crocodile_egg_item");
    /**
     * A BlockItem for ModBlocks.CROCODILE_EGG, so placing it puts that block down; its registry
     * path ends in "_item", and the constant above uses the same path.
     */
    public static final Item CROCODILE_EGG = register(
            "crocodile_egg_item",
            settings -> new BlockItem(ModBlocks.CROCODILE_EGG, settings) {
                // Adds the blue item-group line, then one variant line only when custom data with
                // a "Variant" key is present.
                @Override
                public void appendHoverText(@NonNull ItemStack itemStack, Item.@NonNull TooltipContext context, @NonNull TooltipDisplay display, Consumer<Component> builder, @NonNull TooltipFlag tooltipFlag) {
                    // Blaue Zeile: Mod-Itemgruppe
                    builder.accept(Component.translatable("itemgroup.cubeanimals.cubeanimals_items")
                            .withStyle(style -> style.withColor(ChatFormatting.BLUE)));
                    // No custom data means only the item-group line is shown.
                    CustomData component = itemStack.get(DataComponents.CUSTOM_DATA);
                    if (component != null) {
                        CompoundTag data = component.copyTag();
                        if (data.contains("Variant")) {
                            int variant = data.getInt("Variant").orElse(0); // Standard 0

                            // Maps the number to a translation key and colour; for example variant
                            // 1 gives the "mangrove_swamp" key in dark green, while 5, -1 or any
                            // number outside 0 to 4 falls to the gray "unknown" key.
                            Component desc = switch (variant) {
                                case 0 -> Component.translatable("cubeanimals.swamp").withStyle(style -> style.withColor(ChatFormatting.GREEN));
                                case 1 -> Component.translatable("mangrove_swamp").withStyle(style -> style.withColor(ChatFormatting.DARK_GREEN));
                                case 2 -> Component.translatable("savanna1").withStyle(style -> style.withColor(ChatFormatting.YELLOW));
                                case 3 -> Component.translatable("savanna2").withStyle(style -> style.withColor(ChatFormatting.YELLOW));
                                case 4 -> Component.translatable("albino").withStyle(style -> style.withColor(ChatFormatting.WHITE));
                                default -> Component.translatable("unknown").withStyle(style -> style.withColor(ChatFormatting.GRAY));
                            };

                            // Füge den beschreibenden Text in eine neue Zeile hinzu
                            builder.accept(Component.translatable("cubeanimals.variant").withStyle(style -> style.withColor(ChatFormatting.GRAY)).append(desc));
                        }
                    }
                }
            }, new Item.Properties()
    );

    public static final Identifier ANIMAL_TRANSPORTER_ID = Identifier.fromNamespaceAndPath("cubeanimals", "animal_transporter");
    /**
     * Anonymous subclass of AnimalTransporterItem that only replaces the tooltip; the item stacks
     * to one.
     */
    public static final Item ANIMAL_TRANSPORTER = register(
            "animal_transporter",
            settings -> new AnimalTransporterItem(settings) {
                // Decides whether anything is stored by whether custom data exists at all, not by
                // its contents, and only a stack with data gets the item-group line.
                @Override
                public void appendHoverText(@NonNull ItemStack itemStack, Item.@NonNull TooltipContext context, @NonNull TooltipDisplay display,
                                            Consumer<Component> builder, @NonNull TooltipFlag tooltipFlag) {

                    // Prüfen ob ein Mob gespeichert ist
                    CustomData component = itemStack.get(DataComponents.CUSTOM_DATA);
                    // Without custom data the whole tooltip is a single gray "empty" line.
                    if (component == null) {
                        // kein Tier gespeichert -> einfache Zeile / early return
                        builder.accept(Component.translatable("cubeanimals.empty").withStyle(style -> style.withColor(ChatFormatting.GRAY)));
                        // The early return skips the item-group line and the name line entirely.
                        return;
                    }

                    // Blaue Zeile: Mod-Gruppe
                    builder.accept(Component.translatable("itemgroup.cubeanimals.cubeanimals_items")
                            .withStyle(style -> style.withColor(ChatFormatting.BLUE)));

                    // CustomModelData nutzen für Farbcode
                    CustomModelData modelData = itemStack.get(DataComponents.CUSTOM_MODEL_DATA);
                    // color is assigned exactly once on every branch below, which leaves it
                    // effectively final so the style lambda further down may capture it; a second
                    // assignment would stop that lambda from compiling.
                    ChatFormatting color;
                    // Only the first float of the custom model data is used; a missing component
                    // or an empty float list gives white.
                    if (modelData != null && !modelData.floats().isEmpty()) {
                        float value = modelData.floats().getFirst();
                        // Exact float comparison: 3 gives red, 2 or 6 give yellow, 1 or 5 give
                        // green, and any other value such as 0 or 4 gives white.
                        if (value == 3.0F) {
                            color = ChatFormatting.RED;
                        } else if (value == 2.0F || value == 6.0F) {
                            color = ChatFormatting.YELLOW;
                        } else if (value == 1.0F || value == 5.0F) {
                            color = ChatFormatting.GREEN;
                        } else {
                            color = ChatFormatting.WHITE;
                        }
                    } else {
                        color = ChatFormatting.WHITE;
                    }

                    // NBT auslesen: "id" (z. B. "minecraft:cow" oder "cubeanimals:eagle")
                    CompoundTag tag = component.copyTag();
                    // getString returns an Optional, so a missing "id" key or one holding another
                    // tag type falls back to the given default.
                    String id = tag.getString("id").orElse("");

                    // Every colon becomes a dot to form an entity translation key, so
                    // "cubeanimals:tiger" becomes "entity.cubeanimals.tiger".
                    MutableComponent nameComponent = Component.translatable("entity." + id.replace(':', '.'));
                    // The chosen colour applies only to this name line, which is added after the
                    // blue item-group line.
                    Component finalNameComponent = nameComponent.withStyle(style -> style.withColor(color));

                    // Als eine Zeile direkt unten dran hinzufügen
                    builder.accept(finalNameComponent);
                }
            },
            new Item.Properties().stacksTo(1)
    );


    // Registration Methode
    public static <T extends Item> T register(String name,
                                             Function<Item.Properties, T> itemFactory,
                                             Item.Properties settings) {
        // Create the registry key for the item
        ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("cubeanimals", name));

        // Create the item instance
        T item = itemFactory.apply(settings.setId(itemKey));

        // Register the item.
        Registry.register(BuiltInRegistries.ITEM, itemKey, item);

        // Returns the same instance that was just registered, typed as the factory's own subtype.
        // The key is set on the properties before the factory runs so the item is built with its
        // registry id already present, and the key's path is the name argument, so the strings
        // passed to register are the item ids.
        return item;
    }

    /**
     * Has an empty body; calling it makes the JVM initialise this class if it has not already done
     * so, which runs every item field initializer above in order and registers the items. Later
     * calls do nothing, since class initialisation happens only once.
     */
    public static void registerItems() {
    }

}
