package net.jalmero.ufauna.entity.client.Sawfish;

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
 * Sawfish model: a flat body with two broad fins, the toothed saw in front and a long tail with its
 * fin. It is scaled by its size (0 to 4, as its hitbox), sways its tail as it swims, slashes the saw
 * from side to side while attacking and, while digging, noses down and sweeps the saw over the
 * ground.
 */
public class SawfishModel extends EntityModel<SawfishRenderState> {
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(
            Identifier.fromNamespaceAndPath("cubeanimals", "sawfish"), "main");
    private final ModelPart root;
    private final ModelPart body;
    private final ModelPart saw;
    private final ModelPart finL, finR;
    private final ModelPart tail, tailFin;

    public SawfishModel(ModelPart root) {
        super(root);
        this.root = root;
        this.body = root.getChild("Sawfish").getChild("Body");
        this.saw = body.getChild("Saw");
        this.finL = body.getChild("FinL");
        this.finR = body.getChild("FinR");
        this.tail = body.getChild("Tail");
        this.tailFin = tail.getChild("TailFin");
    }

    @Override
    public void setupAnim(SawfishRenderState state) {
        // Reset first, because offsetScale and offsetPos add to the current values and the fin
        // rolls below are added too.
        root.getAllParts().forEach(ModelPart::resetPose);
        // Like the hitbox: sizes 0..4 give 50 % to 150 % (others count as 2), babies 55 % of that.
        // Scaling about the root moves the model off the ground, so it is shifted back by 24 * change.
        int size = state.size >= 0 && state.size <= 4 ? state.size : 2;
        // Examples: a size 4 adult gives 1.5, change 0.5, shift -12. A size 2 baby gives 0.55,
        // change -0.45, shift 10.8. A size 0 adult gives 0.5, change -0.5, shift 12.
        float change = (0.5F + size * 0.25F) * (state.isBaby ? 0.55F : 1.0F) - 1.0F;
        // Scale starts at 1, so change is the amount added to it.
        root.offsetScale(new Vector3f(change, change, change));
        root.offsetPos(new Vector3f(0.0F, -24.0F * change, 0.0F));

        // The sway runs on ageInTicks, so the tail moves even at rest. At 0.3 rad a tick, one
        // cycle takes about 21 ticks.
        float sway = Mth.sin(state.ageInTicks * 0.3F);
        tail.yRot = sway * 0.25F;
        // TailFin hangs from Tail, so its net yaw is 0.45 × sway.
        tailFin.yRot = sway * 0.2F;
        // The sway is added so the fins keep their rest roll of ±0.1 rad. Opposite signs make them
        // beat as a mirrored pair.
        finL.zRot += sway * 0.15F;
        finR.zRot -= sway * 0.15F;

        float time = state.animTicks + state.partialTicks;
        // Digging is checked first, so it wins when both flags are set.
        if (state.digging) {
            // Saw is Body's child and noses down with it.
            body.xRot = 0.35F;
            saw.yRot = Mth.sin(time * 0.5F) * 0.35F;
        } else if (state.attacking) {
            // Slashing is faster and wider than the digging sweep: 1.2 rad a tick against 0.5, and
            // ±0.6 rad against ±0.35.
            saw.yRot = Mth.sin(time * 1.2F) * 0.6F;
        }
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();

        PartDefinition Sawfish = partdefinition.addOrReplaceChild("Sawfish", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));

        PartDefinition Body = Sawfish.addOrReplaceChild("Body", CubeListBuilder.create().texOffs(0, 0).addBox(-4.0F, -2.0F, -8.0F, 8.0F, 3.0F, 16.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -2.0F, 0.0F));

        // The saw pivots on the body's front face at z -8.
        PartDefinition Saw = Body.addOrReplaceChild("Saw", CubeListBuilder.create().texOffs(0, 19).addBox(-1.0F, -0.5F, -14.0F, 2.0F, 1.0F, 14.0F, new CubeDeformation(0.0F))
                .texOffs(32, 19).addBox(-2.0F, 0.0F, -13.0F, 4.0F, 0.0F, 12.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -0.5F, -8.0F));

        PartDefinition FinL = Body.addOrReplaceChild("FinL", CubeListBuilder.create().texOffs(48, 0).addBox(0.0F, -0.5F, -3.0F, 6.0F, 1.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(4.0F, 0.0F, -3.0F, 0.0F, 0.0F, 0.1F));

        PartDefinition FinR = Body.addOrReplaceChild("FinR", CubeListBuilder.create().texOffs(48, 8).addBox(-6.0F, -0.5F, -3.0F, 6.0F, 1.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-4.0F, 0.0F, -3.0F, 0.0F, 0.0F, -0.1F));

        PartDefinition Tail = Body.addOrReplaceChild("Tail", CubeListBuilder.create().texOffs(0, 34).addBox(-1.5F, -1.5F, 0.0F, 3.0F, 3.0F, 12.0F, new CubeDeformation(0.0F))
                .texOffs(30, 34).addBox(0.0F, -5.0F, 2.0F, 0.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -0.5F, 8.0F));

        PartDefinition TailFin = Tail.addOrReplaceChild("TailFin", CubeListBuilder.create().texOffs(40, 34).addBox(0.0F, -5.0F, -1.0F, 0.0F, 8.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 12.0F));

        return LayerDefinition.create(meshdefinition, 128, 64);
    }
}
