/*
 * Defines the baby moose mesh and poses it each frame from a moose render state. The part tree
 * passed to the constructor is the baked form of the mesh that createBodyLayer builds. From it the
 * constructor looks up the head by the names BabyMoose and Head and bakes the baby walk animation
 * against the root. setupAnim resets every part, adds a clamped look pitch to the head and applies
 * the walk cycle, and render then draws the whole tree.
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
import net.minecraft.util.Mth;

public class MooseBabyModel extends EntityModel<MooseRenderState> {
	public static final ModelLayerLocation LAYER = new ModelLayerLocation(Identifier.fromNamespaceAndPath("cubeanimals", "baby_moose"), "main");
	private final ModelPart root;
	private final ModelPart head;
	private final KeyframeAnimation walkingAnimation;

	public MooseBabyModel(ModelPart root) {
		super(root);
		this.root = root;
		// These child names must match the ones created in createBodyLayer, or the lookup fails
		// when the model is built.
		this.head = root.getChild("BabyMoose").getChild("Head");
		this.walkingAnimation = MooseAnimations.ANIM_BABY_MOOSE_WALK.bake(root);

	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		// Offsets and box sizes are in model pixels and rotations are in radians. BabyMoose only
		// groups its children and has no cubes of its own.
		PartDefinition BabyMoose = partdefinition.addOrReplaceChild("BabyMoose", CubeListBuilder.create(), PartPose.offset(-0.75F, 14.722F, 1.7822F));

		// Legs adds 9.278 to BabyMoose's 14.722, which gives a y of 24.0. Each leg then sits at
		// -10 with a box 10 tall, so the tops of the legs are at 14 and the feet at 24.
		PartDefinition Legs = BabyMoose.addOrReplaceChild("Legs", CubeListBuilder.create(), PartPose.offset(-0.75F, 9.278F, 2.2178F));

		PartDefinition BackLegL = Legs.addOrReplaceChild("BackLegL", CubeListBuilder.create().texOffs(0, 15).addBox(-2.0F, 0.0F, -1.0F, 2.0F, 10.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(4.0F, -10.0F, -0.25F));

		PartDefinition FrontLegL = Legs.addOrReplaceChild("FrontLegL", CubeListBuilder.create().texOffs(8, 15).addBox(-2.0F, 0.0F, -1.0F, 2.0F, 10.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(4.0F, -10.0F, -7.5F));

		PartDefinition FrontLegR = Legs.addOrReplaceChild("FrontLegR", CubeListBuilder.create().texOffs(16, 15).addBox(-1.0F, 0.0F, -1.0F, 2.0F, 10.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -10.0F, -7.5F));

		PartDefinition BackLegR = Legs.addOrReplaceChild("BackLegR", CubeListBuilder.create().texOffs(24, 15).addBox(-1.0F, 0.0F, -1.0F, 2.0F, 10.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -10.0F, -0.25F));

		// The x offset of 0.75 cancels BabyMoose's -0.75 and centres the body on x 0.
		PartDefinition Body = BabyMoose.addOrReplaceChild("Body", CubeListBuilder.create().texOffs(0, 0)
				.addBox(-2.0F, -2.5F, -5.0F, 4.0F, 5.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.offset(0.75F, -1.222F, -1.7822F));

		// Head holds the skull and snout boxes and is pitched by 0.1309 radians, about 7.5
		// degrees, at rest. setupAnim adds the look pitch on top of this value.
		PartDefinition Head = BabyMoose.addOrReplaceChild("Head", CubeListBuilder.create().texOffs(0, 27)
				.addBox(-1.5F, -4.1688F, -4.2492F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.0F))
				.texOffs(22, 27).addBox(-1.0F, -3.6688F, -7.2492F, 2.0F, 2.5F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.75F, -2.2208F, -5.4226F, 0.1309F, 0.0F, 0.0F));

		// 0.7854 radians is 45 degrees, so this box is tilted by that much about X relative to the
		// head.
		PartDefinition cube_r1 = Head.addOrReplaceChild("cube_r1", CubeListBuilder.create().texOffs(12, 27).addBox(-1.0F, -3.9096F, -1.7868F, 2.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -0.2982F, 0.0178F, 0.7854F, 0.0F, 0.0F));

		// cube_r2 and cube_r3 mirror each other: they share the same y and z, have opposite x, and
		// have opposite Y and Z rotations.
		PartDefinition cube_r2 = Head.addOrReplaceChild("cube_r2", CubeListBuilder.create().texOffs(28, 7).addBox(-0.75F, -0.75F, -0.25F, 2.0F, 1.5F, 0.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.6343F, -4.0482F, -1.4431F, 0.4507F, 0.6951F, 0.8133F));

		PartDefinition cube_r3 = Head.addOrReplaceChild("cube_r3", CubeListBuilder.create().texOffs(28, 4).addBox(-1.25F, -0.75F, -0.25F, 2.0F, 1.5F, 0.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.6343F, -4.0482F, -1.4431F, 0.4507F, -0.6951F, -0.8133F));

		PartDefinition Tail = BabyMoose.addOrReplaceChild("Tail", CubeListBuilder.create(), PartPose.offset(0.25F, -3.4238F, 4.2779F));

		PartDefinition cube_r4 = Tail.addOrReplaceChild("cube_r4", CubeListBuilder.create().texOffs(28, 0).addBox(0.0F, -1.0F, -1.0F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.9273F, -0.8365F, 0.2182F, 0.0F, 0.0F));

		// The texture offsets used above are read against this 64 by 64 texture size.
		return LayerDefinition.create(meshdefinition, 64, 64);
	}

	@Override
	public void setupAnim(MooseRenderState state) {
		// The reset has to come first because the head pitch is added with +=. Without it the
		// pitch would keep growing frame after frame.
		this.root.getAllParts().forEach(ModelPart::resetPose);

		// Clamps the look pitch in degrees to -20..25 and then converts to radians on top of the
		// rest pose; for example 25 gives about 0.436.
		float pitchDeg = Mth.clamp(state.xRot, -20.0F, 25.0F);
		this.head.xRot += pitchDeg * ((float) Math.PI / 180F);

		this.walkingAnimation.applyWalk(
				state.walkAnimationPos,
				state.walkAnimationSpeed,
				2.0F,
				2.5F
		);
	}

	/**
	 * Draws the full part tree from the root, so every part posed in setupAnim is included.
	 */
	public void render(PoseStack matrices, VertexConsumer vertexConsumer, int light, int overlay) {
		this.root.render(matrices, vertexConsumer, light, overlay);
	}
}
