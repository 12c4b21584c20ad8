/*
 * Builds and poses a client-side entity model with a head, four legs, a beard and two branching
 * antlers. createBodyLayer builds a static part tree once, and the constructor receives that tree
 * after it is baked. Each frame, setupAnim resets every part and aims the head within a clamped
 * range. It then takes a baby, female or adult branch that sets part visibility and applies a
 * uniform scale with a matching vertical shift. For adults, eight flags packed into the state's
 * antler byte choose which crown pieces show on both antlers, and a full set adds the extra tines
 * and a larger body. Keyframe animations are then layered on: walking always, then either a call
 * or the idle head and ear motions, before render draws the tree.
 */
package net.jalmero.ufauna.entity.client.Reddeer;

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

/**
 * All fields are set once in the constructor and only part poses and visibility change afterwards,
 * so every per-frame decision is made inside setupAnim from the state it is given.
 */
public class ReddeerModel extends EntityModel<ReddeerRenderState> {
	/**
	 * Key under which the mesh from createBodyLayer is registered and looked up; its namespace and
	 * path must match wherever that layer is registered.
	 */
	public static final ModelLayerLocation LAYER = new ModelLayerLocation(Identifier.fromNamespaceAndPath("cubeanimals", "reddeer"), "main");
	private final ModelPart root;
	/**
	 * Cached handle to Body/Head, the part aimed by the look angles and given extra scale for
	 * babies; setupAnim still reaches the same part through getChild chains elsewhere.
	 */
	private final ModelPart head;

	/**
	 * Each animation is baked against this model's root in the constructor, so the part names it
	 * animates must exist in the tree that createBodyLayer builds.
	 */
	private final KeyframeAnimation walkingAnimation;
	private final KeyframeAnimation earsAnimation;
	private final KeyframeAnimation headAnimation;
	private final KeyframeAnimation callAnimation;
	/**
	 * callAnimation1 plays for any nonzero call variant and callAnimation2 for variant 0, as
	 * chosen in setupAnim.
	 */
	private final KeyframeAnimation callAnimation1;
	private final KeyframeAnimation callAnimation2;

	/**
	 * The root comes from the baked createBodyLayer tree, so the child names looked up here and in
	 * setupAnim come from that method; a name that is not present makes getChild throw during
	 * construction or posing.
	 */
	public ReddeerModel(ModelPart root) {
		super(root);
		this.root = root;
		this.head = root.getChild("Body").getChild("Head");
		this.walkingAnimation = ReddeerAnimations.ANIM_REDDEER_WALK.bake(root);
		this.earsAnimation = ReddeerAnimations.ANIM_REDDEER_EARS.bake(root);
		this.headAnimation = ReddeerAnimations.ANIM_REDDEER_HEAD.bake(root);
		this.callAnimation = ReddeerAnimations.ANIM_REDDEER_CALL.bake(root);
		this.callAnimation1 = ReddeerAnimations.ANIM_REDDEER_CALL1.bake(root);
		this.callAnimation2 = ReddeerAnimations.ANIM_REDDEER_CALL2.bake(root);
	}

	// Getter for the specific bit of a byte
	public boolean getAntlerPart(Byte antlers, AntlerParts index) {
		// Shift binds tighter than &, so this tests a single bit. With a bit index of 2 the mask
		// is 4: a byte value of 5 (binary 101) gives 4 & 5 = 4, which is true, while 3 (binary
		// 011) gives 0, which is false. The Byte is unboxed first, so a null value throws
		// NullPointerException.
		return (antlers.byteValue() & 1 << index.getBit()) != 0;
	}

