/*
 * Defines the adult reindeer's cuboid mesh and drives its pose each frame. createBodyLayer builds
 * a tree of named parts on a 128 by 128 texture. Once that tree is baked, its root reaches the
 * constructor, which looks up the head by name and binds the walk keyframes to the same tree. On
 * every frame setupAnim first restores the rest pose, then turns the head from the render state's
 * angles, and finally layers the walk cycle on top, driven by the state's walk position and speed.
 */
package net.jalmero.ufauna.entity.client.Reindeer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.animation.KeyframeAnimation;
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

public class ReindeerModel extends EntityModel<LivingEntityRenderState> {

    /**
     * Key under which the baked mesh is requested; ReindeerRenderer passes it to bakeLayer, so the
     * layer registered for this key has to be the one createBodyLayer produces.
     */
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(
            Identifier.fromNamespaceAndPath("cubeanimals", "reindeer"), "main"
    );

    /**
     * Walk keyframes bound to this instance's own parts, so each model instance animates only its
     * own tree.
     */
    private final KeyframeAnimation walkingAnimation;
    private final ModelPart root;
    private final ModelPart head;

    public ReindeerModel(ModelPart root) {
        super(root);
        this.root = root;
        // The path "Reindeer" then "Head" must match the part names given in createBodyLayer, so
        // renaming either there breaks this lookup; the walk animation below is baked against the
        // same root and depends on that tree as well.
        this.head = root.getChild("Reindeer").getChild("Head");
        this.walkingAnimation = ReindeerAnimations.ANIM_REINDEER_WALK.bake(root);
    }

    @Override
    public void setupAnim(LivingEntityRenderState state) {
        // Restores every part to its rest pose from the mesh definition before anything else is
        // applied; the head's zRot below is added with +=, and without this reset the pitch would
        // pile up frame after frame.
        root.getAllParts().forEach(ModelPart::resetPose);

        // Clamp head rotation to prevent extreme angles
        float yaw = Mth.clamp(state.yRot, -10.0F, 10.0F);
        float pitch = Mth.clamp(state.xRot, -20.0F, 20.0F);

        // Mth.DEG_TO_RAD is π/180, which converts degrees to the radians ModelPart expects. For
        // example, a clamped 10° becomes about 0.1745 rad. The mesh faces +X under the root's
        // quarter turn, so the head nods about its Z axis, on top of its rest tilt.
        head.yRot = yaw * Mth.DEG_TO_RAD;
        // Worked case: an xRot of -30 clamps to -20, which is about -0.3491 rad, so zRot goes from
        // the rest -0.7854 to about -1.1345 for this frame only, since the next frame resets it
        // first.
        head.zRot += pitch * Mth.DEG_TO_RAD;

        // Runs after the head has been turned, with 2.0F as the time multiplier on
        // walkAnimationPos and 2.5F scaling walkAnimationSpeed into the blend weight; a reindeer
        // standing still, with zero walk speed, gets no walk offset.
        this.walkingAnimation.applyWalk(
                state.walkAnimationPos,
                state.walkAnimationSpeed,
                2.0F,
                2.5F
        );
    }

    /**
     * Draws the whole part tree from root, so every child defined in createBodyLayer is rendered
     * with the given packed light and overlay.
     */
    public void render(PoseStack matrices, VertexConsumer vertices, int light, int overlay) {
        root.render(matrices, vertices, light, overlay);
    }

