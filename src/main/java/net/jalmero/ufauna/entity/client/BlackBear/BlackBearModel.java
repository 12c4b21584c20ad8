/*
 * Defines the black bear model and chooses its pose each frame from BlackBearRenderState.
 * createBodyLayer builds a tree with a 128×128 texture under a Black_Bear pivot, and the
 * constructor looks up Head and frontleg and bakes four keyframe animations against the root.
 * setupAnim resets every part, shrinks babies, aims the head only when no food is held, then
 * applies the sit, walk, stand or eating animation. The held-item layer reads the same holding
 * flags and eat ticks, so the drawn item and the eating pose appear together.
 */
package net.jalmero.ufauna.entity.client.BlackBear;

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

public class BlackBearModel extends EntityModel<BlackBearRenderState>{
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(
			Identifier.fromNamespaceAndPath("cubeanimals", "blackbear"), "main");
	private final ModelPart root;
	private final ModelPart head;
	/**
	 * Public handle to the part named frontleg.
	 */
	public final ModelPart right_hand;

	private final KeyframeAnimation walkingAnimation;
	private final KeyframeAnimation idleAnimation;
	private final KeyframeAnimation eatingAnimation;
	private final KeyframeAnimation sitAnimation;

	public BlackBearModel(ModelPart root) {
		super(root);
		this.root = root;
		this.head = root.getChild("Black_Bear").getChild("Head");

		// Looked up by name, so renaming frontleg in createBodyLayer breaks construction.
		this.right_hand = root.getChild("Black_Bear").getChild("Legs").getChild("frontleg");


		// Each animation is baked against this root so that it moves this instance's parts.
		this.walkingAnimation = BlackBearAnimations.ANIM_BLACK_BEAR_WALK.bake(root);
		this.idleAnimation = BlackBearAnimations.ANIM_BLACK_BEAR_STAND.bake(root);
		this.eatingAnimation = BlackBearAnimations.ANIM_BLACK_BEAR_EAT.bake(root);
		this.sitAnimation = BlackBearAnimations.ANIM_BLACK_BEAR_SIT.bake(root);
	}

	@Override
	public void setupAnim(BlackBearRenderState state) {
		// The reset keeps the baby scale and offset below from building up, because offsetScale
		// and offsetPos add to the current pose.
		this.root.getAllParts().forEach(ModelPart::resetPose);

		if (state.isBaby) {
			// Root scale goes from 1 to 0.6, and the head adds 0.4 to its own scale, giving 1.4
			// times the shrunken parent, about 0.84 of adult size.
			this.root.offsetScale(new Vector3f(-0.4f, -0.4f, -0.4f));
			this.head.offsetScale(new Vector3f(0.4f, 0.4f, 0.4f));

			// Scaling by 0.6 about the origin lifts the feet from y 24 to 14.4, so moving down by
			// 9.6 (24 × 0.4) puts them back at 24.
			this.root.offsetPos(new Vector3f(0f, 9.6f, 0f));
		}

		// head rotation, clamped to avoid extreme angles
		float yawDeg = Mth.clamp(state.yRot, -15.0F, 15.0F); // yaw
		float pitchDeg = Mth.clamp(state.xRot, -15.0F, 15.0F); // pitch

		// Head tracking is skipped while food is held, so during eating only the eating animation
		// moves the head.
		if (!state.holdingBerries && !state.holdingHoney) {
			this.head.yRot = yawDeg * ((float) Math.PI / 180F);
			this.head.xRot = pitchDeg * ((float) Math.PI / 180F);
		}

		if (!state.holdingBerries && !state.holdingHoney) {
			// If the entity is sitting, play the sit animation
			if (state.sitting) {
				// Time 0 samples the first frame of the animation, so sitting is a still pose
				// rather than a playing animation.
				this.sitAnimation.apply(0L, 1.0F);
			} else if (state.walkAnimationSpeed > 0.01F) {
				this.walkingAnimation.applyWalk(state.walkAnimationPos, state.walkAnimationSpeed, 2.0F, 2.5F);
			} else {
				// A standing value of 2 reuses the sit pose and 1 uses the stand pose; any other
				// value leaves the reset pose.
				if(state.standing == 2){
					this.sitAnimation.apply(0L, 1.0F);
				} else if(state.standing == 1){
					this.idleAnimation.apply(0L, 1.0F);
				}
			}
		} else {
			// Play eating animation when holding berries/honey

			// eatTicks: the bear's eating tick counter
			// partialTicks: partial tick, truncated to a whole number
			float eatProgress = state.eatTicks + state.partialTicks;

			// Feed scaled eat time into the eating animation
			this.eatingAnimation.apply((long) (eatProgress * 20), 1.0F);
		}
	}

	/**
	 * Draws the whole part tree with the given light and overlay.
	 */
	public void render(PoseStack matrices, VertexConsumer vertexConsumer, int light, int overlay) {
		root.render(matrices, vertexConsumer, light, overlay);
	}

