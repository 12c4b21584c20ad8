/*
 * Defines the barn owl's part tree and poses it each frame from a BarnOwlRenderState. The
 * constructor finds the head and the two collar parts by name path, then bakes four keyframe
 * animations against the same root. setupAnim resets all parts and aims the head from the look
 * angles in the state. It then shows exactly one of the collar parts based on the tamed flag and
 * applies one animation, chosen by priority. createBodyLayer builds the mesh that LAYER is baked
 * from, and the child names it uses must match the getChild paths in the constructor.
 */
package net.jalmero.ufauna.entity.client.BarnOwl;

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

public class BarnOwlModel extends EntityModel<BarnOwlRenderState> {

    /**
     * This is the layer location under the cubeanimals namespace. Renderers pass it to bakeLayer
     * to get the root built by createBodyLayer.
     */
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(
            Identifier.fromNamespaceAndPath("cubeanimals", "barnowl"), "main");
    /**
     * The root is kept so setupAnim can reset every part before posing them again.
     */
    private final ModelPart root;
    private final ModelPart head;
    /**
     * Both collar parts are children of Leg2, and setupAnim keeps exactly one of them visible.
     */
    private final ModelPart collarless;
    private final ModelPart collar;
    /**
     * All four animations are baked against the same root, so they drive this instance's parts by
     * name.
     */
    private final KeyframeAnimation walkingAnimation;
    private final KeyframeAnimation flyingAnimation;
    private final KeyframeAnimation sittingAnimation;
    private final KeyframeAnimation lecternAnimation;

    public BarnOwlModel(ModelPart root) {
        super(root);
        this.root = root;

        // These paths must match the names given in createBodyLayer. If a child is renamed there,
        // the lookup fails when the model is built.
        this.head = root.getChild("Barn_Owl").getChild("BodyHead").getChild("Head");
        this.collarless = root.getChild("Barn_Owl").getChild("Leg2").getChild("Collarless");
        this.collar = root.getChild("Barn_Owl").getChild("Leg2").getChild("Collar");
        // Baking binds each animation definition to the parts of this particular root.
        this.walkingAnimation = BarnOwlAnimations.ANIM_BARNOWL_WALK.bake(root);
        this.flyingAnimation = BarnOwlAnimations.ANIM_BARNOWL_FLY.bake(root);
        this.sittingAnimation = BarnOwlAnimations.ANIM_BARNOWL_SIT.bake(root);
        this.lecternAnimation = BarnOwlAnimations.ANIM_BARNOWL_SITBOOK.bake(root);
    }

    @Override
    public void setupAnim(BarnOwlRenderState state) {
        // always reset
        root.getAllParts().forEach(ModelPart::resetPose);

        // Look direction from the render state in degrees, clamped and later converted to radians.
        float yawDeg = Mth.clamp(state.yRot, -200.0F, 200.0F);
        // For example, a yRot of 250 is clamped to 200 degrees, which is about 3.49 radians after
        // conversion.
        float pitchDeg = Mth.clamp(state.xRot, -45.0F, 45.0F);

        // Toggle collar visibility
        if (state.tamed) {
            // Tamed owls show the collar part and hide the plain one.
            this.collar.visible = true;
            this.collarless.visible = false;
        } else {
            // Untamed owls show the plain part, so in either branch exactly one of the two is
            // visible.
            this.collar.visible = false;
            this.collarless.visible = true;
        }

        // Angles are converted from degrees to radians here; a yaw of 90 gives about 1.571. The
        // pose reset above runs first, so these angles never build up across frames.
        head.yRot = yawDeg * ((float)Math.PI / 180F);
        head.xRot = pitchDeg * ((float)Math.PI / 180F);

        // Lectern sitting takes priority over plain sitting, which takes priority over flying, and
        // walking is the fallback. The renderer only sets lecternSitting while the owl is sitting,
        // so this check must come before the sitting check or it would never be reached.
        if (state.lecternSitting) {
            // Time 0 at full scale 1.0 poses the parts at the start of the animation.
            lecternAnimation.apply(0L, 1.0F);
        } else if (state.sitting) {
            sittingAnimation.apply(0L, 1.0F);
        } else if (state.flying) {
            // Fly animation
            float time = state.flyTicks + state.partialTicks;
            // The cast truncates before doubling. For example, flyTicks 10 with partialTicks 0.52
            // gives 10.52, then 210.4, truncated to 210, then 420.
            flyingAnimation.apply((long)(time * 20.0F) * 2L, 1.0F);
        } else {
            // Walk animation
            walkingAnimation.applyWalk(state.walkAnimationPos, state.walkAnimationSpeed, 2.0F, 2.5F);
        }
    }

