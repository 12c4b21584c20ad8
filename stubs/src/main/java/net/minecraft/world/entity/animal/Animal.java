// Stand-in for Minecraft's Animal: love mode, feeding with food items, breeding a baby with a partner.
package net.minecraft.world.entity.animal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

public abstract class Animal extends AgeableMob {
    private int inLove;

    protected Animal(EntityType<? extends Animal> type, Level level) {
        super(type, level);
    }

    /** Whether the stack is this animal's breeding food. */
    public boolean isFood(ItemStack stack) { return false; }

    /**
     * Feeding: food on an adult that can fall in love uses one item and starts love mode; food on
     * a baby uses one item and makes it grow (a tenth of the time left).
     */
    @Override
    public InteractionResult interact(Player player, InteractionHand hand, Vec3 location) {
        ItemStack stack = player.getItemInHand(hand);
        if (isFood(stack)) {
            if (getAge() == 0 && canFallInLove()) {
                usePlayerItem(player, hand, stack);
                setInLove(player);
                playEatingSound();
                return InteractionResult.SUCCESS_SERVER;
            }
            if (isBaby()) {
                usePlayerItem(player, hand, stack);
                ageUp((int) (-getAge() / 20 * 0.1F), true);
                playEatingSound();
                return InteractionResult.SUCCESS;
            }
        }
        return super.interact(player, hand, location);
    }

    /** Takes one item from the player's stack unless the player builds instantly (creative). */
    protected void usePlayerItem(Player player, InteractionHand hand, ItemStack stack) {
        if (!player.getAbilities().instabuild) stack.shrink(1);
    }

    protected void playEatingSound() {}

    public boolean canFallInLove() { return inLove <= 0; }
    /**
     * The player is ignored here; Minecraft keeps them as the love cause.
     */
    public void setInLove(Player player) {
        inLove = 600;
        level().broadcastEntityEvent(this, EntityEvent.IN_LOVE_HEARTS);
    }
    public void setInLoveTime(int ticks) { inLove = ticks; }
    public boolean isInLove() { return inLove > 0; }
    public void resetLove() { inLove = 0; }

    /** Two different animals of the same class, both in love. */
    public boolean canMate(Animal other) {
        return other != this && other.getClass() == getClass() && isInLove() && other.isInLove();
    }

    /**
     * Makes the offspring of this animal and the partner: a baby at this animal's position, added to
     * the level; both parents wait 6000 ticks before breeding again, love ends, experience drops.
     */
    public void spawnChildFromBreeding(ServerLevel level, Animal partner) {
        AgeableMob child = getBreedOffspring(level, partner);
        if (child == null) return;
        if (!child.isBaby()) child.setBaby(true);
        child.snapTo(getX(), getY(), getZ(), 0.0F, 0.0F);
        setAge(6000);
        partner.setAge(6000);
        resetLove();
        partner.resetLove();
        level.addFreshEntity(child);
        level.broadcastEntityEvent(this, EntityEvent.IN_LOVE_HEARTS);
        // Experience drops even with mob loot off; Minecraft checks that game rule first.
        ExperienceOrb.award(level, position(), random.nextInt(7) + 1);
    }

    @Override
    public void aiStep() {
        super.aiStep();
        if (getAge() != 0) inLove = 0;
        if (inLove > 0) inLove--;
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        boolean hurt = super.hurtServer(level, source, amount);
        if (hurt) resetLove();
        return hurt;
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput out) {
        super.addAdditionalSaveData(out);
        out.putInt("InLove", inLove);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput in) {
        super.readAdditionalSaveData(in);
        inLove = in.getIntOr("InLove", 0);
    }
}
