/*
 * Builds the adult tiger's part tree on a 128×128 texture and poses it each frame from a
 * TigerRenderState. Construction finds the Tiger/Head part and bakes the adult walk, sleep and sit
 * animations against the root, so part names in createBodyLayer must match that lookup and the
 * animation channels. Each setupAnim call clears the pose, aims the head within ±15° and applies
 * one animation chosen by the sitting and sleeping flags; render draws the result. Compared with
 * the baby model it adds a neck, whisker fur and rotated torso boxes.
 */
package net.jalmero.ufauna.entity.client.Tiger;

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

public class TigerModel extends EntityModel<TigerRenderState> {
    /**
     * Key used to register createBodyLayer and to bake this model; it differs from the baby layer
     * only in its path.
     */
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(Identifier.fromNamespaceAndPath("cubeanimals", "tiger"), "main");
    private final ModelPart root;
    private final ModelPart head;
    private final KeyframeAnimation walkingAnimation;
    private final KeyframeAnimation sleepingAnimation;
    private final KeyframeAnimation sittingAnimation;

    public TigerModel(ModelPart root) {
        super(root);
        this.root = root;
        // Throws during construction if the tree has no Tiger part holding a Head child, so
        // renaming either here or in createBodyLayer must be done in both places.
        this.head = root.getChild("Tiger").getChild("Head");
        // Baked once against this root, so the walk, sleep and sit channels resolve to parts of
        // this adult tree by name.
        this.walkingAnimation = TigerAnimations.ANIM_TIGER_WALK.bake(root);
        this.sleepingAnimation = TigerAnimations.ANIM_TIGER_SLEEP.bake(root);
        this.sittingAnimation = TigerAnimations.ANIM_TIGER_SIT.bake(root);
    }

    @Override
    public void setupAnim(TigerRenderState state) {
        // Every part goes back to its PartPose before anything is applied, because the head angles
        // and keyframes below write onto the current pose each frame.
        this.root.getAllParts().forEach(ModelPart::resetPose);
        // Degrees from the render state are clamped to −15..15. A pitch of −30 becomes −15, and
        // −15 × π/180 ≈ −0.262 radians.
        float yawDeg = Mth.clamp(state.yRot, -15.0F, 15.0F);
        float pitchDeg = Mth.clamp(state.xRot, -15.0F, 15.0F);
        // Neck and Hed2 both hang under Head, so these angles turn the neck, face and ears
        // together.
        head.yRot = yawDeg * ((float) Math.PI / 180F);
        head.xRot = pitchDeg * ((float) Math.PI / 180F);
        // One animation runs per frame: sitting wins over sleeping, and walking is used whenever
        // neither flag is set.
        if (state.sitting) {
            // Elapsed time 0L with scale 1.0 places the sit animation at its start and holds it
            // there every frame.
            this.sittingAnimation.apply(0L, 1.0F);
        } else if (state.sleeping) {
            this.sleepingAnimation.apply(0L, 1.0F);
        } else {
            // The 2.0F factor scales how the cycle advances with walkAnimationPos, and 2.5F scales
            // how strongly walkAnimationSpeed drives the stride.
            this.walkingAnimation.applyWalk(state.walkAnimationPos, state.walkAnimationSpeed, 2.0F, 2.5F);
        }
    }

