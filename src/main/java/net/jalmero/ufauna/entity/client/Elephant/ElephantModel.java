/*
 * Defines and poses a client-side Minecraft elephant model. createBodyLayer builds the part tree
 * and its 512×512 texture layout. The constructor looks up named parts and bakes keyframe
 * animations against that tree once. On each frame, setupAnim turns an ElephantRenderState into
 * part visibility, baby scaling, head yaw and the matching animations. The part names used in the
 * constructor and setupAnim must match the ones createBodyLayer creates. A model built with
 * fabricOnly set runs the same setup, then hides everything except the pillow and the canopy
 * fabric, so it draws only those pieces.
 */
package net.jalmero.ufauna.entity.client.Elephant;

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
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.jalmero.ufauna.entity.custom.ElephantAction;

import org.joml.Vector3f;

public class ElephantModel extends EntityModel<ElephantRenderState> {

    /**
     * Layer key for this model; the part tree from createBodyLayer is paired with this location,
     * and the root handed to the constructor has to come from it for the child lookups below to
     * succeed.
     */
    public static final ModelLayerLocation LAYER =
            new ModelLayerLocation(
                    Identifier.fromNamespaceAndPath("cubeanimals","elephant"),
                    "main"
            );

    /**
     * Parts cached once at construction so setupAnim can toggle them without walking the tree each
     * frame; the other parts are still reached through getChild chains in setupAnim.
     */
    private final ModelPart root, head, indianREar, indianLEar, canopy, luggage, chair, saddle, fabric, melon, hay;
    /**
     * Animations baked against this model's root, so each one already points at the ModelPart
     * objects it moves.
     */
    private final KeyframeAnimation walkingAnimation, eatingAnimation, tail_L, tail_R, tail_LR, ears1, ears2, ears3, attackAnimation, watersplash, watersplash2;

    /**
     * When true, setupAnim ends by hiding everything except the chair pillow and the canopy fabric
     * (see showColoredParts).
     */
    private final boolean fabricOnly;


    /**
     * Builds the full model with every normal part drawable.
     */
    public ElephantModel(ModelPart root) {
        this(root, false);
    }

    /**
     * The flag is stored before any frame is set up because setupAnim reads it at the very end of
     * each call.
     */
    public ElephantModel(ModelPart root, boolean fabricOnly) {
        super(root);
        this.fabricOnly = fabricOnly;
        this.root = root;

        // ModelPart.getChild throws when a name is missing, so a part renamed in createBodyLayer
        // fails here at construction rather than later while rendering.
        head = root.getChild("Elephant").getChild("Head");

        indianREar = root.getChild("Elephant").getChild("Head").getChild("HeadNose").getChild("EarIndianR");
        indianLEar = root.getChild("Elephant").getChild("Head").getChild("HeadNose").getChild("EarIndianL");

        saddle = root.getChild("Elephant").getChild("Body").getChild("Saddle1");
        chair = root.getChild("Elephant").getChild("Body").getChild("Saddle2");
        luggage = root.getChild("Elephant").getChild("Body").getChild("chest");
        canopy = root.getChild("Elephant").getChild("Body").getChild("Saddle3");
        fabric = root.getChild("Elephant").getChild("Body").getChild("Saddle3").getChild("Tkanina");

        // Melon and Siano hang from Nose5, the last trunk segment, so any trunk animation carries
        // them with it.
        melon = root.getChild("Elephant").getChild("Head").getChild("HeadNose").getChild("Nose").getChild("Nose2").getChild("Nose3").getChild("Nose4").getChild("Nose5").getChild("Melon");
        hay = root.getChild("Elephant").getChild("Head").getChild("HeadNose").getChild("Nose").getChild("Nose2").getChild("Nose3").getChild("Nose4").getChild("Nose5").getChild("Siano");

        // bake binds each animation's bone names to parts of this tree; a bone name with no
        // matching part cannot be bound.
        walkingAnimation = ElephantAnimations.ANIM_ELEPHANT_WALK.bake(root);
        eatingAnimation = ElephantAnimations.ANIM_ElEPHANT_EAT.bake(root);

        //Tail
        tail_L = ElephantAnimations.ANIM_ELEPHANT_TAIL_L.bake(root);
        tail_R = ElephantAnimations.ANIM_ELEPHANT_TAIL_R.bake(root);
        tail_LR = ElephantAnimations.ANIM_ELEPHANT_TAIL_LR.bake(root);

        //Ear
        ears1 = ElephantAnimations.ANIM_ELEPHANT_EARSx1.bake(root);
        ears2 = ElephantAnimations.ANIM_ELEPHANT_EARSx2.bake(root);
        ears3 = ElephantAnimations.ANIM_ELEPHANT_EARSx3.bake(root);

        //Attack
        attackAnimation = ElephantAnimations.ANIM_ELEPHANT_ATTACK.bake(root);

        //Splash
        watersplash = ElephantAnimations.ANIM_ELEPHANT_WATERSPLASH.bake(root);
        watersplash2 = ElephantAnimations.ANIM_ELEPHANT_WATERSPLASH2.bake(root);
    }

