/*
 * Defines and animates the baby bison model. createBodyLayer builds a part tree with a 64×64
 * texture under a single BabyBison pivot, and the constructor looks up its Head part and bakes the
 * walk animation against the baked root. Each frame, setupAnim first restores every part to its
 * layer pose, then aims the head from the render state's clamped rotations and applies the walk
 * cycle, after which render draws the whole tree. The part names the constructor looks up must
 * stay in step with those created in createBodyLayer.
 */
package net.jalmero.ufauna.entity.client.Bison;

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
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;

public class BisonBabyModel extends EntityModel<LivingEntityRenderState> {
    /**
     * Key the renderer passes to bakeLayer to get the part tree this constructor receives.
     */
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(
            Identifier.fromNamespaceAndPath("cubeanimals", "bison_baby"), "main");
    private final ModelPart root;
    private final ModelPart head;

    private final KeyframeAnimation walkingAnimation;

    public BisonBabyModel(ModelPart root) {
        super(root);
        this.root = root;
        // Walks from BabyBison to Head by name, so both names must match createBodyLayer, and a
        // missing child fails here at construction.
        this.head = root.getChild("BabyBison").getChild("Head");

        // Baked against this same root, so the animation moves the parts of this instance.
        this.walkingAnimation = BisonAnimations.ANIM_BISON_BABY_WALK.bake(root);
    }

    @Override
    public void setupAnim(LivingEntityRenderState state) {
        // Restores each part to the pose from createBodyLayer before anything is set, so rotations
        // from the previous frame do not carry over.
        this.root.getAllParts().forEach(ModelPart::resetPose);

        // head rotation, clamped to avoid extreme angles
        float yawDeg = Mth.clamp(state.yRot, -30.0F, 30.0F); // yaw
        float pitchDeg = Mth.clamp(state.xRot, -20.0F, 25.0F); // pitch (slightly downward)
        // The clamp ranges are in degrees and are converted to radians here; for example a yRot of
        // 45 is clamped to 30 and becomes about 0.5236. The values are assigned rather than added,
        // so the pitch replaces the 0.2618 tilt given to Head in createBodyLayer.
        this.head.yRot = yawDeg * ((float) Math.PI / 180F);
        this.head.xRot = pitchDeg * ((float) Math.PI / 180F);

        // Drives the walk cycle from the walk position and speed carried in the render state.
        this.walkingAnimation.applyWalk(state.walkAnimationPos, state.walkAnimationSpeed, 2.0F, 2.5F);
    }

    /**
     * Draws the full part tree, including Legs, Body, Head and Tail, with the given light and
     * overlay values.
     */
    public void render(PoseStack matrices, VertexConsumer vertexConsumer, int light, int overlay) {
        root.render(matrices, vertexConsumer, light, overlay);
    }

    /**
     * Builds the part tree in model units; parts with no cubes, such as BabyBison, Legs and Tail,
     * act only as pivots that group and offset their children.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();

        // Root pivot for every visible part, at y 24; the legs start 10 units above it and are 10
        // tall, so their bottoms end at its level.
        PartDefinition BabyBison = partdefinition.addOrReplaceChild("BabyBison",
                CubeListBuilder.create(), PartPose.offset(2.0F, 24.0F, 2.5F));

        PartDefinition Legs = BabyBison.addOrReplaceChild("Legs",
                CubeListBuilder.create(), PartPose.offset(-3.0F, 0.0F, 1.5F));

        // All four legs share one 2×10×2 box shape and differ only in offset and texture region,
        // which alternates between UV 0,27 and 8,27.
        Legs.addOrReplaceChild("BackLegL",
                CubeListBuilder.create().texOffs(0, 27)
                        .addBox(-2.0F, 0.0F, -1.0F, 2.0F, 10.0F, 2.0F, new CubeDeformation(0.0F))
        , PartPose.offset(4.0F, -10.0F, 0.75F));

        Legs.addOrReplaceChild("FrontLegL",
                CubeListBuilder.create().texOffs(8, 27)
                        .addBox(-2.0F, 0.0F, -1.0F, 2.0F, 10.0F, 2.0F, new CubeDeformation(0.0F))
        , PartPose.offset(4.0F, -10.0F, -8.5F));

        Legs.addOrReplaceChild("FrontLegR",
                CubeListBuilder.create().texOffs(0, 27)
                        .addBox(-2.0F, 0.0F, -1.0F, 2.0F, 10.0F, 2.0F, new CubeDeformation(0.0F))
        , PartPose.offset(0.0F, -10.0F, -8.5F));

        Legs.addOrReplaceChild("BackLegR",
                CubeListBuilder.create().texOffs(8, 27)
                        .addBox(-2.0F, 0.0F, -1.0F, 2.0F, 10.0F, 2.0F, new CubeDeformation(0.0F))
        , PartPose.offset(0.0F, -10.0F, 0.75F));

        BabyBison.addOrReplaceChild("Body",
                CubeListBuilder.create().texOffs(0, 0)
                        .addBox(-2.5F, -3.0F, -6.0F, 5.0F, 6.0F, 12.0F, new CubeDeformation(0.0F))
                        , PartPose.offset(-2.0F, -10.5F, -2.5F));

        // The head pivot carries a default pitch of 0.2618 rad; its two boxes are the head block
        // and a smaller 3×3×3 snout that reaches further forward on z.
        PartDefinition Head = BabyBison.addOrReplaceChild("Head",
                CubeListBuilder.create().texOffs(0, 18)
                        .addBox(-2.0F, -1.8706F, -4.767F, 4.0F, 4.0F, 5.0F, new CubeDeformation(0.0F))
                        .texOffs(16, 30).addBox(-1.5F, -0.8706F, -6.767F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.0F))
                        , PartPose.offsetAndRotation(-2.0F, -12.845F, -7.4271F, 0.2618F, 0.0F, 0.0F));

        // cube_r1 and cube_r2 are a mirrored pair: their x offsets are ±2.6343 and their y and z
        // rotations have opposite signs.
        Head.addOrReplaceChild("cube_r1",
                CubeListBuilder.create().texOffs(32, 33)
                        .addBox(-0.75F, -0.75F, -0.25F, 2.0F, 1.5F, 0.5F, new CubeDeformation(0.0F))
                        , PartPose.offsetAndRotation(-2.6343F, -1.25F, -1.4608F, 0.1893F, 0.538F, 0.3578F));

        Head.addOrReplaceChild("cube_r2",
                CubeListBuilder.create().texOffs(32, 30)
                        .addBox(-1.25F, -0.75F, -0.25F, 2.0F, 1.5F, 0.5F, new CubeDeformation(0.0F))
                        , PartPose.offsetAndRotation(2.6343F, -1.25F, -1.4608F, 0.1893F, -0.538F, -0.3578F));

        // Empty pivot so the tail box can take its own 0.2182 rad tilt relative to BabyBison.
        PartDefinition Tail = BabyBison.addOrReplaceChild("Tail",
                CubeListBuilder.create(), PartPose.offset(-2.0F, -12.7018F, 3.56F));

        Tail.addOrReplaceChild("cube_r3",
                CubeListBuilder.create().texOffs(28, 30)
                        .addBox(0.0F, -1.0F, -1.0F, 1.0F, 5.0F, 1.0F, new CubeDeformation(0.0F))
                        , PartPose.offsetAndRotation(-0.5F, 0.4273F, 0.1635F, 0.2182F, 0.0F, 0.0F));

        // The 64×64 size must match the texture that the UV offsets above were laid out for.
        return LayerDefinition.create(meshdefinition, 64, 64);
    }
}
