/*
 * Builds a roe deer mesh and poses it each frame from RoedeerRenderState. Under the RoeDeer part,
 * Body, Neck and Legs are siblings, so turning the head or legs never moves the body. The
 * constructor keeps only the head, the antlers and the four legs. setupAnim resets the parts, sets
 * antler visibility and fawn scale, aims the head within limits and swings the legs in diagonal
 * pairs.
 */
package net.jalmero.ufauna.entity.client.RoeDeer;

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

/**
 * Roe deer model: body, neck and head with small antlers, four legs and a tail stub. The variant
 * only changes the texture; fawns share the mesh at 60 % size and without antlers.
 */
public class RoeDeerModel extends EntityModel<RoedeerRenderState> {
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(
            Identifier.fromNamespaceAndPath("cubeanimals", "roedeer"), "main");
    private final ModelPart root;
    private final ModelPart head;
    private final ModelPart antlers;
    private final ModelPart frontLegL, frontLegR, backLegL, backLegR;

    public RoeDeerModel(ModelPart root) {
        super(root);
        this.root = root;
        ModelPart roeDeer = root.getChild("RoeDeer");
        this.head = roeDeer.getChild("Neck").getChild("Head");
        this.antlers = head.getChild("Antlers");
        ModelPart legs = roeDeer.getChild("Legs");
        this.frontLegL = legs.getChild("FrontLegL");
        this.frontLegR = legs.getChild("FrontLegR");
        this.backLegL = legs.getChild("BackLegL");
        this.backLegR = legs.getChild("BackLegR");
    }

    @Override
    public void setupAnim(RoedeerRenderState state) {
        root.getAllParts().forEach(ModelPart::resetPose);
        // This is set both ways each frame, so the same model instance shows antlers again
        // whenever the state is not a baby.
        antlers.visible = !state.isBaby;
        if (state.isBaby) {
            // Scale becomes 0.6, which shrinks the base at y 24 to 14.4. The 9.6 shift (24 × 0.4)
            // puts it back on the ground.
            root.offsetScale(new Vector3f(-0.4F, -0.4F, -0.4F));
            root.offsetPos(new Vector3f(0.0F, 9.6F, 0.0F));
        }
        head.yRot = Mth.clamp(state.yRot, -30.0F, 30.0F) * Mth.DEG_TO_RAD;
        // This adds to the head's built-in -0.35 rad tilt rather than replacing it. A pitch of 40°
        // is capped to 25°, giving -0.35 + 0.436 ≈ 0.09 rad.
        head.xRot += Mth.clamp(state.xRot, -20.0F, 25.0F) * Mth.DEG_TO_RAD;

        // At walk speed 0.5 the peak swing is 1.4 × 0.5 = 0.7 rad. At speed 0 every leg stays
        // straight.
        float swing = Mth.sin(state.walkAnimationPos * 0.6662F) * 1.4F * state.walkAnimationSpeed;
        // Front left moves with back right, and front right with back left, so diagonal legs step
        // together.
        frontLegL.xRot = swing;
        backLegR.xRot = swing;
        frontLegR.xRot = -swing;
        backLegL.xRot = -swing;
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();

        PartDefinition RoeDeer = partdefinition.addOrReplaceChild("RoeDeer", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));

        // The body spans y -18 to -11 under the RoeDeer pivot. The second box is the tail stub on
        // the rear face, at z 7.
        PartDefinition Body = RoeDeer.addOrReplaceChild("Body", CubeListBuilder.create().texOffs(0, 0).addBox(-3.0F, -4.0F, -7.0F, 6.0F, 7.0F, 14.0F, new CubeDeformation(0.0F))
                .texOffs(40, 0).addBox(-1.0F, -4.0F, 7.0F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -14.0F, 0.0F));

        // The neck is tilted 0.35 rad and the head -0.35, so the head's net rest pitch is zero.
        PartDefinition Neck = RoeDeer.addOrReplaceChild("Neck", CubeListBuilder.create().texOffs(0, 21).addBox(-1.5F, -7.0F, -2.0F, 3.0F, 8.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -16.0F, -6.0F, 0.35F, 0.0F, 0.0F));

        PartDefinition Head = Neck.addOrReplaceChild("Head", CubeListBuilder.create().texOffs(12, 21).addBox(-2.0F, -3.0F, -5.0F, 4.0F, 4.0F, 6.0F, new CubeDeformation(0.0F))
                .texOffs(32, 21).addBox(-2.5F, -5.0F, 0.0F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(36, 21).addBox(1.5F, -5.0F, 0.0F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -7.0F, 0.0F, -0.35F, 0.0F, 0.0F));

        // Antlers are a separate part so setupAnim can hide them for fawns without touching the
        // head.
        PartDefinition Antlers = Head.addOrReplaceChild("Antlers", CubeListBuilder.create().texOffs(40, 21).addBox(-1.5F, -5.0F, -1.0F, 1.0F, 5.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(44, 21).addBox(0.5F, -5.0F, -1.0F, 1.0F, 5.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -3.0F, 0.0F));

        PartDefinition Legs = RoeDeer.addOrReplaceChild("Legs", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));

        // Leg pivots sit at y -11, the body's underside, and each 11-long leg reaches y 0, the
        // RoeDeer base, so the hooves meet the ground.
        PartDefinition FrontLegL = Legs.addOrReplaceChild("FrontLegL", CubeListBuilder.create().texOffs(0, 32).addBox(-1.0F, 0.0F, -1.0F, 2.0F, 11.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(2.0F, -11.0F, -5.0F));

        PartDefinition FrontLegR = Legs.addOrReplaceChild("FrontLegR", CubeListBuilder.create().texOffs(8, 32).addBox(-1.0F, 0.0F, -1.0F, 2.0F, 11.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(-2.0F, -11.0F, -5.0F));

        PartDefinition BackLegL = Legs.addOrReplaceChild("BackLegL", CubeListBuilder.create().texOffs(16, 32).addBox(-1.0F, 0.0F, -1.0F, 2.0F, 11.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(2.0F, -11.0F, 5.0F));

        PartDefinition BackLegR = Legs.addOrReplaceChild("BackLegR", CubeListBuilder.create().texOffs(24, 32).addBox(-1.0F, 0.0F, -1.0F, 2.0F, 11.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(-2.0F, -11.0F, 5.0F));

        return LayerDefinition.create(meshdefinition, 64, 64);
    }
}
