/*
 * Defines the snow leopard's client model, which is a tree of named boxes built by createBodyLayer
 * and looked up again by name in the constructor. Each frame, setupAnim first clears the previous
 * pose. It then shrinks baby entities, turns the head toward the look angles from the render
 * state, and applies either the sitting or the walking animation. Both animations are baked once
 * against the same root, so part names in SnowLeopardAnimations must match those created here.
 * render draws the posed tree with whatever buffer, light and overlay the caller supplies.
 */
package net.jalmero.ufauna.entity.client.SnowLeopard;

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
import net.minecraft.util.Mth;

import org.joml.Vector3f;

public class SnowLeopardModel extends EntityModel<SnowLeopardRenderState> {
    /**
     * Layer key under which createBodyLayer's definition is registered and from which the root
     * part passed to the constructor is baked.
     */
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(
            Identifier.fromNamespaceAndPath("cubeanimals", "snowleopard"), "main");

    private final ModelPart root;
    private final ModelPart head;

    /**
     * Baked once in the constructor and reused every frame; baking binds animation channels to the
     * parts found under root.
     */
    private final KeyframeAnimation walkingAnimation;
    private final KeyframeAnimation sittingAnimation;

    public SnowLeopardModel(ModelPart root) {
        super(root);
        this.root = root;
        // getChild throws if a name is absent, so these two names must stay in step with
        // createBodyLayer, where Head is created under Snow_Leopard.
        this.head = root.getChild("Snow_Leopard")
                .getChild("Head");

        this.walkingAnimation = SnowLeopardAnimations.ANIM_SNOWLEOPARD_WALK.bake(root);
        this.sittingAnimation = SnowLeopardAnimations.ANIM_SNOWLEOPARD_SITTING.bake(root);
    }

    @Override
    public void setupAnim(SnowLeopardRenderState state) {
        // Animations and offsetScale/offsetPos add onto a part's current pose, so without this
        // reset the baby shrink and keyframe motion would pile up frame after frame.
        root.getAllParts().forEach(ModelPart::resetPose);

        // offsetScale adds to the default scale of 1, giving 0.6. The legs' feet sit at y = 24
        // (Snow_Leopard 20.5 + Legs 3.5 + leg pivot −11 + box bottom 11). Scaling about the origin
        // would lift them to 14.4, so shifting down by 24 × 0.4 = 9.6 puts them back on the
        // ground.
        if(state.isBaby) {
            root.offsetScale(new Vector3f(-0.4f, -0.4f, -0.4f));
            root.offsetPos(new Vector3f(0f, 9.6f, 0f));
        }

        // Look angles arrive in degrees and are limited to ±40 before conversion. For example, a
        // yaw of 60 becomes 40, which is about 0.698 radians. Only the Head part turns, about its
        // pivot shared with Body.
        float tempHeadX = Mth.clamp(state.yRot, -40.0f, 40.0f);
        float headY = Mth.clamp(state.xRot, -40.0f, 40.0f);

        head.yRot = tempHeadX * Mth.DEG_TO_RAD;
        head.xRot = headY * Mth.DEG_TO_RAD;

        // Sitting samples the animation at time zero with full weight, so the pose is held still
        // rather than played. Walking is driven by distance walked: the position is doubled here
        // before the 2.0 time factor, and the speed is scaled by 2.5 to set how strongly the cycle
        // shows.
        if(state.sitting) {
            this.sittingAnimation.apply(0L, 1.0f);
        } else {
            // WALKING anim
            this.walkingAnimation.applyWalk(state.walkAnimationPos * 2.0f, state.walkAnimationSpeed, 2.0f,
                    2.5f);
        }

    }

    /**
     * Draws the whole part tree from root. The pose is whatever the last setupAnim call left.
     */
    public void render(PoseStack matrices, VertexConsumer vertexConsumer, int light, int overlay) {
        root.render(matrices, vertexConsumer, light, overlay);
    }

