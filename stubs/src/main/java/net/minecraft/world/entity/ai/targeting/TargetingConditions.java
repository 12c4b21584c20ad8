// Stand-in for Minecraft's TargetingConditions: the checks an attacker applies to a possible target.
package net.minecraft.world.entity.ai.targeting;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import org.jspecify.annotations.Nullable;

public class TargetingConditions {
    private final double range;

    private TargetingConditions(double range) { this.range = range; }

    /** No range limit: a live target that is not the attacker and not a creative or spectator player. */
    public static TargetingConditions forCombat() { return new TargetingConditions(-1.0); }
    public TargetingConditions range(double range) { return new TargetingConditions(range); }

    public boolean test(ServerLevel level, @Nullable LivingEntity attacker, LivingEntity target) {
        if (target == attacker || !target.isAlive()) return false;
        if (target instanceof Player p && (p.isSpectator() || p.isCreative())) return false;
        // Unlike Minecraft's, this has no alliance, line-of-sight or visibility check.
        return attacker == null || range < 0.0 || attacker.distanceToSqr(target) <= range * range;
    }
}
