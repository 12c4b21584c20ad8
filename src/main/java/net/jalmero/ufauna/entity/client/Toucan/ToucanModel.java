/*
 * Builds and poses a small perching bird model. The constructor looks up the posed parts by the
 * names that createBodyLayer gives them, so the two must stay in step. Each frame setupAnim first
 * resets every part to its rest pose and then applies head look. It then applies exactly one of
 * three poses: sitting, flying or walking, with sitting checked first.
 */
package net.jalmero.ufauna.entity.client.Toucan;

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
 * Toucan model: a perching body with a head and its big beak, two wings, a tail and two short legs.
 * It steps with the walk cycle, settles down over its legs when sitting, and beats its wings on the
 * fly counter in flight. ToucanOnShoulderFeatureRenderer poses it perched on a player's shoulder.
 */
public class ToucanModel extends EntityModel<ToucanRendererState> {
    /**
     * Layer key for this mesh. The renderer bakes it into the ModelPart tree that the constructor
     * receives.
     */
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(
            Identifier.fromNamespaceAndPath("cubeanimals", "toucan"), "main");
    private final ModelPart root;
    private final ModelPart body;
    private final ModelPart head;
    private final ModelPart wingL, wingR;
    private final ModelPart legL, legR;

    public ToucanModel(ModelPart root) {
        super(root);
        this.root = root;
        // Legs hang from the "Toucan" root, not from "Body". Moving the body while sitting
        // therefore leaves the legs where they stand.
        ModelPart toucan = root.getChild("Toucan");
        this.body = toucan.getChild("Body");
        this.head = body.getChild("Head");
        this.wingL = body.getChild("WingL");
        this.wingR = body.getChild("WingR");
        this.legL = toucan.getChild("LegL");
        this.legR = toucan.getChild("LegR");
    }

    @Override
    public void setupAnim(ToucanRendererState state) {
        // Without this reset, the += and -= steps below would pile up from one frame to the next.
        // With it, they add onto the rest pose from createBodyLayer.
        root.getAllParts().forEach(ModelPart::resetPose);
        // Yaw is set outright and clamped to ±60 degrees. Pitch on the next line is added to the
        // head's rest tilt of -0.3 rad and clamped to ±30 degrees first.
        head.yRot = Mth.clamp(state.yRot, -60.0F, 60.0F) * Mth.DEG_TO_RAD;
        head.xRot += Mth.clamp(state.xRot, -30.0F, 30.0F) * Mth.DEG_TO_RAD;

        // Same priority as the owl: a sitting toucan shows the sit pose even off the ground.
        if (state.sitting) {
            // Model y points down, so +2 lowers the body onto the legs, which stay put.
            body.y += 2.0F;
        } else if (state.flying) {
            // Wing beat in radians, between -0.6 and 0.6. The sine runs on the fly counter plus
            // partial ticks, so the beat is smooth between ticks, and animationOffset shifts the
            // phase.
            float beat = Mth.sin((state.flyTicks + state.partialTicks + state.animationOffset) * 0.7F) * 0.6F;
            body.xRot += 0.8F;
            // The head is a child of the body. Subtracting the body's extra 0.8 rad keeps the
            // head's tilt the same as in the rest pose.
            head.xRot -= 0.8F;
            // The wings swing about their rest angle of ∓1.3 rad. When the sine reaches 1, wingL
            // is -0.7 and wingR is 0.7; when it reaches -1, they are -1.9 and 1.9.
            wingL.zRot = -1.3F + beat;
            wingR.zRot = 1.3F - beat;
            legL.xRot = legR.xRot = 1.2F;
        } else {
            // Legs swing in opposite phase, scaled by walk speed. At speed 0 the step is 0 and the
            // legs stay straight; at speed 1 they swing up to ±1.4 rad.
            float step = Mth.sin(state.walkAnimationPos * 0.6662F) * 1.4F * state.walkAnimationSpeed;
            legL.xRot = step;
            legR.xRot = -step;
        }
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();

        // The offset of 24 puts the root's origin at ground level in model space. The legs start
        // 2.5 above it and are 2.5 long, so their feet end at the ground.
        PartDefinition Toucan = partdefinition.addOrReplaceChild("Toucan", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));

        // The body leans forward 0.3 rad. The head's -0.3 rad rest rotation cancels that lean, so
        // the head sits level.
        PartDefinition Body = Toucan.addOrReplaceChild("Body", CubeListBuilder.create().texOffs(0, 0).addBox(-2.0F, -6.0F, -2.0F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -2.5F, 0.0F, 0.3F, 0.0F, 0.0F));

        // The second box is the beak, 5 long. It runs from z=-2 to z=-7, out in front of the head
        // cube.
        PartDefinition Head = Body.addOrReplaceChild("Head", CubeListBuilder.create().texOffs(0, 10).addBox(-1.5F, -3.0F, -2.0F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.0F))
                .texOffs(12, 10).addBox(-1.0F, -2.5F, -7.0F, 2.0F, 2.5F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -6.0F, 0.0F, -0.3F, 0.0F, 0.0F));

        // The wings pivot at the top corners of the body (x=±2) and hang 5 down. This lets zRot in
        // setupAnim swing them outward.
        PartDefinition WingL = Body.addOrReplaceChild("WingL", CubeListBuilder.create().texOffs(16, 0).addBox(0.0F, 0.0F, -1.5F, 1.0F, 5.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(2.0F, -5.5F, 0.0F));

        PartDefinition WingR = Body.addOrReplaceChild("WingR", CubeListBuilder.create().texOffs(26, 0).addBox(-1.0F, 0.0F, -1.5F, 1.0F, 5.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(-2.0F, -5.5F, 0.0F));

        PartDefinition Tail = Body.addOrReplaceChild("Tail", CubeListBuilder.create().texOffs(0, 18).addBox(-1.0F, 0.0F, -0.5F, 2.0F, 5.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -1.0F, 2.0F, 0.4F, 0.0F, 0.0F));

        PartDefinition LegL = Toucan.addOrReplaceChild("LegL", CubeListBuilder.create().texOffs(8, 18).addBox(-0.5F, 0.0F, -1.0F, 1.0F, 2.5F, 1.5F, new CubeDeformation(0.0F)), PartPose.offset(1.0F, -2.5F, 0.0F));

        PartDefinition LegR = Toucan.addOrReplaceChild("LegR", CubeListBuilder.create().texOffs(12, 18).addBox(-0.5F, 0.0F, -1.0F, 1.0F, 2.5F, 1.5F, new CubeDeformation(0.0F)), PartPose.offset(-1.0F, -2.5F, 0.0F));

        // A 32 by 32 texture, which the texOffs values above are laid out in.
        return LayerDefinition.create(meshdefinition, 32, 32);
    }
}
