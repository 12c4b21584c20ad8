/*
 * Creates every entity type of the mod and registers it in the built-in entity-type registry under
 * the cubeanimals namespace, as public static constants other code reads. Registration happens
 * inside the static field initializers, top to bottom, the first time the class is initialized;
 * registerModEntities exists to trigger that initialization. Two patterns appear: most entries
 * declare a ResourceKey field and pass a matching Identifier to Registry.register, while the rest
 * go through the private register helper, which derives the key from one name. Each builder fixes
 * the constructor, the mob category and the hitbox width and height.
 */
package net.jalmero.ufauna.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.jalmero.ufauna.UltraFauna;
import net.jalmero.ufauna.entity.custom.AntilopeEntity;
import net.jalmero.ufauna.entity.custom.BarnOwlEntity;
import net.jalmero.ufauna.entity.custom.BisonEntity;
import net.jalmero.ufauna.entity.custom.BlackBearEntity;
import net.jalmero.ufauna.entity.custom.CapuchinEntity;
import net.jalmero.ufauna.entity.custom.ChameleonEntity;
import net.jalmero.ufauna.entity.custom.CricketEntity;
import net.jalmero.ufauna.entity.custom.CrocodileEntity;
import net.jalmero.ufauna.entity.custom.EagleEntity;
import net.jalmero.ufauna.entity.custom.ElephantEntity;
import net.jalmero.ufauna.entity.custom.FennecEntity;
import net.jalmero.ufauna.entity.custom.KomodoDragonEntity;
import net.jalmero.ufauna.entity.custom.MarmotEntity;
import net.jalmero.ufauna.entity.custom.MooseEntity;
import net.jalmero.ufauna.entity.custom.MouseEntity;
import net.jalmero.ufauna.entity.custom.PiranhaEntity;
import net.jalmero.ufauna.entity.custom.RattleSnakeEntity;
import net.jalmero.ufauna.entity.custom.ReddeerAntlersEntity;
import net.jalmero.ufauna.entity.custom.ReddeerEntity;
import net.jalmero.ufauna.entity.custom.ReindeerEntity;
import net.jalmero.ufauna.entity.custom.RoeDeerEntity;
import net.jalmero.ufauna.entity.custom.SawfishEntity;
import net.jalmero.ufauna.entity.custom.SharkEntity;
import net.jalmero.ufauna.entity.custom.SleepArrowEntity;
import net.jalmero.ufauna.entity.custom.SleepArrowLongEntity;
import net.jalmero.ufauna.entity.custom.SleepArrowMediumEntity;
import net.jalmero.ufauna.entity.custom.SnailEntity;
import net.jalmero.ufauna.entity.custom.SnowLeopardEntity;
import net.jalmero.ufauna.entity.custom.TigerEntity;
import net.jalmero.ufauna.entity.custom.ToucanEntity;
import net.jalmero.ufauna.entity.custom.WalrusEntity;
import net.jalmero.ufauna.entity.custom.WaterArrowEntity;

/**
 * Has no instance state; each field holds the single EntityType instance that the registry also
 * stores, so comparisons against these constants match registered types.
 */
