// Stand-in for Minecraft's TemptGoal: follows a nearby player who holds a tempting item.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.function.Predicate;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import org.jspecify.annotations.Nullable;

public class TemptGoal extends Goal {
    private static final int CALM_DOWN_TICKS = 100;
    protected final PathfinderMob mob;
    private final double speedModifier;
    private final Predicate<ItemStack> items;
    private final boolean canScare;
    private final double stopDistance;
    protected @Nullable Player player;
    private double lastPlayerX, lastPlayerY, lastPlayerZ;
    private int calmDown;

    public TemptGoal(PathfinderMob mob, double speedModifier, Predicate<ItemStack> items, boolean canScare) {
        this(mob, speedModifier, items, canScare, 2.5);
    }

    public TemptGoal(PathfinderMob mob, double speedModifier, Predicate<ItemStack> items, boolean canScare, double stopDistance) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.items = items;
        this.canScare = canScare;
        this.stopDistance = stopDistance;
        setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    private double range() {
        return mob.getAttribute(Attributes.TEMPT_RANGE) == null ? 10.0 : mob.getAttributeValue(Attributes.TEMPT_RANGE);
    }

    private boolean tempts(Player p) {
        return !p.isSpectator() && p.isAlive() && (items.test(p.getMainHandItem()) || items.test(p.getOffhandItem()));
    }

    @Override
    public boolean canUse() {
        if (calmDown > 0) { calmDown--; return false; }
        double r = range();
        player = mob.level().players().stream()
                .filter(p -> tempts(p) && mob.distanceToSqr(p) <= r * r)
                .min(Comparator.comparingDouble(mob::distanceToSqr)).orElse(null);
        return player != null;
    }

    /** A scaring goal gives up when the player moves quickly while close; otherwise it keeps going while the player tempts. */
    @Override
    public boolean canContinueToUse() {
        // Minecraft also gives up here when a close player turns the head by more than 5 degrees,
        // and records the position only while the player is 6 or more blocks off; this stub does
        // neither.
        if (canScare && player != null && mob.distanceToSqr(player) < 36.0
                && player.distanceToSqr(lastPlayerX, lastPlayerY, lastPlayerZ) > 0.01) return false;
        if (player != null) { lastPlayerX = player.getX(); lastPlayerY = player.getY(); lastPlayerZ = player.getZ(); }
        double r = range();
        // Minecraft reruns canUse here, which can switch to a nearer tempting player; this stub
        // keeps the same one.
        return player != null && tempts(player) && mob.distanceToSqr(player) <= r * r;
    }

    @Override
    public void start() {
        lastPlayerX = player.getX(); lastPlayerY = player.getY(); lastPlayerZ = player.getZ();
    }

    @Override
    public void stop() {
        player = null;
        mob.getNavigation().stop();
        calmDown = CALM_DOWN_TICKS / 2;
    }

    @Override public boolean requiresUpdateEveryTick() { return true; }

    @Override
    public void tick() {
        mob.getLookControl().setLookAt(player, 30.0F, mob.getMaxHeadXRot());
        if (mob.distanceToSqr(player) < stopDistance * stopDistance) mob.getNavigation().stop();
        else mob.getNavigation().moveTo(player, speedModifier);
    }
}
