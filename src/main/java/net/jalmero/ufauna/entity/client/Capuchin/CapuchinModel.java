/*
 * Builds the capuchin's part tree and poses it each frame from a render state. createBodyLayer
 * defines the mesh. The constructor looks up the head and backpack parts by the names used there,
 * and bakes four keyframe animations against the same root. setupAnim first resets every part,
 * then applies baby scaling, then at most one movement animation chosen by priority, and finally a
 * clamped head turn, so each later step overrides the earlier ones. render draws the whole tree.
 */
package net.jalmero.ufauna.entity.client.Capuchin;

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

public class CapuchinModel extends EntityModel<CapuchinRenderState> {

    /**
     * Key that CapuchinRenderer passes to bakeLayer to get the root part handed to this
     * constructor.
     */
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(Identifier.fromNamespaceAndPath("cubeanimals", "capuchin"), "main");

    /**
     * Each animation is baked once per model instance, and setupAnim picks at most one of them per
     * frame from the state flags.
     */
    private final KeyframeAnimation walkingAnimation;
    private final KeyframeAnimation climbingAnimation;
    private final KeyframeAnimation sittingAnimation;
    private final KeyframeAnimation upsideAnimation;
    private final ModelPart root;
    /**
     * Cached so setupAnim can write the head rotation directly after the animations have run.
     */
    private final ModelPart head;
    /**
     * Its visibility is set every frame from state.backpack, and hiding it hides both of its
     * boxes.
     */
    private final ModelPart backpack;

    public CapuchinModel(ModelPart root) {
        super(root);
        this.root = root;
        // These child paths must match the part names in createBodyLayer, or the lookup fails when
        // the model is built.
        this.head = root.getChild("capuchinmonkey")
                .getChild("Body")
                .getChild("Head2")
                .getChild("Head");
        this.backpack = root.getChild("capuchinmonkey")
                .getChild("Body")
                .getChild("Head2")
                .getChild("Chest")
                .getChild("Backpack");
        // Baking binds each animation definition to parts of this root by name, so the animation
        // definitions and the mesh must use the same part names.
        this.walkingAnimation = CapuchinAnimations.ANIM_CAPUCHIN_WALK.bake(root);
        this.climbingAnimation = CapuchinAnimations.ANIM_CAPUCHIN_TREEWALKING.bake(root);
        this.sittingAnimation = CapuchinAnimations.ANIM_CAPUCHIN_SITTING.bake(root);
        this.upsideAnimation = CapuchinAnimations.ANIM_CAPUCHIN_TREEWALKING_UPSIDE.bake(root);
    }

