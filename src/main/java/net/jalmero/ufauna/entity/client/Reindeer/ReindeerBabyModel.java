/*
 * Defines and animates a baby reindeer model that reads only the shared LivingEntityRenderState.
 * createBodyLayer builds the part tree, and the constructor depends on its BabyReindeer and Head
 * names and bakes the walk animation against its root. Each frame setupAnim resets every pose,
 * lifts the root, aims the head within clamped limits and layers the walk cycle on top.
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

import org.joml.Vector3f;

public class ReindeerBabyModel extends EntityModel<LivingEntityRenderState> {
	/**
	 * Registration key for the layer that createBodyLayer produces and the renderer bakes.
	 */
	public static final ModelLayerLocation LAYER = new ModelLayerLocation(Identifier.fromNamespaceAndPath("cubeanimals", "baby_reindeer"), "main");
	private final KeyframeAnimation walkingAnimation;
	private final ModelPart root;
	private final ModelPart head;

	public ReindeerBabyModel(ModelPart root) {
		super(root);
		this.root = root;
		// The path must match the names given in createBodyLayer, or getChild fails when the model
		// is built.
		this.head = this.root.getChild("BabyReindeer").getChild("Head");
		this.walkingAnimation = ReindeerAnimations.ANIM_REINDEER_WALK_BABY.bake(root);
	}

	@Override
	public void setupAnim(LivingEntityRenderState state) {
		// Resetting each part first keeps the offset, head angles and walk keyframes below from
		// adding onto the previous frame's pose.
		this.root.getAllParts().forEach(ModelPart::resetPose);
		// Because the pose was just reset, this shifts the root down by exactly 1 unit each frame
		// instead of accumulating.
		this.root.offsetPos(new Vector3f(0, 1, 0));
		// Head yaw and pitch arrive in degrees and are clamped. Example: yaw 25 becomes 10, that
		// is 0.1745 radians; pitch -30 becomes -20, that is -0.349 radians.
		float yHeadRot = Mth.clamp(state.yRot, -10.0F, 10.0F);
		float xHeadRot = Mth.clamp(state.xRot, -20.0F, 20.0F);
		// These assignments replace, rather than add to, the 0.1309 radian tilt the Head gets from
		// its layer pose.
		this.head.yRot = yHeadRot * (float) (Math.PI / 180.0);
		this.head.xRot = xHeadRot * (float) (Math.PI / 180.0);

		// Walk position is scaled by 2 for timing, and speed times 2.5 sets the strength, capped
		// at 1. Example: speed 0.3 gives 0.75, while speed 0.5 gives 1.
		this.walkingAnimation.applyWalk(state.walkAnimationPos, state.walkAnimationSpeed, 2f, 2.5f);
	}

	/**
	 * Draws the whole tree from the root with the posed angles left by setupAnim.
	 */
	public void render(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay) {
		this.root.render(poseStack, buffer, packedLight, packedOverlay);
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		// Empty pivot whose offset every child below counters or builds on.
		PartDefinition BabyReindeer = partdefinition.addOrReplaceChild("BabyReindeer", CubeListBuilder.create(), PartPose.offset(-0.75F, 14.722F, 1.7822F));

		// Leg tops sit at 14.722 + 9.278 - 10 = 14. The 9-high boxes then end at 23, and the
		// 1-unit lift in setupAnim brings them to 24, the ground line of entity model space.
		PartDefinition Legs = BabyReindeer.addOrReplaceChild("Legs", CubeListBuilder.create(), PartPose.offset(-0.75F, 9.278F, 2.2178F));

		// Left legs use boxes from x -2 to 0 at x offset 4, and right legs from -1 to 1 at x
		// offset 0.
		Legs.addOrReplaceChild("BackLegL", CubeListBuilder.create().texOffs(0, 16).addBox(-2.0F, 0.0F, -1.0F, 2.0F, 9.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(4.0F, -10.0F, -0.25F));

		Legs.addOrReplaceChild("FrontLegL", CubeListBuilder.create().texOffs(8, 16).addBox(-2.0F, 0.0F, -1.0F, 2.0F, 9.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(4.0F, -10.0F, -7.5F));

		Legs.addOrReplaceChild("FrontLegR", CubeListBuilder.create().texOffs(16, 16).addBox(-1.0F, 0.0F, -1.0F, 2.0F, 9.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -10.0F, -7.5F));

		Legs.addOrReplaceChild("BackLegR", CubeListBuilder.create().texOffs(24, 16).addBox(-1.0F, 0.0F, -1.0F, 2.0F, 9.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -10.0F, -0.25F));

		// The body offset cancels the parent's x and z, which centres the body at x 0, z 0 and y
		// 14.722 - 1.222 = 13.5.
		BabyReindeer.addOrReplaceChild("Body", CubeListBuilder.create().texOffs(0, 0).addBox(-2.0F, -2.5F, -5.0F, 4.0F, 4.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.offset(0.75F, -1.222F, -1.7822F));

		// The snout box reaches further forward in z than the head box; the whole head tilts down
		// by 0.1309 radians, about 7.5 degrees.
		PartDefinition Head = BabyReindeer.addOrReplaceChild("Head", CubeListBuilder.create().texOffs(0, 27).addBox(-1.5F, -4.1688F, -4.2492F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)).texOffs(23, 28).addBox(-1.0F, -3.6688F, -6.2492F, 2.0F, 2.5F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.75F, -2.2208F, -5.4226F, 0.1309F, 0.0F, 0.0F));

		// Rotated 0.6109 radians, about 35 degrees, about x relative to the head.
		Head.addOrReplaceChild("cube_r1", CubeListBuilder.create().texOffs(12, 27).addBox(-1.0F, -3.4096F, -2.2868F, 2.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -0.2982F, 0.0178F, 0.6109F, 0.0F, 0.0F));

		// cube_r2 and cube_r3 mirror each other: their x offsets are ±1.6343, their y and z
		// rotations have opposite signs, and their box x ranges are flipped.
		Head.addOrReplaceChild("cube_r2", CubeListBuilder.create().texOffs(28, 7).addBox(-0.75F, -0.75F, -0.25F, 2.0F, 1.5F, 0.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.6343F, -4.0482F, -1.4431F, 0.4507F, 0.6951F, 0.8133F));

		Head.addOrReplaceChild("cube_r3", CubeListBuilder.create().texOffs(28, 4).addBox(-1.25F, -0.75F, -0.25F, 2.0F, 1.5F, 0.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.6343F, -4.0482F, -1.4431F, 0.4507F, -0.6951F, -0.8133F));

		// The tail pivot carries no box itself; its single child is tipped -0.5236 radians, about
		// -30 degrees.
		PartDefinition Tail = BabyReindeer.addOrReplaceChild("Tail", CubeListBuilder.create(), PartPose.offset(0.25F, -3.4238F, 4.2779F));

		Tail.addOrReplaceChild("cube_r4", CubeListBuilder.create().texOffs(28, 0).addBox(0.0F, -0.5F, -1.0F, 2.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.5F, -0.5727F, -0.3365F, -0.5236F, 0.0F, 0.0F));

		// All texOffs above are read against a 64 by 64 texture.
		return LayerDefinition.create(meshdefinition, 64, 64);
	}
}
