/*
 * Builds the fennec's part tree and poses it each frame from a FennecRenderState. Body, Head, the
 * Legs group and Tail are all direct children of Fennec, so each is posed on its own and does not
 * ride a body tilt. setupAnim resets every part, shrinks babies, then picks a pose: sleeping wins
 * and returns early; otherwise head tracking and the ear twitch apply, and the fox either sits or
 * walks.
 */
package net.jalmero.ufauna.entity.client.Fennec;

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
 * Fennec fox model: a small body, a head with a pointed snout and two very large ears, four thin
 * legs and a bushy tail. It walks, sits on its haunches, or sleeps curled up with the tail wrapped
 * round; awake, its ears twitch now and then.
 */
public class FennecModel extends EntityModel<FennecRenderState> {
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(
            Identifier.fromNamespaceAndPath("cubeanimals", "fennec"), "main");
    private final ModelPart root;
    private final ModelPart fennec;
    private final ModelPart body;
    private final ModelPart head;
    private final ModelPart earL, earR;
    private final ModelPart frontLegL, frontLegR, backLegL, backLegR;
    private final ModelPart tail;

    public FennecModel(ModelPart root) {
        super(root);
        this.root = root;
        this.fennec = root.getChild("Fennec");
        this.body = fennec.getChild("Body");
        this.head = fennec.getChild("Head");
        this.earL = head.getChild("EarL");
        this.earR = head.getChild("EarR");
        ModelPart legs = fennec.getChild("Legs");
        this.frontLegL = legs.getChild("FrontLegL");
        this.frontLegR = legs.getChild("FrontLegR");
        this.backLegL = legs.getChild("BackLegL");
        this.backLegR = legs.getChild("BackLegR");
        this.tail = fennec.getChild("Tail");
    }

    @Override
    public void setupAnim(FennecRenderState state) {
        // The reset is needed because fennec.y, body.y, the leg and tail y values and the ear zRot
        // are all shifted with += below, and those shifts would pile up across frames.
        root.getAllParts().forEach(ModelPart::resetPose);
        if (state.isBaby) {
            // offsetScale adds to the normal scale of 1, giving 0.6. The ground line at y 24 would
            // then sit at 14.4, so moving it down 9.6 (24 × 0.4) puts the feet back on the ground.
            root.offsetScale(new Vector3f(-0.4F, -0.4F, -0.4F));
            root.offsetPos(new Vector3f(0.0F, 9.6F, 0.0F));
        }

        if (state.sleeping) {
            // Curled up on the ground: legs folded under, chin down, ears laid back, tail round the body.
            fennec.y += 4.0F;
            // Front and hind legs turn 1.5 rad in opposite directions, nearly 86 degrees, so the
            // 5-long legs lie almost flat.
            frontLegL.xRot = frontLegR.xRot = -1.5F;
            backLegL.xRot = backLegR.xRot = 1.5F;
            head.xRot = 0.3F;
            head.yRot = 0.5F;
            earL.xRot = earR.xRot = 0.6F;
            // This clears the tail's defined -0.7 rad lift, and the -1.2 yaw turns the tail round
            // to one side.
            tail.xRot = 0.0F;
            tail.yRot = -1.2F;
            return;
        }

        // These are assigned, not added, because the head's defined pose has no rotation. Pitch is
        // held between -20 and 25 degrees.
        head.yRot = Mth.clamp(state.yRot, -40.0F, 40.0F) * Mth.DEG_TO_RAD;
        head.xRot = Mth.clamp(state.xRot, -20.0F, 25.0F) * Mth.DEG_TO_RAD;
        // A quick twitch every few seconds.
        float twitch = Mth.sin((state.ageInTicks + state.idleTicks + state.partialTicks) * 0.08F);
        if (twitch > 0.9F) {
            earL.zRot -= 0.2F;
            earR.zRot += 0.2F;
        }

        if (state.sitting) {
            // On the haunches: rear down, hind legs forward along the ground, tail lying behind.
            body.xRot = -0.6F;
            // The body drops 1.5 and the hind legs drop 2.0 as they turn to -1.4 rad. The front
            // legs are not touched, so they keep their upright rest pose.
            body.y += 1.5F;
            backLegL.xRot = backLegR.xRot = -1.4F;
            backLegL.y += 2.0F;
            backLegR.y += 2.0F;
            // The tail goes from its defined -0.7 rad to 0.2 and drops 3.
            tail.xRot = 0.2F;
            tail.y += 3.0F;
        } else {
            // Legs move in diagonal pairs: front-left with back-right, and front-right with
            // back-left. The tail yaws by 0.3 of the swing, up to ±0.42 rad when
            // walkAnimationSpeed is 1.
            float swing = Mth.sin(state.walkAnimationPos * 0.6662F) * 1.4F * state.walkAnimationSpeed;
            frontLegL.xRot = swing;
            backLegR.xRot = swing;
            frontLegR.xRot = -swing;
            backLegL.xRot = -swing;
            tail.yRot = swing * 0.3F;
        }
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();

        PartDefinition Fennec = partdefinition.addOrReplaceChild("Fennec", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));

