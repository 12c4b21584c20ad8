/*
 * Builds the chameleon mesh and poses it each frame from a ChameleonRenderState. createBodyLayer
 * makes the tree of body, head, eyes, tongue, horns, tail and legs, and the constructor keeps
 * references to the parts it moves. setupAnim resets the pose and then applies, in order, baby
 * scaling, horn visibility, eye aim, tongue stretch and wall orientation. It ends with exactly one
 * of three body poses: settled, walking, or standing sway. Every branch writes to parts that the
 * reset has just restored, so the order within a frame only matters where steps add to each other.
 */
package net.jalmero.ufauna.entity.client.Chameleon;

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
 * Chameleon model: a crested body with a casqued head, two turret eyes, a tongue, four splayed legs
 * and a curled tail. Each eye points at one of fourteen spots (seven across, two high), the
 * tongue shoots out during an attack, and the whole lizard turns up or down on a wall. Jackson's
 * chameleons (variants 12 to 14) show their three horns. It lives in this package because some of
 * the render state's fields are package-private.
 */
public class ChameleonModel extends EntityModel<ChameleonRenderState> {
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(
            Identifier.fromNamespaceAndPath("cubeanimals", "chameleon"), "main");
    private final ModelPart root;
    private final ModelPart chameleon;
    private final ModelPart body;
    private final ModelPart head;
    private final ModelPart horns;
    private final ModelPart leftEye, rightEye;
    private final ModelPart tongue;
    private final ModelPart frontLegL, frontLegR, backLegL, backLegR;
    private final ModelPart tail;

    /**
     * The lookups follow the hierarchy built in createBodyLayer: head and tail hang off Body,
     * while the legs hang off a separate Legs group under Chameleon.
     */
    public ChameleonModel(ModelPart root) {
        super(root);
        this.root = root;
        this.chameleon = root.getChild("Chameleon");
        this.body = chameleon.getChild("Body");
        this.head = body.getChild("Head");
        this.horns = head.getChild("Horns");
        this.leftEye = head.getChild("EyeL");
        this.rightEye = head.getChild("EyeR");
        this.tongue = head.getChild("Tongue");
        ModelPart legs = chameleon.getChild("Legs");
        this.frontLegL = legs.getChild("FrontLegL");
        this.frontLegR = legs.getChild("FrontLegR");
        this.backLegL = legs.getChild("BackLegL");
        this.backLegR = legs.getChild("BackLegR");
        this.tail = body.getChild("Tail");
    }

    @Override
    public void setupAnim(ChameleonRenderState state) {
        root.getAllParts().forEach(ModelPart::resetPose);
        if (state.isBaby) {
            // offsetScale adds to the default scale of 1, so -0.5 halves the model. This also
            // halves the 24-unit ground offset to 12, and the 12 added here puts the feet back on
            // the ground.
            root.offsetScale(new Vector3f(-0.5F, -0.5F, -0.5F));
            root.offsetPos(new Vector3f(0.0F, 12.0F, 0.0F));
        }
        // Only variants 12, 13 and 14 show the horns, and every other variant hides them.
        horns.visible = state.variant >= 12 && state.variant <= 14;

        // While tempted both eyes fix straight ahead on the food.
        aimEye(leftEye, state.tempted ? 3 : state.leftEye);
        // Spot 3 gives a yaw of (3 - 3) × 15 = 0° and the upper pitch, so a tempted chameleon
        // looks straight ahead.
        aimEye(rightEye, state.tempted ? 3 : state.rightEye);

        // attackTicks counts down from 15: the tongue reaches full length halfway and comes back.
        tongue.visible = state.attacking;
        // The tongue box runs from its pivot toward -z, so scaling z stretches it straight out
        // from the mouth. It is hidden whenever attacking is false.
        if (state.attacking) {
            // With attackTicks at 8 and partialTicks at 0.5, progress is (15 - 8 + 0.5) / 15 =
            // 0.5. sin(0.5π) = 1 then adds 4 to the z scale, so the tongue is 5 times its length.
            // At progress 0 or 1 the sine is 0 and the tongue is back to normal size.
            float progress = Mth.clamp((15 - state.attackTicks + state.partialTicks) / 15.0F, 0.0F, 1.0F);
            tongue.offsetScale(new Vector3f(0.0F, 0.0F, Mth.sin(progress * (float) Math.PI) * 4.0F));
        }

        // On a wall the whole lizard turns head up (climbing or resting there) or head down.
        if (state.climbingDown) {
            // Heading down takes priority. When climbingDown is set, the climbing and sitV flags
            // are not checked.
            chameleon.xRot = 90.0F * Mth.DEG_TO_RAD;
        } else if (state.climbing || state.sitV) {
            chameleon.xRot = -90.0F * Mth.DEG_TO_RAD;
        }

        // sitV both turns the lizard head-up on the wall (above) and selects this settled pose, so
        // it rests upright on the wall.
        if (state.sitting || state.sitV) {
            // Settled: belly down between the legs, tail curled tighter.
            body.y += 1.0F;
            // Adding 1 to body.y moves it down, because model y grows downward.
            tail.xRot -= 0.4F;
        } else if (state.walking || state.climbing || state.climbingDown) {
            // The 0.3 floor keeps the legs swinging at least ±0.36 rad (1.2 × 0.3) even when
            // walkAnimationSpeed is near zero. Only xRot is assigned, so each leg keeps its
            // sideways splay from the layer.
            float swing = Mth.sin(state.walkAnimationPos * 0.8F) * 1.2F * Math.max(state.walkAnimationSpeed, 0.3F);
            frontLegL.xRot = swing;
            backLegR.xRot = swing;
            frontLegR.xRot = -swing;
            backLegL.xRot = -swing;
        } else {
            // Standing still: the slow rocking sway chameleons use, one cycle per standTicks loop (60 ticks).
            body.zRot = Mth.sin((state.standTicks + state.partialTicks) / 60.0F * 2.0F * (float) Math.PI) * 0.06F;
            // The head follows the look yaw, clamped to ±30°, only in this standing branch. In the
            // other poses it stays at its reset angle.
            head.yRot = Mth.clamp(state.yRot, -30.0F, 30.0F) * Mth.DEG_TO_RAD;
        }
    }

