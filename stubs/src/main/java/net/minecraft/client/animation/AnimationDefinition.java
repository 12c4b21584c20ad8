// Stand-in for Minecraft's AnimationDefinition: a length, a looping flag and channels by bone name.
package net.minecraft.client.animation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.model.geom.ModelPart;

public record AnimationDefinition(float lengthInSeconds, boolean looping, Map<String, List<AnimationChannel>> boneAnimations) {

    /** Binds each bone's channels to the part of that name in the tree; throws if a bone is missing. */
    public KeyframeAnimation bake(ModelPart root) {
        List<KeyframeAnimation.Entry> entries = new ArrayList<>();
        boneAnimations.forEach((bone, channels) -> {
            ModelPart part = root.findDescendant(bone);
            if (part == null) throw new IllegalArgumentException("Cannot animate " + bone + ": no part of that name in the model");
            for (AnimationChannel channel : channels) entries.add(new KeyframeAnimation.Entry(part, channel));
        });
        return new KeyframeAnimation(this, entries);
    }

    public static final class Builder {
        private final float length;
        private boolean looping;
        private final Map<String, List<AnimationChannel>> animations = new LinkedHashMap<>();

        private Builder(float length) {
            this.length = length;
        }

        public static Builder withLength(float lengthInSeconds) {
            return new Builder(lengthInSeconds);
        }

        public Builder looping() {
            looping = true;
            return this;
        }

        public Builder addAnimation(String bone, AnimationChannel channel) {
            animations.computeIfAbsent(bone, b -> new ArrayList<>()).add(channel);
            return this;
        }

        public AnimationDefinition build() {
            return new AnimationDefinition(length, looping, animations);
        }
    }
}
