/*
 * Builds and animates a four-legged mesh. createBodyLayer defines a part tree under one Antilope
 * part on a 64 x 64 texture: Body, Neck with Head, a Legs group with four legs, and Tail. The
 * constructor looks up the moving parts by those names. Each frame, setupAnim resets every part,
 * shrinks babies, turns the head to the look angles and swings the legs and tail from the walk
 * values.
 */
package net.jalmero.ufauna.entity.client.Antilope;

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
 * Antelope model: a slim body, a raised neck with a horned head, four long legs and a short tail.
 * The legs are posed straight from the walk cycle; babies share the mesh, shrunk to 60 %.
 */
public class AntilopeModel extends EntityModel<LivingEntityRenderState> {
    /**
     * The layer key under which createBodyLayer is registered and this model is baked.
     */
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(
            Identifier.fromNamespaceAndPath("cubeanimals", "antilope"), "main");
    private final ModelPart root;
    private final ModelPart head;
    private final ModelPart frontLegL, frontLegR, backLegL, backLegR;
    private final ModelPart tail;

    public AntilopeModel(ModelPart root) {
        super(root);
        this.root = root;
        // These child names must match createBodyLayer exactly, since getChild fails on a missing
        // name.
        ModelPart antilope = root.getChild("Antilope");
        this.head = antilope.getChild("Neck").getChild("Head");
        ModelPart legs = antilope.getChild("Legs");
        this.frontLegL = legs.getChild("FrontLegL");
        this.frontLegR = legs.getChild("FrontLegR");
        this.backLegL = legs.getChild("BackLegL");
        this.backLegR = legs.getChild("BackLegR");
        this.tail = antilope.getChild("Tail");
    }

    @Override
    public void setupAnim(LivingEntityRenderState state) {
        // Resetting first stops the last frame's angles and baby offsets from piling up, which
        // matters because head.xRot is added to below.
        root.getAllParts().forEach(ModelPart::resetPose);
        if (state.isBaby) {
            // offsetScale adds to the base scale of 1, so -0.4 leaves 0.6.
            root.offsetScale(new Vector3f(-0.4F, -0.4F, -0.4F));
            // The feet at y 24 would sit at 14.4 after scaling by 0.6, and 9.6 moves them back
            // down to 24.
            root.offsetPos(new Vector3f(0.0F, 9.6F, 0.0F));
        }
        // Yaw is clamped to ±30° and converted to radians, replacing the rest value.
        head.yRot = Mth.clamp(state.yRot, -30.0F, 30.0F) * Mth.DEG_TO_RAD;
        // Pitch, clamped to -20° to 25°, is added to the head's rest tilt of -0.35 rad instead of
        // replacing it.
        head.xRot += Mth.clamp(state.xRot, -20.0F, 25.0F) * Mth.DEG_TO_RAD;

        // Diagonal pairs swing together; the swing grows with the walk speed.
        float swing = Mth.sin(state.walkAnimationPos * 0.6662F) * 1.4F * state.walkAnimationSpeed;
        frontLegL.xRot = swing;
        backLegR.xRot = swing;
        frontLegR.xRot = -swing;
        backLegL.xRot = -swing;
        // The tail sways sideways at 0.3 of the leg swing, up to 0.42 rad at full speed, while
        // keeping its rest pitch.
        tail.zRot = swing * 0.3F;
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();

        // The root sits 24 pixels down, at the feet, so children use negative y for height above
        // the ground.
        PartDefinition Antilope = partdefinition.addOrReplaceChild("Antilope", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));

        // The body spans 12 to 19 pixels above the ground and z -8 to 8.
        PartDefinition Body = Antilope.addOrReplaceChild("Body", CubeListBuilder.create().texOffs(0, 0).addBox(-3.0F, -4.0F, -8.0F, 6.0F, 7.0F, 16.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -15.0F, 0.0F));

        // The neck rises from the front of the body, tilted 0.35 rad; the head's -0.35 rad cancels
        // that so the head sits level.
        PartDefinition Neck = Antilope.addOrReplaceChild("Neck", CubeListBuilder.create().texOffs(0, 23).addBox(-1.5F, -8.0F, -2.0F, 3.0F, 9.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -17.0F, -7.0F, 0.35F, 0.0F, 0.0F));

        // A head box plus two 1 x 6 x 1 horns standing on top of it.
        PartDefinition Head = Neck.addOrReplaceChild("Head", CubeListBuilder.create().texOffs(12, 23).addBox(-2.0F, -3.0F, -6.0F, 4.0F, 4.0F, 7.0F, new CubeDeformation(0.0F))
                .texOffs(34, 23).addBox(-2.0F, -9.0F, -1.0F, 1.0F, 6.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(38, 23).addBox(1.0F, -9.0F, -1.0F, 1.0F, 6.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -8.0F, 0.0F, -0.35F, 0.0F, 0.0F));

        // An empty group at the root, so each leg swings about its own pivot.
        PartDefinition Legs = Antilope.addOrReplaceChild("Legs", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));

        // The legs pivot 12 pixels up at the body's underside and hang 12 pixels to the ground;
        // left legs sit at x 2 and right at -2, front legs at z -6 and back legs at z 6.
        PartDefinition FrontLegL = Legs.addOrReplaceChild("FrontLegL", CubeListBuilder.create().texOffs(0, 35).addBox(-1.0F, 0.0F, -1.0F, 2.0F, 12.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(2.0F, -12.0F, -6.0F));

        PartDefinition FrontLegR = Legs.addOrReplaceChild("FrontLegR", CubeListBuilder.create().texOffs(8, 35).addBox(-1.0F, 0.0F, -1.0F, 2.0F, 12.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(-2.0F, -12.0F, -6.0F));

        PartDefinition BackLegL = Legs.addOrReplaceChild("BackLegL", CubeListBuilder.create().texOffs(16, 35).addBox(-1.0F, 0.0F, -1.0F, 2.0F, 12.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(2.0F, -12.0F, 6.0F));

        PartDefinition BackLegR = Legs.addOrReplaceChild("BackLegR", CubeListBuilder.create().texOffs(24, 35).addBox(-1.0F, 0.0F, -1.0F, 2.0F, 12.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(-2.0F, -12.0F, 6.0F));

        // The tail hangs from the rear end at z 8, 18 pixels up, tilted 0.3 rad.
        PartDefinition Tail = Antilope.addOrReplaceChild("Tail", CubeListBuilder.create().texOffs(44, 0).addBox(-0.5F, 0.0F, 0.0F, 1.0F, 4.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -18.0F, 8.0F, 0.3F, 0.0F, 0.0F));

        // The texture size must cover every texOffs used above.
        return LayerDefinition.create(meshdefinition, 64, 64);
    }
}
