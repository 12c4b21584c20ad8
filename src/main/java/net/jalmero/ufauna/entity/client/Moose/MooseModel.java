/*
 * Defines the moose's part tree, bakes four keyframe animations against it, and poses it each
 * frame from a MooseRenderState. createBodyLayer builds the mesh statically. The constructor
 * receives the baked root, finds the two antler groups by walking named children, and bakes the
 * animations onto that same root. setupAnim must run before render in a frame: it returns every
 * part to its default pose, rescales the antlers, then applies either the sit pose or a walk cycle
 * with an optional charge pose on top. render then draws the whole tree in one call.
 */
package net.jalmero.ufauna.entity.client.Moose;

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

import org.joml.Vector3f;

public class MooseModel extends EntityModel<MooseRenderState> {
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(Identifier.fromNamespaceAndPath("cubeanimals", "moose"), "main");


    // Declare the things to animate
    private final ModelPart root;
    /**
     * Antler groups kept as fields so setupAnim can scale them directly; they are found by name
     * once in the constructor rather than every frame.
     */
    private final ModelPart antlerL;
    private final ModelPart antlerR;

    /**
     * Each is baked against this instance's root, so it drives this model's own parts.
     */
    private final KeyframeAnimation walkingAnimation;
    private final KeyframeAnimation walkingSaddleAnimation;
    private final KeyframeAnimation chargingAnimation;
    private final KeyframeAnimation sitAnimation;


    /**
     * The root must contain the path Moose > Head > Face7 with children Antlers and Antlers2, as
     * built by createBodyLayer. Renaming any of those parts in the mesh breaks these lookups.
     * super(root) hands the same root to EntityModel.
     */
    public MooseModel(ModelPart root) {
        super(root);
        this.root = root;

        // Identify the parts to animate
        this.antlerR = root.getChild("Moose").getChild("Head").getChild("Face7").getChild("Antlers");
        // Scaling happens about each group's own pivot set in createBodyLayer, so the antlers grow
        // outward from where they meet the face.
        this.antlerL = root.getChild("Moose").getChild("Head").getChild("Face7").getChild("Antlers2");

        // Bake animations
        this.walkingAnimation = MooseAnimations.ANIM_MOOSE_WALK.bake(root);
        // Baked once per model instance and reused every frame by setupAnim.
        this.walkingSaddleAnimation = MooseAnimations.ANIM_MOOSE_WALK_SADDLE.bake(root);
        this.chargingAnimation = MooseAnimations.ANIM_MOOSE_ATTACK.bake(root);
        this.sitAnimation = MooseAnimations.ANIM_MOOSE_SIT.bake(root);
    }


    /**
     * Order matters here. resetPose first clears the scale, rotation and position left from the
     * previous frame, because offsetScale and the keyframe animations add to the current pose
     * rather than overwrite it; without the reset the antlers would grow again every frame. In the
     * branches below, sitting shows only the sit pose and skips walking and charging. Otherwise
     * the saddled or plain walk cycle runs, and the charge pose is layered on top when charging is
     * set.
     */
    @Override
    public void setupAnim(MooseRenderState state) {
        // Reset all parts to default poses, as not all animations will modify every model part
        this.root.getAllParts().forEach(ModelPart::resetPose);

        // Animate parts that must respond programmatically

        // Antler size
        if (state.antlersScale != 0) {
            // antlersScale is an offset added to the default scale of 1 on all three axes, so 0.5
            // gives antlers 1.5 times their size and -0.5 gives half size. The 0 check skips a
            // call that would change nothing. Both antlers always get the same value.
            this.antlerL.offsetScale(new Vector3f(state.antlersScale, state.antlersScale, state.antlersScale));
            this.antlerR.offsetScale(new Vector3f(state.antlersScale, state.antlersScale, state.antlersScale));
        }

        // Run animations
        if (state.sitting) {
            // The arguments are fixed, so the sampled pose does not advance with time and sitting
            // holds one pose while the flag is set.
            sitAnimation.apply(0, 1f);
        } else {
            if (state.saddle) { // Chonky walk animation while saddled
                // Phase and strength come from the living-entity walk values, so the legs cycle
                // with the moose's movement. Both cycles use the same 2 and 2.5 multipliers, so
                // the saddle state changes only which keyframes are used, not the timing.
                walkingSaddleAnimation.applyWalk(state.walkAnimationPos, state.walkAnimationSpeed, 2f, 2.5f);
            } else {
                walkingAnimation.applyWalk(state.walkAnimationPos, state.walkAnimationSpeed, 2f, 2.5f);
            }

            // Only reachable when not sitting. It is applied after the walk, so its pose adds on
            // top of the walk cycle and a moving charge keeps its leg motion.
            if (state.charging) {
                chargingAnimation.apply(0, 1f);
            }
        }

    }

