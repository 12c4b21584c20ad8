/*
 * Builds a snake mesh whose segments each hang off the one before (Body, Body2, Body3, Rattle,
 * with Head also on Body) and poses it from RattleSnakeRenderState. Because the segments are
 * chained, each yaw adds to its parent's. setupAnim resets the parts, shrinks babies and turns the
 * head, then picks the coiled or the slithering pose, and finally adds the bite lunge on top of
 * whichever was chosen.
 */
package net.jalmero.ufauna.entity.client.RattleSnake;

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
 * Rattlesnake model: a head on a chain of three body segments ending in the rattle. Moving, the
 * segments slither in a wave; coiled, they bend round into a ring with the head raised and the
 * rattle held up and shaking; during a bite (attackTicks counting down from 8) the front lunges out
 * and back.
 */
public class RattleSnakeModel extends EntityModel<RattleSnakeRenderState> {
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(
            Identifier.fromNamespaceAndPath("cubeanimals", "rattlesnake"), "main");
    private final ModelPart root;
    private final ModelPart body;
    private final ModelPart head;
    private final ModelPart body2, body3;
    private final ModelPart rattle;

    public RattleSnakeModel(ModelPart root) {
        super(root);
        this.root = root;
        this.body = root.getChild("RattleSnake").getChild("Body");
        this.head = body.getChild("Head");
        this.body2 = body.getChild("Body2");
        this.body3 = body2.getChild("Body3");
        this.rattle = body3.getChild("Rattle");
    }

    @Override
    public void setupAnim(RattleSnakeRenderState state) {
        // The lunge uses -= and += and shifts head.z, so the pose must start from rest each frame
        // or these values would drift.
        root.getAllParts().forEach(ModelPart::resetPose);
        if (state.isBaby) {
            root.offsetScale(new Vector3f(-0.5F, -0.5F, -0.5F));
            root.offsetPos(new Vector3f(0.0F, 12.0F, 0.0F));
        }
        // Entity yaw in degrees is capped to ±30 and then converted, so 45 becomes 30°, about 0.52
        // rad.
        head.yRot = Mth.clamp(state.yRot, -30.0F, 30.0F) * Mth.DEG_TO_RAD;

        if (state.coiledUp) {
            // Each bend is 1.9 rad. Chained, Body3 ends 3.8 rad from Body, more than a half turn,
            // which folds the body round.
            body2.yRot = 1.9F;
            body3.yRot = 1.9F;
            body.xRot = -0.5F;
            head.xRot = 0.5F;
            rattle.xRot = -1.2F;
            // At 2.5 rad per tick the rattle shakes through a full cycle in about 2.5 ticks,
            // swinging ±0.3 rad.
            rattle.yRot = Mth.sin((state.coiledTicks + state.partialTicks) * 2.5F) * 0.3F;
        } else {
            // Amplitude grows with walk speed and caps at 1 from speed 0.5 up. At speed 0.25 it is
            // 0.5, and at rest the segments stay straight.
            float wave = Mth.sin(state.walkAnimationPos * 0.9F) * Math.min(state.walkAnimationSpeed * 2.0F, 1.0F);
            body.yRot = wave * 0.3F;
            body2.yRot = -wave * 0.6F;
            body3.yRot = wave * 0.6F;
            rattle.yRot = -wave * 0.4F;
        }

        if (state.attacking) {
            // Progress p = (8 - attackTicks + partialTicks) / 8 is clamped to 0..1, and sin(p·π)
            // rises from 0 to 1 and back to 0. With attackTicks 4 and no partial tick, p is 0.5
            // and the lunge is full: the body tips 0.5 rad about its front pivot, the head pitches
            // 0.5 rad the other way and slides 4 units forward.
            float lunge = Mth.sin(Mth.clamp((8 - state.attackTicks + state.partialTicks) / 8.0F, 0.0F, 1.0F) * (float) Math.PI);
            body.xRot -= 0.5F * lunge;
            head.xRot += 0.5F * lunge;
            head.z -= 4.0F * lunge;
        }
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();

        PartDefinition RattleSnake = partdefinition.addOrReplaceChild("RattleSnake", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));

        // Body's pivot is its front end at z -8. Each 6-long segment starts at z 6 of its parent,
        // which is that parent's rear end, so the bends happen at the joints.
        PartDefinition Body = RattleSnake.addOrReplaceChild("Body", CubeListBuilder.create().texOffs(0, 0).addBox(-1.5F, -1.0F, 0.0F, 3.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -1.0F, -8.0F));

        PartDefinition Head = Body.addOrReplaceChild("Head", CubeListBuilder.create().texOffs(0, 8).addBox(-2.0F, -1.5F, -4.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 0.0F));

        PartDefinition Body2 = Body.addOrReplaceChild("Body2", CubeListBuilder.create().texOffs(18, 0).addBox(-1.5F, -1.0F, 0.0F, 3.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 6.0F));

        PartDefinition Body3 = Body2.addOrReplaceChild("Body3", CubeListBuilder.create().texOffs(36, 0).addBox(-1.0F, -1.0F, 0.0F, 2.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 6.0F));

        PartDefinition Rattle = Body3.addOrReplaceChild("Rattle", CubeListBuilder.create().texOffs(16, 8).addBox(-0.5F, -1.0F, 0.0F, 1.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 6.0F));

        return LayerDefinition.create(meshdefinition, 64, 32);
    }
}
