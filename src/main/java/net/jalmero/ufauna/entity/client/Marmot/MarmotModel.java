/*
 * Builds the marmot's part tree and poses it each frame from a MarmotRenderState. Head, forelegs
 * and tail are children of Body, while the hind legs hang from Marmot, so tilting the body carries
 * the head and forelegs with it but not the hind legs. setupAnim resets every part and shrinks
 * babies. It then either sits the marmot up to eat, ignoring where it looks, or tracks its gaze
 * and walks.
 */
package net.jalmero.ufauna.entity.client.Marmot;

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
 * Marmot model: a stout body carrying the head, forelegs and tail, and two hind legs. While it
 * holds a cookie or hardtack it sits up on its hind legs with the forepaws at its mouth and
 * nibbles (MarmotHeldItemFeatureRenderer draws the food there); otherwise it walks on all fours.
 */
public class MarmotModel extends EntityModel<MarmotRenderState> {
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(
            Identifier.fromNamespaceAndPath("cubeanimals", "marmot"), "main");
    private final ModelPart root;
    private final ModelPart body;
    private final ModelPart head;
    private final ModelPart frontLegL, frontLegR, backLegL, backLegR;

    public MarmotModel(ModelPart root) {
        super(root);
        this.root = root;
        ModelPart marmot = root.getChild("Marmot");
        this.body = marmot.getChild("Body");
        this.head = body.getChild("Head");
        this.frontLegL = body.getChild("FrontLegL");
        this.frontLegR = body.getChild("FrontLegR");
        this.backLegL = marmot.getChild("BackLegL");
        this.backLegR = marmot.getChild("BackLegR");
    }

    @Override
    public void setupAnim(MarmotRenderState state) {
        // The reset is needed because body.y is lowered with -= on every eating frame, and without
        // it the marmot would keep rising.
        root.getAllParts().forEach(ModelPart::resetPose);
        if (state.isBaby) {
            // The scale becomes 1 - 0.4 = 0.6. The ground line at y 24 would land at 14.4, so the
            // 9.6 offset (24 × 0.4) sets the feet back down.
            root.offsetScale(new Vector3f(-0.4F, -0.4F, -0.4F));
            root.offsetPos(new Vector3f(0.0F, 9.6F, 0.0F));
        }

        if (state.holdingCookie || state.holdingHardtack) {
            // Sitting up: body upright on the hind legs, forepaws raised, head level and nibbling.
            float nibble = Mth.sin((state.eatingTicks + state.partialTicks) * 0.8F) * 0.1F;
            // The body tips 1.1 rad and rises 2. The head is a child of Body, so its +1.1 cancels
            // that tilt and the face stays level apart from the nibble.
            body.xRot = -1.1F;
            body.y -= 2.0F;
            head.xRot = 1.1F + nibble;
            // The forelegs are measured against the tilted body, so -0.9 raises them toward the
            // mouth. The hind legs hang from the root and turn to -1.2 rad in model space.
            frontLegL.xRot = frontLegR.xRot = -0.9F;
            backLegL.xRot = backLegR.xRot = -1.2F;
        } else {
            // Only in this branch is the head aimed at the look direction, clamped to ±40 degrees
            // of yaw and -20 to 25 of pitch.
            head.yRot = Mth.clamp(state.yRot, -40.0F, 40.0F) * Mth.DEG_TO_RAD;
            head.xRot = Mth.clamp(state.xRot, -20.0F, 25.0F) * Mth.DEG_TO_RAD;
            // Diagonal gait: 0.6662 sets the cadence and 1.4 the peak in radians, and
            // walkAnimationSpeed fades it to nothing at rest.
            float swing = Mth.sin(state.walkAnimationPos * 0.6662F) * 1.4F * state.walkAnimationSpeed;
            frontLegL.xRot = swing;
            backLegR.xRot = swing;
            frontLegR.xRot = -swing;
            backLegL.xRot = -swing;
        }
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();

        PartDefinition Marmot = partdefinition.addOrReplaceChild("Marmot", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));

        PartDefinition Body = Marmot.addOrReplaceChild("Body", CubeListBuilder.create().texOffs(0, 0).addBox(-3.0F, -3.0F, -5.0F, 6.0F, 6.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -5.0F, 1.0F));

        PartDefinition Head = Body.addOrReplaceChild("Head", CubeListBuilder.create().texOffs(0, 16).addBox(-2.5F, -3.0F, -4.0F, 5.0F, 4.0F, 4.0F, new CubeDeformation(0.0F))
                .texOffs(18, 16).addBox(-2.5F, -4.0F, -1.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(22, 16).addBox(1.5F, -4.0F, -1.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -1.0F, -5.0F));

        PartDefinition FrontLegL = Body.addOrReplaceChild("FrontLegL", CubeListBuilder.create().texOffs(0, 24).addBox(-1.0F, 0.0F, -1.0F, 2.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(2.0F, 2.0F, -3.5F));

        PartDefinition FrontLegR = Body.addOrReplaceChild("FrontLegR", CubeListBuilder.create().texOffs(8, 24).addBox(-1.0F, 0.0F, -1.0F, 2.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(-2.0F, 2.0F, -3.5F));

        // Nothing in setupAnim poses the tail, so it only follows the body's tilt, including the
        // sit-up.
        PartDefinition Tail = Body.addOrReplaceChild("Tail", CubeListBuilder.create().texOffs(32, 0).addBox(-1.0F, -1.0F, 0.0F, 2.0F, 2.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -1.0F, 5.0F, -0.5F, 0.0F, 0.0F));

        PartDefinition BackLegL = Marmot.addOrReplaceChild("BackLegL", CubeListBuilder.create().texOffs(16, 24).addBox(-1.0F, 0.0F, -1.0F, 2.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(2.0F, -3.0F, 4.0F));

        PartDefinition BackLegR = Marmot.addOrReplaceChild("BackLegR", CubeListBuilder.create().texOffs(24, 24).addBox(-1.0F, 0.0F, -1.0F, 2.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(-2.0F, -3.0F, 4.0F));

        return LayerDefinition.create(meshdefinition, 64, 32);
    }
}
