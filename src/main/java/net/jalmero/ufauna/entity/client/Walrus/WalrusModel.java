/*
 * Defines the walrus mesh and poses it each frame from a WalrusRenderState. The constructor keeps
 * direct handles to the head and teeth parts and bakes five keyframe animations against the root.
 * The part names in createBodyLayer must therefore match both the getChild paths and the animation
 * definitions. setupAnim first resets every part, then applies baby scaling and clamped head
 * turning. Finally it applies exactly one animation: one of four water animations chosen by flags,
 * or the walk cycle on land.
 */
package net.jalmero.ufauna.entity.client.Walrus;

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

public class WalrusModel extends EntityModel<WalrusRenderState> {

	/**
	 * Layer key that pairs this model with the geometry produced by createBodyLayer.
	 */
	public static final ModelLayerLocation LAYER = new ModelLayerLocation(Identifier.fromNamespaceAndPath("cubeanimals", "walrus"), "main");

	private final ModelPart root;
	private final ModelPart head;
	private final ModelPart teeth;
	private final KeyframeAnimation walkingAnimation;
	private final KeyframeAnimation rollAnimation;
	private final KeyframeAnimation swimmingAnimation;
	private final KeyframeAnimation backSwimmingAnimation;
	private final KeyframeAnimation rollBackAnimation;

	public WalrusModel(ModelPart root) {
		super(root);
		this.root = root;
		// getChild throws if a name is absent, so renaming any part on this chain in
		// createBodyLayer breaks construction.
		this.head = root.getChild("Walrus").getChild("Body").getChild("Head3").getChild("Head2").getChild("Head");
		// The teeth leaf is held directly so setupAnim can hide it for babies.
		this.teeth = root.getChild("Walrus").getChild("Body").getChild("Head3").getChild("Head2").getChild("Head").getChild("Tooth").getChild("Tooth2").getChild("bone").getChild("teeth");
		// Baking binds each animation to the parts of this particular root tree.
		this.walkingAnimation = WalrusAnimations.ANIM_WALRUS_WALK.bake(root);
		this.rollAnimation = WalrusAnimations.ANIM_WALRUS_ROLL.bake(root);
		this.swimmingAnimation = WalrusAnimations.ANIM_WALRUS_SWIM.bake(root);
		this.backSwimmingAnimation = WalrusAnimations.ANIM_WALRUS_BACKSWIM.bake(root);
		this.rollBackAnimation = WalrusAnimations.ANIM_WALRUS_SWIMMINGROOLBACK.bake(root);
	}

	@Override
	public void setupAnim(WalrusRenderState state) {
		// Resetting all parts first undoes the previous frame's animation, scale and offset
		// changes; without it the baby offsets below would pile up every frame.
		this.root.getAllParts().forEach(ModelPart::resetPose);

		// --- Baby scaling ---
		if (state.isBaby) {
			// offsetScale adds to the base scale of 1, giving 0.4. The 14.4 shift equals 24 × 0.6:
			// the ground line at 24 shrinks to 9.6, and the offset moves it back to 24 in model
			// units, so the small walrus still stands on the ground.
			this.root.offsetScale(new Vector3f(-0.6F, -0.6F, -0.6F));
			this.root.offsetPos(new Vector3f(0.0F, 14.4F, 0.0F));
			this.teeth.visible = false;
		} else
			teeth.visible = true;

		// --- Head look / pitch ---
		float yawDeg = Mth.clamp(state.yRot, -20.0F, 20.0F);
		// Yaw is limited to ±20 degrees and pitch to -20..25 before conversion to radians; for
		// example, a yRot of 35 becomes 20, about 0.349 radians.
		float pitchDeg = Mth.clamp(state.xRot, -20.0F, 25.0F);

		head.yRot = yawDeg * Mth.DEG_TO_RAD;
		head.xRot = pitchDeg * Mth.DEG_TO_RAD;

		// --- Play looping animations ---
		long swimTime  = (long)((state.swimTicks  + state.partialTicks) * 20.0F);
		long rollTime  = (long)((state.rollTicks  + state.partialTicks) * 50.0F);
		// Out of water the walk cycle runs instead, with walkAnimationPos doubled so the cycle
		// advances twice as far per unit of walk position.
		if(state.isInWater) {
			// In water the flags are checked in the order roll, rollBack, backSwim, so roll wins
			// if several are set, and plain swimming is the fallback; roll and rollBack share
			// rollTime.
			if(state.roll)
				this.rollAnimation.apply(rollTime, 1.0F);
			else if(state.rollBack)
				this.rollBackAnimation.apply(rollTime, 1.0F);
			else if(state.backSwim)
				this.backSwimmingAnimation.apply(swimTime, 1.0F);
			else
				this.swimmingAnimation.apply(swimTime, 1.0F);
		}
		else
    		this.walkingAnimation.applyWalk(state.walkAnimationPos * 2.0F, state.walkAnimationSpeed, 2.0F, 2.5F);
	}