    /**
     * Rebuilds the pose from scratch every frame: reset, visibility, baby scaling, head yaw, one
     * action or walk animation, optional tail and ear loops, then the fabric-only override.
     */
    @Override
    public void setupAnim(ElephantRenderState elephantRenderState) {
        // resetPose restores each part's initial pose, scale included, so the offsetScale and
        // offsetPos calls and the animation offsets below start from the layer definition each
        // frame instead of piling up. visible and skipDraw are not part of the pose, which is why
        // the flags below are assigned on every call.
        root.getAllParts().forEach(ModelPart::resetPose);

        // The Indian-style ears are hidden here on every frame, so only the African ear parts show
        // in this model.
        indianREar.visible = false;
        indianLEar.visible = false;

        // Each trapping follows its own flag, so any mix of saddle, chair, chest and canopy can
        // appear together.
        saddle.visible = elephantRenderState.saddle;
        chair.visible = elephantRenderState.chair;
        luggage.visible = elephantRenderState.luggage;
        canopy.visible = elephantRenderState.canopy;
        // Tkanina is hidden in the normal model; only showColoredParts makes it drawable.
        fabric.visible = false;
        // The chair's Pillow is drawn only when no canopy is present.
        root.getChild("Elephant").getChild("Body").getChild("Saddle2").getChild("Pillow").visible = !elephantRenderState.canopy;

        // Siano and Melon share the same box and pose and differ only in texture, so each is shown
        // only during its own eating action.
        hay.visible = elephantRenderState.action == ElephantAction.EAT_HAY;
        melon.visible = elephantRenderState.action == ElephantAction.EAT_MELON;

        //Baby
        if (elephantRenderState.isBaby) {
            //model
            root.offsetScale(new Vector3f(-.4f,-.4f,-.4f));
            // offsetScale adds to the reset scale of 1, so -0.4 leaves 0.6. The root scales about
            // its origin after its translation, so the feet at y 24 would land at 14.4. Adding 9.6
            // (24 × 0.4) moves them back to the ground line.
            root.offsetPos(new Vector3f(0.0F, 9.6F, 0.0F));

            //ears
            root.getChild("Elephant").getChild("Head").getChild("HeadNose").getChild("EarAfrican_R").offsetScale(new Vector3f(0.2F, 0.2F, 0.2F));
            // +0.2 gives each ear 1.2 times its parent's scale, about 0.72 of adult size under the
            // 0.6 root, so a baby's ears stay larger in proportion.
            root.getChild("Elephant").getChild("Head").getChild("HeadNose").getChild("EarAfrican_L").offsetScale(new Vector3f(0.2F, 0.2F, 0.2F));


            //tusks L R
            root.getChild("Elephant").getChild("Head").getChild("HeadNose").getChild("boneL").offsetScale(new Vector3f(-.2F,-.2F,-.2F));
            // Scales tend to multiply down the hierarchy: the tusk base at 0.8 under a 0.6 root is
            // 0.48 of adult size.
            root.getChild("Elephant").getChild("Head").getChild("HeadNose").getChild("boneR").offsetScale(new Vector3f(-.2F,-.2F,-.2F));

            // A second 0.8 on the next tusk segment compounds to 0.6 × 0.8 × 0.8 = 0.384 for that
            // segment and everything below it.
            root.getChild("Elephant").getChild("Head").getChild("HeadNose").getChild("boneL").getChild("BoneL1").offsetScale(new Vector3f(-.2F,-.2F,-.2F));
            root.getChild("Elephant").getChild("Head").getChild("HeadNose").getChild("boneR").getChild("BoneR1").offsetScale(new Vector3f(-.2F,-.2F,-.2F));

            root.getChild("Elephant").getChild("Head").getChild("HeadNose").getChild("boneL").getChild("BoneL1").getChild("BoneL2").getChild("BoneL3").visible = false;
            root.getChild("Elephant").getChild("Head").getChild("HeadNose").getChild("boneR").getChild("BoneR1").getChild("BoneR2").getChild("BoneR3").visible = false;

        } else {
            root.getChild("Elephant").getChild("Head").getChild("HeadNose").getChild("boneL").getChild("BoneL1").getChild("BoneL2").getChild("BoneL3").visible = true;
            root.getChild("Elephant").getChild("Head").getChild("HeadNose").getChild("boneR").getChild("BoneR1").getChild("BoneR2").getChild("BoneR3").visible = true;
        }

        //Tusks
        root.getChild("Elephant").getChild("Head").getChild("HeadNose").getChild("boneL").getChild("BoneL1").getChild("BoneL2").getChild("BoneL3").visible = !elephantRenderState.TL2;
        // BoneL3 is a child of BoneL2, so when TL hides BoneL2, BoneL3 is hidden with it whatever
        // TL2 says; TL2 alone removes only the last segment.
        root.getChild("Elephant").getChild("Head").getChild("HeadNose").getChild("boneL").getChild("BoneL1").getChild("BoneL2").visible = !elephantRenderState.TL;

        // Same two-level hiding for the right side, driven by TR and TR2.
        root.getChild("Elephant").getChild("Head").getChild("HeadNose").getChild("boneR").getChild("BoneR1").getChild("BoneR2").getChild("BoneR3").visible = !elephantRenderState.TR2;
        root.getChild("Elephant").getChild("Head").getChild("HeadNose").getChild("boneR").getChild("BoneR1").getChild("BoneR2").visible = !elephantRenderState.TR;

        boolean performingAction = elephantRenderState.action != ElephantAction.NONE;
        boolean performingCombatAnimation = elephantRenderState.attacking || elephantRenderState.charging;
        // Any non-NONE action or a combat flag counts as exclusive: the head yaw and the tail and
        // ear loops below are skipped, so they cannot fight the main animation.
        boolean exclusiveAnimation = performingAction || performingCombatAnimation;

        //Rotate head
        if (!performingAction && !performingCombatAnimation) {
            // The head turns at most 5 degrees either way; e.g. a yRot of 30 clamps to 5 and
            // becomes about 0.0873 radians.
            float yaw = Mth.clamp(elephantRenderState.yRot, -5f, 5f);

            head.yRot = yaw * ((float) Math.PI / 180F);
        }

        // Time in ms
        long actionTime = (long) ((elephantRenderState.actionTicks + elephantRenderState.partialTicks) * 50.0F);
        // Ticks become milliseconds at 50 ms per tick, with partialTicks interpolating between
        // ticks; e.g. tailTicks 12 with partialTicks 0.25 gives 612 ms. The same conversion is
        // used for the action and ear clocks.
        long tailTime = (long) ((elephantRenderState.tailTicks + elephantRenderState.partialTicks) * 50.0F);
        long earsTime = (long) ((elephantRenderState.earsTicks + elephantRenderState.partialTicks) * 50.0F);

        //Animation
        switch (elephantRenderState.action) {
            // The walk cycle plays only while no action is running, driven by the render state's
            // walk position and speed.
            case NONE -> {
                //idle stuff
                walkingAnimation.applyWalk(elephantRenderState.walkAnimationPos, elephantRenderState.walkAnimationSpeed, 2F, 10F);

                // Attacking and charging both freeze the attack animation's static pose on top of
                // the walk cycle.
                if (elephantRenderState.attacking) {
                    attackAnimation.applyStatic();
                } else if (elephantRenderState.charging) {
                    attackAnimation.applyStatic();
                }
            }
            // Both eating actions share one animation; the shown food part is what tells them
            // apart.
            case EAT_HAY, EAT_MELON -> eatingAnimation.apply(actionTime, 1f);
            case SPLASH_TOP -> watersplash.apply(actionTime, 1f);
            case SPLASH_BOTTOM -> watersplash2.apply(actionTime, 1f);
        }

        // The tail and ear loops run only outside exclusive animations. tailState and earsState
        // pick a loop by value 1 to 3, and any other value, such as 0, plays none.
        if (!exclusiveAnimation) {
            //Tail animation
            switch (elephantRenderState.tailState) {
                case 1 -> tail_L.apply(tailTime, 1f);
                case 2 -> tail_R.apply(tailTime, 1f);
                case 3 -> tail_LR.apply(tailTime, 1f);
            }

            //ears animation
            switch (elephantRenderState.earsState) {
                case 1 -> ears1.apply(earsTime, 1f);
                case 2 -> ears2.apply(earsTime, 1f);
                case 3 -> ears3.apply(earsTime, 1f);
            }
        }


        // This step has to come last because it overwrites every visibility flag set above.
        if (fabricOnly) {
            showColoredParts(elephantRenderState.chair, elephantRenderState.canopy);
        }
    }

