// Stand-in for Minecraft's KeyframeAnimation: an AnimationDefinition bound to parts; applying it moves them.
package net.minecraft.client.animation;

import java.util.List;
import net.minecraft.client.model.geom.ModelPart;
import org.joml.Vector3f;

public class KeyframeAnimation {
    record Entry(ModelPart part, AnimationChannel channel) {}

    private final AnimationDefinition definition;
    private final List<Entry> entries;

    KeyframeAnimation(AnimationDefinition definition, List<Entry> entries) {
        this.definition = definition;
        this.entries = entries;
    }

    /** Samples every channel at elapsedMillis (wrapped when looping, held at the end otherwise) and adds it, times scale. */
    public void apply(long elapsedMillis, float scale) {
        float seconds = elapsedMillis / 1000.0F;
        float length = definition.lengthInSeconds();
        if (definition.looping() && length > 0) seconds = seconds % length;
        Vector3f value = new Vector3f();
        for (Entry entry : entries) {
            Keyframe[] kf = entry.channel().keyframes();
            if (kf.length == 0) continue;
            int from = 0;
            while (from + 1 < kf.length && kf[from + 1].timestamp() <= seconds) from++;
            int to = Math.min(from + 1, kf.length - 1);
            float span = kf[to].timestamp() - kf[from].timestamp();
            float alpha = span > 0 ? Math.clamp((seconds - kf[from].timestamp()) / span, 0.0F, 1.0F) : 0.0F;
            kf[to].interpolation().apply(value, alpha, kf, from, to, scale);
            entry.channel().target().apply(entry.part(), value);
        }
    }

    /** Walk cycle: time follows the walk position (ticks of 50 ms, times timeMultiplier), strength follows the walk speed (capped at 1). */
    public void applyWalk(float walkPos, float walkSpeed, float timeMultiplier, float speedMultiplier) {
        long elapsed = (long) (walkPos * 50.0F * timeMultiplier);
        apply(elapsed, Math.min(walkSpeed * speedMultiplier, 1.0F));
    }

    /** The pose at time 0, full strength. */
    public void applyStatic() {
        apply(0L, 1.0F);
    }
}