    /**
     * Coordinates are in model pixels with y growing downward, and every rotation is in radians;
     * parts built from an empty CubeListBuilder hold no geometry and serve only as pivots that
     * group and offset their children.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();

        // The 1.5708 rad, or 90 degree, turn about Y set here rotates the entire mesh, which is
        // authored along X, and the 24-pixel drop puts this part's origin where the legs end.
        PartDefinition Reindeer = partdefinition.addOrReplaceChild("Reindeer", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 24.0F, -1.0F, 0.0F, 1.5708F, 0.0F));

        // Body's pivot sits 18.5 pixels above the Reindeer origin; Ass and Chest hang off it, so
        // moving Body carries the torso and tail together.
        PartDefinition Body = Reindeer.addOrReplaceChild("Body", CubeListBuilder.create(), PartPose.offset(-4.0F, -18.5F, 0.0F));

        PartDefinition Ass = Body.addOrReplaceChild("Ass", CubeListBuilder.create().texOffs(0, 0).addBox(-11.0F, -5.0F, -4.0F, 16.0F, 10.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.offset(-0.5F, 1.5F, 0.0F));

        // Tail's pivot sits at the rear of Ass, 17.5 pixels back; Tail_r1 is then moved 5 forward
        // and tilted 0.5236 rad, or 30 degrees.
        PartDefinition Tail = Ass.addOrReplaceChild("Tail", CubeListBuilder.create(), PartPose.offset(-17.5F, -4.5F, 0.0F));

        Tail.addOrReplaceChild("Tail_r1", CubeListBuilder.create().texOffs(48, 9).addBox(1.7538F, -1.1515F, -1.5F, 2.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(5.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.5236F));

        PartDefinition Chest = Body.addOrReplaceChild("Chest", CubeListBuilder.create(), PartPose.offset(4.2423F, 0.5986F, 0.0F));

        Chest.addOrReplaceChild("Chest_r1", CubeListBuilder.create().texOffs(0, 18).addBox(-1.2859F, -5.1005F, -4.5F, 9.0F, 11.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.0873F));

        // Head is a child of Reindeer, not Body, so posing Body does not carry it; its rest zRot
        // of -0.7854, or -45 degrees, is the tilt that setupAnim adds the pitch to.
        PartDefinition Head = Reindeer.addOrReplaceChild("Head", CubeListBuilder.create(), PartPose.offsetAndRotation(7.1883F, -23.7615F, 0.0F, 0.0F, 0.0F, -0.7854F));

        Head.addOrReplaceChild("Neck_r1", CubeListBuilder.create().texOffs(36, 29).addBox(-5.2526F, -5.4898F, -2.0F, 6.0F, 9.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0643F, 3.2513F, 0.0F, 0.0F, 0.0F, -1.2654F));

        // Face7, Face2 and Face1 nest as offset groups, so every facial part, both antlers
        // included, inherits Head's rotation through them.
        PartDefinition Face7 = Head.addOrReplaceChild("Face7", CubeListBuilder.create(), PartPose.offset(2.7112F, 7.9183F, -1.0F));

        PartDefinition Face2 = Face7.addOrReplaceChild("Face2", CubeListBuilder.create(), PartPose.offset(4.4393F, 8.9393F, 2.5F));

        PartDefinition Face1 = Face2.addOrReplaceChild("Face1", CubeListBuilder.create(), PartPose.offsetAndRotation(-2.3092F, -5.8018F, -1.5F, 0.0F, 0.0F, 0.3927F));

        Face1.addOrReplaceChild("Face2_r1", CubeListBuilder.create().texOffs(48, 0).addBox(-2.1983F, 1.5814F, -2.0F, 5.0F, 5.0F, 4.0F, new CubeDeformation(0.0F))
                .texOffs(36, 18).addBox(-3.1983F, -4.4186F, -2.5F, 6.0F, 6.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.2981F, -1.9445F, 0.0F, 0.0F, 0.0F, -0.829F));

        // Altners3 and Altners2 are one antler built twice as mirror images: their z offsets, box
        // z spans and x and y rotations flip sign between the two, while zRot stays the same, so a
        // change on one side needs the mirrored change on the other.
        PartDefinition Altners3 = Face1.addOrReplaceChild("Altners3", CubeListBuilder.create(), PartPose.offsetAndRotation(0.3523F, -6.4135F, -2.25F, 0.2263F, 0.1397F, 0.0102F));

        // Boxes with a depth of 0 are flat planes that form the small tines.
        Altners3.addOrReplaceChild("Altners_r1", CubeListBuilder.create().texOffs(6, 58).addBox(3.0685F, 1.5814F, -2.0F, 1.0F, 1.0F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(4, 58).addBox(4.8017F, 1.5814F, -2.0F, 1.0F, 1.0F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(0, 58).addBox(5.3685F, -2.4186F, -2.0F, 1.0F, 1.0F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(16, 58).addBox(4.3685F, -1.9186F, -2.0F, 1.0F, 1.0F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(48, 17).addBox(3.3685F, 0.5814F, -2.0F, 2.0F, 1.0F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(56, 29).addBox(3.8017F, -3.9186F, -2.5F, 1.0F, 5.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(48, 15).addBox(1.8017F, -1.9186F, -2.5F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.6504F, 4.4689F, 1.75F, 0.0F, 0.0F, -0.829F));

        // Altners4 is offset from Altners3 rather than from Face1, so the upper antler segments
        // follow any rotation set on Altners3.
        PartDefinition Altners4 = Altners3.addOrReplaceChild("Altners4", CubeListBuilder.create(), PartPose.offset(-2.0962F, -7.3716F, 1.75F));

        Altners4.addOrReplaceChild("Altners_r2", CubeListBuilder.create().texOffs(24, 57).addBox(-0.0056F, -3.2613F, -2.5F, 1.0F, 4.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0036F));

        Altners4.addOrReplaceChild("Altners_r3", CubeListBuilder.create().texOffs(58, 9).addBox(-2.6021F, -4.5731F, -2.0F, 1.0F, 1.0F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(8, 58).addBox(-1.6021F, -4.0731F, -2.0F, 1.0F, 1.0F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(48, 50).addBox(-0.6021F, -6.0731F, -2.5F, 1.0F, 6.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.2835F, 6.4938F, 0.0F, 0.0F, 0.0F, 0.0436F));

        // Zero-offset group: it adds no transform, so Altners_r4 lands exactly where it would as a
        // direct child of Altners4; Altners6 does the same on the other side.
        PartDefinition Altners = Altners4.addOrReplaceChild("Altners", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));

        Altners.addOrReplaceChild("Altners_r4", CubeListBuilder.create().texOffs(52, 57).addBox(0.9944F, -4.2613F, -2.0F, 1.0F, 2.0F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(58, 10).addBox(-2.0056F, -3.2613F, -2.0F, 1.0F, 1.0F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(10, 58).addBox(-1.0056F, -2.7613F, -2.0F, 1.0F, 1.0F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(18, 58).addBox(-2.5056F, 0.7387F, -2.0F, 1.0F, 1.0F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(52, 17).addBox(-2.0056F, -0.2613F, -2.0F, 2.0F, 1.0F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(56, 55).addBox(-0.0056F, -3.2613F, -2.5F, 1.0F, 4.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0036F));

        PartDefinition Altners2 = Face1.addOrReplaceChild("Altners2", CubeListBuilder.create(), PartPose.offsetAndRotation(0.3523F, -6.4135F, 2.25F, -0.2263F, -0.1397F, 0.0102F));

        Altners2.addOrReplaceChild("Altners_r5", CubeListBuilder.create().texOffs(12, 58).addBox(3.0685F, 1.5814F, 2.0F, 1.0F, 1.0F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(58, 11).addBox(4.8017F, 1.5814F, 2.0F, 1.0F, 1.0F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(2, 58).addBox(5.3685F, -2.4186F, 2.0F, 1.0F, 1.0F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(58, 18).addBox(4.3685F, -1.9186F, 2.0F, 1.0F, 1.0F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(56, 17).addBox(3.3685F, 0.5814F, 2.0F, 2.0F, 1.0F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(56, 35).addBox(3.8017F, -3.9186F, 1.5F, 1.0F, 5.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(54, 15).addBox(1.8017F, -1.9186F, 1.5F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.6504F, 4.4689F, -1.75F, 0.0F, 0.0F, -0.829F));

        PartDefinition Altners5 = Altners2.addOrReplaceChild("Altners5", CubeListBuilder.create(), PartPose.offset(-2.0962F, -7.3716F, -1.75F));

        Altners5.addOrReplaceChild("Altners_r6", CubeListBuilder.create().texOffs(28, 57).addBox(-0.0056F, -3.2613F, 1.5F, 1.0F, 4.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0036F));

        Altners5.addOrReplaceChild("Altners_r7", CubeListBuilder.create().texOffs(58, 13).addBox(-2.6021F, -4.5731F, 2.0F, 1.0F, 1.0F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(58, 12).addBox(-1.6021F, -4.0731F, 2.0F, 1.0F, 1.0F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(52, 50).addBox(-0.6021F, -6.0731F, 1.5F, 1.0F, 6.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.2835F, 6.4938F, 0.0F, 0.0F, 0.0F, 0.0436F));

        PartDefinition Altners6 = Altners5.addOrReplaceChild("Altners6", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));

        Altners6.addOrReplaceChild("Altners_r8", CubeListBuilder.create().texOffs(54, 57).addBox(0.9944F, -4.2613F, 2.0F, 1.0F, 2.0F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(58, 14).addBox(-2.0056F, -3.2613F, 2.0F, 1.0F, 1.0F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(14, 58).addBox(-1.0056F, -2.7613F, 2.0F, 1.0F, 1.0F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(58, 19).addBox(-2.5056F, 0.7387F, 2.0F, 1.0F, 1.0F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(56, 41).addBox(-2.0056F, -0.2613F, 2.0F, 2.0F, 1.0F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(32, 57).addBox(-0.0056F, -3.2613F, 1.5F, 1.0F, 4.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0036F));

        Face2.addOrReplaceChild("Face3", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));

        // Ears and Beard each take z 1.0, which cancels Face7's -1.0 and centres them across the
        // head.
        PartDefinition Ears = Face7.addOrReplaceChild("Ears", CubeListBuilder.create(), PartPose.offset(6.1276F, 0.1778F, 1.0F));

        // Ear2_r1 and Ear1_r1 share their x and y offsets and mirror their x and y rotations;
        // Ear2's box sits at z -10.0003 to make up for its pivot lying far out at z 15.4456.
        Ears.addOrReplaceChild("Ear2_r1", CubeListBuilder.create().texOffs(48, 46).addBox(1.7193F, -9.7941F, -10.0003F, 2.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-4.5485F, -4.4289F, 15.4456F, 0.83F, 0.2502F, -0.0963F));

        Ears.addOrReplaceChild("Ear1_r1", CubeListBuilder.create().texOffs(48, 42).addBox(-1.5F, -0.5F, -1.5F, 2.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-4.5485F, -4.4289F, -2.4456F, -0.83F, -0.2502F, -0.0963F));

        PartDefinition Beard = Face7.addOrReplaceChild("Beard", CubeListBuilder.create(), PartPose.offset(2.2385F, -3.0041F, 1.0F));

        // The beard is made only of flat planes and is turned -0.7854 rad, the same angle as the
        // head's rest tilt.
        Beard.addOrReplaceChild("cube_r1", CubeListBuilder.create().texOffs(0, 0).addBox(-9.862F, -4.0F, 0.0F, 0.362F, 1.0F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(20, 58).addBox(-10.362F, -3.0F, 0.0F, 0.862F, 0.6527F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(0, 0).addBox(-9.862F, -5.3473F, 0.0F, 0.362F, 0.3473F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(0, 0).addBox(-9.862F, -1.8473F, 0.0F, 0.362F, 0.3473F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(0, 0).addBox(-10.362F, -4.3473F, 0.0F, 0.862F, 0.3473F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(56, 50).addBox(-7.5F, -5.0F, 0.0F, 2.0F, 5.0F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(50, 57).addBox(-9.5F, -6.5F, 0.0F, 1.0F, 5.0F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(48, 57).addBox(-8.5F, -6.0F, 0.0F, 1.0F, 5.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.7854F));

        // Legs is a zero-offset group under Reindeer, so the legs share the root's turn but none
        // of Body's or Head's transforms.
        PartDefinition Legs = Reindeer.addOrReplaceChild("Legs", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));

        // Each leg pivots at its top: frontleg sits at y -15 and its box spans -2 to 15, so its
        // lowest face lands at -15 + 15 = 0, the Reindeer origin; the back legs' -1 to 15 boxes
        // end there too. Front legs sit at x 4.5 and back legs at x -13.5, with z of -4.5 and 4.5
        // splitting the two sides.
        Legs.addOrReplaceChild("frontleg", CubeListBuilder.create().texOffs(0, 38).addBox(-1.5F, -2.0F, -0.5F, 3.0F, 17.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offset(4.5F, -15.0F, -4.5F));

        Legs.addOrReplaceChild("backleg", CubeListBuilder.create().texOffs(24, 38).addBox(-1.5F, -1.0F, -0.5F, 3.0F, 16.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offset(-13.5F, -15.0F, -4.5F));

        Legs.addOrReplaceChild("frontleg2", CubeListBuilder.create().texOffs(12, 38).addBox(-1.5F, -2.0F, -2.5F, 3.0F, 17.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offset(4.5F, -15.0F, 4.5F));

        Legs.addOrReplaceChild("backleg2", CubeListBuilder.create().texOffs(36, 42).addBox(-1.5F, -1.0F, -2.5F, 3.0F, 16.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offset(-13.5F, -15.0F, 4.5F));

        // UVs are divided by these 128 by 128 dimensions, so the texture images have to match them
        // for the texOffs values to land on the intended areas.
        return LayerDefinition.create(meshdefinition, 128, 128);
    }
}
