// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod plays, registered in BuiltInRegistries.SOUND_EVENT.
package net.minecraft.sounds;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final SoundEvent ARMADILLO_EAT = register("entity.armadillo.eat");
    public static final SoundEvent AZALEA_BREAK = register("block.azalea.break");
    public static final SoundEvent BUCKET_EMPTY_FISH = register("item.bucket.empty_fish");
    public static final SoundEvent AZALEA_HIT = register("block.azalea.hit");
    public static final SoundEvent COD_FLOP = register("entity.cod.flop");
    public static final SoundEvent DYE_USE = register("item.dye.use");
    public static final SoundEvent FOX_SPIT = register("entity.fox.spit");
    public static final SoundEvent GENERIC_SPLASH = register("entity.generic.splash");
    public static final SoundEvent GRAVEL_BREAK = register("block.gravel.break");
    public static final SoundEvent HORSE_SADDLE = register("entity.horse.saddle");
    public static final SoundEvent ITEM_FRAME_ROTATE_ITEM = register("entity.item_frame.rotate_item");
    public static final SoundEvent ITEM_PICKUP = register("entity.item.pickup");
    public static final SoundEvent OCELOT_AMBIENT = register("entity.ocelot.ambient");
    public static final SoundEvent PANDA_EAT = register("entity.panda.eat");
    public static final SoundEvent SADDLE_UNEQUIP = register("item.saddle.unequip");
    public static final SoundEvent SHEEP_SHEAR = register("entity.sheep.shear");
    public static final SoundEvent TURTLE_EGG_BREAK = register("block.turtle_egg.break");
    public static final SoundEvent VILLAGER_WORK_BUTCHER = register("entity.villager.work_butcher");

    private SoundEvents() {}

    private static SoundEvent register(String name) {
        Identifier id = Identifier.withDefaultNamespace(name);
        return Registry.register(BuiltInRegistries.SOUND_EVENT, id, SoundEvent.createVariableRangeEvent(id));
    }
}
