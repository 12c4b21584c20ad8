/*
 * Builds the baby tiger's part tree and poses it each frame from a TigerRenderState. The
 * constructor finds the head and binds the three baby keyframe animations to the baked root, so
 * the part names made in createBodyLayer must match both that lookup and the animation channels.
 * setupAnim resets every part, turns the head toward the clamped look angles, then applies one
 * animation: sit, sleep or walk. render then draws the whole tree in that pose.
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

public class TigerBabyModel extends EntityModel<TigerRenderState> {
    /**
     * Layer key under which createBodyLayer is registered and from which the renderer bakes this
     * model.
     */
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(Identifier.fromNamespaceAndPath("cubeanimals", "baby_tiger"), "main");
    private final ModelPart root;
    private final ModelPart head;
    private final KeyframeAnimation walkingAnimation;
    private final KeyframeAnimation sleepingAnimation;
    private final KeyframeAnimation sittingAnimation;

    public TigerBabyModel(ModelPart root) {
        super(root);
        this.root = root;
        // Construction fails if the mesh has no Baby_Tiger part with a Head child, so these names
        // must change together with createBodyLayer.
        this.head = root.getChild("Baby_Tiger").getChild("Head");
        // Each animation is baked once against this root, and its channels find their parts in
        // this tree by name.
        this.walkingAnimation = TigerAnimations.ANIM_TIGER_WALK_BABY.bake(root);
        this.sleepingAnimation = TigerAnimations.ANIM_TIGER_SLEEP_BABY.bake(root);
        this.sittingAnimation = TigerAnimations.ANIM_TIGER_SIT_BABY.bake(root);
    }

    @Override
    public void setupAnim(TigerRenderState state) {
        // Every part returns to its defined pose first, so the head angles and keyframes below
        // don't pile up on the previous frame's pose.
        this.root.getAllParts().forEach(ModelPart::resetPose);
        // Look angles arrive in degrees and are clamped to ±15 before conversion. A yaw of 40
        // becomes 15, which is 15 × π/180 ≈ 0.262 radians.
        float yawDeg = Mth.clamp(state.yRot, -15.0F, 15.0F);
        float pitchDeg = Mth.clamp(state.xRot, -15.0F, 15.0F);
        head.yRot = yawDeg * ((float) Math.PI / 180F);
        head.xRot = pitchDeg * ((float) Math.PI / 180F);
        // Sitting is checked first, so a state flagged both sitting and sleeping shows the sit
        // pose.
        if (state.sitting) {
            // Elapsed time 0 at full scale fixes the animation at its starting pose every frame.
            this.sittingAnimation.apply(0L, 1.0F);
        } else if (state.sleeping) {
            this.sleepingAnimation.apply(0L, 1.0F);
        } else {
            // The walk cycle is driven by walkAnimationPos with factor 2.0F and by
            // walkAnimationSpeed with factor 2.5F. Walking is also the fallback for a tiger
            // standing still.
            this.walkingAnimation.applyWalk(state.walkAnimationPos, state.walkAnimationSpeed, 2.0F, 2.5F);
        }
    }

    /**
     * Draws the whole tree with the caller's light and overlay, in whatever pose the last
     * setupAnim left.
     */
    public void render(PoseStack matrices, VertexConsumer vertices, int light, int overlay) {
        this.root.render(matrices, vertices, light, overlay);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();
        // Groups built with an empty CubeListBuilder only act as pivots for their children.
        // Baby_Tiger and Head are the names the constructor looks up.
        PartDefinition Baby_Tiger = partdefinition.addOrReplaceChild("Baby_Tiger", CubeListBuilder.create(), PartPose.offset(0.5F, 20.5F, -3.5F));

        PartDefinition Body = Baby_Tiger.addOrReplaceChild("Body", CubeListBuilder.create(), PartPose.offset(0.0F, -13.5F, -7.0F));
        // The single 7×8×17 box here forms the whole torso, since Chest below holds no cubes.
        PartDefinition Ass = Body.addOrReplaceChild("Ass", CubeListBuilder.create().texOffs(0, 0).addBox(-2.5F, -2.5F, 0.0F, 7.0F, 8.0F, 17.0F, new CubeDeformation(0.0F)), PartPose.offset(-1.5F, 6.0F, 2.0F));
        PartDefinition Chest = Body.addOrReplaceChild("Chest", CubeListBuilder.create(), PartPose.offset(-1.8413F, -1.0F, -0.5F));

        PartDefinition Head = Baby_Tiger.addOrReplaceChild("Head", CubeListBuilder.create(), PartPose.offset(-0.5F, -8.0F, -5.0F));

        PartDefinition Hed2 = Head.addOrReplaceChild("Hed2", CubeListBuilder.create(), PartPose.offset(1.5F, -7.5F, -19.0F));
        PartDefinition Face = Hed2.addOrReplaceChild("Face", CubeListBuilder.create().texOffs(0, 25).addBox(-4.5F, 4.5F, 8.25F, 8.0F, 7.0F, 6.0F, new CubeDeformation(0.0F))
                .texOffs(48, 0).addBox(-3.0F, 7.5F, 5.25F, 5.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offset(-1.0F, -1.25F, 4.75F));

        PartDefinition Ears = Hed2.addOrReplaceChild("Ears", CubeListBuilder.create(), PartPose.offset(-1.0F, -5.5F, 6.5F));
        PartDefinition EarR2 = Ears.addOrReplaceChild("EarR2", CubeListBuilder.create().texOffs(48, 7).addBox(-1.9F, 8.25F, 11.0F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offset(-2.5F, -1.0F, 0.0F));
        PartDefinition EarL2 = Ears.addOrReplaceChild("EarL2", CubeListBuilder.create().texOffs(48, 10).addBox(-1.1F, 7.25F, 11.0F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offset(2.5F, 0.0F, 0.0F));

        PartDefinition Legs = Baby_Tiger.addOrReplaceChild("Legs", CubeListBuilder.create(), PartPose.offset(0.5F, 3.5F, 0.0F));
        // Leg pivots sit at y 20.5 + 3.5 − 9 = 15. Front legs span 10 units starting at −1 and
        // back legs span 9 starting at 0, so all four feet end at y 24.
        PartDefinition frontleg = Legs.addOrReplaceChild("frontleg", CubeListBuilder.create().texOffs(0, 38).addBox(-1.0F, -1.0F, -2.0F, 3.0F, 10.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(-4.5F, -9.0F, -2.0F));
        PartDefinition frontleg2 = Legs.addOrReplaceChild("frontleg2", CubeListBuilder.create().texOffs(14, 38).addBox(-2.0F, -1.0F, -2.0F, 3.0F, 10.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(2.5F, -9.0F, -2.0F));
        PartDefinition backleg = Legs.addOrReplaceChild("backleg", CubeListBuilder.create().texOffs(28, 46).addBox(-0.5F, 0.0F, -2.0F, 3.0F, 9.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(-4.5F, -9.0F, 9.5F));
        PartDefinition backleg2 = Legs.addOrReplaceChild("backleg2", CubeListBuilder.create().texOffs(42, 46).addBox(-2.5F, 0.0F, -2.0F, 3.0F, 9.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(2.5F, -9.0F, 9.5F));

        // The tail group pitches by −1.0908 rad, about −62.5°. Its cubes sit only in the _r1 and
        // _r2 children, whose own pitches (0.1309 and 0.6545 rad) bend it further.
        PartDefinition tail = Baby_Tiger.addOrReplaceChild("tail", CubeListBuilder.create(), PartPose.offsetAndRotation(-0.5F, -8.305F, 11.343F, -1.0908F, 0.0F, 0.0F));
        PartDefinition Tail2 = tail.addOrReplaceChild("Tail2", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, -0.1236F, 0.0309F, -0.0873F, 0.0F, 0.0F));
        PartDefinition Tail_r1 = Tail2.addOrReplaceChild("Tail_r1", CubeListBuilder.create().texOffs(28, 25).addBox(-1.0F, 3.1347F, -8.1016F, 2.0F, 2.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -4.9401F, 7.0237F, 0.1309F, 0.0F, 0.0F));
        PartDefinition Tail3 = Tail2.addOrReplaceChild("Tail3", CubeListBuilder.create(), PartPose.offset(0.5F, -0.8441F, 7.7133F));
        PartDefinition Tail_r2 = Tail3.addOrReplaceChild("Tail_r2", CubeListBuilder.create().texOffs(28, 36).addBox(-0.75F, 2.5969F, -2.2713F, 1.5F, 2.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.5F, -4.096F, -0.6896F, 0.6545F, 0.0F, 0.0F));


        // The texture offsets above must fit this 64×64 sheet.
        return LayerDefinition.create(meshdefinition, 64, 64);
    }
}
