/*
 * Builds a piranha mesh and poses it each frame from PiranhaRendererState. createBodyLayer names
 * the parts Piranha, Body and Tail, and the constructor fetches Body and Tail from the baked root
 * by those same names. setupAnim resets all parts, shrinks babies, then drives the tail and body
 * yaw from one sine.
 */
package net.jalmero.ufauna.entity.client.Piranha;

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
 * Piranha model: a deep, flat-sided body with an underbite jaw and fins, and a tail fin. The tail
 * beats on the swim counter, which only runs while the fish is under water.
 */
public class PiranhaModel extends EntityModel<PiranhaRendererState> {
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(
            Identifier.fromNamespaceAndPath("cubeanimals", "piranha"), "main");
    private final ModelPart root;
    private final ModelPart body;
    private final ModelPart tail;

    public PiranhaModel(ModelPart root) {
        super(root);
        this.root = root;
        this.body = root.getChild("Piranha").getChild("Body");
        this.tail = body.getChild("Tail");
    }

    @Override
    public void setupAnim(PiranhaRendererState state) {
        // Offsets set below add to the current pose, so without this reset the baby scale and
        // shift would build up every frame.
        root.getAllParts().forEach(ModelPart::resetPose);
        if (state.isBaby) {
            // Scale 1 minus 0.5 is half size. That moves the Piranha part's base from y 24 to 12,
            // and the 12-unit shift puts it back at 24.
            root.offsetScale(new Vector3f(-0.5F, -0.5F, -0.5F));
            root.offsetPos(new Vector3f(0.0F, 12.0F, 0.0F));
        }
        // Partial ticks smooth the beat between ticks. At 0.6 rad per tick, one beat lasts about
        // 10.5 ticks.
        float beat = Mth.sin((state.swimTicks + state.partialTicks) * 0.6F);
        tail.yRot = beat * 0.45F;
        // The body counter-turns, and Tail is its child, so at beat 1 the tail's net yaw is 0.45 -
        // 0.05 = 0.40 rad.
        body.yRot = -beat * 0.05F;
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();

        PartDefinition Piranha = partdefinition.addOrReplaceChild("Piranha", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));

        PartDefinition Body = Piranha.addOrReplaceChild("Body", CubeListBuilder.create().texOffs(0, 0).addBox(-1.5F, -3.0F, -3.0F, 3.0F, 6.0F, 6.0F, new CubeDeformation(0.0F))
                .texOffs(0, 12).addBox(-1.0F, 0.0F, -5.0F, 2.0F, 2.5F, 2.0F, new CubeDeformation(0.0F))
                .texOffs(8, 12).addBox(-1.0F, -2.0F, -4.5F, 2.0F, 2.0F, 1.5F, new CubeDeformation(0.0F))
                .texOffs(18, 0).addBox(0.0F, -5.0F, -1.0F, 0.0F, 2.0F, 3.0F, new CubeDeformation(0.0F))
                .texOffs(18, 5).addBox(0.0F, 3.0F, 0.0F, 0.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -4.0F, 0.0F));

        // The pivot at z 3 is the rear face of the body box, so the flat tail fin swings from its
        // joint.
        PartDefinition Tail = Body.addOrReplaceChild("Tail", CubeListBuilder.create().texOffs(0, 17).addBox(0.0F, -2.5F, 0.0F, 0.0F, 5.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 3.0F));

        return LayerDefinition.create(meshdefinition, 32, 32);
    }
}
