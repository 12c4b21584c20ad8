/*
 * Builds a two-sided antler model and shows or hides its crown tines each frame from a byte of
 * flags carried by the render state. createBodyLayer defines the whole part tree once: a root
 * group with a left antler and a mirrored right antler, each ending in a crown split into three
 * groups of togglable tines. setupAnim resets every pose, decodes eight flags through
 * getAntlerPart and sets the visibility of matching parts on both sides identically. The three
 * lower tines on each side appear only when all eight flags are set. The part tree passed to the
 * constructor must be baked from createBodyLayer, because setupAnim finds parts by the exact names
 * that method creates.
 */
package net.jalmero.ufauna.entity.client.ReddeerAntlers;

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
import net.jalmero.ufauna.entity.client.Reddeer.AntlerParts;

public class ReddeerAntlersModel extends EntityModel<ReddeerAntlersRenderState> {
	/**
	 * Layer key built from the namespace "cubeanimals", the path "reddeer_antlers" and the layer
	 * name "main"; it identifies the definition produced by createBodyLayer.
	 */
	public static final ModelLayerLocation LAYER = new ModelLayerLocation(Identifier.fromNamespaceAndPath("cubeanimals", "reddeer_antlers"), "main");
	/**
	 * Kept as well as handed to the superclass so setupAnim can walk down to named children on
	 * every call.
	 */
	private final ModelPart root;

	/**
	 * The root must contain the "bone2" subtree with every child name that setupAnim looks up, or
	 * those lookups fail at render time.
	 */
	public ReddeerAntlersModel(ModelPart root) {
		super(root);
		this.root = root;
	}

	// Each antler part is stored as one bit of the antlers byte
	public boolean getAntlerPart(Byte antlers, AntlerParts index)
	{
		// Shifts 1 left by the part's bit number and masks the unboxed byte with it. For example,
		// antlers 0b00000101 with bit 2 gives 4 & 5 = 4, which is not zero, so the part is
		// present, while bit 1 gives 2 & 5 = 0, so it is absent. A null Byte throws
		// NullPointerException on unboxing.
		return (antlers & (1 << index.getBit())) != 0;
	}