    @Override
    public void setupAnim(CapuchinRenderState state) {
        // Every part goes back to its baked pose first, because the steps below add to or
        // overwrite the current pose. Without this, rotations, scale and offsets from the previous
        // frame would pile up.
        this.root.getAllParts().forEach(ModelPart::resetPose);
        this.backpack.visible = state.backpack;

        // offsetScale adds to the current scale, so a baby is drawn at 0.6 of adult size, and
        // offsetPos then shifts the root by 9.6 units along y.
        if (state.isBaby){
            this.root.offsetScale(new Vector3f(-0.4f, -0.4f, -0.4f));
            this.root.offsetPos(new Vector3f(0f, 9.6f, 0f));
        }

        // Head turn is limited to ±45 degrees of yaw and ±40 degrees of pitch, so a yRot of 70
        // becomes 45.
        float yawDeg = Mth.clamp(state.yRot, -45.0f, 45.0f);
        float pitchDeg = Mth.clamp(state.xRot, -40.0f, 40.0f);

        // Only one branch runs, in this priority order: sitting, upside-down climbing, vertical
        // climbing, walking. If none applies, the model stays in its reset pose. A capuchin that
        // is both sitting and climbing therefore shows the sitting pose.
        if (state.sitting) {
            // Time 0 holds the sitting animation on its first frame, giving a static pose rather
            // than a loop.
            this.sittingAnimation.apply(0, 1);
        } else if (state.upsideDownClimbing){
            // Driven by walk position and speed like walking, so this animation advances only as
            // the entity moves.
            this.upsideAnimation.applyWalk(state.walkAnimationPos, state.walkAnimationSpeed, 2f, 2.5f);
        } else if ((state.climbingUp || state.climbingDown)) {
            // Converts ticks to animation milliseconds at 40 ms per tick, so 10 ticks plus 0.5
            // partial gives 420 ms. A tick is 50 ms of real time, so the climb plays at 0.8 speed
            // and follows climbingTicks rather than movement.
            float time = ((state.climbingTicks + state.partialTicks) * 40);

            this.climbingAnimation.apply((long) time, 1);
        } else if (state.walkAnimationSpeed > 0.01f) {
            if (state.isBaby) {
                // Scaling walkAnimationPos changes the stride phase per distance. At a position of
                // 10, a baby samples 9 and an adult samples 10.5, so adult legs cycle slightly
                // faster.
                this.walkingAnimation.applyWalk(
                        state.walkAnimationPos * 0.9f,
                        state.walkAnimationSpeed,
                        2f,
                        2.5f
                );
            } else {
                this.walkingAnimation.applyWalk(
                        state.walkAnimationPos * 1.05f,
                        state.walkAnimationSpeed,
                        2f,
                        2.5f
                );
            }
        }

        // The head rotation is written after the animations so it replaces any head keyframes. It
        // is skipped while sitting so the sitting pose keeps its own head. For example, 45 degrees
        // becomes about 0.785 radians.
        if (!state.sitting) {
            this.head.yRot = yawDeg * ((float)Math.PI / 180.0f);
            this.head.xRot = pitchDeg * ((float)Math.PI / 180.0f);
        }
    }

    /**
     * Draws the root and all its children with the given light and overlay; parts whose visible
     * flag is false, such as a hidden backpack, are not drawn.
     */
    public void render(PoseStack matrices, VertexConsumer vertexConsumer, int light, int overlay) {
        this.root.render(matrices, vertexConsumer, light, overlay);
    }