    /**
     * The tree is built as follows. Barn_Owl holds BodyHead, which contains Body with its tail,
     * belly and two-piece wings, plus Head. Barn_Owl also holds Leg2 and Leg1. Each cube_r part
     * carries boxes rotated about its own offset, so its parent's pivot stays unrotated.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();

        // Every offset is given in model pixels and is relative to the parent part.
        PartDefinition Barn_Owl = partdefinition.addOrReplaceChild("Barn_Owl", CubeListBuilder.create(), PartPose.offset(0.0F, 17.4846F, -0.473F));

        PartDefinition BodyHead = Barn_Owl.addOrReplaceChild("BodyHead", CubeListBuilder.create(), PartPose.offset(0.0F, 3.0611F, 0.2374F));

        PartDefinition Body = BodyHead.addOrReplaceChild("Body", CubeListBuilder.create(), PartPose.offset(0.0F, -2.3194F, -0.6959F));

        PartDefinition Tail = Body.addOrReplaceChild("Tail", CubeListBuilder.create(), PartPose.offset(0.0F, 1.5463F, 3.6526F));

        PartDefinition cube_r1 = Tail.addOrReplaceChild("cube_r1", CubeListBuilder.create().texOffs(20, 26).addBox(-2.5F, 0.5F, 1.0F, 1.0F, 1.0F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(8, 35).addBox(-1.0F, 0.5F, 1.0F, 2.0F, 1.0F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(20, 25).addBox(-0.5F, 1.5F, 1.0F, 1.0F, 1.0F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(20, 13).addBox(1.5F, 0.5F, 1.0F, 1.0F, 1.0F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(28, 32).addBox(-2.0F, -0.5F, 1.0F, 4.0F, 1.0F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(20, 29).addBox(-2.5F, -2.5F, 0.5F, 5.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 2.3432F, 1.3943F, 0.829F, 0.0F, 0.0F));

        PartDefinition Belly = Body.addOrReplaceChild("Belly", CubeListBuilder.create(), PartPose.offset(0.0F, -5.4763F, -0.5685F));

        // 0.2618 radians is 15 degrees. The belly, both wings, both wing tips and the front toe
        // parts all use this tilt.
        PartDefinition cube_r2 = Belly.addOrReplaceChild("cube_r2", CubeListBuilder.create().texOffs(0, 0).addBox(-2.5F, -0.5F, -2.0F, 5.0F, 9.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.2618F, 0.0F, 0.0F));

        PartDefinition WingL = Body.addOrReplaceChild("WingL", CubeListBuilder.create(), PartPose.offset(2.5F, -5.8983F, 0.238F));

        PartDefinition cube_r3 = WingL.addOrReplaceChild("cube_r3", CubeListBuilder.create().texOffs(22, 7).addBox(2.5F, -0.5F, -1.5F, 1.0F, 6.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.5F, 0.422F, -0.8065F, 0.2618F, 0.0F, 0.0F));

        // The wing tip is a child of its wing, so any rotation on WingL also moves WingL2.
        PartDefinition WingL2 = WingL.addOrReplaceChild("WingL2", CubeListBuilder.create(), PartPose.offset(0.5F, 5.4718F, 1.6105F));

        PartDefinition cube_r4 = WingL2.addOrReplaceChild("cube_r4", CubeListBuilder.create().texOffs(35, 19).addBox(3.0F, 9.5F, 1.0F, 0.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(20, 7).addBox(3.0F, 9.5F, -0.5F, 0.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(0, 30).addBox(3.0F, 8.5F, -1.0F, 0.0F, 1.0F, 4.0F, new CubeDeformation(0.0F))
                .texOffs(0, 23).addBox(2.5F, 5.5F, -1.0F, 1.0F, 3.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-3.0F, -5.0498F, -2.417F, 0.2618F, 0.0F, 0.0F));

        PartDefinition WingR = Body.addOrReplaceChild("WingR", CubeListBuilder.create(), PartPose.offset(-2.5F, -5.8983F, 0.238F));

        PartDefinition cube_r5 = WingR.addOrReplaceChild("cube_r5", CubeListBuilder.create().texOffs(22, 18).addBox(2.5F, -0.5F, -1.5F, 1.0F, 6.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-3.5F, 0.422F, -0.8065F, 0.2618F, 0.0F, 0.0F));

        PartDefinition WingR2 = WingR.addOrReplaceChild("WingR2", CubeListBuilder.create(), PartPose.offset(-0.5F, 5.4718F, 1.6105F));

        PartDefinition cube_r6 = WingR2.addOrReplaceChild("cube_r6", CubeListBuilder.create().texOffs(35, 22).addBox(3.0F, 9.5F, -0.5F, 0.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(8, 30).addBox(3.0F, 8.5F, -1.0F, 0.0F, 1.0F, 4.0F, new CubeDeformation(0.0F))
                .texOffs(20, 11).addBox(3.0F, 9.5F, 1.0F, 0.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(10, 23).addBox(2.5F, 5.5F, -1.0F, 1.0F, 3.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-3.0F, -5.0498F, -2.417F, 0.2618F, 0.0F, 0.0F));

        // This is the part that setupAnim rotates. It turns about its own offset, which is given
        // relative to BodyHead.
        PartDefinition Head = BodyHead.addOrReplaceChild("Head", CubeListBuilder.create().texOffs(34, 15).addBox(-0.75F, -1.25F, -1.875F, 1.5F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(16, 30).addBox(-0.5F, 0.75F, -1.625F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(0, 14).addBox(-3.0F, -1.25F, -1.125F, 6.0F, 4.0F, 5.0F, new CubeDeformation(0.0F))
                .texOffs(20, 0).addBox(-3.0F, -2.25F, -1.625F, 6.0F, 1.0F, 5.5F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -10.5457F, -2.1394F));

        // The collar parts hang under this leg, so they follow any leg animation.
        PartDefinition Leg2 = Barn_Owl.addOrReplaceChild("Leg2", CubeListBuilder.create().texOffs(22, 32).addBox(-0.5F, -1.1735F, -0.9396F, 1.0F, 3.0F, 2.0F, new CubeDeformation(0.0F))
                .texOffs(34, 13).addBox(0.5F, 2.8265F, -0.9396F, 1.0F, 0.0F, 2.0F, new CubeDeformation(0.0F))
                .texOffs(34, 11).addBox(-1.5F, 2.8265F, -0.9396F, 1.0F, 0.0F, 2.0F, new CubeDeformation(0.0F))
                .texOffs(34, 9).addBox(-0.5F, 2.8265F, -0.4396F, 1.0F, 0.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(1.875F, 3.4389F, 0.0126F));

        PartDefinition cube_r7 = Leg2.addOrReplaceChild("cube_r7", CubeListBuilder.create().texOffs(34, 34).addBox(-0.5F, 0.0F, 0.0F, 1.0F, 0.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 2.8265F, 1.5604F, -0.2618F, 0.0F, 0.0F));

        PartDefinition cube_r8 = Leg2.addOrReplaceChild("cube_r8", CubeListBuilder.create().texOffs(0, 35).addBox(-0.5F, 0.0F, -1.0F, 1.0F, 0.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(4, 35).addBox(1.5F, 0.0F, -1.0F, 1.0F, 0.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.0F, 2.8265F, -0.9396F, 0.2618F, 0.0F, 0.0F));

        // Relative to Leg2, this box sits at -0.5, 1.8265, -0.4396 (pivot -2 plus 1.5, -13.1735
        // plus 15, -2.5396 plus 2.1). That is the same spot as the Collar box below, so swapping
        // visibility only changes which texture offset shows.
        PartDefinition Collarless = Leg2.addOrReplaceChild("Collarless", CubeListBuilder.create().texOffs(34, 26).addBox(1.5F, 15.0F, 2.1F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offset(-2.0F, -13.1735F, -2.5396F));

        PartDefinition Collar = Leg2.addOrReplaceChild("Collar", CubeListBuilder.create().texOffs(18, 2).addBox(-0.5F, -1.1735F, -0.4396F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 3.0F, 0.0F));

        // Leg1 builds the same 1x1x1 box at 1.8265 directly into itself, with no collar toggle.
        PartDefinition Leg1 = Barn_Owl.addOrReplaceChild("Leg1", CubeListBuilder.create().texOffs(34, 7).addBox(0.5F, 2.8265F, -0.9396F, 1.0F, 0.0F, 2.0F, new CubeDeformation(0.0F))
                .texOffs(28, 33).addBox(-1.5F, 2.8265F, -0.9396F, 1.0F, 0.0F, 2.0F, new CubeDeformation(0.0F))
                .texOffs(32, 29).addBox(-0.5F, 2.8265F, -0.4396F, 1.0F, 0.0F, 2.0F, new CubeDeformation(0.0F))
                .texOffs(34, 24).addBox(-0.5F, 1.8265F, -0.4396F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(16, 32).addBox(-0.5F, -1.1735F, -0.9396F, 1.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(-1.875F, 3.4389F, 0.0126F));

        PartDefinition cube_r9 = Leg1.addOrReplaceChild("cube_r9", CubeListBuilder.create().texOffs(34, 33).addBox(-0.5F, 0.0F, 0.0F, 1.0F, 0.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 2.8265F, 1.5604F, -0.2618F, 0.0F, 0.0F));

        PartDefinition cube_r10 = Leg1.addOrReplaceChild("cube_r10", CubeListBuilder.create().texOffs(32, 31).addBox(-0.5F, 0.0F, -1.0F, 1.0F, 0.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(34, 28).addBox(1.5F, 0.0F, -1.0F, 1.0F, 0.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.0F, 2.8265F, -0.9396F, 0.2618F, 0.0F, 0.0F));

        // The texture offsets above are read against a 64 by 64 texture.
        return LayerDefinition.create(meshdefinition, 64, 64);
    }

}
