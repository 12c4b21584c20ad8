/*
 * Builds the adult bison's mesh and poses it each frame from a LivingEntityRenderState.
 * createBodyLayer defines the part tree that the game bakes into the ModelPart handed to the
 * constructor. The constructor picks out the head and binds the adult walk cycle from
 * BisonAnimations to that same tree. setupAnim then resets every part, aims the head and lays the
 * walk on top.
 */
package net.jalmero.ufauna.entity.client.Bison;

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

/**
 * Adult bison model: a humped forequarter, a narrower rear, a low horned head with a beard, four
 * legs and a tail. Its legs, head and tail carry the calf's names, so the walk comes from
 * BisonAnimations just as in BisonBabyModel.
 */
public class BisonModel extends EntityModel<LivingEntityRenderState> {
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(
            Identifier.fromNamespaceAndPath("cubeanimals", "bison"), "main");
    private final ModelPart root;
    private final ModelPart head;
    private final KeyframeAnimation walkingAnimation;

    /**
     * The root must contain Bison with a Head child, as createBodyLayer builds it. Baking binds
     * the walk definition's part names to this tree's parts.
     */
    public BisonModel(ModelPart root) {
        super(root);
        this.root = root;
        this.head = root.getChild("Bison").getChild("Head");
        this.walkingAnimation = BisonAnimations.ANIM_BISON_WALK.bake(root);
    }

    @Override
    public void setupAnim(LivingEntityRenderState state) {
        // Resetting first stops the previous frame's head angles and walk offsets from piling up,
        // since the steps below set or add to the pose.
        root.getAllParts().forEach(ModelPart::resetPose);
        // Yaw is held to ±30° and pitch to -20°..25°, then turned into radians. For example, a
        // yRot of 45 is clamped to 30 and becomes about 0.524 rad.
        head.yRot = Mth.clamp(state.yRot, -30.0F, 30.0F) * Mth.DEG_TO_RAD;
        head.xRot = Mth.clamp(state.xRot, -20.0F, 25.0F) * Mth.DEG_TO_RAD;
        // This runs after the head is aimed, so the walk's head nod lands on top of the look
        // angle. The factor 2.0 scales the walk position into animation time. The factor 2.5
        // scales walk speed into the strength of the pose, capped at full, so a speed of 0.4 or
        // more gives the whole swing.
        walkingAnimation.applyWalk(state.walkAnimationPos, state.walkAnimationSpeed, 2.0F, 2.5F);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();

        // Offsetting the holder by 24 puts y = 0 of its children at ground level, because model y
        // grows downward.
        PartDefinition Bison = partdefinition.addOrReplaceChild("Bison", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));

        // The front box spans z -12..2 and the narrower rear box continues from z 2 to 14, forming
        // the hump and the hindquarters.
        PartDefinition Body = Bison.addOrReplaceChild("Body", CubeListBuilder.create().texOffs(0, 0).addBox(-7.0F, -9.0F, -12.0F, 14.0F, 17.0F, 14.0F, new CubeDeformation(0.0F))
                .texOffs(56, 0).addBox(-6.0F, -6.0F, 2.0F, 12.0F, 12.0F, 12.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -16.0F, 0.0F));

        // The first box is the skull. The two 3-wide boxes at x -7..-4 and 4..7 stick out sideways
        // as horns, and the box below reaching y 9 is the beard.
        PartDefinition Head = Bison.addOrReplaceChild("Head", CubeListBuilder.create().texOffs(0, 31).addBox(-4.0F, -4.0F, -8.0F, 8.0F, 9.0F, 8.0F, new CubeDeformation(0.0F))
                .texOffs(32, 31).addBox(-7.0F, -5.0F, -5.0F, 3.0F, 2.0F, 2.0F, new CubeDeformation(0.0F))
                .texOffs(32, 35).addBox(4.0F, -5.0F, -5.0F, 3.0F, 2.0F, 2.0F, new CubeDeformation(0.0F))
                .texOffs(42, 31).addBox(-2.0F, 5.0F, -7.0F, 4.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -14.0F, -12.0F));

        PartDefinition Legs = Bison.addOrReplaceChild("Legs", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));

        // Each leg pivots at y -10 and its box runs 10 down, so the hoof ends at y 0, the ground.
        PartDefinition FrontLegL = Legs.addOrReplaceChild("FrontLegL", CubeListBuilder.create().texOffs(0, 48).addBox(-2.0F, 0.0F, -2.0F, 4.0F, 10.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(4.0F, -10.0F, -8.0F));

        PartDefinition FrontLegR = Legs.addOrReplaceChild("FrontLegR", CubeListBuilder.create().texOffs(16, 48).addBox(-2.0F, 0.0F, -2.0F, 4.0F, 10.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(-4.0F, -10.0F, -8.0F));

        PartDefinition BackLegL = Legs.addOrReplaceChild("BackLegL", CubeListBuilder.create().texOffs(32, 48).addBox(-2.0F, 0.0F, -2.0F, 4.0F, 10.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(4.0F, -10.0F, 10.0F));

        PartDefinition BackLegR = Legs.addOrReplaceChild("BackLegR", CubeListBuilder.create().texOffs(48, 48).addBox(-2.0F, 0.0F, -2.0F, 4.0F, 10.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(-4.0F, -10.0F, 10.0F));

        // The pivot sits on the back face of the rear box (z 14) near its top, so the tail hangs
        // from the rump.
        PartDefinition Tail = Bison.addOrReplaceChild("Tail", CubeListBuilder.create().texOffs(64, 48).addBox(-1.0F, 0.0F, 0.0F, 2.0F, 8.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -20.0F, 14.0F));

        return LayerDefinition.create(meshdefinition, 128, 64);
    }
}
