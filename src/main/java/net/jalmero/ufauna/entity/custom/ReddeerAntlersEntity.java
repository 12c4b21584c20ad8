/*
 * Represents a fixed, undamageable mob that shows a set of red deer antlers: a synced byte in
 * which each bit marks one antler part as present, plus a synced variant number. Both values are
 * written to save data under the same "Antlers" and "Variant" keys the deer's antler drop carries,
 * and are read back with zero defaults.
 */
package net.jalmero.ufauna.entity.custom;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.jalmero.ufauna.entity.client.Reddeer.AntlerParts;

import org.jspecify.annotations.NonNull;

public class ReddeerAntlersEntity extends Mob {
    public ReddeerAntlersEntity(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    /**
     * Synced so clients see part changes; there is one bit per AntlerParts entry, so a part's bit
     * must be 0–7 to fit in the byte.
     */
    private static final EntityDataAccessor<Byte> ANTLERS = SynchedEntityData.defineId(ReddeerAntlersEntity.class, EntityDataSerializers.BYTE);
    private static final EntityDataAccessor<Integer> VARIANT = SynchedEntityData.defineId(ReddeerAntlersEntity.class, EntityDataSerializers.INT);

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder entityData) {
        super.defineSynchedData(entityData);
        entityData.define(ANTLERS, (byte) 0);
        entityData.define(VARIANT, 0);
    }

    public int getVariant() { return entityData.get(VARIANT); }

    public void setVariant(int variant) { entityData.set(VARIANT, variant); }

    public byte getAntlers() { return (byte) entityData.get(ANTLERS); }

    public void setAntlers(byte value) { entityData.set(ANTLERS, value); }

    /**
     * Read-modify-write of the whole byte: for a part on bit 3, setting ORs in 0b00001000 and
     * clearing ANDs with its complement, so the other parts' bits stay unchanged.
     */
    public void setAntlerPart(AntlerParts index, boolean value) {
        byte antlers = getAntlers();

        if (value) {
            antlers |= (byte) (1 << index.getBit());
        } else {
            antlers &= (byte) ~(1 << index.getBit());
        }

        setAntlers(antlers);
    }

    public boolean getAntlerPart(AntlerParts index) {
        return (getAntlers() & (1 << index.getBit())) != 0;
    }

    @Override
    protected void addAdditionalSaveData(@NonNull ValueOutput view) {
        super.addAdditionalSaveData(view);
        view.putInt("Variant", getVariant());
        view.putByte("Antlers", getAntlers());
    }

    @Override
    protected void readAdditionalSaveData(@NonNull ValueInput view) {
        // Missing keys fall back to variant 0 and no antler parts.
        super.readAdditionalSaveData(view);
        setVariant(view.getIntOr("Variant", 0));
        setAntlers(view.getByteOr("Antlers", (byte) 0));
    }

    /**
     * Returning false for every damage source keeps the entity from being hurt or killed.
     */
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float damage) { return false; }

    @Override
    public boolean isNoGravity() { return true; }

    /**
     * Together with the no-op doPush and no gravity, the entity stays where it was placed: it
     * neither falls, nor gets shoved, nor shoves others.
     */
    @Override
    public boolean isPushable() { return false; }

    @Override
    protected void doPush(Entity entity) {}

    @Override
    public boolean shouldRenderAtSqrDistance(double distance) { return true; }
}
