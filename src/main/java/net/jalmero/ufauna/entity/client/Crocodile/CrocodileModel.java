/*
 * Builds the crocodile's part tree and poses it each frame. createBodyLayer defines the parts and
 * the texture layout. The constructor takes the baked root, picks out Head, and bakes four
 * keyframe animations against that same root. Each frame, setupAnim resets every part, shrinks
 * babies, turns the head, and then applies exactly one animation chosen from the sleeping, water,
 * mud and speed fields of CrocodileRenderState, before render draws the tree from the root.
 */
package net.jalmero.ufauna.entity.client.Crocodile;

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

public class CrocodileModel extends EntityModel<CrocodileRenderState> {
	/**
	 * Identifies the layer that createBodyLayer builds; the part baked for it is the root the
	 * constructor expects, with a Crocodile child holding Head.
	 */
	public static final ModelLayerLocation LAYER = new ModelLayerLocation(
			Identifier.fromNamespaceAndPath("cubeanimals", "crocodile"), "main");
	private final ModelPart root;
	/**
	 * Kept as a field because setupAnim writes the look angles straight into it every frame.
	 */
	private final ModelPart head;
	/**
	 * All four are baked once against root, so they drive this instance's parts, and each frame's
	 * setupAnim applies exactly one of them.
	 */
	private final KeyframeAnimation walkingAnimation;
	private final KeyframeAnimation swimmingStandAnimation;
	private final KeyframeAnimation swimmingAnimation;
	private final KeyframeAnimation restingAnimation;

	public CrocodileModel(ModelPart root) {
		super(root);
		this.root = root;
		// getChild throws when a name is missing, so the Crocodile and Head names in
		// createBodyLayer must stay as they are.
		this.head = root.getChild("Crocodile").getChild("Head");

		this.walkingAnimation = CrocodileAnimations.ANIM_CROCODILE_WALK.bake(root);
		this.swimmingStandAnimation = CrocodileAnimations.ANIM_CROCODILE_SWIM_STAND.bake(root);
		this.swimmingAnimation = CrocodileAnimations.ANIM_CROCODILE_SWIM.bake(root);
		this.restingAnimation = CrocodileAnimations.ANIM_CROCODILE_STAND.bake(root);
	}

	@Override
	public void setupAnim(CrocodileRenderState state) {
		// offsetScale and offsetPos add to the part's current values, so without this reset the
		// baby shrink would compound every frame and the previous frame's angles would carry over.
		this.root.getAllParts().forEach(ModelPart::resetPose);

		// Adding -0.6 to each scale of 1 leaves 0.4. The legs end at y 18.3125 + 2.6875 - 4.5 -
		// 0.5 + 8 = 24. After scaling about the root origin, that point would sit at 24 × 0.4 =
		// 9.6. The 14.4 lift, which is 24 × 0.6, brings it back to 24, so the baby still stands on
		// the same ground.
		if (state.isBaby) {
			root.offsetScale(new Vector3f(-0.6f, -0.6f, -0.6f));
			root.offsetPos(new Vector3f(0, 14.4f, 0));
		}

		// head look angles in degrees, clamped before conversion to radians
		float headYRot = Mth.clamp(state.yRot, -20, 20);
		float headXRot = Mth.clamp(state.xRot, -20, 25);
		// For example, a yaw of 45 degrees clamps to 20 and becomes about 0.349 radians. Pitch is
		// limited to between -20 and 25 degrees.
		head.yRot = headYRot * Mth.DEG_TO_RAD;
		head.xRot = headXRot * Mth.DEG_TO_RAD;
		// Sleeping takes priority over every other flag, including being in water.
		if (state.sleeping) {
			// The fixed arguments (0, 1) give the same pose every frame, since nothing from the
			// state feeds into them.
			this.restingAnimation.apply(0, 1);
		} else {
			// Mud overrides water: a state flagged as both isInWater and onMud takes the land
			// branch.
			if (state.isInWater && !state.onMud) {
				// swimming
				if (state.walkAnimationSpeed > .01f) {
					// walkAnimationPos is doubled so the cycle advances twice as fast for the same
					// movement; 2.0 and 2.5 are fixed multipliers shared with the land walk.
					this.swimmingAnimation.applyWalk(
							state.walkAnimationPos * 2, state.walkAnimationSpeed, 2.0f, 2.5f);
				} else {
					this.swimmingStandAnimation.apply(0, 1);
				}
			} else {
				// land/mud
				if (state.walkAnimationSpeed < .01f) {
					this.restingAnimation.apply(0, 1);
				} else {
					this.walkingAnimation.applyWalk(
							state.walkAnimationPos * 2, state.walkAnimationSpeed, 2.0f, 2.5f);
				}
			}
		}
	}

