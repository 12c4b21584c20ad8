/*
 * Builds the snail mesh and moves it only through baked keyframe animations from SnailAnimations,
 * with no hand-set rotations. The constructor bakes both animations against this root once.
 * setupAnim resets every part and applies the climb pose when the state says climbing. It then
 * applies the walk loop on the state's tick counter in every case, so a climbing snail also
 * crawls.
 */
package net.jalmero.ufauna.entity.client.Snail;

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

/**
 * Adult snail model: the foot (Body) carrying the shell, and the eye stalks (Eyes, Eyes_r1).
 * SnailBabyModel shares this LAYER, so this is the one mesh both bake, and it holds every bone
 * SnailAnimations names. It crawls on the snail's tick counter and turns nose up on a wall.
 */
public class SnailModel extends EntityModel<SnailRendererState> {
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(
            Identifier.fromNamespaceAndPath("cubeanimals", "snail"), "main");
    private final ModelPart root;
    private final KeyframeAnimation climbingAnimation;
    private final KeyframeAnimation walkingAnimation;

    public SnailModel(ModelPart root) {
        super(root);
        this.root = root;
        // Baking binds each animated bone name to the part of this root with that name, which is
        // why the mesh must keep those names.
        this.climbingAnimation = SnailAnimations.ANIM_SNAIL_CLIMB.bake(root);
        this.walkingAnimation = SnailAnimations.ANIM_SNAIL_WALK.bake(root);
    }

    @Override
    public void setupAnim(SnailRendererState state) {
        // apply adds keyframe values onto the current pose, so the pose must start from rest or
        // the offsets would accumulate.
        root.getAllParts().forEach(ModelPart::resetPose);
        if (state.climbing) {
            // Time 0 samples the climb's single keyframe, a -90° pitch on the Snail part, which
            // holds for as long as climbing stays true.
            climbingAnimation.apply(0L, 1.0F);
        }
        // The counter is scaled by 20, so 50 ticks with no partial tick passes 1000.
        walkingAnimation.apply((long) ((state.ticks + state.partialTicks) * 20.0F), 1.0F);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();

        PartDefinition Snail = partdefinition.addOrReplaceChild("Snail", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));

        PartDefinition Body = Snail.addOrReplaceChild("Body", CubeListBuilder.create().texOffs(0, 0).addBox(-1.5F, -2.0F, -3.0F, 3.0F, 2.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 0.0F));

        PartDefinition Shell = Body.addOrReplaceChild("Shell", CubeListBuilder.create().texOffs(0, 10).addBox(-2.0F, -5.0F, -2.5F, 4.0F, 5.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -2.0F, 1.5F));

        // Eyes hangs off Snail rather than Body, so the foot's stretch in the walk does not carry
        // the eye stalks. Shell is under Body and moves with it.
        PartDefinition Eyes = Snail.addOrReplaceChild("Eyes", CubeListBuilder.create(), PartPose.offset(0.0F, -2.0F, -2.5F));

        PartDefinition Eyes_r1 = Eyes.addOrReplaceChild("Eyes_r1", CubeListBuilder.create().texOffs(18, 10).addBox(-1.0F, -3.0F, 0.0F, 0.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(20, 10).addBox(1.0F, -3.0F, 0.0F, 0.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.4363F, 0.0F, 0.0F));

        return LayerDefinition.create(meshdefinition, 32, 32);
    }
}