	/**
	 * Called with the current render state before drawing. Every pose value starts from the baked
	 * pose, so the offsets set below describe only this frame.
	 */
	@Override
	public void setupAnim(ReddeerRenderState state) {
		// resetPose restores position, rotation and scale to the values from createBodyLayer;
		// without it the offsetScale and offsetPos calls below would add up frame after frame. It
		// does not touch visible, which is why each branch sets the flags it relies on.
		root.getAllParts().forEach(ModelPart::resetPose);
		// This clamp runs on the state's look angles. The result is limited to
		// plus or minus 10 yaw and plus or minus 20 pitch before the degree-to-radian factor is
		// applied.
		float yawDeg = Mth.clamp(state.yRot, -10.0F, 10.0F);
		float pitchDeg = Mth.clamp(state.xRot, -20.0F, 20.0F);
		// Example: a state yaw of 35 degrees clamps to 10 and becomes 10 × π/180 ≈ 0.1745 radians;
		// a pitch of -5 stays -5 and becomes about -0.0873 radians.
		head.yRot = yawDeg * ((float)Math.PI / 180F);
		head.xRot = pitchDeg * ((float)Math.PI / 180F);

		// No antlers for the baby and female
		if (state.isBaby) {
			// Hiding antler_L, antler_R and beard is enough to hide their whole subtrees, because
			// a part that is not visible skips its children when rendering; the crown and tine
			// flags inside keep whatever an earlier adult frame left there.
			this.root.getChild("Body").getChild("Head").getChild("Face").getChild("antler_L").visible = false;
			this.root.getChild("Body").getChild("Head").getChild("Face").getChild("antler_R").visible = false;
			this.root.getChild("Body").getChild("Head").getChild("beard").visible = false;
			// offsetScale adds to the reset scale of 1, so the whole tree draws at 0.5. The head's
			// extra 0.2 brings it to 1.2 of its parent, about 0.6 overall, so the head is large
			// relative to the body.
			this.root.offsetScale(new Vector3f(-0.5f, -0.5f, -0.5f));
			this.head.offsetScale(new Vector3f(0.2f, 0.2f, 0.2f));
			// Scaling happens around the root pivot, so feet at y = 24 would rise to 12 at half
			// size; shifting down by 12 puts them back at 24.
			this.root.offsetPos(new Vector3f(0f, 12f, 0f));
		} else if (state.female) {
			this.root.getChild("Body").getChild("Head").getChild("Face").getChild("antler_L").visible = false;
			this.root.getChild("Body").getChild("Head").getChild("Face").getChild("antler_R").visible = false;
			this.root.getChild("Body").getChild("Head").getChild("beard").visible = false;
			// Scale becomes 0.8, so feet at 24 land at 19.2, and the 4.8 shift below restores them
			// to 24; a female keeps the adult head proportion.
			this.root.offsetScale(new Vector3f(-0.2f, -0.2f, -0.2f));
			this.root.offsetPos(new Vector3f(0f, 4.8f, 0f));
		} else {
			// Set back to true because visibility survives resetPose; a model last posed for a
			// baby or female would otherwise keep the antlers and beard hidden.
			this.root.getChild("Body").getChild("Head").getChild("Face").getChild("antler_L").visible = true;
			this.root.getChild("Body").getChild("Head").getChild("Face").getChild("antler_R").visible = true;
			this.root.getChild("Body").getChild("Head").getChild("beard").visible = true;

			// Decode antler state byte
			boolean outside1 = this.getAntlerPart(state.antlers, AntlerParts.OUTSIDE_1);
			boolean outside2 = this.getAntlerPart(state.antlers, AntlerParts.OUTSIDE_2);
			boolean back1 = this.getAntlerPart(state.antlers, AntlerParts.BACK_1);
			boolean back2 = this.getAntlerPart(state.antlers, AntlerParts.BACK_2);
			boolean inside1 = this.getAntlerPart(state.antlers, AntlerParts.INSIDE_1);
			boolean inside2 = this.getAntlerPart(state.antlers, AntlerParts.INSIDE_2);
			boolean inside3 = this.getAntlerPart(state.antlers, AntlerParts.INSIDE_3);
			boolean inside4 = this.getAntlerPart(state.antlers, AntlerParts.INSIDE_4);

			// Only a byte with all eight flags set counts as the full set; with a single flag
			// clear, for example everything except inside4, the extra tines stay hidden and the
			// body keeps normal size.
			boolean biggestAntler = outside1 && outside2 && back1 && back2 && inside1 && inside2 && inside3 && inside4;

			// LEFT ANTLER

			// Outside_1
			this.root.getChild("Body").getChild("Head").getChild("Face").getChild("antler_L").getChild("antler_L2").getChild("Crown_L").getChild("Crown_LZ").getChild("crown_LZ2").visible = outside1;
			// Outside_2
			this.root.getChild("Body").getChild("Head").getChild("Face").getChild("antler_L").getChild("antler_L2").getChild("Crown_L").getChild("Crown_LZ").getChild("crown_LZ1").visible = outside2;
			// Back_1
			this.root.getChild("Body").getChild("Head").getChild("Face").getChild("antler_L").getChild("antler_L2").getChild("Crown_L").getChild("Crown_LY").getChild("crown_LY1").visible = back1;
			// Back_2
			this.root.getChild("Body").getChild("Head").getChild("Face").getChild("antler_L").getChild("antler_L2").getChild("Crown_L").getChild("Crown_LY").getChild("crown_LY1").getChild("crown_LY2").visible = back2;
			// Inside_1
			this.root.getChild("Body").getChild("Head").getChild("Face").getChild("antler_L").getChild("antler_L2").getChild("Crown_L").getChild("Crown_LX").getChild("crown_LX4").visible = inside1;
			// Inside_2
			this.root.getChild("Body").getChild("Head").getChild("Face").getChild("antler_L").getChild("antler_L2").getChild("Crown_L").getChild("Crown_LX").getChild("crown_LX2").visible = inside2;
			// Inside_3
			this.root.getChild("Body").getChild("Head").getChild("Face").getChild("antler_L").getChild("antler_L2").getChild("Crown_L").getChild("Crown_LX").getChild("crown_LX3").visible = inside3;
			// Inside_4
			this.root.getChild("Body").getChild("Head").getChild("Face").getChild("antler_L").getChild("antler_L2").getChild("Crown_L").getChild("Crown_LX").getChild("crown_LX3").getChild("crown_LX1").visible = inside4;

			// The three tines depend only on the full set, not on any single flag. They are
			// switched explicitly in both cases because visibility is not reset between frames.
			if (biggestAntler) {

				// Brow_tine_L
				this.root.getChild("Body").getChild("Head").getChild("Face").getChild("antler_L").getChild("Brow_tine_L").visible = true;

				// Bez_tine_L
				this.root.getChild("Body").getChild("Head").getChild("Face").getChild("antler_L").getChild("Bez_tine_L").visible = true;

				// trez_tine_L
				this.root.getChild("Body").getChild("Head").getChild("Face").getChild("antler_L").getChild("antler_L2").getChild("trez_tine_L").visible = true;

			} else {
				// Brow_tine_L
				this.root.getChild("Body").getChild("Head").getChild("Face").getChild("antler_L").getChild("Brow_tine_L").visible = false;

				// Bez_tine_L
				this.root.getChild("Body").getChild("Head").getChild("Face").getChild("antler_L").getChild("Bez_tine_L").visible = false;

				// trez_tine_L
				this.root.getChild("Body").getChild("Head").getChild("Face").getChild("antler_L").getChild("antler_L2").getChild("trez_tine_L").visible = false;

			}

			// RIGHT ANTLER

			// Outside_1
			this.root.getChild("Body").getChild("Head").getChild("Face").getChild("antler_R").getChild("antler_L4").getChild("Crown_R").getChild("Crown_LZ3").getChild("crown_LZ4").visible = outside1;
			// Outside_2
			this.root.getChild("Body").getChild("Head").getChild("Face").getChild("antler_R").getChild("antler_L4").getChild("Crown_R").getChild("Crown_LZ3").getChild("crown_LZ5").visible = outside2;
			// Back_1
			this.root.getChild("Body").getChild("Head").getChild("Face").getChild("antler_R").getChild("antler_L4").getChild("Crown_R").getChild("Crown_LY3").getChild("crown_LY4").visible = back1;
			// Back_2
			this.root.getChild("Body").getChild("Head").getChild("Face").getChild("antler_R").getChild("antler_L4").getChild("Crown_R").getChild("Crown_LY3").getChild("crown_LY4").getChild("crown_LY5").visible = back2;
			// Inside_1
			this.root.getChild("Body").getChild("Head").getChild("Face").getChild("antler_R").getChild("antler_L4").getChild("Crown_R").getChild("Crown_LX5").getChild("crown_LX6").visible = inside1;
			// Inside_2
			this.root.getChild("Body").getChild("Head").getChild("Face").getChild("antler_R").getChild("antler_L4").getChild("Crown_R").getChild("Crown_LX5").getChild("crown_LX7").visible = inside2;
			// Inside_3
			this.root.getChild("Body").getChild("Head").getChild("Face").getChild("antler_R").getChild("antler_L4").getChild("Crown_R").getChild("Crown_LX5").getChild("crown_LX8").visible = inside3;
			// Inside_4
			this.root.getChild("Body").getChild("Head").getChild("Face").getChild("antler_R").getChild("antler_L4").getChild("Crown_R").getChild("Crown_LX5").getChild("crown_LX8").getChild("crown_LX9").visible = inside4;

			// Mirrors the left-side tine switch. The right antler's inner part is named antler_L4
			// in the tree, and these chains must use that name exactly.
			if (biggestAntler) {

				// Brow_tine_R
				this.root.getChild("Body").getChild("Head").getChild("Face").getChild("antler_R").getChild("Brow_tine_R").visible = true;

				// Bez_tine_R
				this.root.getChild("Body").getChild("Head").getChild("Face").getChild("antler_R").getChild("Bez_tine_R").visible = true;

				// trez_tine_R
				this.root.getChild("Body").getChild("Head").getChild("Face").getChild("antler_R").getChild("antler_L4").getChild("trez_tine_R").visible = true;

			} else {
				// Brow_tine_R
				this.root.getChild("Body").getChild("Head").getChild("Face").getChild("antler_R").getChild("Brow_tine_R").visible = false;

				// Bez_tine_R
				this.root.getChild("Body").getChild("Head").getChild("Face").getChild("antler_R").getChild("Bez_tine_R").visible = false;

				// trez_tine_R
				this.root.getChild("Body").getChild("Head").getChild("Face").getChild("antler_R").getChild("antler_L4").getChild("trez_tine_R").visible = false;
			}

			// The full-set adult is drawn 1.1 times larger. Feet at 24 would reach 26.4, so the
			// root moves up by 2.4 to keep them at 24.
			if (biggestAntler) {
				this.root.offsetScale(new Vector3f(0.1f, 0.1f, 0.1f));
				this.root.offsetPos(new Vector3f(0f, -2.4f, 0f));
			}
		}

		// Applied on every branch after the age scaling, so keyframe offsets stack on the reset
		// pose, head aim and size set above; the two constants are fixed multipliers passed along
		// with the walk position and speed.
		this.walkingAnimation.applyWalk(state.walkAnimationPos, state.walkAnimationSpeed, 2f, 2.5f);

		// Animations
		if (state.callTicks > 0) {
			// Any variant other than 0 uses the longer 102-tick length. callTicks is read as ticks
			// remaining, so the elapsed time is the length minus the remaining ticks.
			int callDuration = state.callVariant == 0 ? 48 : 102;
			// Ticks convert to milliseconds at 50 per tick. Example: variant 0 with callTicks 48
			// and partialTicks 0.5 gives (48 − 48 + 0.5) × 50 = 25 ms; at callTicks 1 it gives
			// 47.5 × 50 = 2375 ms. The cast to long drops any fraction.
			long callTime = (long) ((callDuration - state.callTicks + state.partialTicks) * 50);

			// Variant 0 plays callAnimation2 and every other variant plays callAnimation1, so the
			// digit in a field name does not match the variant number.
			if (state.callVariant == 0) {
				this.callAnimation2.apply(callTime, 1);
			} else {
				this.callAnimation1.apply(callTime, 1);
			}
		} else {
			// Head and ear idle motions run only when no call is active, so a call fully replaces
			// them. Each uses its own tick counter with the same 50 ms per tick conversion; for
			// example, headTicks 10 with partialTicks 0.25 gives 512 ms after the cast.
			long headTime = (long) ((state.headTicks + state.partialTicks) * 50);
			long earsTime = (long) ((state.earsTicks + state.partialTicks) * 50);

			// The two flags are independent, so head and ears can animate together or alone; when
			// a flag is false, that part keeps the pose set above.
			if (state.headState) {
				this.headAnimation.apply(headTime, 1f);
			}

			if (state.earsState) {
				this.earsAnimation.apply(earsTime, 1f);
			}
		}
	}