    /**
     * Leaves drawable only the pillow of the chair and the Tkanina fabric of the canopy. Their
     * ancestors stay visible with skipDraw set, so the pose transforms still apply and the pieces
     * land exactly where they sit in the full model, while the ancestors' own cubes are not drawn.
     */
    private void showColoredParts(boolean chair, boolean canopy) {
        // Clears both flags on every part first, so anything not re-enabled below, including the
        // chair's Oparcie and Porecz children and the canopy posts, stays hidden.
        for (ModelPart part : root.getAllParts()) {
            part.visible = false;
            part.skipDraw = false;
        }

         // With neither a chair nor a canopy, everything stays hidden and rendering this model
         // draws nothing.
         if (chair || canopy) {
            // A visible part with skipDraw set still applies its transform and renders its
            // children but skips its own cubes; this chain is root, Elephant, Body.
            root.visible = true;
            root.skipDraw = true;

            ModelPart elephant = root.getChild("Elephant");
            elephant.visible = true;
            elephant.skipDraw = true;

            ModelPart body = elephant.getChild("Body");
            body.visible = true;
            body.skipDraw = true;

            // Saddle2 acts only as a transform carrier here, and Pillow is its only child that is
            // drawn.
            if (chair) {
                ModelPart saddle2 = body.getChild("Saddle2");
                saddle2.visible = true;
                saddle2.skipDraw = true;

                ModelPart pillow = saddle2.getChild("Pillow");
                pillow.visible = true;
                pillow.skipDraw = false;
            }

            // this.canopy is needed because the boolean parameter shadows the field.
            if (canopy) {
                this.canopy.visible = true;
                this.canopy.skipDraw = true;

                // Tkanina is the only canopy piece drawn; the four posts of Saddle3 are skipped.
                fabric.visible = true;
                fabric.skipDraw = false;
            }
        }
    }


