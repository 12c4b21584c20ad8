/*
 * Renders snails with two models and eight textures. extractRenderState copies the baby, climbing,
 * tick and variant data into a SnailRendererState. submit chooses the baby or adult model from
 * that state just before the inherited drawing runs. getTextureLocation picks the texture from the
 * baby flag and the variant, with variants above 3 using nether textures.
 */
package net.jalmero.ufauna.entity.client.Snail;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.resources.Identifier;
import net.jalmero.ufauna.entity.custom.SnailEntity;

/**
 * The model type is the general EntityModel, so the inherited model field can hold either a
 * SnailModel or a SnailBabyModel.
 */
public class SnailRenderer extends MobRenderer<SnailEntity, SnailRendererState, EntityModel<SnailRendererState>> {
    private final EntityModel<SnailRendererState> adultModel;
    private final EntityModel<SnailRendererState> babyModel;
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/snail/snail.png");
    private static final Identifier TEXTURE_GOLD = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/snail/snail_gold.png");
    private static final Identifier TEXTURE_IRON = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/snail/snail_iron.png");
    private static final Identifier TEXTURE_DIAMOND = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/snail/snail_diamond.png");
    private static final Identifier TEXTURE_NETHERITE = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/snail/snailnether_netherite.png");
    private static final Identifier TEXTURE_NETHER_GOLD = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/snail/snailnether_gold.png");
    private static final Identifier TEXTURE_BABY = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/snail/baby_snail.png");
    private static final Identifier TEXTURE_BABY_NETHER = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/snail/baby_nethersnail.png");

    public SnailRenderer(EntityRendererProvider.Context context) {
        // The model given to super is replaced in submit before each draw. The 0.1F is the shadow
        // radius.
        super(context, new SnailModel(context.bakeLayer(SnailModel.LAYER)), 0.1F);
        this.adultModel = new SnailModel(context.bakeLayer(SnailModel.LAYER));
        // The baby model is baked from its own layer, so it keeps its own parts and baked
        // animations apart from the adult's.
        this.babyModel = new SnailBabyModel(context.bakeLayer(SnailBabyModel.LAYER));
    }

    @Override
    public SnailRendererState createRenderState() {
        return new SnailRendererState();
    }

    @Override
    public void extractRenderState(SnailEntity entity, SnailRendererState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);
        state.isBaby = entity.isBaby();
        state.climbing = entity.isClimbing();
        state.partialTicks = partialTicks;
        state.ticks = entity.getTicks();
        state.variant = entity.getVariant();
    }

    @Override
    public Identifier getTextureLocation(SnailRendererState renderState) {
        // A baby's texture depends only on whether its variant is above 3. Variants 4, 5 and
        // higher get the nether baby texture, and all others get the normal baby texture.
        if (renderState.isBaby) {
            if (renderState.variant > 3) {
                return TEXTURE_BABY_NETHER;
            }
            return TEXTURE_BABY;
        }

        // Adults map variants 1 to 5 to their own textures, and 0 or unknown values use the plain
        // texture. So variant 6 draws as a plain adult but as a nether baby.
        return switch (renderState.variant) {
            case 1 -> TEXTURE_IRON;
            case 2 -> TEXTURE_GOLD;
            case 3 -> TEXTURE_DIAMOND;
            case 4 -> TEXTURE_NETHER_GOLD;
            case 5 -> TEXTURE_NETHERITE;
            default -> TEXTURE;
        };
    }

    @Override
    public void submit(SnailRendererState state, PoseStack matrixStack, SubmitNodeCollector commandQueue, CameraRenderState camera) {
        // this.model must be set before super.submit, because the inherited submit draws with that
        // field. Choosing per call follows each state, so a baby and an adult drawn in the same
        // frame each get their own model.
        this.model = state.isBaby ? this.babyModel : this.adultModel;
        super.submit(state, matrixStack, commandQueue, camera);
    }
}