        PartDefinition Body = Fennec.addOrReplaceChild("Body", CubeListBuilder.create().texOffs(0, 0).addBox(-2.0F, -2.5F, -4.5F, 4.0F, 4.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -6.5F, 0.0F));

        PartDefinition Head = Fennec.addOrReplaceChild("Head", CubeListBuilder.create().texOffs(0, 13).addBox(-2.5F, -3.0F, -3.5F, 5.0F, 4.0F, 4.0F, new CubeDeformation(0.0F))
                .texOffs(18, 13).addBox(-1.0F, -1.0F, -5.5F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -8.0F, -4.5F));

        PartDefinition EarL = Head.addOrReplaceChild("EarL", CubeListBuilder.create().texOffs(26, 0).addBox(0.0F, -5.0F, -0.5F, 3.0F, 5.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.0F, -3.0F, -1.0F, 0.0F, 0.0F, 0.3F));

        PartDefinition EarR = Head.addOrReplaceChild("EarR", CubeListBuilder.create().texOffs(34, 0).addBox(-3.0F, -5.0F, -0.5F, 3.0F, 5.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.0F, -3.0F, -1.0F, 0.0F, 0.0F, -0.3F));

        PartDefinition Legs = Fennec.addOrReplaceChild("Legs", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));

        PartDefinition FrontLegL = Legs.addOrReplaceChild("FrontLegL", CubeListBuilder.create().texOffs(0, 21).addBox(-0.5F, 0.0F, -0.5F, 1.0F, 5.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offset(1.0F, -5.0F, -3.5F));

        PartDefinition FrontLegR = Legs.addOrReplaceChild("FrontLegR", CubeListBuilder.create().texOffs(4, 21).addBox(-0.5F, 0.0F, -0.5F, 1.0F, 5.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offset(-1.0F, -5.0F, -3.5F));

        PartDefinition BackLegL = Legs.addOrReplaceChild("BackLegL", CubeListBuilder.create().texOffs(8, 21).addBox(-0.5F, 0.0F, -0.5F, 1.0F, 5.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offset(1.0F, -5.0F, 3.5F));

        PartDefinition BackLegR = Legs.addOrReplaceChild("BackLegR", CubeListBuilder.create().texOffs(12, 21).addBox(-0.5F, 0.0F, -0.5F, 1.0F, 5.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offset(-1.0F, -5.0F, 3.5F));

        // The tail rests at -0.7 rad; both sitting and sleeping overwrite that xRot.
        PartDefinition Tail = Fennec.addOrReplaceChild("Tail", CubeListBuilder.create().texOffs(16, 21).addBox(-1.5F, -1.5F, 0.0F, 3.0F, 3.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -7.5F, 4.5F, -0.7F, 0.0F, 0.0F));

        return LayerDefinition.create(meshdefinition, 64, 32);
    }
}
