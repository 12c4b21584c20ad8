/*
 * Builds a shark mesh and poses it each frame from SharkRenderState. Head and Tail hang off Body,
 * with Jaw under Head and TailFin under Tail, and the constructor fetches these four parts by the
 * names createBodyLayer gives them. setupAnim resets every part, shrinks babies and turns the
 * head. It also sweeps the tail from the age counter and opens the jaw only while the attacking
 * flag is set.
 */
package net.jalmero.ufauna.entity.client.Shark;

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
 * Shark model: body with dorsal and pectoral fins, a head with a hinged jaw, and a tail ending in
 * the tail fin. The tail sweeps as it swims and the jaw gapes while a player is close (the
 * renderer's attacking flag).
 */
public class SharkModel extends EntityModel<SharkRenderState> {
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(
            Identifier.fromNamespaceAndPath("cubeanimals", "shark"), "main");
    private final ModelPart root;
    private final ModelPart head;
    private final ModelPart jaw;
    private final ModelPart tail, tailFin;

    public SharkModel(ModelPart root) {
        super(root);
        this.root = root;
        // Body is looked up only to reach its children and is never posed itself.
        ModelPart body = root.getChild("Shark").getChild("Body");
        this.head = body.getChild("Head");
        this.jaw = head.getChild("Jaw");
        this.tail = body.getChild("Tail");
        this.tailFin = tail.getChild("TailFin");
    }

    @Override
    public void setupAnim(SharkRenderState state) {
        // This reset is also what closes the jaw once attacking turns false, since nothing else
        // sets jaw.xRot back.
        root.getAllParts().forEach(ModelPart::resetPose);
        if (state.isBaby) {
            root.offsetScale(new Vector3f(-0.5F, -0.5F, -0.5F));
            root.offsetPos(new Vector3f(0.0F, 12.0F, 0.0F));
        }
        // Yaw in degrees is capped to ±15 and converted, so 30 becomes 15°, about 0.26 rad.
        head.yRot = Mth.clamp(state.yRot, -15.0F, 15.0F) * Mth.DEG_TO_RAD;
        // At 0.25 rad per tick one sweep lasts about 25 ticks. TailFin is a child of Tail, so at
        // the peak its yaw adds up to 0.3 + 0.25 = 0.55 rad.
        float sway = Mth.sin(state.ageInTicks * 0.25F);
        tail.yRot = sway * 0.3F;
        tailFin.yRot = sway * 0.25F;
        if (state.attacking) {
            // The jaw box extends forward from its hinge, so a positive pitch drops its front end.
            // It opens about 34° at once, with no easing.
            jaw.xRot = 0.6F;
        }
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();

        PartDefinition Shark = partdefinition.addOrReplaceChild("Shark", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));

        PartDefinition Body = Shark.addOrReplaceChild("Body", CubeListBuilder.create().texOffs(0, 0).addBox(-4.0F, -4.0F, -10.0F, 8.0F, 8.0F, 20.0F, new CubeDeformation(0.0F))
                .texOffs(56, 0).addBox(-0.5F, -10.0F, -3.0F, 1.0F, 6.0F, 5.0F, new CubeDeformation(0.0F))
                .texOffs(56, 11).addBox(4.0F, 2.0F, -7.0F, 7.0F, 1.0F, 4.0F, new CubeDeformation(0.0F))
                .texOffs(56, 16).addBox(-11.0F, 2.0F, -7.0F, 7.0F, 1.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -5.0F, 0.0F));

        // Head pivots on the body's front face at z -10 and Tail on its rear face at z 10, so both
        // turn from their joints.
        PartDefinition Head = Body.addOrReplaceChild("Head", CubeListBuilder.create().texOffs(0, 28).addBox(-3.5F, -3.5F, -8.0F, 7.0F, 5.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, -10.0F));

        PartDefinition Jaw = Head.addOrReplaceChild("Jaw", CubeListBuilder.create().texOffs(30, 28).addBox(-3.0F, 0.0F, -7.0F, 6.0F, 2.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 1.5F, 0.0F));

        PartDefinition Tail = Body.addOrReplaceChild("Tail", CubeListBuilder.create().texOffs(0, 41).addBox(-2.5F, -2.5F, 0.0F, 5.0F, 5.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -1.0F, 10.0F));

        PartDefinition TailFin = Tail.addOrReplaceChild("TailFin", CubeListBuilder.create().texOffs(30, 41).addBox(-0.5F, -8.0F, -1.0F, 1.0F, 13.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 10.0F));

        return LayerDefinition.create(meshdefinition, 128, 64);
    }
}