public class ModEntities {
    /**
     * Builds the key cubeanimals:name once and uses that same key to build the type and to
     * register it, so the two can never drift apart; for example register("mouse", ...) produces
     * the ID cubeanimals:mouse. Marmot, cricket, chameleon, elephant, mouse, sawfish and reddeer
     * antlers are registered this way.
     */
    private static <T extends Entity>EntityType<T> register(String name, EntityType.Builder<T> builder)
    {
        // The namespace is a literal string here and in every manual entry below, not taken from
        // the main class, so all IDs in this class change only by editing these literals.
        ResourceKey<EntityType<?>> key = ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("cubeanimals", name));
        // Registry.register returns the value it stored, so the caller's field receives exactly
        // the registered instance.
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, key, builder.build(key));
    }

    // Snail

    public static final ResourceKey<EntityType<?>> SNAIL_KEY = ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("cubeanimals", "snail"));
    /**
     * The manual pattern writes the path twice, once in SNAIL_KEY and once in this Identifier;
     * both must stay identical or the key the type is built with will differ from its registry ID.
     * SNAIL_KEY is declared above because static initializers run in order and the key must
     * already be set when build is called. Hitbox is 0.3 blocks wide and 0.3 tall.
     */
    public static final EntityType<SnailEntity> SNAIL = Registry.register(BuiltInRegistries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("cubeanimals", "snail"), EntityType.Builder.of(SnailEntity::new, MobCategory.CUBEANIMALS_CREATURE).sized(0.3f, 0.3f).build(SNAIL_KEY));

    // Barn owl

    public static final ResourceKey<EntityType<?>> BARNOWL_KEY = ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("cubeanimals", "barnowl"));
    /**
     * Uses the vanilla CREATURE category rather than CUBEANIMALS_CREATURE, as the eagle below
     * does; 1.f is simply 1.0, making the box 0.4 wide and 1.0 tall.
     */
    public static final EntityType<BarnOwlEntity> BARNOWL = Registry.register(BuiltInRegistries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("cubeanimals", "barnowl"), EntityType.Builder.of(BarnOwlEntity::new, MobCategory.CREATURE).sized(0.4f, 1.f).build(BARNOWL_KEY));

    // Eagle
    public static final ResourceKey<EntityType<?>> EAGLE_KEY = ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("cubeanimals", "eagle"));
    /**
     * Same category as the barn owl, with a slightly larger box of 0.45 by 1.1 blocks.
     */
    public static final EntityType<EagleEntity> EAGLE = Registry.register(BuiltInRegistries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("cubeanimals", "eagle"), EntityType.Builder.of(EagleEntity::new, MobCategory.CREATURE).sized(0.45f, 1.1f).build(EAGLE_KEY));

    // Tiger

    public static final ResourceKey<EntityType<?>> TIGER_KEY = ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("cubeanimals", "tiger"));
    /**
     * The first sized argument is width and applies to both horizontal axes, so the tiger's box is
     * 1.5 by 1.5 blocks at the base and 1.4 tall, lower than it is wide.
     */
    public static final EntityType<TigerEntity> TIGER = Registry.register(BuiltInRegistries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("cubeanimals", "tiger"), EntityType.Builder.of(TigerEntity::new, MobCategory.CUBEANIMALS_CREATURE).sized(1.5f, 1.4f).build(TIGER_KEY));

    // Roe Deer

    public static final ResourceKey<EntityType<?>> ROEDEER_KEY = ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("cubeanimals", "roedeer"));
    /**
     * Narrower than it is tall, 0.9 wide and 1.5 high, unlike the tiger above.
     */
    public static final EntityType<RoeDeerEntity> ROEDEER = Registry.register(BuiltInRegistries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("cubeanimals", "roedeer"), EntityType.Builder.of(RoeDeerEntity::new, MobCategory.CUBEANIMALS_CREATURE).sized(0.9f, 1.5f).build(ROEDEER_KEY));

    // Snow Leopard

    public static final ResourceKey<EntityType<?>> SNOWLEOPARD_KEY = ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("cubeanimals", "snowleopard"));
    /**
     * Same 0.7 by 0.7 box as the capuchin further down.
     */
    public static final EntityType<SnowLeopardEntity> SNOWLEOPARD = Registry.register(BuiltInRegistries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("cubeanimals", "snowleopard"), EntityType.Builder.of(SnowLeopardEntity::new, MobCategory.CUBEANIMALS_CREATURE).sized(0.7f, 0.7f).build(SNOWLEOPARD_KEY));

    // Bison

    public static final ResourceKey<EntityType<?>> BISON_KEY = ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("cubeanimals", "bison"));
    /**
     * 1.5 wide and 1.8 tall, one of the larger land hitboxes; only the elephant and shark exceed
     * it in a dimension.
     */
    public static final EntityType<BisonEntity> BISON = Registry.register(BuiltInRegistries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("cubeanimals", "bison"), EntityType.Builder.of(BisonEntity::new, MobCategory.CUBEANIMALS_CREATURE).sized(1.5f, 1.8f).build(BISON_KEY));

    // Antilope

    public static final ResourceKey<EntityType<?>> ANTILOPE_KEY = ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("cubeanimals", "antilope"));
    /**
     * The path is spelled antilope, and any resource files tied to this ID must use that exact
     * spelling.
     */
    public static final EntityType<AntilopeEntity> ANTILOPE = Registry.register(BuiltInRegistries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("cubeanimals", "antilope"), EntityType.Builder.of(AntilopeEntity::new, MobCategory.CUBEANIMALS_CREATURE).sized(1.0f, 1.8f).build(ANTILOPE_KEY));

    // Toucan

    public static final ResourceKey<EntityType<?>> TOUCAN_KEY = ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("cubeanimals", "toucan"));
    public static final EntityType<ToucanEntity> TOUCAN = Registry.register(BuiltInRegistries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("cubeanimals", "toucan"), EntityType.Builder.of(ToucanEntity::new, MobCategory.CUBEANIMALS_CREATURE).sized(0.5f, 0.9f).build(TOUCAN_KEY));

    // Rattlesnake

    public static final ResourceKey<EntityType<?>> RATTLESNAKE_KEY = ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("cubeanimals", "rattlesnake"));
    /**
     * Wider than tall, 0.9 by 0.5, so the box lies low to the ground.
     */
    public static final EntityType<RattleSnakeEntity> RATTLESNAKE = Registry.register(BuiltInRegistries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("cubeanimals", "rattlesnake"), EntityType.Builder.of(RattleSnakeEntity::new, MobCategory.CUBEANIMALS_CREATURE).sized(0.9f, 0.5f).build(RATTLESNAKE_KEY));

    // Fennec

    public static final ResourceKey<EntityType<?>> FENNEC_KEY = ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("cubeanimals", "fennec"));
    public static final EntityType<FennecEntity> FENNEC = Registry.register(BuiltInRegistries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("cubeanimals", "fennec"), EntityType.Builder.of(FennecEntity::new, MobCategory.CUBEANIMALS_CREATURE).sized(0.6f, 0.8f).build(FENNEC_KEY));

    // Piranha

    public static final ResourceKey<EntityType<?>> PIRANHA_KEY = ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("cubeanimals", "piranha"));
    /**
     * Registered under CUBEANIMALS_CREATURE like the land animals around it; only the sawfish uses
     * WATER_CREATURE.
     */
    public static final EntityType<PiranhaEntity> PIRANHA = Registry.register(BuiltInRegistries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("cubeanimals", "piranha"), EntityType.Builder.of(PiranhaEntity::new, MobCategory.CUBEANIMALS_CREATURE).sized(0.3f, 0.5f).build(PIRANHA_KEY));

    // Komodo Dragon

    public static final ResourceKey<EntityType<?>> KOMODODRAGON_KEY = ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("cubeanimals", "komododragon"));
    /**
     * 1.5 wide but 0.8 tall, a flat box like the crocodile's 1.75 by 0.75 below.
     */
    public static final EntityType<KomodoDragonEntity> KOMODODRAGON = Registry.register(BuiltInRegistries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("cubeanimals", "komododragon"), EntityType.Builder.of(KomodoDragonEntity::new, MobCategory.CUBEANIMALS_CREATURE).sized(1.5f, 0.8f).build(KOMODODRAGON_KEY));

    // Crocodile

    public static final ResourceKey<EntityType<?>> CROCODILE_KEY = ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("cubeanimals", "crocodile"));
    public static final EntityType<CrocodileEntity> CROCODILE = Registry.register(BuiltInRegistries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("cubeanimals", "crocodile"), EntityType.Builder.of(CrocodileEntity::new, MobCategory.CUBEANIMALS_CREATURE).sized(1.75f, 0.75f).build(CROCODILE_KEY));

    // Capuchin

    public static final ResourceKey<EntityType<?>> CAPUCHIN_KEY = ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("cubeanimals", "capuchin"));
    public static final EntityType<CapuchinEntity> CAPUCHIN = Registry.register(BuiltInRegistries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("cubeanimals", "capuchin"), EntityType.Builder.of(CapuchinEntity::new, MobCategory.CUBEANIMALS_CREATURE).sized(0.7f, 0.7f).build(CAPUCHIN_KEY));

    // Moose

    public static final ResourceKey<EntityType<?>> MOOSE_KEY = ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("cubeanimals", "moose"));
    /**
     * Among the tallest boxes at 1.9 blocks; the marmot entry right after this switches to the
     * register helper, so it has no public key field.
     */
    public static final EntityType<MooseEntity> MOOSE = Registry.register(BuiltInRegistries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("cubeanimals", "moose"), EntityType.Builder.of(MooseEntity::new, MobCategory.CUBEANIMALS_CREATURE).sized(1.2f, 1.9f).build(MOOSE_KEY));

    // Marmot

    public static final EntityType<MarmotEntity> MARMOT = register("marmot",
            EntityType.Builder.of(MarmotEntity::new, MobCategory.CUBEANIMALS_CREATURE).sized(0.5f, 0.9f));

    // Shark

    public static final ResourceKey<EntityType<?>> SHARK_KEY = ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("cubeanimals", "shark"));
    /**
     * The widest hitbox in this class at 3.0 blocks, 2.0 tall; as with every manual entry,
     * SHARK_KEY must be declared above this line for the build call to see it.
     */
    public static final EntityType<SharkEntity> SHARK = Registry.register(BuiltInRegistries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("cubeanimals", "shark"), EntityType.Builder.of(SharkEntity::new, MobCategory.CUBEANIMALS_CREATURE).sized(3.0f, 2.0f).build(SHARK_KEY));

    // Black Bear

    public static final ResourceKey<EntityType<?>> BLACKBEAR_KEY = ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("cubeanimals", "blackbear"));
    /**
     * 0.85 wide and 0.9 tall, smaller than the bison despite being a large animal, since sizes are
     * set per entry with no shared scale.
     */
    public static final EntityType<BlackBearEntity> BLACKBEAR = Registry.register(BuiltInRegistries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("cubeanimals", "blackbear"), EntityType.Builder.of(BlackBearEntity::new, MobCategory.CUBEANIMALS_CREATURE).sized(0.85f, 0.9f).build(BLACKBEAR_KEY));

    // Reindeer

    public static final ResourceKey<EntityType<?>> REINDEER_KEY = ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("cubeanimals", "reindeer"));
    /**
     * Reindeer and red deer below share the same 1.1 by 1.7 box while being distinct types with
     * their own IDs.
     */
    public static final EntityType<ReindeerEntity> REINDEER = Registry.register(BuiltInRegistries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("cubeanimals", "reindeer"), EntityType.Builder.of(ReindeerEntity::new, MobCategory.CUBEANIMALS_CREATURE).sized(1.1f, 1.7f).build(REINDEER_KEY));

    // Reddeer

    public static final ResourceKey<EntityType<?>> REDDEER_KEY = ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("cubeanimals", "reddeer"));
    /**
     * The antlers are a separate MISC type registered near the end, with their own tiny 0.1 by 0.1
     * box.
     */
    public static final EntityType<ReddeerEntity> REDDEER = Registry.register(BuiltInRegistries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("cubeanimals", "reddeer"), EntityType.Builder.of(ReddeerEntity::new, MobCategory.CUBEANIMALS_CREATURE).sized(1.1f, 1.7f).build(REDDEER_KEY));

    // Walrus

    public static final ResourceKey<EntityType<?>> WALRUS_KEY = ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("cubeanimals", "walrus"));
    /**
     * 1.5 wide and 1.2 tall; the category is CUBEANIMALS_CREATURE like the other animals, not a
     * water category.
     */
    public static final EntityType<WalrusEntity> WALRUS = Registry.register(BuiltInRegistries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("cubeanimals", "walrus"), EntityType.Builder.of(WalrusEntity::new, MobCategory.CUBEANIMALS_CREATURE).sized(1.5f, 1.2f).build(WALRUS_KEY));

    // Sleep Arrow

    public static final ResourceKey<EntityType<?>> SLEEP_ARROW_KEY = ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("cubeanimals", "sleep_arrow"));
    /**
     * MISC keeps the projectile out of the creature categories; clientTrackingRange(4) sets, in
     * chunks, how far away clients are sent this entity, and updateInterval(20) sets how many
     * ticks pass between position updates, the same values vanilla arrows use.
     */
    public static final EntityType<SleepArrowEntity> SLEEP_ARROW = Registry.register(BuiltInRegistries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("cubeanimals", "sleep_arrow"), EntityType.Builder.of(SleepArrowEntity::new, MobCategory.MISC).sized(0.5f, 0.5f).clientTrackingRange(4).updateInterval(20).build(SLEEP_ARROW_KEY));

    // Medium sleep arrow

    public static final ResourceKey<EntityType<?>> SLEEP_ARROW_MEDIUM_KEY = ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("cubeanimals", "sleep_arrow_medium"));
    /**
     * Identical builder settings to SLEEP_ARROW; only the entity class and the ID differ.
     */
    public static final EntityType<SleepArrowMediumEntity> SLEEP_ARROW_MEDIUM = Registry.register(BuiltInRegistries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("cubeanimals", "sleep_arrow_medium"), EntityType.Builder.of(SleepArrowMediumEntity::new, MobCategory.MISC).sized(0.5f, 0.5f).clientTrackingRange(4).updateInterval(20).build(SLEEP_ARROW_MEDIUM_KEY));

    /**
     * Key for the long sleep arrow; its path must match the Identifier on the next line exactly,
     * as with the other manual entries.
     */
    public static final ResourceKey<EntityType<?>> SLEEP_ARROW_LONG_KEY = ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("cubeanimals", "sleep_arrow_long"));
    /**
     * Same 0.5 box, tracking range and update interval as the other two sleep arrows.
     */
    public static final EntityType<SleepArrowLongEntity> SLEEP_ARROW_LONG = Registry.register(BuiltInRegistries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("cubeanimals", "sleep_arrow_long"), EntityType.Builder.of(SleepArrowLongEntity::new, MobCategory.MISC).sized(0.5f, 0.5f).clientTrackingRange(4).updateInterval(20).build(SLEEP_ARROW_LONG_KEY));

    // Water Arrow

    public static final ResourceKey<EntityType<?>> WATER_ARROW_KEY = ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("cubeanimals", "water_arrow"));
    /**
     * Shares the arrow settings, so all four projectile types here are tracked and updated the
     * same way.
     */
    public static final EntityType<WaterArrowEntity> WATER_ARROW = Registry.register(BuiltInRegistries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("cubeanimals", "water_arrow"), EntityType.Builder.of(WaterArrowEntity::new, MobCategory.MISC).sized(0.5f, 0.5f).clientTrackingRange(4).updateInterval(20).build(WATER_ARROW_KEY));

    // Cricket

    public static final EntityType<CricketEntity> CRICKET = register("cricket",
            EntityType.Builder.of(CricketEntity::new, MobCategory.CUBEANIMALS_CREATURE).sized(0.33f, 0.33f));

    // Chameleon

    public static final EntityType<ChameleonEntity> CHAMELEON = register("chameleon",
            EntityType.Builder.of(ChameleonEntity::new, MobCategory.CUBEANIMALS_CREATURE).sized(0.6f, 0.4f));

    // Elephant

    public static final EntityType<ElephantEntity> ELEPHANT = register("elephant",
            EntityType.Builder.of(ElephantEntity::new, MobCategory.CUBEANIMALS_CREATURE).sized(1.7f, 3.8f));

    // Mouse
    public static final EntityType<MouseEntity> MOUSE = register("mouse",
            EntityType.Builder.of(MouseEntity::new, MobCategory.CUBEANIMALS_CREATURE).sized(0.4f, 0.3f));

    // Sawfish
    public static final EntityType<SawfishEntity> SAWFISH = register("sawfish",
            EntityType.Builder.of(SawfishEntity::new, MobCategory.WATER_CREATURE).sized(2f, 0.5f));

    // Reddeer antlers
    public static final EntityType<ReddeerAntlersEntity> REDDEER_ANTLERS = register("reddeer_antlers",
            EntityType.Builder.of(ReddeerAntlersEntity::new, MobCategory.MISC).sized(0.1f, 0.1f));

    /**
     * Its body does no registering itself: calling any static method of this class makes Java
     * initialize it, which runs every static field initializer above and so registers every type.
     * It must therefore be called during mod initialization, before the entity-type registry is
     * frozen, and calling it again does not register anything twice because a class is initialized
     * only once.
     */
    public static void registerModEntities() {
        
        // By the time this line runs, the static initializers have finished, so the message is
        // logged after registration rather than before it.
        UltraFauna.LOGGER.info("Registering Mod Entities for cubeanimals");
    }
}
