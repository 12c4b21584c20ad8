/*
 * Defines the Komodo dragon's part tree and poses it each frame from a KomodoDragonRenderState.
 * createBodyLayer builds the mesh that the renderer bakes under LAYER. The constructor then looks
 * up the head part and bakes the walk and sleep keyframe animations against that tree, so the part
 * names in both places must match. setupAnim resets every part, shrinks babies, turns the head
 * toward clamped look angles, and then applies either the still sleep pose or the walk cycle.
 */
package net.jalmero.ufauna.entity.client.KomodoDragon;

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

import org.joml.Vector3f;

public class KomodoDragonModel extends EntityModel<KomodoDragonRenderState> {
    public static final ModelLayerLocation LAYER =
            new ModelLayerLocation(Identifier.fromNamespaceAndPath("cubeanimals", "komododragon"), "main");
    /**
     * Top of the baked tree: setupAnim resets and rescales it, and render draws everything beneath
     * it.
     */
    private final ModelPart root;
    private final ModelPart head;

    /**
     * Baked once against root, so each frame only samples these and does no lookup.
     */
    private final KeyframeAnimation walkingAnimation;
    private final KeyframeAnimation sleepingAnimation;

    /**
     * The child names "KomodoDragon" and "Head" must match the names used in createBodyLayer, or
     * the lookups here fail when the model is built.
     */
    public KomodoDragonModel(ModelPart root) {
        super(root);
        this.root = root;
        this.head = root.getChild("KomodoDragon").getChild("Head");
        this.walkingAnimation = KomodoDragonAnimations.ANIM_KOMODODRAGON_WALK.bake(root);
        this.sleepingAnimation = KomodoDragonAnimations.ANIM_KOMODODRAGON_SLEEP.bake(root);
    }

    @Override
    public void setupAnim(KomodoDragonRenderState state) {
        // Animations and head angles write into the parts each frame, so without this reset the
        // poses and the baby scaling would pile up from one frame to the next.
        this.root.getAllParts().forEach(ModelPart::resetPose);

        // Lowering each scale by 0.6 from the reset value of 1 leaves 0.4. The body group sits at
        // y 24 and would shrink to 9.6, so adding 14.4 (24 minus 9.6) puts the feet back on the
        // ground.
        if(state.isBaby) {
            this.root.offsetScale(new Vector3f(-0.6F, -0.6F, -0.6F));
            this.root.offsetPos(new Vector3f(0, 14.4F, 0));
        }

        // Head look angles are clamped in degrees, then converted to radians
        float yawDeg = Mth.clamp(state.yRot, -20.0F, 20.0F);
        // Example: a yaw of 35 clamps to 20, which is about 0.349 rad after the conversion below.
        // Pitch may reach 25 one way but only 20 the other.
        float pitchDeg = Mth.clamp(state.xRot, -20.0F, 25.0F);
        head.yRot = yawDeg * (float) (Math.PI / 180.0);
        head.xRot = pitchDeg * (float) (Math.PI / 180.0);

        // The sleep animation is sampled at time 0, so a sleeping dragon holds one frozen pose,
        // and the walk cycle is skipped entirely while it sleeps.
        if (state.sleeping) {
            sleepingAnimation.apply(0, 1.0F);
        } else {
            // Doubling the walk position moves the cycle twice as far for the same distance
            // walked. The walk speed still sets how strongly the pose is applied.
            walkingAnimation.applyWalk(state.walkAnimationPos * 2, state.walkAnimationSpeed, 2.0F, 2.5F);
        }
    }

    /**
     * Draws the whole tree from root, with any baby scaling and offset set in setupAnim.
     */
    public void render(PoseStack matrices, VertexConsumer vertexConsumer, int light, int overlay) {
        root.render(matrices, vertexConsumer, light, overlay);
    }