    private void showOnlyFabric(boolean visible) {
        for (ModelPart part : root.getAllParts()) {
            part.visible = false;
            part.skipDraw = false;
        }

        if (!visible) return;

        root.visible = true;
        root.skipDraw = true;

        root.getChild("Elephant").visible = true;
        root.getChild("Elephant").skipDraw = true;

        root.getChild("Elephant").getChild("Body").visible = true;
        root.getChild("Elephant").getChild("Body").skipDraw = true;

        canopy.visible = true;
        canopy.skipDraw = true;

        root.getChild("Elephant").getChild("Body").getChild("Saddle2").visible = true;
        root.getChild("Elephant").getChild("Body").getChild("Saddle2").skipDraw = true;

        root.getChild("Elephant").getChild("Body").getChild("Saddle2").getChild("Pillow").visible = true;
        root.getChild("Elephant").getChild("Body").getChild("Saddle2").getChild("Pillow").skipDraw = false;

        fabric.visible = true;
        fabric.skipDraw = false;
    }

    /**
     * Draws the whole tree; the visible and skipDraw flags left by setupAnim decide which cubes
     * are emitted.
     */
    public void render(PoseStack matrices, VertexConsumer vertexConsumer, int light, int overlay) {
        root.render(matrices, vertexConsumer, light, overlay);
    }

