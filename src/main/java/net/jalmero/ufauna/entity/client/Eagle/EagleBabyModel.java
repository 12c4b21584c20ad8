/*
 * Builds the eaglet mesh and poses it each frame from an EagleRenderState. createBodyLayer makes
 * the part tree and the constructor keeps the head, wings and legs. setupAnim resets the pose,
 * aims the head, and then follows one of two branches. In flight, the wings beat and the legs are
 * tucked. On the ground, the legs step and the wings stay at their rest pose.
 */
package net.jalmero.ufauna.entity.client.Eagle;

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
 * Eaglet model: a downy round body under a large head, stubby wings and short legs. Posed like
 * EagleModel: steps with the walk cycle, flaps fast on the fly counter while off the ground.
 */
public class EagleBabyModel extends EntityModel<EagleRenderState> {
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(
            Identifier.fromNamespaceAndPath("cubeanimals", "baby_eagle"), "main");
    private final ModelPart root;
    private final ModelPart head;
    private final ModelPart wingL, wingR;
    private final ModelPart legL, legR;

    /**
     * The head and wings are children of Body, so they move with it. The legs hang directly off
     * Baby_Eagle.
     */
    public EagleBabyModel(ModelPart root) {
        super(root);
        this.root = root;
        ModelPart eagle = root.getChild("Baby_Eagle");
        ModelPart body = eagle.getChild("Body");
        this.head = body.getChild("Head");
        this.wingL = body.getChild("WingL");
        this.wingR = body.getChild("WingR");
        this.legL = eagle.getChild("LegL");
        this.legR = eagle.getChild("LegR");
    }

    @Override
    public void setupAnim(EagleRenderState state) {
        // Resetting first matters because the walking branch never touches the wings. Without it,
        // they would keep the last flapping angle after landing.
        root.getAllParts().forEach(ModelPart::resetPose);
        // The eaglet can turn its head further than it can pitch it: yaw ±60° and pitch ±30°.
        head.yRot = Mth.clamp(state.yRot, -60.0F, 60.0F) * Mth.DEG_TO_RAD;
        head.xRot = Mth.clamp(state.xRot, -30.0F, 30.0F) * Mth.DEG_TO_RAD;

        if (state.flying) {
            // animationOffset shifts the phase of the beat. The factor 0.9 sets its rate per tick,
            // and 0.7 is its amplitude in radians.
            float beat = Mth.sin((state.flyTicks + state.partialTicks + state.animationOffset) * 0.9F) * 0.7F;
            // The left wing swings between -1.7 and -0.3 rad, and the right mirrors it between 0.3
            // and 1.7.
            wingL.zRot = -1.0F + beat;
            wingR.zRot = 1.0F - beat;
            // Both legs are fixed at 0.8 rad while flying, tucked back under the body.
            legL.xRot = 0.8F;
            legR.xRot = 0.8F;
        } else {
            // Opposite signs on the two legs make them alternate. With limbSwingAmount at 0 the
            // result is 0, so a still eaglet stands straight.
            float step = Mth.sin(state.limbSwing * 0.6662F) * 1.4F * state.limbSwingAmount;
            legL.xRot = step;
            legR.xRot = -step;
        }
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();

        PartDefinition Baby_Eagle = partdefinition.addOrReplaceChild("Baby_Eagle", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));

        // The body box runs from the pivot up to y -5, and the head is pivoted at that top.
        PartDefinition Body = Baby_Eagle.addOrReplaceChild("Body", CubeListBuilder.create().texOffs(0, 0).addBox(-2.5F, -5.0F, -2.5F, 5.0F, 5.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -2.5F, 0.0F));

        PartDefinition Head = Body.addOrReplaceChild("Head", CubeListBuilder.create().texOffs(0, 10).addBox(-2.0F, -4.0F, -2.5F, 4.0F, 4.0F, 4.0F, new CubeDeformation(0.0F))
                .texOffs(16, 10).addBox(-0.5F, -2.5F, -3.5F, 1.0F, 1.5F, 1.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -5.0F, 0.0F));

        PartDefinition WingL = Body.addOrReplaceChild("WingL", CubeListBuilder.create().texOffs(20, 0).addBox(0.0F, 0.0F, -1.5F, 1.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offset(2.5F, -4.5F, 0.0F));

        PartDefinition WingR = Body.addOrReplaceChild("WingR", CubeListBuilder.create().texOffs(20, 6).addBox(-1.0F, 0.0F, -1.5F, 1.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offset(-2.5F, -4.5F, 0.0F));

        // Each leg pivots at y -2.5 and is 2.5 tall, so from the 24 offset it ends exactly at the
        // ground.
        PartDefinition LegL = Baby_Eagle.addOrReplaceChild("LegL", CubeListBuilder.create().texOffs(0, 18).addBox(-0.5F, 0.0F, -1.0F, 1.0F, 2.5F, 1.5F, new CubeDeformation(0.0F)), PartPose.offset(1.0F, -2.5F, 0.0F));

        PartDefinition LegR = Baby_Eagle.addOrReplaceChild("LegR", CubeListBuilder.create().texOffs(4, 18).addBox(-0.5F, 0.0F, -1.0F, 1.0F, 2.5F, 1.5F, new CubeDeformation(0.0F)), PartPose.offset(-1.0F, -2.5F, 0.0F));

        return LayerDefinition.create(meshdefinition, 32, 32);
    }
}