    /**
     * Draws every part under root with the caller's packed light and overlay; call it after
     * setupAnim so the current frame's pose is used.
     */
    public void render(PoseStack matrices, VertexConsumer vertices, int light, int overlay) {
        this.root.render(matrices, vertices, light, overlay);
    }


    /**
     * Builds the mesh on a 128 by 128 texture; each texOffs gives the pixel corner in that texture
     * where a box's UVs start. Parts made with an empty CubeListBuilder hold no geometry and act
     * only as pivots. The "_r" children carry a fixed rotation so their parent pivot can be moved
     * from an unrotated frame. The part names here are the keys that getChild uses in the
     * constructor.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();

        // Every part hangs from here. The 1.5708 radian yaw, a quarter turn about y, turns the
        // body, which is laid out along the x axis below.
        PartDefinition Moose = partdefinition.addOrReplaceChild("Moose", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 24.0F, -6.5F, 0.0F, 1.5708F, 0.0F));

        PartDefinition Body = Moose.addOrReplaceChild("Body", CubeListBuilder.create(), PartPose.offset(0.0F, -1.0F, 0.0F));

        // The rump box spans x -17.5 to -1.5 from its offset of -4.5, so the hindquarters extend
        // toward negative x, the same side as the back legs at x -19.
        PartDefinition Ass = Body.addOrReplaceChild("Ass", CubeListBuilder.create().texOffs(0, 26).addBox(-17.5F, -6.5F, -5.0F, 16.0F, 13.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.offset(-4.5F, -21.0F, 0.0F));

        // The tail pivot at x -17.5 matches the rear face of the Ass box, so the tail hangs from
        // the back of the rump.
        PartDefinition Tail = Ass.addOrReplaceChild("Tail", CubeListBuilder.create(), PartPose.offset(-17.5F, -4.5F, 0.0F));

        PartDefinition Tail_r1 = Tail.addOrReplaceChild("Tail_r1", CubeListBuilder.create().texOffs(52, 38).addBox(-0.7283F, -1.5845F, -1.5F, 2.0F, 5.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.2182F));

        PartDefinition Chest = Body.addOrReplaceChild("Chest", CubeListBuilder.create(), PartPose.offset(0.2423F, -21.9014F, 0.0F));

        PartDefinition Chest_r1 = Chest.addOrReplaceChild("Chest_r1", CubeListBuilder.create().texOffs(0, 0).addBox(-8.2423F, -7.5986F, -5.5F, 16.0F, 15.0F, 11.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.0873F));

        // Head is a direct child of Moose, not of Body, so it can turn without moving the torso;
        // by default it tilts -0.7854 radians, an eighth turn, about z.
        PartDefinition Head = Moose.addOrReplaceChild("Head", CubeListBuilder.create(), PartPose.offsetAndRotation(7.1883F, -28.7615F, 0.0F, 0.0F, 0.0F, -0.7854F));

        PartDefinition Neck_r1 = Head.addOrReplaceChild("Neck_r1", CubeListBuilder.create().texOffs(54, 12).addBox(-4.7526F, -2.4898F, -2.5F, 9.0F, 5.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0643F, 3.2513F, 0.0F, 0.0F, 0.0F, -0.8727F));

        // Groups the face, ears, beard and both antler sets, so moving it carries all of them
        // together.
        PartDefinition Face7 = Head.addOrReplaceChild("Face7", CubeListBuilder.create(), PartPose.offset(2.7112F, 4.4183F, -1.0F));

        PartDefinition Face2 = Face7.addOrReplaceChild("Face2", CubeListBuilder.create(), PartPose.offset(4.4393F, 8.9393F, 2.5F));

        PartDefinition Face1 = Face2.addOrReplaceChild("Face1", CubeListBuilder.create(), PartPose.offset(-3.5F, -3.5F, -1.0F));

        PartDefinition Face1_r1 = Face1.addOrReplaceChild("Face1_r1", CubeListBuilder.create().texOffs(32, 49).addBox(0.6612F, -5.5962F, -4.0F, 8.0F, 7.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.7854F));

        PartDefinition Face3 = Face2.addOrReplaceChild("Face3", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));

        PartDefinition Face2_r1 = Face3.addOrReplaceChild("Face2_r1", CubeListBuilder.create().texOffs(48, 63).addBox(1.1612F, -3.5962F, -4.0F, 6.0F, 8.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.7854F));

        PartDefinition Ears = Face7.addOrReplaceChild("Ears", CubeListBuilder.create(), PartPose.offset(6.1276F, 0.1779F, 1.0F));

        PartDefinition Ear2_r1 = Ears.addOrReplaceChild("Ear2_r1", CubeListBuilder.create().texOffs(78, 38).addBox(-1.0F, -0.9924F, -1.9132F, 2.0F, 1.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.4401F, -4.1996F, 3.8994F, 0.1813F, 0.7411F, -0.7751F));

        PartDefinition Ear1_r1 = Ears.addOrReplaceChild("Ear1_r1", CubeListBuilder.create().texOffs(14, 78).addBox(-1.0F, -0.9924F, -2.0868F, 2.0F, 1.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.4401F, -4.1996F, -3.8994F, -0.1813F, -0.7411F, -0.7751F));

        PartDefinition Beard = Face7.addOrReplaceChild("Beard", CubeListBuilder.create(), PartPose.offset(6.8347F, 0.885F, 1.0F));

        // These beard boxes have zero depth and so render as flat planes.
        PartDefinition cube_r1 = Beard.addOrReplaceChild("cube_r1", CubeListBuilder.create().texOffs(82, 12).addBox(-9.5F, -5.0F, 0.0F, 1.0F, 4.0F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(54, 48).addBox(-11.5F, -4.5F, 0.0F, 1.0F, 1.0F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(60, 46).addBox(-10.5F, -4.5F, 0.0F, 1.0F, 2.0F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(52, 48).addBox(-7.0F, 1.0F, 0.0F, 1.0F, 1.0F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(26, 78).addBox(-7.5F, -6.0F, 0.0F, 2.0F, 7.0F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(30, 78).addBox(-8.5F, -5.5F, 0.0F, 1.0F, 5.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.7854F));

        // Antlers sits at z -2.4292 and Antlers2 at z 4.4292. Each is 3.4292 from z 1, the centre
        // of the Face1 box, so the pair is symmetric across the face.
        PartDefinition Antlers = Face7.addOrReplaceChild("Antlers", CubeListBuilder.create(), PartPose.offsetAndRotation(4.9794F, -1.1272F, -2.4292F, 0.0873F, 0.0F, 0.0873F));

        PartDefinition cube_r2 = Antlers.addOrReplaceChild("cube_r2", CubeListBuilder.create().texOffs(62, 80).addBox(0.5F, -0.6149F, -5.5018F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(62, 22).addBox(-0.5F, -0.6149F, -5.5018F, 1.0F, 1.0F, 3.0F, new CubeDeformation(0.0F))
                .texOffs(78, 47).addBox(-0.5F, -0.6149F, -1.0018F, 3.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.0582F, -2.465F, -9.2609F, -1.2946F, 0.9011F, -0.2719F));

        PartDefinition cube_r3 = Antlers.addOrReplaceChild("cube_r3", CubeListBuilder.create().texOffs(78, 59).addBox(-0.5F, -0.5606F, -0.0018F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.7546F, -1.161F, -9.007F, -1.2598F, 0.9846F, -0.2289F));

        PartDefinition cube_r4 = Antlers.addOrReplaceChild("cube_r4", CubeListBuilder.create().texOffs(70, 63).addBox(0.0F, -0.5F, -4.5F, 2.0F, 1.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.6158F, -4.1657F, -7.75F, -1.047F, 1.2255F, 0.0073F));

        PartDefinition cube_r5 = Antlers.addOrReplaceChild("cube_r5", CubeListBuilder.create().texOffs(70, 22).addBox(-1.5F, -0.5F, -2.2827F, 1.0F, 1.0F, 3.0F, new CubeDeformation(0.0F))
                .texOffs(54, 0).addBox(-0.5F, -0.5F, -10.2826F, 5.0F, 1.0F, 11.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.3266F, -0.9562F, -3.1882F, -0.7808F, 1.3302F, 0.2848F));

        PartDefinition cube_r6 = Antlers.addOrReplaceChild("cube_r6", CubeListBuilder.create().texOffs(78, 53).addBox(1.5119F, -0.5633F, -1.7827F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
                .texOffs(54, 22).addBox(-0.9881F, -0.7172F, -2.2827F, 1.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-4.2019F, -9.6163F, -5.3665F, -1.0863F, 1.3302F, 0.2848F));

        PartDefinition cube_r7 = Antlers.addOrReplaceChild("cube_r7", CubeListBuilder.create().texOffs(52, 46).addBox(-0.3251F, -0.0796F, -1.0645F, 3.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.8851F, -0.5956F, -2.0344F, -0.1515F, -0.0869F, 0.2684F));

        PartDefinition cube_r8 = Antlers.addOrReplaceChild("cube_r8", CubeListBuilder.create().texOffs(48, 76).addBox(-1.0F, 0.5F, -6.0F, 1.0F, 1.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.2947F, -0.0485F, 0.9292F, -0.1687F, 0.045F, 1.0434F));

        // Mirror of Antlers: z offsets and the x and y rotations are negated here and in the
        // children. A change to one antler needs the matching sign-flipped change in the other to
        // stay symmetric.
        PartDefinition Antlers2 = Face7.addOrReplaceChild("Antlers2", CubeListBuilder.create(), PartPose.offsetAndRotation(4.9794F, -1.1272F, 4.4292F, -0.0873F, 0.0F, 0.0873F));

        PartDefinition cube_r9 = Antlers2.addOrReplaceChild("cube_r9", CubeListBuilder.create().texOffs(66, 80).addBox(0.5F, -0.6149F, 4.5018F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(78, 43).addBox(-0.5F, -0.6149F, 2.5018F, 1.0F, 1.0F, 3.0F, new CubeDeformation(0.0F))
                .texOffs(78, 51).addBox(-0.5F, -0.6149F, 0.0018F, 3.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.0582F, -2.465F, 9.2609F, 1.2946F, -0.9011F, -0.2719F));

        PartDefinition cube_r10 = Antlers2.addOrReplaceChild("cube_r10", CubeListBuilder.create().texOffs(78, 61).addBox(-0.5F, -0.5606F, -0.9982F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.7546F, -1.161F, 9.007F, 1.2598F, -0.9846F, -0.2289F));

        PartDefinition cube_r11 = Antlers2.addOrReplaceChild("cube_r11", CubeListBuilder.create().texOffs(70, 73).addBox(0.0F, -0.5F, -4.5F, 2.0F, 1.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.6158F, -4.1657F, 7.75F, 1.047F, -1.2255F, 0.0073F));

        PartDefinition cube_r12 = Antlers2.addOrReplaceChild("cube_r12", CubeListBuilder.create().texOffs(78, 22).addBox(-1.5F, -0.5F, -0.7173F, 1.0F, 1.0F, 3.0F, new CubeDeformation(0.0F))
                .texOffs(52, 26).addBox(-0.5F, -0.5F, -0.7173F, 5.0F, 1.0F, 11.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.3266F, -0.9562F, 3.1882F, 0.7808F, -1.3302F, 0.2848F));

        PartDefinition cube_r13 = Antlers2.addOrReplaceChild("cube_r13", CubeListBuilder.create().texOffs(78, 56).addBox(1.5119F, -0.5633F, -0.2174F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
                .texOffs(62, 76).addBox(-0.9881F, -0.7172F, -0.7173F, 1.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-4.2019F, -9.6163F, 5.3665F, 1.0863F, -1.3302F, 0.2848F));

        PartDefinition cube_r14 = Antlers2.addOrReplaceChild("cube_r14", CubeListBuilder.create().texOffs(78, 49).addBox(-0.3251F, -0.0796F, 0.0645F, 3.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.8851F, -0.5956F, 2.0344F, 0.1515F, 0.0869F, 0.2684F));

        PartDefinition cube_r15 = Antlers2.addOrReplaceChild("cube_r15", CubeListBuilder.create().texOffs(0, 78).addBox(-1.0F, 0.5F, 0.0F, 1.0F, 1.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.2947F, -0.0485F, -0.9292F, 0.1687F, -0.045F, 1.0434F));

        PartDefinition Legs = Moose.addOrReplaceChild("Legs", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));

        // Front legs start 2 above their pivot at y -23 and are 25 tall, so they end at y 0 within
        // Moose. The back legs, with pivot y -21 and height 21, end there too, so all four feet
        // meet the root's origin at y 24. Pivots at the leg tops let animations swing each leg
        // from the hip.
        PartDefinition frontleg = Legs.addOrReplaceChild("frontleg", CubeListBuilder.create().texOffs(16, 49).addBox(-2.0F, -2.0F, -0.5F, 4.0F, 25.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(2.5F, -23.0F, -5.5F));

        PartDefinition backleg = Legs.addOrReplaceChild("backleg", CubeListBuilder.create().texOffs(16, 53).addBox(-2.0F, 0.0F, -1.0F, 4.0F, 21.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(-19.0F, -21.0F, -5.0F));

        PartDefinition frontleg2 = Legs.addOrReplaceChild("frontleg2", CubeListBuilder.create().texOffs(0, 49).addBox(-2.0F, -2.0F, -3.5F, 4.0F, 25.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(2.5F, -23.0F, 5.5F));

        PartDefinition backleg2 = Legs.addOrReplaceChild("backleg2", CubeListBuilder.create().texOffs(0, 53).addBox(-2.0F, 0.0F, -3.0F, 4.0F, 21.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(-19.0F, -21.0F, 5.0F));


        // These dimensions must match the real texture size, or the texOffs UVs sample the wrong
        // region.
        return LayerDefinition.create(meshdefinition, 128, 128);
    }
}