    /**
     * Builds the part hierarchy. Parts created with an empty CubeListBuilder are pivot groups, and
     * children suffixed _r carry a rotated cube, so a group's own rotation stays free for
     * animations to change.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();

        // The top group sits at y 24, the ground line in model units, and is turned about -1.5708
        // radians (a quarter turn) around the vertical axis, which reorients every part below it.
        PartDefinition Elephant = partdefinition.addOrReplaceChild("Elephant", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 24.0F, 0.0F, 0.0F, -1.5708F, 0.0F));

        // Body holds the main trunk box; the saddles, chest, tail and legs are its children and
        // move with it.
        PartDefinition Body = Elephant.addOrReplaceChild("Body", CubeListBuilder.create().texOffs(0, 0).addBox(-4.0F, -35.5F, -14.5F, 55.0F, 35.0F, 26.0F, new CubeDeformation(0.0F)), PartPose.offset(-21.0F, -24.5F, 1.5F));

        // The y offset of 24.5 cancels Body's -24.5, and the z of -1.5 cancels its 1.5.
        PartDefinition Elephant1_r1 = Body.addOrReplaceChild("chest", CubeListBuilder.create().texOffs(4, 92).addBox(17.0F, -78.0F, -15.0F, 14.0F, 14.0F, 30.0F, new CubeDeformation(0.0F))
                .texOffs(74, 178).addBox(31.0F, -75.0F, -1.0F, 1.0F, 4.0F, 2.0F, new CubeDeformation(0.0F))
                .texOffs(162, 0).addBox(18.0F, -64.0F, -13.0F, 14.0F, 3.0F, 26.0F, new CubeDeformation(0.0F)), PartPose.offset(12.0F, 24.5F, -1.5F));

        // Saddle1 is a base sheet, two side panels and four small straps, all at zero offset from
        // Body.
        PartDefinition Saddle1 = Body.addOrReplaceChild("Saddle1", CubeListBuilder.create().texOffs(0, 61).addBox(3.0F, -36.5F, -15.5F, 37.0F, 1.0F, 28.0F, new CubeDeformation(0.0F))
                .texOffs(162, 29).addBox(3.0F, -35.5F, 11.5F, 37.0F, 16.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(254, 94).addBox(28.0F, -19.5F, 11.5F, 3.0F, 9.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(254, 175).addBox(12.0F, -19.5F, 11.5F, 3.0F, 9.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(254, 185).addBox(28.0F, -19.5F, -15.5F, 3.0F, 9.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(254, 239).addBox(12.0F, -19.5F, -15.5F, 3.0F, 9.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(172, 119).addBox(3.0F, -35.5F, -15.5F, 37.0F, 16.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 0.0F));

        // Saddle2 is the chair's base board. Hiding it also hides Pillow, Oparcie, Porecz and
        // Porecz2, since children of an invisible part are not rendered.
        PartDefinition Saddle2 = Body.addOrReplaceChild("Saddle2", CubeListBuilder.create().texOffs(96, 90).addBox(-15.0833F, 3.0139F, -10.125F, 23.0F, 3.0F, 26.0F, new CubeDeformation(0.0F)), PartPose.offset(22.0833F, -42.5139F, -4.375F));

        // Pillow is the only chair piece showColoredParts draws.
        PartDefinition Pillow = Saddle2.addOrReplaceChild("Pillow", CubeListBuilder.create().texOffs(172, 136).addBox(-14.5F, -1.5F, -9.0F, 17.0F, 2.0F, 18.0F, new CubeDeformation(0.0F)), PartPose.offset(1.4167F, 2.5139F, 2.875F));

        // Oparcie is built from many small boxes; it shows with the chair in the normal model and
        // is hidden in the fabric-only model.
        PartDefinition Oparcie = Saddle2.addOrReplaceChild("Oparcie", CubeListBuilder.create().texOffs(0, 253).addBox(-1.5F, -7.0F, -1.5F, 3.0F, 11.0F, 3.0F, new CubeDeformation(0.0F))
                .texOffs(254, 150).addBox(-1.0F, -1.5F, 1.5F, 2.0F, 2.0F, 4.0F, new CubeDeformation(0.0F))
                .texOffs(242, 150).addBox(-1.0F, -6.75F, 1.5F, 2.0F, 2.0F, 4.0F, new CubeDeformation(0.0F))
                .texOffs(178, 250).addBox(-1.5F, -9.0F, 5.0F, 3.0F, 13.0F, 3.0F, new CubeDeformation(0.0F))
                .texOffs(154, 210).addBox(-1.0F, -8.5F, 7.5F, 2.0F, 13.0F, 8.0F, new CubeDeformation(0.0F))
                .texOffs(190, 250).addBox(-1.5F, -9.0F, 15.0F, 3.0F, 13.0F, 3.0F, new CubeDeformation(0.0F))
                .texOffs(80, 158).addBox(-1.0F, -6.75F, 17.5F, 2.0F, 2.0F, 4.0F, new CubeDeformation(0.0F))
                .texOffs(12, 253).addBox(-1.5F, -7.0F, 21.5F, 3.0F, 11.0F, 3.0F, new CubeDeformation(0.0F))
                .texOffs(194, 117).addBox(-1.0F, 0.5F, 20.5F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(254, 104).addBox(-1.0F, -1.5F, 17.5F, 2.0F, 2.0F, 4.0F, new CubeDeformation(0.0F))
                .texOffs(74, 200).addBox(-1.0F, -4.75F, 20.5F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(74, 198).addBox(-1.0F, -4.75F, 18.0F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(74, 196).addBox(-1.0F, 0.5F, 18.0F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(74, 202).addBox(-1.0F, -4.75F, 4.0F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(74, 204).addBox(-1.0F, 0.5F, 1.5F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(74, 206).addBox(-1.0F, 0.5F, 4.0F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(200, 117).addBox(-1.0F, -4.75F, 1.5F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offset(5.4167F, -0.9861F, -8.625F));

        // Porecz and Porecz2 use the same boxes and differ only in texture offsets and in z
        // offset, 14.375 against -8.625.
        PartDefinition Porecz = Saddle2.addOrReplaceChild("Porecz", CubeListBuilder.create().texOffs(130, 87).addBox(-10.1667F, -2.2222F, -1.0F, 15.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
                .texOffs(182, 87).addBox(3.8333F, -1.2222F, -1.0F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
                .texOffs(254, 249).addBox(-1.1667F, -1.2222F, -1.0F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F))
                .texOffs(170, 87).addBox(0.8333F, -1.2222F, -1.0F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
                .texOffs(176, 87).addBox(-5.1667F, -1.2222F, -1.0F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
                .texOffs(128, 255).addBox(-7.1667F, -1.2222F, -1.0F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F))
                .texOffs(74, 184).addBox(-8.1667F, -1.2222F, -1.0F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
                .texOffs(164, 87).addBox(-2.1667F, -1.2222F, -1.0F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
                .texOffs(254, 83).addBox(-13.1667F, -3.2222F, -1.5F, 3.0F, 8.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offset(-0.9167F, -1.7639F, 14.375F));

        PartDefinition Porecz2 = Saddle2.addOrReplaceChild("Porecz2", CubeListBuilder.create().texOffs(220, 83).addBox(-10.1667F, -2.2222F, -1.0F, 15.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
                .texOffs(74, 187).addBox(3.8333F, -1.2222F, -1.0F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
                .texOffs(136, 255).addBox(-1.1667F, -1.2222F, -1.0F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F))
                .texOffs(188, 87).addBox(0.8333F, -1.2222F, -1.0F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
                .texOffs(74, 190).addBox(-5.1667F, -1.2222F, -1.0F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
                .texOffs(74, 190).addBox(-2.1667F, -1.2222F, -1.0F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
                .texOffs(144, 255).addBox(-7.1667F, -1.2222F, -1.0F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F))
                .texOffs(74, 193).addBox(-8.1667F, -1.2222F, -1.0F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
                .texOffs(254, 13).addBox(-13.1667F, -3.2222F, -1.5F, 3.0F, 8.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offset(-0.9167F, -1.7639F, -8.625F));

        // Saddle3 holds the canopy's four posts, two at 21 units tall and two at 24.
        PartDefinition Saddle3 = Body.addOrReplaceChild("Saddle3", CubeListBuilder.create().texOffs(246, 175).addBox(-23.7628F, -43.288F, 10.5F, 2.0F, 21.0F, 2.0F, new CubeDeformation(0.0F))
                .texOffs(248, 112).addBox(-23.7628F, -43.288F, -12.5F, 2.0F, 21.0F, 2.0F, new CubeDeformation(0.0F))
                .texOffs(246, 0).addBox(-41.7628F, -43.288F, -12.5F, 2.0F, 24.0F, 2.0F, new CubeDeformation(0.0F))
                .texOffs(246, 86).addBox(-41.7628F, -43.288F, 10.5F, 2.0F, 24.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(50.2628F, -28.212F, -1.5F));

        // Several boxes here have a zero dimension, making flat planes. This is the fabric drawn
        // only by the fabric-only model.
        PartDefinition Tkanina = Saddle3.addOrReplaceChild("Tkanina", CubeListBuilder.create().texOffs(222, 156).addBox(-10.5F, -3.0F, -26.5F, 21.0F, 6.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(194, 87).addBox(-10.5F, -3.0F, -25.5F, 1.0F, 5.0F, 25.0F, new CubeDeformation(0.0F))
                .texOffs(130, 61).addBox(-9.5F, -4.0F, -25.5F, 20.0F, 1.0F, 25.0F, new CubeDeformation(0.0F))
                .texOffs(162, 46).addBox(-8.0F, -5.0F, -20.0F, 16.0F, 1.0F, 14.0F, new CubeDeformation(0.0F))
                .texOffs(222, 163).addBox(-10.5F, 3.0F, -26.5F, 22.0F, 6.0F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(46, 210).addBox(-10.5F, 2.0F, -26.5F, 0.0F, 6.0F, 27.0F, new CubeDeformation(0.0F))
                .texOffs(176, 199).addBox(10.5F, -3.0F, -26.5F, 1.0F, 6.0F, 27.0F, new CubeDeformation(0.0F))
                .texOffs(100, 210).addBox(11.5F, 3.0F, -26.5F, 0.0F, 6.0F, 27.0F, new CubeDeformation(0.0F))
                .texOffs(222, 169).addBox(-10.5F, 3.0F, 0.5F, 22.0F, 6.0F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(220, 76).addBox(-10.5F, -3.0F, -0.5F, 21.0F, 6.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offset(-32.2628F, -40.288F, 13.0F));

        // The tail pivot shares Saddle3's offset; Body_r1 and the Tail2 tip hang from it.
        PartDefinition Tail = Body.addOrReplaceChild("Tail", CubeListBuilder.create(), PartPose.offset(50.2628F, -28.212F, -1.5F));

        // The tail cube is tilted -0.2182 radians on z, and Body_r2 on Tail2 repeats that tilt.
        PartDefinition Body_r1 = Tail.addOrReplaceChild("Body_r1", CubeListBuilder.create().texOffs(42, 243).addBox(-5.5F, -12.5F, -1.5F, 3.0F, 27.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(5.6049F, 8.9135F, 0.0F, 0.0F, 0.0F, -0.2182F));

        PartDefinition Tail2 = Tail.addOrReplaceChild("Tail2", CubeListBuilder.create(), PartPose.offset(4.6827F, 22.9458F, 0.0F));

        PartDefinition Body_r2 = Tail2.addOrReplaceChild("Body_r2", CubeListBuilder.create().texOffs(235, -5).addBox(0.0F, -1.0F, -2.5F, 0.0F, 8.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.2182F));

        // Legs is an empty group, so all four legs can be moved together through one pivot.
        PartDefinition Legs = Body.addOrReplaceChild("Legs", CubeListBuilder.create(), PartPose.offset(-1.0F, 24.5F, 27.5F));

        // LegL2 and LegR2 are 32 tall at x 45; LegL1 and LegR1 are 34 tall at x 4.5. Each leg box
        // starts at y 0, so it hangs down from its pivot.
        PartDefinition LegL2 = Legs.addOrReplaceChild("LegL2", CubeListBuilder.create().texOffs(176, 156).addBox(-6.0F, 0.0F, -5.5F, 12.0F, 32.0F, 11.0F, new CubeDeformation(0.0F)), PartPose.offset(45.0F, -32.0F, -37.5F));

        PartDefinition LegR2 = Legs.addOrReplaceChild("LegR2", CubeListBuilder.create().texOffs(0, 178).addBox(-6.0F, 0.0F, -5.5F, 12.0F, 32.0F, 11.0F, new CubeDeformation(0.0F)), PartPose.offset(45.0F, -32.0F, -20.5F));

        PartDefinition LegL1 = Legs.addOrReplaceChild("LegL1", CubeListBuilder.create().texOffs(80, 165).addBox(-6.5F, 0.0F, -5.5F, 13.0F, 34.0F, 11.0F, new CubeDeformation(0.0F)), PartPose.offset(4.5F, -34.0F, -37.5F));

        PartDefinition LegR1 = Legs.addOrReplaceChild("LegR1", CubeListBuilder.create().texOffs(128, 165).addBox(-6.5F, 0.0F, -5.5F, 13.0F, 34.0F, 11.0F, new CubeDeformation(0.0F)), PartPose.offset(4.5F, -34.0F, -20.5F));

        // Head is a child of Elephant, not of Body, so animating Body does not carry the head;
        // setupAnim's yaw turns this part.
        PartDefinition Head = Elephant.addOrReplaceChild("Head", CubeListBuilder.create(), PartPose.offsetAndRotation(-10.5905F, -50.3702F, -0.0938F, 0.0F, 0.0F, 0.0436F));

        PartDefinition Body_r3 = Head.addOrReplaceChild("Body_r3", CubeListBuilder.create().texOffs(0, 138).addBox(-11.0F, -12.5F, -9.5F, 21.0F, 21.0F, 19.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-8.5198F, 1.3755F, 0.0938F, 0.0F, 0.0F, 0.2182F));

        // HeadNose groups the face box, the trunk, both ear pairs and both tusks, so they all
        // follow the head.
        PartDefinition HeadNose = Head.addOrReplaceChild("HeadNose", CubeListBuilder.create(), PartPose.offset(-17.1211F, -2.7877F, -0.0938F));

        PartDefinition Head_r1 = HeadNose.addOrReplaceChild("Head_r1", CubeListBuilder.create().texOffs(96, 119).addBox(-7.0F, -12.5F, -11.0F, 17.0F, 25.0F, 21.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-9.8986F, -0.8368F, 0.75F, 0.0F, 0.0F, 0.1309F));

        // The trunk is a chain Nose, Nose2, Nose3, Nose4, Nose5, so a rotation on any segment
        // bends every segment after it.
        PartDefinition Nose = HeadNose.addOrReplaceChild("Nose", CubeListBuilder.create().texOffs(0, 221).addBox(-3.6767F, -0.8831F, -5.0625F, 10.0F, 21.0F, 11.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-15.0866F, 2.5978F, -0.25F, 0.0F, 0.0F, 0.0436F));

        // usta hangs from the first trunk segment, not from the tip.
        PartDefinition usta = Nose.addOrReplaceChild("usta", CubeListBuilder.create().texOffs(232, 239).addBox(-1.0F, -8.0F, -4.0F, 3.0F, 16.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.offset(7.3233F, 8.1169F, 0.4375F));

        PartDefinition Nose2 = Nose.addOrReplaceChild("Nose2", CubeListBuilder.create().texOffs(232, 199).addBox(-3.5F, 0.0F, -4.0625F, 7.0F, 9.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.0876F, 18.1566F, 0.5F, 0.0F, 0.0F, -0.2182F));

        PartDefinition Nose3 = Nose2.addOrReplaceChild("Nose3", CubeListBuilder.create().texOffs(178, 232).addBox(-3.0F, 0.0F, -4.0F, 7.0F, 10.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.offset(-0.5F, 9.0F, -0.0625F));

        PartDefinition Nose4 = Nose3.addOrReplaceChild("Nose4", CubeListBuilder.create(), PartPose.offsetAndRotation(0.5F, 9.0F, -0.4375F, 0.0F, 0.0F, -0.1745F));

        PartDefinition cube_r1 = Nose4.addOrReplaceChild("cube_r1", CubeListBuilder.create().texOffs(88, 243).addBox(-2.5F, 4.0F, -3.5F, 5.0F, 7.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.2125F, -4.2865F, 1.0F, 0.0F, 0.0F, -0.0436F));

        PartDefinition Nose5 = Nose4.addOrReplaceChild("Nose5", CubeListBuilder.create(), PartPose.offset(-0.2125F, 6.7135F, 1.0F));

        PartDefinition cube_r2 = Nose5.addOrReplaceChild("cube_r2", CubeListBuilder.create().texOffs(128, 243).addBox(-2.5F, 11.0F, -3.5F, 5.0F, 6.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -11.0F, 0.0F, 0.0F, 0.0F, -0.0436F));

        // Melon and Siano have identical geometry and pose; only the texture offsets (0,276 and
        // 64,276) differ.
        PartDefinition Melon = Nose5.addOrReplaceChild("Melon", CubeListBuilder.create().texOffs(0, 276).addBox(-0.035F, -0.1473F, -8.0F, 16.0F, 16.0F, 16.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(2.9503F, -0.5465F, -0.3125F, 0.0F, 0.0F, -0.0436F));

        PartDefinition Siano = Nose5.addOrReplaceChild("Siano", CubeListBuilder.create().texOffs(64, 276).addBox(-0.035F, -0.1473F, -8.0F, 16.0F, 16.0F, 16.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(2.9503F, -0.5465F, -0.3125F, 0.0F, 0.0F, -0.0436F));

        // Each African ear has an inner flap, EarAfrican2, offset 10 units outward. The baby scale
        // on the ear carries to the flap.
        PartDefinition EarAfrican_R = HeadNose.addOrReplaceChild("EarAfrican_R", CubeListBuilder.create().texOffs(46, 178).addBox(-2.0F, -7.0F, -1.0F, 12.0F, 28.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-3.4293F, -6.3368F, 11.131F, 0.0F, -0.6981F, 0.0F));

        PartDefinition EarAfrican2_R = EarAfrican_R.addOrReplaceChild("EarAfrican2_R", CubeListBuilder.create().texOffs(205, 202).addBox(0.0F, -11.0F, -1.0F, 10.0F, 22.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(10.0F, 4.0F, 0.0F));

        PartDefinition EarAfrican_L = HeadNose.addOrReplaceChild("EarAfrican_L", CubeListBuilder.create().texOffs(222, 46).addBox(-2.0F, -7.0F, -1.0F, 12.0F, 28.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-3.4293F, -6.3368F, -10.756F, 0.0F, 0.6981F, 0.0F));

        PartDefinition EarAfrican2_L = EarAfrican_L.addOrReplaceChild("EarAfrican2_L", CubeListBuilder.create().texOffs(154, 232).addBox(0.0F, -11.0F, -1.0F, 10.0F, 22.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(10.0F, 4.0F, 0.0F));

        // Both Indian ears are defined but hidden by setupAnim on every frame.
        PartDefinition EarIndianR = HeadNose.addOrReplaceChild("EarIndianR", CubeListBuilder.create().texOffs(80, 138).addBox(8.0F, -5.0F, -1.0F, 6.0F, 18.0F, 2.0F, new CubeDeformation(0.0F))
                .texOffs(205, 203).addBox(-2.0F, -5.0F, -1.0F, 10.0F, 21.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-3.4293F, -7.3368F, 11.131F, 0.0F, -0.6981F, 0.0F));

        PartDefinition EarIndianL = HeadNose.addOrReplaceChild("EarIndianL", CubeListBuilder.create().texOffs(54, 243).addBox(8.0F, -5.0F, -1.0F, 6.0F, 18.0F, 2.0F, new CubeDeformation(0.0F))
                .texOffs(232, 216).addBox(-2.0F, -5.0F, -1.0F, 10.0F, 21.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-3.4293F, -7.3368F, -10.756F, 0.0F, 0.6981F, 0.0F));

        // Each tusk is a chain boneL, BoneL1, BoneL2, BoneL3, each with its own rotated cube
        // child. Baby scaling on the first two links and hiding of the last two rely on this
        // nesting.
        PartDefinition boneL = HeadNose.addOrReplaceChild("boneL", CubeListBuilder.create(), PartPose.offsetAndRotation(-12.5391F, 7.0419F, -8.2697F, 0.0F, 0.0F, 0.0873F));

        PartDefinition cube_r3 = boneL.addOrReplaceChild("cube_r3", CubeListBuilder.create().texOffs(238, 29).addBox(-4.0F, -1.5F, -3.0F, 6.0F, 8.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.5594F, 1.2856F, -0.0469F, 0.0F, 0.0F, 0.2182F));

        PartDefinition BoneL1 = boneL.addOrReplaceChild("BoneL1", CubeListBuilder.create(), PartPose.offset(-1.6351F, 6.4623F, -0.0469F));

        PartDefinition cube_r4 = BoneL1.addOrReplaceChild("cube_r4", CubeListBuilder.create().texOffs(250, 43).addBox(-3.4375F, 5.5F, -2.4375F, 5.0F, 6.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(2.1944F, -5.1767F, 0.0F, 0.0F, 0.0F, 0.2618F));

        PartDefinition BoneL2 = BoneL1.addOrReplaceChild("BoneL2", CubeListBuilder.create(), PartPose.offset(-1.1875F, 3.6875F, 0.0F));

        PartDefinition cube_r5 = BoneL2.addOrReplaceChild("cube_r5", CubeListBuilder.create().texOffs(70, 243).addBox(-3.9375F, -2.0F, -1.9375F, 5.0F, 13.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.1916F, 2.6349F, 0.0F, 0.0F, 0.0F, 0.9163F));

        PartDefinition BoneL3 = BoneL2.addOrReplaceChild("BoneL3", CubeListBuilder.create(), PartPose.offset(-9.0625F, 7.625F, 0.0F));

        PartDefinition cube_r6 = BoneL3.addOrReplaceChild("cube_r6", CubeListBuilder.create().texOffs(250, 65).addBox(-2.1875F, -2.0F, -1.4375F, 4.0F, 8.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.5625F, 0.875F, 0.0F, 0.0F, 0.0F, 1.3526F));

        // The right tusk mirrors the left one at z 8.6447 instead of -8.2697.
        PartDefinition boneR = HeadNose.addOrReplaceChild("boneR", CubeListBuilder.create(), PartPose.offsetAndRotation(-12.5391F, 7.0419F, 8.6447F, 0.0F, 0.0F, 0.0873F));

        PartDefinition cube_r7 = boneR.addOrReplaceChild("cube_r7", CubeListBuilder.create().texOffs(242, 136).addBox(-4.0F, -1.5F, -3.0F, 6.0F, 8.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.5594F, 1.2856F, 0.0469F, 0.0F, 0.0F, 0.2182F));

        PartDefinition BoneR1 = boneR.addOrReplaceChild("BoneR1", CubeListBuilder.create(), PartPose.offset(-1.6351F, 6.4623F, 0.0469F));

        PartDefinition cube_r8 = BoneR1.addOrReplaceChild("cube_r8", CubeListBuilder.create().texOffs(250, 54).addBox(-3.4375F, 5.5F, -2.5625F, 5.0F, 6.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(2.1944F, -5.1767F, 0.0F, 0.0F, 0.0F, 0.2618F));

        PartDefinition BoneR2 = BoneR1.addOrReplaceChild("BoneR2", CubeListBuilder.create(), PartPose.offset(-1.1875F, 3.6875F, 0.0F));

        PartDefinition cube_r9 = BoneR2.addOrReplaceChild("cube_r9", CubeListBuilder.create().texOffs(110, 243).addBox(-3.9375F, -2.0F, -2.0625F, 5.0F, 13.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.1916F, 2.6349F, 0.0F, 0.0F, 0.0F, 0.9163F));

        PartDefinition BoneR3 = BoneR2.addOrReplaceChild("BoneR3", CubeListBuilder.create(), PartPose.offset(-9.0625F, 7.625F, 0.0F));

        PartDefinition cube_r10 = BoneR3.addOrReplaceChild("cube_r10", CubeListBuilder.create().texOffs(24, 253).addBox(-2.1875F, -2.0F, -1.5625F, 4.0F, 8.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.5625F, 0.875F, 0.0F, 0.0F, 0.0F, 1.3526F));

        // The texture size is declared as 512 by 512, which leaves room for texture offsets as
        // high as 276 used above.
        return LayerDefinition.create(meshdefinition, 512, 512);
    }
}
