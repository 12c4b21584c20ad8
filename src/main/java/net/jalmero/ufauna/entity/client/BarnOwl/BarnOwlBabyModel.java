/*
 * Builds and animates the owlet mesh. createBodyLayer defines a tree under Baby_Barn_Owl on a 32 x
 * 32 texture: BodyHead holds Body (with its wings and Tail) and Head, and the two legs sit beside
 * BodyHead. The constructor bakes the four BarnOwlAnimations against this root. Each frame,
 * setupAnim resets the pose, points the head at the look angles and applies one animation chosen
 * from the render state.
 */
package net.jalmero.ufauna.entity.client.BarnOwl;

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
import net.minecraft.util.Mth;

/**
 * Owlet model: a round body under a big head, stubby wings and two legs. Its bones carry the adult
 * names the BarnOwlAnimations use (BodyHead, Body, Head, WingL, WingR, Tail, Leg1, Leg2), so it
 * plays the same walk, fly and sit animations as BarnOwlModel.
 */
public class BarnOwlBabyModel extends EntityModel<BarnOwlRenderState> {
    /**
     * The layer key under which createBodyLayer is registered and this model is baked.
     */
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(
            Identifier.fromNamespaceAndPath("cubeanimals", "baby_barnowl"), "main");
    private final ModelPart root;
    private final ModelPart head;
    private final KeyframeAnimation walkingAnimation;
    private final KeyframeAnimation flyingAnimation;
    private final KeyframeAnimation sittingAnimation;
    private final KeyframeAnimation lecternAnimation;

    public BarnOwlBabyModel(ModelPart root) {
        super(root);
        this.root = root;
        // This path must follow createBodyLayer's tree from Baby_Barn_Owl through BodyHead to
        // Head.
        this.head = root.getChild("Baby_Barn_Owl").getChild("BodyHead").getChild("Head");
        // Each animation is baked once here against this root; setupAnim only applies the results.
        this.walkingAnimation = BarnOwlAnimations.ANIM_BARNOWL_WALK.bake(root);
        this.flyingAnimation = BarnOwlAnimations.ANIM_BARNOWL_FLY.bake(root);
        this.sittingAnimation = BarnOwlAnimations.ANIM_BARNOWL_SIT.bake(root);
        this.lecternAnimation = BarnOwlAnimations.ANIM_BARNOWL_SITBOOK.bake(root);
    }

    @Override
    public void setupAnim(BarnOwlRenderState state) {
        // Resetting first keeps the poses from piling up from frame to frame.
        root.getAllParts().forEach(ModelPart::resetPose);
        // Yaw is clamped to ±60° and pitch to ±30°, then both are turned into radians.
        head.yRot = Mth.clamp(state.yRot, -60.0F, 60.0F) * Mth.DEG_TO_RAD;
        head.xRot = Mth.clamp(state.xRot, -30.0F, 30.0F) * Mth.DEG_TO_RAD;

        // Same priority as the adult: lectern sit, sit, flight, then the walk.
        if (state.lecternSitting) {
            // Time 0 at full strength; the sit animations have one keyframe per bone, so this
            // yields a fixed pose.
            lecternAnimation.apply(0L, 1.0F);
        } else if (state.sitting) {
            sittingAnimation.apply(0L, 1.0F);
        } else if (state.flying) {
            // The cast truncates before the doubling: flyTicks 10 and partialTicks 0.5 give 10.5 x
            // 20 = 210, then 420.
            flyingAnimation.apply((long) ((state.flyTicks + state.partialTicks) * 20.0F) * 2L, 1.0F);
        } else {
            // The walk follows walkAnimationPos and walkAnimationSpeed rather than a clock.
            walkingAnimation.applyWalk(state.walkAnimationPos, state.walkAnimationSpeed, 2.0F, 2.5F);
        }
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();

        // The root part sits 24 pixels down, at the feet.
        PartDefinition Baby_Barn_Owl = partdefinition.addOrReplaceChild("Baby_Barn_Owl", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));

        // BodyHead holds the body and head 3 pixels up, on top of the 3-pixel legs, so the walk
        // can rock them as one and the sit can lower them.
        PartDefinition BodyHead = Baby_Barn_Owl.addOrReplaceChild("BodyHead", CubeListBuilder.create(), PartPose.offset(0.0F, -3.0F, 0.0F));

        // A 5 x 6 x 5 body rising from BodyHead's pivot.
        PartDefinition Body = BodyHead.addOrReplaceChild("Body", CubeListBuilder.create().texOffs(0, 0).addBox(-2.5F, -6.0F, -2.5F, 5.0F, 6.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 0.0F));

        // The wings hinge at the body's upper sides, x ±2.5 and 5.5 up, so the fly animation's z
        // rotations sweep them out and down.
        PartDefinition WingL = Body.addOrReplaceChild("WingL", CubeListBuilder.create().texOffs(0, 11).addBox(0.0F, 0.0F, -2.0F, 1.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(2.5F, -5.5F, 0.0F));

        PartDefinition WingR = Body.addOrReplaceChild("WingR", CubeListBuilder.create().texOffs(10, 11).addBox(-1.0F, 0.0F, -2.0F, 1.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(-2.5F, -5.5F, 0.0F));

        // The tail sticks out behind at z 2.5, tilted 0.8 rad.
        PartDefinition Tail = Body.addOrReplaceChild("Tail", CubeListBuilder.create().texOffs(20, 0).addBox(-1.5F, 0.0F, 0.0F, 3.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -1.0F, 2.5F, 0.8F, 0.0F, 0.0F));

        // The head sits on top of the 6-pixel body; its second box is a 1 x 1.5 x 1 nub standing
        // out from the front face.
        PartDefinition Head = BodyHead.addOrReplaceChild("Head", CubeListBuilder.create().texOffs(0, 19).addBox(-3.0F, -5.0F, -3.0F, 6.0F, 5.0F, 5.0F, new CubeDeformation(0.0F))
                .texOffs(22, 19).addBox(-0.5F, -2.5F, -3.5F, 1.0F, 1.5F, 1.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -6.0F, 0.0F));

        // The legs hang from the root rather than from BodyHead, so the sit's downward shift of
        // BodyHead lowers the body over them; their pivots sit at x ±1.25, 3 up, and they reach
        // the ground.
        PartDefinition Leg1 = Baby_Barn_Owl.addOrReplaceChild("Leg1", CubeListBuilder.create().texOffs(20, 4).addBox(-0.5F, 0.0F, -1.0F, 1.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(-1.25F, -3.0F, 0.0F));

        PartDefinition Leg2 = Baby_Barn_Owl.addOrReplaceChild("Leg2", CubeListBuilder.create().texOffs(26, 4).addBox(-0.5F, 0.0F, -1.0F, 1.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(1.25F, -3.0F, 0.0F));

        // The texture size must cover every texOffs used above.
        return LayerDefinition.create(meshdefinition, 32, 32);
    }
}