    /**
     * capuchinmonkey holds Body, which splits into Ass2 (hind legs and a three-segment tail chain)
     * and Head2 (Chest with Backpack, Head with Ears, and the front Legs). Parts with no boxes act
     * as pivots, and the *_r children carry the rotated boxes. The texture is 64x64, and these
     * part names are the ones the constructor and the animations look up.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();
        PartDefinition capuchinmonkey = partdefinition.addOrReplaceChild("capuchinmonkey", CubeListBuilder.create(), PartPose.offset(0.0F, 20.5F, 0.0F));
        PartDefinition Body = capuchinmonkey.addOrReplaceChild("Body", CubeListBuilder.create(), PartPose.offset(0.0F, -5.0F, 5.25F));
        PartDefinition Ass2 = Body.addOrReplaceChild("Ass2", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, -4.25F));
        PartDefinition Ass = Ass2.addOrReplaceChild("Ass", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));
        // A quarter turn about y turns this hip box so its 5-unit length runs along z.
        Ass.addOrReplaceChild("Body_r1", CubeListBuilder.create().texOffs(0, 9).addBox(-5.0F, -0.75F, -2.0F, 5.0F, 3.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 1.5708F, 0.0F));
        Ass2.addOrReplaceChild("backleg", CubeListBuilder.create().texOffs(22, 0).addBox(-0.75F, -1.0F, -1.0F, 2.0F, 9.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(-2.0F, 0.5F, 4.25F));
        Ass2.addOrReplaceChild("backleg2", CubeListBuilder.create().texOffs(0, 23).addBox(-1.25F, -1.0F, -1.0F, 2.0F, 9.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(2.0F, 0.5F, 4.25F));
        PartDefinition tail = Ass2.addOrReplaceChild("tail", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, -0.2004F, 4.2861F, -0.6109F, 0.0F, 0.0F));
        tail.addOrReplaceChild("Tail_r1", CubeListBuilder.create().texOffs(24, 23).addBox(-0.5F, -0.5F, -0.25F, 1.0F, 1.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0577F, 0.2139F, 0.0436F, 0.0F, 0.0F));
        // Each tail segment is a child of the one before it, so bending one segment carries the
        // rest with it.
        PartDefinition Tail2 = tail.addOrReplaceChild("Tail2", CubeListBuilder.create(), PartPose.offset(0.0F, -0.189F, 4.8998F));
        Tail2.addOrReplaceChild("Tail2_r1", CubeListBuilder.create().texOffs(0, 16).addBox(-0.5F, -1.25F, -0.75F, 1.0F, 1.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 1.0F, 0.0F, -0.5672F, 0.0F, 0.0F));
        PartDefinition Tail3 = Tail2.addOrReplaceChild("Tail3", CubeListBuilder.create(), PartPose.offset(0.0F, 3.8812F, 5.6817F));
        Tail3.addOrReplaceChild("Tail3_r1", CubeListBuilder.create().texOffs(4, 20).addBox(-0.5F, -0.5F, -2.0F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.1505F, -1.3882F, -0.5672F, 0.0F, 0.0F));
        PartDefinition Head2 = Body.addOrReplaceChild("Head2", CubeListBuilder.create(), PartPose.offset(-0.3333F, -0.1667F, -4.5833F));
        PartDefinition Chest = Head2.addOrReplaceChild("Chest", CubeListBuilder.create(), PartPose.offset(0.3333F, 1.2917F, 0.0833F));
        Chest.addOrReplaceChild("Body_r2", CubeListBuilder.create().texOffs(0, 0).addBox(-6.0F, -4.0F, -1.0F, 6.0F, 4.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.5F, 1.875F, -5.75F, 0.0F, 1.5708F, 0.0F));
        // The backpack is built from two boxes that setupAnim shows or hides together.
        Chest.addOrReplaceChild("Backpack", CubeListBuilder.create().texOffs(31, 0).addBox(-2.0F, -1.825F, -0.1213F, 4.0F, 1.5F, 5.0F, new CubeDeformation(0.0F))
                .texOffs(34, 8).addBox(-1.75F, -2.0597F, -0.3713F, 3.5F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -1.75F, -4.875F));
        PartDefinition Head = Head2.addOrReplaceChild("Head", CubeListBuilder.create().texOffs(14, 16).addBox(-2.0F, -2.75F, -3.0F, 4.0F, 4.0F, 3.0F, new CubeDeformation(0.0F))
                .texOffs(18, 11).addBox(-1.5F, -2.0F, -3.5F, 3.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(28, 14).addBox(-1.0F, -1.0F, -4.25F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offset(0.3333F, 0.1667F, -5.6667F));
        PartDefinition Ears = Head.addOrReplaceChild("Ears", CubeListBuilder.create(), PartPose.offset(-1.5F, -2.75F, -1.0F));
        PartDefinition EarR2 = Ears.addOrReplaceChild("EarR2", CubeListBuilder.create(), PartPose.offset(-2.5F, 0.0F, 0.0F));
        EarR2.addOrReplaceChild("EarR_r1", CubeListBuilder.create().texOffs(28, 17).addBox(-0.25F, -1.5F, -8.0F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(2.0F, 2.0F, 7.5F, 0.0F, 0.0F, -0.2618F));
        PartDefinition EarL2 = Ears.addOrReplaceChild("EarL2", CubeListBuilder.create(), PartPose.offset(2.5F, 0.0F, 0.0F));
        EarL2.addOrReplaceChild("EarL_r1", CubeListBuilder.create().texOffs(28, 20).addBox(-0.75F, -1.5F, -0.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.0F, 2.0F, 0.0F, 0.0F, 0.0F, 0.2618F));
        PartDefinition Legs = Head2.addOrReplaceChild("Legs", CubeListBuilder.create(), PartPose.offset(0.8333F, 8.6667F, -0.6667F));
        Legs.addOrReplaceChild("frontleg", CubeListBuilder.create().texOffs(8, 23).addBox(-0.5F, 0.0F, -1.0F, 2.0F, 8.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(-3.0F, -8.0F, -3.5F));
        Legs.addOrReplaceChild("frontleg2", CubeListBuilder.create().texOffs(16, 23).addBox(-1.5F, 0.0F, -1.0F, 2.0F, 8.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(2.0F, -8.0F, -3.5F));
        return LayerDefinition.create(meshdefinition, 64, 64);
    }
}