    /**
     * Empty CubeListBuilder groups act only as pivots for the parts beneath them; the visible
     * boxes sit on leaf parts.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();

        // This group offset puts the model's ground line at y 24. For example, a leg pivots at -8
        // and its box runs 8 down from there, so it ends at 0 here, which is 24 from the root.
        PartDefinition KomodoDragon = partdefinition.addOrReplaceChild("KomodoDragon", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));

        PartDefinition Legs = KomodoDragon.addOrReplaceChild("Legs", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));

        Legs.addOrReplaceChild("FrontLeg1", CubeListBuilder.create().texOffs(54, 54).addBox(-1.5F, 0.0F, -2.0F, 4.0F, 8.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(4.5F, -8.0F, -13.5F));

        Legs.addOrReplaceChild("FrontLeg2", CubeListBuilder.create().texOffs(30, 59).addBox(-2.5F, 0.0F, -2.0F, 4.0F, 8.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(-4.5F, -8.0F, -13.5F));

        Legs.addOrReplaceChild("BackLeg2", CubeListBuilder.create().texOffs(62, 30).addBox(-2.5F, 0.0F, -2.75F, 4.0F, 8.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(-4.5F, -8.0F, 5.0F));

        Legs.addOrReplaceChild("BackLeg1", CubeListBuilder.create().texOffs(0, 60).addBox(-1.5F, 0.0F, -2.75F, 4.0F, 8.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(4.5F, -8.0F, 5.0F));

        // The tail is a pivot chain: Tail1 hangs directly from Tail, while Tail4 carries both
        // Tail2 and Tail3, so turning Tail4 swings both of them.
        PartDefinition Tail = KomodoDragon.addOrReplaceChild("Tail", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 6.5F));

        PartDefinition Tail1 = Tail.addOrReplaceChild("Tail1", CubeListBuilder.create(), PartPose.offset(0.0F, -8.0F, 0.5F));

        // The fixed tilt sits on the "_r1" child, so the parent's own rotation starts at zero and
        // stays free for animation.
        Tail1.addOrReplaceChild("Tail1_r1", CubeListBuilder.create().texOffs(0, 30).addBox(-2.5F, -2.0086F, -0.3695F, 5.0F, 5.0F, 11.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -1.0F, -0.5F, -0.1309F, 0.0F, 0.0F));

        PartDefinition Tail4 = Tail.addOrReplaceChild("Tail4", CubeListBuilder.create(), PartPose.offset(0.0F, -5.0F, 11.0F));

        PartDefinition Tail2 = Tail4.addOrReplaceChild("Tail2", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));

        Tail2.addOrReplaceChild("Tail2_r1", CubeListBuilder.create().texOffs(32, 30).addBox(-1.5F, -1.8848F, -0.5793F, 3.0F, 4.0F, 12.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -2.5F, -1.0F, -0.3927F, 0.0F, 0.0F));

        PartDefinition Tail3 = Tail4.addOrReplaceChild("Tail3", CubeListBuilder.create(), PartPose.offset(0.0F, 2.0F, 10.25F));

        Tail3.addOrReplaceChild("Tail3_r1", CubeListBuilder.create().texOffs(30, 46).addBox(-1.0F, -1.2896F, -0.3931F, 2.0F, 3.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -0.25F, -1.25F, -0.1396F, 0.0F, 0.0F));

        // The body is a single box spanning z -16 to 7, which puts the neck end toward negative z,
        // where the head is attached.
        KomodoDragon.addOrReplaceChild("Body", CubeListBuilder.create().texOffs(0, 0).addBox(-4.5F, -11.5F, -16.0F, 9.0F, 7.0F, 23.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 0.0F));

        // The yaw and pitch set in setupAnim rotate this part, which carries the neck and every
        // Head3 sub-part with it.
        PartDefinition Head = KomodoDragon.addOrReplaceChild("Head", CubeListBuilder.create(), PartPose.offset(0.0F, -6.8475F, -15.4933F));

        Head.addOrReplaceChild("Neck_r1", CubeListBuilder.create().texOffs(0, 46).addBox(-3.0F, -2.5F, -8.0F, 6.0F, 5.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -1.6525F, -0.0067F, 0.0873F, 0.0F, 0.0F));

        PartDefinition Head3 = Head.addOrReplaceChild("Head3", CubeListBuilder.create(), PartPose.offset(0.5F, 1.3475F, -9.0067F));

        PartDefinition Head2 = Head3.addOrReplaceChild("Head2", CubeListBuilder.create(), PartPose.offset(0.5F, -2.25F, 0.25F));

        Head2.addOrReplaceChild("Head2_r1", CubeListBuilder.create().texOffs(54, 46).addBox(-2.0F, -1.0F, -5.0F, 4.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.0F, -1.0F, 0.0F, 0.2182F, 0.0F, 0.0F));

        PartDefinition Head4 = Head3.addOrReplaceChild("Head4", CubeListBuilder.create(), PartPose.offset(-0.5F, -1.5F, 1.25F));

        Head4.addOrReplaceChild("Head3_r1", CubeListBuilder.create().texOffs(64, 0).addBox(-1.5F, -1.2564F, -4.0979F, 3.0F, 2.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -0.25F, -1.0F, 0.1309F, 0.0F, 0.0F));
        // The 128 by 128 size must match the texture images, or the texOffs coordinates above will
        // sample the wrong pixels.
        return LayerDefinition.create(meshdefinition, 128, 128);
    }
}