	/**
	 * Draws the whole tree from root with the caller's light and overlay, so setupAnim must run
	 * first for that frame's pose and scale to show.
	 */
	public void render(PoseStack matrices, VertexConsumer vertexConsumer, int light, int overlay) {
		root.render(matrices, vertexConsumer, light, overlay);
	}


	/**
	 * Each call returns a new definition. A part built with an empty CubeListBuilder has no
	 * geometry and serves only as a pivot, so a rotation set on it, such as on Tail or Head, moves
	 * all its children together.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		// Legs and Body each add 2.6875 to this 18.3125, which puts both pivots at y 21. Body's z
		// of -1.75 cancels this part's 1.75, so the body pivot sits at z 0.
		PartDefinition Crocodile = partdefinition.addOrReplaceChild(
				"Crocodile", CubeListBuilder.create(), PartPose.offset(0.0F, 18.3125F, 1.75F));

		PartDefinition Legs = Crocodile.addOrReplaceChild(
				"Legs", CubeListBuilder.create(), PartPose.offset(0.0F, 2.6875F, 3.75F));

		// The 1-suffixed legs sit at x +5.5 with boxes reaching toward +x, and the 2-suffixed legs
		// sit at x -5.5 reaching toward -x. Front legs are at z -13.5 and back legs at z 5.75
		// inside Legs.
		Legs.addOrReplaceChild(
				"FrontLeg1", CubeListBuilder.create()
						.texOffs(56, 70).addBox(-1.0F, -0.5F, -2.0F, 4.0F, 8.0F, 4.0F, new CubeDeformation(0.0F)),
				PartPose.offset(5.5F, -4.5F, -13.5F));

		Legs.addOrReplaceChild(
				"FrontLeg2", CubeListBuilder.create()
						.texOffs(72, 70).addBox(-3.0F, -0.5F, -2.0F, 4.0F, 8.0F, 4.0F, new CubeDeformation(0.0F)),
				PartPose.offset(-5.5F, -4.5F, -13.5F));

		Legs.addOrReplaceChild(
				"BackLeg2", CubeListBuilder.create()
						.texOffs(76, 0).addBox(-3.0F, -0.5F, -2.0F, 4.0F, 8.0F, 4.0F, new CubeDeformation(0.0F)),
				PartPose.offset(-5.5F, -4.5F, 5.75F));

		Legs.addOrReplaceChild(
				"BackLeg1", CubeListBuilder.create()
						.texOffs(76, 12).addBox(-1.0F, -0.5F, -2.0F, 4.0F, 8.0F, 4.0F, new CubeDeformation(0.0F)),
				PartPose.offset(5.5F, -4.5F, 5.75F));

		// -0.2618 radians is about -15 degrees. It is set on the pivot, so Tail1 and the whole
		// Tail4 chain tilt together.
		PartDefinition Tail = Crocodile.addOrReplaceChild(
				"Tail", CubeListBuilder.create(),
				PartPose.offsetAndRotation(0.0F, -2.5625F, 12.25F, -0.2618F, 0.0F, 0.0F));

		PartDefinition Tail1 = Tail.addOrReplaceChild(
				"Tail1", CubeListBuilder.create()
						.texOffs(0, 35).addBox(-3.5F, -2.75F, 0.0F, 7.0F, 7.0F, 13.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0F, -0.5F, -1.0F, -0.0087F, 0.0F, 0.0F));

		// A size of 0 on one axis gives a flat plane instead of a box, and many spikes and teeth
		// are built this way. The large pivot offset and the negative box z cancel out: 23 plus
		// -21 starts this spike at z 2 in Tail1's frame.
		Tail1.addOrReplaceChild(
				"pikes3", CubeListBuilder.create()
						.texOffs(38, 82).addBox(-3.0F, 1.0F, -21.0F, 1.0F, 1.0F, 3.0F, new CubeDeformation(0.0F))
						.texOffs(54, 82).addBox(-2.5F, 1.0F, -16.5F, 0.0F, 1.0F, 3.0F, new CubeDeformation(0.0F))
						.texOffs(36, 61).addBox(-3.0F, 1.0F, -12.5F, 0.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)),
				PartPose.offset(4.5F, -4.75F, 23.0F));

		Tail1.addOrReplaceChild(
				"pikes4", CubeListBuilder.create()
						.texOffs(46, 82).addBox(-3.0F, 1.0F, -21.0F, 1.0F, 1.0F, 3.0F, new CubeDeformation(0.0F))
						.texOffs(60, 82).addBox(-2.5F, 1.0F, -16.5F, 0.0F, 1.0F, 3.0F, new CubeDeformation(0.0F))
						.texOffs(36, 64).addBox(-2.0F, 1.0F, -12.5F, 0.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)),
				PartPose.offset(0.5F, -4.75F, 23.0F));

		PartDefinition Tail4 = Tail.addOrReplaceChild(
				"Tail4", CubeListBuilder.create(),
				PartPose.offsetAndRotation(0.0F, 0.5F, 12.0F, 0.144F, 0.0F, 0.0F));

		PartDefinition Tail2 = Tail4.addOrReplaceChild(
				"Tail2", CubeListBuilder.create(),
				PartPose.offset(0.0F, -1.75F, 8.0F));

		// The geometry sits in an _r1 child so that its slight x tilt stays separate from any
		// rotation set on Tail2 or Tail3.
		Tail2.addOrReplaceChild(
				"Tail2_r1", CubeListBuilder.create()
						.texOffs(40, 51).addBox(-2.5F, -3.5F, -2.0F, 5.0F, 6.0F, 13.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0F, 2.5F, -7.0F, -0.0035F, 0.0F, 0.0F));

		Tail2.addOrReplaceChild(
				"pikes5", CubeListBuilder.create()
						.texOffs(66, 82).addBox(0.3333F, -0.5F, -5.6667F, 0.0F, 1.0F, 3.0F, new CubeDeformation(0.0F))
						.texOffs(72, 82).addBox(0.3333F, -0.5F, -1.1667F, 0.0F, 1.0F, 3.0F, new CubeDeformation(0.0F))
						.texOffs(36, 67).addBox(0.8333F, -0.5F, 2.8333F, 0.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)),
				PartPose.offset(-1.8333F, -1.5F, -1.8333F));

		Tail2.addOrReplaceChild(
				"pikes6", CubeListBuilder.create()
						.texOffs(78, 82).addBox(0.3333F, -0.5F, -5.6667F, 0.0F, 1.0F, 3.0F, new CubeDeformation(0.0F))
						.texOffs(84, 82).addBox(0.3333F, -0.5F, -1.1667F, 0.0F, 1.0F, 3.0F, new CubeDeformation(0.0F))
						.texOffs(76, 32).addBox(-0.1667F, -0.5F, 2.8333F, 0.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)),
				PartPose.offset(1.1667F, -1.5F, -1.8333F));

		PartDefinition Tail3 = Tail4.addOrReplaceChild(
				"Tail3", CubeListBuilder.create(),
				PartPose.offsetAndRotation(-0.1667F, 0.4881F, 11.7226F, 0.1134F, 0.0F, 0.0F));

		Tail3.addOrReplaceChild(
				"Tail3_r1", CubeListBuilder.create()
						.texOffs(0, 68).addBox(-2.0F, -3.0543F, -2.0F, 3.0F, 5.0F, 12.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.6667F, 0.8547F, 1.856F, 0.0052F, 0.0F, 0.0F));

		Tail3.addOrReplaceChild(
				"pikes7", CubeListBuilder.create()
						.texOffs(0, 85).addBox(0.3333F, -0.25F, -5.6667F, 0.0F, 1.0F, 3.0F, new CubeDeformation(0.0F))
						.texOffs(6, 85).addBox(0.3333F, -0.25F, -1.6667F, 0.0F, 1.0F, 3.0F, new CubeDeformation(0.0F))
						.texOffs(30, 68).addBox(0.3333F, -1.25F, -0.1667F, 0.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
						.texOffs(12, 85).addBox(0.3333F, -0.25F, 2.3333F, 0.0F, 1.0F, 3.0F, new CubeDeformation(0.0F))
						.texOffs(42, 86).addBox(0.3333F, -1.25F, 3.3333F, 0.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)),
				PartPose.offset(-0.1667F, -2.8953F, 6.5227F));

		// At texOffs (0, 0), an 11 × 8 × 27 box uses a texture area 2 × (27 + 11) = 76 wide and 27
		// + 8 = 35 tall. That is why Tail1 starts at v 35 and BackLeg2 at u 76 without overlapping
		// it.
		PartDefinition Body = Crocodile.addOrReplaceChild(
				"Body", CubeListBuilder.create()
						.texOffs(0, 0).addBox(-5.5F, -9.0F, -13.0F, 11.0F, 8.0F, 27.0F, new CubeDeformation(0.0F)),
				PartPose.offset(0.0F, 2.6875F, -1.75F));

		// The box y range of -1 to 0 under the -9 offset lands on the body's top face at -9. The
		// spike z values from -21 to 4, plus 9, span z -12 to 13 along the back.
		Body.addOrReplaceChild(
				"pikes", CubeListBuilder.create()
						.texOffs(36, 55).addBox(-0.75F, -1.0F, -21.0F, 0.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
						.texOffs(18, 85).addBox(-1.25F, -1.0F, -17.0F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
						.texOffs(76, 51).addBox(-1.0F, -1.0F, -13.25F, 1.0F, 1.0F, 4.0F, new CubeDeformation(0.0F))
						.texOffs(76, 56).addBox(-1.0F, -1.0F, -7.5F, 1.0F, 1.0F, 4.0F, new CubeDeformation(0.0F))
						.texOffs(80, 47).addBox(-0.75F, -1.0F, -2.0F, 1.0F, 1.0F, 3.0F, new CubeDeformation(0.0F))
						.texOffs(24, 85).addBox(-0.5F, -1.0F, 2.0F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)),
				PartPose.offset(-3.0F, -9.0F, 9.0F));

		Body.addOrReplaceChild(
				"pikes2", CubeListBuilder.create()
						.texOffs(36, 58).addBox(-0.25F, -1.0F, -21.0F, 0.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
						.texOffs(36, 86).addBox(-0.75F, -1.0F, -17.0F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
						.texOffs(76, 61).addBox(-1.0F, -1.0F, -13.25F, 1.0F, 1.0F, 4.0F, new CubeDeformation(0.0F))
						.texOffs(80, 32).addBox(-1.0F, -1.0F, -7.5F, 1.0F, 1.0F, 4.0F, new CubeDeformation(0.0F))
						.texOffs(30, 82).addBox(-1.25F, -1.0F, -2.0F, 1.0F, 1.0F, 3.0F, new CubeDeformation(0.0F))
						.texOffs(30, 86).addBox(-1.5F, -1.0F, 2.0F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)),
				PartPose.offset(4.0F, -9.0F, 9.0F));

		// Head5 and Head3 are pivots, each 5 units further forward, so a rotation on any of them
		// bends everything in front of it. The look angles go on Head itself, and Head also
		// carries Neck, so Neck turns with them.
		PartDefinition Head = Crocodile.addOrReplaceChild("Head", CubeListBuilder.create(),
				PartPose.offset(0.0F, -2.3125F, -14.25F));

		PartDefinition Head5 = Head.addOrReplaceChild("Head5", CubeListBuilder.create(),
				PartPose.offset(0.0F, -1.0F, -5.0F));

		PartDefinition Head3 = Head5.addOrReplaceChild("Head3", CubeListBuilder.create(),
				PartPose.offset(0.5F, 0.5F, -5.0F));

		// Head2 and Head4 share the offset (-0.5, 0.5, 4.5) inside Head3, so both hinge about one
		// point. Head2's main box spans y -2 to 0 and Head4's spans roughly 0 to 3, which places
		// Head2 directly above Head4.
		PartDefinition Head2 = Head3.addOrReplaceChild(
				"Head2", CubeListBuilder.create()
						.texOffs(0, 55).addBox(-3.5F, -2.0F, -13.0F, 7.0F, 2.0F, 11.0F, new CubeDeformation(0.0F))
						.texOffs(76, 29).addBox(-2.5F, -2.5F, -13.0F, 5.0F, 0.5F, 2.0F, new CubeDeformation(0.0F))
						.texOffs(76, 24).addBox(-3.5F, -3.0F, -2.0F, 7.0F, 3.0F, 2.0F, new CubeDeformation(0.0F))
						.texOffs(76, 66).addBox(-1.5F, -3.0F, -4.0F, 3.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
						.texOffs(80, 37).addBox(1.5F, -3.5F, -4.5F, 1.0F, 2.0F, 3.0F, new CubeDeformation(0.0F))
						.texOffs(80, 42).addBox(-2.5F, -3.5F, -4.5F, 1.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)),
				PartPose.offset(-0.5F, 0.5F, 4.5F));

		Head2.addOrReplaceChild(
				"Tooth6", CubeListBuilder.create()
						.texOffs(76, 69).addBox(-0.4F, -0.5F, -0.01F, 1.0F, 1.0F, 0.0F, new CubeDeformation(0.0F))
						.texOffs(80, 69).addBox(-4.4F, -0.5F, -0.01F, 1.0F, 1.0F, 0.0F, new CubeDeformation(0.0F))
						.texOffs(78, 69).addBox(-2.4F, -0.5F, -0.01F, 1.0F, 1.0F, 0.0F, new CubeDeformation(0.0F)),
				PartPose.offset(2.0F, 0.5F, -13.0F));

		// The x offset of 3.5 plus the box's 0.01 places each flat tooth at 3.51, just outside
		// Head2's side face at 3.5 and not in the same plane; Tooth4 mirrors this at -3.51.
		Head2.addOrReplaceChild(
				"Tooth3", CubeListBuilder.create()
						.texOffs(86, 62).addBox(0.01F, -1.0064F, -6.5F, 0.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
						.texOffs(64, 86).addBox(0.01F, -1.0064F, -4.5F, 0.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
						.texOffs(50, 86).addBox(0.01F, -1.0064F, -2.0F, 0.0F, 1.5F, 1.0F, new CubeDeformation(0.0F))
						.texOffs(86, 64).addBox(0.01F, -1.0064F, 0.5F, 0.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
						.texOffs(66, 86).addBox(0.01F, -1.0064F, 2.5F, 0.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.offset(3.5F, 1.0F, -6.5F));

		Head2.addOrReplaceChild(
				"Tooth4", CubeListBuilder.create()
						.texOffs(86, 66).addBox(-0.01F, -1.0064F, -6.5F, 0.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
						.texOffs(68, 86).addBox(-0.01F, -1.0064F, -4.5F, 0.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
						.texOffs(86, 51).addBox(-0.01F, -1.0064F, -2.0F, 0.0F, 1.5F, 1.0F, new CubeDeformation(0.0F))
						.texOffs(86, 68).addBox(-0.01F, -1.0064F, 0.5F, 0.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
						.texOffs(70, 86).addBox(-0.01F, -1.0064F, 2.5F, 0.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.offset(-3.5F, 1.0F, -6.5F));

		PartDefinition Head4 = Head3.addOrReplaceChild(
				"Head4", CubeListBuilder.create()
						.texOffs(40, 35).addBox(-3.5F, -0.0064F, -13.0F, 7.0F, 3.0F, 13.0F, new CubeDeformation(0.0F)),
				PartPose.offset(-0.5F, 0.5F, 4.5F));

		PartDefinition Tooth5 = Head4.addOrReplaceChild(
				"Tooth5", CubeListBuilder.create(), PartPose.offset(-3.0F, -0.5064F, -12.5F));

		// Each Tooth_r plane turns -1.5708 radians (-90 degrees) about y, so it lies across the
		// snout tip. Their x offsets of 0, 2, 4 and 6 from Tooth5's -3 put them at x -3, -1, 1 and
		// 3.
		Tooth5.addOrReplaceChild(
				"Tooth_r1", CubeListBuilder.create()
						.texOffs(86, 58).addBox(-0.4F, -0.5F, -0.5F, 0.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, -1.5708F, 0.0F));

		Tooth5.addOrReplaceChild(
				"Tooth_r2", CubeListBuilder.create()
						.texOffs(60, 86).addBox(-0.4F, -0.5064F, -0.5F, 0.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(2.0F, 0.0064F, 0.0F, 0.0F, -1.5708F, 0.0F));

		Tooth5.addOrReplaceChild(
				"Tooth_r3", CubeListBuilder.create()
						.texOffs(62, 86).addBox(-0.4F, -0.5064F, -0.5F, 0.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(4.0F, 0.0064F, 0.0F, 0.0F, -1.5708F, 0.0F));

		Tooth5.addOrReplaceChild(
				"Tooth_r4", CubeListBuilder.create()
						.texOffs(86, 60).addBox(-0.4F, -0.5064F, -0.5F, 0.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(6.0F, 0.0064F, 0.0F, 0.0F, -1.5708F, 0.0F));

		Head4.addOrReplaceChild(
				"Tooth", CubeListBuilder.create()
						.texOffs(32, 68).addBox(0.01F, -0.5064F, -5.5F, 0.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
						.texOffs(34, 68).addBox(0.01F, -0.5064F, -3.0F, 0.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
						.texOffs(46, 86).addBox(0.01F, -1.0064F, -1.0F, 0.0F, 1.5F, 1.0F, new CubeDeformation(0.0F))
						.texOffs(52, 86).addBox(0.01F, -0.5064F, 1.5F, 0.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
						.texOffs(54, 86).addBox(0.01F, -0.5064F, 4.0F, 0.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.offset(3.5F, -0.5F, -6.5F));

		// The offsets cancel like those of the pikes: -8 + 4.488 ≈ -3.51 in x, -3 + 1.9936 =
		// -1.0064 in y, and 9 plus -21 to -11.5 gives z -12 to -2.5. This mirrors Tooth across x
		// at matching heights and depths.
		Head4.addOrReplaceChild(
				"Tooth2", CubeListBuilder.create()
						.texOffs(86, 54).addBox(4.488F, 1.9936F, -21.0F, 0.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
						.texOffs(56, 86).addBox(4.488F, 1.9936F, -18.5F, 0.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
						.texOffs(48, 86).addBox(4.488F, 1.4936F, -16.5F, 0.0F, 1.5F, 1.0F, new CubeDeformation(0.0F))
						.texOffs(86, 56).addBox(4.488F, 1.9936F, -14.0F, 0.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
						.texOffs(58, 86).addBox(4.488F, 1.9936F, -11.5F, 0.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.offset(-8.0F, -3.0F, 9.0F));

		Head.addOrReplaceChild("Neck", CubeListBuilder.create()
						.texOffs(30, 70).addBox(-3.5F, -4.5F, -4.0F, 8.0F, 7.0F, 5.0F, new CubeDeformation(0.0F)),
				PartPose.offset(-0.5F, 1.0F, -1.5F));

		// The 128 by 128 size must match the texture the texOffs values are laid out for.
		return LayerDefinition.create(meshdefinition, 128, 128);
	}

}
