/*
 * Gives each player a carried-toucan slot and a one-time guide book. Whether a toucan is carried
 * lives in a synched boolean in the player's entity data, so clients see it; the name, baby flag,
 * guide flag, health tracker and cooldown are plain per-instance fields. The tick hook releases
 * the toucan as a tamed entity owned by the player when they sneak on the ground or lose health,
 * the remove hook releases an unnamed one on unload, and the save hooks keep a named one with the
 * player across sessions. The book is given only from handleJoin.
 */
package net.jalmero.ufauna.mixin;

import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Prediction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.jalmero.ufauna.entity.ModEntities;
import net.jalmero.ufauna.entity.custom.ToucanEntity;
import net.jalmero.ufauna.entity.custom.ToucanHolder;
import net.jalmero.ufauna.item.ModItems;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Player.class)
public abstract class ExampleMixin implements ToucanHolder {


    /**
     * Registered with the player's entity data in the defineSynchedData hook; reads and writes go
     * through getEntityData, so a server-side change reaches tracking clients.
     */
    private static final EntityDataAccessor<Boolean> HAS_TOUCAN =
        SynchedEntityData.defineId(Player.class, EntityDataSerializers.BOOLEAN);
  
    /**
     * A value of -1 means not yet sampled, so the first server tick only records health.
     */
    @Unique
    private float cubeanimals$lastHealth = -1f;

    @Unique
    private boolean cubeanimals$gotGuide = false;

    /**
     * Ticks left during which the tick hook does nothing; set through setCooldown.
     */
    @Unique
    private int cubeanimals$cooldown = 0;

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void writeToucanName(ValueOutput output, CallbackInfo ci)
    {
        // Name and HasToucan are written only for a named toucan; an unnamed carried one is not
        // saved and is released by onRemove on unload instead.
        if (cubeanimals$toucanName != null) {
            output.putString("ToucanName", cubeanimals$toucanName);
            output.putBoolean("HasToucan", cubeanimals$hasToucan());
        }
        output.putBoolean("GotGuide", cubeanimals$gotGuide);
    }

    @Override
    public void cubeanimals$setCooldown(int in)
    {
        this.cubeanimals$cooldown = in;
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void readToucanName(ValueInput input, CallbackInfo ci)
    {
        if (input.contains("ToucanName")) {
            cubeanimals$toucanName = input.getStringOr("ToucanName", null);
        }
        if (input.contains("HasToucan")) {
            cubeanimals$setToucan(input.getBooleanOr("HasToucan", false));
        }
        // A save without GotGuide reads as false, so handleJoin gives the book to that player
        // again.
        cubeanimals$gotGuide = input.getBooleanOr("GotGuide", false);
    }

    /**
     * Releases the carried toucan into the world when the player is unloaded, so it is not lost on
     * logout. A named toucan was already saved with the player, who carries it again on joining.
     */
    @Inject(method = "remove", at = @At("HEAD"))
private void onRemove(Entity.RemovalReason reason, CallbackInfo ci) {
    Player player = (Player)(Object)this;

    // Only server should handle this
    if (player.level().isClientSide()) {
        return;
    }

    // Only handle the player being unloaded
    if (reason != Entity.RemovalReason.UNLOADED_WITH_PLAYER) {
        return;
    }

    if (!this.cubeanimals$hasToucan() || cubeanimals$toucanName != null) return;

    spawnToucan(player);
}

    @Override
    public @Nullable String cubeanimals$getToucanName()
    {
        return cubeanimals$toucanName;
    }

    @Override
    public void cubeanimals$setBabyToucan(boolean in) {
        cubeanimals$babyToucan = in;
    }

    @Override
    public boolean cubeanimals$isBabyToucan() {
        return cubeanimals$babyToucan;
    }


    @Override
    public void cubeanimals$setToucanName(@Nullable String name)
    {
        cubeanimals$toucanName = name;
    }

    
    @Unique
    private @Nullable String cubeanimals$toucanName = null;

  


    @Unique
    private boolean cubeanimals$babyToucan = false;

    @Inject(method = "defineSynchedData", at = @At("TAIL"))
    private void init(SynchedEntityData.Builder entityData, CallbackInfo ci) {
        // Every new player starts with no toucan carried.
        entityData.define(HAS_TOUCAN, false);
    }

    @Unique
    private void giveGuideBook(Player player) {
        ItemStack book = new ItemStack(ModItems.GUIDE_BOOK);

        // When the inventory cannot take the book, it is dropped at the player instead of being
        // lost.
        if (!player.getInventory().add(book)) {
            player.drop(book, false, Prediction.SERVER_ONLY);
        }

        player.sendSystemMessage(
            Component.translatable("cubeanimals.gotguide")
        );
    }

    @Override
    public void cubeanimals$handleJoin() {
        Player player = (Player)(Object)this;

        if (player.level().isClientSide()) return;

        // The flag is set before giving the book and is saved, so a player gets the book only once
        // per save that keeps GotGuide.
        if (!cubeanimals$gotGuide) {
            cubeanimals$gotGuide = true;
            giveGuideBook(player);
        }
    }

    @Inject(method = "tick", at = @At("TAIL"))
    private void tick(CallbackInfo ci) {
        Player player = (Player)(Object)this;
        // The cooldown counts down on both sides and skips everything, including the health
        // sample, so health still lower than before the cooldown counts as damage on the first
        // tick after it ends.
        if (cubeanimals$cooldown > 0) {
            cubeanimals$cooldown--;
            return;
        }
        if (player.level().isClientSide()) {
            return;
        }

        float currentHealth = player.getHealth();

        // First tick safety
        if (cubeanimals$lastHealth < 0) {
            cubeanimals$lastHealth = currentHealth;
            return;
        }

        // Any drop since the last tick counts, however small, and equal or higher health does not:
        // 20 → 19.5 releases a carried toucan.
        boolean tookDamage = currentHealth < cubeanimals$lastHealth;
        cubeanimals$lastHealth = currentHealth;

        if (!cubeanimals$hasToucan()) return;

        // Sneaking counts only on the ground, so crouching mid-air keeps the toucan carried.
        if ((player.isShiftKeyDown() && player.onGround()) || tookDamage) {
            spawnToucan(player);
        }
    }

    @Unique
    private void spawnToucan(Player player) {
        ToucanEntity toucan = ModEntities.TOUCAN.create(player.level(), EntitySpawnReason.EVENT);

        if (toucan == null) return;

        // Placed 1.2 blocks above the player's feet, then made tame and owned by this player; a
        // stored name becomes its custom name.
        toucan.setPos(player.getX(), player.getY() + 1.2, player.getZ());
        toucan.setOwner(player.getUUID());
        toucan.setTamed(true);

        ToucanHolder holder = (ToucanHolder) player;
        String name = holder.cubeanimals$getToucanName();

        if (name != null) {
            toucan.setCustomName(Component.literal(name));
        }

        player.level().addFreshEntity(toucan);

        // The flag is cleared only here, after the entity is added, so a null create leaves the
        // toucan carried; the stored name is kept and later toucans reuse it.
        cubeanimals$setToucan(false);
    }


    @Override
    public boolean cubeanimals$hasToucan() {
        return ((Player)(Object)this).getEntityData().get(HAS_TOUCAN);
    }


    @Override
    public void cubeanimals$setToucan(boolean value) {
        ((Player)(Object)this).getEntityData().set(HAS_TOUCAN, value);
    }
}
