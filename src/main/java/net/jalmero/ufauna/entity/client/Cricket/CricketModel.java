/*
 * Builds the cricket mesh and poses it each frame from a LivingEntityRenderState. createBodyLayer
 * makes the part tree, the constructor keeps the antennae, legs and body, and setupAnim resets the
 * pose before applying baby scaling, the antenna wave and the hop. The wave depends only on
 * ageInTicks, so it runs even when the cricket is still. The hop and paddle are driven by the walk
 * position and speed, so they fade to nothing when it stops.
 */
package net.jalmero.ufauna.entity.client.Cricket;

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

import org.joml.Vector3f;

/**
 * Cricket model: body with folded wings, a head with two long antennae, two small forelegs and two
 * big jumping hind legs. The cricket moves in hops, so while it moves the hind legs kick back and
 * the forelegs paddle; the antennae wave all the time.
 */
public class CricketModel extends EntityModel<LivingEntityRenderState> {
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(
            Identifier.fromNamespaceAndPath("cubeanimals", "cricket"), "main");
    private final ModelPart root;
    private final ModelPart body;
    private final ModelPart antennaL, antennaR;
    private final ModelPart frontLegL, frontLegR, hindLegL, hindLegR;

    /**
     * The head is only needed to reach the antennae, so it is not kept. The legs are children of
     * Cricket itself, not of Body, so tipping the body leaves them in place.
     */
    public CricketModel(ModelPart root) {
        super(root);
        this.root = root;
        ModelPart cricket = root.getChild("Cricket");
        this.body = cricket.getChild("Body");
        ModelPart head = body.getChild("Head");
        this.antennaL = head.getChild("AntennaL");
        this.antennaR = head.getChild("AntennaR");
        this.frontLegL = cricket.getChild("FrontLegL");
        this.frontLegR = cricket.getChild("FrontLegR");
        this.hindLegL = cricket.getChild("HindLegL");
        this.hindLegR = cricket.getChild("HindLegR");
    }

    @Override
    public void setupAnim(LivingEntityRenderState state) {
        // The reset is needed because several steps below use += on rotations. Without it, those
        // angles would keep growing from frame to frame.
        root.getAllParts().forEach(ModelPart::resetPose);
        if (state.isBaby) {
            // The scale becomes 1 - 0.4 = 0.6, which lifts the 24-unit ground offset to 14.4.
            // Adding 9.6 brings it back to 24, so the small cricket still stands on the ground.
            root.offsetScale(new Vector3f(-0.4F, -0.4F, -0.4F));
            root.offsetPos(new Vector3f(0.0F, 9.6F, 0.0F));
        }
        // The wave swings ±0.15 rad. It is added in opposite directions, so the antennae spread
        // and close around their base yaw of ±0.3.
        float wave = Mth.sin(state.ageInTicks * 0.2F) * 0.15F;
        antennaL.yRot += wave;
        antennaR.yRot -= wave;

        // Each hop: hind legs straighten backwards and the body tips up, scaled by the speed.
        float hop = Math.max(0.0F, Mth.sin(state.walkAnimationPos * 0.6662F)) * Math.min(state.walkAnimationSpeed * 2.0F, 1.0F);
        // At full hop this adds 1.2 to the base pitch of 0.35, giving 1.55 rad.
        hindLegL.xRot += hop * 1.2F;
        hindLegR.xRot += hop * 1.2F;
        body.xRot = -hop * 0.3F;
        // Unlike the hop, the paddle is not capped, so it grows directly with walkAnimationSpeed.
        // Opposite signs make the forelegs alternate.
        float paddle = Mth.sin(state.walkAnimationPos * 1.3F) * 0.8F * state.walkAnimationSpeed;
        frontLegL.xRot = paddle;
        frontLegR.xRot = -paddle;
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();

        PartDefinition Cricket = partdefinition.addOrReplaceChild("Cricket", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));

        PartDefinition Body = Cricket.addOrReplaceChild("Body", CubeListBuilder.create().texOffs(0, 0).addBox(-1.5F, -1.5F, -3.0F, 3.0F, 2.0F, 6.0F, new CubeDeformation(0.0F))
                .texOffs(0, 8).addBox(-1.5F, -2.0F, -1.0F, 3.0F, 1.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -1.5F, 0.0F));

        PartDefinition Head = Body.addOrReplaceChild("Head", CubeListBuilder.create().texOffs(12, 0).addBox(-1.5F, -1.5F, -2.0F, 3.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -0.5F, -3.0F));

        // The box is 0 wide, so each antenna is a flat plane 6 units long pointing forward. Both
        // antennae share texture offset (16, 8).
        PartDefinition AntennaL = Head.addOrReplaceChild("AntennaL", CubeListBuilder.create().texOffs(16, 8).addBox(0.0F, 0.0F, -6.0F, 0.0F, 1.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.5F, -1.5F, -2.0F, -0.5F, 0.3F, 0.0F));

        PartDefinition AntennaR = Head.addOrReplaceChild("AntennaR", CubeListBuilder.create().texOffs(16, 8).addBox(0.0F, 0.0F, -6.0F, 0.0F, 1.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.5F, -1.5F, -2.0F, -0.5F, -0.3F, 0.0F));

        PartDefinition FrontLegL = Cricket.addOrReplaceChild("FrontLegL", CubeListBuilder.create().texOffs(0, 14).addBox(0.0F, 0.0F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offset(1.0F, -1.0F, -2.0F));

        PartDefinition FrontLegR = Cricket.addOrReplaceChild("FrontLegR", CubeListBuilder.create().texOffs(4, 14).addBox(-1.0F, 0.0F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offset(-1.0F, -1.0F, -2.0F));

        // The hind legs reach 5 units backward from a pivot beside the body and start at a 0.35
        // rad pitch, which the hop adds to.
        PartDefinition HindLegL = Cricket.addOrReplaceChild("HindLegL", CubeListBuilder.create().texOffs(0, 16).addBox(0.0F, -0.5F, -0.5F, 1.0F, 1.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.5F, -2.0F, 0.0F, 0.35F, 0.0F, 0.0F));

        PartDefinition HindLegR = Cricket.addOrReplaceChild("HindLegR", CubeListBuilder.create().texOffs(12, 16).addBox(-1.0F, -0.5F, -0.5F, 1.0F, 1.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.5F, -2.0F, 0.0F, 0.35F, 0.0F, 0.0F));

        return LayerDefinition.create(meshdefinition, 32, 32);
    }
}