	@Override
	public void setupAnim(ReddeerAntlersRenderState state)
	{
		// Puts every part back to its initial pose before visibility is set, so nothing carried
		// over from an earlier frame changes where the tines sit.
		root.getAllParts().forEach(ModelPart::resetPose);
		// The same byte drives both antlers, so the left and right crowns always show the same set
		// of tines.
		var antlers = state.antlers;
		var OUTSIDE_1 = getAntlerPart(antlers, AntlerParts.OUTSIDE_1);
		var OUTSIDE_2 = getAntlerPart(antlers, AntlerParts.OUTSIDE_2);
		var BACK_1 = getAntlerPart(antlers, AntlerParts.BACK_1);
		var BACK_2 = getAntlerPart(antlers, AntlerParts.BACK_2);
		var INSIDE_1 = getAntlerPart(antlers, AntlerParts.INSIDE_1);
		var INSIDE_2 = getAntlerPart(antlers, AntlerParts.INSIDE_2);
		var INSIDE_3 = getAntlerPart(antlers, AntlerParts.INSIDE_3);
		var INSIDE_4 = getAntlerPart(antlers, AntlerParts.INSIDE_4);
		// True only when all eight flags are set. A byte missing even one of them hides all three
		// lower tines on both sides, even though the other seven crown parts still show.
		var biggestAntler = OUTSIDE_1 && OUTSIDE_2 && BACK_1 && BACK_2 && INSIDE_1 && INSIDE_2 && INSIDE_3 && INSIDE_4;

		// Each name below must match a string passed to addOrReplaceChild in createBodyLayer.
		// Renaming a part there without changing it here breaks the lookup.
		var bone2 = root.getChild("bone2");
		var antlerL = bone2.getChild("antler_L");
		var antlerL2 = antlerL.getChild("antler_L2");
		var crownL = antlerL2.getChild("Crown_L");
		var crownLX = crownL.getChild("Crown_LX");
		var crownLY = crownL.getChild("Crown_LY");
		var crownLZ = crownL.getChild("Crown_LZ");
		// The two outside tines are siblings under Crown_LZ, so each flag shows or hides its part
		// on its own.
		crownLZ.getChild("crown_LZ2").visible = OUTSIDE_1;
		crownLZ.getChild("crown_LZ1").visible = OUTSIDE_2;

		crownLY.getChild("crown_LY1").visible = BACK_1;
		// crown_LY2 is a child of crown_LY1, and an invisible part is not drawn together with its
		// children. With BACK_1 clear, the BACK_2 tine stays hidden even if its own bit is set.
		crownLY.getChild("crown_LY1").getChild("crown_LY2").visible = BACK_2;

		crownLX.getChild("crown_LX4").visible = INSIDE_1;
		crownLX.getChild("crown_LX2").visible = INSIDE_2;
		crownLX.getChild("crown_LX3").visible = INSIDE_3;
		// In the same way, crown_LX1 hangs under crown_LX3, so INSIDE_4 shows only when INSIDE_3
		// is also set.
		crownLX.getChild("crown_LX3").getChild("crown_LX1").visible = INSIDE_4;
		// These three tine groups have no flag of their own and are tied to the all-flags case.
		antlerL.getChild("Brow_tine_L").visible = biggestAntler;
		antlerL.getChild("Bez_tine_L").visible = biggestAntler;
		antlerL2.getChild("trez_tine_L").visible = biggestAntler;

		// The right side's part names reuse "L" forms such as antler_L4 and Crown_LX5, and they
		// must be looked up exactly as createBodyLayer spells them.
		var antlerR = bone2.getChild("antler_R");
		var antlerL4 = antlerR.getChild("antler_L4");
		var crownR = antlerL4.getChild("Crown_R");
		var crownRX = crownR.getChild("Crown_LX5");
		var crownRY = crownR.getChild("Crown_LY3");
		var crownRZ = crownR.getChild("Crown_LZ3");

		// crown_LZ4 sits at its parent's origin, as crown_LZ2 does on the left, and crown_LZ5 is
		// the mirrored counterpart of crown_LZ1. This pairing makes each flag light up matching
		// tines on both sides.
		crownRZ.getChild("crown_LZ4").visible = OUTSIDE_1;
		crownRZ.getChild("crown_LZ5").visible = OUTSIDE_2;

		crownRY.getChild("crown_LY4").visible = BACK_1;
		// crown_LY5 is nested under crown_LY4, so BACK_2 again depends on BACK_1 on this side.
		crownRY.getChild("crown_LY4").getChild("crown_LY5").visible = BACK_2;

		crownRX.getChild("crown_LX6").visible = INSIDE_1;
		crownRX.getChild("crown_LX7").visible = INSIDE_2;
		crownRX.getChild("crown_LX8").visible = INSIDE_3;
		// crown_LX9 sits under crown_LX8, so INSIDE_4 needs INSIDE_3 here too.
		crownRX.getChild("crown_LX8").getChild("crown_LX9").visible = INSIDE_4;
		antlerR.getChild("Brow_tine_R").visible = biggestAntler;
		antlerR.getChild("Bez_tine_R").visible = biggestAntler;
		antlerL4.getChild("trez_tine_R").visible = biggestAntler;
	}