    /**
     * Draws from the root with the caller's light and overlay, showing the pose setupAnim last
     * produced, so setupAnim must run first for the current state.
     */
    public void render(PoseStack matrices, VertexConsumer vertices, int light, int overlay) {
        this.root.render(matrices, vertices, light, overlay);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();
        // Groups such as Tiger, Body and Head hold no cubes and act only as pivots; moving a group
        // moves every box beneath it.
        PartDefinition Tiger = partdefinition.addOrReplaceChild("Tiger", CubeListBuilder.create(), PartPose.offset(0.0F, 20.5F, 0.0F));

        PartDefinition Body = Tiger.addOrReplaceChild("Body", CubeListBuilder.create(), PartPose.offset(0.0F, -13.5F, -7.0F));
        PartDefinition Ass = Body.addOrReplaceChild("Ass", CubeListBuilder.create(), PartPose.offset(-1.5F, 4.5F, 13.0F));
        // Torso boxes live in _r1 children. Here a 1.5708 rad (90°) yaw turns the 15-wide Ass box
        // so its width runs along the body's length instead of across it.
        PartDefinition Ass_r1 = Ass.addOrReplaceChild("Ass_r1", CubeListBuilder.create().texOffs(0, 0).addBox(-6.0F, -9.5F, -4.0F, 15.0F, 11.0F, 11.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 1.0F, 0.0F, 0.0F, 1.5708F, 0.0F));
        PartDefinition Chest = Body.addOrReplaceChild("Chest", CubeListBuilder.create(), PartPose.offset(-1.8413F, -1.0F, -0.5F));
        PartDefinition Chest_r1 = Chest.addOrReplaceChild("Chest_r1", CubeListBuilder.create().texOffs(0, 22).addBox(-6.0F, -7.0F, -4.5F, 12.0F, 13.0F, 12.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.3413F, 3.0F, 0.0F, 1.5708F, 1.4835F, 1.5708F));

        PartDefinition Head = Tiger.addOrReplaceChild("Head", CubeListBuilder.create(), PartPose.offset(0.0F, -14.0F, -9.75F));

        PartDefinition Hed2 = Head.addOrReplaceChild("Hed2", CubeListBuilder.create(), PartPose.offset(1.0F, -1.0F, -14.25F));
        // Face carries the 10×9×8 head box plus two 7×3×4 muzzle boxes stacked at y 0 and y 3 in
        // front of it.
        PartDefinition Face = Hed2.addOrReplaceChild("Face", CubeListBuilder.create().texOffs(0, 47).addBox(-5.0F, -3.0F, -3.25F, 10.0F, 9.0F, 8.0F, new CubeDeformation(0.0F))
                .texOffs(70, 42).addBox(-3.5F, 0.0F, -7.25F, 7.0F, 3.0F, 4.0F, new CubeDeformation(0.0F))
                .texOffs(70, 49).addBox(-3.5F, 3.0F, -7.25F, 7.0F, 3.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(-1.0F, -1.25F, 4.75F));
        // Fur1 and Fur2 are whisker tufts made of zero-depth planes. Fur2 mirrors Fur1 across x:
        // for example, 3.5..4.5 becomes −4.5..−3.5, and the offsets 1 and −1 mirror too.
        PartDefinition Fur1 = Face.addOrReplaceChild("Fur1", CubeListBuilder.create().texOffs(48, 22).addBox(3.5F, -2.0F, -1.5F, 1.0F, 5.0F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(52, 45).addBox(4.5F, 1.5F, -1.5F, 1.0F, 1.0F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(60, 45).addBox(5.5F, 0.5F, -1.5F, 0.5F, 1.0F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(50, 46).addBox(4.5F, 0.5F, -1.5F, 1.0F, 1.0F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(52, 46).addBox(4.0F, 3.0F, -1.5F, 1.0F, 1.0F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(54, 45).addBox(3.0F, 4.0F, -1.5F, 1.0F, 1.0F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(48, 27).addBox(1.0F, 3.5F, -1.5F, 2.0F, 1.0F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(48, 46).addBox(4.5F, -1.0F, -1.5F, 1.0F, 1.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.offset(1.0F, 2.0F, 0.75F));
        PartDefinition Fur2 = Face.addOrReplaceChild("Fur2", CubeListBuilder.create().texOffs(50, 22).addBox(-4.5F, -2.0F, -1.5F, 1.0F, 5.0F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(54, 46).addBox(-5.5F, 1.5F, -1.5F, 1.0F, 1.0F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(60, 46).addBox(-6.0F, 0.5F, -1.5F, 0.5F, 1.0F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(56, 45).addBox(-5.5F, 0.5F, -1.5F, 1.0F, 1.0F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(56, 46).addBox(-5.0F, 3.0F, -1.5F, 1.0F, 1.0F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(58, 45).addBox(-4.0F, 4.0F, -1.5F, 1.0F, 1.0F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(48, 45).addBox(-3.0F, 3.5F, -1.5F, 2.0F, 1.0F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(58, 46).addBox(-5.5F, -1.0F, -1.5F, 1.0F, 1.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.offset(-1.0F, 2.0F, 0.75F));

        PartDefinition Ears = Hed2.addOrReplaceChild("Ears", CubeListBuilder.create(), PartPose.offset(-1.0F, -5.5F, 6.5F));
        PartDefinition EarR2 = Ears.addOrReplaceChild("EarR2", CubeListBuilder.create().texOffs(48, 42).addBox(-2.4F, 0.75F, 1.0F, 3.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offset(-2.5F, -1.0F, 0.0F));
        PartDefinition EarL2 = Ears.addOrReplaceChild("EarL2", CubeListBuilder.create().texOffs(56, 42).addBox(-0.6F, -0.25F, 1.0F, 3.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offset(2.5F, 0.0F, 0.0F));

        // Neck hangs under Head rather than Body, so head yaw and pitch move it. Neck_r1 tilts it
        // by −0.2182 rad, about −12.5°.
        PartDefinition Neck = Head.addOrReplaceChild("Neck", CubeListBuilder.create(), PartPose.offset(0.0F, -2.067F, -4.366F));
        PartDefinition Neck_r1 = Neck.addOrReplaceChild("Neck_r1", CubeListBuilder.create().texOffs(48, 28).addBox(-4.0F, -2.5F, -2.5F, 8.0F, 9.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -0.2182F, 0.0F, 0.0F));

        PartDefinition Legs = Tiger.addOrReplaceChild("Legs", CubeListBuilder.create(), PartPose.offset(0.5F, 3.5F, 0.0F));
        // Pivot y is 20.5 + 3.5 − 18 = 6 for the front legs and 7 for the back legs. Heights of 22
        // from −4 and 17 from 0 put all four feet at y 24.
        PartDefinition frontleg = Legs.addOrReplaceChild("frontleg", CubeListBuilder.create().texOffs(52, 0).addBox(-2.0F, -4.0F, -3.0F, 5.0F, 22.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offset(-5.0F, -18.0F, -9.5F));
        PartDefinition frontleg2 = Legs.addOrReplaceChild("frontleg2", CubeListBuilder.create().texOffs(0, 64).addBox(-3.0F, -4.0F, -3.0F, 5.0F, 22.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offset(4.0F, -18.0F, -9.5F));
        PartDefinition backleg = Legs.addOrReplaceChild("backleg", CubeListBuilder.create().texOffs(22, 64).addBox(-2.0F, 0.0F, -5.0F, 5.0F, 17.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offset(-5.0F, -17.0F, 12.0F));
        PartDefinition backleg2 = Legs.addOrReplaceChild("backleg2", CubeListBuilder.create().texOffs(44, 64).addBox(-3.0F, 0.0F, -5.0F, 5.0F, 17.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offset(4.0F, -17.0F, 12.0F));

        // Unlike the baby, the first tail segment has its own 3×3×14 box. Its −1.0036 rad pitch is
        // cancelled by Tail_r2's +1.0036, since Tail2 and Tail3 add no rotation, leaving the tip
        // unrotated relative to the body.
        PartDefinition tail = Tiger.addOrReplaceChild("tail", CubeListBuilder.create().texOffs(88, 52).addBox(-1.5F, -0.4559F, -0.8632F, 3.0F, 3.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -15.805F, 12.843F, -1.0036F, 0.0F, 0.0F));
        PartDefinition Tail2 = tail.addOrReplaceChild("Tail2", CubeListBuilder.create(), PartPose.offset(0.0F, -0.7717F, 13.5989F));
        PartDefinition Tail_r1 = Tail2.addOrReplaceChild("Tail_r1", CubeListBuilder.create().texOffs(66, 76).addBox(-1.0F, 1.5F, 0.2679F, 2.0F, 2.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.129F, -2.8875F, 0.48F, 0.0F, 0.0F));
        PartDefinition Tail3 = Tail2.addOrReplaceChild("Tail3", CubeListBuilder.create(), PartPose.offset(0.0F, -3.4859F, 7.5564F));
        PartDefinition Tail_r2 = Tail3.addOrReplaceChild("Tail_r2", CubeListBuilder.create().texOffs(73, 9).addBox(-1.0F, 0.0F, -1.5F, 2.0F, 2.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -0.1156F, -1.112F, 1.0036F, 0.0F, 0.0F));


        // Offsets such as (88, 52) and (66, 76) go past 64, so this model needs the 128×128 sheet.
        return LayerDefinition.create(meshdefinition, 128, 128);
    }
}
