/*
 * Builds the adult eagle's part tree and poses it each frame from an EagleRenderState.
 * createBodyLayer defines the mesh and rest pose, and the constructor fetches the baked parts by
 * the same names, so a renamed part has to be renamed in both. setupAnim restores the rest pose,
 * adds head tracking, then applies either the flight or the perched pose on top of it.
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
 * Adult eagle model: an upright body with head and hooked beak, two long wings, a fanned tail and
 * two taloned legs. Perched it steps with the walk cycle; in flight the body levels out, the wings
 * spread and beat on the fly counter and the legs trail back, or hang forward while they carry a
 * salmon.
 */
public class EagleModel extends EntityModel<EagleRenderState> {
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(
            Identifier.fromNamespaceAndPath("cubeanimals", "eagle"), "main");
    private final ModelPart root;
    private final ModelPart body;
    private final ModelPart head;
    private final ModelPart wingL, wingR;
    private final ModelPart legL, legR;

    public EagleModel(ModelPart root) {
        super(root);
        this.root = root;
        // Head and wings hang from Body, but the legs are direct children of Eagle, so levelling
        // the body in flight does not carry the legs; they get their own xRot.
        ModelPart eagle = root.getChild("Eagle");
        this.body = eagle.getChild("Body");
        this.head = body.getChild("Head");
        this.wingL = body.getChild("WingL");
        this.wingR = body.getChild("WingR");
        this.legL = eagle.getChild("LegL");
        this.legR = eagle.getChild("LegR");
    }

    @Override
    public void setupAnim(EagleRenderState state) {
        // The reset is needed because head.xRot and body.xRot are changed with +=, so without it
        // the tilts would pile up frame after frame.
        root.getAllParts().forEach(ModelPart::resetPose);
        // Yaw is assigned, while pitch is added to the head's defined -0.3 tilt. Both are clamped
        // in degrees before conversion, so a yRot of 90 becomes 60 degrees, about 1.05 rad.
        head.yRot = Mth.clamp(state.yRot, -60.0F, 60.0F) * Mth.DEG_TO_RAD;
        head.xRot += Mth.clamp(state.xRot, -30.0F, 30.0F) * Mth.DEG_TO_RAD;

        if (state.flying) {
            float time = state.flyTicks + state.partialTicks + state.animationOffset;
            // The sine repeats every 2π/0.5, about 12.6 ticks, and swings ±0.6 rad;
            // animationOffset only shifts its phase.
            float beat = Mth.sin(time * 0.5F) * 0.6F;
            // The body goes from its defined 0.3 to 1.2 rad. The head is a child of Body, so
            // subtracting the same 0.9 keeps its aim unchanged.
            body.xRot += 0.9F;
            head.xRot -= 0.9F;
            // The wings mirror each other: left zRot runs from -2.0 to -0.8 rad and right from 0.8
            // to 2.0.
            wingL.zRot = -1.4F + beat;
            wingR.zRot = 1.4F - beat;
            float legs = state.holdingSalmon ? 0.2F : 1.3F;
            legL.xRot = legs;
            legR.xRot = legs;
        } else {
            // The walk uses 0.6662 for cadence and 1.4 for reach, and limbSwingAmount scales it
            // down to zero when standing. The opposite signs make one leg swing forward while the
            // other goes back.
            float step = Mth.sin(state.limbSwing * 0.6662F) * 1.4F * state.limbSwingAmount;
            legL.xRot = step;
            legR.xRot = -step;
            if (state.holdingSalmon) {
                // Beak down over the fish held in it.
                head.xRot += 0.35F;
            }
        }
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();

        // Eagle pivots at y 24, the model's ground line. The legs pivot 5 above it and are 5 long,
        // so the feet rest on it.
        PartDefinition Eagle = partdefinition.addOrReplaceChild("Eagle", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));

        PartDefinition Body = Eagle.addOrReplaceChild("Body", CubeListBuilder.create().texOffs(0, 0).addBox(-3.0F, -9.0F, -3.0F, 6.0F, 9.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -5.0F, 0.0F, 0.3F, 0.0F, 0.0F));

        PartDefinition Head = Body.addOrReplaceChild("Head", CubeListBuilder.create().texOffs(0, 15).addBox(-2.0F, -4.0F, -3.0F, 4.0F, 4.0F, 5.0F, new CubeDeformation(0.0F))
                .texOffs(18, 15).addBox(-1.0F, -3.0F, -5.0F, 2.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -9.0F, -0.5F, -0.3F, 0.0F, 0.0F));

        PartDefinition WingL = Body.addOrReplaceChild("WingL", CubeListBuilder.create().texOffs(24, 0).addBox(0.0F, 0.0F, -2.5F, 1.0F, 10.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offset(3.0F, -8.5F, 0.0F));

        PartDefinition WingR = Body.addOrReplaceChild("WingR", CubeListBuilder.create().texOffs(36, 0).addBox(-1.0F, 0.0F, -2.5F, 1.0F, 10.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offset(-3.0F, -8.5F, 0.0F));

        PartDefinition Tail = Body.addOrReplaceChild("Tail", CubeListBuilder.create().texOffs(0, 24).addBox(-2.5F, 0.0F, -0.5F, 5.0F, 5.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -1.0F, 2.5F, 0.4F, 0.0F, 0.0F));

        PartDefinition LegL = Eagle.addOrReplaceChild("LegL", CubeListBuilder.create().texOffs(12, 24).addBox(-0.5F, 0.0F, -0.5F, 1.0F, 5.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(16, 24).addBox(-1.0F, 4.5F, -2.0F, 2.0F, 0.5F, 2.5F, new CubeDeformation(0.0F)), PartPose.offset(1.5F, -5.0F, 0.0F));

        PartDefinition LegR = Eagle.addOrReplaceChild("LegR", CubeListBuilder.create().texOffs(12, 30).addBox(-0.5F, 0.0F, -0.5F, 1.0F, 5.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(16, 30).addBox(-1.0F, 4.5F, -2.0F, 2.0F, 0.5F, 2.5F, new CubeDeformation(0.0F)), PartPose.offset(-1.5F, -5.0F, 0.0F));

        return LayerDefinition.create(meshdefinition, 64, 64);
    }
}
