/*
 * Builds and animates the baby snail model. createBodyLayer defines a body, a tail and two eye
 * stalks on a 32x32 texture. The constructor bakes the climb and walk keyframe animations against
 * the baked root. Each frame, setupAnim resets every part and then applies those animations using
 * the state's tick count. SnailRenderer swaps this model in whenever the state is a baby.
 */
package net.jalmero.ufauna.entity.client.Snail;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.animation.KeyframeAnimation;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.Identifier;

public class SnailBabyModel extends EntityModel<SnailRendererState> {
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(Identifier.fromNamespaceAndPath("cubeanimals", "snail"), "main");
    private final ModelPart root;
    private final KeyframeAnimation climbingAnimation;
    private final KeyframeAnimation walkingAnimation;

    public SnailBabyModel(net.minecraft.client.model.geom.ModelPart root) {
        super(root);
        this.root = root;
        this.climbingAnimation = SnailAnimations.ANIM_SNAIL_CLIMB.bake(root);
        this.walkingAnimation = SnailAnimations.ANIM_SNAIL_WALK.bake(root);
    }

    @Override
    public void setupAnim(SnailRendererState state) {
        // Each part must be reset first, because the animations add offsets on top of the current
        // pose. Without the reset, the previous frame's offsets would build up.
        this.root.getAllParts().forEach(ModelPart::resetPose);
        // Adds the whole ticks and the fraction; for example, ticks 40 and partialTicks 0.5 give
        // 40.5.
        float time = (float) state.ticks + state.partialTicks;

        if (state.climbing) {
            // Climbing is applied at elapsed time 0, so it holds the animation's first pose
            // instead of playing. Walking is then layered on top in every case.
            this.climbingAnimation.apply(0L, 1.0F);
        }
        // The elapsed time passed is time × 20, truncated to a long; for example, 40.5 becomes
        // 810.
        this.walkingAnimation.apply((long) (time * 20.0F), 1.0F);
    }

    public void render(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay) {
        this.root.render(poseStack, buffer, packedLight, packedOverlay);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();

        // A Y offset of 24 puts the model's base at the entity's feet, following the usual entity
        // model convention.
        PartDefinition Snail = partdefinition.addOrReplaceChild("Snail", CubeListBuilder.create(), PartPose.offset(-2.0F, 24.0F, -2.0F));

        PartDefinition Eyes = Snail.addOrReplaceChild("Eyes", CubeListBuilder.create(), PartPose.offset(2.0F, -2.4771F, -0.6034F));

        // The offset here exactly cancels the Eyes offset, (2, -2.4771, -0.6034) plus (-2, 2.4771,
        // 0.6034), so the stalks pivot at the Snail origin. They tilt 0.4363 rad about X. Both are
        // zero-width planes, 2 high and 1 deep, at x 1.1 and 2.9.
        PartDefinition Eyes_r1 = Eyes.addOrReplaceChild("Eyes_r1", CubeListBuilder.create().texOffs(0, 14).addBox(1.1F, -3.5F, 0.0F, 0.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(12, 12).addBox(2.9F, -3.5F, 0.0F, 0.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.0F, 2.4771F, 0.6034F, 0.4363F, 0.0F, 0.0F));

        // A 2×2×4 body box, plus a 2×1×3 box that starts at z 3, directly behind it.
        PartDefinition Body = Snail.addOrReplaceChild("Body", CubeListBuilder.create().texOffs(0, 8).addBox(1.0F, -2.0F, -1.0F, 2.0F, 2.0F, 4.0F, new CubeDeformation(0.0F))
                .texOffs(12, 8).addBox(1.0F, -1.0F, 3.0F, 2.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 0.0F));

        // The texture offsets above assume a 32x32 texture.
        return LayerDefinition.create(meshdefinition, 32, 32);
    }
}