	/**
	 * Parts with no cubes, such as Black_Bear, Head, Hed2, Ears, tail and Legs, are pivots that
	 * only offset and group their children.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		PartDefinition Black_Bear = partdefinition.addOrReplaceChild("Black_Bear",
		CubeListBuilder.create(), PartPose.offset(0.0F, 20.5F, 0.0F));

		PartDefinition Body = Black_Bear.addOrReplaceChild("Body",
			CubeListBuilder.create().texOffs(0, 0)
			.addBox(-5.5F, -4.0F, -10.5F, 11.0F, 10.0F, 20.0F, new CubeDeformation(0.0F))
		, PartPose.offset(0.0F, -9.0F, 2.5F));

		// The tail pivot is tilted by -1.0036 rad, and Tail_r1 adds a further -0.2182 on top.
		PartDefinition tail = Body.addOrReplaceChild("tail",
		CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, -2.805F, 8.843F, -1.0036F, 0.0F, 0.0F));

		tail.addOrReplaceChild("Tail_r1",
		CubeListBuilder.create().texOffs(53, 40)
		.addBox(-1.5F, -0.8722F, -2.6107F, 3.0F, 2.0F, 4.0F, new CubeDeformation(0.0F))
		, PartPose.offsetAndRotation(0.0F, 0.8537F, 2.4837F, -0.2182F, 0.0F, 0.0F));

		// Head is a child of Black_Bear rather than Body, so head rotation turns the face and ears
		// without moving the body.
		PartDefinition Head = Black_Bear.addOrReplaceChild("Head",
		CubeListBuilder.create(), PartPose.offset(0.0F, -8.5F, -8.0F));

		PartDefinition Hed2 = Head.addOrReplaceChild("Hed2",
		CubeListBuilder.create(), PartPose.offset(1.0F, 2.0F, -10.0F));

		Hed2.addOrReplaceChild("Face",
		CubeListBuilder.create().texOffs(0, 31)
		.addBox(-3.5F, -4.5F, -0.75F, 7.0F, 7.0F, 7.0F, new CubeDeformation(0.0F))
		.texOffs(48, 31).addBox(-1.5F, -1.5F, -3.75F, 3.0F, 4.0F, 4.0F, new CubeDeformation(0.0F))
		, PartPose.offset(-1.0F, -1.25F, 4.75F));

		PartDefinition Ears = Hed2.addOrReplaceChild("Ears",
		CubeListBuilder.create(), PartPose.offset(-1.0F, -5.5F, 6.5F));

		// The two ears mirror each other with z rotations of -0.6109 and 0.6109.
		PartDefinition EarR2 = Ears.addOrReplaceChild("EarR2",
		CubeListBuilder.create(), PartPose.offset(-2.5F, -1.0F, 0.0F));

		EarR2.addOrReplaceChild("EarR_r1",
		CubeListBuilder.create().texOffs(52, 47)
		.addBox(-2.0F, -3.5F, -0.5F, 3.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		, PartPose.offsetAndRotation(1.0F, 2.25F, 1.5F, 0.0F, 0.0F, -0.6109F));

		PartDefinition EarL2 = Ears.addOrReplaceChild("EarL2",
		CubeListBuilder.create(), PartPose.offset(2.5F, 0.0F, 0.0F));

		EarL2.addOrReplaceChild("EarL_r1",
		CubeListBuilder.create().texOffs(53, 51)
		.addBox(-1.0F, -3.5F, -0.5F, 3.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		, PartPose.offsetAndRotation(-1.0F, 1.25F, 1.5F, 0.0F, 0.0F, 0.6109F));

		PartDefinition Legs = Black_Bear.addOrReplaceChild("Legs",
		CubeListBuilder.create(), PartPose.offset(0.5F, 3.5F, 0.0F));

		// frontleg is the part exposed as right_hand. The legs start at y -9 under Legs and are 9
		// tall, so with the pivots above, their bottoms end at y 24.
		Legs.addOrReplaceChild("frontleg",
		CubeListBuilder.create().texOffs(19, 46)
		.addBox(-4.5F, 0.0F, -2.0F, 4.0F, 9.0F, 4.0F, new CubeDeformation(0.0F))
		, PartPose.offset(-2.0F, -9.0F, -5.0F));

		Legs.addOrReplaceChild("frontleg2",
		CubeListBuilder.create().texOffs(36, 46)
		.addBox(0.5F, 0.0F, -2.0F, 4.0F, 9.0F, 4.0F, new CubeDeformation(0.0F))
		, PartPose.offset(1.0F, -9.0F, -5.0F));

		Legs.addOrReplaceChild("backleg",
		CubeListBuilder.create().texOffs(29, 31)
		.addBox(-4.5F, 0.0F, -2.5F, 4.0F, 9.0F, 5.0F, new CubeDeformation(0.0F))
		, PartPose.offset(-2.0F, -9.0F, 9.0F));

		Legs.addOrReplaceChild("backleg2",
		CubeListBuilder.create().texOffs(0, 46)
		.addBox(1.0F, 0.0F, -2.5F, 4.0F, 9.0F, 5.0F, new CubeDeformation(0.0F))
		, PartPose.offset(0.5F, -9.0F, 9.0F));

		// The 128×128 size must match the texture that the UV offsets above were laid out for.
		return LayerDefinition.create(meshdefinition, 128, 128);
	}
}