    /**
     * Builds the part hierarchy in model units, with Y pointing down. The texture is 64×64 and
     * each texOffs picks a corner in it. Rotations are in radians: 1.5708 is 90°, −0.6109 about
     * −35°, 0.4363 about 25°, 0.5236 is 30°, 1.1345 about 65°, −1.0036 about −57.5° and −0.0873
     * about −5°.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();

        // Single top-level group; every other part hangs below it, so moving or scaling root
        // carries the whole animal.
        PartDefinition Snow_Leopard = partdefinition.addOrReplaceChild("Snow_Leopard", CubeListBuilder.create(), PartPose.offset(0.0F, 20.5F, 0.0F));

        PartDefinition Body = Snow_Leopard.addOrReplaceChild("Body", CubeListBuilder.create(), PartPose.offset(0.0F, -7.5F, -7.0F));

        // The 16×7×7 box is turned 90° about Y, so its 16-unit side runs front to back along Z.
        Body.addOrReplaceChild("Body_r1", CubeListBuilder.create().texOffs(0, 0).addBox(-7.0F, -6.5F, -2.0F, 16.0F, 7.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.5F, 4.5F, 8.0F, 0.0F, 1.5708F, 0.0F));

        // Fury1 and Fury2 share an identical child pose and differ only in their X offset, −3.5
        // versus 3.5, which mirrors the same row of small flat boxes onto the two sides.
        PartDefinition Fury1 = Body.addOrReplaceChild("Fury1", CubeListBuilder.create(), PartPose.offset(-3.5F, 5.3796F, 6.1759F));

        // Each box is 0.5 wide and 0.5 tall with zero depth, laid along local X. The 90° turn
        // about Y makes the row run along the body's length.
        Fury1.addOrReplaceChild("Fury_r1", CubeListBuilder.create().texOffs(22, 34).addBox(8.5F, -6.5F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(22, 29).addBox(-7.0F, -6.5F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(18, 45).addBox(-5.5F, -6.5F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(18, 46).addBox(-5.0F, -6.5F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(46, 23).addBox(-4.0F, -6.5F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(46, 24).addBox(-3.0F, -6.5F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(20, 27).addBox(-3.0F, -6.0F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(46, 25).addBox(-2.5F, -6.5F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(20, 30).addBox(-1.5F, -6.5F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(22, 30).addBox(-0.5F, -6.5F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(20, 31).addBox(0.0F, -6.5F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(22, 27).addBox(0.0F, -6.0F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(22, 31).addBox(0.5F, -6.5F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(20, 32).addBox(1.5F, -6.5F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(22, 32).addBox(2.0F, -6.5F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(20, 33).addBox(3.0F, -6.5F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(22, 33).addBox(3.5F, -6.5F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(20, 34).addBox(4.0F, -6.5F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(20, 28).addBox(4.0F, -6.0F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(46, 26).addBox(5.0F, -6.5F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(46, 27).addBox(6.0F, -6.5F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(0, 0).addBox(6.0F, -6.0F, -2.0F, 0.5F, 0.0F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(20, 29).addBox(6.0F, -6.0F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(46, 28).addBox(6.5F, -6.5F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(46, 29).addBox(7.5F, -6.5F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(22, 28).addBox(7.5F, -6.0F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(2.0F, 6.1204F, 1.8241F, 0.0F, 1.5708F, 0.0F));

        // Mirror of Fury1 at X = +3.5, with its own texture offsets for each box.
        PartDefinition Fury2 = Body.addOrReplaceChild("Fury2", CubeListBuilder.create(), PartPose.offset(3.5F, 5.3796F, 6.1759F));

        Fury2.addOrReplaceChild("Fury_r2", CubeListBuilder.create().texOffs(48, 37).addBox(8.5F, -6.5F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(48, 36).addBox(-7.0F, -6.5F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(48, 35).addBox(-5.5F, -6.5F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(48, 34).addBox(-5.0F, -6.5F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(48, 33).addBox(-4.0F, -6.5F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(48, 32).addBox(-3.0F, -6.5F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(48, 31).addBox(-3.0F, -6.0F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(48, 30).addBox(-2.5F, -6.5F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(48, 29).addBox(-1.5F, -6.5F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(48, 28).addBox(-0.5F, -6.5F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(48, 27).addBox(0.0F, -6.5F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(48, 26).addBox(0.0F, -6.0F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(48, 25).addBox(0.5F, -6.5F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(48, 24).addBox(1.5F, -6.5F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(48, 23).addBox(2.0F, -6.5F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(18, 48).addBox(3.0F, -6.5F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(16, 48).addBox(3.5F, -6.5F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(14, 48).addBox(4.0F, -6.5F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(12, 48).addBox(4.0F, -6.0F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(18, 47).addBox(5.0F, -6.5F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(46, 34).addBox(6.0F, -6.5F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(0, 0).addBox(6.0F, -6.0F, -2.0F, 0.5F, 0.0F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(46, 33).addBox(6.0F, -6.0F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(46, 32).addBox(6.5F, -6.5F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(46, 31).addBox(7.5F, -6.5F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(46, 30).addBox(7.5F, -6.0F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(2.0F, 6.1204F, 1.8241F, 0.0F, 1.5708F, 0.0F));

        // The −90° yaw here and the +90° yaw in the child cancel, so this row faces the same way
        // as the parent. Fury3 sits at Z −1 and Fury4 at Z 15, at the two ends of the body.
        PartDefinition Fury3 = Body.addOrReplaceChild("Fury3", CubeListBuilder.create(), PartPose.offsetAndRotation(0.35F, 5.35F, -1.0F, 0.0F, -1.5708F, 0.0F));

        Fury3.addOrReplaceChild("Fury_r3", CubeListBuilder.create().texOffs(48, 46).addBox(-5.0F, -6.5F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                        .texOffs(48, 45).addBox(-4.0F, -6.5F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                        .texOffs(48, 44).addBox(-3.0F, -6.5F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                        .texOffs(48, 43).addBox(-3.0F, -6.0F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                        .texOffs(48, 42).addBox(-2.5F, -6.5F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                        .texOffs(20, 26).addBox(-1.5F, -6.5F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                        .texOffs(48, 41).addBox(-0.5F, -6.5F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                        .texOffs(48, 40).addBox(0.0F, -6.5F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                        .texOffs(48, 39).addBox(0.0F, -6.0F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                        .texOffs(48, 38).addBox(0.5F, -6.5F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                , PartPose.offsetAndRotation(2.0F, 6.15F, -1.65F, 0.0F, 1.5708F, 0.0F));

        // Same layout as Fury3, moved 16 units back along Z.
        PartDefinition Fury4 = Body.addOrReplaceChild("Fury4", CubeListBuilder.create(), PartPose.offsetAndRotation(0.35F, 5.35F, 15.0F, 0.0F, -1.5708F, 0.0F));

        Fury4.addOrReplaceChild("Fury_r4", CubeListBuilder.create().texOffs(14, 50).addBox(-5.0F, -6.5F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(12, 50).addBox(-4.0F, -6.5F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(48, 49).addBox(-3.0F, -6.5F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(18, 49).addBox(-3.0F, -6.0F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(16, 49).addBox(-2.5F, -6.5F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(22, 26).addBox(-1.5F, -6.5F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(14, 49).addBox(-0.5F, -6.5F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(12, 49).addBox(0.0F, -6.5F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(48, 48).addBox(0.0F, -6.0F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(48, 47).addBox(0.5F, -6.5F, -2.0F, 0.5F, 0.5F, 0.0F, new CubeDeformation(0.0F))
                , PartPose.offsetAndRotation(2.0F, 6.15F, -1.65F, 0.0F, 1.5708F, 0.0F));

        // Uses the same pivot as Body (0, −7.5, −7), so the head yaw and pitch set in setupAnim
        // rotate the head about that shared point.
        PartDefinition Head = Snow_Leopard.addOrReplaceChild("Head", CubeListBuilder.create(), PartPose.offset(0.0F, -7.5F, -7.0F));

        // Neck box tilted about −35° around X.
        Head.addOrReplaceChild("Neck_r1", CubeListBuilder.create().texOffs(0, 36).addBox(-3.5F, -2.0F, -2.5F, 5.0F, 4.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.0F, -0.067F, -1.116F, -0.6109F, 0.0F, 0.0F));

        // Pushed 11 units forward of the Head pivot; the face boxes hang from it, so they swing in
        // a wide arc when Head turns.
        PartDefinition Hed2 = Head.addOrReplaceChild("Hed2", CubeListBuilder.create(), PartPose.offset(1.0F, 1.0F, -11.0F));

        // The second, smaller box sits 2 units further forward than the first.
        Hed2.addOrReplaceChild("Face", CubeListBuilder.create().texOffs(24, 25).addBox(-3.0F, -3.0F, -0.75F, 6.0F, 5.0F, 5.0F, new CubeDeformation(0.0F))
                .texOffs(46, 15).addBox(-2.0F, -1.0F, -2.75F, 4.0F, 3.0F, 2.0F, new CubeDeformation(0.0F))
                , PartPose.offset(-1.0F, -1.25F, 4.75F));

        // The ear holder lifts both ears above the face.
        PartDefinition Ears = Hed2.addOrReplaceChild("Ears", CubeListBuilder.create(), PartPose.offset(-1.0F, -5.5F, 6.5F));

        // The ears' group and child Y offsets differ, but the sums match: −1 + 2.75 and 0 + 1.75
        // both give 1.75, so both ears end up at the same height. They tilt ±25° about Z in
        // opposite directions.
        PartDefinition EarR2 = Ears.addOrReplaceChild("EarR2", CubeListBuilder.create(), PartPose.offset(-2.5F, -1.0F, 0.0F));

        EarR2.addOrReplaceChild("EarR_r1", CubeListBuilder.create().texOffs(12, 45).addBox(-1.0F, -2.0F, -0.5F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.5F, 2.75F, 1.0F, 0.0F, 0.0F, -0.4363F));

        PartDefinition EarL2 = Ears.addOrReplaceChild("EarL2", CubeListBuilder.create(), PartPose.offset(2.5F, 0.0F, 0.0F));

        EarL2.addOrReplaceChild("EarL_r1", CubeListBuilder.create().texOffs(46, 20).addBox(-1.0F, -2.0F, -0.5F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.5F, 1.75F, 1.0F, 0.0F, 0.0F, 0.4363F));

        // Legs pivot at their tops, so an X rotation from the walk animation swings each leg about
        // its hip or shoulder.
        PartDefinition Legs = Snow_Leopard.addOrReplaceChild("Legs", CubeListBuilder.create(), PartPose.offset(0.5F, 3.5F, 0.0F));

        // Front legs are 12 tall from a pivot at −11 (box from −1 to 11). Back legs are 11 tall
        // from −9 (box from −2 to 9). Both reach y = 24 within Snow_Leopard's frame.
        Legs.addOrReplaceChild("frontleg", CubeListBuilder.create().texOffs(0, 45).addBox(-2.5F, -1.0F, -1.5F, 3.0F, 12.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offset(-2.0F, -11.0F, -5.5F));

        Legs.addOrReplaceChild("frontleg2", CubeListBuilder.create().texOffs(46, 0).addBox(-0.5F, -1.0F, -1.5F, 3.0F, 12.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offset(1.0F, -11.0F, -5.5F));

        Legs.addOrReplaceChild("backleg", CubeListBuilder.create().texOffs(20, 35).addBox(-2.5F, -2.0F, -2.0F, 3.0F, 11.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(-2.0F, -9.0F, 5.0F));

        Legs.addOrReplaceChild("backleg2", CubeListBuilder.create().texOffs(34, 35).addBox(0.0F, -2.0F, -2.0F, 3.0F, 11.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(0.5F, -9.0F, 5.0F));

        // The tail is a chain: tail, then Tail3, then Tail4. Each is pivoted on its parent, so
        // rotating one segment carries every segment after it.
        PartDefinition tail = Snow_Leopard.addOrReplaceChild("tail", CubeListBuilder.create().texOffs(0, 26).addBox(-1.0F, -0.9897F, -0.4789F, 2.0F, 2.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -8.305F, 7.343F, -1.0036F, 0.0F, 0.0F));

        PartDefinition Tail3 = tail.addOrReplaceChild("Tail3", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, -0.1413F, 6.5558F, -0.0873F, 0.0F, 0.0F));

        Tail3.addOrReplaceChild("Tail2_r1", CubeListBuilder.create().texOffs(0, 14).addBox(-1.25F, -0.8897F, 0.7048F, 2.5F, 2.773F, 9.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.1183F, -0.8848F, 0.5236F, 0.0F, 0.0F));

        PartDefinition Tail4 = Tail3.addOrReplaceChild("Tail4", CubeListBuilder.create(), PartPose.offset(0.0F, -4.0537F, 7.1012F));

        Tail4.addOrReplaceChild("Tail3_r1", CubeListBuilder.create().texOffs(24, 14).addBox(-1.5F, -1.5424F, -0.5095F, 3.0F, 3.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0967F, 0.1252F, 1.1345F, 0.0F, 0.0F));

        // The 64×64 size must match the texture the renderer binds, or the texOffs coordinates
        // will sample the wrong area.
        return LayerDefinition.create(meshdefinition, 64, 64);
    }
}