	/**
	 * Draws the whole part tree from the root; parts made invisible in setupAnim, such as a baby's
	 * teeth, are skipped by ModelPart.render.
	 */
	public void render(PoseStack matrices, VertexConsumer vertexConsumer, int light, int overlay) {
		root.render(matrices, vertexConsumer, light, overlay);
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		// Parts built with an empty CubeListBuilder act only as pivots for their children; only
		// parts with addBox carry geometry.
		PartDefinition Walrus = partdefinition.addOrReplaceChild("Walrus", CubeListBuilder.create(), PartPose.offset(0.0F, 15.0F, 0.0F));

		PartDefinition Body = Walrus.addOrReplaceChild("Body", CubeListBuilder.create(), PartPose.offset(0.0F, 9.0F, 0.0F));

		PartDefinition Head3 = Body.addOrReplaceChild("Head3", CubeListBuilder.create(), PartPose.offset(0.6667F, -0.1216F, 11.5474F));

		// Head2 carries the largest box in the tree, 17×16×21, and its pivot sits at zero offset
		// from Head3.
		PartDefinition Head2 = Head3.addOrReplaceChild("Head2", CubeListBuilder.create().texOffs(0, 0).addBox(-9.1667F, -15.8785F, -23.5474F, 17.0F, 16.0F, 21.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 0.0F));

		PartDefinition Head = Head2.addOrReplaceChild("Head", CubeListBuilder.create(), PartPose.offset(-0.6667F, -10.8785F, -21.0474F));

		PartDefinition Tooth = Head.addOrReplaceChild("Tooth", CubeListBuilder.create(), PartPose.offset(1.5F, 8.0F, -13.5F));

		PartDefinition Tooth2 = Tooth.addOrReplaceChild("Tooth2", CubeListBuilder.create(), PartPose.offset(-2.0F, -3.0F, 16.0F));

		Tooth2.addOrReplaceChild("Neck_r1", CubeListBuilder.create().texOffs(0, 37).addBox(-5.0F, -6.0F, -14.0F, 12.0F, 13.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.5F, 0.0F, 1.5F, -0.6545F, 0.0F, 0.0F));

		PartDefinition bone = Tooth2.addOrReplaceChild("bone", CubeListBuilder.create().texOffs(52, 37).addBox(-4.5F, -3.5F, -8.5F, 9.0F, 10.0F, 11.0F, new CubeDeformation(0.0F))
		.texOffs(75, 32).addBox(-3.0F, -0.5F, -11.5F, 6.0F, 1.0F, 3.0F, new CubeDeformation(0.0F))
		.texOffs(75, 23).addBox(-5.0F, 0.5F, -11.5F, 4.0F, 7.0F, 3.0F, new CubeDeformation(0.0F))
		.texOffs(61, 75).addBox(-1.0F, 0.5F, -11.5F, 2.0F, 5.0F, 3.0F, new CubeDeformation(0.0F))
		.texOffs(49, 75).addBox(1.0F, 0.5F, -11.5F, 4.0F, 7.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offset(0.5F, -9.5F, -8.5F));

		// This is the teeth leaf that setupAnim hides for babies; its two 2×8×2 boxes sit side by
		// side.
		bone.addOrReplaceChild("teeth", CubeListBuilder.create().texOffs(0, 84).addBox(-5.5F, -6.0F, -1.5F, 2.0F, 8.0F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(82, 83).addBox(0.5F, -6.0F, -1.5F, 2.0F, 8.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(1.5F, 12.5F, -7.5F));

		PartDefinition FrontFin1 = Head3.addOrReplaceChild("FrontFin1", CubeListBuilder.create(), PartPose.offset(-8.1667F, -7.8784F, -20.0474F));

		FrontFin1.addOrReplaceChild("FrontLeg1", CubeListBuilder.create().texOffs(35, 66).addBox(-2.0F, 0.0F, -3.0F, 2.0F, 8.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offset(-1.0F, 0.0F, 0.0F));

		FrontFin1.addOrReplaceChild("FrontFin3", CubeListBuilder.create().texOffs(94, 51).addBox(-7.0F, -1.0F, -3.5F, 7.0F, 1.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.offset(-3.0F, 8.0F, 0.0F));

		PartDefinition FrontFin2 = Head3.addOrReplaceChild("FrontFin2", CubeListBuilder.create(), PartPose.offset(6.8333F, -7.8784F, -20.5474F));

		FrontFin2.addOrReplaceChild("FrontLeg2", CubeListBuilder.create().texOffs(34, 64).addBox(0.0F, 0.0F, -3.0F, 2.0F, 8.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offset(1.0F, 0.0F, 0.5F));

		FrontFin2.addOrReplaceChild("FrontFin5", CubeListBuilder.create().texOffs(94, 43).addBox(0.0F, -1.0F, -3.5F, 7.0F, 1.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.offset(3.0F, 8.0F, 0.5F));

		PartDefinition Ass2 = Body.addOrReplaceChild("Ass2", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 9.0F));

		Ass2.addOrReplaceChild("Ass", CubeListBuilder.create().texOffs(52, 58).addBox(-6.5F, -6.0F, -2.5F, 13.0F, 12.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -6.0F, 2.5F));

		PartDefinition Tail = Ass2.addOrReplaceChild("Tail", CubeListBuilder.create().texOffs(0, 64).addBox(-4.0F, -8.0F, 0.0F, 8.0F, 8.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 6.0F));

		PartDefinition FrontFin4 = Tail.addOrReplaceChild("FrontFin4", CubeListBuilder.create(), PartPose.offset(-5.0F, 0.0F, 6.0F));

		PartDefinition FrontFin6 = FrontFin4.addOrReplaceChild("FrontFin6", CubeListBuilder.create(), PartPose.offset(6.5F, 0.0F, -0.5F));

		// The two rear flippers mirror each other: opposite offsets and a yaw of ±0.8727 radians,
		// about 50 degrees, splay them apart.
		FrontFin6.addOrReplaceChild("FrontFin3_r1", CubeListBuilder.create().texOffs(76, 0).addBox(-0.0786F, -1.05F, -3.6628F, 13.0F, 1.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.4177F, 0.0F, -0.0263F, 0.0F, -0.8727F, 0.0F));

		PartDefinition FrontFin7 = FrontFin4.addOrReplaceChild("FrontFin7", CubeListBuilder.create(), PartPose.offset(3.5F, 0.0F, -0.5F));

		FrontFin7.addOrReplaceChild("FrontFin4_r1", CubeListBuilder.create().texOffs(76, 8).addBox(-12.9214F, -1.05F, -3.6628F, 13.0F, 1.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.4177F, 0.0F, -0.0263F, 0.0F, 0.8727F, 0.0F));
		// The UV offsets above are laid out for a 128×128 texture.
		return LayerDefinition.create(meshdefinition, 128, 128);
	}
}
