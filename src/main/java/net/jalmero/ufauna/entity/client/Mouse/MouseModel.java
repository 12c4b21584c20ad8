/*
 * Builds the mouse's part tree and poses it each frame from a MouseRenderState. Head and forelegs
 * ride on Body, while the hind legs and tail hang from Mouse. setupAnim resets every part, shrinks
 * babies and aims the head. It then either rears up, when sitting or aware of TNT, or runs the
 * walk cycle; the rear-up's head lift is added on top of the gaze.
 */
package net.jalmero.ufauna.entity.client.Mouse;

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
 * Mouse model: body, a round-eared head, four tiny legs and a long tail. It scurries with the walk
 * cycle, sits up on its haunches when sitting, and also rears up, head raised, when it senses TNT
 * nearby. The variant only changes the texture.
 */
public class MouseModel extends EntityModel<MouseRenderState> {
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(
            Identifier.fromNamespaceAndPath("cubeanimals", "mouse"), "main");
    private final ModelPart root;
    private final ModelPart body;
    private final ModelPart head;
    private final ModelPart frontLegL, frontLegR, backLegL, backLegR;
    private final ModelPart tail;

    public MouseModel(ModelPart root) {
        super(root);
        this.root = root;
        ModelPart mouse = root.getChild("Mouse");
        this.body = mouse.getChild("Body");
        this.head = body.getChild("Head");
        this.frontLegL = body.getChild("FrontLegL");
        this.frontLegR = body.getChild("FrontLegR");
        this.backLegL = mouse.getChild("BackLegL");
        this.backLegR = mouse.getChild("BackLegR");
        this.tail = mouse.getChild("Tail");
    }

    @Override
    public void setupAnim(MouseRenderState state) {
        // The reset matters because each branch sets only some parts. After a frame of sitting,
        // body.xRot -0.8 would otherwise linger into walking, and the walk's tail yaw would linger
        // into sitting.
        root.getAllParts().forEach(ModelPart::resetPose);
        if (state.isBaby) {
            // Babies are drawn at half size. The ground line at y 24 would sit at 12, so the
            // 12-unit offset puts the feet back on the ground.
            root.offsetScale(new Vector3f(-0.5F, -0.5F, -0.5F));
            root.offsetPos(new Vector3f(0.0F, 12.0F, 0.0F));
        }
        // The head is aimed before the branch, so the rear-up adds to the tracked pitch instead of
        // replacing it.
        head.yRot = Mth.clamp(state.yRot, -40.0F, 40.0F) * Mth.DEG_TO_RAD;
        head.xRot = Mth.clamp(state.xRot, -20.0F, 25.0F) * Mth.DEG_TO_RAD;

        if (state.sitting || state.tntAware) {
            // Up on the haunches; on alert the head is raised as well.
            body.xRot = -0.8F;
            head.xRot += state.tntAware ? 0.4F : 0.8F;
            // Only the forelegs move here; the hind legs keep their rest pose under the root.
            frontLegL.xRot = frontLegR.xRot = -0.5F;
            tail.xRot = 0.2F;
        } else {
            // The 0.9 gives a quicker scurry than 0.6662: one stride takes about 7 units of
            // walkAnimationPos instead of about 9.4.
            float swing = Mth.sin(state.walkAnimationPos * 0.9F) * 1.4F * state.walkAnimationSpeed;
            frontLegL.xRot = swing;
            backLegR.xRot = swing;
            frontLegR.xRot = -swing;
            backLegL.xRot = -swing;
            // The tail yaws by 0.4 of the leg swing, up to ±0.56 rad at full walk speed.
            tail.yRot = swing * 0.4F;
        }
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();

        PartDefinition Mouse = partdefinition.addOrReplaceChild("Mouse", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));

        PartDefinition Body = Mouse.addOrReplaceChild("Body", CubeListBuilder.create().texOffs(0, 0).addBox(-1.5F, -2.5F, -5.0F, 3.0F, 3.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -1.0F, 2.0F));

        PartDefinition Head = Body.addOrReplaceChild("Head", CubeListBuilder.create().texOffs(0, 8).addBox(-1.5F, -1.5F, -3.0F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.0F))
                .texOffs(12, 8).addBox(0.5F, -3.0F, -1.0F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(12, 11).addBox(-2.5F, -3.0F, -1.0F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -1.0F, -5.0F));

        PartDefinition FrontLegL = Body.addOrReplaceChild("FrontLegL", CubeListBuilder.create().texOffs(0, 14).addBox(-0.5F, 0.0F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offset(1.0F, 0.0F, -4.0F));

        PartDefinition FrontLegR = Body.addOrReplaceChild("FrontLegR", CubeListBuilder.create().texOffs(4, 14).addBox(-0.5F, 0.0F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offset(-1.0F, 0.0F, -4.0F));

        PartDefinition BackLegL = Mouse.addOrReplaceChild("BackLegL", CubeListBuilder.create().texOffs(8, 14).addBox(-0.5F, 0.0F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offset(1.0F, -1.0F, 1.0F));

        PartDefinition BackLegR = Mouse.addOrReplaceChild("BackLegR", CubeListBuilder.create().texOffs(12, 14).addBox(-0.5F, 0.0F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offset(-1.0F, -1.0F, 1.0F));

        PartDefinition Tail = Mouse.addOrReplaceChild("Tail", CubeListBuilder.create().texOffs(0, 16).addBox(-0.5F, -0.5F, 0.0F, 1.0F, 1.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -2.0F, 2.0F, 0.2F, 0.0F, 0.0F));

        return LayerDefinition.create(meshdefinition, 32, 32);
    }
}