	/**
	 * Draws the tree as setupAnim left it; parts marked not visible are skipped, along with
	 * everything under them.
	 */
	public void render(PoseStack matrices, VertexConsumer vertexConsumer, int light, int overlay) {
		root.render(matrices, vertexConsumer, light, overlay);
	}

	/**
	 * Parts created with an empty CubeListBuilder hold no geometry and act only as pivots or
	 * groups. The cube_rN children carry the boxes with a fixed rotation, because a part rotates
	 * around its own pivot. Every name given here is a key that setupAnim and the baked animations
	 * look up, so renaming one breaks those lookups.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		// Body holds the hindquarters, chest and head, while the legs hang from a separate root
		// child. Offsets on Body therefore do not move the legs, but the root scale set in
		// setupAnim reaches both.
		PartDefinition Body = partdefinition.addOrReplaceChild("Body", CubeListBuilder.create(), PartPose.offset(0.5F, 6.7991F, -6.6513F));

		PartDefinition Ass = Body.addOrReplaceChild("Ass", CubeListBuilder.create().texOffs(0, 0).addBox(-4.0F, -2.9961F, 0.7847F, 8.0F, 11.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.offset(-0.5F, -3.803F, 5.3666F));

		PartDefinition Tail = Ass.addOrReplaceChild("Tail", CubeListBuilder.create(), PartPose.offset(0.0F, -2.5039F, 14.2154F));

		// Tail_r1 sits under Tail so that rotating Tail turns the tilted box around Tail's own
		// pivot; the built-in tilt of 0.2182 radians is about 12.5 degrees.
		PartDefinition Tail_r1 = Tail.addOrReplaceChild("Tail_r1", CubeListBuilder.create().texOffs(28, 48).addBox(-1.5F, -2.875F, -1.5F, 3.0F, 5.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 2.0079F, 1.5693F, 0.2182F, 0.0F, 0.0F));

		PartDefinition Chest = Body.addOrReplaceChild("Chest", CubeListBuilder.create(), PartPose.offset(-0.5F, -2.0268F, 1.8171F));

		PartDefinition cube_r1 = Chest.addOrReplaceChild("cube_r1", CubeListBuilder.create().texOffs(0, 25).addBox(-5.0F, -7.8116F, -4.5625F, 9.0F, 11.0F, 12.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.5F, 2.0268F, -1.8171F, -0.1745F, 0.0F, 0.0F));

		// This is the part cached in the constructor and turned by the look angles; everything
		// from here down to the antler tips inherits that turn and the baby head scale.
		PartDefinition Head = Body.addOrReplaceChild("Head", CubeListBuilder.create(), PartPose.offset(-0.5F, -1.8026F, -2.5346F));

		PartDefinition cube_r2 = Head.addOrReplaceChild("cube_r2", CubeListBuilder.create().texOffs(42, 25).addBox(-2.0F, -6.125F, -2.75F, 4.0F, 12.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -3.6875F, -3.125F, 0.6545F, 0.0F, 0.0F));

		// beard is a flat plane with zero width on x, shown or hidden together with the antlers in
		// setupAnim.
		PartDefinition beard = Head.addOrReplaceChild("beard", CubeListBuilder.create().texOffs(-7, -7).addBox(0.0F, -5.5F, -4.0F, 0.0F, 11.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.offset(-0.0625F, -1.4965F, -6.0016F));

		PartDefinition Face = Head.addOrReplaceChild("Face", CubeListBuilder.create(), PartPose.offset(0.6875F, -8.134F, -6.1326F));

		PartDefinition cube_r3 = Face.addOrReplaceChild("cube_r3", CubeListBuilder.create().texOffs(56, 43).addBox(-2.5625F, -8.125F, -5.9375F, 5.0F, 6.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.6875F, 4.4465F, 3.0076F, 0.1745F, 0.0F, 0.0F));

		PartDefinition Lips2 = Face.addOrReplaceChild("Lips2", CubeListBuilder.create(), PartPose.offset(-0.75F, 1.1016F, -3.392F));

		PartDefinition cube_r4 = Lips2.addOrReplaceChild("cube_r4", CubeListBuilder.create().texOffs(56, 55).addBox(-2.0625F, -7.375F, -9.9375F, 4.0F, 3.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0625F, 3.3449F, 6.3996F, 0.1745F, 0.0F, 0.0F));

		PartDefinition Lips = Face.addOrReplaceChild("Lips", CubeListBuilder.create(), PartPose.offset(-0.75F, 1.1337F, -3.4197F));

		PartDefinition cube_r5 = Lips.addOrReplaceChild("cube_r5", CubeListBuilder.create().texOffs(58, 0).addBox(-2.0625F, -4.375F, -9.9375F, 4.0F, 1.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0625F, 3.3128F, 6.4273F, 0.1745F, 0.0F, 0.0F));

		// Ear_L and Ear_R are group pivots holding the ear boxes, so an animation can rotate each
		// ear as a unit.
		PartDefinition Ear_L = Face.addOrReplaceChild("Ear_L", CubeListBuilder.create(), PartPose.offset(1.4124F, -1.9306F, 0.7355F));

		PartDefinition cube_r6 = Ear_L.addOrReplaceChild("cube_r6", CubeListBuilder.create().texOffs(28, 55).addBox(-1.1875F, -1.375F, -0.3125F, 1.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.3714F, 0.0681F, -0.3874F, 0.5225F, 0.7863F, 0.189F));

		PartDefinition Ear_R = Face.addOrReplaceChild("Ear_R", CubeListBuilder.create(), PartPose.offset(-2.8161F, -1.9306F, 0.7059F));

		PartDefinition cube_r7 = Ear_R.addOrReplaceChild("cube_r7", CubeListBuilder.create().texOffs(58, 5).addBox(0.1875F, -1.375F, -0.3125F, 1.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.3714F, 0.0681F, -0.3874F, 0.5225F, -0.7863F, -0.189F));

		// antler_L carries three boxes directly and is rotated 1.7017 radians (about 97.5 degrees)
		// about y. The right side uses -1.7017, and many right-side parts below negate the left x
		// offsets and y/z rotations to mirror it.
		PartDefinition antler_L = Face.addOrReplaceChild("antler_L", CubeListBuilder.create().texOffs(62, 29).addBox(-0.453F, -2.0009F, -0.5201F, 1.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)).texOffs(20, 69).addBox(0.547F, -2.0009F, -0.5201F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)).texOffs(60, 68).addBox(-0.453F, -1.0009F, -0.5201F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.9478F, -2.616F, -1.275F, 0.0F, 1.7017F, 0.0F));

		PartDefinition cube_r8 = antler_L.addOrReplaceChild("cube_r8", CubeListBuilder.create().texOffs(68, 7).addBox(-0.3125F, -0.6056F, -0.49F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.547F, -1.5009F, -0.0201F, 0.0F, 0.0F, -0.5672F));

		PartDefinition cube_r9 = antler_L.addOrReplaceChild("cube_r9", CubeListBuilder.create().texOffs(36, 61).addBox(-0.0625F, -0.5056F, -0.1875F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.047F, -1.5009F, 2.4799F, 0.0F, 0.8727F, 0.0F));

		PartDefinition cube_r10 = antler_L.addOrReplaceChild("cube_r10", CubeListBuilder.create().texOffs(66, 21).addBox(-0.5027F, -0.625F, -0.3125F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.7167F, -1.5065F, 3.3098F, 0.6545F, 0.8727F, 0.0F));

		// Brow_tine_L and Bez_tine_L are empty pivots so that setupAnim can hide their single
		// boxes as a unit; they sit on antler_L itself, outside antler_L2.
		PartDefinition Brow_tine_L = antler_L.addOrReplaceChild("Brow_tine_L", CubeListBuilder.create(), PartPose.offset(1.547F, -1.5009F, -0.0201F));

		PartDefinition cube_r11 = Brow_tine_L.addOrReplaceChild("cube_r11", CubeListBuilder.create().texOffs(56, 68).addBox(1.6875F, -0.6056F, -0.49F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.5672F));

		PartDefinition Bez_tine_L = antler_L.addOrReplaceChild("Bez_tine_L", CubeListBuilder.create(), PartPose.offset(1.7167F, -1.5065F, 3.3098F));

		PartDefinition cube_r12 = Bez_tine_L.addOrReplaceChild("cube_r12", CubeListBuilder.create().texOffs(12, 69).addBox(-0.5027F, -0.625F, 1.6875F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.6545F, 0.8727F, 0.0F));

		// antler_L2 holds the main beam box and groups the trez tine and Crown_L, under which all
		// eight flag-driven pieces of the left antler sit.
		PartDefinition antler_L2 = antler_L.addOrReplaceChild("antler_L2", CubeListBuilder.create(), PartPose.offset(-0.453F, -1.5009F, 1.9799F));

		PartDefinition cube_r13 = antler_L2.addOrReplaceChild("cube_r13", CubeListBuilder.create().texOffs(44, 21).addBox(-9.6875F, -0.6756F, -0.51F, 10.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0465F, 0.2577F, 0.6169F));

		PartDefinition cube_r14 = antler_L2.addOrReplaceChild("cube_r14", CubeListBuilder.create().texOffs(28, 61).addBox(-2.0F, -0.5F, -1.5F, 1.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.1588F, -1.1503F, 2.4719F, 0.0465F, 0.2577F, 0.6169F));

		PartDefinition cube_r15 = antler_L2.addOrReplaceChild("cube_r15", CubeListBuilder.create().texOffs(58, 11).addBox(-1.0F, -0.5F, 0.0F, 1.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.8166F, -1.4346F, 3.7985F, 1.0937F, 0.2577F, 0.6169F));

		PartDefinition trez_tine_L = antler_L2.addOrReplaceChild("trez_tine_L", CubeListBuilder.create(), PartPose.offset(-1.8166F, -1.4346F, 3.7985F));

		PartDefinition cube_r16 = trez_tine_L.addOrReplaceChild("cube_r16", CubeListBuilder.create().texOffs(68, 19).addBox(-1.0F, -0.5F, 3.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 1.0937F, 0.2577F, 0.6169F));

		PartDefinition Crown_L = antler_L2.addOrReplaceChild("Crown_L", CubeListBuilder.create(), PartPose.offset(-6.3938F, -5.4445F, 2.2393F));

		// Crown_LZ, Crown_LY and Crown_LX split the crown into three groups. setupAnim shows or
		// hides their children crown_LZ1/2, crown_LY1/2 and crown_LX1 to 4, each tied to one
		// antler flag.
		PartDefinition Crown_LZ = Crown_L.addOrReplaceChild("Crown_LZ", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.1309F));

		// Several toggled parts sit at a zero offset inside their group and exist only so their
		// boxes can be hidden together.
		PartDefinition crown_LZ2 = Crown_LZ.addOrReplaceChild("crown_LZ2", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));

		PartDefinition cube_r17 = crown_LZ2.addOrReplaceChild("cube_r17", CubeListBuilder.create().texOffs(38, 56).addBox(-0.25F, -2.539F, -0.3125F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -0.6091F, 0.0877F, 0.359F));

		PartDefinition crown_LZ1 = Crown_LZ.addOrReplaceChild("crown_LZ1", CubeListBuilder.create(), PartPose.offset(0.9581F, -1.6176F, 0.8848F));

		PartDefinition cube_r18 = crown_LZ1.addOrReplaceChild("cube_r18", CubeListBuilder.create().texOffs(28, 68).addBox(-0.25F, -4.539F, -0.3125F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.9581F, 1.6176F, -0.8848F, -0.6091F, 0.0877F, 0.359F));

		PartDefinition cube_r19 = crown_LZ1.addOrReplaceChild("cube_r19", CubeListBuilder.create().texOffs(28, 65).addBox(-0.4973F, 0.0F, -1.5F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -1.0891F, 0.0877F, 0.359F));

		PartDefinition Crown_LY = Crown_L.addOrReplaceChild("Crown_LY", CubeListBuilder.create(), PartPose.offset(-2.0588F, -2.6446F, 0.7194F));

		// cube_r20 hangs directly on Crown_LY, not on a toggled child, so it shows on every adult
		// whatever the flags.
		PartDefinition cube_r20 = Crown_LY.addOrReplaceChild("cube_r20", CubeListBuilder.create().texOffs(36, 64).addBox(-2.917F, -0.5811F, -0.4997F, 3.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.9766F, 2.6958F, -0.5428F, 0.1791F, 0.192F, 1.1954F));

		PartDefinition crown_LY1 = Crown_LY.addOrReplaceChild("crown_LY1", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));

		PartDefinition cube_r21 = crown_LY1.addOrReplaceChild("cube_r21", CubeListBuilder.create().texOffs(64, 62).addBox(-3.0F, -0.5F, -0.5F, 3.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.1791F, 0.192F, 1.1954F));

		PartDefinition cube_r22 = crown_LY1.addOrReplaceChild("cube_r22", CubeListBuilder.create().texOffs(62, 33).addBox(-0.875F, -0.4879F, -0.125F, 1.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.2972F, 0.5113F, 0.3875F, 0.2F, -0.4946F, 1.0649F));

		// crown_LY2 is nested inside crown_LY1, so it draws only when both back1 and back2 are
		// set; hiding crown_LY1 hides it too. crown_LX1 under crown_LX3 follows the same rule for
		// inside3 and inside4.
		PartDefinition crown_LY2 = crown_LY1.addOrReplaceChild("crown_LY2", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));

		PartDefinition cube_r23 = crown_LY2.addOrReplaceChild("cube_r23", CubeListBuilder.create().texOffs(64, 68).addBox(-0.875F, -0.4879F, 2.875F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.2972F, 0.5113F, 0.3875F, 0.2F, -0.4946F, 1.0649F));

		PartDefinition cube_r24 = crown_LY2.addOrReplaceChild("cube_r24", CubeListBuilder.create().texOffs(38, 48).addBox(-0.3125F, -2.1875F, -0.4966F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.2715F, -0.6528F, 0.008F, 0.0692F, 0.2527F, 0.7069F));

		PartDefinition Crown_LX = Crown_L.addOrReplaceChild("Crown_LX", CubeListBuilder.create(), PartPose.offset(-0.8317F, 0.03F, 0.0983F));

		PartDefinition crown_LX4 = Crown_LX.addOrReplaceChild("crown_LX4", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));

		PartDefinition cube_r25 = crown_LX4.addOrReplaceChild("cube_r25", CubeListBuilder.create().texOffs(58, 19).addBox(-4.0F, -0.5F, -0.5F, 4.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -0.5291F, -0.6688F, 1.4387F));

		PartDefinition crown_LX2 = Crown_LX.addOrReplaceChild("crown_LX2", CubeListBuilder.create(), PartPose.offset(0.2312F, -1.904F, -2.5283F));

		PartDefinition cube_r26 = crown_LX2.addOrReplaceChild("cube_r26", CubeListBuilder.create().texOffs(66, 17).addBox(-1.0F, -0.5F, -0.5F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -1.7692F, -1.155F, 2.878F));

		PartDefinition crown_LX3 = Crown_LX.addOrReplaceChild("crown_LX3", CubeListBuilder.create(), PartPose.offset(-0.4133F, -3.1109F, -2.4802F));

		PartDefinition cube_r27 = crown_LX3.addOrReplaceChild("cube_r27", CubeListBuilder.create().texOffs(46, 66).addBox(-2.0F, -0.5F, -0.5F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -0.5291F, -0.6688F, 1.4387F));

		PartDefinition cube_r28 = crown_LX3.addOrReplaceChild("cube_r28", CubeListBuilder.create().texOffs(40, 66).addBox(-1.375F, -0.5F, -1.0F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.5708F, -0.4641F, 0.6773F, -0.416F, 0.2005F, 1.0032F));

		PartDefinition crown_LX1 = crown_LX3.addOrReplaceChild("crown_LX1", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));

		PartDefinition cube_r29 = crown_LX1.addOrReplaceChild("cube_r29", CubeListBuilder.create().texOffs(40, 68).addBox(0.0625F, -1.5F, -0.5054F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.3556F, -0.6008F, -0.112F, -0.142F, -0.8173F, 0.8763F));

		PartDefinition cube_r30 = crown_LX1.addOrReplaceChild("cube_r30", CubeListBuilder.create().texOffs(68, 66).addBox(-3.0F, -0.5F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -0.5291F, -0.6688F, 1.4387F));

		// antler_R mirrors antler_L. Its inner beam is named antler_L4 and its crown groups
		// Crown_LZ3, Crown_LY3 and Crown_LX5; setupAnim's right-side lookups depend on these
		// names.
		PartDefinition antler_R = Face.addOrReplaceChild("antler_R", CubeListBuilder.create().texOffs(62, 37).addBox(-0.547F, -2.0009F, -0.5201F, 1.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)).texOffs(24, 69).addBox(-1.547F, -2.0009F, -0.5201F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)).texOffs(0, 69).addBox(-0.547F, -1.0009F, -0.5201F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.3228F, -2.616F, -1.275F, 0.0F, -1.7017F, 0.0F));

		PartDefinition cube_r31 = antler_R.addOrReplaceChild("cube_r31", CubeListBuilder.create().texOffs(68, 9).addBox(-1.6875F, -0.6056F, -0.49F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.547F, -1.5009F, -0.0201F, 0.0F, 0.0F, 0.5672F));

		PartDefinition cube_r32 = antler_R.addOrReplaceChild("cube_r32", CubeListBuilder.create().texOffs(66, 11).addBox(-0.9375F, -0.5056F, -0.1875F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.047F, -1.5009F, 2.4799F, 0.0F, -0.8727F, 0.0F));

		PartDefinition cube_r33 = antler_R.addOrReplaceChild("cube_r33", CubeListBuilder.create().texOffs(34, 66).addBox(-0.4973F, -0.625F, -0.3125F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.7167F, -1.5065F, 3.3098F, 0.6545F, -0.8727F, 0.0F));

		PartDefinition Brow_tine_R = antler_R.addOrReplaceChild("Brow_tine_R", CubeListBuilder.create(), PartPose.offset(-1.547F, -1.5009F, -0.0201F));

		PartDefinition cube_r34 = Brow_tine_R.addOrReplaceChild("cube_r34", CubeListBuilder.create().texOffs(68, 68).addBox(-2.6875F, -0.6056F, -0.49F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.5672F));

		PartDefinition Bez_tine_R = antler_R.addOrReplaceChild("Bez_tine_R", CubeListBuilder.create(), PartPose.offset(-1.7167F, -1.5065F, 3.3098F));

		PartDefinition cube_r35 = Bez_tine_R.addOrReplaceChild("cube_r35", CubeListBuilder.create().texOffs(16, 69).addBox(-0.4973F, -0.625F, 1.6875F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.6545F, -0.8727F, 0.0F));

		PartDefinition antler_L4 = antler_R.addOrReplaceChild("antler_L4", CubeListBuilder.create(), PartPose.offset(0.453F, -1.5009F, 1.9799F));

		PartDefinition cube_r36 = antler_L4.addOrReplaceChild("cube_r36", CubeListBuilder.create().texOffs(44, 23).addBox(-0.3125F, -0.6756F, -0.51F, 10.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0465F, -0.2577F, -0.6169F));

		PartDefinition cube_r37 = antler_L4.addOrReplaceChild("cube_r37", CubeListBuilder.create().texOffs(62, 25).addBox(1.0F, -0.5F, -1.5F, 1.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.1588F, -1.1503F, 2.4719F, 0.0465F, -0.2577F, -0.6169F));

		PartDefinition cube_r38 = antler_L4.addOrReplaceChild("cube_r38", CubeListBuilder.create().texOffs(58, 15).addBox(0.0F, -0.5F, 0.0F, 1.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.8166F, -1.4346F, 3.7985F, 1.0937F, -0.2577F, -0.6169F));

		PartDefinition trez_tine_R = antler_L4.addOrReplaceChild("trez_tine_R", CubeListBuilder.create(), PartPose.offset(1.8166F, -1.4346F, 3.7985F));

		PartDefinition cube_r39 = trez_tine_R.addOrReplaceChild("cube_r39", CubeListBuilder.create().texOffs(52, 68).addBox(0.0F, -0.5F, 3.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 1.0937F, -0.2577F, -0.6169F));

		PartDefinition Crown_R = antler_L4.addOrReplaceChild("Crown_R", CubeListBuilder.create(), PartPose.offset(6.3938F, -5.4445F, 2.2393F));

		PartDefinition Crown_LZ3 = Crown_R.addOrReplaceChild("Crown_LZ3", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.1309F));

		PartDefinition crown_LZ4 = Crown_LZ3.addOrReplaceChild("crown_LZ4", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));

		PartDefinition cube_r40 = crown_LZ4.addOrReplaceChild("cube_r40", CubeListBuilder.create().texOffs(52, 64).addBox(-0.75F, -2.539F, -0.3125F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -0.6091F, -0.0877F, -0.359F));

		PartDefinition crown_LZ5 = Crown_LZ3.addOrReplaceChild("crown_LZ5", CubeListBuilder.create(), PartPose.offset(-0.9581F, -1.6176F, 0.8848F));

		PartDefinition cube_r41 = crown_LZ5.addOrReplaceChild("cube_r41", CubeListBuilder.create().texOffs(44, 68).addBox(-0.75F, -4.539F, -0.3125F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.9581F, 1.6176F, -0.8848F, -0.6091F, -0.0877F, -0.359F));

		PartDefinition cube_r42 = crown_LZ5.addOrReplaceChild("cube_r42", CubeListBuilder.create().texOffs(66, 14).addBox(-0.5027F, 0.0F, -1.5F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -1.0891F, -0.0877F, -0.359F));

		PartDefinition Crown_LY3 = Crown_R.addOrReplaceChild("Crown_LY3", CubeListBuilder.create(), PartPose.offset(2.0588F, -2.6446F, 0.7194F));

		// Like cube_r20 on the left, this box sits on the group itself and stays visible on every
		// adult.
		PartDefinition cube_r43 = Crown_LY3.addOrReplaceChild("cube_r43", CubeListBuilder.create().texOffs(44, 64).addBox(-0.083F, -0.5811F, -0.4997F, 3.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.9766F, 2.6958F, -0.5428F, 0.1791F, -0.192F, -1.1954F));

		PartDefinition crown_LY4 = Crown_LY3.addOrReplaceChild("crown_LY4", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));

		PartDefinition cube_r44 = crown_LY4.addOrReplaceChild("cube_r44", CubeListBuilder.create().texOffs(64, 64).addBox(0.0F, -0.5F, -0.5F, 3.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.1791F, -0.192F, -1.1954F));

		PartDefinition cube_r45 = crown_LY4.addOrReplaceChild("cube_r45", CubeListBuilder.create().texOffs(56, 62).addBox(-0.125F, -0.4879F, -0.125F, 1.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.2972F, 0.5113F, 0.3875F, 0.2F, 0.4946F, -1.0649F));

		// crown_LY5 under crown_LY4, like its left counterpart, needs both back flags set to show.
		PartDefinition crown_LY5 = crown_LY4.addOrReplaceChild("crown_LY5", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));

		PartDefinition cube_r46 = crown_LY5.addOrReplaceChild("cube_r46", CubeListBuilder.create().texOffs(4, 69).addBox(-0.125F, -0.4879F, 2.875F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.2972F, 0.5113F, 0.3875F, 0.2F, 0.4946F, -1.0649F));

		PartDefinition cube_r47 = crown_LY5.addOrReplaceChild("cube_r47", CubeListBuilder.create().texOffs(38, 52).addBox(-0.6875F, -2.1875F, -0.4966F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.2715F, -0.6528F, 0.008F, 0.0692F, -0.2527F, -0.7069F));

		PartDefinition Crown_LX5 = Crown_R.addOrReplaceChild("Crown_LX5", CubeListBuilder.create(), PartPose.offset(0.8317F, 0.03F, 0.0983F));

		PartDefinition crown_LX6 = Crown_LX5.addOrReplaceChild("crown_LX6", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));

		PartDefinition cube_r48 = crown_LX6.addOrReplaceChild("cube_r48", CubeListBuilder.create().texOffs(62, 41).addBox(0.0F, -0.5F, -0.5F, 4.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -0.5291F, 0.6688F, -1.4387F));

		PartDefinition crown_LX7 = Crown_LX5.addOrReplaceChild("crown_LX7", CubeListBuilder.create(), PartPose.offset(-0.2312F, -1.904F, -2.5283F));

		PartDefinition cube_r49 = crown_LX7.addOrReplaceChild("cube_r49", CubeListBuilder.create().texOffs(56, 66).addBox(-1.0F, -0.5F, -0.5F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -1.7692F, 1.155F, -2.878F));

		PartDefinition crown_LX8 = Crown_LX5.addOrReplaceChild("crown_LX8", CubeListBuilder.create(), PartPose.offset(0.4133F, -3.1109F, -2.4802F));

		PartDefinition cube_r50 = crown_LX8.addOrReplaceChild("cube_r50", CubeListBuilder.create().texOffs(68, 5).addBox(0.0F, -0.5F, -0.5F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -0.5291F, 0.6688F, -1.4387F));

		PartDefinition cube_r51 = crown_LX8.addOrReplaceChild("cube_r51", CubeListBuilder.create().texOffs(62, 66).addBox(-0.625F, -0.5F, -1.0F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.5708F, -0.4641F, 0.6773F, -0.416F, -0.2005F, -1.0032F));

		// crown_LX9 under crown_LX8 draws only when inside3 and inside4 are both set, matching
		// crown_LX1 on the left.
		PartDefinition crown_LX9 = crown_LX8.addOrReplaceChild("crown_LX9", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));

		PartDefinition cube_r52 = crown_LX9.addOrReplaceChild("cube_r52", CubeListBuilder.create().texOffs(48, 68).addBox(-1.0625F, -1.5F, -0.5054F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.3556F, -0.6008F, -0.112F, -0.142F, 0.8173F, -0.8763F));

		PartDefinition cube_r53 = crown_LX9.addOrReplaceChild("cube_r53", CubeListBuilder.create().texOffs(8, 69).addBox(2.0F, -0.5F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -0.5291F, 0.6688F, -1.4387F));

		// Legs is a root-level group with its pivot at y = 24; each leg pivot sits 17 above it, at
		// y = 7, and its 17-unit box reaches down to 24. The scale shifts in setupAnim keep the
		// feet at that line.
		PartDefinition Legs = partdefinition.addOrReplaceChild("Legs", CubeListBuilder.create(), PartPose.offset(5.0F, 24.0F, 9.0F));

		// Each leg's pivot is at the top of its box, so a rotation applied by the walk animation
		// swings the leg about its upper end.
		PartDefinition FrontLeg_L = Legs.addOrReplaceChild("FrontLeg_L", CubeListBuilder.create().texOffs(42, 43).addBox(-3.0F, 0.0F, -2.0F, 3.0F, 17.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -17.0F, -15.0F));

		PartDefinition FrontLeg_R = Legs.addOrReplaceChild("FrontLeg_R", CubeListBuilder.create().texOffs(44, 0).addBox(-3.0F, 0.0F, -2.0F, 3.0F, 17.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(-7.0F, -17.0F, -15.0F));

		PartDefinition BackLeg_R = Legs.addOrReplaceChild("BackLeg_R", CubeListBuilder.create().texOffs(0, 48).addBox(-3.0F, 0.0F, -2.0F, 3.0F, 17.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(-7.0F, -17.0F, 2.0F));

		PartDefinition BackLeg_L = Legs.addOrReplaceChild("BackLeg_L", CubeListBuilder.create().texOffs(14, 48).addBox(-3.0F, 0.0F, -2.0F, 3.0F, 17.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -17.0F, 2.0F));

		// The texture sheet is declared as 128 by 128, and the texOffs values above place each box
		// within it.
		return LayerDefinition.create(meshdefinition, 128, 128);
	}
}