	/**
	 * Parts built with an empty CubeListBuilder are pure pivots or groups that only carry a pose.
	 * The cube_rN children hold the boxes, each with its own rotation, because a part's rotation
	 * applies to every box it owns.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		// A single top-level group positions and tilts both antlers together. Its x rotation of
		// 1.1781 rad is about 67.5 degrees.
		PartDefinition bone2 = partdefinition.addOrReplaceChild("bone2", CubeListBuilder.create(), PartPose.offsetAndRotation(1.6353F, 16.2465F, 6.4066F, 1.1781F, 0.0F, 0.0F));

		// The left antler base has three boxes, each with its own texture offset, and is turned
		// 1.7017 rad (about 97.5 degrees) about y. antler_R uses the negated angle.
		PartDefinition antler_L = bone2.addOrReplaceChild("antler_L", CubeListBuilder.create().texOffs(62, 29).addBox(-0.453F, -2.0009F, -0.5201F, 1.0F, 1.0F, 3.0F, new CubeDeformation(0.0F))
				.texOffs(20, 69).addBox(0.547F, -2.0009F, -0.5201F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(60, 68).addBox(-0.453F, -1.0009F, -0.5201F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 1.7017F, 0.0F));

		// cube_r1 runs from x -0.3125 to 1.6875 and is rotated -0.5672 rad about z around the
		// point (1.547, -1.5009, -0.0201).
		antler_L.addOrReplaceChild("cube_r1", CubeListBuilder.create().texOffs(68, 7).addBox(-0.3125F, -0.6056F, -0.49F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.547F, -1.5009F, -0.0201F, 0.0F, 0.0F, -0.5672F));

		antler_L.addOrReplaceChild("cube_r2", CubeListBuilder.create().texOffs(36, 61).addBox(-0.0625F, -0.5056F, -0.1875F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.047F, -1.5009F, 2.4799F, 0.0F, 0.8727F, 0.0F));

		antler_L.addOrReplaceChild("cube_r3", CubeListBuilder.create().texOffs(66, 21).addBox(-0.5027F, -0.625F, -0.3125F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.7167F, -1.5065F, 3.3098F, 0.6545F, 0.8727F, 0.0F));

		// Brow_tine_L shares cube_r1's pivot, and its box has the same z rotation and begins at x
		// 1.6875, where cube_r1 ends (-0.3125 + 2). Showing it lengthens that branch by one unit.
		PartDefinition Brow_tine_L = antler_L.addOrReplaceChild("Brow_tine_L", CubeListBuilder.create(), PartPose.offset(1.547F, -1.5009F, -0.0201F));

		Brow_tine_L.addOrReplaceChild("cube_r4", CubeListBuilder.create().texOffs(56, 68).addBox(1.6875F, -0.6056F, -0.49F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.5672F));

		// Bez_tine_L takes cube_r3's pivot and rotation. Its box starts at z 1.6875 = -0.3125 + 2,
		// the far end of cube_r3, so it extends that branch.
		PartDefinition Bez_tine_L = antler_L.addOrReplaceChild("Bez_tine_L", CubeListBuilder.create(), PartPose.offset(1.7167F, -1.5065F, 3.3098F));

		Bez_tine_L.addOrReplaceChild("cube_r5", CubeListBuilder.create().texOffs(12, 69).addBox(-0.5027F, -0.625F, 1.6875F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.6545F, 0.8727F, 0.0F));

		// The main beam's group; the crown and the third tine are attached here rather than to the
		// base.
		PartDefinition antler_L2 = antler_L.addOrReplaceChild("antler_L2", CubeListBuilder.create(), PartPose.offset(-0.453F, -1.5009F, 1.9799F));

		// The long beam box spans x -9.6875 to 0.3125 and is tilted by three angles around this
		// group's origin.
		antler_L2.addOrReplaceChild("cube_r6", CubeListBuilder.create().texOffs(44, 21).addBox(-9.6875F, -0.6756F, -0.51F, 10.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0465F, 0.2577F, 0.6169F));

		antler_L2.addOrReplaceChild("cube_r7", CubeListBuilder.create().texOffs(28, 61).addBox(-2.0F, -0.5F, -1.5F, 1.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.1588F, -1.1503F, 2.4719F, 0.0465F, 0.2577F, 0.6169F));

		antler_L2.addOrReplaceChild("cube_r8", CubeListBuilder.create().texOffs(58, 11).addBox(-1.0F, -0.5F, 0.0F, 1.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.8166F, -1.4346F, 3.7985F, 1.0937F, 0.2577F, 0.6169F));

		// trez_tine_L uses cube_r8's pivot and angles. Its box begins at z 3.0, where cube_r8's
		// 3-unit box ends, so it adds one unit to that prong.
		PartDefinition trez_tine_L = antler_L2.addOrReplaceChild("trez_tine_L", CubeListBuilder.create(), PartPose.offset(-1.8166F, -1.4346F, 3.7985F));

		trez_tine_L.addOrReplaceChild("cube_r9", CubeListBuilder.create().texOffs(68, 19).addBox(-1.0F, -0.5F, 3.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 1.0937F, 0.2577F, 0.6169F));

		// The crown group sits near the beam's far end. Its three children, Crown_LZ, Crown_LY and
		// Crown_LX, hold the outside, back and inside tines that setupAnim toggles.
		PartDefinition Crown_L = antler_L2.addOrReplaceChild("Crown_L", CubeListBuilder.create(), PartPose.offset(-6.3938F, -5.4445F, 2.2393F));

		PartDefinition Crown_LZ = Crown_L.addOrReplaceChild("Crown_LZ", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.1309F));

		// A zero offset keeps this toggle group at Crown_LZ's pivot, so hiding it removes geometry
		// without moving anything else.
		PartDefinition crown_LZ2 = Crown_LZ.addOrReplaceChild("crown_LZ2", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));

		crown_LZ2.addOrReplaceChild("cube_r10", CubeListBuilder.create().texOffs(38, 56).addBox(-0.25F, -2.539F, -0.3125F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -0.6091F, 0.0877F, 0.359F));

		PartDefinition crown_LZ1 = Crown_LZ.addOrReplaceChild("crown_LZ1", CubeListBuilder.create(), PartPose.offset(0.9581F, -1.6176F, 0.8848F));

		// The child's offset (-0.9581, 1.6176, -0.8848) exactly cancels crown_LZ1's offset
		// (0.9581, -1.6176, 0.8848), so this box turns about the same point as cube_r10.
		crown_LZ1.addOrReplaceChild("cube_r11", CubeListBuilder.create().texOffs(28, 68).addBox(-0.25F, -4.539F, -0.3125F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.9581F, 1.6176F, -0.8848F, -0.6091F, 0.0877F, 0.359F));

		crown_LZ1.addOrReplaceChild("cube_r12", CubeListBuilder.create().texOffs(28, 65).addBox(-0.4973F, 0.0F, -1.5F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -1.0891F, 0.0877F, 0.359F));

		PartDefinition Crown_LY = Crown_L.addOrReplaceChild("Crown_LY", CubeListBuilder.create(), PartPose.offset(-2.0588F, -2.6446F, 0.7194F));

		// cube_r13 belongs to Crown_LY itself and has no flag, so it stays visible whatever the
		// byte holds.
		Crown_LY.addOrReplaceChild("cube_r13", CubeListBuilder.create().texOffs(36, 64).addBox(-2.917F, -0.5811F, -0.4997F, 3.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.9766F, 2.6958F, -0.5428F, 0.1791F, 0.192F, 1.1954F));

		PartDefinition crown_LY1 = Crown_LY.addOrReplaceChild("crown_LY1", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));

		crown_LY1.addOrReplaceChild("cube_r14", CubeListBuilder.create().texOffs(64, 62).addBox(-3.0F, -0.5F, -0.5F, 3.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.1791F, 0.192F, 1.1954F));

		crown_LY1.addOrReplaceChild("cube_r15", CubeListBuilder.create().texOffs(62, 33).addBox(-0.875F, -0.4879F, -0.125F, 1.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.2972F, 0.5113F, 0.3875F, 0.2F, -0.4946F, 1.0649F));

		PartDefinition crown_LY2 = crown_LY1.addOrReplaceChild("crown_LY2", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));

		// cube_r16 copies cube_r15's pivot and rotation and starts at z 2.875 = -0.125 + 3, the
		// end of cube_r15, so the BACK_2 part lengthens the BACK_1 prong and adds the upright
		// cube_r17.
		crown_LY2.addOrReplaceChild("cube_r16", CubeListBuilder.create().texOffs(64, 68).addBox(-0.875F, -0.4879F, 2.875F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.2972F, 0.5113F, 0.3875F, 0.2F, -0.4946F, 1.0649F));

		crown_LY2.addOrReplaceChild("cube_r17", CubeListBuilder.create().texOffs(38, 48).addBox(-0.3125F, -2.1875F, -0.4966F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.2715F, -0.6528F, 0.008F, 0.0692F, 0.2527F, 0.7069F));

		// The inside-tine group. Its four togglable children are crown_LX4, crown_LX2, crown_LX3
		// and crown_LX1, which is nested under crown_LX3.
		PartDefinition Crown_LX = Crown_L.addOrReplaceChild("Crown_LX", CubeListBuilder.create(), PartPose.offset(-0.8317F, 0.03F, 0.0983F));

		PartDefinition crown_LX4 = Crown_LX.addOrReplaceChild("crown_LX4", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));

		// cube_r18 uses the same rotation as cube_r20 and cube_r23, so these inside boxes line up
		// along one direction from the group origin.
		crown_LX4.addOrReplaceChild("cube_r18", CubeListBuilder.create().texOffs(58, 19).addBox(-4.0F, -0.5F, -0.5F, 4.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -0.5291F, -0.6688F, 1.4387F));

		PartDefinition crown_LX2 = Crown_LX.addOrReplaceChild("crown_LX2", CubeListBuilder.create(), PartPose.offset(0.2312F, -1.904F, -2.5283F));

		crown_LX2.addOrReplaceChild("cube_r19", CubeListBuilder.create().texOffs(66, 17).addBox(-1.0F, -0.5F, -0.5F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -1.7692F, -1.155F, 2.878F));

		PartDefinition crown_LX3 = Crown_LX.addOrReplaceChild("crown_LX3", CubeListBuilder.create(), PartPose.offset(-0.4133F, -3.1109F, -2.4802F));

		crown_LX3.addOrReplaceChild("cube_r20", CubeListBuilder.create().texOffs(46, 66).addBox(-2.0F, -0.5F, -0.5F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -0.5291F, -0.6688F, 1.4387F));

		crown_LX3.addOrReplaceChild("cube_r21", CubeListBuilder.create().texOffs(40, 66).addBox(-1.375F, -0.5F, -1.0F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.5708F, -0.4641F, 0.6773F, -0.416F, 0.2005F, 1.0032F));

		PartDefinition crown_LX1 = crown_LX3.addOrReplaceChild("crown_LX1", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));

		crown_LX1.addOrReplaceChild("cube_r22", CubeListBuilder.create().texOffs(40, 68).addBox(0.0625F, -1.5F, -0.5054F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.3556F, -0.6008F, -0.112F, -0.142F, -0.8173F, 0.8763F));

		// With zero offsets on crown_LX1 and its parent, this box spans x -3 to -2 at cube_r20's
		// angle, just past cube_r20's x -2 to 0, so INSIDE_4 lengthens the INSIDE_3 tine by one
		// unit.
		crown_LX1.addOrReplaceChild("cube_r23", CubeListBuilder.create().texOffs(68, 66).addBox(-3.0F, -0.5F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -0.5291F, -0.6688F, 1.4387F));

		// The right antler mirrors the left across the x axis: x offsets and box positions are
		// reflected and the y and z rotations are negated. For example, 1.7017 becomes -1.7017
		// about y, and the base sits at x -3.2705.
		PartDefinition antler_R = bone2.addOrReplaceChild("antler_R", CubeListBuilder.create().texOffs(62, 37).addBox(-0.547F, -2.0009F, -0.5201F, 1.0F, 1.0F, 3.0F, new CubeDeformation(0.0F))
				.texOffs(24, 69).addBox(-1.547F, -2.0009F, -0.5201F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(0, 69).addBox(-0.547F, -1.0009F, -0.5201F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-3.2705F, 0.0F, 0.0F, 0.0F, -1.7017F, 0.0F));

		antler_R.addOrReplaceChild("cube_r24", CubeListBuilder.create().texOffs(68, 9).addBox(-1.6875F, -0.6056F, -0.49F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.547F, -1.5009F, -0.0201F, 0.0F, 0.0F, 0.5672F));

		antler_R.addOrReplaceChild("cube_r25", CubeListBuilder.create().texOffs(66, 11).addBox(-0.9375F, -0.5056F, -0.1875F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.047F, -1.5009F, 2.4799F, 0.0F, -0.8727F, 0.0F));

		antler_R.addOrReplaceChild("cube_r26", CubeListBuilder.create().texOffs(34, 66).addBox(-0.4973F, -0.625F, -0.3125F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.7167F, -1.5065F, 3.3098F, 0.6545F, -0.8727F, 0.0F));

		PartDefinition Brow_tine_R = antler_R.addOrReplaceChild("Brow_tine_R", CubeListBuilder.create(), PartPose.offset(-1.547F, -1.5009F, -0.0201F));

		// This box starts at x -2.6875, the reflected end of cube_r24 (-1.6875 - 1), so this brow
		// tine extends the right branch just as its left twin does.
		Brow_tine_R.addOrReplaceChild("cube_r27", CubeListBuilder.create().texOffs(68, 68).addBox(-2.6875F, -0.6056F, -0.49F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.5672F));

		PartDefinition Bez_tine_R = antler_R.addOrReplaceChild("Bez_tine_R", CubeListBuilder.create(), PartPose.offset(-1.7167F, -1.5065F, 3.3098F));

		Bez_tine_R.addOrReplaceChild("cube_r28", CubeListBuilder.create().texOffs(16, 69).addBox(-0.4973F, -0.625F, 1.6875F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.6545F, -0.8727F, 0.0F));

		// Its offset mirrors antler_L2's (-0.453 becomes 0.453). The name is kept because
		// setupAnim looks it up as written.
		PartDefinition antler_L4 = antler_R.addOrReplaceChild("antler_L4", CubeListBuilder.create(), PartPose.offset(0.453F, -1.5009F, 1.9799F));

		antler_L4.addOrReplaceChild("cube_r29", CubeListBuilder.create().texOffs(44, 23).addBox(-0.3125F, -0.6756F, -0.51F, 10.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0465F, -0.2577F, -0.6169F));

		antler_L4.addOrReplaceChild("cube_r30", CubeListBuilder.create().texOffs(62, 25).addBox(1.0F, -0.5F, -1.5F, 1.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.1588F, -1.1503F, 2.4719F, 0.0465F, -0.2577F, -0.6169F));

		antler_L4.addOrReplaceChild("cube_r31", CubeListBuilder.create().texOffs(58, 15).addBox(0.0F, -0.5F, 0.0F, 1.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.8166F, -1.4346F, 3.7985F, 1.0937F, -0.2577F, -0.6169F));

		PartDefinition trez_tine_R = antler_L4.addOrReplaceChild("trez_tine_R", CubeListBuilder.create(), PartPose.offset(1.8166F, -1.4346F, 3.7985F));

		// The box starts at z 3.0, the end of cube_r31's 3-unit box, so this tine extends it,
		// mirroring trez_tine_L.
		trez_tine_R.addOrReplaceChild("cube_r32", CubeListBuilder.create().texOffs(52, 68).addBox(0.0F, -0.5F, 3.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 1.0937F, -0.2577F, -0.6169F));

		// Mirrors Crown_L: the x offset 6.3938 is the negation of -6.3938, with y and z unchanged.
		PartDefinition Crown_R = antler_L4.addOrReplaceChild("Crown_R", CubeListBuilder.create(), PartPose.offset(6.3938F, -5.4445F, 2.2393F));

		PartDefinition Crown_LZ3 = Crown_R.addOrReplaceChild("Crown_LZ3", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.1309F));

		PartDefinition crown_LZ4 = Crown_LZ3.addOrReplaceChild("crown_LZ4", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));

		crown_LZ4.addOrReplaceChild("cube_r33", CubeListBuilder.create().texOffs(52, 64).addBox(-0.75F, -2.539F, -0.3125F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -0.6091F, -0.0877F, -0.359F));

		PartDefinition crown_LZ5 = Crown_LZ3.addOrReplaceChild("crown_LZ5", CubeListBuilder.create(), PartPose.offset(-0.9581F, -1.6176F, 0.8848F));

		// As on the left, this child's offset cancels crown_LZ5's own, so the box turns about
		// Crown_LZ3's origin.
		crown_LZ5.addOrReplaceChild("cube_r34", CubeListBuilder.create().texOffs(44, 68).addBox(-0.75F, -4.539F, -0.3125F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.9581F, 1.6176F, -0.8848F, -0.6091F, -0.0877F, -0.359F));

		crown_LZ5.addOrReplaceChild("cube_r35", CubeListBuilder.create().texOffs(66, 14).addBox(-0.5027F, 0.0F, -1.5F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -1.0891F, -0.0877F, -0.359F));

		PartDefinition Crown_LY3 = Crown_R.addOrReplaceChild("Crown_LY3", CubeListBuilder.create(), PartPose.offset(2.0588F, -2.6446F, 0.7194F));

		Crown_LY3.addOrReplaceChild("cube_r36", CubeListBuilder.create().texOffs(44, 64).addBox(-0.083F, -0.5811F, -0.4997F, 3.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.9766F, 2.6958F, -0.5428F, 0.1791F, -0.192F, -1.1954F));

		PartDefinition crown_LY4 = Crown_LY3.addOrReplaceChild("crown_LY4", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));

		crown_LY4.addOrReplaceChild("cube_r37", CubeListBuilder.create().texOffs(64, 64).addBox(0.0F, -0.5F, -0.5F, 3.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.1791F, -0.192F, -1.1954F));

		crown_LY4.addOrReplaceChild("cube_r38", CubeListBuilder.create().texOffs(56, 62).addBox(-0.125F, -0.4879F, -0.125F, 1.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.2972F, 0.5113F, 0.3875F, 0.2F, 0.4946F, -1.0649F));

		PartDefinition crown_LY5 = crown_LY4.addOrReplaceChild("crown_LY5", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));

		// The box begins at z 2.875, the end of cube_r38 (-0.125 + 3), with the same pivot and
		// angles, extending the BACK_1 prong when BACK_2 is shown.
		crown_LY5.addOrReplaceChild("cube_r39", CubeListBuilder.create().texOffs(4, 69).addBox(-0.125F, -0.4879F, 2.875F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.2972F, 0.5113F, 0.3875F, 0.2F, 0.4946F, -1.0649F));

		crown_LY5.addOrReplaceChild("cube_r40", CubeListBuilder.create().texOffs(38, 52).addBox(-0.6875F, -2.1875F, -0.4966F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.2715F, -0.6528F, 0.008F, 0.0692F, -0.2527F, -0.7069F));

		PartDefinition Crown_LX5 = Crown_R.addOrReplaceChild("Crown_LX5", CubeListBuilder.create(), PartPose.offset(0.8317F, 0.03F, 0.0983F));

		PartDefinition crown_LX6 = Crown_LX5.addOrReplaceChild("crown_LX6", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));

		crown_LX6.addOrReplaceChild("cube_r41", CubeListBuilder.create().texOffs(62, 41).addBox(0.0F, -0.5F, -0.5F, 4.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -0.5291F, 0.6688F, -1.4387F));

		PartDefinition crown_LX7 = Crown_LX5.addOrReplaceChild("crown_LX7", CubeListBuilder.create(), PartPose.offset(-0.2312F, -1.904F, -2.5283F));

		crown_LX7.addOrReplaceChild("cube_r42", CubeListBuilder.create().texOffs(56, 66).addBox(-1.0F, -0.5F, -0.5F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -1.7692F, 1.155F, -2.878F));

		PartDefinition crown_LX8 = Crown_LX5.addOrReplaceChild("crown_LX8", CubeListBuilder.create(), PartPose.offset(0.4133F, -3.1109F, -2.4802F));

		crown_LX8.addOrReplaceChild("cube_r43", CubeListBuilder.create().texOffs(68, 5).addBox(0.0F, -0.5F, -0.5F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -0.5291F, 0.6688F, -1.4387F));

		crown_LX8.addOrReplaceChild("cube_r44", CubeListBuilder.create().texOffs(62, 66).addBox(-0.625F, -0.5F, -1.0F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.5708F, -0.4641F, 0.6773F, -0.416F, -0.2005F, -1.0032F));

		PartDefinition crown_LX9 = crown_LX8.addOrReplaceChild("crown_LX9", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));

		crown_LX9.addOrReplaceChild("cube_r45", CubeListBuilder.create().texOffs(48, 68).addBox(-1.0625F, -1.5F, -0.5054F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.3556F, -0.6008F, -0.112F, -0.142F, 0.8173F, -0.8763F));

		// This box spans x 2 to 3 at cube_r43's angle, just past cube_r43's 0 to 2, so INSIDE_4
		// extends the INSIDE_3 tine on this side.
		crown_LX9.addOrReplaceChild("cube_r46", CubeListBuilder.create().texOffs(8, 69).addBox(2.0F, -0.5F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -0.5291F, 0.6688F, -1.4387F));
		// Texture offsets given by texOffs are read against a 128 by 128 texture. The largest
		// used, 69, leaves room for the one-unit boxes.
		return LayerDefinition.create(meshdefinition, 128, 128);
	}
}
