package net.jalmero.ufauna.entity.client.Walrus;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.Identifier;
import net.jalmero.ufauna.entity.custom.WalrusEntity;

/**
 * Walrus renderer: copies the swim and roll state into the render state for WalrusModel and picks
 * one of two textures by variant (0 and anything unknown use the first).
 */
public class WalrusRenderer extends MobRenderer<WalrusEntity, WalrusRenderState, WalrusModel> {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/walrus/walrus.png");
    private static final Identifier TEXTURE2 = Identifier.fromNamespaceAndPath("cubeanimals", "textures/entity/walrus/walrus2.png");

    public WalrusRenderer(EntityRendererProvider.Context context) {
        // 1.0F is the shadow radius, for a large animal.
        super(context, new WalrusModel(context.bakeLayer(WalrusModel.LAYER)), 1.0F);
    }

    @Override
    public WalrusRenderState createRenderState() {
        return new WalrusRenderState();
    }

    @Override
    public void extractRenderState(WalrusEntity entity, WalrusRenderState state, float partialTicks) {
        // The base state is filled first, and the walrus fields are added on top.
        super.extractRenderState(entity, state, partialTicks);
        state.isBaby = entity.isBaby();
        state.variant = entity.getVariant();
        state.isInWater = entity.isInWater();
        state.roll = entity.getRoll();
        state.rollBack = entity.getRollBack();
        state.backSwim = entity.getBackswim();
        state.swimTicks = entity.getSwimTicks();
        state.rollTicks = entity.getRollTicks();
        // partialTicks is kept so the model can place the swim and roll counters between ticks.
        state.partialTicks = partialTicks;
    }

    @Override
    public Identifier getTextureLocation(WalrusRenderState state) {
        // Only variant 1 picks the second texture. Any other value, negative ones included, gets
        // the first.
        return state.variant == 1 ? TEXTURE2 : TEXTURE;
    }
}