    /** Turns an eye to spot 0..13: spot % 7 picks one of seven yaws, spot / 7 looks up or down. */
    private static void aimEye(ModelPart eye, int spot) {
        // Yaw steps by 15° from -45° to 45°. For example, spot 13 gives 13 % 7 = 6, then (6 - 3) ×
        // 15 = 45°, and because 13 is 7 or more it gets a pitch of +10°.
        eye.yRot = (spot % 7 - 3) * 15.0F * Mth.DEG_TO_RAD;
        eye.xRot = (spot < 7 ? -10.0F : 10.0F) * Mth.DEG_TO_RAD;
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();

        PartDefinition Chameleon = partdefinition.addOrReplaceChild("Chameleon", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));

        PartDefinition Body = Chameleon.addOrReplaceChild("Body", CubeListBuilder.create().texOffs(0, 0).addBox(-1.5F, -3.0F, -4.0F, 3.0F, 4.0F, 8.0F, new CubeDeformation(0.0F))
                .texOffs(0, 12).addBox(-0.5F, -4.0F, -3.0F, 1.0F, 1.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -4.0F, 0.0F));

        PartDefinition Head = Body.addOrReplaceChild("Head", CubeListBuilder.create().texOffs(22, 0).addBox(-1.5F, -2.0F, -4.0F, 3.0F, 3.0F, 4.0F, new CubeDeformation(0.0F))
                .texOffs(22, 7).addBox(-1.0F, -3.0F, -1.5F, 2.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -1.0F, -4.0F));

        PartDefinition Horns = Head.addOrReplaceChild("Horns", CubeListBuilder.create().texOffs(36, 0).addBox(-0.5F, -0.5F, -2.0F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
                .texOffs(36, 3).addBox(-1.5F, -1.5F, -1.0F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
                .texOffs(36, 6).addBox(0.5F, -1.5F, -1.0F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -1.0F, -4.0F));

        PartDefinition EyeL = Head.addOrReplaceChild("EyeL", CubeListBuilder.create().texOffs(30, 7).addBox(0.0F, -1.0F, -1.0F, 1.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(1.5F, -0.5F, -2.5F));

        PartDefinition EyeR = Head.addOrReplaceChild("EyeR", CubeListBuilder.create().texOffs(30, 11).addBox(-1.0F, -1.0F, -1.0F, 1.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(-1.5F, -0.5F, -2.5F));

        PartDefinition Tongue = Head.addOrReplaceChild("Tongue", CubeListBuilder.create().texOffs(14, 12).addBox(-0.5F, -0.5F, -2.0F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.5F, -4.0F));

        PartDefinition Tail = Body.addOrReplaceChild("Tail", CubeListBuilder.create().texOffs(0, 19).addBox(-0.5F, -0.5F, 0.0F, 1.0F, 1.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -1.0F, 4.0F));

        // The fixed 1.2 rad pitch bends the tip down from the end of the tail to form the curl.
        PartDefinition TailTip = Tail.addOrReplaceChild("TailTip", CubeListBuilder.create().texOffs(14, 19).addBox(-0.5F, -0.5F, 0.0F, 1.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 6.0F, 1.2F, 0.0F, 0.0F));

        PartDefinition Legs = Chameleon.addOrReplaceChild("Legs", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));

        // A zRot of ±0.3 on every leg tilts them outward into the splayed lizard stance.
        PartDefinition FrontLegL = Legs.addOrReplaceChild("FrontLegL", CubeListBuilder.create().texOffs(0, 26).addBox(0.0F, 0.0F, -0.5F, 1.0F, 4.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.0F, -4.0F, -3.0F, 0.0F, 0.0F, -0.3F));

        PartDefinition FrontLegR = Legs.addOrReplaceChild("FrontLegR", CubeListBuilder.create().texOffs(4, 26).addBox(-1.0F, 0.0F, -0.5F, 1.0F, 4.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.0F, -4.0F, -3.0F, 0.0F, 0.0F, 0.3F));

        PartDefinition BackLegL = Legs.addOrReplaceChild("BackLegL", CubeListBuilder.create().texOffs(8, 26).addBox(0.0F, 0.0F, -0.5F, 1.0F, 4.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.0F, -4.0F, 3.0F, 0.0F, 0.0F, -0.3F));

        PartDefinition BackLegR = Legs.addOrReplaceChild("BackLegR", CubeListBuilder.create().texOffs(12, 26).addBox(-1.0F, 0.0F, -0.5F, 1.0F, 4.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.0F, -4.0F, 3.0F, 0.0F, 0.0F, 0.3F));

        return LayerDefinition.create(meshdefinition, 64, 32);
    }
}
