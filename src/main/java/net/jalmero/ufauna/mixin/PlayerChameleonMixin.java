/*
 * Adds a chameleon that can sit on a player's head. A synced boolean flag records whether one is
 * present, while its name, baby flag and variant live in plain fields on the player and go into
 * the player's save data. Each server tick, once any cooldown has run out, a player who sneaks
 * while on the ground drops the chameleon. Dropping spawns a tamed entity carrying the stored
 * traits and then clears the flag. The public accessors let other code read or set these traits
 * and the cooldown.
 */
package net.jalmero.ufauna.mixin;

import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.jalmero.ufauna.entity.ModEntities;
import net.jalmero.ufauna.entity.custom.ChameleonEntity;
import net.jalmero.ufauna.entity.custom.ChameleonHolder;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Player.class)
public abstract class PlayerChameleonMixin implements ChameleonHolder {

    /**
     * Defined against Player so the flag travels with the player's entity data to clients, where
     * the renderer reads it; it needs the default given in defineChameleonData before it can be
     * read or set.
     */
    private static final EntityDataAccessor<Boolean> HAS_CHAMELEON =
            SynchedEntityData.defineId(Player.class, EntityDataSerializers.BOOLEAN);

    /**
     * Ticks left before the sneak-to-drop check runs again; chameleonTick counts it down on both
     * client and server.
     */
    @Unique
    private int cubeanimals$chameleonCooldown = 0;
    @Unique @Nullable
    private String cubeanimals$chameleonName = null;
    @Unique
    private boolean cubeanimals$babyChameleon = false;

    @Inject(method = "defineSynchedData", at = @At("TAIL"))
    private void defineChameleonData(SynchedEntityData.Builder builder, CallbackInfo ci) {
        // Starts false, so a player with no saved data carries no chameleon.
        builder.define(HAS_CHAMELEON, false);
    }

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void saveChameleon(ValueOutput output, CallbackInfo ci) {
        // The name is only written when set, so an unnamed chameleon leaves the key out of the
        // save.
        if (cubeanimals$chameleonName != null) {
            output.putString("ChameleonName", cubeanimals$chameleonName);
        }
        // The flag comes from synced entity data rather than a field, so it is read through the
        // accessor.
        output.putBoolean("HasChameleonOnHead", cubeanimals$hasChameleonOnHead());
        output.putBoolean("ChameleonBaby", cubeanimals$babyChameleon);
        output.putInt("ChameleonVariant", cubeanimals$chameleonVariant);
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void loadChameleon(ValueInput input, CallbackInfo ci) {
        // A missing key leaves the current value in place, e.g. null on a fresh player.
        if (input.contains("ChameleonName")) {
            cubeanimals$chameleonName = input.getStringOr("ChameleonName", null);
        }
        if (input.contains("HasChameleonOnHead")) {
            cubeanimals$setChameleonOnHead(input.getBooleanOr("HasChameleonOnHead", false));
        }
        // Baby flag and variant fall back to false and 0 when the save has no such keys.
        cubeanimals$babyChameleon = input.getBooleanOr("ChameleonBaby", false);
        cubeanimals$chameleonVariant = input.getIntOr("ChameleonVariant", 0);
    }

    @Inject(method = "tick", at = @At("TAIL"))
    private void chameleonTick(CallbackInfo ci) {
        Player player = (Player)(Object)this;

        // While cooling down, the tick only decrements and skips the drop check, e.g. a cooldown
        // of 20 delays the check by twenty ticks, about one second.
        if (cubeanimals$chameleonCooldown > 0) {
            cubeanimals$chameleonCooldown--;
            return;
        }

        // Only the server spawns the entity; the client just counts the cooldown down.
        if (player.level().isClientSide()) return;
        if (!cubeanimals$hasChameleonOnHead()) return;

        // Both conditions are needed, so sneaking in mid-air or while falling keeps the chameleon
        // on the head.
        boolean shouldDrop = player.isShiftKeyDown() && player.onGround();

        if (shouldDrop) {
            spawnChameleonFromHead(player);
        }
    }

    @Unique
    private void spawnChameleonFromHead(Player player) {
        // If creation yields null, nothing spawns and the flag stays set, so the check repeats on
        // the next eligible tick.
        ChameleonEntity chameleon = ModEntities.CHAMELEON.create(player.level(), EntitySpawnReason.EVENT);
        if (chameleon == null) return;

        // Spawned 1.8 blocks above the player's feet, near head height, owned by and tamed to this
        // player, with the stored variant.
        chameleon.setPos(player.getX(), player.getY() + 1.8, player.getZ());
        chameleon.setOwner(player.getUUID());
        chameleon.setTamed(true);
        chameleon.setVariant(cubeanimals$getChameleonVariant());

        // Name and baby flag are copied across so the spawned chameleon matches the one carried;
        // the stored name is not cleared here.
        if (cubeanimals$chameleonName != null) {
            chameleon.setCustomName(Component.literal(cubeanimals$chameleonName));
        }

        chameleon.setBaby(cubeanimals$babyChameleon);

        // The flag is cleared after the entity is added, so the next tick sees no chameleon and
        // does not spawn a second one.
        player.level().addFreshEntity(chameleon);
        cubeanimals$setChameleonOnHead(false);
    }

    @Override
    public boolean cubeanimals$hasChameleonOnHead() {
        // Reading the synced value keeps this correct on the client as well as the server.
        return ((Player)(Object)this).getEntityData().get(HAS_CHAMELEON);
    }

    @Override
    public void cubeanimals$setChameleonOnHead(boolean value) {
        ((Player)(Object)this).getEntityData().set(HAS_CHAMELEON, value);
    }

    @Override
    @Nullable
    public String cubeanimals$getChameleonName() {
        return cubeanimals$chameleonName;
    }

    @Override
    public void cubeanimals$setChameleonName(@Nullable String name) {
        this.cubeanimals$chameleonName = name;
    }

    /**
     * Sets how many ticks chameleonTick waits before it checks for a drop again.
     */
    @Override
    public void cubeanimals$setChameleonCooldown(int ticks) {
        this.cubeanimals$chameleonCooldown = ticks;
    }

    @Override
    public boolean cubeanimals$isBabyChameleon() {
        return cubeanimals$babyChameleon;
    }

    @Override
    public void cubeanimals$setBabyChameleon(boolean baby) {
        this.cubeanimals$babyChameleon = baby;
    }

    /**
     * Default variant 0; saved as ChameleonVariant and handed to the spawned entity's setVariant.
     */
    @Unique
    private int cubeanimals$chameleonVariant = 0;

    @Override
    public int cubeanimals$getChameleonVariant() {
        return cubeanimals$chameleonVariant;
    }

    @Override
    public void cubeanimals$setChameleonVariant(int variant) {
        this.cubeanimals$chameleonVariant = variant;
    }
}
